package com.raltavel.RSL;

import android.graphics.Point;

/**
 * Bresenham line algorithm. The coordinates of the pixels and 1 Object ref are
 * supplied to the pixelInterface.
 *
 */
public class LinePerPixel {

	PixelOnLineInterface lineInterface;

	LinePerPixel( PixelOnLineInterface pixelInterface ) {
		lineInterface = pixelInterface;
	}

	/**
	 * This variable will be set after we're all finished. Helpful for hit
	 * detection and ballistics, where we might want to detect collision on the
	 * third pixel, and then used that pixel to do some further checking.
	 */
	private static boolean partiallySuccessful = false;
	private static int xLastSuccessful, yLastSuccessful;

	/**
	 * Supply a pixel Interface to handle the data collected by drawLine()
	 *
	 * @param pixelInterface
	 *            Gets a callback every time a new point on the line is found.
	 *            Returning true stops the line.
	 * @param x1
	 *            The initial x coordinate
	 * @param y1
	 *            The initial y coordinate
	 * @param x2
	 *            The final x coordinate
	 * @param y2
	 *            The final y coordinate
	 * @param objectReference
	 *            A pointer to an object which will be cast in the function
	 *            overrides
	 * @return True if the line was drawn all the way to it's destination. False
	 *         otherwise.
	 */
	public static boolean drawLine( PixelOnLineInterface pixelInterface,
			int x1, int y1, int x2, int y2, Object objectReference ) {
		int x = x1;
		int y = y1;
		int incx = x2 >= x1 ? 1 : -1;
		int incy = y2 >= y1 ? 1 : -1;
		int length = Math.abs( x1 - x2 );
		int breadth = Math.abs( y1 - y2 );
		int dPr;
		int dPru;
		int P;

		// Calculate dPr. This is the decision variable increment when P < 0.
		// Calculate dPru. This is the decision variable increment when P >= 0.
		// Calculate P, the initial decision variable.

		/* Get ready for traversal. We'll have to traverse along each pixel of
		 * the line. */
		if( breadth <= length ) {
			dPr = breadth << 1;
			dPru = dPr - ( length << 1 );
			P = dPr - length;
		} else {
			dPr = length << 1;
			dPru = dPr - ( breadth << 1 );
			P = dPr - breadth;
		}

		if( pixelInterface.handlePixel( x, y, objectReference ) ) {
			partiallySuccessful = false;
			return false;
		} else {
			/* Initial success. Use this pixel as a reference for if we fail */
			partiallySuccessful = true;
			xLastSuccessful = x;
			yLastSuccessful = y;
		}

		/* Traverse until we reach both x2 and y2. */
		if( breadth <= length ) {
			while( x != x2 ) {
				if( P >= 0 ) {
					y += incy;
					P += dPru;
				} else
					P += dPr;

				x += incx;
				if( pixelInterface
						.handlePixel( x, y, objectReference ) ) {
					// premature termination of the loop
					return false;
				} else {
					partiallySuccessful = true;
					xLastSuccessful = x;
					yLastSuccessful = y;
				}
			}
		} else {
			while( y != y2 ) {
				if( P >= 0 ) {
					x += incx;
					P += dPru;
				} else
					P += dPr;

				y += incy;
				if( pixelInterface
						.handlePixel( x, y, objectReference ) ) {
					return false;
				} else {
					xLastSuccessful = x;
					yLastSuccessful = y;
				}
			}
		}

		partiallySuccessful = true;
		return true;
	}

	/**
	 * The x value of the last successful hit. Returns null if
	 * !partiallySuccessful
	 */
	public static Integer getXLastSuccessful() {
		return partiallySuccessful ? (Integer) xLastSuccessful : null;
	}

	/**
	 * The y value of the last successful hit. Returns null if
	 * !partiallySuccessful
	 */
	public static Integer getYLastSuccessful() {
		return partiallySuccessful ? (Integer) yLastSuccessful : null;
	}

	/**
	 * Read this after calling drawLine. True if at least one pixel of the
	 * last line was handled successfully.
	 */
	public static boolean wasPartiallySuccessful() {
		return partiallySuccessful;
	}

	public boolean drawLine( int x1, int y1, int x2, int y2,
			Point objectReference ) {
		return drawLine( lineInterface, x1, y1, x2, y2, objectReference );
	}

}
