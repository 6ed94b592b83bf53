/*
 * Keeps a fixed-size ring of float samples, overwrites the oldest slot on each add, and averages
 * the whole ring.
 */
package com.raltavel.RSL;

public class RSLRunningAverage {

	float[] history;
	int historySize = 4;

	int index = 0;

	public RSLRunningAverage(final int _historySize) {

		historySize = _historySize;
		history = new float[historySize];
	}

	public void add(final float _value) {
		history[index] = _value;
		index++;
		if (index > history.length - 1)
			index = 0;
	}

	public float average() {
		float total = 0.0f;
		for (final float value : history) {
			total = total + value;
		}
		// Divides by the full capacity, so unfilled zero slots pull the result down: with size 4,
		// one add of 8 gives 2.
		return total / history.length;
	}

	public float average(final float _value) {
		add(_value);
		return average();
	}
	
	public void reset() {
		index = 0;
		for (int i = 0; i < history.length; i++) {
			history[i] = 0.0f;
		}
	}
}
