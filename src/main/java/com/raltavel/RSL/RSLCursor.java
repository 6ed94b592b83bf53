/*
 * Tracks a cursor position inside a bounding Rect and moves it in two ways, both applied once per
 * frame by update(). Trackball input given to handleMove() builds up velocities in thousandths of
 * a pixel, which then decay each frame. A held direction, set from D-pad keys through
 * startDirection and stopDirection, moves the cursor by a step taken from the acceleration table
 * according to how many frames the direction has been held. Every move goes through
 * adjustPosition() to setPosition(), which clamps it to the bounds. scrollDuration and
 * currentTrackBall are static, so every instance shares the hold counter and the trackball
 * settings.
 */
package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * General cursor class.  Used as a base class for mouse and finger cursors.
 * This object tracks position and also provides methods for scrolling the cursor.  
 * If directional scrolling is used you can think of the cursor as a car.
 * The accelerator defaults to MEDIUM.  The update method then uses getCursorSpeed(),
 * which accelerates the cursor as the scroll goes on.  In addition, handleMove() 
 * is used to process trackball events. 
 */
public class RSLCursor {
	/**
	 * Directions are bit flags (UP 1, RIGHT 2, DOWN 4, LEFT 8), and diagonals are their ORs, e.g.
	 * UP_RIGHT = 1|2 = 3; SLOW, MEDIUM and FAST are row indices into the speed tables.
	 */
	public static final int NONE = 0, UP = 1, RIGHT = 2, UP_RIGHT = 3, DOWN = 4, DOWN_RIGHT = 6, LEFT = 8, UP_LEFT = 9, DOWN_LEFT = 12, SLOW = 0, MEDIUM = 1, FAST = 2;
 
	/**
	 * Frame thresholds for getCursorSpeed(): a hold of 0–2 frames uses column 0, 3–5 uses column
	 * 1, and so on up to column 5 at 15 frames or more.
	 */
	protected static final int[] SCROLL_DURATION_ARRAY = {3, 6, 9, 12, 15};
	/**
	 * Pixel steps per frame for each hold stage, one row each for SLOW, MEDIUM and FAST; MEDIUM
	 * moves 1, 3, 5 and so on up to 11.
	 */
	public static final int[][] ACCELERATION_ARRAY = {{1, 2, 3, 4, 5, 6}, 
		                                              {1, 3, 5, 7, 9, 11}, 
		                                              {1, 4, 7, 10, 14, 18}};
	/**
	 * Every column in a row holds the same step, so the speed does not rise with hold time.
	 */
	public static final int[][] CONSTANT_SPEED_ARRAY = {{1, 1, 1, 1, 1, 1}, 
        {3, 3, 3, 3, 3, 3}, 
        {9, 9, 9, 9, 9, 9}};
	/**
	 * Each row is {speed modifier, speed decay, decay accelerator}, read through the three index
	 * constants below.
	 */
	protected static final int[][] TRACKBALL_SETTINGS = {{1550, 350, 400},
		                                                 {3000, 550, 500},
		                                                 {6250, 2000, 550}};
	public static int SPEED_MODIFIER_INDEX = 0, 
	                  SPEED_DECAY_INDEX = 1, 
	                  SPEED_DECAY_ACCELERATOR_INDEX = 2;

	/**
	 * getCursorSpeed() may read index 5, so any array passed to setAcceleration needs six entries.
	 */
	int[] accelerationArray;
	/**
	 * Row of TRACKBALL_SETTINGS in use, or -1 once custom settings are set.
	 */
	protected int trackballIndex;
	/**
	 * Frames the current direction has been held; it is reset to -1 so that the first update()
	 * brings it to 0.
	 */
	protected static int scrollDuration;
	protected static int[] currentTrackBall;
	
	int scrollDirection;
	int count = 0, hCount = 0, vCount = 0;
	/**
	 * Trackball velocities in thousandths of a pixel per frame; update() moves by value/1000 and
	 * then shrinks them toward zero.
	 */
	int xSpeedLarge = 0, ySpeedLarge = 0;
	/**
	 * Extra decay that grows each frame after the last trackball input, so coasting stops faster
	 * the longer it lasts.
	 */
	private int speedDecayX, speedDecayY;
	
	protected int xPos, yPos;
	protected int width, height;
	protected Rect bounds;

