package com.raltavel.RSL;

/**
 * The multiplayer engine is supposed to take care of low-level stuff. It
 * shouldn't have to perform any duties like maintaining actor lists, drawing
 * huds etc.
 */
public class NetworkEngine {
	/**
	 * For use by other classes to know if they're running in a multiplayer
	 * environment or not.
	 */
	private static boolean networkGame = false;

	public static boolean isNetworkGame() {
		return networkGame;
	}

}
