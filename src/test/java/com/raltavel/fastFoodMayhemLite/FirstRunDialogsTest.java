/*
 * Exercises GameScreen.onFirstRun on the splash window and the dialogs it starts, through
 * DialogTestBase. firstRun drains the started intents into a list with the latest first, and
 * classes reduces that list to class names. liteDialog expects the LiteDialog at the head of the
 * list and shows it. beforeStart writes launchCount into the "fastFoodMayhemSettings" preferences,
 * so tests that change the count destroy the game and start it again to have it read.
 */
package com.raltavel.fastFoodMayhemLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.raltavel.RSL.DialogTestBase;
import com.raltavel.RSL.GameScreen;
import com.raltavel.RSL.OKAlert;
import com.raltavel.RSL.PromotionDialog;
import com.raltavel.RSL.QuestionAlert;
import com.raltavel.RSL.RSLMainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What GameScreen.onFirstRun() shows: the Lite dialog, the featured game, and on the fifth launch the review prompt. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunDialogsTest extends DialogTestBase {
	/**
	 * The launch count stored before each game start. It is 0 unless a test sets it before
	 * restarting.
	 */
	private int launchCount;

	@Override
	protected void beforeStart() {
		// Mode 0 is MODE_PRIVATE. commit writes synchronously, so the count is stored before the
		// game starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("fastFoodMayhemSettings", 0).edit().putInt("launchCount", launchCount).commit();
	}

	/** Runs onFirstRun twice, as every entry to the loader does; returns what was started. */
	private List<Intent> firstRun() {
		// The flag is static, so it is set here on every call, whatever an earlier call or test
		// left in it.
		GameScreen.firstRun = true;
		RSLMainApp.mSplashWindow.onFirstRun();
		RSLMainApp.mSplashWindow.onFirstRun();
		List<Intent> started = new ArrayList<>();
		// Loops until nextStarted returns null, which empties the queue so later checks in a test
		// see only new starts.
		for (Intent i; (i = nextStarted()) != null; )
			started.add(0, i); // the last started comes first
		return started;
	}

	private static List<String> classes(List<Intent> intents) {
		List<String> names = new ArrayList<>();
		for (Intent i : intents)
			names.add(i.getComponent().getClassName());
		return names;
	}

	private LiteDialog liteDialog() throws Exception {
		// After firstRun's reversal, index 0 is the activity started last.
		Intent intent = firstRun().get(0);
		assertEquals(LiteDialog.class.getName(), intent.getComponent().getClassName());
		return show(intent);
	}

	@Test
	public void firstLaunchShowsTheLiteDialogOnceAndTheFeaturedGame() {
		// Two names, in this order, means the PromotionDialog was started first and the LiteDialog
		// last. It also means the second onFirstRun call added no second LiteDialog.
		assertEquals(Arrays.asList(LiteDialog.class.getName(), PromotionDialog.class.getName()), classes(firstRun()));
	}

	@Test
	public void buyOpensTheStoreLink() throws Exception {
		LiteDialog dialog = liteDialog();
		assertEquals(app.getString(R.string.lite_text), ((TextView) dialog.findViewById(R.id.lite_text)).getText().toString());
		dialog.findViewById(R.id.buy_button).performClick();
		// The store link is started by the dialog itself, so it is read from the dialog's shadow
		// rather than from the app's queue.
		Intent view = shadowOf(dialog).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(app.getString(R.string.marketplace_url), view.getDataString());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void playDemoCloses() throws Exception {
		LiteDialog dialog = liteDialog();
		dialog.findViewById(R.id.play_demo_button).performClick();
		assertTrue(dialog.isFinishing());
		assertNull(nextStarted());
	}

	@Test
	public void slideMeShowsTheMessageWithItsLink() throws Exception {
		LiteDialog dialog = liteDialog();
		dialog.findViewById(R.id.slide_me_button).performClick();
		OKAlert alert = show(nextStarted());
		assertEquals(app.getString(R.string.slide_me_title), alert.getTitle().toString());
		TextView text = (TextView) alert.findViewById(R.id.text_content);
		assertEquals(app.getString(R.string.slide_me_message), text.getText().toString());
		// A non-empty getUrls means the message text carries a link span.
		assertTrue(text.getUrls().length > 0);
		alert.findViewById(R.id.ok_button).performClick();
		assertTrue(alert.isFinishing());
	}

	@Test
	public void fifthLaunchAsksForAReviewAndYesOpensTheMarketPage() throws Exception {
		launchCount = 5;
		// The count only reaches preferences through beforeStart, so the running game is torn down
		// and started again with 5 stored.
		destroy();
		startGame();
		List<Intent> started = firstRun();
		assertTrue(classes(started).contains(QuestionAlert.class.getName()));
		// The review prompt's position among the started activities is not fixed, so it is found
		// by its class name.
		QuestionAlert alert = show(started.get(classes(started).indexOf(QuestionAlert.class.getName())));
		assertEquals(app.getString(R.string.review_title), alert.getTitle().toString());
		assertEquals("If you enjoy Fast Food Mayhem Lite, please take a moment to rate it in the market. Thanks for your support!",
				((TextView) alert.findViewById(R.id.text_content)).getText().toString());
		alert.findViewById(R.id.yes_button).performClick();
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://market.android.com/details?id=com.raltavel.fastFoodMayhemLite", view.getDataString());
	}

	@Test
	public void otherLaunchesDoNotAskForAReview() {
		// 4 sits just below the launch that asks for a review, which covers the boundary.
		launchCount = 4;
		destroy();
		startGame();
		assertFalse(classes(firstRun()).contains(QuestionAlert.class.getName()));
	}
}
