/*
 * Holds the game's fixed layout numbers, sprite-sheet clip rectangles and fonts as statics, plus
 * the full-screen bounds that are only filled in at run time. Several clips take their origin from
 * a clip declared earlier, so declaration order matters, because Java runs static initializers top
 * to bottom. The screen bounds stay null until initializeBounds is called, which
 * SplashWindow.launch does before it loads any bitmaps.
 */
package com.raltavel.fastFoodMayhemLite;

import android.graphics.Rect;
import android.graphics.Typeface;

import com.raltavel.RSL.RSLDebug;
import com.raltavel.RSL.RSLFont;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.RSLUtilities;

public class ScreenConst
{
	public static final int PLAYER_WITH_FOOD_Y_OFFSET = 16;
	public static final int PLAYER_Y_OFFSET = -8;
	public static final int WAITER_START_Y_POS = 251;
	public static final int WAITER_SPEED_Y = 1;
	public static final int MENU_ZOOM_SPEED = 75;
	public static final int MENU_ZOOM_DELAY = 2;

	public static final int MENU_TEXT_HORIZONTAL_OFFSET = -14;
	public static final int MENU_HORIZONTAL_SPACER = 5;
	public static final int MENU_VERTICAL_OFFSET = 30;
	public static final int MENU_VERTICAL_SPACER = 15;

	public static final int POWER_UP_SPEED_Y = 8;
	public static final int POWER_UP_FRAMES = 5;

	public static final int TITLE_SCREEN_ANIMATION_RATE = 3;
	public static final int TITLE_ARROW_ANIMATION_RATE = 6;

	public static final int TITLE_VERTICAL_SPACER = 5;

	public static final int TITLE_LITE_VERTICAL_PADDING = -10;

	public static final int TITLE_SCREEN_RUNNING_SPEED_X = 12;

	public static final int PLAYER_FRAMES = 4;

	/**
	 * Null until initializeBounds runs, since it is sized from RSLMainApp's screen width and
	 * height, so read it only after that call.
	 */
	protected static Rect GAME_SCREEN_BOUNDS;

	protected static Rect FOOD_METER_BOUNDS, DROP_METER_BOUNDS;

	protected static final int BLOCKS_WIDE = 12, BLOCKS_HIGH = 11;

	public static final int BLOCK_WIDTH = 29, BLOCK_HEIGHT = 21;

	public static final int POWER_UP_WIDTH = 29, POWER_UP_HEIGHT = 29;

	public static final int TITLE_SCREEN_FOOD_PADDING = 10;

	public static final int TITLE_SCOREBOARD_ZOOM_RATE = 10;

	public static final int TITLE_ARROW_HORIZONTAL_PADDING = 85;

	/**
	 * Ten food clips and four fruit clips share the 29 by 21 block size.
	 */
	public static final Rect[] FOOD_CLIP_ARRAY = RSLUtilities.createRectArray( 0, 0, ScreenConst.BLOCK_WIDTH,
			ScreenConst.BLOCK_HEIGHT, 10 );
	public static final Rect[] FRUIT_CLIP_ARRAY = RSLUtilities.createRectArray( 0, 0, ScreenConst.BLOCK_WIDTH,
			ScreenConst.BLOCK_HEIGHT, 4 );
	/*
	 * Power up stuff...
	 */
	public static final Rect[] KETCHUP_CLIP_ARRAY = RSLUtilities.createRectArray( 0, 0, POWER_UP_WIDTH, POWER_UP_HEIGHT,
			5 );
	/**
	 * Starts at the bottom edge of the first ketchup clip, and the mustard row starts at the
	 * bottom edge of the first mayo clip, so each needs the array above it to be built already.
	 */
	public static final Rect[] MAYO_CLIP_ARRAY = RSLUtilities
			.createRectArray( 0, KETCHUP_CLIP_ARRAY[0].bottom, POWER_UP_WIDTH, POWER_UP_HEIGHT, 5 );
	public static final Rect[] MUSTARD_CLIP_ARRAY = RSLUtilities
			.createRectArray( 0, MAYO_CLIP_ARRAY[0].bottom, POWER_UP_WIDTH, POWER_UP_HEIGHT, 5 );

	/**
	 * Index order is ketchup, mustard, mayo, which differs from the order the rows are stacked
	 * above, so index 1 selects the mustard clips.
	 */
	public static final Rect[][] POWER_UP_CLIP_ARRAY = { KETCHUP_CLIP_ARRAY, MUSTARD_CLIP_ARRAY, MAYO_CLIP_ARRAY };

