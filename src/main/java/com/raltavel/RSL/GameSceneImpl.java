package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The loader's intro and loading bar (GameScreen.currentScene), after RSLIntroSequence without its art:
 * a white flash fades from a rounded outline, then a bar inside it shows the loading progress
 * (LoadingBar's value is the progress, from the min value to the max).
 */
public class GameSceneImpl extends LoadingBar {
	/**
	 * Length of the white flash fade, in update() calls; skipIntro() jumps straight to it.
	 */
	private static final int INTRO_FRAMES = 20;
	private static final int borderColor = Color.rgb(100, 100, 100);
	private int introCounter = 0;
	private int alpha = 255;
	private Rect outlineBounds;
	private Rect barBounds;

	public GameSceneImpl() {
		super(0, -1, 0, 0);
	}

	/** Lays the outline and the bar out on the screen. */
	public void layOut() {
		// The outline is two thirds of the screen width by 60, e.g. 320 by 60 on a 480-wide
		// screen.
		outlineBounds = Layout.alignRect(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT, RSLMainApp.SCREEN_WIDTH * 2 / 3, 60, 0, 0, 0);
		// The bar is 40 narrower than the outline and 10 high, so on a 480-wide screen it is 280
		// wide.
		barBounds = Layout.alignRect(outlineBounds, outlineBounds.width() - 40, 10, 0, 0, 0);
	}

	/** Advances the intro one frame; true while it plays. */
	public boolean update() {
		// Returns false from here on, so the counter never passes INTRO_FRAMES.
		if (introCounter >= INTRO_FRAMES)
			return false;
		introCounter++;
		return true;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	/** Skips the rest of the intro. */
	public void skipIntro() {
		introCounter = INTRO_FRAMES;
	}

	/** Releases what the intro holds: nothing, it has no bitmaps. */
	public void recycle() {
	}

	public void draw(Canvas canvas, Paint paint) {
		// Anti-aliasing is on only for the rounded outline and off again before the bar.
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setAlpha(alpha);
		paint.setStrokeWidth(3);
		DrawUtils.strokeRoundRectInset(canvas, paint, outlineBounds.left, outlineBounds.top, outlineBounds.right, outlineBounds.bottom, 5, 5, 0);
		paint.setStrokeWidth(1);
		paint.setAntiAlias(false);

		if (progress > 0) {
			// Maps progress from start..max onto the bar width. When start equals max the range is
			// empty, so the bar is drawn full instead.
			int barRight = barBounds.left + (start != max ? GraphicsUtils.mapRangeInt(progress, start, max, 0, barBounds.width()) : barBounds.width());
			DrawUtils.fillRect(canvas, paint, barBounds.left, barBounds.top, barRight, barBounds.bottom);
			// The grey border goes over the fill, at the same alpha.
			paint.setColor(borderColor);
			paint.setAlpha(alpha);
			DrawUtils.strokeRectOf(canvas, paint, barBounds);
		}

		if (introCounter < INTRO_FRAMES) {
			paint.setColor(Color.WHITE);
			// The flash is opaque at counter 0 and fades towards transparent as the counter nears
			// INTRO_FRAMES; counter 10 is about half.
			paint.setAlpha(GraphicsUtils.mapRangeInt(introCounter, 0, INTRO_FRAMES, 255, 0));
			DrawUtils.fillRoundRect(canvas, paint, outlineBounds.left, outlineBounds.top, outlineBounds.right, outlineBounds.bottom, 5, 5);
		}
		// Full alpha is restored for the next user of the shared paint.
		paint.setAlpha(255);
	}
}
