package com.legacy.login.service;

import android.app.Activity;

/** Stand-in for the old (pre-AccountManager) Google login helper: there is no such service here, so no account is ever returned. */
public class AccountHelper {
	public static void requestAccount(Activity activity, int requestCode, boolean requireGoogle) {}
}
