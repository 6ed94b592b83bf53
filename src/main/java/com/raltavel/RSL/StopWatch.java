/*
 * Measures wall-clock milliseconds that can be paused and resumed: each running stretch is added
 * to totalElapsedTime, which pause stores. tick separately reports the milliseconds since the
 * previous tick, start or resume, and static helpers format millisecond counts.
 */
package com.raltavel.RSL;

import com.raltavel.util.TextBuilder;

public class StopWatch
{
	private long startTime;
	private long elapsedTime;
	private long lastTickTime;
	private long totalElapsedTime;
	public boolean running = false;

	public static String getTimeInMinSecs( long ms )
	{
		// Formats as minutes and zero-padded seconds, e.g. 65000 ms gives 1:05.
		return (ms / 1000 / 60) + ( ( ( ms / 1000 ) % 60 ) < 10 ? ":0" + ( ( ms / 1000 ) % 60 ) : ":" + ( ( ms / 1000 ) % 60 ) );
	}

	public static String getTimeString( long ms )
	{
		// Seconds with tenths, truncated: 12345 ms gives 12.3.
		return (ms/1000) + "." + ( ( ms % 1000 ) / 100 );
	}

	public static void getTimeString( TextBuilder buffer, long ms )
	{
		buffer.append( (int)ms / 1000 ).append('.').append( ( (int)ms % 1000 ) / 100 );
	}

	public int getElapsedTime()
	{
		if ( running )
		{
			elapsedTime = totalElapsedTime + System.currentTimeMillis()-startTime;
		}

		return (int) elapsedTime;
	}

	public String getTimeInMinSecs()
	{
		return getTimeInMinSecs( getElapsedTime() );
	}

	public String getTimeString()
	{
		return getTimeString( getElapsedTime() );
	}

	public void pause()
	{
		if ( running )
		{
			totalElapsedTime = getElapsedTime();
		}

		running = false;
	}

	public void resume()
	{
		if ( !running )
		{
			startTime = System.currentTimeMillis();
			lastTickTime = startTime;
			running = true;
		}
	}

	public void start()
	{
		// Clearing running first makes resume always restart the clock.
		running = false;
		elapsedTime = 0L;
		totalElapsedTime = 0;
		resume();
		lastTickTime = startTime;
	}

	public int stop()
	{
		int endTime = getElapsedTime();
		running = false;

		return endTime;
	}

	public int tick()
	{
		long newTime = System.currentTimeMillis();
		int tickTime = (int)(newTime-lastTickTime);
		lastTickTime = newTime;

		return tickTime;
	}
}
