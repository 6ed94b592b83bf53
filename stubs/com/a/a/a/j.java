package com.a.a.a;

/** Stand-in for the licensing library's Policy (obfuscated com.a.a.a.j): a(response, data) records a server answer, a() allows access. */
public interface j {
	void a(a response, l rawData);
	boolean a();

	/** Stand-in for Policy.LicenseResponse. */
	enum a { LICENSED, NOT_LICENSED, RETRY }
}
