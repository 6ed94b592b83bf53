package com.raltavel.RSL;

import java.util.Random;

/**
 * Semi randomization tool.
 *
 */
public class NetworkUtilities {

    public static Random netRand = new Random();

    public static double getNetRand( double a, double b ) {
        return (b - a) * netRand.nextDouble() + a;
    }

    public static int getNetRand( int a, int b ) {
        // Random gives number from 0 to N. This makes it a to b inclusive
        return netRand.nextInt( b - a + 1 ) + a;
    }

    public static int getWeightedRand( int bot1, int top1, int bot2, int top2 ) {
        return RSLUtilities.convertRanges(
                getNetRand( bot2, top2 ) * getNetRand( bot1, top1 ),
                bot1 * bot2,
                top1 * top2,
                top1,
                bot1);
    }

    /**
     * Sets the seed.
     *
     * @param seed  The new seed
     */
    public static void seedNetRand( long seed ) {
        netRand = new Random( seed );
    }
}
