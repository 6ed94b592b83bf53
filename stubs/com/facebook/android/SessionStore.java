package com.facebook.android;

import android.content.Context;

/** Stand-in for the Facebook SDK sample's SessionStore: there is never a session to keep. */
public class SessionStore {
	public static boolean save(Facebook session, Context context) {
		return false;
	}

	public static boolean restore(Facebook session, Context context) {
		return false;
	}
}
