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
	public static Bitmap tileBitmap;
	public static Bitmap trayBitmap;
	public static Bitmap counterBitmap;
	public static Bitmap hudBitmap;

	public static PageCache board; // Conveyor graphic
	public static Bitmap[] frameBitmaps;
	public static Bitmap[] bonusBitmaps;
	public static Bitmap itemBitmap; // Falling item sprites
	public static Bitmap arrowBitmap;
	public static Bitmap comboBitmap;
	public static Bitmap timerBitmap;
	public static Bitmap titleBitmap;
	public static Bitmap logoBitmap;
	public static Bitmap buttonBitmap;
	public static Bitmap gameOverBitmap;
	public static Bitmap pauseBitmap;
	public static Bitmap scoreBitmap;
	public static Bitmap digitBitmap;
	public static Bitmap tableBitmap;
	public static Bitmap starBitmap;
	public static Bitmap cursorBitmap;
	public static Bitmap iconBitmap;

	public static EffectParams[] bonusTypes = new EffectParams[] {new EffectParams(10,0,0,1D,1D,0,255),new EffectParams(5,0,0,1D,1D,255,255),new EffectParams(10,0,0,1D,0D,255,0)};
	public static EffectParams[] bonusTypesAlt = new EffectParams[] {new EffectParams(10,0,0,1D,1D,0,255),new EffectParams(5,0,0,1D,1D,255,255),new EffectParams(10,0,0,1D,0D,255,0)};
	public static final int PADDING = 20;

	/*********** SOUNDS ***********/
	
	public static FlippableSprite sfxHit;
	public static FlippableSprite sfxMiss;

	public static FlippableSprite menuMusic;
	public static FlippableSprite gameMusic;
	
	/*********** SERVER INTEGRATION ***********/
	
	public final static String HIGHSCORE_URL = System.getProperty("ffm.highscore.url", "http://scoreserver.example/fastfoodmayhem_highscores");
	public final static int TOP_SCORE_COUNT = 5;
	
	/*********** GAME FLOW ***********/

	public final static int MAX_SCORE = 100;
	public final static int[] roundDurations = {5 * 60000,4 * 60000,3 * 60000,2 * 60000};

	public static String subscriberId = ((TelephonyManager)RSLMainApp.app.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
	
}
