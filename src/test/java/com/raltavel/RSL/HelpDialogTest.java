/*
 * Robolectric tests for the help dialog, built on the base class's app, nextStarted and show. One
 * test opens help from the options menu, then pages through the topics array, checking the topic
 * title, the labels of the previous and next buttons and when each button is hidden. The other
 * renders text on a background thread with native graphics and checks that an overlong word is
 * wrapped.
 */
package com.raltavel.RSL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.raltavel.fastFoodMayhemLite.HelpDialog;
import com.raltavel.fastFoodMayhemLite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Help from the options menu: the topics are paged with the previous/next buttons. */
@RunWith(RobolectricTestRunner.class)
public class HelpDialogTest extends DialogTestBase {
	/**
	 * Casts the found view to TextView, so an id naming another kind of view throws
	 * ClassCastException.
	 */
	private static String text(HelpDialog help, int id) {
		return ((TextView) help.findViewById(id)).getText().toString();
	}

	@Test
	public void pagesWithPrevAndNext() throws Exception {
		app.onOptionsItemSelected(new RoboMenuItem(ResourceIds.ViewIds.menu_help));
		HelpDialog help = show(nextStarted());
		String[] topics = app.getResources().getStringArray(R.array.help_topics);
		View prev = help.findViewById(R.id.help_prev_button), next = help.findViewById(R.id.help_next_button);

		// The title shows the current topic wrapped in dashes, and each paging button is labelled
		// with the neighbouring topic's name.
		assertEquals("-" + topics[0] + "-", text(help, R.id.help_topic));
		assertEquals(View.INVISIBLE, prev.getVisibility());
		assertEquals(topics[1], text(help, R.id.help_next_button));

		next.performClick();
		assertEquals("-" + topics[1] + "-", text(help, R.id.help_topic));
		assertEquals(topics[0], text(help, R.id.help_prev_button));
		assertNotNull(((TextView) help.findViewById(R.id.help_content)).getCompoundDrawables()[0]);

		// After the first click the index is 1, so topics.length - 2 more clicks reach the last
		// topic. With 5 topics, i = 2, 3 and 4 move the index from 1 to 4.
		for (int i = 2; i < topics.length; i++)
			next.performClick();
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertEquals("Fast Food Mayhem Lite\n\nThanks for playing!", text(help, R.id.help_content));

		prev.performClick();
		assertEquals("-" + topics[topics.length - 2] + "-", text(help, R.id.help_topic));
		assertEquals(View.VISIBLE, next.getVisibility());
	}

	private static Bitmap render(String text) throws Exception {
		// Runs on a daemon thread and waits at most 20 seconds, so a renderer that never returns
		// fails the test instead of hanging the run.
		FutureTask<Bitmap> render = new FutureTask<>(() -> StyledTextRenderer.renderAuto(120, -1, text, false, 0xFF00FF00, null));
		Thread thread = new Thread(render);
		thread.setDaemon(true);
		thread.start();
		return render.get(20, TimeUnit.SECONDS);
	}

	/** The help text renderer breaks a word wider than the whole line where it stops fitting, in each justification. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aWordWiderThanTheLineIsBrokenOverLines() throws Exception {
		String word = "Mayhem".repeat(50);
		for (String justify : new String[] { "", "(rightjustify)", "(centerjustify)" }) {
			// A lone short word gives the height of one line, which is the unit for the five-line
			// minimum below.
			int lineHeight = render(justify + "Mayhem").getHeight();
			assertTrue(justify, render(justify + "Fast Food " + word + " Lite").getHeight() >= 5 * lineHeight);
		}
	}
}
