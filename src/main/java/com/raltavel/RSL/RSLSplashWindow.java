package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Splash window for the app. States describes what is state is in. It then determines the actions
 * for drawing and processing input based on that state.
 */
public abstract class RSLSplashWindow extends RSLScreenWindow {
	// ------------------------------------------------------
	// final constants
	protected static final int NONE = -1;
	protected static final int INTRO = 0; 				// splash screen and intro sequence
	protected static final int LAUNCH_THREAD = 1;	// launching main app 
	protected static final int LOADED = 4;			// loaded, but not active
	protected static final int LOCKED = 5;			// locked app
	
	// ------------------------------------------------------
	// static variables
	protected static int WHITE_FLASH_LENGTH;
	protected static int state = NONE;
	public static IntroSequence introSequence;
	
	public static int launchSteps;					// how long does the text animation for "Launching" take.. in number of steps

	// ------------------------------------------------------
	// members
	protected RSLScreenWindow targetWindow;
	protected int fadeInThemeId = NONE;
	private int oldGameTimerRate;

	// ------------------------------------------------------
	public RSLSplashWindow(int launchSteps) {
		this(launchSteps, NONE);
	}

	// ------------------------------------------------------
	public RSLSplashWindow(int launchSteps, int targetWindowId) {
		this(launchSteps, NONE, targetWindowId);
	}
	
	// ------------------------------------------------------
	public RSLSplashWindow(int launchSteps, int fadeInThemeId, int targetWindowId) {
		super(targetWindowId);
		
		RSLSplashWindow.launchSteps = launchSteps;
		this.fadeInThemeId = fadeInThemeId;
		
		introSequence = new RSLIntroSequence();

		// switch to the splash timer rate, remembering the old one
		oldGameTimerRate = RSLMainApp.getGameTimerRate();
		RSLMainApp.updateGameTimerRate(30);				
		// give the gc() a chance to do it's job
		System.gc();
	}
	
	// ------------------------------------------------------
	public void advanceToLaunching(){
		if (introSequence != null && state == INTRO){
			introSequence.skip();
			switchToLaunching();
		}
	}
	
	// ------------------------------------------------------
	// ------------------------------------------------------
	public abstract void launch();

	// ------------------------------------------------- -----
	@Override
	public void draw(Canvas g, Paint paint){
		if(state == NONE){
			switchToIntro();
		}

		// ------------------------------------------------------
		// Draw splash
		// ------------------------------------------------------
		paint.setColor(Color.BLACK);
		RSLPen.fillRect(g, paint, 0, 0, getWidth(), getHeight());
		
		// update our splash movie
		if (introSequence.update() == false
				&& state == INTRO){
			switchToLaunching();
		}

		// draw the intro sequence
		introSequence.setAlpha(255);
		introSequence.draw(g, paint);
	}

	// ------------------------------------------------------
	public RSLScreenWindow getTargetWindow() {
		return targetWindow;
	}

	// ------------------------------------------------------
	protected void handleThemeOnActivate() {
	}

	// ------------------------------------------------------
	protected void handleThemeOnDeactivate() {
	}
	// ------------------------------------------------------
	@Override
	public boolean onKeyDownMainThread(int keyCode, KeyEvent event) {
		boolean handled = false;

		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Process.killProcess(Process.myPid());
			handled = true;
			break;
		}

		// call down if we havent handled it
		if (handled == false){
			handled = super.onKeyDownMainThread(keyCode, event);
		}

		return handled;
	}

	// ------------------------------------------------------
	@Override
	public void onShowInDrawThread() {
		introSequence.init();
	}
	
	// ------------------------------------------------------
	@Override
	public boolean onTouchEventMainThread(MotionEvent event){
		advanceToLaunching();
		
		return true;
	}
	
	// ------------------------------------------------------
	@Override
	public void onTransitionOutComplete() {
		introSequence.recycle();
	}

	// ------------------------------------------------------
	// Screen windows to launch next
	// ------------------------------------------------------
	public void setTargetWindow(RSLScreenWindow target) {
		this.targetWindow = target;
	}

	// ------------------------------------------------------
	protected void switchToApp() {
		state = LOADED;

		if (fadeInThemeId >= 0
				&& !RSLMainApp.themeManager.expectedToBePlaying(fadeInThemeId)) {
			RSLMainApp.themeManager.fadeIn(fadeInThemeId, 15, 75);
		}

		RSLMainApp.updateGameTimerRate(oldGameTimerRate);		// restore old rate

		if (targetWindow.isOpenGL() == true){
			RSLMainApp.switchToWindow(targetWindow);
		}
		else {
			RSLMainApp.fadeToWindow(targetWindow, 15);
		}
	}

	// ------------------------------------------------------
	public void switchToFadeSplashOut() {
		if(RSLDebug.userProtected && !RSLDebug.isValidUser()){
			state = LOCKED;
		} else {
			switchToApp();
		}
	}

	// ------------------------------------------------------
	public void switchToIntro(){
		state = INTRO;
	}

	// ------------------------------------------------------
	public void switchToLaunching(){
		state = LAUNCH_THREAD;
		// do the launch in a new thread
		new LaunchThread().start();

		// reset the launching progress
		introSequence.setValue(0);
		introSequence.setMinValue(0);
		introSequence.setMaxValue(launchSteps);
	}
	
}
