/*
 * Builds notice dialogs through one shared instance. There are three forms: a plain notice with
 * its buttons hidden, a confirm dialog with OK and cancel buttons, and an OK-only dialog. Each
 * call creates a new Dialog in the TSYSDKNoticeDialogStyle style and shows it. It then sets the
 * window's width and centre gravity and inflates tsy_sdk_dialog_notice as the window content. The
 * new Dialog replaces the one held in dlg, so dismiss closes only the most recently created
 * dialog. Empty or null texts leave the layout's own texts in place, except the message in the two
 * button forms, which is always set.
 */
package com.fenrero.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenrero.sdk.util.DeviceParams;
import com.fenrero.sdk.util.TSYResourceUtil;
import com.fenrero.sdk.view.material.MaterialRippleView;
import com.fenrero.sdk.view.material.MaterialRippleView.OnRippleCompleteListener;

public class NoticeDialog {

	/**
	 * Created lazily by getInstance and reused for all later calls.
	 */
	private static NoticeDialog instance = null;

	private Dialog dlg;

	public static NoticeDialog getInstance() {
		instance = (instance == null) ? new NoticeDialog() : instance;
		return instance;
	}

	/**
	 * 显示提示dialog
	 * 
	 * @param context
	 */
	public void show(Context context) {
		// All four texts are empty, so the dialog shows the layout's default title, message and
		// button texts.
		this.show(context, "", "", "", "");
	}

	/**
	 * 
	 * @param context
	 * @param title
	 *            标题
	 * @param message
	 *            消息文本
	 * @param okText
	 *            OK按钮文本
	 * @param cancelText
	 *            取消按钮文本
	 */
	public void show(Context context, String title, String message,
			String okText, String cancelText) {
		// A fresh Dialog is built on every call. Any dialog still held in dlg is not closed here
		// and can no longer be reached through dismiss.
		dlg = new Dialog(context, TSYResourceUtil.getStyleId(context,
				"TSYSDKNoticeDialogStyle"));
		dlg.setCanceledOnTouchOutside(true);

		// The window is sized and given its content only after show. Width is the screen width
		// minus 100 pixels, so on a 1080-pixel-wide screen the dialog is 980 pixels wide.
		dlg.show();

		Window win = dlg.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = DeviceParams.screenWidth(context) - 100;
		win.setGravity(Gravity.CENTER);
		win.setAttributes(lp);

		View v = LayoutInflater.from(context).inflate(
				TSYResourceUtil.getLayoutId(context,
						"tsy_sdk_dialog_notice"), null);
		
		View operateview = v.findViewById(TSYResourceUtil.getId(context,
				"operate_layout"));
		// The button row is hidden, so this notice has no buttons. It can only be closed by
		// touching outside it, by the back key or by dismiss.
		operateview.setVisibility(View.GONE);

		TextView messageView = (TextView) v.findViewById(TSYResourceUtil.getId(
				context, "message"));
		TextView titleView = (TextView) v.findViewById(TSYResourceUtil.getId(
				context, "title"));
		TextView okView = (TextView) v.findViewById(TSYResourceUtil.getId(
				context, "ok_txt"));

		TextView cancelView = (TextView) v.findViewById(TSYResourceUtil.getId(
				context, "cancel_txt"));

		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}

