/*
 * Empty class holding only a no-argument constructor, with no fields or behavior.
 */
package com.raltavel.RSL;

public class Avatar {

	public Avatar()
	{
		
	}
	
}
