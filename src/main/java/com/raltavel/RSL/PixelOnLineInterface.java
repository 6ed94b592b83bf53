/*
 * Declares a callback that takes x and y coordinates and an arbitrary data object and returns a
 * boolean.
 */
package com.raltavel.RSL;

public interface PixelOnLineInterface {
	boolean handlePixel(int x, int y, Object data);
}
