/*
 * Tracks how long the current order has been up, draws it as a rising orange bar with a flashing
 * gray background, and counts combos. Each tick() fills the bar a step and restarts the flash, and
 * decayFlash() fades it once per frame. A tick that comes while the flash is still fading adds to
 * the combo. When elapsed passes Game.timeLimit, the gauge resets, Game.advanceDay runs and the
 * burger intro animation replays.
 */
package com.raltavel.fastFoodMayhemLite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.raltavel.RSL.DrawUtils;
import com.raltavel.RSL.ResourceHelper;

/**
 ** remaining time gauge and combo indicator
 */
class Gauge
{
	protected static int combo;	//flashing burger orders gained (number flashyness indicates combo)
	private static int elapsed;	//time order has been up for (increases up to Game.timeLimit)
	private static int flashStep;	//phase through flash cycle
	private static int blinkPeriod;	//burger animation rate
	private static int frameCount;	//animation frame counter
	private static int introFrame;	//frame spinning burger is on
	private static int reserved;

	//gradient to flash gauge background with
	private static final int[] GRAY_LEVELS = new int[] {
		Color.rgb(0, 0, 0),
		Color.rgb(15, 15, 15),
		Color.rgb(30, 30, 30),
		Color.rgb(45, 45, 45),
		Color.rgb(60, 60, 60),
		Color.rgb(75, 75, 75),
		Color.rgb(90, 90, 90),
		Color.rgb(105, 105, 105),
		Color.rgb(120, 120, 120),
		Color.rgb(135, 135, 135),
		Color.rgb(150, 150, 150),
		Color.rgb(165, 165, 165),
		Color.rgb(180, 180, 180),
		Color.rgb(195, 195, 195),
		Color.rgb(205, 205, 205),
		Color.rgb(220, 220, 220),
		Color.rgb(235, 235, 235),
		Color.rgb(250, 250, 250),
	};

	/**
	 * Called at game start and again from tick when a day ends; leaves introFrame at 6 so the
	 * intro stays off until tick sets it back to 0.
	 */
	protected static void reset()
	{
		elapsed = 0;
		flashStep = 0;
		blinkPeriod = 60;
		frameCount = 0;
		introFrame = 6;
		combo = 0;
	}

	/**
	 * Called once per playing frame before draw; this is what makes a flash end, which decides
	 * whether the next tick extends a combo.
	 */
	protected static void decayFlash()
	{
		if(flashStep > 0)
			flashStep--;
	}

	protected static void tick()
	{
		if(flashStep > 0)	//if flashing ...
		{
			combo++;
			if(combo > Game.bestCombo)
				Game.bestCombo = combo;

			//display combo
			BoardUtilities.showTextOffset(ResourceHelper.formatString(R.string.d, "" + combo),
				Game.labelX, Game.labelY);
		}
		else	//flashing ends
			combo = 1;

		//flash and increase time
		flashStep = GRAY_LEVELS.length;
		elapsed++;
		// Blinking speeds up as the order ages: with timeLimit 10, elapsed 5 gives 62 - 30 = 32
		// frames, and elapsed 10 gives 2. Game.timeLimit must be nonzero.
		blinkPeriod = (62 - ((elapsed * 60) / Game.timeLimit));

		if(elapsed > Game.timeLimit)
		{
			reset();
			elapsed = 0;
			Game.advanceDay();

			// reset() set introFrame to 6, so it is set back to 0 here to replay the intro for the
			// new day.
			introFrame = 0;
		}
	}

	protected static void draw(Canvas canvas, Paint paint)
	{
		//flash
		paint.setAntiAlias(false);

		// tick sets flashStep to GRAY_LEVELS.length, one past the last index, so decayFlash must
		// run before this lookup, as Game.render does.
		paint.setColor(GRAY_LEVELS[flashStep]);
		DrawUtils.fillRect(canvas, paint,
			ScreenLayout.WINDOW_RECT.left + 1,
			ScreenLayout.WINDOW_RECT.top + 1,
			ScreenLayout.WINDOW_RECT.right - 1,
			ScreenLayout.WINDOW_RECT.bottom - 1);

		//orange fill + dark orange outline
		paint.setColor(Color.rgb(154, 95, 26));
		// Fill height grows with elapsed over the inner height: an inner height of 100 with
		// elapsed 3 and timeLimit 12 gives a 25-pixel bar rising from the bottom.
		DrawUtils.fillRect(canvas, paint,
			ScreenLayout.WINDOW_RECT.left + 1, ScreenLayout.WINDOW_RECT.bottom - 1 - ((elapsed * (ScreenLayout.WINDOW_RECT.height() - 2)) / Game.timeLimit),
			ScreenLayout.WINDOW_RECT.right - 1, ScreenLayout.WINDOW_RECT.bottom - 1);

		paint.setColor(Color.rgb(66, 36, 16));
		DrawUtils.strokeRect(canvas, paint,
			ScreenLayout.WINDOW_RECT.left + 1, ScreenLayout.WINDOW_RECT.bottom - 1 - ((elapsed * (ScreenLayout.WINDOW_RECT.height() - 2)) / Game.timeLimit),
			ScreenLayout.WINDOW_RECT.right - 1, ScreenLayout.WINDOW_RECT.bottom - 1);

		//outline
		paint.setColor(Color.rgb(125, 125, 125));
		DrawUtils.strokeRectOf(canvas, paint, ScreenLayout.WINDOW_RECT);

		frameCount++;

		//draw burger + animate
		if(introFrame < 6)
		{
			// introFrame runs 0 to 5, and halving it shows shifted frames 0, 1 and 2 for two draws
			// each.
			DrawUtils.drawBitmapClipped(canvas, paint,
				ScreenLayout.WINDOW_RECT.left + ((ScreenLayout.WINDOW_RECT.width() - ScreenLayout.HEART_FRAMES[0].width()) / 2),
				ScreenLayout.WINDOW_RECT.top - (ScreenLayout.HEART_FRAMES[0].height() / 2),
				GameAssets.heartBitmap, ScreenLayout.HEART_FRAMES_SHIFTED[introFrame / 2]);

			introFrame++;
		}
		else if((frameCount % blinkPeriod) == 0)
		{
			// Shows frame 1 for one draw every blinkPeriod frames. The period stays at least 2
			// while elapsed is at most timeLimit.
			DrawUtils.drawBitmapClipped(canvas, paint,
				ScreenLayout.WINDOW_RECT.left + ((ScreenLayout.WINDOW_RECT.width() - ScreenLayout.HEART_FRAMES[0].width()) / 2),
				ScreenLayout.WINDOW_RECT.top - (ScreenLayout.HEART_FRAMES[0].height() / 2),
				GameAssets.heartBitmap, ScreenLayout.HEART_FRAMES[1]);
		}
		else
		{
			DrawUtils.drawBitmapClipped(canvas, paint,
				ScreenLayout.WINDOW_RECT.left + ((ScreenLayout.WINDOW_RECT.width() - ScreenLayout.HEART_FRAMES[0].width()) / 2),
				ScreenLayout.WINDOW_RECT.top - (ScreenLayout.HEART_FRAMES[0].height() / 2),
				GameAssets.heartBitmap, ScreenLayout.HEART_FRAMES[0]);
		}
	}
}
