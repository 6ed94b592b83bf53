/*
 * Asks the user whether to report a bug and hands the choice back to the launching activity: yes
 * finishes with RESULT_OK, no with RESULT_CANCELED.
 */
package com.raltavel.RSL;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class RSLReportBugActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		RSLDebug.println("RSLReportBugActivity activity started");
		super.onCreate(savedInstanceState);
		setContentView(RSLResources.layout.reportbug);
		((Button) findViewById(RSLResources.id.report_bug_yes_button)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Returning the launching intent lets the caller read back any extras it passed
				// in.
				setResult(RESULT_OK, getIntent());
				finish();
			}
		});
		((Button) findViewById(RSLResources.id.report_bug_no_button)).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}
}
