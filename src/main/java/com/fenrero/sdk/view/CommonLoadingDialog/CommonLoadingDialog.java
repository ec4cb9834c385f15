/*
 * Shows a loading dialog with a spinning image and an optional message. The layout, style and
 * animation are looked up by name through TSYResourceUtil. The message is kept in a field and
 * written to the text view either right away or when show runs. show and dismiss catch and log
 * exceptions instead of throwing them. The back key dismisses the dialog and can notify an
 * optional listener.
 */
package com.fenrero.sdk.view.CommonLoadingDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrero.sdk.base.BaseActivity;
import com.fenrero.sdk.util.TSYResourceUtil;

public class CommonLoadingDialog extends Dialog {

	private ImageView loading_iv;

	private TextView msg_txt;
	private Context context;
	private String message;
	private Animation animation;
	private TextView messageView;
	/**
	 * Optional. When set, releasing the back key dismisses the dialog, calls this listener and
	 * skips the default key handling.
	 */
	private BackPressedListener backPressedListener;

	public BackPressedListener getBackPressedListener() {
		return backPressedListener;
	}

	public void setBackPressedListener(BackPressedListener backPressedListener) {
		this.backPressedListener = backPressedListener;
	}

	public CommonLoadingDialog(Context context) {
		super(context, TSYResourceUtil.getStyleId(context,
				"TSYSDKCommonLoadingDialog"));
		// The context is kept because show and dismiss cast it to BaseActivity.
		this.context = context;
	}

	public CommonLoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public CommonLoadingDialog(Context context, String message) {
		this(context);
		this.message = message;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(false);

		View view = LayoutInflater.from(context).inflate(
				TSYResourceUtil.getLayoutId(context,
						"tsy_sdk_dialog_common_loading"), null);

		setContentView(view);
		// The layout must contain views named loading_iv and textView1. The log line reports
		// whether either lookup returned null.
		loading_iv = (ImageView) view.findViewById(TSYResourceUtil.getId(
				context, "loading_iv"));

		msg_txt = (TextView) view.findViewById(TSYResourceUtil.getId(context,
				"textView1"));

		Log.d("setDialogMessage:",
				(loading_iv == null) + " " + (msg_txt == null));

		// 加载动画
		animation = AnimationUtils.loadAnimation(context,
				TSYResourceUtil.getAnimId(context, "tsy_sdk_red_loading_anim"));

		// 使用ImageView显示动画
		loading_iv.startAnimation(animation);
	}

	@Override
	public void show() {
		try {
			// The context must be a BaseActivity. Any other type makes this cast throw, and the
			// catch only logs it, so the dialog is not shown.
			BaseActivity act = (BaseActivity) context;
			if (act != null && !act.isFinishing()) {
				if (loading_iv != null) {
					loading_iv.clearAnimation();
					loading_iv.startAnimation(animation);
				}

				// On the first call, onCreate runs inside super.show, so msg_txt is already set
				// when the message is applied below.
				super.show();
			}

			if (!TextUtils.isEmpty(message) && msg_txt != null) {
				msg_txt.setText(message);
			}

		} catch (Exception ex) {
			Log.e("Dialog", "Dialog show error\n" + ex.getLocalizedMessage());
		}

	}

	@Override
	public void dismiss() {
		try {
			BaseActivity act = (BaseActivity) context;
			if (act != null && !act.isFinishing()) {
				if (loading_iv != null) {
					loading_iv.clearAnimation();
				}
			}
			// super.dismiss runs whatever state the activity is in. Only clearing the animation
			// depends on it.
			super.dismiss();

		} catch (Exception e) {
			Log.e("Dialog", "Dialog show error");
		}

	}

	public void setDialogMessage(String text) {
		Log.d("setDialogMessage:", (msg_txt == null ? "msg_txt = null,  "
				: "")
				+ " message:" + text);
		// The text is stored so that a later show can apply it if the text view does not exist
		// yet. An empty text shows a fixed default instead.
		message = text;
		if (msg_txt != null) {
			if (!TextUtils.isEmpty(text)) {
				msg_txt.setText(text);
			} else {
				msg_txt.setText("正在加载..");
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backPressedListener != null) {
				dismiss();
				backPressedListener.onBackPressed();
				return false;
			} else {
				dismiss();
			}
		}

		return super.onKeyUp(keyCode, event);
	}

	public interface BackPressedListener {
		public void onBackPressed();
	}

}
