package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Splash intro: a short black pause, then the orb moves along its path while the shiny text is
 * uncovered, a white flash fades out, and a countdown runs before the loading bars appear.
 */
public class RSLIntroSequence extends IntroSequence {

	/**
	 * Static, so every instance shares these bitmaps; recycle nulls them and the constructor loads
	 * them again.
	 */
	private static Bitmap splashOrbBmp;
	private static Bitmap splashStatueBmp;
	private static Bitmap splashStatueShadowBmp;
	private static Bitmap splashTextBmp;
	public SpriteAnimation statueShadow;
	public SpriteAnimation statue;
	public SpriteAnimation text;
	public SpriteAnimation orb;
	private Rect outlineBounds;
	private Rect statueBounds;
	private Rect textBounds;
	private Rect shinyTextMaskClip; // the rect that clips the shiny text bitmap
	// bounds of the two loading bars drawn once the intro animation has finished
	private Rect topLoadingBarBounds;
	private Rect bottomLoadingBarBounds;
	public int posIndex = 0;
	private int whiteFlashCounter = 0;
	/**
	 * Update counts this down from 2 past 0, so three updates pass before any animation starts.
	 */
	private int blackFlashCounter = 2;
	private int fadeLength = 10;
	/**
	 * Counted up in draw, not update, once the white flash is over; update ends the sequence when
	 * it reaches fadeLength.
	 */
	private int fadeCounter = -1;
	public int alpha = 257;
	private static final int borderColor = Color.rgb(100, 100, 100);
	private static final int textColor = Color.rgb(255, 255, 255);
	private static final int barColor = Color.rgb(255, 255, 255);

	// positions of the orb path at which the orb is not drawn
	private static int DARK_ORB_INDEX_1 = 9;
	private static int DARK_ORB_INDEX_2 = 10;
	private static int DARK_ORB_INDEX_3 = 11;
	private static int DARK_ORB_INDEX_4 = 20;
	private static int DARK_ORB_INDEX_5 = 21;
	private static int DARK_ORB_INDEX_6 = 22;
	/**
	 * The orb advances only on updates where the shadow animates, so this delay also sets the
	 * orb's speed.
	 */
	private static int ANIMATION_DELAY = 2;

