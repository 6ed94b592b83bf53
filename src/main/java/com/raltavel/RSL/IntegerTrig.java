package com.raltavel.RSL;

/**
 * Integer trigonometry in degrees, using lookup tables scaled up to 1000.
 */
public class IntegerTrig {

    /**
     * Sine table indexed by degrees, scaled up to 1000.
     */
    private static int sinLarge[] = {

        0, 17, 35, 52, 70, 87, 105,
        122, 139, 156, 174, 191, 208,
        225, 242, 259, 276, 292, 309,
        326, 342, 358, 375, 391, 407,
        423, 438, 454, 469, 485, 500,
        515, 530, 545, 559, 574, 588,
        602, 616, 629, 643, 656, 669,
        682, 695, 707, 719, 731, 743,
        755, 766, 777, 788, 799, 809,
        819, 829, 839, 848, 857, 866,
        875, 883, 891, 899, 906, 914,
        921, 927, 934, 940, 946, 951,
        956, 961, 966, 970, 974, 978,
        982, 985, 988, 990, 993, 995,
        996, 998, 999, 999, 1000, 1000, 
        1000, 999, 999, 998, 996, 995,
        993, 990, 988, 985, 982, 978,
        974, 970, 966, 961, 956, 951,
        946, 940, 934, 927, 921, 914,
        906, 899, 891, 883, 875, 866,
        857, 848, 839, 829, 819, 809,
        799, 788, 777, 766, 755, 743,
        731, 719, 707, 695, 682, 669,
        656, 643, 629, 616, 602, 588, 
        574, 559, 545, 530, 515, 500,
        485, 469, 454, 438, 423, 407,
        391, 375, 358, 342, 326, 309,
        292, 276, 259, 242, 225, 208,
        191, 174, 156, 139, 122, 105,
        87, 70, 52, 35, 17 };

    /**
     * The tangent table for 0 to 90 degrees, scaled up to 1000. If an index
     * is <i>i</i>, then the arctan in degrees of tanLarge[ <i>i</i> ] is
     * <i>i</i> .
     */
    private static int tanLarge[] = {
        0, 17, 35, 52, 70, 87, 105, 123, 141, 158, 176, 194, 213,
        231, 249, 268, 287, 306, 325, 344, 364, 384, 404, 424, 445,
        466, 488, 510, 532, 554, 577, 601, 625, 649, 675, 700, 727,
        754, 781, 810, 839, 869, 900, 933, 966, 1000, 1036, 1072,
        1111, 1150, 1192, 1235, 1280, 1327, 1376, 1428, 1483, 1540,
        1600, 1664, 1732, 1804, 1881, 1963, 2050, 2145, 2246, 2356,
        2475, 2605, 2747, 2904, 3078, 3271, 3487, 3732, 4011, 4331,
        4705, 5145, 5671, 6314, 7115, 8144, 9514, 11430, 14301,
        19081, 28636, 57290, Integer.MAX_VALUE };

    /**
     * The cosine table for 0 to 180 degrees.
     * This cosine table has already been scaled up to 1000.
     */
    private static int cosLarge[] = {
        1000, 1000, 999, 999, 998, 996, 995,
        993, 990, 988, 985, 982, 978, 974,
        970, 966, 961, 956, 951, 946, 940,
        934, 927, 921, 914, 906, 899, 891,
        883, 875, 866, 857, 848, 839, 829,
        819, 809, 799, 788, 777, 766, 755,
        743, 731, 719, 707, 695, 682, 669,
        656, 643, 629, 616, 602, 588, 574,
        559, 545, 530, 515, 500, 485, 469,
        454, 438, 423, 407, 391, 375, 358,
        342, 326, 309, 292, 276, 259, 242,
        225, 208, 191, 174, 156, 139, 122,
        105, 87, 70, 52, 35, 17, 0, -17, 
        -35, -52, -70, -87, -105, -122, -139, 
        -156, -174, -191, -208, -225, -242, -259, -276,
		-292, -309, -326, -342, -358, -375, -391, -407, 
		-423, -438, -454, -469, -485, -500, -515, -530,
		-545, -559, -574, -588, -602, -616, -629, -643, 
		-656, -669, -682, -695, -707, -719, -731,-743, 
		-755, -766, -777, -788, -799, -809, -819, -829, 
		-839, -848, -857, -866, -875, -883, -891, -899, 
		-906, -914, -921, -927, -934, -940, -946, -951,
		-956, -961, -966, -970, -974, -978, -982, -985,
		-988, -990, -993, -995, -996, -998, -999, -999, 
		-1000
    };

