/*
 * Base activity that hides the title bar, lets subclasses list broadcast actions to listen for,
 * and routes broadcasts and handler messages to overridable hooks. The constructor creates the
 * handler and the action list. onCreate calls registerActions before building one receiver for all
 * listed actions, and onDestroy unregisters that receiver.
 */
package com.evmetec.supersdk.frame;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BaseActivity extends Activity {
	
	private Handler handler;
	private ArrayList<String> actions; 
 
	private BroadcastReceiver receiver;

	public BaseActivity() {
		handler = new ActivityHandler(this);
		actions = new ArrayList<String>();
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Subclasses fill the list here. If they add nothing, no receiver is created and receiver
		// stays null, which onDestroy checks before unregistering.
		registerActions(actions);
		if (actions != null && actions.size() > 0) {
			IntentFilter filter = new IntentFilter();
			for(String action : actions) {
				filter.addAction(action);
			}
			receiver = new BroadcastReceiver() {
				
				@Override
				public void onReceive(Context context, Intent intent) {
					handleBroadcast(context,intent);
				}
			};
			registerReceiver(receiver, filter);
		}
		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(receiver != null) {
			unregisterReceiver(receiver);
		}
	}


	/**
	 * Holds the activity only weakly so queued messages do not keep a finished activity alive; a
	 * message that arrives after the activity is collected is dropped.
	 */
	private static class ActivityHandler extends Handler {
		private final WeakReference<BaseActivity> activityRef;// 弱引用
		public ActivityHandler(BaseActivity activity){
			super(); 
			activityRef = new WeakReference<BaseActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activityRef.get() != null) {
				activityRef.get().handleUiMessage(msg);
			}
		}
	}
	
	public void registerActions(ArrayList<String> actions){
		//register yor broadcast actions here
	}
	
	public void handleUiMessage(Message msg){}
	
	public void handleBroadcast(Context context, Intent intent){}
	
}
