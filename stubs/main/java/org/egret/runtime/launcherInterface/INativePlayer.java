// Stand-in for the Egret native runtime (a game engine, not rebuilt here): only the members the app calls.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

	/** A native function that the game's JavaScript can call by name. */
	interface INativeInterface {
		void callback(String message);
	}

}
