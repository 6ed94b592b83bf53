package com.a.a.a;

/** Stand-in for the licensing library's Obfuscator (obfuscated com.a.a.a.i): a type only. */
public interface i {}
