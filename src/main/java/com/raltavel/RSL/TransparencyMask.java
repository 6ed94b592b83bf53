/*
 * Draws a full-screen rectangle of one colour whose alpha follows a countdown, used either as a
 * flash or as a fade. Callers call update once per tick, which lowers counter toward 0, and call
 * draw, which turns the remaining count into an alpha. A fade passes counter with the range
 * 0..initalCount and targets maxAlpha..minAlpha. A flash stays at maxAlpha until its last
 * MAX_FLASH ticks and stops drawing at 0. fadeAway restarts the countdown with the two alpha
 * bounds swapped.
 */
package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class TransparencyMask
{
	public static final int MAX_FLASH = 8;

	private int red;
	private int green;
	private int blue;
	private int initalCount;
	private int counter;
	private int maxAlpha;
	private int minAlpha;
	private boolean isFlash = true;
	private boolean fadingAway;
	private Paint paint;

	public static TransparencyMask fadeToBlack(final int ticks)
	{
		return fadeToBlack(ticks, 0, 255);
	}

	public static TransparencyMask fadeToBlack(final int ticks, final int minAlpha, final int maxAlpha )
	{
		return new TransparencyMask(false, ticks, 0,0,0, minAlpha, maxAlpha);
	}

	public static TransparencyMask fadeToRed(final int ticks)
	{
		return fadeToRed(ticks, 0, 255);
	}

	public static TransparencyMask fadeToRed(final int ticks, final int minAlpha, final int maxAlpha )
	{
		return new TransparencyMask(false, ticks, 123,0,0, minAlpha, maxAlpha);
	}

	public static void init()
	{

	}

	public static TransparencyMask flash( int stayTicks )
	{
		return new TransparencyMask(true, stayTicks, Color.WHITE);
	}

	public TransparencyMask( boolean flash, int ticksCount, int argb )
	{
		this(flash, ticksCount, Color.red(argb), Color.green(argb), Color.blue(argb), 0, 255 );
	}

	public TransparencyMask( boolean flash, int ticksCount, final int red, final int green, final int blue )
	{
		this(flash, ticksCount, red, green, blue, 0, 255 );
	}

	public TransparencyMask( boolean flash, int ticksCount, final int red, final int green, final int blue, final int minAlpha, final int maxAlpha )
	{
		counter = ticksCount;
		isFlash = flash;
		initalCount = ticksCount;
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.minAlpha = minAlpha;
		this.maxAlpha = maxAlpha;
		this.fadingAway = false;

		// This opaque colour is replaced in draw, which sets the alpha again on each call.
		paint = new Paint();
		paint.setARGB(0xFF, red, green, blue);
	}

	public void draw( Canvas canvas )
	{
		// A finished flash draws nothing, while a finished fade keeps drawing at its end alpha.
		if (counter <=0 && isFlash )
		{
			return;
		}

		int alpha = 255;

		if ( this.isFlash )
		{
			if ( counter >= MAX_FLASH )
			{
				alpha = maxAlpha;
			}
			else
			{
				alpha = RSLUtilities.convertRanges( counter, 0, MAX_FLASH, minAlpha, maxAlpha );
			}
		}
		else if ( !isFlash )
		{
			alpha = RSLUtilities.convertRanges(counter, 0, initalCount, maxAlpha, minAlpha );
		}

		paint.setARGB( alpha, red, green, blue );
		paint.setStyle( Paint.Style.FILL );
		canvas.drawRect( 0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT, paint );
	}

	/**
	 * Swapping minAlpha and maxAlpha makes the next countdown run the fade the other way; a second
	 * call swaps them back.
	 */
	public void fadeAway()
	{
		counter = initalCount;
		int temp = minAlpha;
		minAlpha = maxAlpha;
		maxAlpha = temp;
		fadingAway = true;
	}

	public int getPercentageComplete()
	{
		// With integer arithmetic, initalCount 40 and counter 10 give 100 - 25 = 75. A mask built
		// with zero ticks divides by zero here and throws ArithmeticException.
		return 100-(counter*100/initalCount);
	}

	public int getPercentageOpaque()
	{
		return this.isFlash ?
			RSLUtilities.convertRanges(RSLUtilities.convertRanges(counter, 0, MAX_FLASH, maxAlpha, minAlpha), 0, 255, 100, 0 ) :
			RSLUtilities.convertRanges(RSLUtilities.convertRanges(counter, 0, initalCount, maxAlpha, minAlpha), 0, 255, 0, 100 );
	}

	public boolean isFading()
	{
		return !this.isFlash;
	}

	public boolean isFadingAway(){
		return fadingAway;
	}

	public boolean isFlashing()
	{
		return this.isFlash;
	}

	public boolean isOpaque()
	{
		return this.counter == 0;
	}

	public void setPercentComplete( int percentComplete )
	{
		counter = RSLUtilities.constrain(0, RSLUtilities.convertRanges( percentComplete, 0, 100, 0, initalCount), initalCount );
	}

	public void skipToOpaque()
	{
		if ( !isFlash )
			counter = 0;
	}

	public boolean update()
	{
		// Returns true only on calls that used up a tick, so a caller can stop updating once it
		// returns false.
		boolean active = false;

		if ( counter > 0 )
		{
			--counter;
			active = true;
		}

		return active;
	}
}
