/*
 * Runs the startup work behind the splash screen. It asks for the best scores, sets the screen
 * bounds, and loads each bitmap into Globals, advancing the intro sequence after each one. It then
 * builds the player sprite and the looping animations from those bitmaps and the ScreenConst
 * clips. The title window's rectangles come next, and the game theme is started last. The sprites
 * read bitmaps loaded earlier in this same method, so the loading block must stay ahead of them.
 */
package com.raltavel.fastFoodMayhemLite;

import com.raltavel.RSL.EasyRsrc;
import com.raltavel.RSL.IMEIDialog;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.RSLSplashWindow;
import com.raltavel.RSL.RSLSprite;
import com.raltavel.RSL.SpriteAnimation;

public class SplashWindow extends RSLSplashWindow
{
	public SplashWindow()
	{
		super( 20 );
	}

	@Override
	public void launch()
	{
		PostRecord.requestAllBestScores();

		// Must come before anything that reads GAME_SCREEN_BOUNDS.
		ScreenConst.initializeBounds();

		// Each load is followed by one advanceState call, so the intro moves one step per bitmap.
		Globals.clock = EasyRsrc.getBitmap( R.drawable.clock );
		introSequence.advanceState();
		Globals.background = EasyRsrc.getBitmap( R.drawable.background );
		introSequence.advanceState();
		Globals.foreground = EasyRsrc.getBitmap( R.drawable.foreground );
		introSequence.advanceState();
		Globals.heart = EasyRsrc.getBitmap( R.drawable.heart );
		introSequence.advanceState();
		Globals.food = EasyRsrc.getBitmap( R.drawable.food );
		introSequence.advanceState();
		Globals.fruit = EasyRsrc.getBitmap( R.drawable.fruit );
		introSequence.advanceState();
		Globals.power_up = EasyRsrc.getBitmap( R.drawable.power_up );
		introSequence.advanceState();
		Globals.player = EasyRsrc.getBitmap( R.drawable.player );
		introSequence.advanceState();
		Globals.running_fatty = EasyRsrc.getBitmap( R.drawable.running_fatty );
		introSequence.advanceState();
		Globals.running_hamburger = EasyRsrc.getBitmap( R.drawable.running_burger );
		introSequence.advanceState();
		Globals.splat = EasyRsrc.getBitmap( R.drawable.splat );
		introSequence.advanceState();
		Globals.waiter = EasyRsrc.getBitmap( R.drawable.waiter );
		introSequence.advanceState();
		Globals.menuButtonActive = EasyRsrc.getBitmap( R.drawable.menu_button_active );
		introSequence.advanceState();
		Globals.menuButtonInactive = EasyRsrc.getBitmap( R.drawable.menu_button_inactive );
		introSequence.advanceState();
		Globals.menuBackground = EasyRsrc.getBitmap( R.drawable.menu_background );
		introSequence.advanceState();
		Globals.title = EasyRsrc.getBitmap( R.drawable.title );
		introSequence.advanceState();
		Globals.paused = EasyRsrc.getBitmap( R.drawable.paused );
		introSequence.advanceState();
		Globals.gameOver = EasyRsrc.getBitmap( R.drawable.game_over );
		introSequence.advanceState();
		Globals.lite = EasyRsrc.getBitmap( R.drawable.lite );
		introSequence.advanceState();
		Globals.left_arrow = EasyRsrc.getBitmap( R.drawable.left_arrow );
		introSequence.advanceState();
		Globals.right_arrow = EasyRsrc.getBitmap( R.drawable.right_arrow );
		introSequence.advanceState();

		// Sized from the hands-up clip, which has the same 47 by 48 size as the hands-down clip.
		Globals.masterPlayerSprite = new RSLSprite( Globals.player, null, ScreenConst.PLAYER_HANDS_UP_CLIP.width(),
				ScreenConst.PLAYER_HANDS_UP_CLIP.height() );
		// The hands-down animation is added first and the hands-up one second. Both use
		// PLAYER_FRAMES and the same frame order.
		Globals.masterPlayerSprite.addAnimation( ScreenConst.PLAYER_HANDS_DOWN_CLIP.left,
				ScreenConst.PLAYER_HANDS_DOWN_CLIP.top, ScreenConst.PLAYER_HANDS_DOWN_CLIP.width(),
				ScreenConst.PLAYER_HANDS_DOWN_CLIP.height(), ScreenConst.PLAYER_FRAMES, 2,
				ScreenConst.PLAYER_ANIMATION_SEQUENCE, false );
		Globals.masterPlayerSprite.addAnimation( ScreenConst.PLAYER_HANDS_UP_CLIP.left,
				ScreenConst.PLAYER_HANDS_UP_CLIP.top, ScreenConst.PLAYER_HANDS_UP_CLIP.width(),
				ScreenConst.PLAYER_HANDS_UP_CLIP.height(), ScreenConst.PLAYER_FRAMES, 2,
				ScreenConst.PLAYER_ANIMATION_SEQUENCE, false );

		// The running fatty and burger pass 4 and 3 where the arrows below pass 2 and
		// TITLE_ARROW_ANIMATION_RATE (6).
		Globals.runningFattyAnimation = new SpriteAnimation( Globals.running_fatty,
				ScreenConst.RUNNING_FATTY_CLIP.width(), ScreenConst.RUNNING_FATTY_CLIP.height(),
				ScreenConst.RUNNING_FATTY_CLIP.left, ScreenConst.RUNNING_FATTY_CLIP.top, 4, null, 3, true );
		Globals.runningBurgerAnimation = new SpriteAnimation( Globals.running_hamburger,
				ScreenConst.RUNNING_BURGER_CLIP.width(), ScreenConst.RUNNING_BURGER_CLIP.height(),
				ScreenConst.RUNNING_BURGER_CLIP.left, ScreenConst.RUNNING_BURGER_CLIP.top, 4, null, 3, true );
		Globals.leftArrowAnimation = new SpriteAnimation( Globals.left_arrow, ScreenConst.TITLE_ARROW_CLIP.width(),
				ScreenConst.TITLE_ARROW_CLIP.height(), ScreenConst.TITLE_ARROW_CLIP.left,
				ScreenConst.TITLE_ARROW_CLIP.top, 2, null, ScreenConst.TITLE_ARROW_ANIMATION_RATE, true );
		Globals.rightArrowAnimation = new SpriteAnimation( Globals.right_arrow, ScreenConst.TITLE_ARROW_CLIP.width(),
				ScreenConst.TITLE_ARROW_CLIP.height(), ScreenConst.TITLE_ARROW_CLIP.left,
				ScreenConst.TITLE_ARROW_CLIP.top, 2, null, ScreenConst.TITLE_ARROW_ANIMATION_RATE, true );

		// Runs once the bounds and bitmaps are in place.
		fastFoodMayhemAndroid.mTitleWindow.initRects();

		// Theme 0 is ThemeManager.GAME_THEME.
		RSLMainApp.themeManager.switchToTheme( 0, true, 100 );

	}

	public void showIMEIDialog()
	{
		// Passes the layout, its OK button and its text view to the shared IMEIDialog helper.
		IMEIDialog.showDialog( R.layout.imei, R.id.imei_ok_button, R.id.imei_textview );

	}

}
