/*
 * Holds one board piece: a pixel position derived from a grid cell, the bitmap it shows, and a
 * small state machine that update advances once per step. Waiting, moving, served, leaving and
 * angry states shrink the animation offsets toward zero, after which served and leaving pieces
 * clear matching neighbours through BoardUtilities. Falling and bouncing pieces follow a
 * fixed-point arc under gravity until they pass the screen bottom. Game.served counts pieces:
 * reset adds one and startFalling removes one.
 */
package com.raltavel.fastFoodMayhemLite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.RSL.DrawUtils;
import com.raltavel.RSL.GraphicsUtils;

class Sprite {
	protected static final int STATE_IDLE = 0;
	private static final int STATE_WAITING = 1;
	private static final int STATE_MOVING = 2;
	private static final int STATE_SERVED = 3;
	private static final int STATE_LEAVING = 4;
	protected static final int STATE_DONE = 5;
	private static final int STATE_ANGRY = 6;
	private static final int STATE_FALLING = 7;
	private static final int STATE_BOUNCING = 8;

	//on-screen position (x,y) in pixel coordinates
	private int posScaledX;
	private int posScaledY;

	protected int offsetX; // pixel offsets added to the position when drawing,
	protected int offsetY; // used for animation.

	//index of the bitmap to draw
	protected int frame;

	//one of the STATE_ constants
	protected int state;

	//selects which bitmap set frame indexes
	protected boolean flipped;

	//index of the overlay frame drawn on top, or -1 for none
	protected int overlayIndex;

	//position and velocity in thousandths of a pixel, used while falling or bouncing
	private int velocityXScaled;
	private int velocityYScaled;
	private int accelX;
	private int accelY;

	protected Sprite() //Constructor.
	{
	}

	/**
	 * Picks fruit art when the random draw from 0 to Game.speed returns zero; otherwise it picks
	 * food art with Game.stage as the upper bound of the frame.
	 */
	protected void reset(int row, int col) {

		setPosition(row, col);

		offsetX = 0;
		offsetY = 0;
		if (com.raltavel.util.NetRandom.nextInt( 0, Game.speed ) == 0)
		{
			flipped = false;
			frame = com.raltavel.util.NetRandom.nextInt( 0, ScreenLayout.FRUIT_FRAMES.length - 1 );
		} else
		{
			flipped = true;
			frame = com.raltavel.util.NetRandom.nextInt( 0, Game.stage );
		}
		overlayIndex = -1;
		setStateIdle();

		Game.served ++;
	}

	/**
	 * Cells are 29 by 21 pixels, so row 3, column 4 lands at (87, 84), and getCellX and getCellY
	 * divide back to 3 and 4.
	 */
	protected void setPosition( int row, int col )
	{
		this.posScaledX = 29 * row;
		this.posScaledY = 21 * col;
	}

	/** should only be used without error if not falling */
	protected int getCellX() { return posScaledX / 29; }
	/** should only be used without error if not falling */
	protected int getCellY() { return posScaledY / 21; }

	protected int getScaledX() { return posScaledX; }
	protected int getScaledY() { return posScaledY; }

	protected void setStateIdle() { state = STATE_IDLE; }
	protected void setStateWaiting() { state = STATE_WAITING; }
	protected void setStateMoving() { state = STATE_MOVING; }
	protected void setStateServed() { state = STATE_SERVED; offsetX = 0; }
	protected void setStateLeaving() { state = STATE_LEAVING; }
	protected void setStateEating() { state = 5; }
	protected void setStateAngry() { state = STATE_ANGRY; }
	protected void startFalling() {
		state = STATE_FALLING;

		// The arc is tracked in thousandths of a pixel: a piece at (58, 63) starts from (58000,
		// 63000), and the accel fields are added to it each step.
		velocityXScaled = posScaledX * 1000;
		velocityYScaled = posScaledY * 1000;
		accelX = com.raltavel.util.NetRandom.nextInt( -1500, 1500 );
		accelY = com.raltavel.util.NetRandom.nextInt( -5000, -2000 );

		Game.labelX = posScaledX;
		Game.labelY = posScaledY;

		Game.served --;
	}
	protected void startBouncing()
	{
		state = STATE_BOUNCING;

		velocityXScaled = posScaledX * 1000;
		velocityYScaled = posScaledY * 1000;
		accelX = GraphicsUtils.randomIntInRange( -1500, 1500 );
		accelY = GraphicsUtils.randomIntInRange( -15000, -2000 );
	}


