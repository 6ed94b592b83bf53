package com.raltavel.RSL;

import android.accounts.Account;
import android.accounts.AccountManager;

/** The account of the device's owner, through AccountManager (which devices before Android 2.0 lack). */
public class AccountUtil {
	/** Throws if this device has no AccountManager. */
	public static void init() throws ClassNotFoundException {
		Class.forName("android.accounts.AccountManager");
	}

	/** The name of the first Google account, or null. */
	public static String getAccountName() {
		Account[] accounts = AccountManager.get(RSLMainApp.app).getAccountsByType("com.google");
		return accounts.length > 0 ? accounts[0].name : null;
	}
}
