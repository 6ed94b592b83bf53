/*
 * Tracks a screen-sized view rectangle over a larger map, held in static state that every caller
 * shares. Callers set a center with setClip, moveClip or setClipWithEdge, start a slide toward a
 * point, or queue points with addToSchedule. currentRect changes only when update or reset runs.
 * update steps any slide, waits out a delay between queued points, rebuilds currentRect around the
 * center with shake, and keeps it inside mapBounds. Drawing code then translates the Canvas with
 * offsetPen or converts positions with getViewableX and getViewableY. init must run first, since
 * SCREEN_BOUNDS is null until then.
 */
package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.Vector;

/**
 * Manages the region of the Canvas to be drawn.
 *  
 * <p> Allows positions to be relative to this 'ClipRect' automatically so that
 * only things within the clip are drawn.
 *     
 */

public class ClipManager{
	
	/**
	 * Visible window in map coordinates; only update and reset change it, so setClip and the slide
	 * methods take effect on screen only after the next update.
	 */
	public static Rect currentRect = new Rect(0,0,RSLMainApp.SCREEN_WIDTH,RSLMainApp.SCREEN_HEIGHT);
	/**
	 * Update calls left to wait after a slide arrives before the next queued point starts; each
	 * slide start sets it to 10.
	 */
	public static int delayCounter;
	
	/**
	 * Kept in screen coordinates, since setClipWithEdge compares it against values from
	 * getViewableX and getViewableY.
	 */
	private static Rect movementEdge; // Use this to enable extra moving room for a variable clip size.
	public static Rect mapBounds; // use this to constrain the clip.
	/**
	 * Null until init runs; reset, the center getters and updateClip all read it.
	 */
	private static Rect SCREEN_BOUNDS;
	
	/**
	 * Center that updateClip builds currentRect around before clamping it to the map.
	 */
	private static int viewXPos, viewYPos; // position to clip about
	
	private static int slideDestX, slideDestY; // destination point
	/**
	 * Preset slide speeds in map units per update call, chosen by index 0 to 2 in
	 * setSlideSpeedType.
	 */
	public static final int[] SLIDE_CHANGE = {15,25,45};
	private static int slideSpeed = SLIDE_CHANGE[1];
	
	/**
	 * Slide position kept as double so fractional speeds accumulate; a slide ends when both equal
	 * the integer destination.
	 */
	private static double lastXClip, lastYClip;
	
	// x and y speeds to reach destination
	private static double xSpeed, ySpeed;
	
	/**
	 * update applies the shake, then flips its sign and shrinks it, so 3 plays out as 3, -2, 2,
	 * -1, 1, 0 over successive calls.
	 */
	public static int shakeAmountX = 0;
	public static int shakeAmountY = 0;
	
	/**
	 * Queue of destination points; update starts a slide to the head only when no slide is running
	 * and delayCounter is zero.
	 */
	public static Vector clipScheduleVector = new Vector();
	private static boolean useEdge = false;
	
	public final static int OVERLAP_NONE = 0;
	public final static int START_ROUND = 1;
	
	/**
	 * Bit flags from testPositionForOverlap, at most one per axis, combined with OR.
	 */
	public final static int NONE = 0x0000;
	public final static int OVERLAP_LEFT = 0x0001;
	public final static int OVERLAP_RIGHT = 0x0002;
	public final static int OVERLAP_TOP = 0x0004;
	public final static int OVERLAP_BOTTOM = 0x0008;

	
	public static void addToSchedule(int x, int y, boolean relative){
		// the relative flag is ignored; the point is queued as given
		clipScheduleVector.addElement(new Point(x,y));
	}
	
	public static int getSlideSpeed(){
		return slideSpeed;
	}
	
	/**
	 * Map x to screen x for the current view, plus the current shake.
	 */
	public static int getViewableX(int x){
		
		return x - currentRect.left + shakeAmountX;
	}
	public static int getViewableY(int y){
		return y - currentRect.top + shakeAmountY;
	}
	
	/**
	 * Map x of the shown center with the shake taken back out.
	 */
	public static int getXCenter(){
		return currentRect.left + (SCREEN_BOUNDS.width())/2 - shakeAmountX;
	}
	public static int getYCenter(){
		return currentRect.top + (SCREEN_BOUNDS.height())/2 - shakeAmountY;
	}
	
