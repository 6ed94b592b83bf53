package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Progress tracker that can be driven in a generic way by the
 * RSLSplashWindow class.
 */
public class IntroSequence implements RSLProgressBarInterface {

	public int minValue = 0;
	public int maxValue = -1;
	public int value = 0;
	public int valueOffset = 0;

	/**
	 * Advance the state of the introSequence by one step, capped at the
	 * maximum value.
	 */
	public void advanceState() {
		setValue( Math.min( getMaxValue() , getValue() + 1 ) );
		if( RSLDebug.debugging ) {
			String toPrint = getValue() + " of " + getMaxValue();
			toPrint += RSLSplashWindow.state == 1 ? " LAUNCHING" : " RESUMING";
			RSLDebug.println( toPrint );
		}
	}

	/**
	 * Stub function for performing extra drawing logic that this progress bar
	 * might want to do
	 */
	public void draw( Canvas c, Paint p ) {
		// Stub.
	}

	/**
	 * Returns the total number of steps to be done.
	 */
	public int getMaxValue() {
		return maxValue;
	}

	/**
	 * Returns the minimum value.
	 */
	public int getMinValue() {
		return minValue;
	}

	/**
	 * Returns how many steps have been done.
	 */
	public int getValue() {
		return value;
	}

	public void init() {
		// Stub.
	}

	public void onResume() {
		// Stub.
	}

	public void onSuspend() {
		// Stub.
	}

	public void recycle() {
		// Stub.
	}

	public void setAlpha( int transparency ) {
		// Stub.
	}

	public void setMaxValue( int maxValue ) {
		this.maxValue = maxValue;
	}

	public void setMinValue( int minValue ) {
		this.minValue = minValue;
	}

	public void setValue( int value ) {
		this.value = value;
	}

	public void skip() {
		// Stub.
	}

	/** Stub; always returns true. */
	public boolean update() {
		return true;
	}
}
