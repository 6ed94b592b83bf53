/*
 * Sorts a List or Object array with a Comparator in two passes. quickSort partitions recursively
 * but leaves short ranges untouched. InsertionSort then runs over the whole range to finish them,
 * which is cheap because each element already sits inside its final short block. The sort entry
 * points run both passes in that order, so calling quickSort alone leaves the data only partly
 * ordered.
 */
package com.raltavel.RSL;

import java.util.Comparator;
import java.util.List;

public class QuickSort
{
	/**
	 * Shifts each element left past larger neighbours within iLeft..iRight inclusive; equal
	 * elements never pass each other, so ties keep their order.
	 */
	static public void InsertionSort(List arrData, int iLeft, int iRight, Comparator comparator)
	{
		Object key;
		int i, j;

		for( j = iLeft + 1; j <= iRight; j++ )
		{
			key = arrData.get(j);
			i = j - 1;
			// The i > iLeft - 1 test stops the scan at iLeft, so nothing before the range is
			// touched.
			while((i > iLeft - 1) && (comparator.compare(arrData.get(i), key) > 0))
			{
				arrData.set(i + 1, arrData.get(i));
				i = i - 1;
			}
			arrData.set(i + 1, key);
		}
	}

	static public void InsertionSort(Object[] arrData, int iLeft, int iRight, Comparator comparator)
	{
		Object key;
		int i, j;

		for( j = iLeft + 1; j <= iRight; j++ )
		{
			key = arrData[j];
			i = j - 1;
			while((i > iLeft - 1) && (comparator.compare(arrData[i], key) > 0))
			{
				arrData[i + 1] = arrData[i];
				i = i - 1;
			}
			arrData[i + 1] = key;
		}
	}

	/**
	 * Partitions iLeft..iRight inclusive around a median-of-three pivot and recurses on both
	 * sides; ranges of eight or fewer elements (iRight - iLeft ≤ 7, e.g. 0..7) return unchanged.
	 */
	static public void quickSort(List arrData, int iLeft, int iRight, Comparator comparator)
	{
		// Small ranges are left for the insertion sort pass to finish.
		if( iRight - iLeft > 7 )
		{
			int midPoint = (iLeft + iRight) / 2;

			// Median-of-three pivot selection
			if( comparator.compare(arrData.get(iLeft), arrData.get(midPoint)) > 0 )
				swap(arrData, iLeft, midPoint);

			if( comparator.compare(arrData.get(iLeft), arrData.get(iRight)) > 0 )
				swap(arrData, iLeft, iRight);

			if( comparator.compare(arrData.get(midPoint), arrData.get(iRight)) > 0 )
				swap(arrData, midPoint, iRight);

			// After the three compares, iLeft holds the smallest and iRight the largest of the
			// three samples; the median is parked at iRight - 1 so the scans run between these
			// bounds.
			int pivotPoint = iRight - 1;

			swap(arrData, midPoint, pivotPoint);

			Object a = arrData.get(pivotPoint);

			int left = iLeft;
			int right = pivotPoint;

			// The pivot at pivotPoint stops the left scan there at the latest, and the value at
			// iLeft, which is ≤ pivot, stops the right scan, so neither index leaves the range.
			while( true )
			{
				do
					left++;
				while( comparator.compare(arrData.get(left), a) < 0 );

				do
					right--;
				while( comparator.compare(arrData.get(right), a) > 0 );

				if( right < left )
					break;

				swap(arrData, left, right);
			}

			// Moves the pivot into its final slot, with iLeft..right all ≤ it and left+1..iRight
			// all ≥ it.
			swap(arrData, left, pivotPoint);
			quickSort(arrData, iLeft, right, comparator);
			quickSort(arrData, left + 1, iRight, comparator);
		}

	}

	/**
	 * Same scheme as the List version, but ranges of five or fewer elements (iRight - iLeft ≤ 4)
	 * are left for the insertion pass.
	 */
	static public void quickSort(Object[] arrData, int iLeft, int iRight, Comparator comparator)
	{
		// Small ranges are left for the insertion sort pass to finish.
		if( iRight - iLeft > 4 )
		{
			int midPoint = (iLeft + iRight) / 2;

			// Median-of-three pivot selection
			if( comparator.compare(arrData[iLeft], arrData[midPoint]) > 0 )
				swap(arrData, iLeft, midPoint);

			if( comparator.compare(arrData[iLeft], arrData[iRight]) > 0 )
				swap(arrData, iLeft, iRight);

			if( comparator.compare(arrData[midPoint], arrData[iRight]) > 0 )
				swap(arrData, midPoint, iRight);

			int pivotPoint = iRight - 1;

			swap(arrData, midPoint, pivotPoint);

			Object a = arrData[pivotPoint];

			int left = iLeft;
			int right = pivotPoint;

			while( true )
			{
				do
					left++;
				while( comparator.compare(arrData[left], a) < 0 );

				do
					right--;
				while( comparator.compare(arrData[right], a) > 0 );

				if( right < left )
					break;

				swap(arrData, left, right);
			}

			swap(arrData, left, pivotPoint);
			quickSort(arrData, iLeft, right, comparator);
			quickSort(arrData, left + 1, iRight, comparator);
		}
	}

	/**
	 * Only indexes 0..size-1 are sorted; a size of 0 makes both passes do nothing.
	 */
	static public void sort(List arrData, int size, Comparator comparator)
	{
		quickSort(arrData, 0, size - 1, comparator);
		InsertionSort(arrData, 0, size - 1, comparator);
	}

	static public void sort(List arrData, Comparator comparator)
	{
		quickSort(arrData, 0, arrData.size() - 1, comparator);
		InsertionSort(arrData, 0, arrData.size() - 1, comparator);
	}

	static public void sort(Object[] arrData, int size, Comparator comparator)
	{
		quickSort(arrData, 0, size - 1, comparator);
		InsertionSort(arrData, 0, size - 1, comparator);
	}

	static public void sort(Object[] arrData, Comparator comparator)
	{
		quickSort(arrData, 0, arrData.length - 1, comparator);
		InsertionSort(arrData, 0, arrData.length - 1, comparator);
	}

	private static void swap(List arrObjects, int a, int b)
	{
		Object temp = arrObjects.get(a);
		arrObjects.set(a, arrObjects.get(b));
		arrObjects.set(b, temp);
	}

	// Swap Function that directly access the array
	private static void swap(Object[] arrObjects, int a, int b)
	{
		Object temp = arrObjects[a];
		arrObjects[a] = arrObjects[b];
		arrObjects[b] = temp;
	}
}
