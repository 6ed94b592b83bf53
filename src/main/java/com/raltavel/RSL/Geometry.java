/*
 * Plane geometry helpers for hit tests and collision response, all working on separate x/y
 * coordinates. orientation feeds segmentsIntersect, which gates segmentIntersection, which
 * rayRectIntersection runs against each rectangle edge to keep the hit nearest the start point.
 * The circle, rectangle and overlap methods return whether two shapes touch and write a push
 * vector into the caller's Vector3, always with z = 0. Point distance helpers give squared
 * distances, avoiding a square root.
 */
package com.raltavel.RSL;

import android.graphics.Rect;

import com.raltavel.util.Log2;
import com.raltavel.util.TrigTables;
import com.raltavel.util.Vector3;
import com.raltavel.util.Vector3Pool;

public class Geometry
{
	/**
	 * z component of the 2D cross product; its sign tells on which side of v1 the vector v2 lies,
	 * and zero means they are parallel.
	 */
	static float cross(float v1x, float v1y, float v2x, float v2y) {
	      return v1x * v2y - v1y * v2x;
	 }
	
	// Squared distance from (x, y) to the infinite line through (x1, y1) and (x2, y2)
	public static float distanceSquaredToSegment(float x1, float y1, float x2, float y2, float x, float y)
	{
		float ux = x2 - x1;
		float uy = y2 - y1;
		
		float vx = x - x1;
		float vy = y - y1;
		
		float dot1 = ux * vx + uy * vy;
		
		// Pythagoras: |v|² minus the squared projection length dot²/|u|²; float rounding can make
		// the result slightly negative, hence the clamp to 0.
		float distanceSq = vx * vx + vy * vy - dot1 * dot1 / (ux * ux + uy * uy);
		return distanceSq < 0 ? 0 : distanceSq;
	}
	
	/**
	 * Integer segment distance: a point projecting before the start measures to (x1, y1), one
	 * projecting past the end measures to (x2, y2), and any other point measures to the line.
	 * Example: segment (0,0)-(10,0), point (5,3): dot1 = 50, v becomes (5,-3), dot2 = 50,
	 * projectionSq = 2500/100 = 25, result 25 + 9 - 25 = 9. For point (-2,1), dot1 = -20, so the
	 * result is 4 + 1 = 5.
	 */
	public static int distanceSquaredToSegmentInt(int x1, int y1, int x2, int y2, int x, int y)
	{
		int ux = x2 - x1;
		int uy = y2 - y1;
		
		int vx = x - x1;
		int vy = y - y1;
		
		long dot1 = ux * vx + uy * vy;
		
		long projectionSq;
		
		if (dot1 <= 0)
		{
			projectionSq = 0;
		}
		else
		{
			// v is reused as the vector from the point to the end point, so the returned distance
			// is measured from (x2, y2).
			vx = ux - vx;
			vy = uy - vy;
		
			long dot2 = ux * vx + uy * vy;
		
			if (dot2 <= 0)
			{
				projectionSq = 0;
			}
			else
			{		
				projectionSq = dot2 * dot2 / (ux * ux + uy * uy);
			}
		}
		
		long distanceSq = vx * vx + vy * vy - projectionSq;
		
		return (int)(distanceSq < 0 ? 0 : distanceSq);
	}

