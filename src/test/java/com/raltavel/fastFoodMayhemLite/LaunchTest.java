/*
 * Starts the game Activity and checks which window it ends on and what licence state it writes to
 * the "licensing" preferences. The Lite start ends on the splash window and leaves licenseAllow
 * unwritten. The FullVersion subclass overrides only isLiteVersion; it ends on the licensing
 * window with NOT_ALLOWED, and the test presses that screen's report-bug button. Teardown destroys
 * the Activity and clears the static current window.
 */
package com.raltavel.fastFoodMayhemLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.raltavel.RSL.RSLMainApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start up to the loader: onCreate and init() run to the switch to the loader; a full version's licence check is refused. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/** The same game as a full version, the one kind of user whose licence is checked. */
	public static class FullVersion extends fastFoodMayhemAndroid {
		@Override
		public boolean isLiteVersion() {
			// Returning false sends the start down the licence-checking path.
			return false;
		}
	}

	private ActivityController<? extends fastFoodMayhemAndroid> controller;

	@Before
	public void grantPhoneState() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void destroy() {
		controller.destroy();
		RSLMainApp.currentWindow = null;
	}

	@Test
	public void liteStartSwitchesToTheLoaderWithoutALicenceCheck() {
		controller = Robolectric.buildActivity(fastFoodMayhemAndroid.class).create();
		assertSame(RSLMainApp.mSplashWindow, RSLMainApp.currentWindow);
		// "NONE" is licenceState's default, so this means nothing was written.
		assertEquals("NONE", licenceState());
	}

	@Test
	public void fullVersionIsRefusedAndShowsTheLicenceScreen() {
		controller = Robolectric.buildActivity(FullVersion.class).create();
		assertSame(RSLMainApp.mLicensingWindow, RSLMainApp.currentWindow);
		assertEquals("NOT_ALLOWED", licenceState());

		// Idles the main looper until the button exists or 10 seconds pass. If the button never
		// appears, findViewById returns null and the click below throws.
		long end = System.currentTimeMillis() + 10000;	// the licence screen's layout comes in through the draw thread
		while (controller.get().findViewById(R.id.report_bug_button) == null && System.currentTimeMillis() < end)
			shadowOf(Looper.getMainLooper()).idle();
		controller.get().findViewById(R.id.report_bug_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After one press the button is disabled, so the report cannot be sent twice from this
		// screen.
		assertFalse(controller.get().findViewById(R.id.report_bug_button).isEnabled());
		assertEquals("Sorry for the error, you will be contacted by our support team shortly.",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
	}

	private static String licenceState() {
		// The "NONE" default tells an unwritten key apart from any value the game stored.
		return RSLMainApp.app.getSharedPreferences("licensing", Context.MODE_PRIVATE).getString("licenseAllow", "NONE");
	}
}
