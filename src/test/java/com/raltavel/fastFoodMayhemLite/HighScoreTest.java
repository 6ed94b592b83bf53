/*
 * Runs the game's online high-score client against a local ScoreServer on a loopback port. Setup
 * takes the server URL from the ffm.highscore.url system property, choosing a free port when the
 * property is unset. It then starts the server and the game and checks that GameAssets holds the
 * same URL. Requests run on their own threads, so each test calls awaitRequests before it reads
 * the menu's score rows through reflection or searches the log buffer. Teardown stops both and
 * clears the static pendingAlerts flags, which would otherwise carry over into the next test.
 */
package com.raltavel.fastFoodMayhemLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.raltavel.RSL.OKAlert;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.ServerRequest;
import com.raltavel.scoreserver.ScoreServer;
import com.raltavel.util.Log2;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Online high scores: the game's own client against the score server stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class HighScoreTest {
	private static final String SETTING = "ffm.highscore.url";
	/**
	 * The client's hash key must be this same string for checksums to pass; aBadChecksumIsRefused
	 * shows that a different key gets a 403.
	 */
	private ScoreServer server = new ScoreServer("YOUR_HASH_KEY");
	private ActivityController<fastFoodMayhemAndroid> controller;

	@Before
	public void startServerAndGame() throws IOException {
		// GameAssets reads the setting once (the build sets it for the whole test run); when unset, a free port for this run
		if (System.getProperty(SETTING) == null) {
			// Binding port 0 lets the OS choose a free port. The try-with-resources closes the
			// socket at once, so the score server can bind that port next.
			try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
				System.setProperty(SETTING, "http://127.0.0.1:" + free.getLocalPort() + "/fastfoodmayhem_highscores");
			}
		}
		// The port comes from the URL, whether the build set it or the block above did.
		server.start(URI.create(System.getProperty(SETTING)).getPort());
		startGame();
		// Confirms that the client posts to the server just started.
		assertEquals(System.getProperty(SETTING), GameAssets.HIGHSCORE_URL);
	}

	private void startGame() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		controller = Robolectric.buildActivity(fastFoodMayhemAndroid.class).create();
		// The buffer is emptied after create, so `logged` finds only lines written during this
		// test.
		Log2.logBuffer.getBuffer().setLength(0);
	}

	@After
	public void stop() {
		server.stop();
		controller.destroy();
		RSLMainApp.currentWindow = null;
		// Resets every flag, so the next test starts with no queued rank alert.
		for (boolean[] pending : MainMenuWindow.pendingAlerts)
			Arrays.fill(pending, false);
	}

	@Test
	public void theMenuShowsTheTablesFetchedAtLoadFromScoresPostedBefore() throws Exception {
		HighScoreRequest.submitScore(1, 300, 7, "Bob");
		// Both scores are for difficulty 1. By score Ann's 500 ranks above Bob's 300. By combo
		// Bob's 7 ranks above Ann's 3.
		HighScoreRequest.submitScore(1, 500, 3, "Ann");
		awaitRequests();
		controller.destroy();
		startGame();		// a new start: its loader (GameAssetLoader.loadResources) fetches the tables
		// Fetches the tables again now that the new start is loaded, and the wait below lets the
		// answer land.
		HighScoreRequest.performRequest();
		awaitRequests();

		// row(1, 0) is the score table and row(1, 1) the combo table. Items 2 to 4 are ranks 1 to
		// 3, and a rank with no entry shows "waiting...".
		assertEquals(Arrays.asList("1. Ann 500", "2. Bob 300", "waiting..."), Arrays.asList(row(1, 0)).subList(2, 5));
		assertEquals(Arrays.asList("1. Bob 7", "2. Ann 3", "waiting..."), Arrays.asList(row(1, 1)).subList(2, 5));
		assertEquals("Your rank: 1 of 2", row(1, 0)[9]);
		// Nothing was posted for difficulty 0, so its first rank and its rank line stay empty.
		assertEquals("waiting...", row(0, 0)[2]);
		assertEquals("Your rank: n/a", row(0, 0)[9]);
	}

	@Test
	public void aSubmitThatPlacesQueuesTheRankAlertShownByTheMenu() throws Exception {
		// Fills both tables of difficulty 3 with TOP_SCORE_COUNT entries. Scores run from 900 down
		// to 900 - (TOP_SCORE_COUNT - 1), and every combo is 9.
		for (int i = 0; i < GameAssets.TOP_SCORE_COUNT; i++)
			HighScoreRequest.submitScore(3, 900 - i, 9, "P" + i);
		awaitRequests();
		// Clears the alerts the filling queued, so only the two submits below are counted.
		Arrays.fill(MainMenuWindow.pendingAlerts[0], false);
		Arrays.fill(MainMenuWindow.pendingAlerts[1], false);
		HighScoreRequest.submitScore(3, 10, 9, "Late");		// sixth in both tables: not placed
		HighScoreRequest.submitScore(2, 100, 5, "Cy");			// first in both tables of another difficulty
		awaitRequests();

		// The first index is the table (0 scores, 1 combos) and the second is the difficulty, as
		// the alert texts below show.
		assertFalse(MainMenuWindow.pendingAlerts[0][3] || MainMenuWindow.pendingAlerts[1][3]);
		assertTrue(MainMenuWindow.pendingAlerts[0][2] && MainMenuWindow.pendingAlerts[1][2]);
		// The count for difficulty 2 is still 0 before the menu shows the alerts.
		assertEquals(0, MainMenuWindow.alertCounts[0][2]);
		RSLMainApp.currentWindow = fastFoodMayhemAndroid.mTitleWindow;
		fastFoodMayhemAndroid.mTitleWindow.showPendingAlerts();
		// Runs the main-thread work queued by showPendingAlerts, so the alert activities are
		// started before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		Set<String> texts = new HashSet<>();
		// Reads started activities until none is left, collecting each one's "text" extra. A set
		// is used because the order of the two alerts is not checked.
		for (Intent alert; (alert = shadowOf(controller.get()).getNextStartedActivity()) != null; texts.add(alert.getStringExtra("text")))
			assertEquals(OKAlert.class.getName(), alert.getComponent().getClassName());
		assertEquals(new HashSet<>(Arrays.asList("You are now number 1 in Hard high scores!",
				"You are now number 1 in Hard best combos!")), texts);
		// Showing the alert took it off the queue.
		assertFalse(MainMenuWindow.pendingAlerts[0][2]);
	}

	@Test
	public void aBadChecksumIsRefused() throws Exception {
		// A different key makes the checksum mismatch, and the client logs the server's 403
		// answer.
		ServerRequest.setHashKey("not the key");
		HighScoreRequest.submitScore(0, 800, 8, "Eve");
		awaitRequests();
		assertTrue(logged("Response error from server HTTP/1.1 403 Forbidden (403)"));
		// Restores the server's key so the fetch below, and later tests, succeed.
		ServerRequest.setHashKey("YOUR_HASH_KEY");
		HighScoreRequest.performRequest();
		awaitRequests();

		// The refused score was not stored: difficulty 0 still has no entries.
		assertEquals("waiting...", row(0, 0)[2]);
		assertEquals("Your rank: n/a", row(0, 0)[9]);
	}

	@Test
	public void withoutAServerTheFetchFailsQuietly() throws Exception {
		// With the server down the fetch cannot connect, and the log shows the client's "Server
		// not found" error.
		server.stop();
		HighScoreRequest.performRequest();
		awaitRequests();
		assertTrue(logged("Response error from server Server not found (404)"));

		// The failed fetch leaves the app on the loader window.
		assertSame(RSLMainApp.mSplashWindow, RSLMainApp.currentWindow);
		// Rebuilding the rows with no tables fetched leaves them showing "waiting...".
		fastFoodMayhemAndroid.mTitleWindow.initScoreRows();
		assertEquals("waiting...", row(1, 0)[2]);
	}

	/** Waits until the requests sent so far have been answered (each runs on its own thread). */
	private static void awaitRequests() throws InterruptedException {
		// Finds the request threads by class name among all live threads and joins each one for up
		// to 10 seconds. A thread that has already ended is no longer listed and needs no wait.
		for (Thread request : Thread.getAllStackTraces().keySet())
			if (request.getClass().getName().endsWith("ServerRequest$RequestThread"))
				request.join(10000);
	}

	private static boolean logged(String text) {
		return Log2.logBuffer.toString().contains(text);
	}

	private static String[] row(int difficulty, int table) throws ReflectiveOperationException {
		Field rowTexts = MainMenuWindow.class.getDeclaredField("rowTexts");
		rowTexts.setAccessible(true);
		// rowTexts holds two rows per difficulty, the score table and then the combo table; for
		// example difficulty 1, table 1 is index 3.
		return ((String[][]) rowTexts.get(fastFoodMayhemAndroid.mTitleWindow))[difficulty * 2 + table];
	}
}