	public static void init(){
		
		//set up the clips bounds
		SCREEN_BOUNDS = RSLUtilities.newXYWH(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT);
		mapBounds = RSLUtilities.newXYWH(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT);
		movementEdge = RSLUtilities.newXYWH(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT);
	}
	
	/**
	 * Exact comparison works because update clamps each axis onto the destination with min or max.
	 */
	public static boolean isSliding(){
		return (slideDestX != lastXClip || slideDestY != lastYClip );
	}
	
	/**
	 * Tests a w by h box centered on (x, y); Rect.intersects needs a strict overlap, so a box only
	 * touching the view's edge counts as not visible.
	 */
	public static boolean isVisible(int x, int y, int w, int h){
		return currentRect.intersects(x-w/2, y-h/2, x+w/2, y+h/2);
	}
	
	/**
	 * Ends any slide at once; the view moves on the next update.
	 */
	public static void jumpToSlideDest(){
		lastXClip = slideDestX;
		lastYClip = slideDestY;
		
		setClip( (int) Math.round(lastXClip) , (int) Math.round(lastYClip));
	}
	
	/**
	 * Offsets from the center currently shown, not from the last value given to setClip.
	 */
	public static void moveClip(int dx, int dy){
		setClip(getXCenter() + dx, getYCenter() + dy);
	}

	/**
	 * Shifts the Canvas so drawing at map coordinates lands in place on screen.
	 */
	public static void offsetPen(Canvas c){
		c.translate(-currentRect.left,-currentRect.top);
	}
	
	/**
	 * Puts the view back at the origin and drops any slide, delay, shake and queued points; needs
	 * init first.
	 */
	public static void reset(){
		viewXPos = 0;
		viewYPos = 0;
		slideDestX = 0; 
		slideDestY = 0;
		lastXClip = 0;
		lastYClip = 0;
		xSpeed = 0;
		ySpeed = 0;
		delayCounter = 0;
		currentRect.set(SCREEN_BOUNDS);
		shakeAmountX = 0;
		shakeAmountY = 0;
		clipScheduleVector.clear();
	}
	
	public static void setClip(int x, int y){		
		viewXPos = x;
		viewYPos = y;
	}
	
	/**
	 * Keeps the target inside movementEdge instead of centering it. On a 480-wide screen with
	 * edge.left 100, a target shown at screen x 40 gets center x + 140, so rect.left becomes x -
	 * 100 and the target shows at 100, shake aside. Inside the edge the center stays where the
	 * view is.
	 */
	public static void setClipWithEdge(int x, int y){
		viewXPos = x;
		viewYPos = y;
		
		int viewableX = getViewableX(x);
		int viewableY = getViewableY(y);
		
		// test X
		if (viewableX < movementEdge.left){
			viewXPos += SCREEN_BOUNDS.width()/2 - movementEdge.left;
		} else if (viewableX > movementEdge.right){
			viewXPos -= movementEdge.right - SCREEN_BOUNDS.width()/2;
		} else {
			viewXPos = currentRect.left + SCREEN_BOUNDS.width()/2;
		}
		
		// test Y
		if (viewableY < movementEdge.top){
			viewYPos += SCREEN_BOUNDS.height()/2 - movementEdge.top;
		} else if (viewableY > movementEdge.bottom){
			viewYPos -= movementEdge.bottom - SCREEN_BOUNDS.height()/2;
		} else {
			viewYPos = currentRect.top + SCREEN_BOUNDS.height()/2;
		}
		
	}
	
	public static void setMapBounds(int l, int t, int r, int b){
		mapBounds.set(l,t,r,b);
	}
	
	public static void setMapBounds(Rect r){
		mapBounds.set(r);
	}
	
	public static void setMapSize(int w, int h){
		mapBounds.set(0,0,w,h);
	}
	
	/**
	 * Insets the screen on each side: a 480 by 320 screen with (100, 50) gives (100, 50, 380,
	 * 270).
	 */
	public static void setMovementEdge(int x, int y){
		movementEdge.set(SCREEN_BOUNDS.left + x , SCREEN_BOUNDS.top + y, SCREEN_BOUNDS.right - x,SCREEN_BOUNDS.bottom - y);
	}
	
	public static void setMovementEdge(Rect r){
		movementEdge.set(r);
	}
	
	public static void setSlideSpeed(int billy){
		slideSpeed = billy;
	}
	
	/**
	 * An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
	 */
	public static void setSlideSpeedType(int billy){
		slideSpeed = SLIDE_CHANGE[billy];
	}

