package com.raltavel.RSL;

/**
 * A progress tracker (older name RSLProgressBarInterface): level is the progress,
 * score the first value, lives the last; reset() advances it one step.
 */
public interface Tracker {
	int getLevel();

	void setLevel(int value);

	int getScore();

	void setScore(int value);

	int getLives();

	void setLives(int value);

	void reset();
}
