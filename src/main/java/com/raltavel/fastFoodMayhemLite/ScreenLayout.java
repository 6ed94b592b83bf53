/*
 * Holds the game's fixed layout numbers, sprite-sheet frame rectangles and text styles as static
 * fields, plus a screen rectangle that is set at run time. Several rectangles take their origin
 * from ones declared earlier, so declaration order matters. initScreenBounds fills SCREEN_RECT
 * from the app's screen size and must be called once that size is known.
 */
package com.raltavel.fastFoodMayhemLite;

import android.graphics.Rect;
import android.graphics.Typeface;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.TextStyle;
import com.raltavel.RSL.GraphicsUtils;
import com.raltavel.util.Log2;

public class ScreenLayout {
	public static final int MAX_VISIBLE = 251;
	public static final int MIN_VISIBLE = 1;
	
	public static final int UNIT_SIZE = 15;
	public static final int ROW_OFFSET = 85;
	public static final int TOP_OFFSET = 30;
	public static final int SIDE_OFFSET = -10;
	public static final int OVERLAP = 8;
	public static final int WIDTH_PAD = -14;
	public static final int VERTICAL_GAP = 5;
	public static final int FOOD_SLOTS = 6;
	public static final int QUEUE_LIMIT = 5;
	public static final int EXTRA_X = 75;
	public static final int Y_GAP = 2;
	public static final int Z_OFFSET = 10;
	
	public static final int TILE_SIZE_LARGE = 29;
	public static final int TILE_SIZE_SMALL = 21;
	/**
	 * Follows TILE_SIZE_LARGE, whereas TILE_SIZE_FALLBACK is a separate literal that only happens
	 * to be equal.
	 */
	public static final int DEFAULT_TILE_SIZE = TILE_SIZE_LARGE;
	public static final int TILE_SIZE_FALLBACK = 29;
	
	public static Rect SCREEN_BOUNDS;

	protected static Rect SCREEN_RECT;
	protected static Rect VIEWPORT_RECT;
	protected static Rect WINDOW_RECT;
	protected static final int FOOD_MARGIN = 11;
	protected static final int FOOD_BORDER = 12;
	
	public static final int HUD_OFFSET_Y = -8;
	public static final int HUD_PADDING = 16;
	public static final int HUD_MARGIN = 4;
	
	public static final int PIXEL_GAP = 10;
	public static final int PIXEL_GAP_SMALL = 5;
	public static final int ICON_GAP = 8;
	public static final int BORDER_WIDTH = 5;
	
	/**
	 * The counts here (10 food tiles, 4 fruit tiles) are also how many slices GameAssetLoader cuts
	 * from each sheet.
	 */
	public static final Rect[] FOOD_FRAMES =
		GraphicsUtils.makeRectRow(
				0, 0,
				TILE_SIZE_LARGE, TILE_SIZE_SMALL, 10);
	
	public static final Rect[] FRUIT_FRAMES =
		GraphicsUtils.makeRectRow(
				0, 0,
				TILE_SIZE_LARGE, TILE_SIZE_SMALL, 4);
	
	public static final Rect[] PLAYER_FRAMES =
		GraphicsUtils.makeRectRow(
				0, 0,
				TILE_SIZE_LARGE, TILE_SIZE_LARGE, 5);
	
	/**
	 * Starts at the bottom of the first player frame, stacking this row under the player row;
	 * RUNNER_FRAMES does the same under this one. Java runs static initializers in text order, so
	 * moving either row above the row it reads would dereference a null array.
	 */
	public static final Rect[] ENEMY_FRAMES =
		GraphicsUtils.makeRectRow(
				0, PLAYER_FRAMES[0].bottom,
				TILE_SIZE_LARGE, TILE_SIZE_LARGE, 5);
	
	public static final Rect[] RUNNER_FRAMES =
		GraphicsUtils.makeRectRow(
				0, ENEMY_FRAMES[0].bottom,
				TILE_SIZE_LARGE, TILE_SIZE_LARGE, 5);
	
	/**
	 * The index order is player, runner, enemy, which differs from the vertical order of the rows.
	 */
	public static final Rect[][] ANIMATION_SETS = {
		PLAYER_FRAMES, RUNNER_FRAMES,
		ENEMY_FRAMES};
	
