package com.raltavel.RSL;

import android.view.MotionEvent;

public class RSLMotionEvent implements RSLPoolObject {

	public int action;
	public float x, y, pressue;
	// Used to flag if this event is a touch event (as opposed to a track ball)
	// used to determine if it's a track ball click
	public boolean isTouch;

	@Override
	public RSLPoolObject alloc() {
		return new RSLMotionEvent();
	}

	public int getAction() {
		return action;
	}

	public float getPressue() {
		return pressue;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean isTrackballClick() {
		if (!isTouch && getAction() == MotionEvent.ACTION_UP && getPressue() != 0)
			return true;
		return false;
	}

	public void reset(MotionEvent e, boolean isTouch) {
		action = e.getAction();
		x = e.getX();
		y = e.getY();
		pressue = e.getPressure();
		this.isTouch = isTouch;
	}

	@Override
	public boolean update() {
		return false;
	}

}
