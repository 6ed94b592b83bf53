/*
 * Registers two music themes and allows music only when the game window isn't paused and the music
 * preference is on.
 */
package com.raltavel.fastFoodMayhemLite;

import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.ThemeManager;

public class SoundChannels extends ThemeManager {

	public SoundChannels() {
		themeIds =
		new int[] {
			R.raw.splash_theme,
			R.raw.lowjump
		};
	}

	protected static final int GAME_THEME = 0;
	protected static final int DANGER_THEME = 1;


	@Override
	public boolean canPlayTrack(int trackIndex) {
		// trackIndex is ignored. For example, a paused game window yields false even when music is
		// enabled.
		return RSLMainApp.currentWindow == fastFoodMayhemAndroid.mGameWindow
					&& Game.state == Game.PAUSED
				? false
				: Preferences.useMusic;
	}
	
}