	public static final Rect[] BUBBLE_FRAMES =
		GraphicsUtils.makeRectRow(0, 0, 26, 27, 3);
	
	/**
	 * Shared by both player addFrame calls; 3 appears twice.
	 */
	public static final int[] FRAME_ORDER =
		new int[] {1, 2, 3, 0, 3};
	
	public static final Rect SPRITE_RECT =
		GraphicsUtils.rectFromSize(0, 0, 47, 48);
	
	/**
	 * The left edge is four SPRITE_RECT widths, 47 * 4 = 188 for a 47-wide rect.
	 */
	public static final Rect SPRITE_RECT_SHIFTED =
		GraphicsUtils.rectFromSize(SPRITE_RECT.width() * 4, SPRITE_RECT.top, SPRITE_RECT.width(), SPRITE_RECT.height());
	
	public static final Rect[] HEART_FRAMES =
		GraphicsUtils.makeRectRow(0, 0, 29, 29, 2);
	
	/**
	 * Continues the heart row: x is the frame width times the frame count, 29 * 2 = 58, followed
	 * by 3 more frames.
	 */
	public static final Rect[] HEART_FRAMES_SHIFTED =
		GraphicsUtils.makeRectRow(HEART_FRAMES[0].width() * HEART_FRAMES.length,
				HEART_FRAMES[0].top,
				HEART_FRAMES[0].width(), HEART_FRAMES[0].height(), 3);
	
	public static final Rect LARGE_ICON_RECT =
		GraphicsUtils.rectFromSize(0, 0, 120, 120);
	
	public static final Rect MEDIUM_ICON_RECT =
		GraphicsUtils.rectFromSize(0, 0, 72, 72);
	
	public static final Rect BUTTON_RECT =
		GraphicsUtils.rectFromSize(0, 0, 37, 41);
	
	public static final Rect ARROW_RECT =
		GraphicsUtils.rectFromSize(0, 0, 29, 29);
	
	public static final Rect ARROW_SMALL_RECT =
		GraphicsUtils.rectFromSize(0, 0, 28, 19);
	
	public static final Rect BANNER_RECT =
		GraphicsUtils.rectFromSize(0, 0, 480, 61);
	
	/**
	 * Sits directly under BANNER_RECT and is 6 pixels shorter, 61 - 6 = 55.
	 */
	public static final Rect BANNER_LOWER_RECT =
		GraphicsUtils.rectFromSize(0, BANNER_RECT.bottom, BANNER_RECT.width(), BANNER_RECT.height() - 6);
	
	protected static TextStyle FONT_TITLE_LARGE =
		new TextStyle(Typeface.SANS_SERIF, TextStyle.OUTLINE_FLAG, 16);
	protected static TextStyle FONT_TITLE_ALT =
		new TextStyle(Typeface.SANS_SERIF, TextStyle.OUTLINE_FLAG | Typeface.BOLD, 16);
	protected static final TextStyle FONT_BODY =
		new TextStyle(Typeface.SANS_SERIF, Typeface.BOLD, 14);
	protected static final TextStyle FONT_HEADING =
		new TextStyle(Typeface.SANS_SERIF, Typeface.BOLD, 20);
	/**
	 * Same settings as FONT_HEADING, but a separate object.
	 */
	protected static final TextStyle FONT_SUBHEADING =
		new TextStyle(Typeface.SANS_SERIF, Typeface.BOLD, 20);
	protected static final TextStyle FONT_LABEL =
		new TextStyle(Typeface.SANS_SERIF, Typeface.BOLD, 16);
	protected static final TextStyle FONT_CAPTION =
		new TextStyle(Typeface.SANS_SERIF, Typeface.NORMAL, 18);
	

	/**
	 * Rebuilds SCREEN_RECT from the current screen size on each call and logs it.
	 */
	public static void initScreenBounds() {
		SCREEN_RECT = new Rect(0, 0,
				RSLMainApp.SCREEN_WIDTH,
				RSLMainApp.SCREEN_HEIGHT);
		Log2.log("GAME_SCREEN_BOUNDS " + SCREEN_RECT);
	}
}
