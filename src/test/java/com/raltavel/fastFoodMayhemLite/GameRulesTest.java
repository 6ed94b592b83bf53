package com.raltavel.fastFoodMayhemLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.util.Stopwatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

/**
 * Rules of a round, played on GameView frame by frame: the loader's own loadResources() loads the assets, Game.startGame
 * deals the board, the test lays out a few blocks and plays the moves by GameView's DPAD keys.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRulesTest {
	/**
	 * Food types, stored as the block's frame.
	 */
	private static final int A = 0, B = 1;
	private ActivityController<fastFoodMayhemAndroid> controller;
	/**
	 * Offscreen canvas at the 480x320 screen size set in deal().
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
	private final Paint paint = new Paint();
	private GameView view;

	@Before
	public void deal() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		controller = Robolectric.buildActivity(fastFoodMayhemAndroid.class).create();
		// Set before loadResources(), so loading uses this screen size.
		RSLMainApp.SCREEN_WIDTH = 480;
		RSLMainApp.SCREEN_HEIGHT = 320;
		RSLMainApp.mSplashWindow.loadResources();
		view = fastFoodMayhemAndroid.mGameWindow;
		view.activate();
		// Each test starts with no overlay, a best combo of 0 and a freshly dealt round.
		Game.clearOverlay();
		Game.bestCombo = 0;
		Game.startGame(0);
		BoardUtilities.recycleAll();
	}

	@After
	public void destroy() {
		controller.destroy();
		RSLMainApp.currentWindow = null;
	}

	@Test
	public void fourOfAKindAreClearedAndScored() throws Exception {
		// Column 0 holds three As from row 0, and column 1 holds one A.
		food(0, 0, A); food(0, 1, A); food(0, 2, A); food(1, 0, A);
		keys(KeyEvent.KEYCODE_DPAD_LEFT, 4);	// from column 5 to 1
		keys(KeyEvent.KEYCODE_DPAD_DOWN, 1);	// picks up the A of column 1
		assertEquals(1, Conveyor.held.size());
		keys(KeyEvent.KEYCODE_DPAD_LEFT, 1);
		keys(KeyEvent.KEYCODE_DPAD_UP, 1);	// drops it under column 0's three As
		// Four As now stand in column 0.
		assertNotNull(Game.grid[0][3]);
		// Enough frames for the clear to finish.
		frames(20);
		for (int y = 0; y < 4; y++)
			assertNull(Game.grid[0][y]);
		// A single clear with no chain is combo 1.
		assertEquals(1, Gauge.combo);
		assertEquals(1 * 4 * 1 * 2 + 1, score());	// (difficulty + 1) * count * combo * stage + 1
	}

	@Test
	public void threeOfAKindStay() throws Exception {
		food(0, 0, A); food(0, 1, A); food(1, 0, A);
		keys(KeyEvent.KEYCODE_DPAD_LEFT, 4);
		keys(KeyEvent.KEYCODE_DPAD_DOWN, 1);
		keys(KeyEvent.KEYCODE_DPAD_LEFT, 1);
		keys(KeyEvent.KEYCODE_DPAD_UP, 1);
		frames(20);
		// The three As stay on the board, and nothing is scored.
		assertNotNull(Game.grid[0][2]);
		assertEquals(0, score());
	}

	@Test
	public void blocksThatMoveUpIntoASecondMatchScoreACombo() throws Exception {
		// Column 0 has A A, column 1 has A B B B, column 2 has B and column 3 has A.
		food(0, 0, A); food(0, 1, A);
		food(1, 0, A); food(1, 1, B); food(1, 2, B); food(1, 3, B);
		food(2, 0, B);
		food(3, 0, A);
		keys(KeyEvent.KEYCODE_DPAD_LEFT, 2);	// column 3
		keys(KeyEvent.KEYCODE_DPAD_DOWN, 1);
		keys(KeyEvent.KEYCODE_DPAD_LEFT, 3);	// column 0
		keys(KeyEvent.KEYCODE_DPAD_UP, 1);
		frames(40);	// the As clear, column 1's Bs move up beside the B of column 2 and clear too
		for (int x = 0; x < 3; x++)
			for (int y = 0; y < 4; y++)
				assertNull(Game.grid[x][y]);
		assertEquals(2, Gauge.combo);
		assertEquals(2, Game.bestCombo);
		// The first clear scores 1*4*1*2+1 = 9, and the chained clear at combo 2 scores 1*4*2*2+1
		// = 17, so 26 in all.
		assertEquals(9 + (1 * 4 * 2 * 2 + 1), score());
		assertFalse(Game.effects.isEmpty());	// the floating combo text
	}

	@Test
	public void aFruitTouchingAMatchGoesWithItUnscored() throws Exception {
		food(0, 0, A); food(0, 1, A); food(0, 2, A); food(3, 0, A);
		fruit(1, 0);
		keys(KeyEvent.KEYCODE_DPAD_LEFT, 2);
		keys(KeyEvent.KEYCODE_DPAD_DOWN, 1);
		keys(KeyEvent.KEYCODE_DPAD_LEFT, 3);
		keys(KeyEvent.KEYCODE_DPAD_UP, 1);
		frames(20);
		assertNull(Game.grid[0][3]);
		assertNull(Game.grid[1][0]);
		// Only the four As score, 9 as in a single clear; the fruit adds nothing.
		assertEquals(9, score());
	}

	@Test
	public void pickingUpStopsAtAFruitAndTheConveyorKeepsToTheBoard() {
		food(5, 0, A); fruit(5, 1); food(5, 2, A);
		keys(KeyEvent.KEYCODE_DPAD_DOWN, 1);
		// Picking up stopped at the fruit after the top A, and the fruit stays in the grid.
		assertEquals(1, Conveyor.held.size());
		assertNotNull(Game.grid[5][1]);
		keys(KeyEvent.KEYCODE_DPAD_DOWN, 1);	// a fruit at the bottom can't be picked up
		assertEquals(1, Conveyor.held.size());
		for (int y = 0; y <= 10; y++)
			food(4, y, B);
		keys(KeyEvent.KEYCODE_DPAD_LEFT, 1);	// column 4 is full down to the conveyor: no room for the held stack
		// The conveyor stays in its starting column 5.
		assertEquals(5, Conveyor.getColumn());
		keys(KeyEvent.KEYCODE_DPAD_RIGHT, 20);
		// Twenty presses right stop at column 11.
		assertEquals(11, Conveyor.getColumn());
	}

	@Test
	public void aRowPushedIntoAFullColumnEndsTheRound() throws Exception {
		for (int y = 0; y <= 10; y++)
			food(0, y, A);
		Game.spawner.setDuration(0);	// the row timer runs out
		frames(1);
		assertEquals(Game.DYING, Game.state);
		frames(300);	// the board's blocks are flung off, then the game-over panel
		assertEquals(Game.GAME_OVER, Game.state);
	}

	@Test
	public void theLiteTimeLimitEndsTheRound() throws Exception {
		food(0, 0, A);
		Field start = Stopwatch.class.getDeclaredField("startMillis");
		start.setAccessible(true);
		// Moves the stopwatch's private start back by a whole round, so the next frame finds the
		// Lite time used up.
		start.setLong(Game.liteTrial, start.getLong(Game.liteTrial) - GameAssets.roundDurations[0]);
		frames(1);
		assertFalse(Game.liteTrial.running);
		assertEquals(Game.DYING, Game.state);
		frames(300);
		assertEquals(Game.GAME_OVER, Game.state);
		keys(KeyEvent.KEYCODE_DPAD_LEFT, 1);	// no more moves
		// Still 5, because keys are ignored after game over.
		assertEquals(5, Conveyor.getColumn());
	}

	private void food(int x, int y, int type) {
		// Food blocks are flipped with the frame as their type; fruit blocks are unflipped with
		// frame 0.
		Sprite block = Game.grid[x][y] = BoardUtilities.spawnBlock(x, y);
		block.flipped = true;
		block.frame = type;
	}

	private void fruit(int x, int y) {
		Sprite block = Game.grid[x][y] = BoardUtilities.spawnBlock(x, y);
		block.flipped = false;
		block.frame = 0;
	}

	private void keys(int keyCode, int times) {
		for (int i = 0; i < times; i++) {
			// Each press is a down through dispatchKey, then an up through handleKey.
			view.dispatchKey(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
			view.handleKey(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		}
	}

	/** The draw thread's frame: the window's update, then its drawing. */
	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			view.update();
			view.draw(canvas, paint);
		}
	}

	static int score() throws Exception {
		// score is a private static of Game, read by reflection.
		Field score = Game.class.getDeclaredField("score");
		score.setAccessible(true);
		return score.getInt(null);
	}
}
