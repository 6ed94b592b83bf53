/*
 * A base screen that subclasses extend by overriding its empty hooks for drawing, input and
 * lifecycle. Input arrives on the main thread and is first offered to the MainThread hooks. If no
 * hook handles it and queueing is on for that kind of input, a pooled copy is added to a shared
 * queue under a static lock. processEventQueue, run on the draw thread, drains that queue and
 * calls the DrawThread hooks. isVisible needs both show() and showInDrawThread(). The
 * startQueueing methods create the pools and the queue, so they must run before any event can be
 * queued.
 */
package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class RSLScreenWindow {

	/**
	 * Static, so every screen shares one lock. It guards the queue and the activate and free calls
	 * on the pools, which the main thread and the draw thread both use.
	 */
	private static final Object eventLock = new Object();

	protected RSLPool<RSLMotionEvent> motionEventPool;
	protected RSLPool<RSLKeyEvent> keyEventPool;
	/**
	 * Holds key and motion events together in arrival order. Each entry stays taken from its pool
	 * until processEventQueue frees it.
	 */
	protected ArrayList<RSLPoolObject> eventQueue;

	protected boolean drawThreadRunning = false;
	protected boolean layoutLoaded = false;
	protected boolean queueingTouch = false;
	protected boolean queueingKey = false;
	protected boolean queueingTrackball = false;
	
	protected int layoutId;

	public RSLScreenWindow() {
		this(-1);
	}
	
	public RSLScreenWindow(final int _layoutId) {
		layoutId = _layoutId;
	}
	
	public void draw(final Canvas _canvas, final Paint _paint) {		
	}
	
	public void drawBackground(final Canvas _canvas, final Paint _paint) {
	}
	
	/**
	 * When gesture debugging is on and a path exists, the phase drops by one on each frame, so the
	 * dashes appear to crawl along the path. The dash shape is stamped every 12 pixels and rotated
	 * to follow the path.
	 */
	public void drawForeground(final Canvas _canvas, final Paint _paint) {
	
		if ((RSLDebug.showGestures) && (gesturePath != null)) {
			phase = phase - 1;		      
			gesturePathEffect = new PathDashPathEffect(makePathDash(), 12, phase, PathDashPathEffect.Style.ROTATE);	
			mPaint.setPathEffect(gesturePathEffect);
			_canvas.drawPath(gesturePath, mPaint);
		}		
	}
	
	public void onHide() {
	}
	
	public void onHideInDrawThread() {
	}

	public int getHeight() {
		return RSLMainApp.app.surfaceView.getHeight();
	}
	
	public int getWidth() {
		return RSLMainApp.app.surfaceView.getWidth();
	}
	
	/**
	 * Clears both flags, so isVisible turns false. Queued events are dropped only by
	 * hideInDrawThread.
	 */
	public void hide() {
		onHide();
		layoutLoaded = false;
		drawThreadRunning = false;
	}

	/**
	 * Any events still queued are discarded here without being dispatched.
	 */
	public void hideInDrawThread() {
		drawThreadRunning = false;
		onHideInDrawThread();
		if (eventQueue != null)
			eventQueue.clear();
	}
	
	public boolean isOpenGL() {
		return false;
	}

	public boolean isVisible() {
		return (drawThreadRunning && layoutLoaded);
	}

	public void onAccelerometer(final float _x, final float _y, final float _z) {
		
	}
	
	public boolean onKeyDownMainThread(final int _keyCode, final KeyEvent _event) {
		return false;
	}
		
	public boolean onKeyUpMainThread(final int _keyCode, final KeyEvent _event) {
		return false;
	}
		
	public boolean onKeyDownDrawThread(final int _keyCode, final RSLKeyEvent _event) {
		return false;
	}
		
	public boolean onKeyUpDrawThread(final int _keyCode, final RSLKeyEvent _event) {
		return false;
	}
	
	public boolean onKeyMultipleMainThread(final int _keyCode, final int _repeatCount, final KeyEvent _event) {
		return false;
	}
	
	public boolean onKeyMultipleDrawThread(final int _keyCode, final int _repeatCount, final RSLKeyEvent _event) {
		return false;
	}

	public void onOrientation(final float _azimuth, final float _pitch, final float _roll) {
	
	}
	
	public boolean onPrepareOptionsMenu(final Menu _menu) {
		return false;
	}
	
	public void onShow() {	
	}
	
	public void onShowInDrawThread() {
	}
	
	public void onStartTransitionIn() {
	}
	
	public boolean onTouchEventMainThread(final MotionEvent _event) {
		return false;
	}

	public boolean onTouchEventDrawThread(final RSLMotionEvent _event) {
		return false;
	}
	
	public boolean onTrackballEventMainThread(final MotionEvent _event) {
		return false;
	}
	
	public boolean onTrackballEventDrawThread(final RSLMotionEvent _event) {
		return false;
	}
	
	public void onTransitionInComplete() {
	}
	
	public void onTransitionOutComplete() {
	}
	
	public void onWindowResize(final int _width, final int _height) {
	}
	
	/**
	 * Drawing happens in this order so the debug gesture overlay from drawForeground ends up on
	 * top of the screen's own drawing.
	 */
	public void paint(final Canvas _canvas, final Paint _paint) {
		drawBackground(_canvas, _paint);
		draw(_canvas, _paint);
		drawForeground(_canvas, _paint);
	}
	
	public void paint(final GL10 _gl) {
	}

	/**
	 * Returns true when the key counts as consumed. A queued key normally reports true, but menu
	 * and volume keys are queued and still report false, so the system keeps its own handling of
	 * them. For example, a volume-up press reaches both the draw-thread hook and the system volume
	 * control.
	 */
	public boolean processKeyDown(final int _keyCode, final KeyEvent _event) {

		boolean result = false;
		result = onKeyDownMainThread(_keyCode, _event);
		if ((result == false) && queueingKey) {
			synchronized (eventLock) {
				final RSLKeyEvent event = keyEventPool.activateOrGrow();
				event.reset(_event);
				eventQueue.add(event);
				if ( ((_keyCode == KeyEvent.KEYCODE_MENU) || 
					  (_keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || 
					  (_keyCode == KeyEvent.KEYCODE_VOLUME_UP)) ) {
					;
					result = false;
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Follows the same queueing rules as processKeyDown, including letting menu and volume keys
	 * pass through.
	 */
	public boolean processKeyUp(final int _keyCode, final KeyEvent _event) {

		boolean result = false;
		result = onKeyUpMainThread(_keyCode, _event);
		if ((result == false) && queueingKey) {
			synchronized (eventLock) {
				final RSLKeyEvent event = keyEventPool.activateOrGrow();
				event.reset(_event);
				eventQueue.add(event);
				if ( ((_keyCode == KeyEvent.KEYCODE_MENU) || 
					  (_keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || 
					  (_keyCode == KeyEvent.KEYCODE_VOLUME_UP)) ) {
					;
					result = false;
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Follows the same rules for repeated keys. Only the event is copied, not _repeatCount; the
	 * draw thread reads the repeat count back from the copied event.
	 */
	public boolean processKeyMultiple(final int _keyCode, final int _repeatCount, final KeyEvent _event) {

		boolean result = false;
		result = onKeyMultipleMainThread(_keyCode, _repeatCount, _event);
		if ((result == false) && queueingKey) {
			synchronized (eventLock) {
				final RSLKeyEvent event = keyEventPool.activateOrGrow();
				event.reset(_event);
				eventQueue.add(event);
				if ( ((_keyCode == KeyEvent.KEYCODE_MENU) || 
					  (_keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || 
					  (_keyCode == KeyEvent.KEYCODE_VOLUME_UP)) ) {
					;
					result = false;
				} else {
					result = true;
				}
			}
		}
		return result;
	}
		
	/**
	 * Passing true to reset marks the event as touch, and processEventQueue uses that mark to
	 * choose between the touch and trackball hooks. Every queued touch reports true.
	 */
	public boolean processTouchEvent(final MotionEvent _event) {
	
		boolean result = false;
		result = onTouchEventMainThread(_event);
		if ((result == false) && queueingTouch) {
			synchronized (eventLock) {
				final RSLMotionEvent event = motionEventPool.activateOrGrow();
				event.reset(_event, true);
				eventQueue.add(event);	
				result = true;
			}
		}
		return result;
	}

	/**
	 * Passing false marks the event as trackball input, so the draw thread sends it to
	 * onTrackballEventDrawThread.
	 */
	public boolean processTrackballEvent(final MotionEvent _event) {
        
		boolean result = false;
		result = onTrackballEventMainThread(_event);
		if ((result == false) && queueingTrackball) {
			synchronized (eventLock) {
				final RSLMotionEvent event = motionEventPool.activateOrGrow();
				event.reset(_event, false);
				eventQueue.add(event);	
				result = true;
			}
		}
		return result;
	}
	
	public void show() {
		layoutLoaded = true;		
		onShow();
	}
	
	/**
	 * The guard means onShowInDrawThread runs only once until hideInDrawThread resets the flag.
	 */
	public void showInDrawThread() {
		if (!drawThreadRunning) {
			onShowInDrawThread();
			drawThreadRunning = true;
		}
	}
	
	public void startQueueingKeyEvents() {
		keyEventPool = new RSLPool<RSLKeyEvent>(new RSLKeyEvent(), 5);
		if (eventQueue == null)
			eventQueue = new ArrayList<RSLPoolObject>();
		queueingKey = true;
	}
		
	public void startQueueingTouchEvents() {
		// Touch and trackball events share a single motion pool, so whichever start method runs
		// first creates it.
		if (motionEventPool == null)
			motionEventPool = new RSLPool<RSLMotionEvent>(new RSLMotionEvent(), 10);
		if (eventQueue == null)
			eventQueue = new ArrayList<RSLPoolObject>();
		queueingTouch = true;
	}
	
	public void startQueueingTrackballEvents() {
		if (motionEventPool == null) 
			motionEventPool = new RSLPool<RSLMotionEvent>(new RSLMotionEvent(), 10);
		if (eventQueue == null)
			eventQueue = new ArrayList<RSLPoolObject>();
		queueingTrackball = true;
	}
	
	public boolean update() {
		return true;
	}

	/**
	 * The lock is held only while an entry is removed or freed, never while a hook runs, so the
	 * main thread can keep queueing during a slow hook. Events queued during the drain are handled
	 * in the same call.
	 */
	public void processEventQueue() {
		
		boolean handled = false;							
		RSLPoolObject object = null;
		
		if (eventQueue != null) {
			while (eventQueue.size() > 0) {
				synchronized (eventLock) {
					object = eventQueue.remove(0);
				}
				if (object instanceof RSLMotionEvent) {
					final RSLMotionEvent event = (RSLMotionEvent) object;
					if (event.isTouch)
						handled = onTouchEventDrawThread(event);
					else
						handled =  onTrackballEventDrawThread(event);
					// The event goes back to the pool once its hook returns, so a hook must not
					// keep a reference to it.
					synchronized (eventLock) {
						motionEventPool.freeObject(object);
					}
						
				} else if (object instanceof RSLKeyEvent) {
					final RSLKeyEvent event = (RSLKeyEvent) object;
					final int keyCode = event.getKeyCode();
					switch (event.getAction()) {
					case KeyEvent.ACTION_DOWN:
						handled =  onKeyDownDrawThread(keyCode, event);	
						break;
					case KeyEvent.ACTION_UP:
						handled =  onKeyUpDrawThread(keyCode, event);
						break;
					case KeyEvent.ACTION_MULTIPLE:
						handled =  onKeyMultipleDrawThread(keyCode, event.getRepeatCount(), event);
						break;
					default:
						handled = false;
						break;
					}
					//	unhandled key events go back to the app
					if (!handled) {
						RSLMainApp.app.keyEventFromQueue(new KeyEvent(event.getAction(), event.getKeyCode()));
					}
					synchronized (eventLock) {
						keyEventPool.freeObject(object);
					}
				}
			}
		}
	}

	//	gesture code 
	private float phase;
	private PathEffect gesturePathEffect;
	private static final float TOUCH_TOLERANCE = 4;
	private Path gesturePath = null;
	private Paint mPaint;
	
	/**
	 * Created lazily, the first time gesture display is needed, with an opaque red paint.
	 */
	private void initGesturePath() {
		gesturePath = new Path();
		mPaint = new Paint();
		mPaint.setColor(0xFFFF0000);			
	}
	
	/**
	 * Builds the debug path from raw events only while RSLDebug.showGestures is set. Actions other
	 * than down, move and up are ignored.
	 */
	public void handleForGestureAccumulator(final MotionEvent _event) {

		if (RSLDebug.showGestures) {
			if (gesturePath == null)
				initGesturePath();
			
			float x = _event.getX();
			float y = _event.getY();
			
			switch (_event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touch_start(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					touch_move(x, y);
					break;
				case MotionEvent.ACTION_UP:
					touch_up();
					break;
			}
		}
	}

	/**
	 * The dash stamp is an arrow-like shape with points at (4,0), (0,-4), (12,0) and (0,4),
	 * pointing along the path.
	 */
	private static Path makePathDash() {
		final Path p = new Path();
		p.moveTo(4, 0);
		p.lineTo(0, -4);
		p.lineTo(12, 0);
		p.lineTo(0, 4);
		return p;
	}
	 
	/**
	 * The last point accepted into the path, which is used both for filtering movement and as the
	 * curve control point.
	 */
	private float prevX, prevY;

	/**
	 * A new touch-down discards the previous gesture.
	 */
	private void touch_start(final float _x, final float _y) {
		gesturePath.reset();
		gesturePath.moveTo(_x, _y);
		prevX = _x;
		prevY = _y;
	}
	
	/**
	 * A move is ignored unless it goes at least 4 pixels on either axis. An accepted move adds a
	 * quadratic curve through the previous point to the midpoint. For example, going from (10,10)
	 * to (16,12) gives dx=6, and the curve ends at (13,11).
	 */
	private void touch_move(final float _x, final float _y) {
		final float dx = Math.abs(_x - prevX);
		final float dy = Math.abs(_y - prevY);
		if ((dx >= TOUCH_TOLERANCE) || (dy >= TOUCH_TOLERANCE)) {
			gesturePath.quadTo(prevX, prevY, (	_x + prevX) / 2, 
												(_y + prevY) / 2);
			prevX = _x;
			prevY = _y;
		}
	}
	
	/**
	 * The path ends at the last accepted point, not at where the finger lifted.
	 */
	private void touch_up() {
		gesturePath.lineTo(prevX, prevY);
	}
}
