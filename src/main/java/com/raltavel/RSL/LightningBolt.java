/*
 * Draws a short-lived jagged line between two points as a poolable canvas effect. configure stores
 * the lifetime, colour and alpha ranges, stroke width and segment count, then setEndpoints works
 * out the direction, the perpendicular and the length of each segment. draw builds a fresh random
 * zigzag on every call, and update counts the lifetime down so the owner knows when to drop the
 * bolt.
 */
package com.raltavel.RSL;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;

import com.raltavel.util.Poolable;
import com.raltavel.util.TrigTables;

public class LightningBolt implements CanvasDrawable {

	private int startX;
	private int startY;
	private int endX;
	private int endY;
	private int lifetime;
	public int initialLifetime;
	private int jitter;
	private int segmentCount;
	private int segmentLength;
	private int repeatCount;
	private int stepX;
	private int stepY;
	private int normalX;
	private int normalY;
	/**
	 * This filter is shared by every bolt, while each instance keeps its own paint.
	 */
	public static MaskFilter blurFilter = new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.NORMAL);
	private int startRed;
	private int startGreen;
	private int startBlue;
	private int endRed;
	private int endGreen;
	private int endBlue;
	private int startAlpha;
	private int endAlpha;
	private int angle;
	public Paint paint = new Paint();

	public LightningBolt() {
	}

	public LightningBolt(int lifetime, int endX, int endY, int startX, int startY, int jitter, int repeatCount, int segmentCount, int startColor, int endColor, int startAlpha,
			int endAlpha, float width) {
		configure(lifetime, endX, endY, startX, startY, jitter, repeatCount, segmentCount, startColor, endColor, startAlpha, endAlpha, width);
	}

	public void setEndpoints(int x1, int y1, int x2, int y2) {
		this.startX = x1;
		this.startY = y1;
		this.endX = x2;
		this.endY = y2;
		angle = TrigTables.atan2(endY - startY, endX - startX);
		// This is an integer division by segmentCount, so segmentCount must be non-zero before
		// this runs; configure sets it first. For example, endpoints 100 apart with segmentCount 5
		// give a segmentLength of 20.
		segmentLength = GraphicsUtils.approxHypot(startX - endX, startY - endY) / segmentCount;
		stepX = TrigTables.cos(angle);
		stepY = TrigTables.sin(angle);
		// Adding 90 to the angle gives the perpendicular used to push points sideways.
		normalX = TrigTables.cos(angle + 90);
		normalY = TrigTables.sin(angle + 90);
	}

	public void configure(int lifetime, int endX, int endY, int startX, int startY, int jitter, int repeatCount, int segmentCount, int startColor, int endColor, int startAlpha,
			int endAlpha, float width) {
		this.lifetime = lifetime;
		this.initialLifetime = lifetime;
		this.jitter = jitter;
		this.repeatCount = repeatCount;
		startRed = Color.red(startColor);
		startGreen = Color.green(startColor);
		startBlue = Color.blue(startColor);
		endRed = Color.red(endColor);
		endGreen = Color.green(endColor);
		endBlue = Color.blue(endColor);
		this.startAlpha = startAlpha;
		this.endAlpha = endAlpha;
		paint.setMaskFilter(LightningBolt.blurFilter);
		paint.setStrokeWidth(width);
		// Two extra segments are added, so a requested count of 3 draws 5 lines.
		this.segmentCount = segmentCount + 2;
		setEndpoints(startX, startY, endX, endY);
	}

	@Override
	public void draw(Canvas canvas, Paint basePaint) {
		for (int repeat = 0; repeat < repeatCount; repeat++) {
			int newX, newY;
			paint.setColor(Color.argb(GraphicsUtils.randomIntInRange(startAlpha, endAlpha), GraphicsUtils.randomIntInRange(startRed, endRed), GraphicsUtils.randomIntInRange(startGreen,
					endGreen), GraphicsUtils.randomIntInRange(startBlue, endBlue)));

			int prevX = startX;
			int prevY = startY;
			for (int i = 0; i < segmentCount; i++) {
				// The last point snaps to the end point, which covers any length lost to integer
				// division.
				if (i == segmentCount - 1) {
					newX = endX;
					newY = endY;
				} else {
					// one sideways offset along the normal per segment point
					int offset = GraphicsUtils.randomIntInRange(-jitter, jitter);
					// Trig values are divided by 1000, so they are used as thousandths. Point i
					// lies (i + 1) segment lengths along the direction and is then offset sideways
					// along the normal.
					newX = (startX + (segmentLength * (i + 1) * stepX / 1000)) + (offset * normalX / 1000);
					newY = (startY + (segmentLength * (i + 1) * stepY / 1000)) + (offset * normalY / 1000);
				}
				canvas.drawLine(prevX, prevY, newX, newY, paint);
				prevX = newX;
				prevY = newY;
			}
		}
	}

	public void setMaskFilter(MaskFilter filter) {
		paint.setMaskFilter(filter);
	}

	@Override
	public boolean update() {
		// The decrement happens before the test, so lifetime 2 returns true, true, then false; the
		// bolt survives as many updates as its lifetime.
		return --lifetime >= 0;
	}

	@Override
	public Poolable spawn() {
		return new LightningBolt();
	}

}
