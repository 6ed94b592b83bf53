/*
 * Measures elapsed wall-clock milliseconds with pause support, plus lap times and text in seconds
 * or minutes:seconds. Time since the last start is added to baseElapsed, which pause saves; each
 * reading is cached in accumulated, which is returned while not running.
 */
package com.raltavel.util;

public class Stopwatch {
    public boolean running = false;
    public boolean paused = false;
    private long startMillis, lastLap;
    private long accumulated;
    private long baseElapsed;

    
    public static String formatSeconds(long millis) {
        // Tenths are truncated: 12345 ms gives 12.3.
        return (millis/1000)+"."+((millis%1000)/100);
    }

    public static void appendSeconds(TextBuilder sb, long millis) {
        sb.append((int)millis/1000).append('.').append((int)millis%1000/100);
    }
    
    public static String formatMinutes(long millis) {
        long minutes = millis/1000/60;
        long seconds = (millis/1000)%60;
        // Pads seconds to two digits: 65000 ms gives 1:05.
        return minutes+(seconds<10?":0"+seconds:":"+seconds);
    }
    
    public void reset() {
        running=false;
        accumulated = 0;
        baseElapsed = 0;
        // running is cleared first so start takes a fresh start time.
        start();
        lastLap=startMillis;
    }
    
    /** returns elapsed millisec they have been running. */
    public int stop() {
        int result = getElapsed();
        running = false;
        paused = false;
        return result;
    }

    public void pause() {
        if (running)
            baseElapsed = getElapsed();
        running = false;
        paused = true;
    }
    
    public void start() {
        paused = false;
        if (!running) {
            startMillis = System.currentTimeMillis();
            lastLap=startMillis;
            running = true;
        }
    }
    
    public int getElapsed() {
        if (!running) return (int) accumulated;
        // Also caches this reading in accumulated, which stop and pause then leave for later
        // calls.
        return (int) (accumulated = baseElapsed + System.currentTimeMillis()-startMillis);
    }
    
    public int lap() {
    	long t = System.currentTimeMillis();
    	// Time since the previous lap or start, unaffected by pausing.
    	int result = (int) (t-lastLap);
    	lastLap =t;
    	return result;
    }
    
    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    public String getElapsedSeconds() {
        return formatSeconds(getElapsed());
    }
    
    public String getElapsedClock() {
        return formatMinutes(getElapsed());
    }



}
