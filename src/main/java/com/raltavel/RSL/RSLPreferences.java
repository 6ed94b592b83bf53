/*
 * Caches the sound and vibration switches from the app's default shared preferences in static
 * flags, which the rest of the app reads through useSounds and useVibrations. The flags stay false
 * until syncRSLPreferences first runs, and this preference screen re-syncs them each time it
 * pauses.
 */
package com.raltavel.RSL;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class RSLPreferences extends PreferenceActivity
{
	/**
	 * Both read false before the first sync, even though the stored defaults are true.
	 */
	public static boolean usingSounds = false, usingVibrations = false;

	public static final String OPT_SOUNDS = "sounds";
	public static final boolean OPT_SOUNDS_DEF = true;	

	public static final String OPT_VIBRATIONS = "vibrations";
	public static final boolean OPT_VIBRATIONS_DEF = true;
	
	/**
	 * Requires RSLMainApp.app to be set; an absent key yields true.
	 */
	public static void syncRSLPreferences() {		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RSLMainApp.app);
		RSLPreferences.usingSounds = prefs.getBoolean(OPT_SOUNDS, OPT_SOUNDS_DEF);
		RSLPreferences.usingVibrations = prefs.getBoolean(OPT_VIBRATIONS, OPT_VIBRATIONS_DEF);
	}

	public static boolean useSounds() {
		return usingSounds;
	}

	public static boolean useVibrations() {
		return usingVibrations;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Syncing on pause picks up settings the user just changed before leaving the screen.
	 */
	@Override
	protected void onPause()
	{
		// save all
		syncRSLPreferences();

		super.onPause();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	} 

}
