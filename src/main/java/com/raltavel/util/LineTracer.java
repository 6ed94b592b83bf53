package com.raltavel.util;

/**
 * Walks a line point by point and records the last point passed before the filter stops it.
 */
public class LineTracer
{
	/**
	 * Results are static, so they reflect the last trace from any instance or thread.
	 */
	private static boolean hit = false;
	
	PointFilter filter;
	
	private static int lastX, lastY;
	
	LineTracer (PointFilter _filter)
	{
		filter = _filter;
	}
	
	public static boolean wasHit ()
	{
		return hit;
	}
	
	/**
	 * Trace line from (fx,fy) to (tx,ty). Returns false as soon as the filter returns true for a point.
	 */
	public static boolean traceLine(PointFilter filter, int fx, int fy, int tx, int ty, Object param){
		int dx = Math.abs(fx-tx);
		int dy = Math.abs(fy-ty);
		int inx = (tx >= fx ? 1 :-1);
		int iny = (ty >= fy ? 1 : -1);
		hit = false;

		// If the start point is accepted, hit stays false and getLastX/getLastY return null.
		if (filter.accept(fx, fy, param) ){
			return false;
		}
		{
			hit = true;
			lastX = fx;
			lastY = fy;
			// Steps along the longer axis. Example: (0,0) to (4,2) visits (1,1), (2,1), (3,2),
			// (4,2).
			if (dx >= dy) 
			{
				int dy2 = (dy << 1) ;
				int e = dy2 - dx;
				int dx2 = (dx << 1) ;
				while (fx != tx)
				{
					if (e >= 0)
					{
						fy += iny;
						e -= dx2;	
					}
					e += dy2;
					fx += inx;
					if (filter.accept(fx, fy, param)) {
						return false;
					} else {
						hit = true;
						lastX = fx;
						lastY = fy;
					}
				}
			}
			else 
			{
				int dx2 = (dx << 1) ;
				int e = dx2 - dy;
				int dy2 = (dy << 1) ;
				while (fy != ty)
				{
					if (e >= 0)
					{
						fx += inx;
						e -= dy2;	
					}
					e += dx2;
					fy += iny;
					if (filter.accept(fx, fy, param)) {
						return false;
					}
					else {
						hit = true;
						lastX = fx;
						lastY = fy;
					}
				}
			}
		}
		// Reached only when every point up to the end was rejected.
		return true;
	}
	
	public static Integer getLastX()
	{
		return hit?new Integer(lastX) : null;
	}
	
	public static Integer getLastY()
	{
		return hit?new Integer(lastY) : null;
	}
	
	
	public boolean traceLine (int fx, int fy, int tx, int ty, Point2 p)
	{
		return traceLine (filter, fx, fy, tx, ty, p);
	}


}
