package com.raltavel.util;

public interface PointFilter
{
	/**
	 * Checks point (x,y); returning true stops a line trace at that point.
	 */
	public boolean accept (int x, int y, Object param);
}
