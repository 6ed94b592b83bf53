package com.raltavel.fastFoodMayhemLite;

class BlockPool {

	// Size of the Pool
	final static int POOL_SIZE = 143;

	// The array containing all of the objects
	private static Sprite[] pool = new Sprite[POOL_SIZE];

	// Indicates whether each object is in use, and pre-allocate all memory
	private static boolean[] inUse = new boolean[POOL_SIZE];

	// Populate the array at static loading-time to avoid any synchronization issues
	static
	{
		for (int i=POOL_SIZE-1; i>=0; i--) {
			pool[i] = new Sprite();
			inUse[i] = false;
		}
	}

	public static Sprite acquire()
	{
		// Look for a free Block in the array and return it
		for (int i=pool.length-1; i>=0; i--) {
			if(inUse[i] == false)
			{
				inUse[i] = true;
				return pool[i];
			}
		}
		
		// If there is no Block left, report an error
		System.err.println("ERROR: No more Blocks left!");
		return null;

	}


	public static void release(Sprite de)
	{
		// Search for the desired Block and set it as free
		for (int i=pool.length-1; i>=0; i--) {
			if(pool[i] == de)
			{
				inUse[i] = false;
				return;
			}
		}
		// If the object is not listed, report an error
		System.err.println("ERROR: Could not find specified Block!");

	}

}
