/*
 * Animates a burst of eight glowing rays from one point that shrink as the effect runs out. init
 * sets the duration and a clamped, jittered length, and setCenterAndRandomize places the burst and
 * spreads the ray angles. draw renders the rays sized by the frames left, and update counts frames
 * down until finished is set.
 */
package com.raltavel.RSL;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;

import com.raltavel.util.Poolable;
import com.raltavel.util.TrigTables;

public class SparkEffect implements Poolable {

	private Paint paint = new Paint();
	public boolean finished = false;
	public boolean active = false;
	public int seed;
	public int totalDuration;
	public int framesRemaining;
	public static final int STEP_COUNT = 4;
	public static final int MAX_LENGTH = 150;
	public static final int ALPHA = 70;
	public int length;
	public int centerX;
	public int centerY;
	public static final int BASE_SPREAD = 35;
	public static final int JITTER_AMOUNT = 10;
	public static final int SEGMENTS_PER_RAY = 5;
	public static final int SPARK_COLOR = Color.rgb(255, 242, 150);
	public int[] rayOffsets = new int[8];
	public int[] rayLengths = new int[rayOffsets.length];
	public static MaskFilter GLOW_FILTER = new BlurMaskFilter(1.0f, BlurMaskFilter.Blur.NORMAL);
	public int baseAngle;

	public SparkEffect() {
		active = true;
		paint.setMaskFilter(GLOW_FILTER);
		paint.setStrokeWidth(1.5f);
	}

	public void init(int seed, int length, int duration) {
		this.totalDuration = duration;
		this.framesRemaining = duration;
		// Zero, negative or too-large lengths fall back to MAX_LENGTH (for example, 200 becomes
		// 150) before the 33 percent jitter is applied.
		if (length <= 0 || length > MAX_LENGTH) {
			this.length = MAX_LENGTH;
		} else {
			this.length = length;
		}
		this.length = GraphicsUtils.jitterPercent(this.length, 33);
		this.seed = seed;
		finished = false;
	}

	public void draw(Canvas canvas) {
		int mappedLength = GraphicsUtils.mapRangeInt(framesRemaining, 0, totalDuration, 0, length);
		paint.setColor(SPARK_COLOR);
		paint.setAlpha(ALPHA);
		for (int i = 0; i < rayOffsets.length; i++) {
			int rayAngle = baseAngle + rayOffsets[i];
			for (int j = 0; j < SEGMENTS_PER_RAY; j++) {
				// Each ray draws SEGMENTS_PER_RAY overlapping lines from the centre, each one
				// shorter by mappedLength / 2 / SEGMENTS_PER_RAY; a mappedLength of 100 gives
				// lengths 100, 90, 80, 70 and 60.
				int x2 = (centerX) + (((mappedLength) - (((mappedLength) / 2) / SEGMENTS_PER_RAY) * j)) * TrigTables.cos(rayAngle) / 1000;
				int y2 = (centerY) + (((mappedLength) - (((mappedLength) / 2) / SEGMENTS_PER_RAY) * j)) * TrigTables.sin(rayAngle) / 1000;
				canvas.drawLine(centerX, centerY, x2, y2, paint);
			}
		}

	}

	@Override
	public boolean update() {
		if (finished) {
			return false;
		}
		framesRemaining--;
		// finished is set on the call that reaches zero, but that call still returns true and only
		// later calls return false, so a duration of 3 yields three true results.
		if (framesRemaining <= 0) {
			finished = true;
		}
		return true;
	}

	@Override
	public Poolable spawn() {
		return new SparkEffect();
	}

	public void setCenterAndRandomize(int xPos, int yPos, int angle) {
		centerX = xPos;
		centerY = yPos;
		int i = -2;
		baseAngle = angle;
		for (int anglesUsed = 0; anglesUsed < rayOffsets.length; anglesUsed++) {
			rayOffsets[anglesUsed] = i + GraphicsUtils.randomIntInRange(-1, 1);
			rayLengths[anglesUsed] =
					GraphicsUtils
							.clampInt(15, BASE_SPREAD + (GraphicsUtils.randomIntInRange(-JITTER_AMOUNT, JITTER_AMOUNT)), length);
			// SEGMENTS_PER_RAY / rayOffsets.length is 5 / 8, which is 0, so the offsets step by 1
			// from -2, each nudged by -1 to 1.
			i += (SEGMENTS_PER_RAY / rayOffsets.length) + 1;
		}
	}

	public void finish() {
		finished = true;
	}

	public void cancel() {
		finished = true;
	}

	public boolean isFinished() {
		return finished;
	}

}
