/*
 * Draws a frames-per-second label on a canvas and is meant to be called once per frame. Each timed
 * call measures the time since the previous call and adds its reciprocal to a running sum. Every
 * averageWindow calls, that sum is averaged into cached text, which is drawn on later frames.
 */
package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.raltavel.util.Stopwatch;
import com.raltavel.util.TextBuilder;

public class FpsCounter {
	private Stopwatch timer;
	private Paint textPaint;
	private int frameCount = 0;
	private int averageWindow = 5; // Update fps text every average window frames
	private double frameTimeSum;
	private long lastFrameTime;
	private TextBuilder fpsText;
	private TextBuilder labelText;
	public FpsCounter() {
		fpsText = new TextBuilder("0.00");
		labelText = new TextBuilder();
		timer = new Stopwatch();
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
	}
	/**
	 * The frame count must be positive, since zero makes the modulo in drawFpsWithPaint throw.
	 */
	public void setAverageWindow(final int frames) {
		averageWindow = frames;
	}
	public void drawFps(Canvas canvas, int x, int y) {
		drawFpsWithPaint(canvas, x, y, textPaint);
	}
	public void drawFpsWithPaint(Canvas canvas, int x, int y, Paint paint) 
	{
		if (timer.running)
		{
			labelText.setLength(0);
			// On the first timed call lastFrameTime is still 0, so the delta covers the whole time
			// since the reset.
			long deltaTime = timer.getElapsed() - lastFrameTime;
			labelText.append("FPS = ").append(fpsText);
			canvas.drawText(labelText, 0, labelText.length(), x, y, paint);
			frameCount++;
			if (frameCount % averageWindow == 0)
			{
				// Refresh the displayed average once every averageWindow frames
				fpsText.setLength(0);
				// For example, with a window of 5 and 20 ms frames each sample is 50, so 250 / 5
				// gives 50.00.
				GraphicsUtils.writeDecimal(frameTimeSum / averageWindow, 2, 2, fpsText);
				frameCount = 0;
				frameTimeSum = 0;
			}
			frameTimeSum += 1000.0f / deltaTime; // frames per second
			lastFrameTime = timer.getElapsed();		
		}
		else // First frame or restart
		{
			// Nothing is drawn on this call.
			timer.reset();
		}
	}
}
