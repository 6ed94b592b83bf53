/*
 * Loads and saves the stored high scores, best combos and last used name through RSLSettings under
 * the "fastFoodMayhemSettings" store, and keeps them in static fields that getBest reads.
 */
package com.raltavel.fastFoodMayhemLite;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.raltavel.RSL.RSLSettings;

public class Settings extends RSLSettings
{
	
	static final String DEFAULT_NAME = "Unknown";
	
	protected static final int[] DEFAULT_HIGH_SCORES = new int[ 4 ];
	
	protected static int[] highScores, bestCombos;
	
	protected static String lastUsedName = DEFAULT_NAME;
	
	public Settings( Bundle savedInstanceState )
	{
		super( savedInstanceState, "fastFoodMayhemSettings" );
	}
	
	@Override
	public void init()
	{
		super.init();
		
		// Falls back to four zeros when nothing is stored, so a fresh install has four difficulty
		// slots.
		highScores = (int[])getObject( "highScore", DEFAULT_HIGH_SCORES );
		
		bestCombos = (int[])getObject( "bestCombos", DEFAULT_HIGH_SCORES );
		
		lastUsedName = getStringEntry( "lastUsedName", DEFAULT_NAME );
		
		// Runs only after the stored values above are loaded.
		Preferences.syncPreferences();
	}
	
	@Override
	public void saveSettings( SharedPreferences.Editor inEditor )
	{
		setObject( "highScore", highScores );
		setObject( "bestCombos", bestCombos );
		// These keys must match the ones read in init, or saved values will not come back.
		setStringEntry( inEditor, "lastUsedName", lastUsedName, DEFAULT_NAME );
		
		super.saveSettings( inEditor );
	}
	
	@Override
	public String getAnnouncementTitle()
	{
		return "";
	}
	
	@Override
	public String getAnnouncementString()
	{
		return "";
	}
	
	public static int getBest( int inDifficulty, int inType )
	{
		// An inType of 0 selects the high score, and any other value selects the best combo.
		return ( inType == 0 ? highScores[inDifficulty] : bestCombos[inDifficulty] );
	}
	
}
