/*
 * Keeps one global drawing offset with a stack for saving it. pushOffset saves the current offset,
 * translate adds to it and popOffset restores the last saved value.
 */
package com.raltavel.RSL;

import android.graphics.Point;

import com.raltavel.util.Log2;

import java.util.Stack;

public class DrawOffset {
	public static int offsetX=0, offsetY=0;
	private static Stack<Point> offsetStack = new Stack<Point>();
	
	public static void pushOffset() {
		offsetStack.push(new Point(offsetX,offsetY));
	}
	
	public static void translate(int x, int y) {
		offsetX += x;
		offsetY += y;
	}
	
	/**
	 * On an empty stack this only logs, and the current offset stays as it is.
	 */
	public static void popOffset() {
		if (offsetStack.isEmpty()) {
			Log2.log("ERROR: Popping off an empty stack!");
			return;
		}
		Point p = offsetStack.pop();
		offsetX = p.x;
		offsetY = p.y;
	}
}
