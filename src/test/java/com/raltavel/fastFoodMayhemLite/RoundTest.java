package com.raltavel.fastFoodMayhemLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static com.raltavel.fastFoodMayhemLite.StartRunner.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.raltavel.RSL.QuestionAlert;
import com.raltavel.RSL.RSLMainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/**
 * A round as a new user plays it, from the start: Play (no tutorial), Easy, moves by keys and by touch, a match, a
 * pause, rows dropping until the board is full, game over with the new record, and back to the main menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartRunner.ShadowDeviceSurfaceView.class, StartRunner.ShadowDeviceClock.class}, qualifiers = "w480dp-h320dp-land-mdpi")
public class RoundTest {
	private fastFoodMayhemAndroid app;

	@Test
	public void aRoundFromTheMenuToGameOverAndBack() throws Exception {
		Game.bestCombo = 0;	// as in a new process (other tests may have played in this one)
		app = StartRunner.start(120000);
		assertSame(fastFoodMayhemAndroid.mTitleWindow, RSLMainApp.currentWindow);

		key(KeyEvent.KEYCODE_DPAD_CENTER);	// Play: the first time, the tutorial is offered
		Intent question = shadowOf(app).getNextStartedActivity();
		assertEquals(QuestionAlert.class.getName(), question.getComponent().getClassName());
		Robolectric.buildActivity(QuestionAlert.class, question).setup().get().findViewById(R.id.no_button).performClick();
		key(KeyEvent.KEYCODE_DPAD_CENTER);	// Play again: the difficulty menu slides in
		waitFor(() -> !MainMenuWindow.inMainMenu);
		key(KeyEvent.KEYCODE_DPAD_CENTER);	// Easy
		waitFor(() -> RSLMainApp.currentWindow == fastFoodMayhemAndroid.mGameWindow && RSLMainApp.currentWindow.isActive());
		assertEquals(Game.PLAYING, Game.state);

		// The draw thread reads the grid under this lock.
		synchronized (RSLMainApp.lock) {	// a board of one food, so the next drop is sure to match
			for (Sprite[] column : Game.grid)
				for (Sprite block : column)
					if (block != null) {
						block.flipped = true;
						block.frame = 0;
					}
		}
		// The conveyor starts at column 5: left, then right twice, ends at 6.
		assertEquals(5, Conveyor.getColumn());
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(6, Conveyor.getColumn());
		key(KeyEvent.KEYCODE_DPAD_DOWN);	// picks up the column's bottom run
		// The whole bottom run, 5 blocks, is picked up.
		assertEquals(5, Conveyor.held.size());
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		key(KeyEvent.KEYCODE_DPAD_UP);	// drops it under column 5
		assertEquals(0, Conveyor.held.size());
		// The score rises only once the match has been cleared.
		waitFor(() -> score() > 0);

		// A tap does not move the conveyor.
		swipe(0, 0);	// a tap
		swipe(-100, 0);	// a swipe left
		// A 100 px swipe moves one column.
		assertEquals(4, Conveyor.getColumn());
		swipe(100, 0);
		assertEquals(5, Conveyor.getColumn());

		key(KeyEvent.KEYCODE_BACK);	// pause, then go on
		assertEquals(Game.PAUSED, Game.state);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(Game.PLAYING, Game.state);

		// 60 s cap if the board never fills.
		long end = System.currentTimeMillis() + 60000;
		while (Game.state == Game.PLAYING && System.currentTimeMillis() < end) {
			synchronized (RSLMainApp.lock) {	// the row timer runs out: the next row drops
				// Zeroed on every pass, since the timer starts over after each drop.
				Game.spawner.setDuration(0);
			}
			run(200);
		}
		waitFor(() -> Game.state == Game.GAME_OVER);
		int score = score();
		// Index 0 is Easy, the difficulty played.
		assertEquals(score, GameSettings.highScore[0]);
		assertEquals(Game.bestCombo, GameSettings.bestCombos[0]);

		// A touch on the game-over screen goes back to the menu.
		touch(MotionEvent.ACTION_DOWN, 240, 160);
		touch(MotionEvent.ACTION_UP, 240, 160);
		waitFor(() -> RSLMainApp.currentWindow == fastFoodMayhemAndroid.mTitleWindow && RSLMainApp.currentWindow.isActive());
		Field rows = MainMenuWindow.class.getDeclaredField("rowTexts");
		rows.setAccessible(true);
		// Row 8 of Easy's score table shows the player's record.
		assertEquals("Your record: " + score, ((String[][]) rows.get(fastFoodMayhemAndroid.mTitleWindow))[0][8]);
	}

	private void swipe(int dx, int dy) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, 240, 160);
		touch(MotionEvent.ACTION_UP, 240 + dx, 160 + dy);
		run(50);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		app.surfaceView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static int score() {
		try {
			// Wrapped, so a checked exception fails the test as an assertion.
			return GameRulesTest.score();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
