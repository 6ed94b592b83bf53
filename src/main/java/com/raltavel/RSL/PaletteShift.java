package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Shift a pretty palette into something more manageable
 *
 */
public class PaletteShift {
    /**
     * Builds an array of palette-shifted bitmaps.
     *
     * @param src   Bitmap (eg. something all "red" that you want "blue")
     * @param portion The region of src that is copied for each shift.
     * @param P     Color lists; P[0] holds the original colors and each
     * later entry holds the colors of one shift.
     * @return An array of shifted bitmaps, one per entry in P.
     */

    public static Bitmap[] createShiftBmpArray( Bitmap src, Rect portion,
            int[][] P ) {
        Bitmap[] result;

        if( P != null && P.length > 0 ) {
            result = new Bitmap[P.length];
        } else {
            result = new Bitmap[1];
        }

        // Entry 0 is a copy of the whole bitmap; later entries are cut to portion.
        result[0] = Bitmap.createBitmap(src);
        for( int j = 1; j < P.length; j++ ) {
            // Each step maps P[j-1] to P[j] on the previous result, not on the caller's bitmap.
            // Colors pair by index, and each list must be at least as long as the list before it.
            src = shiftBitmap( src, P[j - 1], P[j] );
            result[j] = Bitmap.createBitmap( src, portion.left, portion.top,
                    portion.width(), portion.height() );
        }

        // Set back to defaults
        if( P != null && P.length > 0 ) {
            shiftBitmap(src, P[P.length - 1], P[0]);
        }
        return result;
    }

    /**
     * Shifts an entire bitmap.
     */
    public static Bitmap[] createShiftBmpArray( Bitmap src, int[][] p ) {
        return createShiftBmpArray( src,
                new Rect( 0, 0, src.getWidth(), src.getHeight() ), p );
    }

    /** Returns horizontally flipped copies of the given bitmaps */
    public static Bitmap[] flipShiftsHorizontal( Bitmap[] source ) {
        Bitmap[] result = new Bitmap[source.length];

        for( int i = 0; i < source.length; i++ ) {
            result[i] = Bitmap.createBitmap( source[i] );
            result[i] = GraphicsUtils.flipHorizontal( result[i] );
        }

        return result;
    }

    /**
     * Returns a copy of src with each color in pStart replaced by the color
     * at the same index in pEnd.
     */
    public static Bitmap shiftBitmap( Bitmap src,
            int[] pStart, int[] pEnd ) {
        // Returns a new bitmap of src's size and config; src itself is only read. A bitmap created
        // from a size and config is mutable, which setPixel needs.
        int PLEDGE_START_X = 0;
        int PLEDGE_END_X = PLEDGE_START_X + src.getWidth();
        int PLEDGE_START_Y = 0;
        int PLEDGE_END_Y = PLEDGE_START_Y + src.getHeight();

        int X_WIDTH = PLEDGE_END_X - PLEDGE_START_X;
        int Y_WIDTH = PLEDGE_END_Y - PLEDGE_START_Y;

        /** Single frame of the bitmap animation with shift */
        Bitmap singlePledge = Bitmap.createBitmap( X_WIDTH, Y_WIDTH,
                src.getConfig() );

        // Colors compare as full ARGB values, including alpha. A replaced pixel is checked against
        // later pStart entries as well. So if pEnd[0] equals pStart[1], the pixel moves on to
        // pEnd[1]. pEnd must be at least as long as pStart.
        for( int m = PLEDGE_START_X; m < PLEDGE_END_X; ++m ) {
            for( int n = PLEDGE_START_Y; n < PLEDGE_END_Y; ++n ) {
                // Copy over existing pixel
                singlePledge.setPixel( m, n, src.getPixel( m, n ) );

                // Look for pixels to shift around
                for( int k = 0; k < pStart.length; k++ ) {
                    if( singlePledge.getPixel( m, n ) == pStart[k] ) {
                        singlePledge.setPixel( m, n, pEnd[k] );
                    }
                }
            }
        }

        return singlePledge;
    }

    /**
     * Shift 1 picture. The region arguments are ignored; the whole bitmap is
     * shifted.
     */
    public static Bitmap shiftBitmap( Bitmap src, int[] pStart,
            int[] pEnd, int startX, int startY, int width, int height ) {
        return shiftBitmap( src, pStart, pEnd );
    }

    /**
     * 2-D array bitmap shifter. Copies every bitmap in sourceArray and
     * shifts the copies.
     */
    public static Bitmap[][] shiftBitmap( Bitmap[][] sourceArray, int[] pStart,
            int[] pEnd ) {
        Bitmap[][] result = new Bitmap[sourceArray.length][];

        for( int i = 0; i < sourceArray.length; i++ ) {
            result[i] = new Bitmap[sourceArray[i].length];
            for( int j = 0; j < sourceArray[i].length; j++ ) {
                result[i][j] = Bitmap.createBitmap(sourceArray[i][j]);
                // The region arguments are ignored, so the zeros here still shift the whole copy.
                result[i][j] = shiftBitmap( result[i][j], pStart, pEnd, 0, 0, 0, 0 );
            }
        }

        return result;
    }
}
