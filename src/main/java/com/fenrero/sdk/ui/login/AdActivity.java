/*
 * Shows a server-chosen ad image with a close button, and finishes itself when there is nothing to
 * show or a request fails. It requests position "102" in portrait or "101" in landscape, then
 * binds the returned picture into a fixed-size ImageView. Tapping the picture opens its link in
 * HtmlActivity.
 */
package com.fenrero.sdk.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.fenrero.sdk.base.BaseActivity;
import com.fenrero.sdk.base.HtmlActivity;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.util.TSYResourceUtil;

import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AdActivity extends BaseActivity {
    private LinearLayout ad_layout;
    private ImageView adImage;
	private ImageOptions imageOptions;
	private ImageView  closeImage;
	private int width;
	private int height;

    public static void launch(Context context){
        Intent intent = new Intent(context, AdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewNoTitle(TSYResourceUtil.getLayoutId(this, "tsy_sdk_activity_ad_layout"));
		// Loading and failure both show the same default drawable, and GIFs are ignored, so the ad
		// is drawn as a still picture.
		imageOptions = new ImageOptions.Builder()
				.setCrop(false)
				.setPlaceholderScaleType(ScaleType.FIT_XY)
				.setImageScaleType(ScaleType.FIT_XY)
				.setLoadingDrawableId(TSYResourceUtil.getDrawableId(this, "tsy_sdk_default_img"))
				.setFailureDrawableId(TSYResourceUtil.getDrawableId(this, "tsy_sdk_default_img"))
				.setIgnoreGif(true)
				.build();
		// These sizes are raw pixels used by initView for the image's LayoutParams, so initView
		// must run after this block.
		if(isScreenOriatationPortrait(this)){
			width = 800;
			height = 1000;
		}else {
			width = 900;
			height = 500;
		}
        initView();
		requestAd(isScreenOriatationPortrait(this) ? "102":"101");
    }

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first display sends the ad request
		// twice, and each later return to the foreground sends it again.
		requestAd(isScreenOriatationPortrait(this) ? "102":"101");
    }

    private void initView(){
        ad_layout = (LinearLayout)findViewById(TSYResourceUtil.getId(this, "ad_layout"));
        adImage = (ImageView)findViewById(TSYResourceUtil.getId(this, "gifView"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		adImage.setLayoutParams(params);
        closeImage = (ImageView)findViewById(TSYResourceUtil.getId(this, "close"));
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }

    private void requestAd(String position){
        TRequest.get(this, this, "requestAd", URLConstants.URL_AD_DIALOG + position, null, this, false);
    }

	@Override
	public void requestDidFailed(String requestTag, Throwable t, int errorNo, String strMsg) {
		super.requestDidFailed(requestTag, t, errorNo, strMsg);
		finish();
	}

	@Override
	public void requestDidSuccess(String requestTag, JSONObject response) {
		super.requestDidSuccess(requestTag, response);
		// Every success reply is handled without a tag check. The screen stays open only when
		// errcode is "0", data.list exists and its isshow is "1"; ad_layout is made visible only
		// after those checks pass.
		if("0".equals(response.optString("errcode"))){
			if (response.optJSONObject("data") == null){
				finish();
				return;
			}
			JSONObject list = response.optJSONObject("data").optJSONObject("list");
			if (list == null){
				finish();
				return;
			}
			String isshow = list.optString("isshow");
			if (!"1".equals(isshow)){
				finish();
				return;
			}
			ad_layout.setVisibility(View.VISIBLE);
			String imgurl = list.optString("picurl");
			// A picurl not starting with "http" is treated as a path on URL_IMG_HOST, so "/a.png"
			// becomes URL_IMG_HOST + "/a.png".
			x.image().bind(adImage, imgurl.startsWith("http") ? imgurl : URLConstants.URL_IMG_HOST + imgurl, imageOptions);
			final String href = list.optString("href");
			final String title = list.optString("title");
			adImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HtmlActivity.launch(AdActivity.this, href , title);
					finish();
				}
			});
		}else {
			finish();
		}
	}



}
