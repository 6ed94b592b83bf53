/*
 * Runs the gameplay screen: it keeps the display awake while shown and hands each frame's update
 * and draw to GameEngine. D-pad, back-key and touch input are routed by the current
 * GameEngine.gameState to Player moves, block pickup or release, power-ups, pause and resume, or a
 * return to the title window. Touch gestures record the start point on ACTION_DOWN and classify
 * the move on ACTION_UP, using pixel thresholds computed in onShow from the screen density.
 */
package com.raltavel.fastFoodMayhemLite;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.raltavel.RSL.RSLDebug;
import com.raltavel.RSL.RSLKeyEvent;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.RSLMotionEvent;
import com.raltavel.RSL.RSLScreenWindow;

/**
 * Screen for actually playing the game
 */

public class GameWindow extends RSLScreenWindow {

    //helps deal with touch events
    final int TAP_THRESHOLD_DIP = 10;
    /**
     * Swipe length in dip that counts as one extra column of movement.
     */
    final int SLIDE_DX_DENOM_DIP = 87;
    /**
     * Pixel value set in onShow, rounded to the nearest pixel; at density 2.0 it is
     * (int)(10*2+0.5) = 20 px, and SLIDE_DX_DENOM is (int)(87*2+0.5) = 174 px.
     */
    int TAP_THRESHOLD;
    int SLIDE_DX_DENOM;
    int touchStartX, touchStartY;

    {
        // Queueing is turned on in the instance initializer so it is in effect from construction
        // onward.
        startQueueingKeyEvents();
        startQueueingTouchEvents();
    }

    public void onShow() {
        RSLMainApp.app.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        final float scale = RSLMainApp.app.getResources().getDisplayMetrics().density;
        TAP_THRESHOLD = (int) (TAP_THRESHOLD_DIP * scale + 0.5f);
        SLIDE_DX_DENOM = (int) (SLIDE_DX_DENOM_DIP * scale + 0.5f);

        // The pixel thresholds are set before the base class shows the window, so touch handling
        // never sees stale values.
        super.onShow();
    }

    public void onHide() {
        RSLMainApp.app.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onHide();
    }

    //called on down key event and only when key is not pressed currently
    public boolean onKeyDownDrawThread(int keyCode, RSLKeyEvent msg) {
        switch (keyCode) {
            //bail the blocks
            case KeyEvent.KEYCODE_DPAD_UP:
                if (GameEngine.gameState == GameEngine.PLAYING) {
                    Player.releaseBlocks(false);
                }
                break;

            //pick up blocks
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (GameEngine.gameState == GameEngine.PLAYING) {
                    Player.getBlocks();
                }
                break;

            //move left
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (GameEngine.gameState == GameEngine.PLAYING) {
                    Player.move(-1);
                }
                break;

            //move right
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (GameEngine.gameState == GameEngine.PLAYING) {
                    Player.move(1);
                }
                break;

        }

        // Every key, handled or not, is still passed on to the base class.
        return (super.onKeyDownDrawThread(keyCode, msg));
    }

    //called on up key event
    public boolean onKeyUpDrawThread(int keyCode, RSLKeyEvent msg) {
        switch (keyCode) {
            // The center key has three meanings: in GAME_OVER it returns to the title, in PAUSED
            // it resumes, and in PLAYING it uses a power-up.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (GameEngine.gameState == GameEngine.GAME_OVER) {
                    RSLMainApp.switchToWindow(fastFoodMayhemAndroid.mTitleWindow);
                } else if (GameEngine.gameState == GameEngine.PAUSED) {
                    GameEngine.resume();
                } else if (GameEngine.gameState == GameEngine.PLAYING) {
                    Utilities.usePowerUp();
                }
                break;
        }
        if (RSLDebug.debugging) {
        }

        return (super.onKeyUpDrawThread(keyCode, msg));
    }

    //back key handling on the main thread
    public boolean onKeyDownMainThread(int keyCode, KeyEvent msg) {
        boolean handled = false;

        switch (keyCode) {
            //back key pressed
            case KeyEvent.KEYCODE_BACK:
                if (GameEngine.gameState == GameEngine.PLAYING) {
                    GameEngine.pause();
                } else if (GameEngine.gameState == GameEngine.GAME_OVER) {
                    RSLMainApp.switchToWindow(fastFoodMayhemAndroid.mTitleWindow);
                } else {
                    RSLMainApp.app.startActivity(new Intent(RSLMainApp.app, EndGameDialog.class));
                }
                handled = true;
                break;
        }

        // Only the back key is reported as consumed; every other key returns false.
        return handled;
    }


    @Override
    public boolean onTouchEventDrawThread(RSLMotionEvent event) {

        int x = Math.round(event.getX());
        int y = Math.round(event.getY());
        final int touchEvent = event.getAction();

        if (GameEngine.gameState == GameEngine.GAME_OVER) {
            if (touchEvent == MotionEvent.ACTION_UP) {
                RSLMainApp.switchToWindow(fastFoodMayhemAndroid.mTitleWindow);
                return true;
            }
        } else if (GameEngine.gameState == GameEngine.PAUSED) {
            if (touchEvent == MotionEvent.ACTION_UP) {
                GameEngine.resume();
                return true;
            }
        } else if (GameEngine.gameState == GameEngine.PLAYING) {
            // The values are computed before the DOWN update below but are only read on UP. Start
            // minus current gives about 90 for a leftward drag, -90 for rightward, 0 for upward
            // and ±180 for downward. Angles in the gaps, such as 40, do nothing.
            final int angle = (int) Math.toDegrees(Math.atan2(touchStartX - x, touchStartY - y));
            final int dx = touchStartX - x;
            final int dy = touchStartY - y;

            if (touchEvent == MotionEvent.ACTION_DOWN) {
                touchStartX = x;
                touchStartY = y;
            }

            if (touchEvent == MotionEvent.ACTION_UP) {
                // A release within 20 px at density 2.0 on both axes counts as a tap.
                if (Math.abs(dx) < TAP_THRESHOLD && Math.abs(dy) < TAP_THRESHOLD) {//TAP
                    Utilities.usePowerUp();
                } else {
                    if (angle < 125 && angle > 55) {//left
                        // Integer division truncates. A 400 px left drag at denominator 174 gives
                        // -2, so the player moves 2 columns; a 100 px drag gives 0, which min
                        // lifts to at least -1.
                        int moveAmount = Math.min(-1, -dx / SLIDE_DX_DENOM);
                        Player.move(moveAmount);
                    } else if (angle > -125 && angle < -55) {//right
                        int moveAmount = Math.max(1, -dx / SLIDE_DX_DENOM);
                        Player.move(moveAmount);
                    } else if ((angle > -215 && angle < -145) || (angle < 215 && angle > 145)) {//down
                        Player.getBlocks();
                    } else if (angle > -35 && angle < 35) {//up
                        Player.releaseBlocks(false);
                    }
                }
            }
        }

        // In PLAYING, and for non-UP events in the other states, the event goes on to the base
        // class.
        return super.onTouchEventDrawThread(event);
    }


    @Override
    public boolean update() {
        GameEngine.update();
        // The update always reports true.
        return true;
    }

    @Override
    public void draw(android.graphics.Canvas inCanvas, android.graphics.Paint inPaint) {
        GameEngine.draw(inCanvas, inPaint);
    }

    //accelerometer is not used
    @Override
    public void onAccelerometer(float inDx, float inDy, float inDz) {
    }
}