	public static void shakeX(int amount){
		shakeAmountX = amount;
	}
	
	public static void shakeY(int amount){
		shakeAmountY = amount;
	}
	
	public static void slideClip(int x, int y){
		slideClip(x,y,slideSpeed);
	}

	public static void slideClip(int x, int y, int movementSpeed){
		// point at this place
		slideDestX = x;
		slideDestY = y;
		
		// start from current x and y
		lastXClip = currentRect.left + SCREEN_BOUNDS.width()/2;
		lastYClip = currentRect.top + SCREEN_BOUNDS.height()/2;
		
		// find x and y speeds required to get to that point
		int angleDegree = IntegerTrig.atan2(
			1000*(currentRect.left + (SCREEN_BOUNDS.width()/2)) - (slideDestX*1000), 
			1000*(currentRect.top + (SCREEN_BOUNDS.height()/2)) - (slideDestY*1000)) ;

		
		// The IntegerTrig.atan2 result is converted from degrees. With the x difference as its
		// first argument, sine gives the x share and cosine the y share; the minus signs point the
		// speed from the center toward the destination.
		xSpeed = -movementSpeed*Math.sin(Math.toRadians(angleDegree));
		ySpeed = -movementSpeed*Math.cos(Math.toRadians(angleDegree));
		// This delay is counted only after arrival, because update checks isSliding before
		// delayCounter.
		delayCounter = 10;
		useEdge = false;
	}

	public static void slideClipAccurate(int x, int y){
		slideClipAccurate(x,y,slideSpeed);
	}
	
	public static void slideClipAccurate(int x, int y, int speed){
		// point at this place
		slideDestX = x;
		slideDestY = y;
		
		// start from current x and y
		lastXClip = currentRect.left + SCREEN_BOUNDS.width()/2;
		lastYClip = currentRect.top + SCREEN_BOUNDS.height()/2;

		// find x and y speeds required to get to that point
		double angleRadians = Math.atan2(lastXClip - slideDestX, lastYClip - slideDestY);

		// Example: center (100, 100) and destination (100, 200) give atan2(0, -100) = pi, so
		// xSpeed is about 0 and ySpeed equals speed, moving down.
		xSpeed = -speed*Math.sin(angleRadians);
		ySpeed = -speed*Math.cos(angleRadians);
		delayCounter = 10;
		useEdge = false;
	}
	
	public static void slideClipAccurateWithEdge(int x, int y, int speed){
		slideClipAccurate(x,y,speed);
		// Set after the call because slideClipAccurate clears it.
		useEdge = true;
	}
	
	public static void slideClipWithEdge(int x, int y, int speed){
		slideClip(x,y,speed);
		useEdge = true;
	}
	
	/**
	 * Places a box of the view's size centered on (x, y) and tests it against mapBounds; touching
	 * an edge counts. Left is tested before right, so a view wider than the map reports only
	 * OVERLAP_LEFT. Example: map 0 to 1000 and width 480 give OVERLAP_LEFT at x = 240.
	 */
	public static int testPositionForOverlap(int x, int y){
		int result = NONE;

		int xLeft = x - (currentRect.width()/2);
		int xRight = x + (currentRect.width()/2);
		int yTop = y - (currentRect.height()/2);
		int yBottom = y + (currentRect.height()/2);
		
		// x axis
		if (xLeft <= mapBounds.left){
			result = result | OVERLAP_LEFT;
		}else if (xRight >= mapBounds.right){
			result = result | OVERLAP_RIGHT;
		}
		
		// y axis
		if (yTop <= mapBounds.top){
			result = result | OVERLAP_TOP;
		}else if (yBottom >= mapBounds.bottom){
			result = result | OVERLAP_BOTTOM;
		}
		
		return result;	
	}
	
