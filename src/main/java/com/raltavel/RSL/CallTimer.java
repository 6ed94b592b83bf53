package com.raltavel.RSL;

import com.raltavel.util.Log2;

/** Utility class for finding the average time a block of code takes to execute. */
public class CallTimer
{
	public static boolean suppressLogging = false;
	
	private long startTime;
	long totalTime;
	long callCount;
	private long counter;

	public String describeAverage(final long over) {
		return "Average of Total " + GraphicsUtils.formatNumber(getAverageOver(over) * 100.0, 1, 1);
	}
	
	/** Begin timing of a code block. Call stop() to end timing. */
	public void start() {
		startTime = System.currentTimeMillis();
	}
	/** 
	 * Write a log message annotated with information about the CallTimer. 
	 * Logs the message only once every 'every' calls to this function. 
	 * */
	public void logMessageEvery(final String message, final int every) {
		if (shouldLog(every))
			Log2.log(message + " " + toString());
	}
	/** Counts a call and returns true every 'every' calls, unless logging is suppressed */
	public boolean shouldLog(final int every) {
		counter++;
		return (counter % every == 0) && !suppressLogging;
	}
	/** Returns the average time per call divided by 'over' */
	public double getAverageOver(final long over) {
		return over > 0 
			? (double)getAverage() / (double)over
			: 0;
	}
	/** End timing of a code block. The time elapsed since the most recent start() call is added to the running total. */
	public void stop() {
		totalTime += System.currentTimeMillis() - startTime;
		callCount++;
	}
	/** Logs a string describing the number of calls and average time per call of this timer 
	every 'every' calls to this function */	
	public void logEvery(final int every) {
		if (shouldLog(every))
			Log2.log(toString());		
	}
	/** Returns the average time in milliseconds required to execute the code block. */
	public long getAverage() {
		return callCount > 0 ? totalTime / callCount : 0;
	}
	/** Reset the timer. */
	public void reset() {
		counter = 0;
		startTime = 0;
		callCount = 0;
		totalTime = 0;
	}
	/** Returns a string describing the number of calls and average time per call of this timer */
	public String toString() {
		return "Calls: " + callCount + " Sum:" + totalTime + " Ave:" + (callCount > 0 ? "" +  totalTime / callCount : "NAN");
	}
}
