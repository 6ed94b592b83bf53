package com.raltavel.fastFoodMayhemLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.raltavel.fastFoodMayhemLite.StartRunner.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.TextView;

import com.raltavel.RSL.QuestionAlert;
import com.raltavel.RSL.RSLCreditsDialog;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.ReportBugDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

/** The options menu on the main menu; in a round, Back, leaving the Activity and the menu pause, a touch or Resume resumes, End game or Back while paused asks to end the round. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartRunner.ShadowDeviceSurfaceView.class, StartRunner.ShadowDeviceClock.class}, qualifiers = "w480dp-h320dp-land-mdpi")
public class PauseMenuTest {
	private fastFoodMayhemAndroid app;

	@After
	public void destroy() {
		// Destroying the Activity stops the draw thread the next test would otherwise share.
		StartRunner.controller.destroy();
		RSLMainApp.currentWindow = null;
	}

	/** One start per test class: the game keeps its loader's state in statics (a device starts a new process). */
	@Test
	public void menuItemsOnTheMainMenuThenPauseAndResumeInARound() throws Exception {
		// Up to 120 s for the loader and the menu to settle.
		app = StartRunner.start(120000);
		Menu menu = openMenu();
		// On the main menu, K and aI are off; both come on once a round is paused.
		assertFalse(menu.findItem(R.id.K).isEnabled());
		assertFalse(menu.findItem(R.id.aI).isEnabled());
		assertTrue(menu.findItem(R.id.menu_help).isEnabled());

		// Each item starts its own Activity, checked by class name.
		assertEquals(Preferences.class.getName(), select(menu, R.id.ai).getComponent().getClassName());
		assertEquals(HelpDialog.class.getName(), select(menu, R.id.menu_help).getComponent().getClassName());
		assertEquals(ReportBugDialog.class.getName(), select(menu, R.id.menu_report_bug).getComponent().getClassName());
		assertEquals(RSLCreditsDialog.class.getName(), select(menu, R.id.menu_credits).getComponent().getClassName());

		startRound();

		key(KeyEvent.KEYCODE_BACK);
		assertTrue(paused());
		// Read before the wait, so any tick while paused shows as a difference.
		int trial = Game.liteTrial.getElapsed(), nextRow = Game.spawner.getRemaining();
		run(300);	// the Lite trial and the row timer stand still while paused
		assertEquals(trial, Game.liteTrial.getElapsed());
		assertEquals(nextRow, Game.spawner.getRemaining());
		// Any tap on the paused board resumes, and both timers run again.
		tap(StartRunner.WIDTH / 2, StartRunner.HEIGHT / 2);
		assertTrue(Game.isPlaying());
		assertTrue(Game.liteTrial.isRunning() && Game.spawner.isRunning());

		// Leaving the Activity pauses. Coming back does not resume; a touch does.
		StartRunner.controller.pause();
		assertTrue(paused());
		StartRunner.controller.resume();
		assertTrue(paused());
		tap(StartRunner.WIDTH / 2, StartRunner.HEIGHT / 2);
		assertTrue(Game.isPlaying());

		// Opening the menu pauses the round before it is shown.
		menu = openMenu();
		assertTrue(paused());
		assertTrue(menu.findItem(R.id.K).isEnabled());
		assertTrue(menu.findItem(R.id.aI).isEnabled());
		// Picking aI puts the round back to playing.
		assertTrue(pick(menu, R.id.aI));
		assertTrue(Game.isPlaying());
		// K asks through a QuestionAlert; No leaves the round paused.
		QuestionAlert end = show(select(openMenu(), R.id.K));
		assertEquals(app.getString(R.string.aQ), end.getTitle().toString());
		assertEquals(app.getString(R.string.aR), ((TextView) end.findViewById(R.id.text_content)).getText().toString());
		end.findViewById(R.id.no_button).performClick();
		assertTrue(paused());

		// Back while paused asks to quit; Yes ends the round and the main menu becomes current.
		key(KeyEvent.KEYCODE_BACK);
		QuestionAlert quit = show(started());
		assertEquals(app.getString(R.string.confirmAlertTitle), quit.getTitle().toString());
		quit.findViewById(R.id.yes_button).performClick();
		waitFor(() -> RSLMainApp.currentWindow == fastFoodMayhemAndroid.mTitleWindow && RSLMainApp.currentWindow.isActive());
	}

	private static boolean paused() {
		return Game.state == Game.PAUSED;
	}

	/** The Menu key as the window does it: the panel menu is built, prepared and opened. */
	private Menu openMenu() {
		// RoboMenu takes the items as the Activity inflates them.
		Menu menu = new RoboMenu(app);
		// Each step must return true, as a window needs to show the panel.
		assertTrue(app.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		assertTrue(app.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu));
		assertTrue(app.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu));
		return menu;
	}

	private boolean pick(Menu menu, int id) {
		return app.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
	}

	/** Picks the item from the open menu; returns the Activity it started. */
	private Intent select(Menu menu, int id) throws InterruptedException {
		assertTrue(pick(menu, id));
		return started();
	}

	private Intent started() throws InterruptedException {
		// Lets the posted start reach the shadow before it is read.
		run(10);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertTrue(intent != null);
		return intent;
	}

	@SuppressWarnings("unchecked")
	private static <T extends android.app.Activity> T show(Intent intent) throws ClassNotFoundException {
		// Builds whichever Activity the intent names. The cast is unchecked, so a wrong T fails at
		// the caller.
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}
}
