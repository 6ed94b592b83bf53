package com.raltavel.RSL;

/**
 * The loader's worker thread (older name LaunchThread): loads everything through
 * mSplashWindow.loadResources() off the draw thread, then leaves for the next window.
 */
class TimerThread extends Thread {

	@Override
	public void run() {
		RSLMainApp.mSplashWindow.loadResources();
		// Reached only once loadResources() has returned.
		RSLMainApp.mSplashWindow.requestExit();
	}
}
