/*
 * Runs the response a QuestionAlert dialog triggers, chosen by the index handed to the Behavior
 * constructor. CHOICE_END_GAME leaves the game for the title window and restarts the theme track,
 * while CHOICE_TUTORIAL starts the title window's tutorial; any other index does nothing.
 */
package com.raltavel.fastFoodMayhemLite;

import com.raltavel.RSL.Behavior;
import com.raltavel.RSL.RSLMainApp;

/** 
 * causes different dialogs displayed by QuestionAlert to have different responses */
public class ConfirmAction extends Behavior
{
	public static final int CHOICE_END_GAME = 0;
	public static final int CHOICE_TUTORIAL = 1;

	public ConfirmAction(int index)
	{
		super(index);
	}

	@Override
	public void update()
	{
		// index is inherited from Behavior and holds the value given to the constructor.
		switch(index)
		{
			case CHOICE_END_GAME:

				// The overlay clear, window switch and track change are posted together as one
				// Runnable for the draw thread instead of running inside update.
				RSLMainApp.runOnDrawThread(new Runnable()
				{
					@Override
					public void run()
					{
						Game.clearOverlay();

						RSLMainApp.switchToWindow(fastFoodMayhemAndroid.mTitleWindow);
						RSLMainApp.themeManager.playTrack(SoundChannels.GAME_THEME, true);
					}
				});

				break;

			case CHOICE_TUTORIAL:

				fastFoodMayhemAndroid.mTitleWindow.startTutorial();

				break;
		}
	}

	@Override
	public void render() { }
}