		if (!TextUtils.isEmpty(message)) {
			messageView.setText(message);
		}
		if (!TextUtils.isEmpty(okText)) {
			okView.setText(okText);
		}
		if (!TextUtils.isEmpty(cancelText)) {
			cancelView.setText(cancelText);
		}
		win.setContentView(v);
	}

	public void confirm(Context context, String message,
			OnRippleCompleteListener okListener,
			OnRippleCompleteListener cancelListener) {
		// Uses the default title and button texts. Only the message and the listeners are
		// supplied.
		this.confirm(context, "", message, "", "", okListener, cancelListener);
	}

	/**
	 * 
	 * @param context
	 * @param title
	 *            标题
	 * @param message
	 *            消息文本
	 * @param okText
	 *            OK按钮文本
	 * @param cancelText
	 *            取消按钮文本
	 * @param okListener
	 *            OK按钮回调
	 * @param cancelListener
	 *            取消按钮回调，为空时点击关闭对话框
	 */
	public void confirm(Context context, String title, String message,
			String okText, String cancelText, OnRippleCompleteListener okListener,
			OnRippleCompleteListener cancelListener) {
		dlg = new Dialog(context, TSYResourceUtil.getStyleId(context,
				"TSYSDKNoticeDialogStyle"));
		dlg.setCanceledOnTouchOutside(true);

		dlg.show();

		Window win = dlg.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		// This dialog is 150 pixels narrower than the screen, for example 930 pixels on a
		// 1080-pixel-wide screen.
		lp.width = DeviceParams.screenWidth(context) - 150;
		win.setGravity(Gravity.CENTER);
		win.setAttributes(lp);

		View v = LayoutInflater.from(context).inflate(
				TSYResourceUtil.getLayoutId(context,
						"tsy_sdk_dialog_notice"), null);

		MaterialRippleView okBtn = (MaterialRippleView) v
				.findViewById(TSYResourceUtil.getId(context, "ok_btn"));
		okBtn.setOnRippleCompleteListener(okListener);

		MaterialRippleView cancelBtn = (MaterialRippleView) v
				.findViewById(TSYResourceUtil.getId(context, "cancel_btn"));
		// The dialog is captured in a final local. The default cancel action then closes this
		// particular dialog even if a later call has replaced dlg.
		final Dialog own = dlg;
		// With no cancel listener, pressing cancel just closes the dialog. A supplied listener
		// replaces that behaviour and must close the dialog itself if that is wanted.
		if (cancelListener == null) {
			cancelBtn
					.setOnRippleCompleteListener(new OnRippleCompleteListener() {
						@Override
						public void onComplete(MaterialRippleView rippleView) {
							if (own.isShowing()) {
								own.dismiss();
							}
						}
					});
		} else {
			cancelBtn.setOnRippleCompleteListener(cancelListener);
		}

		TextView messageView = (TextView) v.findViewById(TSYResourceUtil.getId(
				context, "message"));
		// Unlike the title and button texts, the message is set without an emptiness check.
		messageView.setText(message);
		TextView titleView = (TextView) v.findViewById(TSYResourceUtil.getId(
				context, "title"));

		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}

		TextView okView = (TextView) v.findViewById(TSYResourceUtil.getId(
				context, "ok_txt"));
		TextView cancelView = (TextView) v.findViewById(TSYResourceUtil.getId(
				context, "cancel_txt"));

		if (!TextUtils.isEmpty(okText)) {
			okView.setText(okText);
		}
		if (!TextUtils.isEmpty(cancelText)) {
			cancelView.setText(cancelText);
		}

		win.setContentView(v);
	}

	/**
	 * 
	 * @param context
	 * @param message
	 *            消息文本
	 * @param okListener
	 *            OK按钮回调
	 */

	public void onlyConfirm(Context context, String message,
			OnRippleCompleteListener okListener) {
		// The default title is used and the dialog stays cancelable.
		this.onlyConfirm(context, "", message, okListener, true);
	}

	/**
	 * 
	 * @param context
	 * @param title
	 *            标题
	 * @param message
	 *            消息文本
	 * @param okListener
	 *            OK按钮回调
	 */
	public void onlyConfirm(Context context, String title, String message,
			OnRippleCompleteListener okListener) {
		this.onlyConfirm(context, title, message, okListener, true);
	}

	public void onlyConfirm(Context context, String message,
			OnRippleCompleteListener okListener, boolean cancel) {
		this.onlyConfirm(context, "", message, okListener, cancel);
	}

	/**
	 * 
	 * @param context
	 * @param title
	 *            标题
	 * @param message
	 *            消息文本
	 * @param okListener
	 *            OK按钮回调
	 * @param cancel
	 *            是否可取消
	 */
	public void onlyConfirm(Context context, String title, String message,
			OnRippleCompleteListener okListener, boolean cancel) {
		dlg = new Dialog(context, TSYResourceUtil.getStyleId(context,
				"TSYSDKNoticeDialogStyle"));
		dlg.setCanceledOnTouchOutside(true);
		// When cancel is false, the dialog cannot be cancelled with the back key. It stays open
		// until the OK listener or dismiss closes it.
		dlg.setCancelable(cancel);

		dlg.show();

		Window win = dlg.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		win.setGravity(Gravity.CENTER);
		// The window wraps its content instead of taking a width from the screen size.
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);

		View v = LayoutInflater.from(context).inflate(
				TSYResourceUtil.getLayoutId(context,
						"tsy_sdk_dialog_notice"), null);

		MaterialRippleView okBtn = (MaterialRippleView) v
				.findViewById(TSYResourceUtil.getId(context, "ok_btn"));
		okBtn.setOnRippleCompleteListener(okListener);

		MaterialRippleView cancelBtn = (MaterialRippleView) v
				.findViewById(TSYResourceUtil.getId(context, "cancel_btn"));
		// Only the OK button remains. Its listener is responsible for closing the dialog.
		cancelBtn.setVisibility(View.GONE);

		TextView messageView = (TextView) v.findViewById(TSYResourceUtil.getId(
				context, "message"));
		messageView.setText(message);
		TextView titleView = (TextView) v.findViewById(TSYResourceUtil.getId(
				context, "title"));

		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}

		win.setContentView(v);
	}

	/**
	 * 关闭alert
	 */
	public void dismiss() {
		// The check makes the method a no-op when nothing has been shown yet or the last dialog is
		// already closed.
		if (dlg != null && dlg.isShowing()) {
			dlg.dismiss();
		}
	}
}
