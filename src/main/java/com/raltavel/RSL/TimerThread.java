package com.raltavel.RSL;

/**
 * The loader's worker thread (older name LaunchThread): loads everything through
 * mSplashWindow.runFrame() off the draw thread, then leaves for the next window.
 */
class TimerThread extends Thread {

	@Override
	public void run() {
		RSLMainApp.mSplashWindow.runFrame();
		RSLMainApp.mSplashWindow.requestExit();
	}
}
