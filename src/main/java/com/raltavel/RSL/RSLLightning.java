package com.raltavel.RSL;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;

public class RSLLightning implements RSLPoolDrawable {

	public static MaskFilter blur = new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL);

	public int totalTime;

	public Paint paint = new Paint();

	private int timeLeft;
	private int fromX, fromY, toX, toY;
	private int boltCount;
	private int minColorR, minColorG, minColorB, maxColorR, maxColorG, maxColorB;
	private int minAlpha, maxAlpha;
	private int pixelDelta;
	private int angle, segments, segmentLength;

	public RSLLightning() {

	}

	public RSLLightning(int time, int fromX, int fromY, int toX, int toY, int pixelDelta, int boltCount, int extraSegments,
			int minColor, int maxColor, int minAlpha, int maxAlpha, float thickness) {
		reset(time, fromX, fromY, toX, toY, pixelDelta, boltCount, extraSegments, minColor, maxColor, minAlpha, maxAlpha, thickness);
	}

	@Override
	public RSLPoolObject alloc() {
		return new RSLLightning();
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		for (int i = 0; i < boltCount; i++) {
			// Pick a random color and alpha within the limits given
			this.paint.setColor(Color.argb(RSLUtilities.getRand(minAlpha, maxAlpha), RSLUtilities.getRand(minColorR, maxColorR),
					RSLUtilities.getRand(minColorG, maxColorG), RSLUtilities.getRand(minColorB, maxColorB)));
			// Beginning of lightning
			// Draw line segments for the bolt
			int segStartX = fromX;
			int segStartY = fromY;
			// Draw line for each segment
			for (int currSeg = 0; currSeg < segments; currSeg++) {
				int endX, endY;
				// if it's the last segment make it end at the destination
				if (currSeg == segments - 1) {
					endX = toX;
					endY = toY;
				}
				// draw segment ending at a random offset off the straight path
				else {
					// Point along the straight path
					endX = fromX + (currSeg + 1) * segmentLength * IntegerTrig.cos(angle) / 1000;
					endY = fromY + (currSeg + 1) * segmentLength * IntegerTrig.sin(angle) / 1000;
					// Add randomized perpendicular offset
					int delta = RSLUtilities.getRand(-pixelDelta, pixelDelta);
					endX = endX + delta * IntegerTrig.cos(angle + 90) / 1000;
					endY = endY + delta * IntegerTrig.sin(angle + 90) / 1000;
				}
				// Draw segment from start to end
				canvas.drawLine(segStartX, segStartY, endX, endY, this.paint);
				// end pos of segment becomes start pos for next
				segStartX = endX;
				segStartY = endY;
			}
		}
	}

	public void reset(int time, int fromX, int fromY, int toX, int toY, int pixelDelta, int boltCount, int extraSegments,
			int minColor, int maxColor, int minAlpha, int maxAlpha, float thickness) {
		// How much more time it will exist until dissipating
		this.timeLeft = time;
		totalTime = time;

		// Set position of source / destination
		this.fromX = fromX;
		this.fromY = fromY;
		this.toX = toX;
		this.toY = toY;
		// How many pixels it'll deviate from path
		this.pixelDelta = pixelDelta;
		// How many strands of lightning to have

		this.boltCount = boltCount;
		// Color strands of lightning can be
		minColorR = Color.red(minColor);
		minColorG = Color.green(minColor);
		minColorB = Color.blue(minColor);
		maxColorR = Color.red(maxColor);
		maxColorG = Color.green(maxColor);
		maxColorB = Color.blue(maxColor);
		// Range of alpha the lightning strands can have
		this.minAlpha = minAlpha;
		this.maxAlpha = maxAlpha;

		// By default add the mask filter to blur
		paint.setMaskFilter(blur);
		paint.setStrokeWidth(thickness);

		// Calculate angle of the path from start to end
		this.angle = IntegerTrig.atan2((toY - fromY), (toX - fromX));

		// Calculate distance between points
		int distance = RSLUtilities.approximateDistance(fromX - toX, fromY - toY);
		this.segments = extraSegments + 2;
		this.segmentLength = distance / segments;
	}

	public void setMaskFilter(MaskFilter mask) {
		paint.setMaskFilter(mask);
	}

	@Override
	public boolean update() {
		return (--timeLeft >= 0);
	}

}
