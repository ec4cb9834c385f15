/*
 * Runs one payment at a time across two threads. pay checks the request and stores the activity
 * and PayInfo, then either posts straight to the main-thread handler or asks a background
 * HandlerThread to fetch pay data, first from the current plugin and then through PayRequest. The
 * main-thread handler shows and hides a progress dialog, copies a successful response into PayInfo
 * and calls SdkUtils.doPay, or shows a failure toast; both outcomes clear the activity and the
 * paying flag.
 */
package com.evmetec.supersdk.bootstrap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.evmetec.supersdk.api.entity.PayInfo;
import com.evmetec.supersdk.impl.AbsSdkPlugin;
import com.evmetec.supersdk.impl.AbsSdkPlugin.PayResponse;
import com.evmetec.supersdk.request.PayRequest;
import com.evmetec.supersdk.store.SettingStore;
import com.evmetec.supersdk.util.Logger;
import com.evmetec.supersdk.util.ResourceIds;
import com.evmetec.supersdk.util.SdkUtils;
import com.evmetec.supersdk.util.ToastHelper;

/**
 * 创建订单
 * 
 */
public class PayHelper {

	/**
	 * 订单
	 */
	private PayInfo payInfo;
	private Activity activity;
	/**
	 * Set only on the worker path and cleared by UI messages 17 and 18; while it is true, pay
	 * refuses a new order with a toast.
	 */
	private boolean paying;
	private ProgressDialog progressDialog;

	private static PayHelper instance;

	/**
	 * Main-thread handler: 16 shows the dialog, 17 pays with the data in msg.obj, 18 reports a
	 * failed order, 19 dismisses the dialog.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 16: {
				if (progressDialog != null && !progressDialog.isShowing()) { // 显示setMessage的信息ProgressDialog
					progressDialog.show();
				}
				break;
			}
			case 17: {
				if (activity == null || payInfo == null || msg.obj == null) {
					// internal error
					ToastHelper
							.showShortToast(SdkGlobals.getAppContext().getString(
									ResourceIds.StringRes.orderSubmitFailedAndTry)
									+ "(internal error)");
				} else {
					if (msg.obj instanceof PayResponse || msg.obj instanceof String) {
						// A PayResponse from the worker fills the server pay data, order id, ext
						// and flag message; a plain String from the default-plugin path becomes
						// the pay data alone.
						if (msg.obj instanceof PayResponse) {
							PayResponse response = (PayResponse) msg.obj;
							payInfo.setServerPayData(response.getPayData());
							payInfo.setServerOrderId(response.getOrderId());
							Logger.log("--serverPayData=" + payInfo.getServerPayData());
							payInfo.setServerExt(response.getExt());
							payInfo.setFlagMsg(response.getFlagMsg());

							SdkUtils.doPay(activity, payInfo);
						}else{
							String payData=(String)msg.obj;
							payInfo.setServerPayData(payData);
							Logger.log("--sw_serverPayData=" + payInfo.getServerPayData());
							SdkUtils.doPay(activity, payInfo);
						}
					} else {
						// internal error
						ToastHelper.showShortToast(SdkGlobals.getAppContext().getString(
								ResourceIds.StringRes.orderSubmitFailedAndTry)
								+ "(internal error)");
					}
				}
				// Reached on every case-17 outcome, so the next pay call is accepted whether or
				// not doPay ran.
				activity = null;
				paying = false;
				break;
			}
			case 18: {
				ToastHelper.showShortToast(SdkGlobals.getAppContext().getString(
						ResourceIds.StringRes.orderSubmitFailedAndTry));
				activity = null;
				paying = false;
				break;
			}
			case 19: {
				if (progressDialog != null && progressDialog.isShowing()) { // 进度条消失
					progressDialog.dismiss();
					progressDialog = null;
				}
				break;
			}
			default:
				break;
			}
		};
	};

	private HandlerThread workerThread;
	private PayWorkerHandler workerHandler;

	/**
	 * The worker thread starts once, when the singleton is first built, and every order request
	 * runs on its looper one after another.
	 */
	private PayHelper() {
                //创建创建订单的线程
		workerThread = new HandlerThread("PayHelper:" + getClass().getSimpleName());
		workerThread.start();
		workerHandler = new PayWorkerHandler(workerThread.getLooper());
	}

