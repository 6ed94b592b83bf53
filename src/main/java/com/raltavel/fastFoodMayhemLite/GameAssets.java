/*
 * Holds the game's shared bitmaps, sprites, animations, bonus effect settings and fixed game-flow
 * and score-server constants as static fields that other classes read and write directly. The
 * bitmap, sprite and animation fields start as null here. The subscriber identifier is fetched
 * from the telephony service when the class is first loaded, so RSLMainApp.app must already be set
 * before anything touches GameAssets.
 */
package com.raltavel.fastFoodMayhemLite;

import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import com.raltavel.RSL.EffectParams;
import com.raltavel.RSL.FlippableSprite;
import com.raltavel.RSL.PageCache;
import com.raltavel.RSL.RSLMainApp;

public class GameAssets {

	// Global Resources
	public static Bitmap clockBitmap;
	public static Bitmap backgroundBitmap;
	public static Bitmap foregroundBitmap;
	public static Bitmap heartBitmap;

	public static PageCache playerSprite; // the player, drawn by Conveyor
	public static Bitmap[] foodBitmaps;
	public static Bitmap[] fruitBitmaps;
	public static Bitmap powerUpBitmap; // the falling item
	public static Bitmap waiterBitmap;
	public static Bitmap playerBitmap;
	public static Bitmap runningFattyBitmap;
	public static Bitmap runningBurgerBitmap;
	public static Bitmap menuButtonActiveBitmap;
	public static Bitmap splatBitmap;
	public static Bitmap menuButtonInactiveBitmap;
	public static Bitmap menuBackgroundBitmap;
	public static Bitmap titleBitmap;
	public static Bitmap pausedBitmap;
	public static Bitmap gameOverBitmap;
	public static Bitmap liteBitmap;
	public static Bitmap leftArrowBitmap;
	public static Bitmap rightArrowBitmap;

	public static EffectParams[] bonusTypes = new EffectParams[] {new EffectParams(10,0,0,1D,1D,0,255),new EffectParams(5,0,0,1D,1D,255,255),new EffectParams(10,0,0,1D,0D,255,0)};
	/**
	 * Built from the same arguments as bonusTypes, but as separate objects, so changing an entry
	 * in one array leaves the other array's entries unchanged.
	 */
	public static EffectParams[] bonusTypesAlt = new EffectParams[] {new EffectParams(10,0,0,1D,1D,0,255),new EffectParams(5,0,0,1D,1D,255,255),new EffectParams(10,0,0,1D,0D,255,0)};
	public static final int PADDING = 20;

	/*********** ANIMATIONS ***********/
	
	public static FlippableSprite runningFattyAnimation;
	public static FlippableSprite runningBurgerAnimation;

	public static FlippableSprite leftArrowAnimation;
	public static FlippableSprite rightArrowAnimation;
	
	/*********** SERVER INTEGRATION ***********/
	
	public final static String HIGHSCORE_URL = System.getProperty("ffm.highscore.url", "http://scoreserver.example/fastfoodmayhem_highscores");
	/**
	 * Number of leaderboard slots per table that HighScoreRequest fills; further entries in a
	 * reply are read but not shown.
	 */
	public final static int TOP_SCORE_COUNT = 5;
	
	/*********** GAME FLOW ***********/

	public final static int MAX_SCORE = 100;
	/**
	 * Round lengths in milliseconds, from 300000 (five minutes) down to 120000 (two minutes).
	 */
	public final static int[] roundDurations = {5 * 60000,4 * 60000,3 * 60000,2 * 60000};

	/**
	 * Read once at class load and sent as the subscriberId parameter of both kinds of
	 * HighScoreRequest; it is not fetched again later.
	 */
	public static String subscriberId = ((TelephonyManager)RSLMainApp.app.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
	
}
