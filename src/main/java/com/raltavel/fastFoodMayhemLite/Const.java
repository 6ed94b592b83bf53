/*
 * Holds fixed game settings as static constants: a power-up timeout, a message speed, and a
 * four-row table of six integers each.
 */
package com.raltavel.fastFoodMayhemLite;

public class Const
{
	//power up
	public final static int POWER_UP_TIME_OUT = 300;
	
	//screen messages
	public final static int SCREEN_MESSAGE_SPEED = 5;
	
	/*
	 * Unchanging settings
	 */
	public final static int[][] SETTINGS_ARRAY = 
	{
		{ 2,  35, 300,  6,  400, 21 },
		{ 3,  35, 250,  7,  600, 16 },
		{ 4,  35, 200,  8,  800, 11 },
		{ 5,  35, 150,  9, 1000, 6  }
	};
}