	/** Advances the animation by one step; returns false once a falling or
	 * bouncing sprite has dropped below the screen. */
	protected boolean update() {
		boolean okay = true;
		switch (state) {
			case STATE_WAITING:
				if (offsetX != 0)
					offsetX /= 2;
				offsetY /= 2;
				if (offsetY == 0)
					setStateMoving();
				break;
			case STATE_MOVING:
				if (offsetX != 0)
					offsetX /= 3;
				break;
			case STATE_SERVED:
				offsetY /= 2;
				if (offsetY == 0) {
					// State is read again after clearing, so a falling or leaving state set during
					// the call is not overwritten with idle.
					BoardUtilities.clearConnected(getCellX(),getCellY(), frame);
					if ((state != STATE_FALLING) && (state != STATE_LEAVING))
						setStateIdle();
				}
				break;
			case STATE_LEAVING:
				offsetY = offsetY * 5 / 6;
				if (offsetY == 0) {
					BoardUtilities.clearConnected(getCellX(),getCellY(), frame);
					if (state != STATE_FALLING)
						setStateIdle();
				}
				break;
			// Counts upward, so the piece returns to idle only if offsetY started negative.
			case STATE_DONE:
				offsetY++;
				if (offsetY == 0)
					setStateIdle();
				break;
			case STATE_IDLE:
				break;
			case STATE_ANGRY:
				if ( offsetX != 0)
					offsetX = offsetX * 3 / 4;
				if( offsetY != 0)
					offsetY = offsetY * 3 / 4;
				if (offsetX == 0 && offsetY == 0)
					if ((state != STATE_FALLING) && (state != STATE_LEAVING))
						setStateIdle();
				break;
			case STATE_FALLING:
			case STATE_BOUNCING:
				// Gravity adds 750 to the vertical step each update: with accelY at -5000, the
				// first step moves y from 63000 to 58750, drawn at 58.
				int gravity = 750;
				accelY += gravity;
				velocityXScaled += accelX;
				velocityYScaled += accelY;

				this.posScaledX = velocityXScaled / 1000;
				this.posScaledY = velocityYScaled / 1000;

				// Only the bottom edge ends the arc, at which point update returns false.
				okay = !this.isOffScreen();
				break;
		}
		return okay;
	}

	private boolean isOffScreen()
	{
		return this.posScaledY > ScreenLayout.SCREEN_RECT.bottom;
	}

	/**
	 * Food and fruit bitmaps share the frame index, so frame must fit whichever array flipped
	 * selects.
	 */
	protected void draw( Canvas canvas, Paint paint ){
		if (flipped)
		{canvas.drawBitmap(GameAssets.foodBitmaps[frame], posScaledX
							+ offsetX, posScaledY + offsetY, paint);}
		else
		{canvas.drawBitmap(GameAssets.fruitBitmaps[frame], posScaledX
							+ offsetX, posScaledY + offsetY, paint);}

		if (overlayIndex != -1) {
			// Centres the bubble frame in the 29 by 21 cell: a frame 15 pixels wide is shifted (29
			// - 15) / 2 = 7 pixels right.
			int dx = posScaledX + offsetX + (29 - ScreenLayout.BUBBLE_FRAMES[overlayIndex].width()) / 2;
			int dy = posScaledY + offsetY + (21 - ScreenLayout.BUBBLE_FRAMES[overlayIndex].height()) / 2;
			DrawUtils.drawBitmapClipped(canvas, paint, dx, dy, GameAssets.splatBitmap, ScreenLayout.BUBBLE_FRAMES[overlayIndex]);
		}
		return;
	}
}
