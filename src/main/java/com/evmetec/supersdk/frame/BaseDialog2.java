/*
 * Dialog base with a handler that forwards messages to handleUiMessage, and with the owning
 * activity kept for subclasses. When the dialog detaches, all pending callbacks and messages are
 * removed so none run against a closed dialog.
 */
package com.evmetec.supersdk.frame;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 带主线程 Handler 的 Dialog
 */
public class BaseDialog2 extends Dialog {

	
	private Handler handler;

	protected Activity ownerActivity;

	public BaseDialog2(Activity context, int theme) {
		super(context, theme);
		this.handler = new DialogHandler(this);
		this.ownerActivity = context;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}

	private static class DialogHandler extends Handler {
		private final WeakReference<BaseDialog2> dialogRef;

		public DialogHandler(BaseDialog2 dialog) {
			super();
			dialogRef = new WeakReference<BaseDialog2>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialogRef.get() != null) {
				dialogRef.get().handleUiMessage(msg);
			}
		}

	}

	public void handleUiMessage(Message msg) {
	}

	
	/**
	 * Empty hook that BaseDialog subclasses override for messages handled on that class's worker
	 * thread.
	 */
	public void handleWorkerMessage(Message msg) {
	}
}
