/*
 * Collects static helpers for comparison, interpolation, clamping, wrapping, integer geometry,
 * big-endian byte packing, hex and MD5 text, and decimal formatting. All random helpers draw from
 * one shared Random, so setSeed makes their whole sequence repeatable.
 */
package com.raltavel.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.List;
import java.util.Random;

public class MathUtil {

	private static final char[] HEX_DIGITS ;
	private static final Random random = new Random();
	private static NumberFormat numberFormat; //reusable NumberFormat object
	static {
		HEX_DIGITS = new char[] {'0', '1', '2', '3', '4', '5', '6', '7',
	            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
	}
	
	
	public static int compareStringsIgnoreCase(String x, String y) {
		if (x == y) return 0;
		if (x == null) return -1; 
		if (y == null) return 1;
		return x.compareToIgnoreCase(y);
	}
	/**
	 * Approximates the length of vector (x, y) in integer math from a weighted sum of the larger
	 * and smaller magnitudes, divided by 1024 with rounding. For (3, 4), the values swap to x 4, y
	 * 3, giving 5351, minus 160 is 5191, plus 512 is 5703, and shifted right by 10 is 5.
	 */
	public static int approxHypot(int x, int y) {
		 if (x == 0 && y == 0)
		        return 0;
			 if (x < 0)
			        x = -x;
			    if (y < 0)
			        y = -y;
			    if (x < y)
			    {
			        int temp = x;
			        x = y;
			        y = temp;
			    }
			    int result = 1007 * x + 441 * y;
			    if (x < y << 4)
			        result -= 40 * x;
			    result += 512;
			    return result >> 10;
	}
	
	/**
	 * Appends suffix only if x does not already end with it; any exception, such as a null
	 * argument, returns x unchanged.
	 */
	public static String appendSuffix(String x,String suffix){
	    try{
	        if (x.length() >= suffix.length() && x.substring( x.length() - suffix.length(),x.length()).equals(suffix))
	            return x;
	        else return x+ suffix;
	    }
	    catch (Exception ex){return x;}
	}
	
	
	public static String removeSuffix(String x,String suffix){
		 try{
		        // When suffix is longer than x the substring index is negative, the exception is
		        // caught, and x comes back unchanged.
		        if (x.substring( x.length() - suffix.length(),x.length()).equals(suffix))
		            return x.substring(0, x.length() - suffix.length());
		        else return x;
		    }
		    catch (Exception ex){return x;}
	}
	
	
	/**
	 * Adding one full range before the modulo keeps the result in [v1, v2) while f+add stays at or
	 * above v1 minus one range: f 350 with add 20 in [0, 360) gives 10.
	 */
	public static float wrapFloat(float f, float v1, float v2,float add){
	    return ((f-v1)+(v2-v1)+add)%(v2-v1)+v1;
	}
	public static int signFloat(float f){
	    if (f<0)return -1;
	    if (f>0) return 1;
	    else return 0;
	}
	
	
	/** Format a number with the given range of fraction digits */
	public static String formatNumber(double f, int minDecimals,int maxDecimals){
	      // The shared formatter is created on first use. Every call resets both digit limits
	      // before formatting, and the output follows the default locale.
	      if (numberFormat==null)
	            numberFormat=NumberFormat.getInstance();
			numberFormat.setMinimumFractionDigits(minDecimals);
			numberFormat.setMaximumFractionDigits(maxDecimals);
			return numberFormat.format( f);
	}
	
	
	 /**
	  * Stores v most significant byte first and returns the same array.
	  */
	 public static byte[] writeLong(long v, byte[] data, int offset) {
	        data[offset++] = (byte) (v >>> 56);
	        data[offset++] = (byte) (v >>> 48);
	        data[offset++] = (byte) (v >>> 40);
	        data[offset++] = (byte) (v >>> 32);
	        data[offset++] = (byte) (v >>> 24);
	        data[offset++] = (byte) (v >>> 16);
	        data[offset++] = (byte) (v >>> 8);
	        data[offset++] = (byte) (v >>> 0);
	        return data;
	    }

	    public static byte[] writeInt(int v, byte[] data, int offset) {
	        data[offset++] = (byte) (v >>> 24);
	        data[offset++] = (byte) (v >>> 16);
	        data[offset++] = (byte) (v >>> 8);
	        data[offset++] = (byte) (v >>> 0);
	        return data;
	    }
	public static void setSeed(long x) {
		random.setSeed(x);
	}

	/**
	 * Reverses writeInt. Masking with 0xFF stops negative bytes from sign-extending, so bytes 0x01
	 * 0x02 0x03 0x04 give 0x01020304.
	 */
	public static int readInt(byte[] data, int offset) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value += (data[i + offset] & 0xFF ) << ((3 - i) * 8);
		}
		return value;
	}

	public static String md5Hex(String message) {
        try {
            // Hashes the string's bytes in the platform default charset and returns 32 lowercase
            // hex digits, or null if MD5 is unavailable.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            return new String(toHex(md.digest()));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }


	/** Write a number with the specified number of decimals */
	public static void writeDecimal(double amount,int floatingDigits,int fixedDigits, TextBuilder sb){
	      // floatingDigits decimals are always printed and at most fixedDigits are; a zero digit
	      // past floatingDigits ends the output. For example, 2.996 with 1 and 2 scales to 300,
	      // prints 3, then .0, and stops at the next zero.
	      if (floatingDigits>fixedDigits) fixedDigits=floatingDigits;
	       if (fixedDigits==0){sb.append( (int)Math.round(amount));
	       return;}
	       //round once at the last digit shown, so a carry reaches the whole part
	       long scale=(long)Math.pow(10,fixedDigits);
	       long scaled=Math.round(Math.abs(amount)*scale);
	        if (amount<0 && scaled!=0) sb.append( '-');
	        sb.append( (int)(scaled/scale)) ;
	        long remain=scaled%scale;
	        //get increasing decimals
	        for (int i=0;i<fixedDigits; i++){
	            scale/=10;
	            int ival=(int)(remain/scale);
	            if (ival==0 && i>=floatingDigits)break;
	            if (i==0)
	                sb.append( '.');
	            sb.append( ival) ;
	            remain%=scale;
	        }
	}
	/**
	 * Returns ar itself when it already holds length entries. Otherwise it returns a new
	 * zero-filled array of exactly length, with any old entries copied to its start.
	 */
	public static int[] ensureIntCapacity(int[] ar, int length){
	    if (ar==null||ar.length<length){
	        if (ar!=null&&ar.length!=0){
	            int[] newAr = new int[length];
	            System.arraycopy(ar, 0, newAr, 0, ar.length);
	            return newAr;
	        }
	        else return new int[length];
	    }
	    else return ar;
	}
	public static boolean[] ensureBooleanCapacity(boolean[] ar, int length){
	    if (ar==null||ar.length<length){
	        if (ar!=null&&ar.length!=0){
	            boolean[] newAr = new boolean[length];
	            System.arraycopy(ar, 0, newAr, 0, ar.length);
	            return newAr;
	        }
	        else return new boolean[length];
	    }
	    else return ar;
	}

	public static float clampFloat(float min,float value,float max){
	    return Math.max( Math.min( value,max),min );
	}
	public static double clampDouble(double min,double value,double max){
	    return Math.max( Math.min( value,max),min );
	}
	public static int clampInt(int min,int value,int max){
	    return Math.max( Math.min( value,max),min );
	}
	/**
	 * Moves value toward zero by the size of delta without crossing it: (10, 3) gives 7, and (-5,
	 * 8) gives 0.
	 */
	public static int clampTowardZero(int value, int delta) {
		delta = Math.abs(delta);
		if (value < 0)
			return Math.min(delta + value, 0);
		else
			return Math.max(value - delta, 0);
	}
	public static int distance(int x1, int y1, int x2, int y2) {
		 // Truncates the true distance down to an int: (0, 0) to (3, 4) is 5, and to (1, 1) is 1.
		 return floorSqrt( (x2-x1)*(x2-x1)+(y2-y1)*(y2-y1));
	}
	public static char[] toHex(byte[] digest) {
        final int digestLength = digest.length;
        char[] result = new char[digestLength << 1];
        int resultIndex = 0;
        for (int i = 0; i < digestLength; i++) {
            result[resultIndex++] = HEX_DIGITS[(digest[i] & 0xf0) >>> 4];
            result[resultIndex++] = HEX_DIGITS[digest[i] & 0x0f];
        }

        return result;
	}


    /**
     * Counts up until i squared passes number, taking about sqrt(number) steps; 10 gives 3, and
     * any negative number gives -1.
     */
    public static int floorSqrt(int number) {
    	int i=0;
    	while (i*i<=number)
    		i++;
        return i-1;
    }

	/**
	 * Gives the signed turn from a1 to a2, folded into [-180, 180]: 350 to 10 is -340 after the
	 * modulo, then 20.
	 */
	public static int angleDifference(int a1, int a2) {
		int a = (a2 - a1) % 360;
		if (a > 180)
			a -= 360;
		if (a < -180)
			a += 360;
		return a;
	}

	public static boolean approxEquals(float f1,float f2){
	    return Math.abs(f1-f2)<=.001f;
	}
	public static boolean approxEqualsWithin(float f1,float f2,float diff){
	    return Math.abs(f1-f2)<=diff;
	}
	
	public static boolean randomBoolean(){return random.nextBoolean();}

	/** Get a random int */
	public static int randomInt(int n) {
		return random.nextInt(n);
	}

	/**
	 * Both ends are inclusive. When a equals b it returns a, and b below a makes nextInt throw
	 * IllegalArgumentException.
	 */
	public static int randomIntInRange(int a, int b) {
		return random.nextInt(b - a + 1) + a;
	}

	/** gets value jittered by j percent ie jitterPercent(10,10) will yield a number between 9 and 11 */
	public static int jitterPercent(int val, int j) {
		// For negative val the bounds are swapped so low stays below high. Integer division
		// truncates the spread: val -10 with j 10 gives -11 to -9, and val 5 with j 10 always
		// gives 5.
		return (val > 0) ? randomIntInRange(-j * val / 100, j * val / 100) + val : randomIntInRange(j * val / 100, -j * val / 100) + val;
	}
	
	
	public static double jitter(double val, double j) {
		// Here j is a fraction, not a percent: val 10 with j 0.1 gives a value in [9, 11).
		return (val > 0) ? randomDouble(-j * val , j * val ) + val : randomDouble(j * val , -j * val) + val;
	}

	public static <T> T randomElement(List<T> items) {
		return items.get(randomIntInRange(0, items.size() - 1));
	}

	public static <T> T randomArrayElement(T[] items) {
		return items[randomIntInRange(0, items.length - 1)];
	}

	public static int signInt(int i) {
		if (i < 0)
			return -1;
		else if (i > 0)
			return 1;
		else
			return 0;
	}

	public static float randomFloat(float min, float max) {
		return random.nextFloat() * (max - min) + min;
	}

	public static float nextUnitFloat() {
		return random.nextFloat();
	}
	
	public static double randomDouble(double min, double max) {
		return random.nextDouble() * (max - min) + min;
	}

	public static int linearMapRounded(int value, int start, int end, int height, int maxHeight) {
		return Math.round(1f * (value - start) / (end - start) * (maxHeight - height) + height);
	}
	
	/** Maps a percentage 0..100 onto numparts..0 */
	public static int percentOf(int numparts, int percent) {
		// The target range is reversed: 0 percent gives numparts and 100 gives 0, so 25 percent of
		// 8 gives 6.
		return mapRangeInt(percent, 0, 100, numparts, 0);
	}
	
	/** Maps a percentage 0..100 onto base..255 */
	public static int percentTo255(int base, int percent) {
		return mapRangeInt(percent, 0, 100, base, 255);
	}
	
	
	public static double mapRange(double value,double startValue,double endValue,double startValue2,double endValue2){
	    		if (value<=startValue) return startValue2;
	    		if (value>=endValue) return endValue2;
	    		return linearMap(value,startValue,endValue,startValue2,endValue2);
	}
	
	/**
	 * Maps the upper half of the range forward and reflects the lower half, so the result is
	 * endValue2 at both ends and startValue2 at the midpoint. On 0..10 onto 0..100, value 2 maps
	 * to 40 and reflects to 60, matching value 8.
	 */
	public static double mirroredMap(double value,double startValue,double endValue,double startValue2,double endValue2){
	    double midPoint=(endValue-startValue)/2+startValue;
	    if (value>midPoint)
	    return mapRange( value,midPoint,endValue,startValue2,endValue2);
	    else{
	        double result=-mapRange( value,startValue,midPoint,startValue2,endValue2)+endValue2+startValue2;
	        return result;
	    }
	}
	
	
	public static int mapRangeInt(int value,int startValue,int endValue,int startValue2,int endValue2){
		if (value<=startValue) return startValue2;
		if (value>=endValue) return endValue2;
		return MathUtil.linearMapRounded(value, startValue, endValue, startValue2, endValue2);
	}
	
	public static int mirroredMapInt(int value,int startValue,int endValue,int startValue2,int endValue2){
	    int midPoint=(endValue-startValue)/2+startValue;
	    if (value>midPoint)
	    return mapRangeInt( value,midPoint,endValue,startValue2,endValue2);
	    else{
	        return -(mapRangeInt( value,startValue,midPoint,startValue2,endValue2)-endValue2)+startValue2;
	    }
	}
	
	
	public static double linearMap(double val, double start, double end, double height, double maxHeight) {
		return  (val - start) / (end - start) * (maxHeight - height) + height;
	}

	public static int[] copyInts(int[] toCopy) {
		int[] newAr = new int[toCopy.length];
		System.arraycopy(toCopy, 0, newAr, 0, newAr.length);
		return newAr;
	}
	public static byte[] cloneBytes(byte[] toClone) {
		byte[] newAr = new byte[toClone.length];
		System.arraycopy(toClone, 0, newAr, 0, newAr.length);
		return newAr;
	}

	/**
	 * An empty array throws ArrayIndexOutOfBoundsException; maximumInt, minimumInt and minInt
	 * behave alike.
	 */
	public static int maxInt(int[] numbers) {
		int max = numbers[0];
		for (int i = 1; i < numbers.length; i++)
			if (numbers[i] > max)
				max = numbers[i];
		return max;
	}

	public static int maximumInt(int[] numbers) {
		int max = numbers[0];
		for (int i = 1; i < numbers.length; i++)
			if (numbers[i] > max)
				max = numbers[i];
		return max;
	}
	public static int minimumInt(int[] numbers) {
		int min = numbers[0];
		for (int i = 1; i < numbers.length; i++)
			if (numbers[i] < min)
				min = numbers[i];
		return min;
	}

	public static int minInt(int[] numbers) {
		int min = numbers[0];
		for (int i = 1; i < numbers.length; i++)
			if (numbers[i] < min)
				min = numbers[i];
		return min;
	}

	public static int compareLongs(long first,long second){
		 return (first == second ? 0 : (first < second ? -1 : 1));
	}
	public static int compareInts(int first,int second){
		 return (first == second ? 0 : (first < second ? -1 : 1));
	}
	/**
	 * Because the comparison uses == and <, NaN on either side yields 1.
	 */
	public static int compareDoubles(double first,double second){
		 return (first == second ? 0 : (first < second ? -1 : 1));
	}
     public static int compareStrings(String first, String second) {
    	 
        if (first == second) return 0;
        if (first == null) return -1; 
        if (second == null) return 1;
        return first.compareTo(second);
    }

	/**
	 * Hours are not wrapped at 24: 90061 seconds gives 25:01:01.
	 */
	public static String formatDuration(long seconds) {
		long hours = seconds / 3600;
		seconds = seconds % 3600;
		long minutes = seconds / 60;
		seconds = seconds % 60;
		return ( (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds);
	}

	public static int wrapInt(int value, int min, int max, int add) {
		// Java's % keeps the dividend's sign, so adding one range first keeps results in [min,
		// max) while value plus add stays at or above min minus one range. For example, value 2
		// with add -5 in [0, 10) gives 7.
		return ((value-min)+(max-min)+add)%(max-min)+min;
	}

	public static int manhattanDistance(int x1, int y1, int x2, int y2) {
		return Math.abs(x1-x2)+Math.abs(y1-y2);
	}

	public static int distanceSquared(int x1, int y1, int x2, int y2) {
		return (x1-x2)*(x1-x2)+(y1-y2)*(y1-y2);
	}

	public static int nextPowerOfTwo(int value) {
        // Smearing the top bit of value-1 downward sets every bit below it, so adding 1 rounds up:
        // 17 becomes 16, then 31, then 32, and an exact 16 stays 16.
        int j = value - 1;
        // smear the highest set bit into all lower bits
        for (int i = 1; i < 32; i <<= 1)
            j |= j >> i;
        return j + 1;
	}
	
}
