package com.raltavel.RSL;

/**
 * Runs the splash window's launch and then switches to the app.
 *
 */
class LaunchThread extends Thread {

	public LaunchThread() {
	}

	@Override
	public void run() {
		RSLMainApp.mSplashWindow.launch();
		RSLMainApp.mSplashWindow.switchToApp();
	}
}
