/*
 * Starts the game and follows its audio: the menu track, then the danger track once a round's rows
 * have dropped, and the conveyor's move effect. It then turns both settings off while the window
 * is unfocused. Tracks are watched through every MediaPlayer the game creates, and effects through
 * the SoundPool's shadow.
 */
package com.raltavel.fastFoodMayhemLite;

import static org.junit.Assert.assertFalse;
import static com.raltavel.fastFoodMayhemLite.StartRunner.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.SoundManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Music and effects from the start: the menu's track, the round's danger track, an effect, and the settings that stop them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartRunner.ShadowDeviceSurfaceView.class, StartRunner.ShadowDeviceClock.class}, qualifiers = "w480dp-h320dp-land-mdpi")
public class SoundTest {
	// A copy-on-write list, so playing() can iterate it while players are added from whichever
	// thread creates them.
	private final List<MediaPlayer> players = new CopyOnWriteArrayList<>();
	private fastFoodMayhemAndroid app;

	@Before
	public void keepThePlayers() {
		// Keeps every MediaPlayer the game creates, so its shadow's source and state can be read
		// later.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@After
	public void stop() {
		// Destroying the Activity stops the game's draw thread before the next test.
		StartRunner.controller.destroy();
	}

	@Test
	public void theMenuTrackThenTheRoundsDangerTrackAndAnEffectPlayUntilSoundAndMusicAreTurnedOff() throws Exception {
		app = StartRunner.start(120000);
		waitFor(() -> playing(R.raw.splash_theme));

		startRound();
		key(KeyEvent.KEYCODE_DPAD_LEFT);	// the conveyor moves
		waitFor(() -> shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.walking));
		// Each poll zeroes the row timer so another row drops. It passes once the danger track
		// plays and the menu track has stopped.
		waitFor(() -> {
			synchronized (RSLMainApp.lock) {	// the row timer runs out: rows drop until food waits at the bottom
				Game.spawner.setDuration(0);
			}
			return playing(R.raw.lowjump) && !playing(R.raw.splash_theme);
		});

		// Losing focus first, then changing and syncing the preferences, then regaining focus is
		// the order a return from the settings screen follows. run(500) lets the game react to the
		// lost focus.
		app.rootView.dispatchWindowFocusChanged(false);	// the settings screen is in front: sound and music off
		run(500);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(Preferences.OPT_SOUNDS, false)
				.putBoolean(Preferences.OPT_MUSIC, false).commit();
		Preferences.syncPreferences();
		app.rootView.dispatchWindowFocusChanged(true);
		// Cleared so that only effects played after the settings change are counted.
		shadowOf(SoundManager.soundPool).clearPlayed();
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		run(2000);
		assertFalse(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.walking));
		assertFalse(playing(R.raw.splash_theme) || playing(R.raw.lowjump));
	}

	// True when a kept player has this resource as its source and is in STARTED state; a paused or
	// stopped player doesn't count.
	private boolean playing(int track) {
		for (MediaPlayer player : players) {
			ShadowMediaPlayer shadow = shadowOf(player);
			if (shadow.getSourceResId() == track && shadow.getState() == ShadowMediaPlayer.State.STARTED)
				return true;
		}
		return false;
	}
}
