/*
 * Shows the caption with Post and Cancel buttons. Post sends the bundle through
 * RSLMainApp.facebook, posting directly when logged in and authorizing first otherwise. Cancel
 * calls postCallback.onCancel().
 */
package com.raltavel.RSL;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/** Asks before posting to Facebook: Post logs in first when needed, Cancel tells the callback. */
public class RSLFbPostDialog extends AlertDialog {
	public RSLFbPostDialog(Context context, final Bundle bundle, String caption, final FacebookManager.PostCallback postCallback) {
		super(context);
		setMessage(caption);
		setButton(BUTTON_POSITIVE, "Post", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (RSLMainApp.facebook.isLoggedIn())
					RSLMainApp.facebook.postFeed(bundle, postCallback);
				else
					RSLMainApp.facebook.authorizeAndPost(bundle, postCallback);
			}
		});
		setButton(BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// A null postCallback is allowed here; Post passes it on unchanged.
				if (postCallback != null)
					postCallback.onCancel();
			}
		});
	}
}