	/**
	 * Width and height are still 0 here, so the starting point is the exact centre of the bounds,
	 * and it is not clamped; this also resets the shared trackball row to row 0.
	 */
	public RSLCursor(Rect bounds) {
		this.bounds = bounds;
		this.xPos = this.bounds.left + this.bounds.width()/2-getWidth()/2;
		this.yPos = this.bounds.top  + this.bounds.height()/2-getHeight()/2;
		accelerationArray = ACCELERATION_ARRAY[MEDIUM];
		currentTrackBall = TRACKBALL_SETTINGS[trackballIndex];
		stopAll();
	}
	public RSLCursor(Rect bounds, int width, int height) {
		this(bounds);
		setSize(width,height);
	}
	
	
	/**
	 * LEFT is tested first, so a value with both the LEFT and RIGHT bits gives -1.
	 */
	public static int getXModifierFromDir(int dir) {
		return ((dir&LEFT) != 0) ? -1 : ((dir&RIGHT) != 0) ? 1 : 0;
	}

	public static int getYModifierFromDir(int dir) {
		return ((dir&UP) != 0) ? -1 : ((dir&DOWN) != 0) ? 1 : 0;
	}

	public void adjustPosition(int xAmount, int yAmount) {
		setPosition(xPos+xAmount, yPos+yAmount);
	}
	
	public void draw(Canvas canvas, Paint paint) {
	}
	public Rect getBounds() {
		return bounds;
	} 
	/**
	 * With MEDIUM, scrollDuration 7 fails the tests against 3 and 6 but passes the one against 9,
	 * giving entry 2, a step of 5 pixels.
	 */
	protected int getCursorSpeed() {
		return (scrollDuration < SCROLL_DURATION_ARRAY[0]) ? accelerationArray[0]
			   : (scrollDuration < SCROLL_DURATION_ARRAY[1]) ? accelerationArray[1]
			   : (scrollDuration < SCROLL_DURATION_ARRAY[2]) ? accelerationArray[2]
			   : (scrollDuration < SCROLL_DURATION_ARRAY[3]) ? accelerationArray[3]
			   : (scrollDuration < SCROLL_DURATION_ARRAY[4]) ? accelerationArray[4]
			   : accelerationArray[5];
	}
	public int getHeight() {
		return height;
	}
	public int getScrollDirection() {
		return scrollDirection;
	}
	
	public int[] getTrackballSpeed() {
		return currentTrackBall;
	}
	public int getTrackballSpeedIndex() {
		return trackballIndex;
	}
	public int getWidth() {
		return width;
	}

	public int getX() {
		return xPos; 
	}
	public int getY() {
		return yPos; 
	}
	/**
	 * Motion against the sign of the current velocity clears that velocity first, so a reversal
	 * takes effect at once. With row 0, an xRel of 1 from rest gives xSpeedLarge 1550, and any
	 * input on an axis resets that axis's extra decay.
	 */
	public void handleMove(int xRel, int yRel) {
		if (xRel != 0 && sign(xRel) != sign(xSpeedLarge)) {
			xSpeedLarge = 0;
		}
		xSpeedLarge += xRel * currentTrackBall[SPEED_MODIFIER_INDEX];
		if (yRel != 0 && sign(yRel) != sign(ySpeedLarge)) {
			ySpeedLarge = 0;
		}
		ySpeedLarge += yRel * currentTrackBall[SPEED_MODIFIER_INDEX];
		if (xRel != 0)
			speedDecayX = 0;
		if (yRel != 0)
			speedDecayY = 0;
	}

