package com.a.a.a;

import android.content.SharedPreferences;

/** Stand-in for the licensing library's PreferenceObfuscator (obfuscated com.a.a.a.k): reads the preferences plainly. */
public class k {
	private final SharedPreferences preferences;

	public k(SharedPreferences preferences, i obfuscator) {
		this.preferences = preferences;
	}

	/** getString */
	public String b(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	/** commit: nothing is ever put, so there is nothing to write. */
	public void a() {}
}
