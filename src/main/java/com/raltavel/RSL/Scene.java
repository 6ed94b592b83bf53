/*
 * Base class for one screen: its default hooks do nothing or return false, and update returns
 * true, so a subclass overrides only what it needs. The entry points onKeyDown, onKeyUp, onTouch,
 * dispatchKeyWithCode and dispatchTouch take RSLMainApp.lock and forward to an overridable
 * handler. Those handlers therefore never run alongside other code holding that lock. activate and
 * deactivate switch the active flag under the same lock. Private helpers build a smoothed stroke
 * in a Path, which exists only after init has run.
 */
package com.raltavel.RSL;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base scene with input, drawing and lifecycle hooks that subclasses override.
 */

public class Scene {
	/**
	 * Minimum movement in pixels on either axis before extendStroke adds a segment.
	 */
	private static final float TOUCH_SLOP = 4;
	private float lastX, lastY;
	private Path path;
	private Paint paint;
	private PathEffect pathEffect;
	private float strokeWidth;
	/**
	 * volatile so that isActive can read it without taking the lock that activate and deactivate
	 * hold while writing it.
	 */
	protected volatile boolean active = false;

	public Scene () {
		this(-1);
	}

	public Scene(int layoutId) {
		// The stroke helpers dereference path, so init must run before any of them.
		path = null;
		this.layoutId = layoutId;
	}

	/**
	 * Starts a new stroke by clearing the previous one, and records the point that extendStroke
	 * measures from.
	 */
	private void startStroke(float x, float y) {
		path.reset();
		path.moveTo(x, y);
		lastX = x;
		lastY = y;
	}
	
	private void extendStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        
        // Example: last point (0,0), new point (3,3): both deltas are under 4, so the point is
        // dropped and the last point stays (0,0). New point (10,2): dx is 10, so a curve is added.
        if (dx >= TOUCH_SLOP || dy >= TOUCH_SLOP) {
            // Uses the last point as control and ends at the midpoint, e.g. from (0,0) to (10,2)
            // the curve ends at (5,1), which gives a smooth chain of curves.
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }
	
	/**
	 * The curves stop at midpoints, so this straight segment closes the gap to the last accepted
	 * point.
	 */
	private void lineToLast() {
		path.lineTo(lastX, lastY);		
	}
	
	/**
	 * Open outline through (4,0), (0,-4), (12,0) and (0,4): an arrowhead pointing along +x, 12
	 * pixels long and 8 high.
	 */
	private static Path createMarkerPath() {
		int w = 4;
		Path p = new Path();			
	    p.moveTo(w, 0);			    
	    p.lineTo(0, -w);					    
	    p.lineTo(3*w, 0);					    
	    p.lineTo(0, w);					    
		return p;
	}
	
	private void init() {
		path = new Path();
		
		paint = new Paint();
		paint.setColor(Color.RED);
	}
	
	public void onAccelerometerChanged(float x, float y, float z) {
	}

	public void onOrientationChanged(float x, float y, float z) {
	}
	
	public void onSizeChanged(int nWidth, int nHeight) {
	}

	public void onDraw(Canvas canvas, Paint paint) {
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public boolean dispatchKeyWithCode(int keyCode, int unicode, KeyEvent msg) {
		synchronized (RSLMainApp.lock) {
			return handleKeyWithCode(keyCode, unicode, msg);
		}
	}	

	public boolean dispatchKey(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean dispatchTouch(MotionEvent motionEvent) {
		synchronized(RSLMainApp.lock) {
			return handleTouch(motionEvent);
		}
	}	

	public void draw(Canvas canvas, Paint paint) {
		onDraw(canvas, paint);		
	}

	public boolean isOpenGL() {
		return false;
	}	

	public boolean handleKey(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean handleKeyWithCode(int keyCode, int unicode, KeyEvent msg) {
		return false;
	}

	public boolean handleTouch(MotionEvent motionEvent) {
		return false;
	}

	public boolean onCreateMenu(Menu menu) {
		return false;
	}

	/**
	 * Routes to dispatchKey, while onKeyUp routes to handleKey, so subclasses must override the
	 * matching method for each direction.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		synchronized(RSLMainApp.lock) {
			return dispatchKey(keyCode, event);
		}
	}

	public boolean onTouch(MotionEvent motionEvent) {
		synchronized(RSLMainApp.lock) {
			return onTouchEvent(motionEvent);
		}
	}

	public void onActivate() {		
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		synchronized(RSLMainApp.lock) {
			return handleKey(keyCode, event);
		}
	}

	public boolean onTouchEvent(MotionEvent motionEvent) {
		return false;
	}

	public void onDeactivate() {
	}

	public void onTouchMotion(MotionEvent event) {
	}

	public void onDrawGL(GL10 gl) {		
	}

	/**
	 * onActivate runs while active is still false, so isActive reports false inside it.
	 */
	public void activate() {
		synchronized (RSLMainApp.lock) {
			onActivate();
			active = true;
		}
	}

	public void deactivate() {
		synchronized(RSLMainApp.lock) {
			// Cleared before onDeactivate, so isActive already reports false inside the hook.
			active = false;
			onDeactivate();
		}
	}

	public boolean isActive() {
		return active;
	}

	public void onTransitionOutComplete() {
	}

	public void onTransitionInComplete() {		
	}

	public void onStartTransitionIn() {		
	}
	
	public boolean update() {
		return true;
	}

	public int getWidth() {
		// Size comes from the app-wide surface view, not from anything held by this scene.
		return RSLMainApp.app.surfaceView.getWidth();
	}

	public int getHeight() {
		return RSLMainApp.app.surfaceView.getHeight();
	}
	
	protected int layoutId;

}