	/**
	 * init reads the statue and text sizes, so it must run after this constructor and before draw.
	 */
	public RSLIntroSequence() {
		// Load bitmaps that make up the splash screen
		splashOrbBmp = EasyRsrc.getBitmap(RSLResources.drawable.splash_orb);
		splashStatueBmp = EasyRsrc.getBitmap(RSLResources.drawable.splash_statue);
		splashStatueShadowBmp = EasyRsrc.getBitmap(RSLResources.drawable.splash_statue_shadow);
		splashTextBmp = EasyRsrc.getBitmap(RSLResources.drawable.splash_text);

		// Load sprites into SpriteAnimation
		statueShadow =
				new SpriteAnimation(splashStatueShadowBmp, RSLScreenConst.SPLASH_STATUE_SHADOW_CLIP.width(),
						RSLScreenConst.SPLASH_STATUE_SHADOW_CLIP.height(), RSLScreenConst.SPLASH_STATUE_SHADOW_CLIP.left,
						RSLScreenConst.SPLASH_STATUE_SHADOW_CLIP.top, 8,
						RSLScreenConst.SPLASH_STATUS_SHADOW_SEQUENCE, ANIMATION_DELAY, false);
		// Statue
		statue =
				new SpriteAnimation(splashStatueBmp, RSLScreenConst.SPLASH_STATUE_CLIP.width(),
						RSLScreenConst.SPLASH_STATUE_CLIP.height(), RSLScreenConst.SPLASH_STATUE_CLIP.left,
						RSLScreenConst.SPLASH_STATUE_CLIP.top, 1, null, ANIMATION_DELAY,
						false);
		// Text
		text =
				new SpriteAnimation(splashTextBmp, RSLScreenConst.SPLASH_TEXT_CLIP.width(),
						RSLScreenConst.SPLASH_TEXT_CLIP.height(), RSLScreenConst.SPLASH_TEXT_CLIP.left,
						RSLScreenConst.SPLASH_TEXT_CLIP.top, 1, 0,
						false);
		// Green orb
		orb =
				new SpriteAnimation(splashOrbBmp, RSLScreenConst.SPLASH_ORB_CLIP.width(),
						RSLScreenConst.SPLASH_ORB_CLIP.height(), RSLScreenConst.SPLASH_ORB_CLIP.left,
						RSLScreenConst.SPLASH_ORB_CLIP.top, 1, null, ANIMATION_DELAY, false);
		orb.play();
		statue.play();
		statueShadow.play();
		text.play();
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {

		// Erase background
		paint.setColor(Color.BLACK);
		// The background takes the shared alpha so setAlpha fades the whole screen.
		paint.setAlpha(alpha);
		RSLPen.fillRect(canvas, paint, 0, 0, canvas.getWidth(), canvas.getHeight());

		// Draw outline
		int oldStrokeWidth = (int) paint.getStrokeWidth();
		paint.setStrokeWidth(3);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		RSLPen.drawRoundRect(canvas, paint, outlineBounds, 5, 5);
		paint.setStrokeWidth(oldStrokeWidth);
		paint.setAntiAlias(false);
		// Draw statue
		statue.draw(canvas, statueBounds.left, statueBounds.top, paint);
		// draw statue shadow
		paint.setAlpha(205);
		statueShadow.draw(canvas, statueBounds.left, statueBounds.top, paint);
		paint.setAlpha(255);
		// Draw text until the white flash has finished
		if (whiteFlashCounter < 20) {
			paint.setAlpha(alpha);
			text.draw(canvas, textBounds.left, textBounds.top, paint);
		}

		// Flash is over, count towards the end of the sequence
		else {
			fadeCounter++;
		}
		// Shiny text
		canvas.save();
		canvas.clipRect(shinyTextMaskClip.left, shinyTextMaskClip.top, shinyTextMaskClip.right, shinyTextMaskClip.bottom);
		RSLPen.drawBitmap(canvas, paint, shinyTextMaskClip.left, shinyTextMaskClip.top, splashTextBmp,
				RSLScreenConst.SPLASH_SHINY_TEXT_CLIP);
		canvas.restore();

		// Draw orb only if it's not at one of the dark positions
		if (!(posIndex == DARK_ORB_INDEX_1 || posIndex == DARK_ORB_INDEX_2 || posIndex == DARK_ORB_INDEX_3 || posIndex == DARK_ORB_INDEX_4
				|| posIndex == DARK_ORB_INDEX_5 || posIndex == DARK_ORB_INDEX_6)) {
			// translate and clip the canvas so the orb positions are relative to the outline
			canvas.save();
			// Orb path coordinates are relative to the outline, and the clip keeps the orb inside
			// it.
			canvas.clipRect(outlineBounds);
			canvas.translate(outlineBounds.left, outlineBounds.top);
			paint.setAlpha(alpha);
			orb.draw(canvas, RSLScreenConst.SPLASH_ORB_X_ARRAY[posIndex] - orb.getWidth() / 2 - 5,
					RSLScreenConst.SPLASH_ORB_Y_ARRAY[posIndex] - orb.getHeight() / 2 - 2, paint);

			canvas.restore();
		}

		// Draw loading bars if it's time
		if (posIndex >= (RSLScreenConst.SPLASH_ORB_X_ARRAY.length - 1) && fadeCounter >= fadeLength) {

			// Do not draw the text when loading is complete
			if (value > 0 && value < maxValue - 1)
				drawLoadingText(canvas, paint, EasyRsrc.getString(RSLResources.string.splash_window_loading));

			if (value > 0) {
				int oldStrokeWidth2 = (int) paint.getStrokeWidth();
				paint.setStrokeWidth(1);

				// Draw top bar
				drawLoadingBar(canvas, paint, topLoadingBarBounds, false);

				drawLoadingBar(canvas, paint, bottomLoadingBarBounds, true);

				paint.setStrokeWidth(oldStrokeWidth2);
			}
		}

		// Invalid user text
		if (RSLSplashWindow.state == 5)
			drawLoadingText(canvas, paint, "Invalid User!");

		// Draw white flash if it's time
		if (posIndex >= (RSLScreenConst.SPLASH_ORB_X_ARRAY.length - 1) && whiteFlashCounter < 20) {
			paint.setColor(Color.WHITE);
			// The flash alpha is 20 - whiteFlashCounter rescaled from 0..20 to 0..255, so it drops
			// as the counter climbs to 20.
			paint.setAlpha(RSLUtilities.convertRanges(20 - whiteFlashCounter, 0, 20, 0, 255));
			RSLPen.fillRoundRect(canvas, paint, outlineBounds, 5, 5);
		}

	}

	/*
	 * draw loading bar based on progress bar value, min and max the second boolean operator is used to allow loading from the
	 * opposite side
	 */
	public void drawLoadingBar(Canvas canvas, Paint paint, Rect limits, boolean oppositeDirection) {
		// Forward example: min 0, max 100, value 25 and width 200 fill left to left+50. Reversed,
		// temp is 150, so the same 50 px fill from the right edge.
		int barLeft = 0;
		int barRight = 0;
		int temp = 0;

		if (!oppositeDirection) {
			// With an empty value range the bar is drawn full instead of being scaled.
			if (minValue != maxValue) {
				barLeft = limits.left;
				barRight = limits.left + (RSLUtilities.convertRanges(value, minValue, maxValue, 0, limits.width()));
			} else {
				barLeft = limits.left;
				barRight = limits.left + limits.width();
			}
		} else {
			barLeft = limits.left;
			barRight = limits.left + limits.width();
			if (minValue != maxValue) {
				temp = (RSLUtilities.convertRanges(maxValue - value + minValue, minValue, maxValue, 0, limits.width()));
				barLeft = barLeft + temp;
			}
		}
		paint.setColor(barColor);
		paint.setAlpha(alpha);
		RSLPen.fillRect(canvas, paint, barLeft, limits.top, barRight, limits.bottom);
		paint.setColor(borderColor);
		paint.setAlpha(alpha);
		RSLPen.drawRect(canvas, paint, limits);
	}

	public void drawLoadingText(Canvas canvas, Paint paint, String text) {
		RSLScreenConst.SPLASH_LOADING_FONT.applyFont(paint);
		RSLBounds.drawString(canvas, text, textColor, Color.MAGENTA, topLoadingBarBounds, 260, 0, -2,
				paint);
	}

	@Override
	public void init() {
		outlineBounds =
				RSLBounds.getAlignmentRect(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT, 30 + statue.getWidth() + 20
						+ text.getWidth() + 30, statue.getHeight() + 10 + 10, 0, 0, 0);
		// Outline width is 30 + statue + 20 + text + 30; a 100 px statue and 300 px text give 480.
		statueBounds =
				RSLBounds.getAlignmentRect(outlineBounds, statue.getWidth(), statue.getHeight(), 1, 30, 0);
		textBounds =
				RSLBounds.getAlignmentRect(outlineBounds, text.getWidth(), text.getHeight(), 2, -30, 27);
		shinyTextMaskClip = new Rect(textBounds.left, textBounds.top, textBounds.left, textBounds.bottom);
		topLoadingBarBounds =
				RSLBounds.getAlignmentRect(textBounds, textBounds.width(), textBounds.height() / 30, 260, 0, -5);
		// Bar height is textBounds height / 30, so text under 30 px tall gives zero-height bars.
		bottomLoadingBarBounds =
				RSLBounds.getAlignmentRect(textBounds, textBounds.width(), topLoadingBarBounds.height(), 520, 0,
						5);
	}

	@Override
	public void recycle() {
		// Deallocate bitmaps
		if (splashOrbBmp != null) {
			// The orb bitmap stands for all four, since the constructor assigns them together;
			// nulling them makes a second call do nothing.
			splashOrbBmp.recycle();
			splashStatueBmp.recycle();
			splashStatueShadowBmp.recycle();
			splashTextBmp.recycle();
			splashOrbBmp = null;
			splashStatueBmp = null;
			splashStatueShadowBmp = null;
			splashTextBmp = null;
		}
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public void skip() {
		// Jumps to the final state, so the next draw shows the loading bars.
		posIndex = RSLScreenConst.SPLASH_ORB_X_ARRAY.length - 1;
		shinyTextMaskClip.right = shinyTextMaskClip.left + RSLScreenConst.SPLASH_SHINY_TEXT_CLIP.width();
		fadeCounter = fadeLength;
		whiteFlashCounter = 20;
		statueShadow.animationSequenceIndex = statueShadow.animationSequence.length - 1;
		statueShadow.animationSequenceIndex = statueShadow.animationSequence.length - 1;
		statueShadow.animationDelayCounter = 1;
	}

	@Override
	public boolean update() {
		// Flash black before splash screen
		if (blackFlashCounter >= 0) {
			blackFlashCounter--;
		} else {
			// Update animation
			statue.update();
			statueShadow.update();
			text.update();

			// orb
			if (statueShadow.animateThisUpdate()) {
				// Update green orb's index if it's not at the end yet
				if (posIndex < (RSLScreenConst.SPLASH_ORB_X_ARRAY.length - 1))
					posIndex++;
				// Otherwise we have reached the end of all the frames and can play the end animation
				else {
					// Increment counter for end animation
					whiteFlashCounter++;
				}
				// Move position over the indexes as long as it's not at the end yet (ie. clipping the shiny text to
				// display text)
				if (posIndex < (RSLScreenConst.SPLASH_ORB_X_ARRAY.length - 1)) {
					// Clip shiny text
					shinyTextMaskClip.right = RSLScreenConst.SPLASH_ORB_X_ARRAY[posIndex] - 5;
				}
			}
			// when all done signal to pop
			return (fadeCounter < fadeLength);
		}
		return true;
	}
}