    /**
     * Arcsine in degrees.
     *
     * @param x     The sine, scaled up to 1000
     * @return The angle, in degrees.
     */
    public static int asin( int x ) {

        // Integer.MIN_VALUE negates to itself, so that input recurses without end.
        if( x < 0 )
            return -asin( -x );

        if( x > 1000 )
            return 90;

        // The search only moves between 1 and 89. The halved steps round to 0 one degree short of
        // min or max, so angle - 1 and angle + 1 always stay inside the table.
        int angle = 45;
        int max = 90;
        int min = 0;

        while( (angle != 90) && (angle != 0) && ((x > sinLarge[angle + 1]) || (x < sinLarge[angle - 1])) ) {

            if( x < sinLarge[angle] ) {
                max = angle;
                angle = angle - (angle - min) / 2;
            } else {
                min = angle;
                angle = angle + (max - angle) / 2;
            }
        }

        // The loop stops within one degree of the answer; this picks the nearest of the three
        // neighbours. For example, asin(500) stops at 29, sinLarge[30] matches exactly, and 30 is
        // returned.
        int diff1 = Math.abs(sinLarge[angle + 1] - x);
        int diff2 = Math.abs(sinLarge[angle - 1] - x);
        int diff3 = Math.abs(sinLarge[angle] - x);

        if( diff1 < diff2 ) {
            if( diff3 >= diff1 )
                angle++;
        } else if( diff2 < diff3 )
            angle--;

        return angle;
    }

    /**
     * Does the usual atan2 thing, but returns it in degrees.
     *
     * @see Math.atan2()
     * @param y     "opposite" length of a SOH-CAH-TOA triangle
     * @param x     "adjacent" length of a SOH-CAH-TOA triangle
     * @return The angle, in degrees.
     */
    public static int atan2( int y, int x ) {

        // Handle angles of 0 degrees and 180 degrees
        if( y == 0 ) {
            if( x == 0 )
                return 0;
            else if( x < 0 )
                return 180;
            else
                return 0;
        }

        // Handle angles of 90 and -90 degrees
        if( x == 0 ) {
            if( y < 0 )
                return -90;
            else
                return 90;
        }

        // Fix angles for negative values and reduce to the 45 to 90 degree range.
        if( y < 0 )
            return -atan2( -y, x );
        // After these reductions y >= x > 0, so the ratio is at least 1000 and the search yields
        // 45..89. The overall result range is -180..180. A y or x of Integer.MIN_VALUE negates to
        // itself and recurses without end.
        if( x < 0 )
            return 180 - atan2( y, -x );
        if( y < x )
            return 90 - atan2( x, y );

        // The opposite:adjacent ratio, scaled up to 1000.
        int ratio = Math.abs( y / x ) * 1000 + ( ( (y % x) * 1000 ) / x );

        // Start the search in the middle of the tangent table. "min"
        // and "max" restrict us to within certain bounds of the table.
        int angle = 45;
        // For y 3 and x 2 the ratio is 1 * 1000 + (1 * 1000) / 2 = 1500. The search ends at 56,
        // where tanLarge[55] <= 1500 <= tanLarge[57]. Unlike asin there is no nearest-neighbour
        // step, so the result can be a degree off.
        int min = 0;
        int max = 90;

        // A negative ratio means the scaling overflowed, so treat it as 90
        // degrees.
        if( ratio < 0 )
            return 90;

        // Binary search the table until we either find theta, or reach the
        // end of the table.
        while( (angle != 90) && (angle != 0) && ((ratio > tanLarge[angle + 1]) || (ratio < tanLarge[angle - 1])) ) {
            if( ratio < tanLarge[angle] ) {
                max = angle;
                angle = angle - (angle - min) / 2;
            } else {
                min = angle;
                angle = angle + (max - angle) / 2;
            }
        }

        // The search never reaches 90. Exactly 90 comes only from x == 0 or an overflowed ratio.
        return angle;
    }

    public static int cos( int angle ) {
        angle = Math.abs( angle ) % 360;

        // Without this case, 180 % 180 would index cosLarge[0] = 1000.
        if( angle == 180 )
            return -1000;

        // This uses cos(a) = -cos(a - 180); 200 gives -cosLarge[20] = -940.
        // Math.abs(Integer.MIN_VALUE) stays negative and would index out of range.
        if( angle > 180 )
            return -cosLarge[angle % 180];
        else
            return cosLarge[angle % 180];
    }

    public static int sin( int angle ) {
        // sin( x ) == -sin( -x )
        if( angle < 0 )
            angle = -angle + 180;

        // This uses sin(-a) = sin(a + 180): -30 becomes 210 and returns -sinLarge[30] = -500.
        // Entries 0..179 suffice, since 180 folds to 0.
        angle = angle % 360;

        if( angle > 180 )
            return -sinLarge[angle % 180];
        else
            return sinLarge[angle % 180];
    }

    /**
     * Utilises the tanLarge array to find the tangent of arbitary angles.
     * @see tanLarge
     *
     * @param angle The angle that we wish to find the tangent of.
     * @return The tangent, scaled up to 1000
     */
    public static int tan( int angle ) {

        // Negative angles are handled as the negation of the positive angle
        if( angle < 0 )
            return -tan( -angle );

        // Get the modulus
        angle = angle % 180;

        // Angles above 90 are looked up as -tan( 180 - angle )
        if( angle > 90 )
            return -tan( 180 - angle );
        else if( angle == 90 )
            return tanLarge[90];

        // By this point, we are sure that 0 <= angle < 90
        return tanLarge[angle % 90];
    }
}
