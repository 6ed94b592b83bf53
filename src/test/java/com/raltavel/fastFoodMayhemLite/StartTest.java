package com.raltavel.fastFoodMayhemLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.raltavel.RSL.GameScreen;
import com.raltavel.RSL.RSLMainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start, part 2 (also the README's start command): the loader plays, loads everything, and fades to the main menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartRunner.ShadowDeviceSurfaceView.class, qualifiers = "w480dp-h320dp-land-mdpi")
public class StartTest {
	@Test
	public void theLoaderFillsItsBarThenTheMainMenuIsTheCurrentWindow() throws Exception {
		StartRunner.start(120000);

		assertSame(fastFoodMayhemAndroid.mTitleWindow, RSLMainApp.currentWindow);
		assertTrue(RSLMainApp.currentWindow.isPaused());
		assertEquals(GameScreen.currentScene.getLives(), GameScreen.currentScene.getLevel());
		Bitmap loading = BitmapFactory.decodeFile(StartRunner.LOADING_PNG.getPath());
		Bitmap menu = BitmapFactory.decodeFile(StartRunner.MENU_PNG.getPath());
		assertEquals(StartRunner.WIDTH, menu.getWidth());
		assertNotEquals(loading.getPixel(StartRunner.WIDTH / 2, StartRunner.HEIGHT / 2), menu.getPixel(StartRunner.WIDTH / 2, StartRunner.HEIGHT / 2));
	}
}
