/*
 * Extends the broadcast-aware base activity with a background HandlerThread, started in onCreate
 * after the parent's setup, whose handler delivers messages to handleWorkerMessage off the main
 * thread. onDestroy quits that looper after the parent has unregistered its receiver, so messages
 * still queued are not processed.
 */
package com.evmetec.supersdk.frame;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * BaseActivity 的基础上封装一个工作线程Handler
 */
public class BaseWorkerActivity extends BaseActivity {

	private WorkerHandler workerHandler;
	private HandlerThread workerThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		workerThread = new HandlerThread("activity worker:"+getClass().getSimpleName());
		workerThread.start();
		workerHandler = new WorkerHandler(this, workerThread.getLooper());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (workerHandler != null) {
			if (workerHandler.getLooper() != null) {
				workerHandler.getLooper().quit();
			}
		}
	}
	

	/**
	 * The weak reference lets the activity be collected while messages are pending; such messages
	 * are then dropped.
	 */
	private static class WorkerHandler extends Handler {
		private final WeakReference<BaseWorkerActivity> activityRef;// 弱引用

		WorkerHandler(BaseWorkerActivity activity, Looper looper) {
			super(looper);
			activityRef = new WeakReference<BaseWorkerActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activityRef.get() != null) {
				activityRef.get().handleWorkerMessage(msg);
			}
		}
	}

	public void handleWorkerMessage(Message msg){}
	
}
