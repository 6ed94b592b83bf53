package com.raltavel.RSL;

/**
 * A progress tracker (older name RSLProgressBarInterface): value is the progress,
 * from the min value to the max; advanceState() advances it one step.
 */
public interface Tracker {
	int getValue();

	void setValue(int value);

	int getMinValue();

	void setMinValue(int value);

	int getMaxValue();

	void setMaxValue(int value);

	/**
	 * Advances the value one step; the step size is up to the implementation.
	 */
	void advanceState();
}
