package com.a.a.a;

/** Stand-in for the licensing library's LicenseCheckerCallback (obfuscated com.a.a.a.f): a() allow, b() don't allow, a(f.a) error. */
public interface f {
	void a();
	void b();
	void a(a error);

	/** Stand-in for ApplicationErrorCode: this stand-in never reports one. */
	enum a {}
}
