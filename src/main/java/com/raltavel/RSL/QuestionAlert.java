/*
 * Asks a yes/no question in an activity of its own. ask() packs the Behavior, the title, the text
 * and the optional button labels into the Intent, and onCreate builds the screen from those
 * extras. Yes closes the screen and calls the Behavior's update(); No only closes it.
 */
package com.raltavel.RSL;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Yes/No question; Yes runs the Behavior handed over in the Intent.
 */
public class QuestionAlert extends Activity
{
	public static void ask(Behavior onYes, String title, String text)
	{
		// Null labels keep the Yes and No texts from the questionAlert layout.
		ask(onYes, title, text, null, null);
	}

	public static void ask(Behavior onYes, String title, String text, String yesLabel, String noLabel)
	{
		Intent intent = new Intent(RSLMainApp.app, QuestionAlert.class);
		intent.putExtra("behavior", onYes);
		intent.putExtra("title", title);
		intent.putExtra("text", text);
		intent.putExtra("yes", yesLabel);
		intent.putExtra("no", noLabel);
		RSLMainApp.app.startActivityOnUIThread(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		setTitle(intent.getStringExtra("title"));
		setContentView(ResourceIds.LayoutIds.questionAlert);
		((TextView) findViewById(ResourceIds.ViewIds.textContent)).setText(intent.getStringExtra("text"));

		Button yesButton = (Button) findViewById(ResourceIds.ViewIds.yesButton);
		// A null label leaves the button with its text from the layout.
		if (intent.getStringExtra("yes") != null) yesButton.setText(intent.getStringExtra("yes"));
		yesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// finish() only schedules the close, so update() below still runs inside this
				// click handler, on the UI thread.
				finish();
				((Behavior) intent.getSerializableExtra("behavior")).update();
			}
		});

		Button noButton = (Button) findViewById(ResourceIds.ViewIds.noButton);
		if (intent.getStringExtra("no") != null) noButton.setText(intent.getStringExtra("no"));
		noButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// No only closes the screen; no callback is called.
				finish();
			}
		});
	}
}
