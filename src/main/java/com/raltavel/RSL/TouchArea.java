/*
 * Tracks touches inside one rectangle and reports them to optional listeners. handleEvent splits
 * each MotionEvent by action and converts pointer positions into the area's local space, relative
 * to a parent rectangle and an offset. It then updates the touching flag: a down inside starts a
 * touch, an up inside ends it, and a move with no pointer inside cancels it. Drag and action
 * listeners hear downs and moves, release and action listeners hear ups, and only the action
 * listener hears cancels.
 */
package com.raltavel.RSL;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * Class to handle touch behavior.
 */
public class TouchArea {

	private static final int INVALID_POINTER_ID = -1;
	private Rect touchRect;
	private Rect parentRect;
	private boolean touching = false;
	private OnReleaseListener onReleaseListener;
	private OnDragListener onDragListener;
	private OnActionListener actionListener;
	private boolean offsetByParent;
	private Point touchOffset = new Point(0, 0);

	public interface OnReleaseListener {
		void onRelease(TouchArea b);
	}

	public interface OnDragListener {
		void onDrag(TouchArea b);
	}

	public interface OnActionListener {
		void onAction(TouchArea b, TouchAction action, int x, int y);
	}

	public enum TouchAction {
		DOWN, UP, CANCEL, MOVE
	}

	public TouchArea(int x, int y, int width, int height) {
		touchRect = GraphicsUtils.rectFromSize(x, y, width, height);
		// Without a given parent, coordinates are measured from the screen's top-left corner.
		parentRect = new Rect(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT);
	}

	public TouchArea(int x, int y, int width, int height, Rect globalRect) {
		touchRect = GraphicsUtils.rectFromSize(x, y, width, height);
		parentRect = globalRect;
	}

	public TouchArea(Rect rect) {
		touchRect = new Rect(rect);
		parentRect = new Rect(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT);
	}

	public TouchArea(Rect touchRect, Rect parentRect) {
		this.touchRect = new Rect(touchRect);

		// The parent rectangle is kept by reference, so setPosition also moves the caller's Rect,
		// while the touch rectangle is a copy.
		this.parentRect = parentRect;

	}

	public TouchArea(Rect touchRect, Rect parentRect, int xBias, int yBias) {
		// Grows the area by the bias on each side, so (10, 10, 50, 50) with bias 5 becomes (5, 5,
		// 55, 55).
		this.touchRect = new Rect(touchRect.left - xBias, touchRect.top - yBias, touchRect.right + xBias, touchRect.bottom + yBias);
		this.parentRect = parentRect;
	}

	public TouchArea(Rect touchRect, Rect parentRect, Point offset) {
		this.touchRect = new Rect(touchRect);
		this.parentRect = parentRect;
		this.touchOffset = offset;
	}

	private void handleDown(MotionEvent event, int pointerIndex) {
		if (pointerIndex != INVALID_POINTER_ID) {
			int x = getLocalX(event, pointerIndex);
			int y = getLocalY(event, pointerIndex);
			if (touchRect.contains(x, y)) {
				// A second down while a touch is already in progress, such as from another finger,
				// is reported as a move rather than a new down.
				if (touching) {
					notifyMove(x, y);
				} else {
					notifyDown(x, y);
				}
				touching = true;
			}
		}
	}

	private void handleUp(MotionEvent event, int pointerIndex) {
		if (pointerIndex != INVALID_POINTER_ID) {
			int x = getLocalX(event, pointerIndex);
			int y = getLocalY(event, pointerIndex);
			// An up outside the area, or with no touch in progress, is ignored.
			if (touchRect.contains(x, y) && touching) {
				touching = false;
				notifyUp(x, y);
			}
		}
	}

	private boolean handleMoveInside(MotionEvent event, int pointerIndex) {
		if (pointerIndex != INVALID_POINTER_ID) {
			int x = getLocalX(event, pointerIndex);
			int y = getLocalY(event, pointerIndex);
			if (touchRect.contains(x, y)) {
				notifyMove(x, y);
				return true;
			}
		}
		return false;
	}

	private int getLocalX(MotionEvent event, int pointerIndex) {
		// For example, raw x 150.4 with parent left 100 and offset x 10 rounds to 40; with
		// offsetByParent set and a viewport left of 20, the result is 60.
		return Math.round(event.getX(pointerIndex) - parentRect.left - touchOffset.x) + (offsetByParent ? Camera.viewport.left : 0);
	}

