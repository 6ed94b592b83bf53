/*
 * Orders RSLVector objects by squared length, shortest first, places null after any vector, and
 * breaks length ties by hashCode.
 */
package com.raltavel.RSL;

import java.util.Comparator;

public class RSLVectorComparator implements Comparator
{
    public RSLVectorComparator()
    {
    }

    public int compare(Object objA, Object objB)
    {
        RSLVector vecA = (RSLVector)objA;
        RSLVector vecB = (RSLVector)objB;

        if ( vecA == null )
        {
            return 1;
        }
        if  ( vecB == null )
        {
            return -1;
        }

        float fLengthA = vecA.getLengthSquared();
        float fLengthB = vecB.getLengthSquared();

        // Starting at 1 means a longer vecA, or an equal length where vecA has the larger hash,
        // falls through as the greater one.
        int result = 1;

        if (fLengthA < fLengthB)
        {
            result = -1;
        }
        else if ( fLengthA == fLengthB )
        {
            // equal lengths are ordered by hash code
			if ( vecA.hashCode() < vecB.hashCode() )
			{
				result = -1;
			}
			else if ( vecA.hashCode() == vecB.hashCode() )
			{
				result = 0;
			}
        }

        return result;
    }
}
