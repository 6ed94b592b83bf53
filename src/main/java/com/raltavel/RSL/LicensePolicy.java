package com.raltavel.RSL;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltavel.util.Log2;

public class LicensePolicy implements com.a.a.a.j {

	/**
	 * Name of the preferences file holding the policy state.
	 */
	private static final String PREFS_NAME = "com.raltavel.RSL.licensing.RSLLicensePolicy";
	private static final String LAST_RESPONSE_KEY = "lastResponse";

	private com.a.a.a.k store;
	/**
	 * Last issued response code by the licensing server.
	 */
	private com.a.a.a.j.a lastResponse;

	public LicensePolicy(Context context, com.a.a.a.i obfuscator) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		store = new com.a.a.a.k(sp, obfuscator);
		lastResponse = com.a.a.a.j.a.valueOf(store.b(LAST_RESPONSE_KEY, com.a.a.a.j.a.RETRY.toString()));
	}

	/**
	 * Records the latest server response.
	 * 
	 * @param response
	 *        the result of validating the server's response
	 */
	@Override
	public void a(com.a.a.a.j.a response, com.a.a.a.l rawData) {
		lastResponse = response;
		store.a();
		Log2.log("Response = " + response);
	}

	/**
	 * @return true if the last response was LICENSED.
	 */
	@Override
	public boolean a() {
		return lastResponse == com.a.a.a.j.a.LICENSED;
	}

	/**
	 * @return true if received RETRY the last time the license was checked.
	 */
	public boolean needsRetry() {
		return lastResponse == com.a.a.a.j.a.RETRY;
	}
}