	/**
	 * Runs on the worker thread. A plugin response is used only when non-null and successful;
	 * otherwise the order is built from PayInfo, user and app settings and sent through
	 * PayRequest, whose result is returned as is.
	 */
	private PayResponse requestPayResponse() {
		PayResponse payResponse = null;

		AbsSdkPlugin sdkPlugin = SdkGlobals.getCurrentSdkPlugin();

		if (sdkPlugin != null) {

			payResponse = sdkPlugin.requestPayData(payInfo);
                        //如果payResponse创建成功，直接返回
			if (payResponse != null && payResponse.isSuccess()) {
				return payResponse;
			}
		}

                //如果payResponse没有创建成功，调用pay接口创建订单，返回回调结果
                
                //接入参数
                String userId = SdkGlobals.getUserId();
                long appId=SdkGlobals.getAppId();
                // Price is sent in cents: a price of 6 becomes 600.
                int priceCent = payInfo.getPrice() * 100;
                String priceUnitDesc = payInfo.getPriceUnitDesc();
                String orderId = payInfo.getOrderId();
                String serverId = payInfo.getServerId();

                String cpRoleId = payInfo.getRoleId();
                String cpRoleName = payInfo.getRoleName();
                String cpCallbackUrl = payInfo.getExt1();

                String cpExtData = "";
                int lastChoiceIndex = SettingStore.getPrefs().getLastIndex();

                Context context = SdkGlobals.getAppContext();
                int alipayInstalled = SdkUtils.hasPackage(context, "com.eg.android.AlipayGphone") ? 1 : 0;
                int wechatInstalled = SdkUtils.hasPackage(context, "com.tencent.mm") ? 1 : 0;
                int platformLoggedIn = SdkUtils.isPlatformLoggedIn() ? 1 : 0;
                PayRequest request = new PayRequest();
                payResponse = request.requestPay(userId, appId, priceCent, priceUnitDesc, orderId, serverId, cpRoleId, cpRoleName, cpCallbackUrl, cpExtData, lastChoiceIndex, alipayInstalled, wechatInstalled, platformLoggedIn);
		return payResponse;
	}

	public synchronized static PayHelper getInstance() {
		if (instance == null) {
			instance = new PayHelper();
		}
		return instance;
	}

	/**
	 * The checks run in order, so a null activity is reported before a null PayInfo or an empty
	 * order id, and the busy flag is tested only once the arguments are valid.
	 */
	public synchronized void pay(final Activity activity_, final PayInfo payInfo_) {
                //判断参数是否合法
		if (activity_ == null) {
			ToastHelper.showShortToast("activity is null.");
			return;
		}

		if (payInfo_ == null) {
			ToastHelper.showShortToast("payInfo is null.");
			return;
		}
		if (TextUtils.isEmpty(payInfo_.getOrderId())) {
			ToastHelper.showShortToast(activity_
					.getString(ResourceIds.StringRes.orderCannotBeEmpty));
			return;
		}

		Logger.log("--payInfo=" + payInfo_.toString());
		if (paying) {
			ToastHelper.showShortToast(activity_.getString(ResourceIds.StringRes.submittingOrderAndWaiting)); return;
		}
		this.activity = activity_;
		this.payInfo = payInfo_;

		SdkGlobals.setTopActivity(this.activity);

		progressDialog = new ProgressDialog(activity_);
		progressDialog.setMessage(this.activity
				.getString(ResourceIds.StringRes.submittingOrderAndWaiting));
		
		// With the default plugin the order id itself is posted as the pay data, with no worker
		// request and no dialog shown; case 17 still resets the flag.
		if (SdkUtils.isDefaultSdkPlugin(SdkGlobals.getCurrentSdkPlugin())) {
			uiHandler.obtainMessage(17,
					payInfo.getOrderId()).sendToTarget();
		} else {
			paying = true; 
			workerHandler.sendEmptyMessage(32); 
		}
	}

	/**
	 * 返回当前订单ID
	 */
	public synchronized String getOrderId() {
		return payInfo != null ? payInfo.getOrderId() : "";
	}

	private class PayWorkerHandler extends Handler {

		PayWorkerHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 32: {
				if (payInfo != null) {
					// Messages 16 and 19 bracket the blocking request so the dialog is up only
					// while it runs; the main looper handles them in order.
					uiHandler.sendEmptyMessage(16); // 通知主线程显示进度条

					PayResponse result = requestPayResponse();

					uiHandler.sendEmptyMessage(19); // 通知主线程关闭进度条

					// Only a non-null, successful response goes on to payment; anything else
					// becomes message 18, the failure toast.
					if (result != null && result.isSuccess()) {
						uiHandler.obtainMessage(
								17, result)
								.sendToTarget();
					} else {
						uiHandler.sendEmptyMessage(18);
					}
				}
				break;
			}
			default:
				break;
			}
		}
	}
}
