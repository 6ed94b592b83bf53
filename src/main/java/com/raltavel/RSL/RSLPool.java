package com.raltavel.RSL;

/*
 * Generic pool of reusable objects. Active objects are kept at the front of
 * the array, before firstInactiveChunk; freed objects are swapped behind them.
 */
public class RSLPool<E extends RSLPoolObject> {
	private RSLPoolObject[] poolObjects;
	private int firstInactiveChunk = 0;
	private RSLPoolObject poolObjectClass;

	private int growBy = 5;

	/*
	 * Creates a pool of objects Objects are of type specified by variable
	 * poolObjectClass
	 */
	public RSLPool(RSLPoolObject poolObjectClass, int initialSize) {
		this(poolObjectClass, initialSize, 5);
	}

	public RSLPool(RSLPoolObject poolObjectClass, int initialSize, int growBy) {
		try {
			this.poolObjectClass = poolObjectClass;
			poolObjects = new RSLPoolObject[initialSize];

			this.growBy = growBy;

			// Allocate all objects we want in the pool

			for (int i = 0; i < initialSize; i++) {
				poolObjects[i] = poolObjectClass.alloc();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public RSLPool(E[] objects) {
		poolObjects = objects;
	}

	// swap indices between two objects in poolArray
	private void swap(int src, int dest) {
		RSLPoolObject temp;
		temp = poolObjects[src];
		poolObjects[src] = poolObjects[dest];
		poolObjects[dest] = temp;
	}

	// activate next object in pool (firstInactiveChunk just points to next
	// available object we want to reactivate
	public E activateNextObject() {
		if (firstInactiveChunk == poolObjects.length)
			return null;
		else
			return (E) poolObjects[firstInactiveChunk++];
	}

	/*
	 * Make sure there's always objects to be reactivated
	 */
	public E activateOrGrow() {
		if (firstInactiveChunk == poolObjects.length) {
			try {
				RSLPoolObject[] newArray = new RSLPoolObject[poolObjects.length + growBy];
				System.arraycopy(poolObjects, 0, newArray, 0, poolObjects.length);
				// Allocate new objects
				for (int i = poolObjects.length; i < newArray.length; i++) {
					newArray[i] = poolObjectClass.alloc();
				}
				poolObjects = newArray;
			} catch (Exception e) {
				RSLDebug.printStackTrace(e);
				return null;
			}

		}
		return ((E) poolObjects[firstInactiveChunk++]);
	}

	// Make the given object inactive, keeping the remaining active objects together
	public void freeObject(RSLPoolObject old) {
		int swaps = 0;
		for (int i = 0; i < firstInactiveChunk; i++) {
			if (poolObjects[i] == old)
				++swaps;
			else if (swaps > 0) {
				swap(i, i - swaps);
			}
		}
		firstInactiveChunk -= swaps;
	}

	public E get(int location) {
		if (location >= firstInactiveChunk)
			return null;
		return ((E) poolObjects[location]);
	}

	public int getNumActive() {
		return firstInactiveChunk;
	}

	public int getPoolMemSize() {
		return poolObjects.length;
	}

	public boolean isEmpty() {
		return (firstInactiveChunk == 0);
	}

	public void reset() {
		firstInactiveChunk = 0;
	}

	public void setGrowBy(int amount) {
		growBy = amount;
	}

	public int update() {
		boolean remainsActive;
		int swaps = 0;
		for (int i = 0; i < firstInactiveChunk; i++) {
			remainsActive = (poolObjects[i].update());
			if (!remainsActive)
				++swaps;
			else if (swaps > 0) {
				swap(i, i - swaps);
			}
		}
		firstInactiveChunk -= swaps;
		return swaps;
	}
}
