/*
 * Confirms ending the game: yes switches to the title window, closes the dialog and posts a switch
 * to theme 0 on the draw thread, while no just closes the dialog.
 */
package com.raltavel.fastFoodMayhemLite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raltavel.RSL.RSLMainApp;

public class EndGameDialog extends Activity
{
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.end_game );
		
		yesButton = (Button) findViewById( R.id.end_game_yes_button );
		yesButton.setOnClickListener( new View.OnClickListener()
		{
			public void onClick(View v)
			{
				RSLMainApp.switchToWindow( fastFoodMayhemAndroid.mTitleWindow );
				finish();
				// The theme switch is handed to the draw thread instead of running inside this
				// click handler.
				RSLMainApp.runOnDrawThread( new Runnable()
				{
					public void run()
					{
						RSLMainApp.themeManager.switchToTheme( 0, true );
					}
				} );
			}
		} );
		
		noButton = (Button) findViewById( R.id.end_game_no_button );
		noButton.setOnClickListener( new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		} );
	}
	
	private Button yesButton;
	private Button noButton;
}
