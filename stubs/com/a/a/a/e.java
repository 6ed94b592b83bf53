package com.a.a.a;

import android.content.Context;

/**
 * Stand-in for the licensing library's LicenseChecker (obfuscated com.a.a.a.e). The real library can't be had here:
 * this one takes any key (the placeholder too) and ALWAYS refuses: a(callback) tells the policy NOT_LICENSED and
 * calls callback.b() (don't allow).
 */
public class e {
	private final j policy;

	public e(Context context, j policy, String encodedPublicKey) {
		this.policy = policy;
	}

	/** checkAccess */
	public void a(f callback) {
		policy.a(j.a.NOT_LICENSED, null);
		callback.b();
	}
}
