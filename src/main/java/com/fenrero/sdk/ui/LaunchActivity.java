/*
 * Shows a splash screen, then after two seconds or on a tap opens the activity whose class name is
 * stored in the "first_activity_name" string resource. A static drawable sits underneath and a GIF
 * view sits on top. The GIF comes from image files cached in the "tsy_sdk" disk cache folder, with
 * a fallback to the drawable when the folder is empty or decoding fails. Meanwhile the screen asks
 * the server for the current splash set. When the reply's timestamp differs from the one kept in
 * default SharedPreferences, it wipes the cache and downloads the new images for the next launch,
 * using the file and imgPath fields set in onCreate.
 */
package com.fenrero.sdk.ui;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.fenrero.sdk.base.BaseActivity;
import com.fenrero.sdk.common.Constants;
import com.fenrero.sdk.common.URLConstants;
import com.fenrero.sdk.network.TRequest;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.util.TSYSDK;

import core.download.DownloadInfo;
import core.download.DownloadViewHolder;
import core.util.FileTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LaunchActivity extends BaseActivity {
	private String[] appPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
	private static final int REQUEST_CODE_PERMISSION = 0x99;
	SharedPreferences sharedPreferences;
	/**
	 * One-shot timer shared by the auto-advance task, the tap handler and onDestroy. Cancelling it
	 * on tap keeps the scheduled task from also calling goNext, and onDestroy cancels it so no
	 * task runs after the screen is gone.
	 */
	Timer timer = new Timer();
	/**
	 * Milliseconds value read from and written to preferences under LAUNCH_ANIM_DURATION; 500 is
	 * also what getDurationFromShare returns when nothing is stored yet.
	 */
	int duration = 500;
	List<String> imgList = new ArrayList<String>();
	File file;
	String imgPath;
	String tsy_img_path = "tsy_sdk";
	String IMG_NAME = "tsy_sdk_launch_img";
	String default_image_name = "tsy_sdk_img_launch_h";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Picks the vertical or horizontal fallback drawable by current orientation; the same name
		// is reused by every fallback below.
		default_image_name = isScreenOriatationPortrait(this) ? "tsy_sdk_img_launch_v" : "tsy_sdk_img_launch_h";
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		FrameLayout frameLayout = new FrameLayout(this);
		ImageView default_image = new ImageView(this);
		default_image.setScaleType(ScaleType.FIT_XY);
        default_image.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		default_image.setImageResource(TSYResourceUtil.getDrawableId(LaunchActivity.this, default_image_name));
        frameLayout.addView(default_image);
		GifImageView gifImageView = new GifImageView(this);
		gifImageView.setScaleType(ScaleType.FIT_XY);
		gifImageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		frameLayout.addView(gifImageView);
		setContentViewNoTitle(frameLayout);
		gifImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timer.cancel();
				goNext();
			}
		});
		try{
			file = FileTools.getDiskCacheDir(this, tsy_img_path);
			imgPath = file.getAbsolutePath() + File.separator;
			File[] files = file.listFiles();
			// listFiles returns null when the folder is missing or unreadable, so both null and
			// empty mean no image has been downloaded yet.
			if (files == null || files.length == 0){
				gifImageView.setImageResource(TSYResourceUtil.getDrawableId(LaunchActivity.this, default_image_name));
			}else {
				GifDrawable gifFromStream = null;
				duration = getDurationFromShare();
				// Every cached file is decoded, but each pass overwrites gifFromStream, so only
				// the last file in listing order is shown.
				for (int i = 0; i < files.length; i++) {
					File file2 = files[i];
					gifFromStream = new GifDrawable(file2);
				}
				if (gifFromStream != null)
					gifImageView.setBackgroundDrawable(gifFromStream);
			}

		}catch (Exception e){
			e.printStackTrace();
			// A file that fails to decode clears the stored timestamp and empties the folder, so
			// any non-empty timestamp in the next server reply will differ and trigger a fresh
			// download.
			saveTimeStampToShare("");
			deleteAllFiles(file);
			gifImageView.setImageResource(TSYResourceUtil.getDrawableId(LaunchActivity.this, default_image_name));
		}
		TSYSDK.init(LaunchActivity.this);
		launchCount();
		startTimer();
		// Sends "2" for portrait or "1" for landscape; the reply comes back to requestDidSuccess
		// under the "startPage" tag.
		startPage(isScreenOriatationPortrait(this) ? "2":"1");
	}

	private void startTimer(){
		// Fires once after 2000 ms on the Timer's background thread, so goNext is posted back to
		// the UI thread before the next activity starts.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						goNext();
					}});

			}
		}, 2000);
	}

	private void startPage(String type){
		Map<String , Object> map = new HashMap<String , Object>();
		map.put("type", type);
		// The signature is computed over a map holding only "type", before the signature entry
		// itself is added.
		map.put("signature", TRequest.getSignature(map));
		TRequest.post(this, this, "startPage", URLConstants.URL_LAUNCH_ANIM, map, LaunchActivity.this , false);
	}

	@Override
	public void requestDidSuccess(String requestTag, JSONObject response) {
		super.requestDidSuccess(requestTag, response);
		if("0".equals(response.optString("errcode")) && "startPage".equals(requestTag)){
			JSONObject data = response.optJSONObject("data");
			String timeStamp = data.optString("timestamp");
			// Only a changed timestamp refreshes the cache. For example, stored "A" and server "B"
			// clears the folder, stores "B" and the new interval, then downloads; a matching
			// timestamp leaves the cached images alone.
			if (!timeStamp.equals(getTimeStampFromShare())){
				deleteAllFiles(file);
				saveTimeStampToShare(timeStamp);
				// timeInterval arrives as a string and must parse as an integer, otherwise
				// parseInt throws before the image list is read.
				duration = Integer.parseInt(data.optString("timeInterval"));
				saveDurationToShare(duration);
				JSONArray imgListData = data.optJSONArray("imgList");
				for (int i = 0; i < imgListData.length(); i++){
					JSONObject object = imgListData.optJSONObject(i);
					imgList.add(object.optString("imgUrl"));
				}
				// Downloads only refill the folder for the next launch; the splash already on
				// screen is not changed.
				downImg();
			}
		}
	}

	/**
	 * Each URL is saved under IMG_NAME plus its index, so the second image goes to imgPath +
	 * "tsy_sdk_launch_img1". Auto-rename is off, keeping those names fixed, and System.nanoTime
	 * gives each task its own label.
	 */
	private void downImg(){
		for (int i = 0; i < imgList.size(); i++){
			DownloadInfo info = new DownloadInfo();
			info.setUrl(imgList.get(i));
			info.setLabel("tsy_" + System.nanoTime());
			info.setFileSavePath(imgPath + IMG_NAME +  i);
			info.setAutoResume(false);
			info.setAutoRename(false);
			try {
				TRequest.download(info.getUrl(), info.getLabel(), info.getFileSavePath(), false, new DownloadViewHolder(null, info) {
					@Override
					public void onWaiting() {}

					@Override
					public void onStarted() {}

					@Override
					public void onLoading(long total, long current) {}

					@Override
					public void onSuccess(File result) {}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// A failed image clears the stored timestamp so that the next launch
						// downloads the whole set again.
						saveTimeStampToShare("");
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {}
				});
			} catch (DbException e) {
				e.printStackTrace();
			}
		}

	}

	   /**
	    * Deletes only the direct children of root; a null listing does nothing and a failed delete
	    * is ignored.
	    */
	   private void deleteAllFiles(File root) {
	        File files[] = root.listFiles();
	        if (files != null) {
	        	for (File f : files) {
	                if (f.exists()) { 
	                    try {
							f.delete();
						} catch (Exception e) {}
	                }
	            }
	        }
	    }



	private String getTimeStampFromShare(){
		return sharedPreferences.getString(Constants.LAUNCH_ANIM_TIMESTAMP, "");
	}

	/**
	 * Falls back to the current duration field when no value has been saved.
	 */
	private int getDurationFromShare(){
		return sharedPreferences.getInt(Constants.LAUNCH_ANIM_DURATION, duration);
	}

	private void saveTimeStampToShare(String timeStamp){
		Editor editor = sharedPreferences.edit();
		editor.putString(Constants.LAUNCH_ANIM_TIMESTAMP, timeStamp);
		editor.commit();
	}

	private void saveDurationToShare(int duration){
		Editor editor = sharedPreferences.edit();
		editor.putInt(Constants.LAUNCH_ANIM_DURATION, duration);
		editor.commit();
	}

	/**
	 * If the class named in the resource cannot be loaded, the exception is printed and this
	 * screen stays open, because finish is reached only after startActivity.
	 */
	private void goNext() {
		try {
			Class<?> clazz = Class.forName(
					getResources().getString(TSYResourceUtil.getStringId(this,
							"first_activity_name")));
			startActivity(new Intent(LaunchActivity.this, clazz));
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}

	/**
	 * Sent under the "launch" tag; requestDidSuccess acts only on "startPage", so this reply is
	 * not used here.
	 */
	private void launchCount(){
		TRequest.get(getApplicationContext(), this, "launch", URLConstants.URL_LAUNCH_COUNT, LaunchActivity.this, false);
	}

}
