package com.a.a.a;

/** Stand-in for the licensing library's ResponseData (obfuscated com.a.a.a.l): a type only; the stand-in checker passes null. */
public class l {}
