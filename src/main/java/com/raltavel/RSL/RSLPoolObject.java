package com.raltavel.RSL;

/**
 * Interface each unique pool is made up of
 */
public interface RSLPoolObject {
	public RSLPoolObject alloc();

	/*
	 * Returns true while the object should remain active, false when it's time
	 * to free it
	 */
	public boolean update();
}
