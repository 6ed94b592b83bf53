/*
 * Shared static random source that counts each draw, so that a seed and call count can be written
 * to a stream and later replayed to reach the same point in the sequence. All draw methods use one
 * Random instance; setSeed starts a fresh counted sequence, and readState and writeState carry the
 * two longs in the same order.
 */
package com.raltavel.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

public class NetRandom {

    public static Random random = new Random();
    private static long seed, callCount;

    public static synchronized double nextDouble(double min, double max) {
        callCount++;
        return min + random.nextDouble() * (max - min);
    }

    public static synchronized int nextInt(int min, int max) {
        callCount++;
        // Bounds are inclusive: nextInt(0, 3) calls random.nextInt(4), giving 0 to 3.
        return min + random.nextInt(max - min + 1);
    }
    
    public static synchronized int randomScaled(int min, int max, int minScale, int maxScale) {
        // Draws two numbers, so this advances callCount by two.
        int scale = nextInt(minScale, maxScale);
        int value = nextInt(min, max);
        return MathUtil.mapRangeInt(value*scale, min*minScale, max*maxScale, max, min);
    }

    public static <T> T pick(List<T> array) {
        // An empty list gives nextInt(0, -1), and Random.nextInt(0) throws
        // IllegalArgumentException.
        return array.get(nextInt(0, array.size() - 1));
    }

    public static synchronized <T> T pick(T[] array) {
        return array[nextInt(0, array.length - 1)];
    }


    public static synchronized void setSeed(long seed) {
        callCount = 0;
        NetRandom.seed = seed;
        random = new Random(seed);
    }

    /** uses the seed to scroll up the random sequence to callCount */
    public static synchronized void restoreState(long seed, long callCount) {
        NetRandom.callCount = callCount;
        NetRandom.seed = seed;
        random = new Random(seed);
        while (callCount-- > 0)
            random.nextInt();
    }

    public static synchronized void readState(DataInputStream din) throws IOException {
        // Reads the seed first and then the call count, matching the order writeState writes them.
        restoreState(din.readLong(), din.readLong());
        Log2.log("NetRand.readState " + seed + " " + callCount);
    }

    public static synchronized void writeState(DataOutputStream dout) throws IOException {
        Log2.log("NetRand.writeState " + seed + " " + callCount);
        dout.writeLong(seed);
        dout.writeLong(callCount);
    }
}
