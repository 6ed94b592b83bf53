/*
 * Abstract scene for a loading screen. It plays a GameSceneImpl intro, then a loading phase whose
 * progress runs from 0 to loadSteps, and finally leaves for nextWindow. The static state starts at
 * NEW, becomes READY on the first draw, becomes RUNNING when the intro ends or a touch skips it,
 * and becomes EXITING in leave. The constructor sets the game timer rate to 30, and leave restores
 * the rate saved at construction. After the transition out, onFirstRun shows the review,
 * lite-version and announcement prompts once per process.
 */
package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class GameScreen extends Scene {

    protected final static int STATE_NEW = -1;
    protected final static int STATE_READY = 0;
    protected final static int STATE_RUNNING = 1;
    protected final static int STATE_EXITING = 4;
    protected final static int STATE_EXITED = 5;
    /**
     * Static, so the most recently constructed screen sets it for all screens.
     */
    public static int loadSteps;
    protected static int flags;
    public static boolean firstRun = true;
    /**
     * Static and shared by all instances; each constructor resets it to STATE_NEW.
     */
    protected static int state = STATE_NEW;
    protected Scene nextWindow;
    protected int themeId = -1;
    /**
     * Timer rate in effect before this screen raised it to 30; leave puts it back.
     */
    private int savedGameTimerRate;
    public static GameSceneImpl currentScene;

    public GameScreen(int loadSteps) {
        this(loadSteps, -1, -1);
    }

    public GameScreen(int loadSteps, int layoutId) {
        this(loadSteps, -1, layoutId);
    }

    /**
     * A themeId of -1 means leave fades no music track; layoutId is passed to Scene.
     */
    public GameScreen(int loadSteps, int themeId, int layoutId) {
        super(layoutId);
        GameScreen.loadSteps = loadSteps;
        this.themeId = themeId;
        state = STATE_NEW;
        currentScene = new GameSceneImpl();
        savedGameTimerRate = RSLMainApp.getGameTimerRate();
        RSLMainApp.updateGameTimerRate(30);
        System.gc();
    }

    @Override
    public void onSizeChanged(int w, int h) {
        currentScene.layOut();
    }

    /**
     * Clears the screen to opaque black, then advances the scene. When update returns false while
     * still READY, the intro has ended and loading starts. Because startLoading moves the state to
     * RUNNING, this happens only once.
     */
    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        if (state == STATE_NEW) {
            startIntro();
        }

        paint.setColor(0xFF000000);
        DrawUtils.fillRect(canvas, paint, 0, 0, getWidth(), getHeight());

        if (!currentScene.update() && state == STATE_READY) {
            startLoading();
        }

        currentScene.setAlpha(255);
        currentScene.draw(canvas, paint);
    }

    public void setNextWindow(Scene nextWindow) {
        this.nextWindow = nextWindow;
    }

    public abstract void loadResources();

    @Override
    public boolean dispatchKey(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                RSLMainApp.app.kill();
                return true;
            default:
                return super.dispatchKey(keyCode, keyEvent);
        }
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        skipIntro();
        return true;
    }

    /**
     * Lays out only once the screen width is known; otherwise onSizeChanged does it later.
     */
    @Override
    public void onActivate() {
        if (RSLMainApp.SCREEN_WIDTH > 0) {
            currentScene.layOut();
        }
    }

    public void startIntro() {
        state = STATE_READY;
    }

    public void skipIntro() {
        if (currentScene != null && state == STATE_READY) {
            currentScene.skipIntro();
            startLoading();
        }
    }

    /**
     * The state is set first so the READY checks in onDraw and skipIntro fail from now on.
     * Progress is then reset to 0 with a range of 0 to loadSteps.
     */
    public void startLoading() {
        state = STATE_RUNNING;
        new TimerThread().start();
        currentScene.setValue(0);
        currentScene.setMinValue(0);
        currentScene.setMaxValue(loadSteps);
    }

    protected void onEnter2() {

    }

    protected void onExit2() {

    }

    public void requestExit() {
        leave();
    }


    /**
     * nextWindow must have been set with setNextWindow before this runs. The theme track is faded
     * only if it is not already active. OpenGL windows are switched to directly, and other windows
     * fade in over 15, or 0 on restricted devices.
     */
    protected void leave() {
        state = STATE_EXITING;
        if (themeId >= 0 && !com.raltavel.RSL.RSLMainApp.themeManager.isTrackActive(themeId)) {
            com.raltavel.RSL.RSLMainApp.themeManager.setTrackFade(themeId, 15, 75);
        }

        RSLMainApp.updateGameTimerRate(savedGameTimerRate);

        if (nextWindow.isOpenGL()) {
            RSLMainApp.switchToWindow(nextWindow);
        } else {
            RSLMainApp.fadeToWindow(nextWindow, DeviceConfig.isRestricted() ? 0 : 15);
        }
    }

    public Scene getNextWindow() {
        return nextWindow;
    }

    /**
     * firstRun is static, so the review, lite and announcement prompts run once per process
     * however many screens are created, and in that order.
     */
    public void onFirstRun() {
        if (firstRun) {
            RSLMainApp.settings.showRequestReviewIfNeeded();
            if (RSLMainApp.app.wantsShowLiteVersionOnLaunch() && RSLMainApp.app.isLiteVersion()) {
                RSLMainApp.app.showLiteDialog();
            }
            RSLMainApp.settings.showAnnouncementIfNeeded();
            firstRun = false;
        }
    }

    @Override
    public void onTransitionOutComplete() {
        onFirstRun();
        currentScene.recycle();

    }
}