	private int getLocalY(MotionEvent event, int pointerIndex) {
		return Math.round(event.getY(pointerIndex) - parentRect.top - touchOffset.y) + (offsetByParent ? Camera.viewport.top : 0);
	}

	public void setPosition(int x, int y) {
		// Moving the parent rectangle shifts every later local coordinate, since touchRect is
		// measured against it.
		parentRect.offsetTo(x, y);
	}

	public void setOnReleaseListener(OnReleaseListener onClickListener) {
		this.onReleaseListener = onClickListener;
	}

	public void setOnDragListener(OnDragListener onDragListener) {
		this.onDragListener = onDragListener;
	}

	public void setActionListener(OnActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public void setOffsetByParent(boolean value) {
		this.offsetByParent = value;
	}

	public boolean isTouching() {
		return touching;
	}

	/**
	 * Passes a touch event on to this area's listeners.
	 * 
	 * @param event
	 *        The touch event to handle.
	 * @return Always false.
	 */
	public boolean handleEvent(MotionEvent event) {
		int action = event.getAction();
		// The bits above the low byte of the action hold the pointer index for pointer down and up
		// events; that index is turned into an id here and back into an index below.
		int pointerId = event.getPointerId(action >> 8);

		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				handleDown(event, event.findPointerIndex(pointerId));
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:

				handleUp(event, event.findPointerIndex(pointerId));
				break;

			case MotionEvent.ACTION_MOVE:

				// Handle all of the pointers on screen
				boolean moveInside = false;
				for (int i = 0; i < event.getPointerCount(); i++) {
					int id = event.getPointerId(i);

					// If the pointer isn't valid, don't handle it
					if (id == INVALID_POINTER_ID)
						continue;

					// Moves inside the area are reported even when no down started a touch, but
					// touching is not set here.
					if (handleMoveInside(event, i)) {
						moveInside = true;
					}
				}
				// touching is cleared and CANCEL is sent once every pointer has left the area.
				if (touching && !moveInside) {
					touching = false;
					cancel();
				}
		}

		return false;
	}

	public Rect getTouchRect() {
		return touchRect;
	}

	/**
	 * Call back and action down.
	 * 
	 * @param x
	 *        Where the action was.
	 * @param y
	 *        Where the action was.
	 */
	public void notifyDown(int x, int y) {
		if (onDragListener != null) {
			onDragListener.onDrag(this);
		}
		if (actionListener != null) {
			actionListener.onAction(this, TouchAction.DOWN, x, y);
		}
	}

	public int getLeft() {
		return touchRect.left;
	}

	/**
	 * Call back and action move.
	 * 
	 * @param x
	 *        Where the action was.
	 * @param y
	 *        Where the action was.
	 */
	public void notifyMove(int x, int y) {
		if (onDragListener != null) {
			onDragListener.onDrag(this);
		}
		if (actionListener != null) {
			actionListener.onAction(this, TouchAction.MOVE, x, y);
		}
	}

	public int getTop() {
		return touchRect.top;
	}

	/**
	 * Call back and action up.
	 * 
	 * @param x
	 *        Where the action was.
	 * @param y
	 *        Where the action was.
	 */
	public void notifyUp(int x, int y) {
		// The release listener is told before the action listener's UP, matching the
		// drag-then-action order used for downs and moves.
		if (onReleaseListener != null) {
			onReleaseListener.onRelease(this);
		}
		if (actionListener != null) {
			actionListener.onAction(this, TouchAction.UP, x, y);
		}
	}

	public int getRight() {
		return touchRect.right;
	}

	public int getBottom() {
		return touchRect.bottom;
	}

	public int getWidth() {
		return touchRect.width();
	}

	public int getHeight() {
		return touchRect.height();
	}

	public void cancel() {
		if (actionListener != null) {
			// Cancels carry no position, so listeners get 0, 0.
			actionListener.onAction(this, TouchAction.CANCEL, 0, 0);
		}
	}

	/**
	 * @return String picture of this item, including its touch area, parent area and offset.
	 */
	@Override
	public String toString() {
		return ("touchRect = " + touchRect + " parentRect " + parentRect + " touchRectOffset " + touchOffset);
	}
}
