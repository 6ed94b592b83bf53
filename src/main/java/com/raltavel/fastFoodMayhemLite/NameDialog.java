package com.raltavel.fastFoodMayhemLite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.raltavel.RSL.RSLMainApp;

/**
 * Asks the player's nickname for the online high scores (full version); an empty name
 * keeps the player anonymous. Then submits the score given in the extras.
 */
public class NameDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.name_entry);
		final EditText input = (EditText)findViewById(R.id.name_entry_input);
		findViewById(R.id.name_entry_ok_button).setOnClickListener(new View.OnClickListener () {
			public void onClick(View v) {
				GameSettings.lastUsedName = input.getText().toString().trim();
				RSLMainApp.settings.saveSettings();
				Intent intent = getIntent();
				if (intent.getBooleanExtra("submitHighScore", false) && GameSettings.lastUsedName.length() > 0)
					HighScoreRequest.submitScore(intent.getIntExtra("difficulty", 0), intent.getIntExtra("score", 0),
							intent.getIntExtra("bestCombos", 0), GameSettings.lastUsedName);
				finish();
			}
		});
	}
}
