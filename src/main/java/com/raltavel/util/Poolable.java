package com.raltavel.util;

public interface Poolable {

	boolean isExpired();

	Poolable spawn();

}