	public static final Rect[] SPLAT_CLIP_ARRAY = RSLUtilities.createRectArray( 0, 0, 26, 27, 3 );

	/**
	 * Each entry is a frame index, and all of them fall in 0 to 3, inside the four PLAYER_FRAMES.
	 */
	public static final int[] PLAYER_ANIMATION_SEQUENCE = { 1, 2, 3, 0, 3 };

	public static final Rect PLAYER_HANDS_DOWN_CLIP = RSLUtilities.newXYWH( 0, 0, 47, 48 );
	/**
	 * Placed at x 188 (47 wide times 4 player frames), with the same top and the same 47 by 48
	 * size as the hands-down clip.
	 */
	public static final Rect PLAYER_HANDS_UP_CLIP = RSLUtilities.newXYWH( PLAYER_HANDS_DOWN_CLIP.width()
			* ScreenConst.PLAYER_FRAMES, PLAYER_HANDS_DOWN_CLIP.top, PLAYER_HANDS_DOWN_CLIP.width(),
			PLAYER_HANDS_DOWN_CLIP.height() );

	public static final Rect[] HEART_PUMP_CLIP_ARRAY = RSLUtilities.createRectArray( 0, 0, 29, 29, 2 );
	/**
	 * Starts at x 58 (29 wide times 2 pump clips), with the same top and the same 29 by 29 size as
	 * the pump clips.
	 */
	public static final Rect[] HEART_EXPLODE_CLIP_ARRAY = RSLUtilities.createRectArray(
			( HEART_PUMP_CLIP_ARRAY[0].width() * HEART_PUMP_CLIP_ARRAY.length ), HEART_PUMP_CLIP_ARRAY[0].top,
			HEART_PUMP_CLIP_ARRAY[0].width(), HEART_PUMP_CLIP_ARRAY[0].height(), 3 );

	public static final Rect RUNNING_FATTY_CLIP = RSLUtilities.newXYWH( 0, 0, 120, 120 );
	public static final Rect RUNNING_BURGER_CLIP = RSLUtilities.newXYWH( 0, 0, 72, 72 );
	public static final Rect WAITER_CLIP = RSLUtilities.newXYWH( 0, 0, 37, 41 );
	public static final Rect CLOCK_CLIP = RSLUtilities.newXYWH( 0, 0, 29, 29 );
	public static final Rect FOREGROUND_CLIP = RSLUtilities.newXYWH( 0, 0, 480, 61 );
	/**
	 * Begins at the foreground clip's bottom edge, keeps its 480 width and is 55 tall.
	 */
	public static final Rect BACKGROUND_CLIP = RSLUtilities.newXYWH( 0, FOREGROUND_CLIP.bottom,
			FOREGROUND_CLIP.width(), 55 );

	public static final Rect TITLE_ARROW_CLIP = RSLUtilities.newXYWH( 0, 0, 28, 19 );

	protected static final RSLFont TITLE_SCREEN_HIGH_SCORE_FONT = new RSLFont( Typeface.SANS_SERIF, Typeface.BOLD, 16 ),
			TITLE_SCREEN_CONTENT_FONT = new RSLFont( Typeface.SANS_SERIF, Typeface.NORMAL, 18 );
	protected static RSLFont SCOREBOARD_FONT = new RSLFont( Typeface.SANS_SERIF, 128,
			16 ), DEMO_FONT = new RSLFont( Typeface.SANS_SERIF, 129, 16 );
	protected static final RSLFont COMBO_FONT = new RSLFont( Typeface.SANS_SERIF, Typeface.BOLD, 14 ),
			LEVEL_FONT = new RSLFont( Typeface.SANS_SERIF, Typeface.BOLD, 20 );
	protected static final RSLFont MENU_FONT = new RSLFont( Typeface.SANS_SERIF, Typeface.BOLD, 20 );

	/**
	 * Called once the resolution is known to set the screen bounds.
	 */
	public static void initializeBounds()
	{
		// Replaces any earlier Rect with a new one rather than resizing it, so it must run after
		// RSLMainApp knows the resolution.
		GAME_SCREEN_BOUNDS = new Rect( 0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT );
		RSLDebug.println( "GAME_SCREEN_BOUNDS " + GAME_SCREEN_BOUNDS );
	}
}
