package com.raltavel.fastFoodMayhemLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.raltavel.RSL.GameScreen;
import com.raltavel.RSL.RSLMainApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start from the loader on (also the README's start command): the loader plays, loads everything, and fades to the main menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartRunner.ShadowDeviceSurfaceView.class, StartRunner.ShadowDeviceClock.class}, qualifiers = "w480dp-h320dp-land-mdpi")
public class StartTest {
	// Resets the static state that outlives each test, so the next start cannot pass by finding
	// the previous run's window.
	@After
	public void destroy() {
		StartRunner.controller.destroy();
		RSLMainApp.currentWindow = null;
	}

	@Test
	public void theLoaderFillsItsBarThenTheMainMenuIsTheCurrentWindow() throws Exception {
		StartRunner.start(120000);

		assertSame(fastFoodMayhemAndroid.mTitleWindow, RSLMainApp.currentWindow);
		assertTrue(RSLMainApp.currentWindow.isActive());
		// The loader's bar must be full, with value equal to max, before the menu counts as
		// reached.
		assertEquals(GameScreen.currentScene.getMaxValue(), GameScreen.currentScene.getValue());
		assertTrue(StartRunner.LOADING_PNG.exists() && StartRunner.MENU_PNG.exists());
		// The captured menu frame must differ from the loading frame, so a start that never draws
		// past the loader fails here.
		assertFalse(StartRunner.menuScreen.sameAs(StartRunner.loadingScreen));
	}

	/** Android makes the Activity again while the process lives: the second start reaches the main menu too. */
	@Test
	public void aSecondStartInTheSameProcessReachesTheMainMenu() throws Exception {
		StartRunner.start(120000);
		// Called by hand because @After runs only once, after the test; the second start then
		// begins with currentWindow null.
		destroy();
		StartRunner.start(120000);

		// currentWindow was nulled at the destroy above, so this holds only if the second start
		// set it again.
		assertSame(fastFoodMayhemAndroid.mTitleWindow, RSLMainApp.currentWindow);
	}
}
