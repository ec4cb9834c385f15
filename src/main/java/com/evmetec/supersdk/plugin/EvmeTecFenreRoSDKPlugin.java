/*
 * Adapts the FenreRo TSYSDK to the AbsSdkPlugin contract. Login, logout, payment, role reporting,
 * exit and lifecycle calls are forwarded to the TSYSDK singleton, and its callbacks are mapped
 * onto the base class's notify methods. Login stores the SDK user id in mUid, and each later role
 * report sends it as userName. One logout listener is bound at init and also passed to logout();
 * when it reports success, the app is restarted.
 */
package com.evmetec.supersdk.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.evmetec.supersdk.api.entity.PayInfo;
import com.evmetec.supersdk.api.entity.RoleInfo;
import com.evmetec.supersdk.api.entity.UserInfo;
import com.evmetec.supersdk.api.listener.OnExitListener;
import com.evmetec.supersdk.impl.AbsSdkPlugin;
import com.fenrero.sdk.intf.TSYInterface;
import com.fenrero.sdk.util.TSYSDK;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class EvmeTecFenreRoSDKPlugin extends AbsSdkPlugin {

	/**
	 * Set from the "userId" field once login data parses. It is null before any login, so role
	 * reports sent earlier carry no user name.
	 */
	private String mUid;
	
	public EvmeTecFenreRoSDKPlugin(Context context) {
		super(context);
	}

	@Override
	public void onApplicationCreate(Application application) {
	}
	
	@Override
	public void onUSDKInit() {
		// Binding here lets a logout started from the SDK's own screens reach the same listener
		// that logout() uses.
		TSYSDK.getInstance().bindLogoutListener(mOnLogoutListener);
	}
	
	@Override
	public void login(Activity activity) {
        TSYSDK.getInstance().onSDKLogin(activity, "", new TSYInterface.OnLoginListener() {
            @Override
            public void onLoginSuccess(String loginData) {
                try {
                    JSONObject jsonObject = new JSONObject(loginData);
                    // optString returns an empty string for a missing key, so a response without
                    // userId still goes on to verification with an empty uid.
                    mUid = jsonObject.optString("userId");
                    final String token = jsonObject.optString("token");
                    // tokenVerify's result is used inline, so verification runs on a new thread
                    // instead of the login callback's thread.
                    new Thread(new Runnable() {
						@Override
						public void run() {
							try{
					    		// The verify key is derived from mUid, while the params carry the
					    		// raw mUid and token.
					    		String userid = createUniqueKey(mUid);
					        	Hashtable<String, Object> params = new Hashtable<String, Object>();
					    		params.put("userid", mUid);
					    		params.put("token", token);
					    		Activity activity = getCurrentActivity();
					        	TokenVerifyResponse resp = tokenVerify(activity, userid, params);
					            // A null response and any thrown exception both end in the same
					            // failure message. Only isSuccess() leads to a stored user and a
					            // success notice, in that order.
					            if(resp != null) {
					    			if(resp.isSuccess()) {
					    				UserInfo ui = createUsdkUserInfo(resp);
					    				setCurrentUser(ui);
					    				notifyLoginSuccess(ui);
					    			} else {
					    				notifyLoginFailed(resp.getRespMsg());
					    			}
					    		} else {
					    			notifyLoginFailed("登录失败.");
					    		}
							}catch(Exception e){
								e.printStackTrace();
								notifyLoginFailed("登录失败.");
							}
						}
					}).start();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onloginFailed(int errorCode) {
				// The error code is dropped; every SDK failure becomes the same message.
				notifyLoginFailed("登录失败.");
            }

            @Override
            public void onLoginCancel() {
				// Cancelling is reported through notifyLoginFailed, not through a separate cancel
				// path.
				notifyLoginFailed("取消失败.");
            }
        });
	}
	
	@Override
	public void logout(Activity activity) {
		TSYSDK.getInstance().onSDKLogout(activity, mOnLogoutListener);
	}
	
	@Override
	public void pay(Activity activity, PayInfo payParams) {
        // A null or empty serverPayData makes pay return without calling the SDK or any notify
        // method.
        String serverPayData = payParams.getServerPayData();
        if (!TextUtils.isEmpty(serverPayData)) {
            try {
                JSONObject job = new JSONObject(serverPayData);
                String servicearea_id = job.optString("servicearea_id");
                String goods_price = job.optString("goods_price");
                String goods_name = job.optString("goods_name");
                String goods_count = job.optString("goods_count");
                String goods_data = job.optString("goods_data");
                String total_fee = job.optString("total_fee");
                // The six strings are passed through as they are. Missing keys become "" via
                // optString. The three SDK outcomes map one-to-one onto pay success, failure and
                // cancel.
                TSYSDK.getInstance().onSDKPay(activity, servicearea_id, goods_price, goods_name, goods_count, goods_data, total_fee, new TSYInterface.OnPayListener() {
					@Override
					public void onPaySuccess(String data) {
						notifyPaySuccess();
					}
					
					@Override
					public void onPayFailed() {
						notifyPayFailed("支付失败.");
					}
					
					@Override
					public void onPayCancel() {
						notifyPayCancel();
					}
				});
            } catch (Exception e) {
                e.printStackTrace();
				notifyPayFailed("支付失败.");
            }
        }
	}
	
	/**
	 * Entering the game and a role change send the identical report.
	 */
	@Override
	public void onEnterGame(RoleInfo roleInfo) {
		onSubmitGameInfo(roleInfo);
	}
	
	@Override
	public void onRoleInfoChange(RoleInfo roleInfo) {
		onSubmitGameInfo(roleInfo);
	}
	
	/**
	 * vipLevel, roleUnion and roleBalance are always sent as empty strings. Both outcome callbacks
	 * are empty, so the report's result is not acted on.
	 */
	public void onSubmitGameInfo(RoleInfo gameInfo) {
		JSONObject js = new JSONObject();
		try {
			js.put("userName", mUid);
			js.put("serverId", gameInfo.getServerId());
			js.put("serverName", gameInfo.getServerName());
			js.put("roleId", gameInfo.getRoleId());
			js.put("roleName", gameInfo.getRoleName());
			js.put("roleLevel", gameInfo.getRoleLevel());
			js.put("vipLevel", "");
			js.put("roleUnion", "");
			js.put("roleBalance", "");
			TSYSDK.getInstance().onEnterGame(js.toString(), new TSYInterface.OnEnterGameListener() {
				@Override
				public void onEnterGameSuccess(String json) {
				}
				
				@Override
				public void onEnterGameFailed(String json) {
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void exit(Activity activity, RoleInfo roleInfo, final OnExitListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setTitle("温馨提示");
		dialog.setMessage("是否要退出游戏？");
		// On confirm, the caller's listener runs first, then all activities finish, and only then
		// is the process killed, since nothing runs after killProcess.
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onSdkExit();
				finishAllActivitys();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	@Override
	public void onResume(Activity activity) {
		// The lifecycle hooks call TSYSDK's static methods directly, not through getInstance().
		TSYSDK.onResume(activity);
	}
	
	@Override
	public void onPause(Activity activity) {
		TSYSDK.onPause(activity);
	}
	
	@Override
	public void onStop(Activity activity) {
		TSYSDK.onStop(activity);
	}
	
	/**
	 * Initialised with the instance, so it already exists when onUSDKInit binds it.
	 */
	TSYInterface.OnLogoutListener mOnLogoutListener = new TSYInterface.OnLogoutListener() {
		@Override
		public void onLogoutSuccess(String json) {
			restartApp(getContext());
		}
	};
	

}
