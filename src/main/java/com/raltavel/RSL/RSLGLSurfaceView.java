/*
 * Routes key, touch and trackball input from the GL surface to RSLMainApp.currentWindow, holding
 * RSLMainApp.lock around every call into that window, since the window is shared with the app's
 * own thread. Each handler falls back to the default GLSurfaceView handling when the app thread is
 * not alive or there is no current window. Touch input is also refused during a transition or when
 * the window is inactive. Touch moves are rate-limited by touchMoveRate through touchMoveTimer,
 * and an up or cancel reaches a window only if the down started there.
 */
package com.raltavel.RSL;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.raltavel.util.Stopwatch;

public class RSLGLSurfaceView
    extends GLSurfaceView
{
  private final SurfaceHolder surfaceHolder =
      // Returns the SurfaceHolder that provides access to the surface in which this view is displayed.
      getHolder();
  /**
   * Compared by reference on ACTION_UP/ACTION_CANCEL; a window switch between down and up makes
   * the up be swallowed.
   */
  private Scene touchEventWindow;             // window that received the last ACTION_DOWN
  private Stopwatch touchMoveTimer = new Stopwatch();
  private int touchMoveRate = 60;             // minimum timer interval between processed ACTION_MOVE events
  /**
   * Kept only by the renderer constructor; the other two constructors leave it null.
   */
  private GLRenderer renderer;

  public RSLGLSurfaceView(Context context,
                          AttributeSet attributeSet) {
    super(context, attributeSet);
  }
  public RSLGLSurfaceView(Context context) {
    super(context);
  }
  public RSLGLSurfaceView(Context context,
                          GLRenderer renderer) {
    super(context);
    setRenderer(renderer);                    // set its renderer to our instance of GLRenderer
                                              // the renderer does all the OpenGL ES drawing
    this.renderer = renderer;
  }

  public GLRenderer getRenderer() {
    return renderer;
  }

  public int getTouchMoveRate() {
    return touchMoveRate;
  }

  @Override
  // Process multiple key events
  public boolean onKeyMultiple(final int keyCode,
                               final int repeatCount,
                               final KeyEvent event) {
    boolean result;
    // The window gets the key first; because of the short-circuit ||, super.onKeyMultiple runs
    // only when the window returns false.
    if (RSLMainApp.app.isThreadAlive() &&
        (RSLMainApp.currentWindow != null)) {
      synchronized (RSLMainApp.lock) {
        result = RSLMainApp.currentWindow.dispatchKeyWithCode(keyCode,
                                                                 repeatCount,
                                                                 event) ||
                 super.onKeyMultiple(keyCode, repeatCount, event);
      }
    }
    else {
      result = super.onKeyMultiple(keyCode, repeatCount, event);
    }
    return result;
  }

  public boolean onPrepareOptionsMenu(final Menu menu) {
    boolean result;
    // Unlike the other handlers there is no thread-alive check; with no current window this
    // returns true.
    if (RSLMainApp.currentWindow != null) {
      synchronized (RSLMainApp.lock) {
        result = RSLMainApp.currentWindow.onCreateMenu(menu);
      }
    }
    else {
      result = true;
    }
    return result;
  }
  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    boolean result;
    // Any failed condition hands the event to the default view handling and nothing reaches the
    // window.
    if (RSLMainApp.app.isThreadAlive() &&
        (RSLMainApp.currentWindow != null) &&
        (RSLMainApp.transitionMgr == null) &&      // not doing a transition
        RSLMainApp.currentWindow.isActive()) {
      boolean doDispatch = true;
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchEventWindow = RSLMainApp.currentWindow;
            break;
        case MotionEvent.ACTION_MOVE:
            // If the timer is running and less than touchMoveRate has elapsed, the move is
            // dropped; otherwise the timer is stopped and reset and the move is dispatched. With
            // the default 60, a move at elapsed 40 is dropped and one at 70 is dispatched.
            if (touchMoveTimer.running) {
              if (touchMoveTimer.getElapsed() < touchMoveRate) {
                doDispatch = false;
              }
              else {
                touchMoveTimer.stop();
                touchMoveTimer.reset();
              }
            }
            else
              touchMoveTimer.reset();
            break;
        case MotionEvent.ACTION_CANCEL:             // handled the same way as ACTION_UP
        case MotionEvent.ACTION_UP:
            touchMoveTimer.stop();
            // dispatch only to the window where the ACTION_DOWN occurred
            if (RSLMainApp.currentWindow != touchEventWindow)
              return true;
            break;
      }

      // Down, up and cancel events always set doDispatch to true; only a throttled move clears it.
      if (doDispatch) {
        synchronized (RSLMainApp.lock) {
          RSLMainApp.currentWindow.dispatchTouch(event);
        }
      }

      // Sleeps the calling thread 20 ms after every handled touch event, including moves that were
      // dropped.
      SystemClock.sleep(20);
      result = true;
    }
    else {
      result = super.onTouchEvent(event);
    }
    return result;
  }
  @Override
  public boolean onTrackballEvent(final MotionEvent event) {
    boolean result;
    if (RSLMainApp.app.isThreadAlive() &&
        (RSLMainApp.currentWindow != null)) {
      synchronized (RSLMainApp.lock) {
        // Trackball events go to the window's onTouchEvent; super.onTrackballEvent runs only if
        // the window returns false.
        result = RSLMainApp.currentWindow.onTouchEvent(event) ||
                 super.onTrackballEvent(event);
      }
    }
    else {
      result = super.onTrackballEvent(event);
    }
    return result;
  }

  /**
   * Stored without checks and read on the next ACTION_MOVE.
   */
  public void setTouchMoveRate(final int value) {
    touchMoveRate = value;
  }
}