	// Returns -1, 0 or 1 depending on which side of the line (x1, y1)-(x2, y2) the point lies
	public static int orientation(
			float x1, float y1, float x2, float y2,
			float px, float py) 
	{
		float valx = x2 - x1;
		float valy = y2 - y1;
		float url = px - x1;
		float url2 = py - y1;

		// Positive and negative mean opposite sides of the line through the segment.
		float orientationVal = cross(url, url2, valx, valy);
		
		// Collinear: use the dot products to tell where the point lies along the segment
		if (orientationVal == 0) {
			// For a collinear point: -1 if it lies before the start, 0 if on the segment, 1 if
			// past the end. With segment (0,0)-(4,0): point (2,0) gives dot 8, then 4*(2-4) = -8,
			// clamped to 0; point (6,0) gives 8, so 1; point (-1,0) gives -4, so -1.
			orientationVal = url * valx + url2 * valy;
			if (orientationVal > 0) {
				orientationVal = valx * (url - valx) + valy * (url2 - valy);
				if (orientationVal < 0) {
					orientationVal = 0;
				}
			}
		}

		if (orientationVal < 0) {
			return -1;
		} else if (orientationVal > 0) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * True when each segment's end points are on opposite sides of, or touching, the other
	 * segment's line (product ≤ 0). The collinear handling in orientation makes disjoint collinear
	 * segments fail: (0,0)-(1,0) against (2,0)-(3,0) gives 1 * 1 > 0.
	 */
	public static boolean segmentsIntersect(
		float x1, float y1, float x2, float y2,
			float x3, float y3, float x4, float y4)
	{
		int u1 = orientation(x1, y1, x2, y2, x3, y3);
		int u2 = orientation(x1, y1, x2, y2, x4, y4);
		
		if (u1 * u2 <= 0)
		{
			u1 = orientation(x3, y3, x4, y4, x1, y1);
			u2 = orientation(x3, y3, x4, y4, x2, y2);
			return (u1 * u2 <= 0);
		}
		else
		{
			return false;
		}
	}

	
	public static boolean segmentIntersection(
			float x1, float y1, float x2, float y2,
				float x3, float y3, float x4, float y4, Vector3 out)
	{	
		if (!segmentsIntersect(x1, y1, x2, y2, x3, y3, x4, y4))
		{
			return false;
		}
		else
		{
			// Line-line intersection in determinant form; it solves for the infinite lines, which
			// is the segment crossing point because segmentsIntersect has already passed.
			out.x = cross(cross(x1, y1, x2, y2),
					   x1 - x2,		   
					   cross(x3, y3, x4, y4),
					   x3 - x4) / cross(x1 - x2, y1 - y2, x3 - x4, y3 - y4);
			
			out.y = cross(cross(x1, y1, x2, y2),
					   y1 - y2,
					   cross(x3, y3, x4, y4),
					   y3 - y4) / cross(x1 - x2, y1 - y2, x3 - x4, y3 - y4);
			
			return true;
		}
	}

	/**
	 * Tests the segment (x1,y1)-(x2,y2) against all four edges and keeps the hit with the smallest
	 * squared distance to (x1,y1); out is written only when some edge is hit.
	 */
	public static boolean rayRectIntersection(
			float x1, float y1, float x2, float y2, Rect rect, Vector3 out)
	{
		Vector3 rs = Vector3Pool.obtain(0, 0, 0);
		Vector3 nearestPoint = Vector3Pool.obtain(0, 0, 0);

		// -1 marks that no hit has been kept yet; real squared distances are never negative.
		float distSqToNearest = -1;

		// TOP EDGE
		if (Geometry.segmentIntersection(x1, y1, x2, y2, rect.left, rect.top, rect.right, rect.top, rs))
		{
			float distanceSqToIntersection = (x1 - rs.x) * (x1 - rs.x) + (y1 - rs.y) * (y1 - rs.y); 
			distSqToNearest = distanceSqToIntersection;
			nearestPoint.set(rs);
		}

		// RIGHT EDGE
		if (Geometry.segmentIntersection(x1, y1, x2, y2, rect.right, rect.top, rect.right, rect.bottom, rs))
		{
			float distanceSqToIntersection = (x1 - rs.x) * (x1 - rs.x) + (y1 - rs.y) * (y1 - rs.y); 
			if (distSqToNearest < 0 || distanceSqToIntersection < distSqToNearest)
			{
				distSqToNearest = distanceSqToIntersection;
				nearestPoint.set(rs);
			}
		}		

		// BOTTOM EDGE
		if (Geometry.segmentIntersection(x1, y1, x2, y2, rect.right, rect.bottom, rect.left, rect.bottom, rs))
		{
			float distanceSqToIntersection = (x1 - rs.x) * (x1 - rs.x) + (y1 - rs.y) * (y1 - rs.y); 
			if (distSqToNearest < 0 || distanceSqToIntersection < distSqToNearest)
			{
				distSqToNearest = distanceSqToIntersection;
				nearestPoint.set(rs);
			}
		}

		// LEFT EDGE
		if (Geometry.segmentIntersection(x1, y1, x2, y2, rect.left, rect.bottom, rect.left, rect.top, rs))
		{
			float distanceSqToIntersection = (x1 - rs.x) * (x1 - rs.x) + (y1 - rs.y) * (y1 - rs.y); 
			if (distSqToNearest < 0 || distanceSqToIntersection < distSqToNearest)
			{
				distSqToNearest = distanceSqToIntersection;
				nearestPoint.set(rs);
			}
		}

		Vector3Pool.recycle(rs);
		Vector3Pool.recycle(nearestPoint);
		
		if (distSqToNearest < 0) {
			Log2.log("NO INTERSECTION?");
			return false;
		} else {
			out.set(nearestPoint);
			return true;
		}
	}

	public static boolean circleContactPoint(int px, int py, int rp, int pe, int qy, int rq, Vector3 out)
	{
		// The first circle has centre (px, py) and radius rp, and the second has centre (pe, qy)
		// and radius rq; comparing squared distance with (rp + rq)² avoids a square root for the
		// miss case.
		float dx = px - pe;
		float dy = py - qy;

		float minDistance = rp + rq;

		if (dx * dx + dy * dy <= minDistance * minDistance)
		{
			int distance = GraphicsUtils.hypot(px - pe, py - qy);

			int angle = TrigTables.atan2(py - qy, px - pe);
			// The vector has length rp + rq - distance, the overlap depth, and points along the
			// direction from the second centre to the first; e.g. radii 4 and 4 with centres 6
			// apart give depth 2.
			out.set((rp + rq - distance) * TrigTables.cos(angle) / 1000,
					(rp + rq - distance) * TrigTables.sin(angle) / 1000,
					0);

			return true;
		}
		else
		{
			return false;
		}
	}

	public static boolean containsPoint(Rect rect, int px, int py)
	{
		// The last column and row are excluded: with left 0 and right 10, px 0..8 is inside but 9
		// is not.
		return (px >= rect.left &&
				px < rect.right - 1 &&
				py >= rect.top &&
				py < rect.bottom - 1);
	}

	/**
	 * Clamps the circle centre to the rectangle to find the nearest rectangle point (minx, miny),
	 * adding a squared term only on axes where the centre is outside. Example: rectangle x 0..10,
	 * centre (-3,5), radius 5: nearest point (0,5), distanceSq 9, radiusDelta 2, angle 0, so out =
	 * (2, 0).
	 */
	public static boolean circleRectPush(Rect rect, int px, int py, int radius, Vector3 out)
	{
		{
			float minx = px;
			float miny = py;

			float distanceSq = 0;

			if (px < rect.left)
			{
				minx = rect.left;
				distanceSq += (rect.left - px) * (rect.left - px);
			}
			else if (px > rect.right)
			{
				minx = rect.right;
				distanceSq += (rect.right - px) * (rect.right - px);
			}

			if (py < rect.top)
			{
				miny = rect.top;
				distanceSq += (rect.top - py) * (rect.top - py);
			}
			else if (py > rect.bottom)
			{
				miny = rect.bottom;
				distanceSq += (rect.bottom - py) * (rect.bottom - py);
			}


			// A centre inside the rectangle leaves distanceSq 0 and nearest point = centre, so
			// atan2(0, 0) is 0 and out becomes (radius, 0).
			if (distanceSq < (radius * radius))
			{	
				float radiusDelta = radius - (float)Math.sqrt(distanceSq);

				float angle = (float)Math.atan2(miny - py, minx - px);
				out.set(
						(float)(radiusDelta * Math.cos(angle)),
						(float)(radiusDelta * Math.sin(angle)),
						0);

				return true;		
			}
		}

		return false;
	}

	public static boolean rectangleOverlap(Rect rect1, Rect rect2, Vector3 out)
	{
		float halfW1 = rect1.width() / 2.0f;
		float halfW2 = rect2.width() / 2.0f;

		// Overlap on one axis is the sum of the half widths minus the distance between centres; a
		// negative value means there is a gap.
		float xOverlap = halfW1 + halfW2 - Math.abs((halfW1 + rect1.left) - (halfW2 + rect2.left));

		if (xOverlap >= 0)
		{
			float halfH1 = rect1.height() / 2.0f;
			float halfH2 = rect2.height() / 2.0f;

			float yOverlap = (halfH1) + halfH2 - Math.abs((halfH1 + rect1.top) - (halfH2 + rect2.top));

			if (yOverlap >= 0)
			{				
				// The smaller overlap is the shorter way to separate the rectangles, and its sign
				// is negative when rect1 starts further left or higher. Example: rect1 (0,0,10,10)
				// and rect2 (8,2,18,12) give xOverlap 2 and yOverlap 8, so out = (-2, 0).
				if (xOverlap < yOverlap)				
				{
					out.set((rect1.left < rect2.left ? -xOverlap : xOverlap), 0, 0);
				}
				else
				{
					out.set(0, (rect1.top < rect2.top ? -yOverlap : yOverlap), 0);
				}
				
				// Touching at a corner only (both overlaps 0) returns false; touching along an
				// edge returns true with a zero push vector.
				return (xOverlap != 0 || yOverlap != 0);
			}
		}	
		
		return false;
	}

	// Squared distance from (x, y) to the segment (x1, y1)-(x2, y2)
	public static float segmentDistanceSquared(float x1, float y1, float x2, float y2, float x, float y) {
		float ux = x2 - x1;
		float uy = y2 - y1;

		float vx = x - x1;
		float vy = y - y1;

		float dot1 = ux * vx + uy * vy;

		float projectionSq;

		if (dot1 <= 0) {
			projectionSq = 0;
		} else {
			// As in the int version, v now points from the query point to the segment's end, so
			// the middle case measures to the line from (x2, y2).
			vx = ux - vx;
			vy = uy - vy;

			float dot2 = ux * vx + uy * vy;

			if (dot2 <= 0) {
				projectionSq = 0;
			} else {		
				projectionSq = dot2 * dot2 / (ux * ux + uy * uy);
			}
		}

		float distanceSq = vy * vy + vx * vx - projectionSq;

		return distanceSq < 0 ? 0 : distanceSq;
	}
}
