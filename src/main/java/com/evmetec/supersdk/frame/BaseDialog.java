/*
 * Dialog base that adds a private background HandlerThread, named after the concrete subclass,
 * whose handler forwards each message to handleWorkerMessage. The thread starts in the
 * constructor. Its looper is quit when the dialog detaches from the window, after which the worker
 * handler processes no further messages.
 */
package com.evmetec.supersdk.frame;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 在 BaseDialog2 的基础上封装一个工作线程Handler
 */
public class BaseDialog extends BaseDialog2 {

	private WorkerDialogHandler workerHandler;
	private HandlerThread workerThread;

	public BaseDialog(Activity context, int theme) {
		super(context, theme);

		this.workerThread = new HandlerThread("dialog worker:"+getClass().getSimpleName());
		workerThread.start();
		this.workerHandler = new WorkerDialogHandler(this, workerThread.getLooper());
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (workerHandler != null) {
			if (workerHandler.getLooper() != null) {
				workerHandler.getLooper().quit();
			}
		}
	}

	/**
	 * Keeps a weak reference so pending worker messages do not hold the dialog, and ignores
	 * messages once the dialog is gone.
	 */
	private static class WorkerDialogHandler extends Handler {
		private final WeakReference<BaseDialog> dialogRef;

		WorkerDialogHandler(BaseDialog dialog, Looper looper) {
			super(looper);
			dialogRef = new WeakReference<BaseDialog>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (dialogRef.get() != null) {
				dialogRef.get().handleWorkerMessage(msg);
			}
		}

	}

}
