/*
 * Counts down a duration by subtracting Stopwatch elapsed time; setting a duration restarts the
 * watch.
 */
package com.raltavel.util;

public class CountdownTimer extends Stopwatch {

    private long duration;

    public int getRemaining() {
        return (int) (duration - getElapsed());
    }

    public void setDuration(int durationMillis) {
        duration = durationMillis;
        super.reset();
    }
}
