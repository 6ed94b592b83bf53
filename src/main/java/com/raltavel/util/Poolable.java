/*
 * update tells ObjectPool whether an item stays live; spawn creates replacements.
 */
package com.raltavel.util;

public interface Poolable {

	boolean update();

	Poolable spawn();

}
