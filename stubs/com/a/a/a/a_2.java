package com.a.a.a;

/** Stand-in for the licensing library's AESObfuscator (obfuscated com.a.a.a.a): keeps nothing, obfuscates nothing. */
public class a_2 implements i {
	public a_2(byte[] salt, String applicationId, String deviceId) {}
}
