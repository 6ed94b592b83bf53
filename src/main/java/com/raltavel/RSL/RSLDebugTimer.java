/*
 * Adds up wall-clock milliseconds over repeated start()/stop() pairs and reports the call count,
 * the total and the integer average, with a counter so output is printed only every Nth time.
 */
package com.raltavel.RSL;

/**
 * Timer class for debugging.  Will calculate averages when timer is stopped
 * repeatedly.
 *
 */

public class RSLDebugTimer {
	static public boolean disableShouldPrint = false;

	long count, sum;
	private long lastTimer, printCount;
	
	public String aveOfTotalString(long totalTime) {
		return "Average of Total " + RSLUtilities.formatDouble(getAverageOfTotal(totalTime) * 100.0, 1, 1);
	}
	public long average() {
		return (count > 0) ? sum / count : 0;
	}
	/**
	 * An average of 5 over a total of 200 gives 0.025, which aveOfTotalString scales to 2.5 before
	 * formatting.
	 */
	public double getAverageOfTotal(long totalTime) {
		return (totalTime > 0) ? (double)average() / (double)totalTime : 0.0;
	}
	public void printSometimes(int numToPrint) {
		if (shouldPrint(numToPrint)) {
			RSLDebug.println(toString());
		}
	}
	public void printSometimes(String prepend, int numToPrint) {
		if (shouldPrint(numToPrint)) {
			RSLDebug.println(prepend + " " + toString());
		}
	}
	public void reset() {
		printCount = 0;
		lastTimer = 0;
		count = 0;
		sum = 0;
	}
	/**
	 * Counts every call, even while printing is disabled, and is true on calls N, 2N and so on; a
	 * stepSize of 0 throws ArithmeticException.
	 */
	public boolean shouldPrint(int stepSize) {
		return ((++printCount % stepSize) == 0) && !disableShouldPrint; 
	}
	public void start() {
		lastTimer = System.currentTimeMillis();
	}
	/**
	 * Needs a preceding start() to measure from.
	 */
	public void stop() {
		sum += System.currentTimeMillis() - lastTimer;
		count++;
	}
	public String toString() {
		return "Calls: " + count + 
		       " Sum:" + sum + 
		       " Ave:" + ((count > 0) ? "" + sum / count : "NAN");
	}
}
