package com.raltavel.fastFoodMayhemLite;

import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.RSLScreenEffectData;
import com.raltavel.RSL.RSLSprite;
import com.raltavel.RSL.SpriteAnimation;

public class Globals {	
	
	public static final boolean APP_VERSION_LITE = true;
	
	public static final int LITE_DEMO_TIME_MS = (1000 * 60 * 5);//5 mins
	public static final int MAX_RANK = 100;
	public static final int NUM_GLOBAL_HIGH_SCORES_SHOWN = 5;
	public static String USER_ID = ((TelephonyManager) RSLMainApp.app.getSystemService("phone")).getSubscriberId();
	
	public static final int SCREEN_FADE_SPEED = 20;
	
	public static final String HIGH_SCORES_SERVER = "http://highscores.example/fastfoodmayhem_highscores";
	
	//Bitmaps
	public static Bitmap background;
	public static Bitmap foreground;
	public static Bitmap player;
	public static Bitmap waiter;
	public static Bitmap food;
	public static Bitmap splat;
	public static Bitmap power_up;
	public static Bitmap heart;
	public static Bitmap title;
	public static Bitmap menuBackground;
	public static Bitmap paused;
	public static Bitmap gameOver;
	public static Bitmap lite;	
	public static Bitmap menuButtonActive;
	public static Bitmap menuButtonInactive;
	public static Bitmap running_fatty;
	public static Bitmap running_hamburger;
	public static Bitmap left_arrow;
	public static Bitmap right_arrow;
	public static Bitmap fruit; 
	public static Bitmap clock;
	
	
	public static RSLSprite masterPlayerSprite;
	public static SpriteAnimation runningBurgerAnimation;
	public static SpriteAnimation runningFattyAnimation;
	
	public static SpriteAnimation leftArrowAnimation;
	public static SpriteAnimation rightArrowAnimation;
	
	//Screen Fx	
	public static RSLScreenEffectData[] comboRSLScreenEffectData = {new RSLScreenEffectData(10,0,0,1.,1.,0,0xff), new RSLScreenEffectData(5,0,0,1.,1.,0xff,0xff),
																			new RSLScreenEffectData(10,0,0,1.,0.,0xff,0)};
	public static RSLScreenEffectData[] levelMessageScreenEffectData = {new RSLScreenEffectData(10,0,0,1.,1.,0,0xff), new RSLScreenEffectData(5,0,0,1.,1.,0xff,0xff),
																			new RSLScreenEffectData(10,0,0,1.,0.,0xff,0)};
	
}
