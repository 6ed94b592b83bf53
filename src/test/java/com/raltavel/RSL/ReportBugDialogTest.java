/*
 * Drives the bug-report dialog from the app's options menu, using DialogTestBase's app, show and
 * nextStarted helpers. One test runs a local ScoreServer on the port that BugReport.URL names,
 * types a description, presses send and waits for the posted report. The other test presses cancel
 * and checks that nothing further is started.
 */
package com.raltavel.RSL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.raltavel.fastFoodMayhemLite.R;
import com.raltavel.scoreserver.ScoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.net.URI;
import java.net.URLDecoder;

/** A bug report from the options menu goes to the report server with the user's description and the log. */
@RunWith(RobolectricTestRunner.class)
public class ReportBugDialogTest extends DialogTestBase {
	@Test
	public void sendsTheDescription() throws Exception {
		ScoreServer server = new ScoreServer("YOUR_HASH_KEY");
		// The server listens on the port taken from BugReport.URL, so the dialog's post reaches it
		// without any change to the URL.
		server.start(URI.create(BugReport.URL).getPort());
		try {
			app.onOptionsItemSelected(new RoboMenuItem(ResourceIds.ViewIds.menu_report_bug));
			ReportBugDialog dialog = show(nextStarted());
			((EditText) dialog.findViewById(R.id.description_text)).setText("The burger froze");
			dialog.findViewById(R.id.send_button).performClick();
			assertTrue(dialog.isFinishing());

			String report;
			synchronized (server.reports) {
				// The report arrives from another thread. The emptiness check skips the wait when
				// the report is already in. If the list is still empty after up to 20 seconds,
				// get(0) fails the test rather than leaving it hanging.
				if (server.reports.isEmpty()) server.reports.wait(20000);
				// The body is form-encoded, so decoding turns escapes back into characters such as
				// the newline the next assertion looks for.
				report = URLDecoder.decode(server.reports.get(0), "ISO-8859-1");
			}
			assertTrue(report, report.contains("subject=com.raltavel.fastFoodMayhemLite v1, OS v"));
			assertTrue(report, report.contains("The burger froze\n"));
		} finally {
			// Stopping in finally frees the port even when an assertion above fails.
			server.stop();
		}
	}

	@Test
	public void cancelSendsNothing() throws Exception {
		app.onOptionsItemSelected(new RoboMenuItem(ResourceIds.ViewIds.menu_report_bug));
		ReportBugDialog dialog = show(nextStarted());
		dialog.findViewById(R.id.cancel_button).performClick();
		assertTrue(dialog.isFinishing());
		// A null here means the cancel started no further activity.
		assertEquals(null, nextStarted());
	}
}
