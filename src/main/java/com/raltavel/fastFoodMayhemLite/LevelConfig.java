package com.raltavel.fastFoodMayhemLite;

import com.raltavel.RSL.GameScreen;

public class LevelConfig {
	public static final int MAX_LEVEL_COUNT = 500;

	public static final int START_TIME = 500;
	public static final int TIME_STEP = 5;

	// Level settings, one row of six values per stage.
	public static final int[][] LEVEL_TABLE = {
		{2, 35,21000,             6,400, 21 },
		{3, 35, 17500,             7,600, 16 },
		{4, 35, 14500,             8,800, 11 },
		{5, 35,  12150,             9,1000, 6    }
	};

	// Advance the loading bar one step
	public static void updateProgress() {
		// Moves the current scene to its next state, one call per loading step.
		GameScreen.currentScene.advanceState();
	}
}
