// Stand-in for the Egret native runtime (a game engine, not rebuilt here): it runs no game; it keeps
// the interfaces registered by the native side and the messages sent to JavaScript, so that a test or
// run can play the game's JavaScript side (callFromJs, getMessages).
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {

	public static class Config {
		public boolean showFPS;
		public int fpsLogTime;
		public boolean disableNativeRender;
		public boolean clearCache;
		public long loadingTimeout;
		public boolean transparentGameView;
	}

	private static volatile EgretNativeAndroid last;

	public final Config config = new Config();

	private final FrameLayout rootFrameLayout;
	private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<String, INativePlayer.INativeInterface>();
	/** Messages sent to JavaScript, in order: {name, message}. */
	private final List<String[]> sent = new ArrayList<String[]>();
	private String url;

	public EgretNativeAndroid(Activity activity) {
		rootFrameLayout = new FrameLayout(activity);
		last = this;
	}

	public boolean checkGlEsVersion() {
		return true;
	}

	/** Remembers the game URL; false for a null or empty URL. */
	public boolean initialize(String url) {
		if (url == null || url.length() == 0) {
			return false;
		}
		this.url = url;
		return true;
	}

	public FrameLayout getRootFrameLayout() {
		return rootFrameLayout;
	}

	public void setExternalInterface(String name, INativePlayer.INativeInterface iface) {
		synchronized (interfaces) {
			interfaces.put(name, iface);
		}
	}

	/** Sends a message to JavaScript: recorded, read back with getMessages. */
	public void callExternalInterface(String name, String message) {
		synchronized (sent) {
			sent.add(new String[]{name, message});
		}
	}

	public void pause() {
	}

	public void resume() {
	}

	// ---- test/run side: the game's JavaScript ----

	/** The most recently created instance, or null. */
	public static EgretNativeAndroid getLastInstance() {
		return last;
	}

	public String getUrl() {
		return url;
	}

	/** Calls the interface registered under name, as the game's JavaScript would. */
	public void callFromJs(String name, String message) {
		INativePlayer.INativeInterface iface;
		synchronized (interfaces) {
			iface = interfaces.get(name);
		}
		if (iface == null) {
			throw new IllegalStateException("No external interface registered under " + name);
		}
		iface.callback(message);
	}

	/** The messages sent to JavaScript under name, in order. */
	public List<String> getMessages(String name) {
		List<String> messages = new ArrayList<String>();
		synchronized (sent) {
			for (String[] m : sent) {
				if (m[0].equals(name)) {
					messages.add(m[1]);
				}
			}
		}
		return messages;
	}

}