	/**
	 * Returns true if a slide step, delay tick or new queued slide happened; the rect rebuild and
	 * shake decay run on every call.
	 */
	public static boolean update(){
		boolean updated = false;
		// check for movement commands, do this FIRST
		if (isSliding()){
			if (xSpeed > 0){
				// min or max stops overshoot, so the final step lands exactly on the destination.
				lastXClip = Math.min(lastXClip + xSpeed,slideDestX);
			}else{
				lastXClip = Math.max(lastXClip + xSpeed,slideDestX);
			}
			
			if (ySpeed > 0){
				lastYClip = Math.min(lastYClip + ySpeed,slideDestY);
			}else{
				lastYClip = Math.max(lastYClip + ySpeed,slideDestY);
			}
			
			if (useEdge){
				setClipWithEdge( (int) Math.round(lastXClip) , (int) Math.round(lastYClip + shakeAmountY) );
			}else{
				setClip( (int) Math.round(lastXClip) , (int) Math.round(lastYClip + shakeAmountY) );
			}

			if (!isSliding()) useEdge = false;
			updated = true;
		}else if (delayCounter > 0){
			// pause between the end of one slide and the next scheduled one
			delayCounter--;
			updated = true;
		}else if (!clipScheduleVector.isEmpty()){
			// slideClip only sets the speeds and destination, so the view starts moving on the
			// next call.
			Point p = (Point) clipScheduleVector.elementAt(0);
			ClipManager.slideClip(p.x,p.y);
			clipScheduleVector.removeElement(p);
			updateClip(shakeAmountX,shakeAmountY);
			updated = true;
		}
		
		updateClip(shakeAmountX,shakeAmountY);
		
		// update shake
		if (shakeAmountX != 0){
			if (shakeAmountX > 0) shakeAmountX--;
			shakeAmountX = -shakeAmountX;
		}
		
		if (shakeAmountY != 0){
			if (shakeAmountY > 0) shakeAmountY--;
			shakeAmountY = -shakeAmountY;
		}
		
		return updated;
	}
	
	private static void updateClip(int shakeX, int shakeY){

		// Half widths make the rect one pixel narrower for an odd screen width; a clamp below
		// resets the width from SCREEN_BOUNDS.
		currentRect.left = viewXPos - (SCREEN_BOUNDS.width()/2) + shakeX;
		currentRect.right = viewXPos + (SCREEN_BOUNDS.width()/2) + shakeX;
		currentRect.top = viewYPos - (SCREEN_BOUNDS.height()/2) + shakeY;
		currentRect.bottom = viewYPos + (SCREEN_BOUNDS.height()/2) + shakeY;

		// test left and right
		if (currentRect.left < mapBounds.left){
			// check that the map leaves room for the shake offset
			if (shakeX > 0 && (mapBounds.width() - currentRect.width()) > shakeX){
				// A positive shake that fits in the spare map width keeps the view shifted by the
				// shake from the map edge.
				currentRect.left = mapBounds.left + shakeX;
				currentRect.right = currentRect.left + SCREEN_BOUNDS.width();
			} else {
				// Otherwise the view is pinned to the left edge; a map narrower than the screen
				// always ends here, since the right test is an else.
				currentRect.right = mapBounds.left + SCREEN_BOUNDS.width();
				currentRect.left = mapBounds.left;
			}
		} else if (currentRect.right > mapBounds.right){
			// Mirror of the left case, using a negative shake.
			if (shakeX < 0 && (mapBounds.width() - currentRect.width()) > -shakeX){
				currentRect.right = mapBounds.right + shakeX;
				currentRect.left = currentRect.right - SCREEN_BOUNDS.width();
			} else {
				currentRect.right = mapBounds.right;
				currentRect.left = currentRect.right - SCREEN_BOUNDS.width();
			}
		}
		
		// test up and down
		if (currentRect.top < mapBounds.top){
			// Same rules vertically; a map shorter than the screen keeps the view pinned to its
			// top.
			if (shakeY > 0 && (mapBounds.height() - currentRect.height()) > shakeY){
				currentRect.top = mapBounds.top + shakeY;
				currentRect.bottom = currentRect.top + SCREEN_BOUNDS.height();
			} else {
				currentRect.bottom = mapBounds.top + SCREEN_BOUNDS.height();
				currentRect.top = mapBounds.top;
			}
		}else if (currentRect.bottom > mapBounds.bottom){
			if (shakeY < 0 && (mapBounds.height() - currentRect.height()) > -shakeY){
				currentRect.bottom = mapBounds.bottom + shakeY;
				currentRect.top = currentRect.bottom - SCREEN_BOUNDS.height();
			} else {
				currentRect.bottom = mapBounds.bottom;
				currentRect.top = currentRect.bottom - SCREEN_BOUNDS.height();
			}
		}
		
	}
	
	/**
	 * Restarts the slide to the same destination from the shown center, which resets delayCounter
	 * to 10 and turns edge tracking off.
	 */
	public static void updateSlideSpeed(int speed){
		slideClip(slideDestX,slideDestY,speed);
	}
	
	
	
}
