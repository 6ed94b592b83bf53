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

	protected static final int SOUND_INDEX_0 = 0;
	protected static final int SOUND_INDEX_1 = 1;


	@Override
	public boolean canPlayTrack(int trackIndex) {
		return RSLMainApp.currentWindow == fastFoodMayhemAndroid.mGameWindow
					&& Game.state == Game.PAUSED
				? false
				: Preferences.useMusic;
	}
	
}
