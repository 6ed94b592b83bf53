/*
 * Runs as a loading screen that decodes the game's bitmaps into static GameAssets fields, then
 * builds sprite and animation objects from them using ScreenLayout geometry. Screen bounds are set
 * first. Each sheet is then decoded and either kept, sliced or redrawn, with the source recycled
 * where it is no longer needed, and LevelConfig.updateProgress is called between most steps. The
 * title window setup and music start come last, after all of the assets exist.
 */
package com.raltavel.fastFoodMayhemLite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.GameScreen;
import com.raltavel.RSL.PageCache;
import com.raltavel.RSL.GraphicsUtils;
import com.raltavel.RSL.FlippableSprite;
import com.raltavel.RSL.Layout;
import com.raltavel.RSL.ResourceHelper;

/**
 * Does all of its work in loadResources; the constructor only passes 20 to GameScreen.
 */
public class GameAssetLoader extends GameScreen {

	public GameAssetLoader() {
		super(20);
	}

	@Override
	public void loadResources() {
		
		HighScoreRequest.performRequest();
		// Must run before anything reads the screen rectangle, and needs RSLMainApp.SCREEN_WIDTH
		// and SCREEN_HEIGHT to be set by now.
		ScreenLayout.initScreenBounds();
		
		GameAssets.clockBitmap = ResourceHelper.decodeBitmap(R.drawable.clock);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();

		// The background is the largest allocation here. A full-screen ARGB_8888 bitmap takes 4
		// bytes per pixel, so a 480 by 320 screen needs 614,400 bytes on top of the decoded
		// source, which is why collections are requested before and after it.
		System.gc();
		Bitmap background = ResourceHelper.decodeBitmap(R.drawable.background);
		GameAssets.backgroundBitmap = Bitmap.createBitmap(RSLMainApp.SCREEN_WIDTH,
				RSLMainApp.SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
		// Draws the decoded image into a rectangle covering the whole screen, so the stored copy
		// is screen-sized.
		Layout.drawBitmapInRect(new Canvas(GameAssets.backgroundBitmap), background,
				new Rect(0, 0, RSLMainApp.SCREEN_WIDTH,
						RSLMainApp.SCREEN_HEIGHT), 0, null);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();
		// Must come after the draw above, which reads this bitmap; after recycling, the bitmap can
		// no longer be used.
		background.recycle();
		System.gc();
		
		GameAssets.foregroundBitmap = ResourceHelper.decodeBitmap(R.drawable.foreground);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();
		GameAssets.heartBitmap = ResourceHelper.decodeBitmap(R.drawable.heart);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();
		
		Bitmap foods = ResourceHelper.decodeBitmap(R.drawable.food);
		// Cuts the food sheet using the first FOOD_FRAMES rect and its length of 10; the sheet is
		// recycled right after, so no other code may keep it.
		GameAssets.foodBitmaps = GraphicsUtils.sliceBitmap(foods,
				ScreenLayout.FOOD_FRAMES[0], ScreenLayout.FOOD_FRAMES.length);
		foods.recycle();
		System.gc();
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();
		
		Bitmap fruits = ResourceHelper.decodeBitmap(R.drawable.fruit);
		GameAssets.fruitBitmaps = GraphicsUtils.sliceBitmap(fruits,
				ScreenLayout.FRUIT_FRAMES[0], ScreenLayout.FRUIT_FRAMES.length);
		fruits.recycle();
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();

		GameAssets.powerUpBitmap = ResourceHelper.decodeBitmap(R.drawable.power_up);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();

		GameAssets.playerBitmap = ResourceHelper.decodeBitmap(R.drawable.player);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();
		
		GameAssets.runningFattyBitmap = ResourceHelper.decodeBitmap(R.drawable.running_fatty);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();
		
		GameAssets.runningBurgerBitmap = ResourceHelper.decodeBitmap(R.drawable.running_burger);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();
		
		GameAssets.splatBitmap = ResourceHelper.decodeBitmap(R.drawable.splat);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();
		
		GameAssets.waiterBitmap = ResourceHelper.decodeBitmap(R.drawable.waiter);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();
		
		GameAssets.menuButtonActiveBitmap = ResourceHelper.decodeBitmap(R.drawable.menu_button_active);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();
		
		GameAssets.menuButtonInactiveBitmap = ResourceHelper.decodeBitmap(R.drawable.menu_button_inactive);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();
		
		GameAssets.menuBackgroundBitmap = ResourceHelper.decodeBitmap(R.drawable.menu_background);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();
		
		GameAssets.titleBitmap = ResourceHelper.decodeBitmap(R.drawable.title);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();
		
		GameAssets.pausedBitmap = ResourceHelper.decodeBitmap(R.drawable.paused);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();
		
		GameAssets.gameOverBitmap = ResourceHelper.decodeBitmap(R.drawable.game_over);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();
		
		GameAssets.liteBitmap = ResourceHelper.decodeBitmap(R.drawable.lite);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();
		
		GameAssets.leftArrowBitmap = ResourceHelper.decodeBitmap(R.drawable.left_arrow);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();

		GameAssets.rightArrowBitmap = ResourceHelper.decodeBitmap(R.drawable.right_arrow);
		com.raltavel.fastFoodMayhemLite.LevelConfig.updateProgress();
		
		
		// Needs playerBitmap, so it must stay after the decode calls. Two addFrame calls follow:
		// one at SPRITE_RECT's origin and one four sprite widths to the right, both with 4, 2 and
		// the shared FRAME_ORDER.
		GameAssets.playerSprite = new PageCache(GameAssets.playerBitmap,
				null, ScreenLayout.SPRITE_RECT_SHIFTED.width(),
				ScreenLayout.SPRITE_RECT_SHIFTED.height());
		GameAssets.playerSprite.addFrame(ScreenLayout.SPRITE_RECT.left,
				ScreenLayout.SPRITE_RECT.top, ScreenLayout.SPRITE_RECT.width(),
				ScreenLayout.SPRITE_RECT.height(), 4, 2, ScreenLayout.FRAME_ORDER, false);
		GameAssets.playerSprite.addFrame(ScreenLayout.SPRITE_RECT_SHIFTED.left,
				ScreenLayout.SPRITE_RECT_SHIFTED.top, ScreenLayout.SPRITE_RECT_SHIFTED.width(),
				ScreenLayout.SPRITE_RECT_SHIFTED.height(), 4, 2, ScreenLayout.FRAME_ORDER, false);
		
		
		// The two running animations share the 4, null, 5, true settings and differ only in bitmap
		// and in icon rect, LARGE versus MEDIUM.
		GameAssets.runningFattyAnimation = new FlippableSprite(
				GameAssets.runningFattyBitmap, ScreenLayout.LARGE_ICON_RECT.width(),
				ScreenLayout.LARGE_ICON_RECT.height(),
				ScreenLayout.LARGE_ICON_RECT.left,
				ScreenLayout.LARGE_ICON_RECT.top,
				4, null, 5, true);
		
		GameAssets.runningBurgerAnimation = new FlippableSprite(
				GameAssets.runningBurgerBitmap, ScreenLayout.MEDIUM_ICON_RECT.width(),
				ScreenLayout.MEDIUM_ICON_RECT.height(),
				ScreenLayout.MEDIUM_ICON_RECT.left,
				ScreenLayout.MEDIUM_ICON_RECT.top,
				4, null, 5, true);
		
		// Both arrows read ARROW_SMALL_RECT, so changing that rect changes both.
		GameAssets.leftArrowAnimation = new FlippableSprite(
				GameAssets.leftArrowBitmap, ScreenLayout.ARROW_SMALL_RECT.width(),
				ScreenLayout.ARROW_SMALL_RECT.height(),
				ScreenLayout.ARROW_SMALL_RECT.left,
				ScreenLayout.ARROW_SMALL_RECT.top,
				2, null, 6, true);
		
		GameAssets.rightArrowAnimation = new FlippableSprite(
				GameAssets.rightArrowBitmap, ScreenLayout.ARROW_SMALL_RECT.width(),
				ScreenLayout.ARROW_SMALL_RECT.height(),
				ScreenLayout.ARROW_SMALL_RECT.left,
				ScreenLayout.ARROW_SMALL_RECT.top,
				2, null, 6, true);
		

		// Runs only once every GameAssets field above has been assigned.
		fastFoodMayhemAndroid.mTitleWindow.layoutButtons();
		fastFoodMayhemAndroid.mTitleWindow.initScoreRows();

		
		// Index 0 is the value SoundChannels gives GAME_THEME.
		RSLMainApp.themeManager.playTrackWithFade(
				0,
				true, 100);
		
	}

}
