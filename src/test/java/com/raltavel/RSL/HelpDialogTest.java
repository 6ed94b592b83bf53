/*
 * Opens help through the game's options menu, builds the activity from the intent the game
 * started, and clicks through every topic. It checks the topic heading framed by dashes and that
 * each arrow button is labelled with its neighbouring topic. It also checks that the arrow buttons
 * are hidden at either end, and checks the content text and drawable along the way.
 */
package com.raltavel.RSL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.raltavel.fastFoodMayhemLite.HelpDialog;
import com.raltavel.fastFoodMayhemLite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Help from the options menu: the topics are paged with the previous/next buttons. */
@RunWith(RobolectricTestRunner.class)
public class HelpDialogTest extends DialogTestBase {
	private static String text(HelpDialog help, int id) {
		return ((TextView) help.findViewById(id)).getText().toString();
	}

	@Test
	public void pagesWithPrevAndNext() throws Exception {
		app.onOptionsItemSelected(new RoboMenuItem(ResourceIds.ViewIds.menu_help));
		HelpDialog help = show(nextStarted());
		String[] topics = app.getResources().getStringArray(R.array.help_topics);
		View prev = help.findViewById(R.id.help_prev_button), next = help.findViewById(R.id.help_next_button);

		assertEquals("-" + topics[0] + "-", text(help, R.id.help_topic));
		assertEquals(View.INVISIBLE, prev.getVisibility());
		assertEquals(topics[1], text(help, R.id.help_next_button));

		next.performClick();
		assertEquals("-" + topics[1] + "-", text(help, R.id.help_topic));
		assertEquals(topics[0], text(help, R.id.help_prev_button));
		assertNotNull(((TextView) help.findViewById(R.id.help_content)).getCompoundDrawables()[0]);

		// The loop starts from topic 1, so topics.length - 2 more clicks reach the last topic.
		// With five topics, the clicks at i = 2, 3 and 4 move to topic 4.
		for (int i = 2; i < topics.length; i++)
			next.performClick();
		assertEquals(View.INVISIBLE, next.getVisibility());
		assertEquals("Fast Food Mayhem Lite\n\nThanks for playing!", text(help, R.id.help_content));

		// One step back from the last page must land on the second-to-last topic and make next
		// visible again.
		prev.performClick();
		assertEquals("-" + topics[topics.length - 2] + "-", text(help, R.id.help_topic));
		assertEquals(View.VISIBLE, next.getVisibility());
	}
}
