/*
 * Shows toasts from any thread by posting a message to a main-looper Handler, which builds the
 * Toast on the main thread using the SDK's application context.
 */
package com.evmetec.supersdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.evmetec.supersdk.bootstrap.SdkGlobals;

public class ToastHelper {
	
	/**
	 * Created when the class loads. A message with what 1 carries the text in obj and the duration
	 * in arg1; any other message, and a null text, is dropped.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Context context = SdkGlobals.getAppContext();
			switch (msg.what) {
			case 1:
				if (null != msg.obj && msg.obj instanceof String) {
					Toast.makeText(context, (String) msg.obj, msg.arg1).show();
				}
				break;
			}
		}
	};
	
	public static void showShortToast(String message) {
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.arg1 = Toast.LENGTH_SHORT;
		msg.obj = message;
		msg.sendToTarget();
	}
	
	public static void showLongToast(String message) {
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.arg1 = Toast.LENGTH_LONG;
		msg.obj = message;
		msg.sendToTarget();
	}
	
	
}
