/*
 * Asks a question through QuestionAlert.ask, builds the activity the game started from that
 * intent, and checks its title, message and buttons. The counter runs is reset in ask() and
 * records how many times the answer's update() ran, which tells yes from no. Both buttons must
 * close the alert.
 */
package com.raltavel.RSL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.raltavel.fastFoodMayhemLite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionAlertTest extends DialogTestBase {
	/**
	 * Static, so that the count is seen whichever instance of the answer the alert ends up
	 * running.
	 */
	static int runs;

	/** The answer the question is asked with (handed over in the Intent, so Serializable). */
	static class CountingAnswer extends Behavior {
		@Override
		public void update() {
			runs++;
		}

		@Override
		public void render() {
		}
	}

	/**
	 * Shared set-up that asks with the four-argument form and checks that the started intent names
	 * QuestionAlert before building it.
	 */
	private QuestionAlert ask() throws Exception {
		runs = 0;
		QuestionAlert.ask(new CountingAnswer(), "Quit?", "The round will be lost.");
		Intent intent = nextStarted();
		assertEquals(QuestionAlert.class.getName(), intent.getComponent().getClassName());
		QuestionAlert alert = show(intent);
		assertEquals("Quit?", alert.getTitle().toString());
		assertEquals("The round will be lost.", ((TextView) alert.findViewById(R.id.text_content)).getText().toString());
		return alert;
	}

	@Test
	public void yesRunsTheBehaviour() throws Exception {
		QuestionAlert alert = ask();
		alert.findViewById(R.id.yes_button).performClick();
		assertEquals(1, runs);
		assertTrue(alert.isFinishing());
	}

	@Test
	public void noOnlyCloses() throws Exception {
		QuestionAlert alert = ask();
		alert.findViewById(R.id.no_button).performClick();
		assertEquals(0, runs);
		assertTrue(alert.isFinishing());
	}

	@Test
	public void buttonLabelsOfTheFiveArgumentForm() throws Exception {
		// The last two arguments become the button labels. Nothing is clicked, so the alert must
		// still be open at the end.
		QuestionAlert.ask(new CountingAnswer(), "t", "m", "Rate it", "No thanks");
		QuestionAlert alert = show(nextStarted());
		assertEquals("Rate it", ((TextView) alert.findViewById(R.id.yes_button)).getText().toString());
		assertEquals("No thanks", ((TextView) alert.findViewById(R.id.no_button)).getText().toString());
		assertFalse(alert.isFinishing());
	}
}
