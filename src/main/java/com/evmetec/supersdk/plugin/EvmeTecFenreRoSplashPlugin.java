/*
 * Shows the FenreRo LaunchActivity, then hands off to the game's own launch activity. showSplash
 * keeps the activity and registers a receiver for SDK_TURN_ACTION before starting LaunchActivity.
 * When that broadcast arrives, the receiver starts the class named by getGameLaunchActivityString,
 * unregisters itself and finishes the kept activity.
 */
package com.evmetec.supersdk.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evmetec.supersdk.impl.AbsSplashPlugin;
import com.fenrero.sdk.ui.LaunchActivity;

/**
 * Splash plugin: shows the FenreRo LaunchActivity, then starts the game's launch activity
 * once the "sdk_turn_action" broadcast arrives.
 */
public class EvmeTecFenreRoSplashPlugin extends AbsSplashPlugin {

	public EvmeTecFenreRoSplashPlugin(Context context) {
		super(context);
	}

    public static  final String SDK_TURN_ACTION="sdk_turn_action";
    // 广播接收器
    SdkBroadcastReceiver receiver = null;
	private Activity activity;
	@Override
	public void showSplash(Activity activity) {
        this.activity=activity;
        // Registering before startActivity means a broadcast sent as soon as LaunchActivity opens
        // is not missed.
        registerReceiver(activity);
        Intent intent = new Intent(activity, LaunchActivity.class);
        activity.startActivity(intent);
	}


    /**
     * 注册广播
     * */
    private void registerReceiver(Context context){
        // The null check stops a repeated showSplash from registering a second receiver.
        if (receiver==null){
            receiver = new SdkBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter(
                    SDK_TURN_ACTION);
            intentFilter.setPriority(Integer.MAX_VALUE);
            context.registerReceiver(receiver, intentFilter);
        }

    }

    /**
     * 注销广播
     * */
    private void unRegisterReceiver(Context context){
        // Setting receiver back to null lets a later showSplash register again.
        if(receiver!=null){
            context.unregisterReceiver(receiver);
            receiver=null;
        }
    }
    class SdkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the kept activity is null or finishing, the broadcast is ignored and the receiver
            // stays registered.
            if (activity!=null&&!activity.isFinishing()) {
                try {
                    Class<?> sdkLauncherActivity = Class.forName(getGameLaunchActivityString());
                    Intent i=new Intent(activity, sdkLauncherActivity);
                    activity.startActivity(i);
                    // Unregisters through the same activity that was used as the registering
                    // context.
                    unRegisterReceiver(activity);
                    activity.finish();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
