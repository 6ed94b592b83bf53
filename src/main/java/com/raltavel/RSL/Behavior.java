/*
 * Serializable base with update and render hooks and an integer index, zero unless given.
 */
package com.raltavel.RSL;

import java.io.Serializable;

public abstract class Behavior implements Serializable{
	public Behavior(int ind) {
		index = ind;
	}
	
	public Behavior() {
		index = 0;
	}

	public int index = 0;
	
	public abstract void update();
	public abstract void render();
}
