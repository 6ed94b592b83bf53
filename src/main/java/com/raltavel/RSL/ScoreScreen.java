/*
 * Animates a score panel: it fills a faded background and draws a rounded frame, sprites, and a
 * pointer that steps across the KeyboardLayout.keyXOffsets positions, then a label with two
 * growing bars. isReady advances the sprites each tick, and whenever the arrow sprite returns to
 * its frame start it moves to the next step. Once the last step is reached it counts animFrames
 * instead, while draw counts finishedFrames after 20 such frames. The animation ends when
 * finishedFrames reaches holdFrames. The bitmaps are static, freed in onPause and rebuilt on the
 * next draw.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class ScoreScreen extends Animation2
{
	private static final int STEP_9 = 9;
	private static final int STEP_10 = 10;
	private static final int STEP_11 = 11;
	private static final int STEP_20 = 20;
	private static final int STEP_21 = 21;
	private static final int STEP_22 = 22;
	
	/**
	 * While delayFrames is 0 or more, isReady only counts down, so a start value of 2 spends three
	 * calls (2, 1, 0) before anything moves.
	 */
	private static final int START_DELAY_FRAMES = 2;

	public FlippableSprite barSprite;
	public FlippableSprite arrowSprite;
	public FlippableSprite iconSprite;
	public FlippableSprite pointerSprite;

	public int currentStep = 0;

	/**
	 * Shared by all instances; onPause recycles and nulls them, and draw treats a null
	 * pointerBitmap as the signal to reload.
	 */
	private static Bitmap pointerBitmap;
	private static Bitmap barBitmap;
	private static Bitmap arrowBitmap;
	private static Bitmap iconBitmap;

	private Rect leftIconRect;
	private Rect rightIconRect;
	private Rect barArea;
	private Rect clipRect;

	private Rect labelRect;
	private Rect textRect;

	private int animFrames = 0;
	private int delayFrames = START_DELAY_FRAMES;
	private int holdFrames = 10;
	/**
	 * Starts at -1 and is raised only in draw, once animFrames reaches 20; isReady stops returning
	 * true when it reaches holdFrames.
	 */
	private int finishedFrames = -1;
	public int alpha = 0xff + 2;

	private static final int TRACK_COLOR = Color.rgb(100, 100, 100);
	private static final int LABEL_COLOR = Color.rgb(255, 255, 255);
	private static final int FILL_COLOR = Color.rgb(255, 255, 255);
	
	public ScoreScreen()
	{	
		loadSprites();
	}

	/**
	 * Decodes the four bitmaps and wraps each in a started sprite sized from a KeyboardLayout
	 * bounds rectangle.
	 */
	private void loadSprites()
	{
		pointerBitmap = ResourceHelper.decodeBitmap(ResIds.Drawables.POINTER);
		barBitmap = ResourceHelper.decodeBitmap(ResIds.Drawables.BAR);
		arrowBitmap = ResourceHelper.decodeBitmap(ResIds.Drawables.ARROW);
		iconBitmap = ResourceHelper.decodeBitmap(ResIds.Drawables.ICON);

		arrowSprite = new FlippableSprite(arrowBitmap,
				KeyboardLayout.narrowBounds.width(),
				KeyboardLayout.narrowBounds.height(),
				KeyboardLayout.narrowBounds.left,
				KeyboardLayout.narrowBounds.top, 8, KeyboardLayout.keyRowIndex, 2, false);

		barSprite = new FlippableSprite(barBitmap,
				KeyboardLayout.screenBounds.width(),
				KeyboardLayout.screenBounds.height(),
				KeyboardLayout.screenBounds.left,
				KeyboardLayout.screenBounds.top, 1, null, 2, false);		

		iconSprite = new FlippableSprite(iconBitmap,
				KeyboardLayout.wideBounds.width(),
				KeyboardLayout.wideBounds.height(),
				KeyboardLayout.wideBounds.left,
				KeyboardLayout.wideBounds.top, 1, 0, false);
		
		pointerSprite = new FlippableSprite(pointerBitmap,
				KeyboardLayout.iconBounds.width(),
				KeyboardLayout.iconBounds.height(),
				KeyboardLayout.iconBounds.left,
				KeyboardLayout.iconBounds.top, 1, null, 2, false);

		pointerSprite.start();
		barSprite.start();
		arrowSprite.start();
		iconSprite.start();
	}

	/**
	 * Must run before draw, isReady or onStart, since those use the rectangles built here; it
	 * needs the sprite sizes from the constructor.
	 */
	@Override
	public void onInit()
	{
		// Panel size: bar sprite width + icon sprite width + 30 + 20 + 30 px of margins, and bar
		// height + 20 px.
		barArea = Layout.alignRect(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT,
				barSprite.getWidth2() + 30 + 20 + iconSprite.getWidth2() + 30,
				barSprite.getHeight2() + 10 + 10, 0, 0, 0);

		leftIconRect = Layout.alignRect(barArea, barSprite.getWidth2(),  barSprite.getHeight2(), 1, 30, 0);

		rightIconRect = Layout.alignRect(barArea, iconSprite.getWidth2(), iconSprite.getHeight2(), 2, -30, 27);
		

		// The right edge starts at the first key offset minus 5 and is moved forward by isReady at
		// each step, revealing the icon bitmap gradually.
		clipRect = new Rect(rightIconRect.left, rightIconRect.top,			
				KeyboardLayout.keyXOffsets[0] - 5,
				rightIconRect.bottom);

		labelRect = Layout.alignRect(rightIconRect, rightIconRect.width(), rightIconRect.height() / 30, 260, 0, -5);
		textRect = Layout.alignRect(rightIconRect, rightIconRect.width(), labelRect.height(), 520, 0, 5);
		
		// Restricted devices skip the animation and show the final state at once.
		if (DeviceConfig.isRestricted())
		{
			onStart();
		}
	}

	/**
	 * The previous sprites are kept only to copy their animation state into the rebuilt ones, so a
	 * pause does not restart the animation; both arrays must list the sprites in the same order.
	 */
	private void reloadSprites()
	{
		FlippableSprite[] previous = { pointerSprite, barSprite, arrowSprite, iconSprite };
		loadSprites();
		FlippableSprite[] current = { pointerSprite, barSprite, arrowSprite, iconSprite };
		for (int i = 0; i < current.length; ++i)
		{
			current[i].copyState(previous[i]);
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint)
	{
		if (pointerBitmap == null)
		{
			reloadSprites();
		}

		paint.setColor(0xFF000000);
		paint.setAlpha(alpha);
		DrawUtils.fillRect(canvas, paint, 0, 0, canvas.getWidth(), canvas.getHeight());

		// Saved as an int and restored after the frame stroke, so later drawing keeps the caller's
		// width.
		int strokeWidth = (int)paint.getStrokeWidth();
		paint.setStrokeWidth(3);
		paint.setAntiAlias(true);

		paint.setColor(0xFFFFFFFF);
		DrawUtils.strokeRoundRectOf(canvas, paint, barArea, 5, 5);

		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(false);

		barSprite.draw(canvas, leftIconRect.left, leftIconRect.top, paint);
		paint.setAlpha(205);
		arrowSprite.draw(canvas, leftIconRect.left, leftIconRect.top, paint);
		paint.setAlpha(255);

		// After 20 animation frames the icon stops drawing, and each draw call instead counts
		// towards holdFrames, so the hold is measured in drawn frames.
		if (animFrames < 20)
		{
			paint.setAlpha(alpha);
			iconSprite.draw(canvas, rightIconRect.left, rightIconRect.top, paint);
		}
		else
		{
			++finishedFrames;
		}

		canvas.save();
		// The clip's right edge is offset by barArea.left, while its other edges are used as
		// stored.
		canvas.clipRect(clipRect.left, clipRect.top, barArea.left + clipRect.right, clipRect.bottom);
		DrawUtils.drawBitmapClipped(canvas, paint, clipRect.left, clipRect.top, iconBitmap, KeyboardLayout.offsetBounds);
		canvas.restore();
		
		// The pointer is hidden at these step indices.
		if (	currentStep != STEP_9 && 
				currentStep != STEP_10 && 
				currentStep != STEP_11 &&
				currentStep != STEP_20 &&
				currentStep != STEP_21 &&
				currentStep != STEP_22)
		{
		
			canvas.save();
			canvas.clipRect(barArea);
			canvas.translate(barArea.left, barArea.top);		
			paint.setAlpha(alpha);
			// The pointer is centred on the key's x offset, and its y position comes from
			// KeyboardLayout.keyWidths at the same index.
			pointerSprite.draw(canvas, 
					KeyboardLayout.keyXOffsets[currentStep] - pointerSprite.getWidth2() / 2 - 5,
					KeyboardLayout.keyWidths[currentStep]  - pointerSprite.getHeight2() / 2 - 2, paint);
			canvas.restore();
		}

		// The label and bars appear only after the last step and the hold; the label is left out
		// on frame 0 and on the final frame.
		if ((currentStep >= KeyboardLayout.keyXOffsets.length - 1) && finishedFrames >= holdFrames)
		{
			if (frame > 0 &&
				frame < endFrame - 1)
			{
				drawText(canvas, paint, ResourceHelper.getString(ResIds.StringIds.SCORE_LABEL));
			}
			
			if (frame > 0)
			{
				int savedStrokeWidth = (int)paint.getStrokeWidth();
				paint.setStrokeWidth(1);
	
				drawBar(canvas, paint, labelRect, false);
				drawBar(canvas, paint, textRect, true);
				
				paint.setStrokeWidth(savedStrokeWidth);
			}
		}

		if (GameScreen.state == 5)
		{
			drawText(canvas, paint, "Invalid User!");

		}

		// The white overlay fades by mapping 20 - animFrames from 0..20 onto 0..255, so it thins
		// out as animFrames climbs towards 20.
		if ((currentStep >= KeyboardLayout.keyXOffsets.length - 1) &&
				animFrames < 20)
		{
			paint.setColor(0xFFFFFFFF);
			paint.setAlpha(GraphicsUtils.mapRangeInt(20 - animFrames, 0, 20, 0, 255));

			DrawUtils.fillRoundRectOf(canvas, paint, barArea, 5, 5);
		}
	}

	/**
	 * Without fillFromRight, the fill grows from the left edge as frame goes from startFrame to
	 * endFrame. With it, endFrame - frame + startFrame mirrors the frame, so the left edge moves
	 * from the right side to 0; e.g. start 0, end 10, frame 3 maps 7, putting the left edge at 70%
	 * of the width. Equal start and end frames draw a full bar and avoid an empty range.
	 */
	public void drawBar(Canvas canvas, Paint paint, Rect rect, boolean fillFromRight) {
		int left, right;

		if (!fillFromRight) {
			left = 0;
			right = startFrame == endFrame ? rect.width() :
				GraphicsUtils.mapRangeInt(frame, startFrame, endFrame, 0, rect.width());
		} else {
			right = rect.width();
			left = startFrame == endFrame ? 0 :
				GraphicsUtils.mapRangeInt(endFrame - frame + startFrame, startFrame, endFrame, 0, rect.width());
		}

		paint.setColor(FILL_COLOR);
		paint.setAlpha(alpha);

		DrawUtils.fillRect(canvas, paint, left + rect.left, rect.top, right + rect.left, rect.bottom);

		paint.setColor(TRACK_COLOR);
		paint.setAlpha(alpha);

		DrawUtils.strokeRectOf(canvas, paint, rect);
	}

	public void drawText(Canvas canvas, Paint paint, String text)
	{
		KeyboardLayout.labelStyle.apply(paint);		
		// Any text is drawn into labelRect, including the invalid-user message.
		Layout.drawTextInRect(canvas, text, LABEL_COLOR, 0xFFFF00FF, labelRect, 260, 0, -2, paint);
	}

	/**
	 * Stores the value as the alpha used for the background, icon, pointer and bars.
	 */
	@Override
	public void setSpeed(int newAlpha)
	{
		alpha = newAlpha;
	}

	/**
	 * Returns true while the animation should keep running; because finishedFrames grows only in
	 * draw, the end depends on draw calls as well as these ticks.
	 */
	@Override
	public boolean isReady()
	{		
		if (delayFrames >= 0)
		{		
			--delayFrames;
			
			return true;
		}
		else
		{		
			barSprite.advance();
			arrowSprite.advance();
			iconSprite.advance();

			if (arrowSprite.isAtFrameStart())
			{
				if (currentStep < KeyboardLayout.keyXOffsets.length - 1)
				{
					++currentStep;
				}
				else
				{
					++animFrames;
				}

				
				// Once currentStep reaches the last index, the clip edge is no longer moved here.
				if (currentStep < KeyboardLayout.keyXOffsets.length - 1)
				{
					clipRect.right = KeyboardLayout.keyXOffsets[currentStep] - 5;
				}
			}

			return finishedFrames < holdFrames;
		}
	}

	/**
	 * Jumps straight to the finished state: last step, full-width clip, hold already met and
	 * overlay faded, so the next isReady call past the delay returns false. clipRect and barArea
	 * must already exist.
	 */
	@Override
	public void onStart() {		
		currentStep = KeyboardLayout.keyXOffsets.length - 1;

		clipRect.right = clipRect.left + barArea.width();

		finishedFrames = holdFrames;
		animFrames = 20;

		arrowSprite.frameIndex = arrowSprite.frames.length - 1;
		arrowSprite.frameTicks = 1;		
	}

	@Override
	public void onPause()
	{
		// The null check keeps a second pause from recycling the same bitmaps again; the sprites
		// hold the old bitmaps until draw rebuilds them.
		if (pointerBitmap != null)
		{
			pointerBitmap.recycle();
			barBitmap.recycle();
			arrowBitmap.recycle();
			iconBitmap.recycle();	

			pointerBitmap = null;
			barBitmap = null;
			arrowBitmap = null;
			iconBitmap = null;		
		}
	}
}
