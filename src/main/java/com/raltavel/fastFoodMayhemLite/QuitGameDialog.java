package com.raltavel.fastFoodMayhemLite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class QuitGameDialog extends Activity {
	
	private Button yesButton, noButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quit_game);
		yesButton = (Button)findViewById(R.id.quit_game_yes_button);
		yesButton.setOnClickListener(new View.OnClickListener () {
			public void onClick(View v) {
				setResult(RESULT_OK, null);
				finish();
			}
		});
		
		noButton = (Button)findViewById(R.id.quit_game_no_button);
		noButton.setOnClickListener(new View.OnClickListener () {
			public void onClick(View v) {
				setResult(RESULT_CANCELED, null);			
				finish();
			}
		});
	}
}