	/**
	 * Each press replaces scrollDirection, so two held keys do not combine into a diagonal; other
	 * keys return false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = true;
		switch (keyCode) {
		  case KeyEvent.KEYCODE_DPAD_DOWN:
			  startDirection(DOWN);
			  break;
		  case KeyEvent.KEYCODE_DPAD_LEFT:
			  startDirection(LEFT);
			  break;
		  case KeyEvent.KEYCODE_DPAD_RIGHT:
			  startDirection(RIGHT);
			  break;
		  case KeyEvent.KEYCODE_DPAD_UP:
			  startDirection(UP);
			  break;
		  default:
			  isHandled = false;
			  break;
		}
		return isHandled;
	}
	/**
	 * A release stops movement only when it matches the current direction, so releasing a key that
	 * has already been replaced does nothing.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isHandled = true;
		switch (keyCode) {
		  case KeyEvent.KEYCODE_DPAD_DOWN:
			  stopDirection(DOWN);
			  break;
		  case KeyEvent.KEYCODE_DPAD_LEFT:
			  stopDirection(LEFT);
			  break;
		  case KeyEvent.KEYCODE_DPAD_RIGHT:
			  stopDirection(RIGHT);
			  break;
		  case KeyEvent.KEYCODE_DPAD_UP:
			  stopDirection(UP);
			  break;
		  default:
			  isHandled = false;
			  break;
		}
		return isHandled;
	}
	public boolean onTrackballEvent(MotionEvent event) {
		return false;
	}
	/**
	 * Clears trackball momentum only; the held direction stays as it is.
	 */
	public void pause() {
		xSpeedLarge = 0;
		ySpeedLarge = 0;
		speedDecayX = 0;
		speedDecayY = 0;
	}
	public void setAcceleration(int index) {
		accelerationArray = ACCELERATION_ARRAY[index];
	}
	public void setAcceleration(int[] a) {
		accelerationArray = a;
	}
	public void setBounds(Rect bounds) {
		this.bounds = bounds;
	}
	public void setConstantSpeed(int index) {
		accelerationArray = CONSTANT_SPEED_ARRAY[index];
	}
	/**
	 * Keeps x between left + width/2 and right - width/2; with bounds 0–10 and width 20, min wins
	 * and x becomes 0.
	 */
	public void setPosition(int x, int y) {
		xPos = x;
		yPos = y;
		xPos = Math.min(Math.max(bounds.left + getWidth()/2, xPos), bounds.right - getWidth()/2);
		yPos = Math.min(Math.max(bounds.top + getHeight()/2, yPos), bounds.bottom - getHeight()/2);
	}
	public void setSize(int w, int h) {
		width = w;
		height = h;
	}
	public void setTrackballSpeed(int index) {
		trackballIndex = index;
		currentTrackBall = TRACKBALL_SETTINGS[this.trackballIndex];
	}
	/**
	 * Index -1 marks that no table row is in use; the array needs at least three entries.
	 */
	public void setTrackballSpeed(int[] customSettings) {
		currentTrackBall = customSettings;
		trackballIndex = -1;
	}
	/**
	 * Zero counts as positive.
	 */
	public int sign(int i) {
		return (i<0) ? -1 : 1;
	}
	public void startDirection(int dir) {
		// Ignore duplicate directions
		if (dir != scrollDirection) {
			scrollDirection = dir;
			scrollDuration = -1;
		}
	}
	public void stopAll() {
		scrollDirection = NONE;
		scrollDuration = -1;
	}	
	public void stopDirection(int dir) {
		if (dir == scrollDirection) {
			scrollDirection = NONE;
			scrollDuration = -1;
		}
	}
	/**
	 * Returns true while trackball velocity or a held direction remains. With row 0 after one xRel
	 * of 1, it moves 1 pixel, speed drops to 1550-350 = 1200 and decay to 400; the next frame
	 * moves 1 and speed drops to 450; after that it moves 0 and speed clamps to 0.
	 */
	public boolean update() {
		if (xSpeedLarge != 0 || ySpeedLarge != 0) {
			// Integer division drops the remainder, so a speed under 1000 moves nothing but still
			// decays.
			adjustPosition(xSpeedLarge/1000, ySpeedLarge/1000);
			if (xSpeedLarge != 0) {
				if (xSpeedLarge > 0) {
					// max and min keep the decay from carrying the speed past zero into the
					// opposite direction.
					xSpeedLarge = Math.max(0, xSpeedLarge - (currentTrackBall[SPEED_DECAY_INDEX] + speedDecayX));
				} else {
					xSpeedLarge = Math.min(0, xSpeedLarge + (currentTrackBall[SPEED_DECAY_INDEX] + speedDecayX));
				}
				speedDecayX += currentTrackBall[SPEED_DECAY_ACCELERATOR_INDEX];
			} else {
				speedDecayX = 0;
			}
			if (ySpeedLarge != 0) {
				if (ySpeedLarge > 0) {
					ySpeedLarge = Math.max(0, ySpeedLarge - (currentTrackBall[SPEED_DECAY_INDEX] + speedDecayY));
				} else {
					ySpeedLarge = Math.min(0, ySpeedLarge + (currentTrackBall[SPEED_DECAY_INDEX] + speedDecayY));				
				}
				speedDecayY += currentTrackBall[SPEED_DECAY_ACCELERATOR_INDEX];				
			} else {
				speedDecayY = 0;
			}
		}
		scrollDuration++;
		switch (scrollDirection) {
			case NONE:
				break;
			case UP:		 	adjustPosition(0, -getCursorSpeed()); break; 
			case UP_RIGHT:	 	adjustPosition(getCursorSpeed(), -getCursorSpeed()); break;	
			case RIGHT:		 	adjustPosition(getCursorSpeed(), 0); break;
			case DOWN_RIGHT: 	adjustPosition(getCursorSpeed(), getCursorSpeed()); break;
			case DOWN: 			adjustPosition(0, getCursorSpeed()); break;
			case DOWN_LEFT: 	adjustPosition(-getCursorSpeed(), getCursorSpeed()); break;	
			case LEFT: 			adjustPosition(-getCursorSpeed(), 0); break; 			
			case UP_LEFT:	 	adjustPosition(-getCursorSpeed(), -getCursorSpeed()); break;	
		}
		return xSpeedLarge != 0 || ySpeedLarge != 0 || getScrollDirection() != NONE;
	}
}
