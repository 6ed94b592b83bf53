/*
 * Pools RSLVector objects in one shared static stack: allocVector pops a pooled vector and
 * overwrites its components, building a new one only when the stack is empty, and freeVector
 * pushes a vector back for reuse. init replaces the pool with freshly built vectors and zeroes the
 * alloc and free counters that report prints.
 */
package com.raltavel.RSL;

import java.util.Stack;

public class RSLVectorMemMgr
{
    private static Stack rslVectors = new Stack();
    private static int allocs = 0;
    private static int frees = 0;
    /**
     * Counts vectors built because the pool was empty; init does not reset it.
     */
    private static int extraAllocs = 0;

    public static RSLVector allocVector()
    {
        return allocVector(0,0,0);
    }

    public static RSLVector allocVector(float x, float y, float z)
    {
        allocs++;

        RSLVector vec = null;

        if ( rslVectors.size() > 0 )
        {
            vec = (RSLVector)rslVectors.pop();
            vec.set(x,y,z);
        }
        else
        {
            RSLDebug.println("Creating new RSLVector " + (++extraAllocs));
            vec = new RSLVector(x,y,z);
        }

        return vec;
    }

    public static RSLVector allocVector(RSLVector v)
    {
        return allocVector(v.x,v.y,v.z);
    }

    public static void freeVector(RSLVector vec)
    {
        frees++;
        rslVectors.push(vec);
    }

    public static void init( int numVectors )
    {
		allocs = 0;
		frees = 0;

        rslVectors = new Stack();
		for ( int i = 0 ; i < numVectors ; i++ )
		{
	        rslVectors.push(new RSLVector());
		}
    }

    public static int numVectors()
    {
        return rslVectors.size();
    }

    public static String report()
    {
        return "Size of Vector Stack " + numVectors() + ". Num Allocs " + allocs + ", Num Frees " + frees;
    }
}
