/*
 * Wraps the Alipay SDK's PayTask: goToAlipay stores the order string and a listener, then pay runs
 * PayTask.pay on a new thread because that call blocks. The raw result string comes back through
 * mHandler, which wraps it in PayResult and hands it to the listener on the handler's thread.
 * payInfo and alipayListener are fields shared with the handler, so the listener used when a
 * result arrives is whichever one goToAlipay stored last.
 */
package com.fenrero.sdk.ui.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

public class Alipay {
	/**
	 * 支付宝公钥，目前此字段为空。
	 */
	public static final String RSA_PUBLIC = "";

	private Activity context;
	private String payInfo;
	private AlipayListener alipayListener;
	/**
	 * The activity is used both to build PayTask objects and to show toasts.
	 */
	public Alipay(Activity context) {
		this.context = context;
	}
	
	public void goToAlipay(String payInfo,AlipayListener alipayListener) {
		this.payInfo = payInfo;
		this.alipayListener = alipayListener;
		pay();
	}

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Created without a Looper argument, the Handler binds to the looper of the thread that
	 * constructs this Alipay object, and listener callbacks run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((String) msg.obj);
					alipayListener.payResult(payResult);
					break;
				}
				case SDK_CHECK_FLAG: {
					// A check message carries a boolean as text; true retries pay with the stored
					// payInfo, and anything else shows a toast saying no usable account was found.
					boolean isAliPayExist = Boolean.parseBoolean(msg.obj.toString());
					if (isAliPayExist) {
						pay();
					} else {
						Toast.makeText(context, "未检测到可用的支付宝认证账户", Toast.LENGTH_SHORT).show();
					}

					break;
				}
				default:
					break;
			}
		};
	};

	private void pay() {
		// With no payInfo stored, no thread starts and the listener is never called.
		if(payInfo!=null) {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(context);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(payInfo, true);

                    // The result string is posted to mHandler rather than handled here, which
                    // keeps listener calls off this worker thread.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
	}

	/**
	 * Builds a PayTask only to read and toast the SDK version; it does not use payInfo or the
	 * listener.
	 */
	public void getSDKVersion() {
		PayTask payTask = new PayTask(context);
		String version = payTask.getVersion();
		Toast.makeText(context, version, Toast.LENGTH_SHORT).show();
	}

}
