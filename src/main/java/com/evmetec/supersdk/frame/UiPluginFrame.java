/*
 * Gives subclasses two message queues. One runs on the main looper and delivers to
 * handleUiMessage; the other runs on a background HandlerThread, started in the constructor and
 * named after the subclass, and delivers to handleBackgroundMessage. The protected send, remove
 * and obtain helpers wrap the matching handler. destroy quits only the background looper, so
 * pending UI messages stay queued.
 */
package com.evmetec.supersdk.frame;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 提供主线程 Handler 与后台线程 Handler 的基础类
 */
public abstract class UiPluginFrame {

	private HandlerThread mHandlerThread;
	private BackgroundHandler mBackgroundHandler;
	
	private Handler mUiHandler;
	
	
	/**
	 * Each instance starts its own thread, and that thread keeps running until destroy is called.
	 */
	public UiPluginFrame() {
		mUiHandler = new UiHandler(this);
		mHandlerThread = new HandlerThread("background worker:" + getClass().getSimpleName());
		mHandlerThread.start();
		mBackgroundHandler = new BackgroundHandler(this, mHandlerThread.getLooper());
	}

	protected void destroy() {
		if(mBackgroundHandler != null) {
			if(mBackgroundHandler.getLooper() != null) {
				mBackgroundHandler.getLooper().quit();
			}
		}
	}

	public void handleUiMessage(Message msg) {
	}

	/**
	 * The message is delivered on the main thread whichever thread calls this.
	 */
	protected void sendUiMessage(Message msg) {
		mUiHandler.sendMessage(msg);
	}

	protected void sendUiMessageDelayed(Message msg, long delayMillis) {
		mUiHandler.sendMessageDelayed(msg, delayMillis);
	}	

	protected void sendEmptyUiMessage(int what) {
		mUiHandler.sendEmptyMessage(what);
	}

	protected void sendEmptyUiMessageDelayed(int what, long delayMillis) {
		mUiHandler.sendEmptyMessageDelayed(what, delayMillis);
	}

	protected void removeUiMessages(int what) {
		mUiHandler.removeMessages(what);
	}

	/**
	 * Messages from here target the UI handler, so msg.sendToTarget() also reaches
	 * handleUiMessage.
	 */
	protected Message obtainUiMessage() {
		return mUiHandler.obtainMessage();
	}

	/**
	 * Uses a weak reference so queued messages do not keep the frame alive; they are dropped once
	 * the frame is collected.
	 */
	private static class UiHandler extends Handler {
		private final WeakReference<UiPluginFrame> workerRef;
		
		public UiHandler(UiPluginFrame worker) {
			super(Looper.getMainLooper());
			workerRef = new WeakReference<UiPluginFrame>(worker);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(workerRef.get() != null) {
				workerRef.get().handleUiMessage(msg);
			}
		}
	}

	public void handleBackgroundMessage(Message msg) {
	}

	protected void sendBackgroundMessage(Message msg) {
		// Messages sent after destroy has quit the looper are not delivered.
		mBackgroundHandler.sendMessage(msg);
	}

	protected void sendBackgroundMessageDelayed(Message msg, long delayMillis) {
		mBackgroundHandler.sendMessageDelayed(msg, delayMillis);
	}

	protected void sendEmptyBackgroundMessage(int what) {
		mBackgroundHandler.sendEmptyMessage(what);
	}

	protected void sendEmptyBackgroundMessageDelayed(int what, long delayMillis) {
		mBackgroundHandler.sendEmptyMessageDelayed(what, delayMillis);
	}

	protected void removeBackgroundMessages(int what) {
		mBackgroundHandler.removeMessages(what);
	}

	/**
	 * 提供给子类自己来发送消息用
	 */
	protected Message obtainBackgroundMessage() {
		// Calling sendToTarget on this message posts it to the background thread.
		return mBackgroundHandler.obtainMessage();
	}


	private static class BackgroundHandler extends Handler {
		private final WeakReference<UiPluginFrame> workerRef;

		BackgroundHandler(UiPluginFrame worker, Looper looper) {
			super(looper);
			workerRef = new WeakReference<UiPluginFrame>(worker);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (workerRef.get() != null) {
				workerRef.get().handleBackgroundMessage(msg);
			}
		}
	}

}
