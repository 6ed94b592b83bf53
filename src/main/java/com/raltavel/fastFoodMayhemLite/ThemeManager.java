/*
 * Maps the game and danger themes to their music resources and decides whether a theme may resume.
 */
package com.raltavel.fastFoodMayhemLite;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.RSLThemeManager;

public class ThemeManager extends RSLThemeManager
{
	protected static final int GAME_THEME = 0, DANGER_THEME = 1;
	
	public ThemeManager()
	{
		// GAME_THEME (0) and DANGER_THEME (1) index this array in order.
		themeResourceArray = new int[]
		{ R.raw.game_theme, R.raw.danger_theme };
	}
	
	@Override
	public boolean shouldResumeTheme( int inThemeID )
	{
		// Returns false while the game window is showing with GameEngine.gameState at 1. Otherwise
		// it resumes only if Preferences.useMusic is set.
		return ( ( RSLMainApp.currentWindow == fastFoodMayhemAndroid.mGameWindow && GameEngine.gameState == 1 )
				? false : Preferences.useMusic );
	}
	
}
