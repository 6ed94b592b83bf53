/*
 * Keeps per-table high scores, best combos and the last player name in static fields, filling them
 * from stored preferences in loadSettings and writing them back in writeExtraSettings.
 */
package com.raltavel.fastFoodMayhemLite;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.raltavel.RSL.AppPreferences;

public class GameSettings extends AppPreferences {
	protected static int[] highScore;
	protected static int[] bestCombos;
	static final String DEFAULT_NAME = "Unknown";
	/**
	 * Four zeroed slots, cloned at each load so that a loaded default array is never this shared
	 * constant.
	 */
	protected static final int[] EMPTY_SCORES = new int[4];
	protected static String lastUsedName = DEFAULT_NAME;
	
	
	public GameSettings(Bundle savedInstanceState) {
		super(savedInstanceState, "fastFoodMayhemSettings");
	}
	

	@Override
	public void loadSettings() {
		super.loadSettings();
		
		highScore = (int[]) loadObject("highScore", EMPTY_SCORES.clone());
		bestCombos = (int[]) loadObject("bestCombos", EMPTY_SCORES.clone());
		lastUsedName = getString("lastUsedName", DEFAULT_NAME);
		
		Preferences.syncPreferences();
	}
	

	@Override
	public void writeExtraSettings(SharedPreferences.Editor prefs) {
		saveObject("highScore", highScore);
		saveObject("bestCombos", bestCombos);
		
		putStringIfChanged(prefs, "lastUsedName", lastUsedName, DEFAULT_NAME);
		
		super.writeExtraSettings(prefs);
	}
	
	
	public static int getScore(int tableIndex, int scoreType) {
		// Any scoreType other than 0 reads bestCombos, so getScore(2, 1) returns bestCombos[2];
		// both arrays stay null until loadSettings runs.
		return 0 == scoreType ? highScore[tableIndex] : bestCombos[tableIndex];
	}
}
