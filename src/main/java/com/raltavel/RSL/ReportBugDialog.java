/*
 * Shows a landscape screen without a title bar where the user describes a bug, then sends that
 * text with the in-memory log appended through BugReport and closes. The subject, a broadcast flag
 * and the id of a waiting listener arrive as intent extras. The listener is taken out of
 * RSLMainApp.weakHashMap when the screen is created, and is handed on only if the user presses
 * send.
 */
package com.raltavel.RSL;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltavel.util.Log2;

public class ReportBugDialog extends Activity {

    private boolean broadcast;
    private String subject;
    private String exceptionInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(ResourceIds.LayoutIds.reportBugDialog);

        broadcast = getIntent().getBooleanExtra("broadcast", false);
        subject = getIntent().getStringExtra("subject");
        // Defaults to 0 when the extra is missing.
        int id = getIntent().getIntExtra("com.raltavel.RSL.responseHandler", 0);
        // Removed rather than read, so the map entry serves this screen only once.
        final BugReport.Listener listener = (BugReport.Listener) RSLMainApp.weakHashMap.remove(id);
        mInstructionField = (TextView) findViewById(ResourceIds.ViewIds.instructionText);

        if (exceptionInfo == null) {
            mInstructionField.setText("Please enter a brief description of your bug, any information you can provide is very helpful in assisting us to track down the issue!");
        } else {
            mInstructionField.setText("On the last run, an error occurred. Please enter a brief description of what occurred, any information you can provide is very helpful in assisting us to track down the issue!");
        }

        mTextField = (EditText) findViewById(ResourceIds.ViewIds.descriptionText);
        mTextField.setHint("Enter Description Here...");

        Button okButton = (Button) findViewById(ResourceIds.ViewIds.sendButton);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check, the send and finish all run under RSLMainApp.lock, the same lock the
                // draw loop holds during each tick.
                synchronized (RSLMainApp.lock) {
                    if (validate()) {
                        // Only a hint to the runtime to collect garbage before the report text,
                        // which includes the whole log buffer, is built.
                        System.gc();
                        // the log buffer is appended after the user's description
                        BugReport.send(subject, mTextField.getText().toString() + "\n" + Log2.logBuffer.toString(), broadcast, listener);
                        ReportBugDialog.this.finish();
                    }
                }
            }
        });

        Button cancelButton = (Button) findViewById(ResourceIds.ViewIds.cancelButton);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without sending; the listener taken from the map is never passed on.
                ReportBugDialog.this.finish();
            }
        });
    }

    private EditText mTextField;
    private TextView mInstructionField;

    /**
     * Accepts every description, including an empty one.
     */
    public boolean validate() {
        return true;
    }
}
