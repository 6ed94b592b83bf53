package com.raltavel.RSL;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Simply displays the user's IMEI string on the dialog.
 *
 */

public class IMEIDialog extends Activity {

	private static int layoutId, okButtonId, textViewId;

	public static void showDialog(int layoutId, int okButtonId, int textViewId) {
		IMEIDialog.layoutId = layoutId;
		IMEIDialog.okButtonId = okButtonId;
		IMEIDialog.textViewId = textViewId;

		Intent requestWidth = new Intent(RSLMainApp.app, IMEIDialog.class);
		RSLMainApp.app.startActivityForResult(requestWidth, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		Button okButton = (Button) findViewById(okButtonId);

		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_OK, null);
				finish();
			}
		});

		/* Construct the textview's text. We don't check that the deviceId
		 * is a valid string, only that it isn't null.
		 */

		TextView textView = (TextView) findViewById(textViewId);
		if (RSLDebug.deviceId == null) RSLDebug.deviceId = "null";
		String message = "Your IMEI is not recognized: %s";
		textView.setText(String.format(message, RSLDebug.deviceId));
	}
}
