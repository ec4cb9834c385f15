/*
 * An application class that only runs SwApplication's own startup and adds nothing.
 */
package com.ld.game;

import com.evmetec.supersdk.api.SwApplication;

public class MainApplication extends SwApplication {

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
