package com.facebook.android;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the old Facebook SDK's Facebook: no network here, so there is never a session and login fails at once. */
public class Facebook {
	public String getAccessToken() {
		return null;
	}

	public boolean isSessionValid() {
		return false;
	}

	public String logout(Context context) {
		return "true";
	}

	public void authorize(Activity activity, String appId, String[] permissions, BaseDialogListener listener) {
		listener.onError(new DialogError("Facebook is not available"));
	}
}
