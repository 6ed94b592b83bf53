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
    public static int levelId;
    protected static int flags;
    public static boolean firstRun = true;
    protected static int state = STATE_NEW;
    protected Scene nextWindow;
    protected int themeId = -1;
    private int savedGameTimerRate;
    public static GameSceneImpl currentScene;

    public GameScreen(int level) {
        this(level, -1, -1);
    }

    public GameScreen(int level, int layoutId) {
        this(level, -1, layoutId);
    }

    public GameScreen(int level, int tId, int layoutId) {
        super(layoutId);
        levelId = level;
        themeId = tId;
        state = STATE_NEW;
        currentScene = new GameSceneImpl();
        savedGameTimerRate = RSLMainApp.getGameTimerRate();
        RSLMainApp.updateGameTimerRate(30);
        System.gc();
    }

    @Override
    public void onSizeChanged(int w, int h) {
        currentScene.onInit();
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        if (state == STATE_NEW) {
            lineToLast();
        }

        paint.setColor(0xFF000000);
        DrawUtils.fillRect(canvas, paint, 0, 0, getWidth(), getHeight());

        if (!currentScene.isReady() && state == STATE_READY) {
            init();
        }

        currentScene.setSpeed(255);
        currentScene.draw(canvas, paint);
    }

    public void setNextWindow(Scene nextWindow) {
        this.nextWindow = nextWindow;
    }

    public abstract void runFrame();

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
        createMarkerPath();
        return true;
    }

    @Override
    public void onActivate() {
        if (RSLMainApp.SCREEN_WIDTH > 0) {
            currentScene.onInit();
        }
    }

    public void lineToLast() {
        state = STATE_READY;
    }

    public void createMarkerPath() {
        if (currentScene != null && state == STATE_READY) {
            currentScene.onStart();
            init();
        }
    }

    public void init() {
        state = STATE_RUNNING;
        new TimerThread().start();
        currentScene.setLevel(0);
        currentScene.setScore(0);
        currentScene.setLives(levelId);
    }

    protected void onEnter2() {

    }

    protected void onExit2() {

    }

    public void requestExit() {
        leave();
    }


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
        currentScene.onResume();

    }
}
