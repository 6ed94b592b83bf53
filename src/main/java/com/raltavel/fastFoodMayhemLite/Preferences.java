/*
 * Shows the settings screen from R.xml.preferences. On each pause, it syncs the engine's options
 * first and then copies the music option from the default shared preferences into useMusic.
 */
package com.raltavel.fastFoodMayhemLite;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.RSLPreferences;

/** The settings screen: sound, music, vibration. */
public class Preferences extends RSLPreferences {

	/**
	 * Holds true, the same as the stored default, until the first syncPreferences() call.
	 */
	public static boolean useMusic = true;

	public static final String OPT_MUSIC = "music";
	public static final boolean OPT_MUSIC_DEF = true;

	public static void syncPreferences() {
		syncRSLPreferences();
		useMusic = PreferenceManager.getDefaultSharedPreferences(RSLMainApp.app).getBoolean(OPT_MUSIC, OPT_MUSIC_DEF);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Syncing in onPause applies changes as soon as the screen is left.
		syncPreferences();
	}
}
