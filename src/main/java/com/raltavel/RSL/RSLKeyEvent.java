/*
 * Holds a copy of a key event's action, key code and repeat count so instances can be reused from
 * a pool; reset copies all three from an Android KeyEvent.
 */
package com.raltavel.RSL;

import android.view.KeyEvent;

public class RSLKeyEvent implements RSLPoolObject {

	public int action;
	public int keyCode;
	public int repeatCount;

	@Override
	public RSLPoolObject alloc() {
		// Pool factory: returns a new zeroed instance, filled later by reset or the setters.
		return new RSLKeyEvent();
	}

	public int getAction() {
		return action;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	public void reset(KeyEvent e) {
		action = e.getAction();
		keyCode = e.getKeyCode();
		repeatCount = e.getRepeatCount();
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}

	@Override
	public boolean update() {
		return false;
	}

}
