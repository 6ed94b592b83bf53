/*
 * Opens the Preferences activity from the options menu through DialogTestBase and toggles its list
 * rows with simulated item clicks. After each pause, it compares the static flags that
 * syncPreferences feeds (Preferences.useMusic and RSLPreferences' sound and vibration checks) and
 * the theme manager's music check with the toggled values.
 */
package com.raltavel.fastFoodMayhemLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.raltavel.RSL.DialogTestBase;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.RSLPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** The settings screen from the options menu: its check boxes write what syncPreferences() reads. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest extends DialogTestBase {
	/** Taps row `position` of the settings list, as a finger does. */
	private static void tap(Preferences preferences, int position) {
		ListView list = preferences.getListView();
		// getView builds the row's view, and the position is passed both as the position and as
		// the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void togglesAreReadBack() {
		assertTrue(app.onOptionsItemSelected(new RoboMenuItem(R.id.ai)));
		Intent intent = nextStarted();
		assertEquals(Preferences.class.getName(), intent.getComponent().getClassName());
		ActivityController<Preferences> settings = Robolectric.buildActivity(Preferences.class, intent).setup();
		// All three options start on.
		assertTrue(Preferences.useMusic && RSLPreferences.useSounds() && RSLPreferences.useVibrations());

		tap(settings.get(), 1); // music
		tap(settings.get(), 2); // vibration
		// The flags are checked only after pause, where the test expects the toggles to be read
		// back.
		settings.pause();
		assertFalse(Preferences.useMusic);
		assertTrue(RSLPreferences.useSounds());
		assertFalse(RSLPreferences.useVibrations());
		// With music off, the theme manager refuses to play the game theme.
		assertFalse(RSLMainApp.themeManager.canPlayTrack(SoundChannels.GAME_THEME));

		tap(settings.get(), 1);
		// A second pause applies the row-1 toggle that turns music back on.
		settings.resume().pause();
		assertTrue(Preferences.useMusic);
		settings.stop().destroy();
	}
}
