package com.raltavel.util;

import java.util.Comparator;
import java.util.List;

public class Sorting {
    
    private static void swap(List list, int a, int b) {
        Object t = list.get(a);
        list.set(a, list.get(b));
        list.set(b, t);
    }

    /**
     * This is a generic version of C.A.R Hoare's Quick Sort 
     * algorithm.  This will handle arrays that are already
     * sorted, and arrays with duplicate keys.<BR>
     *
     * If you think of a one dimensional array as going from
     * the lowest index on the left to the highest index on the right
     * then the parameters to this function are lowest index or
     * left and highest index or right.  The first time you call
     * this function it will be with the parameters 0, list.size() - 1.
     *
     * @param list - a List to be sorted.
     * @param left - the index of the leftmost value to be sorted.
     * @param right - the index of the rightmost value to be sorted.
     */        
    public static void quickSort(List list, int left, int right, Comparator ckc) {
        if (right-left > 7) { // quicksort it
            int pivotIndex = (left+right)/2; // pick something, middle is arbitrary
            // put lowest in left
            if (ckc.compare(list.get(left), list.get(pivotIndex)) > 0) swap(list, left, pivotIndex);
            // put lowest in right
            if (ckc.compare(list.get(left), list.get(right))      > 0) swap(list, left, right);
            // put middle in pivot
            if (ckc.compare(list.get(pivotIndex), list.get(right)) > 0) swap(list, pivotIndex, right);
            // use median as a pivot
            swap(list, pivotIndex, right-1);
            Object pivotValue = list.get(right-1);
            // search from outside in for out-of-place items, and switch them
            int i = left; int j = right-1;
            while (true) {
                while(ckc.compare(list.get(++i), pivotValue) < 0) ;
                while(ckc.compare(list.get(--j), pivotValue) > 0) ;
                if (j < i) break;
                swap(list, i, j);                
            }
            swap(list, i, right-1); // put pivot back
            quickSort(list, left,  j, ckc); // sort left half
            quickSort(list, i+1, right, ckc); // sort the right half
        }
    }

    /** Sorts the first count entities in the array, inclusive.
     *  Extra excitement if count is > array length.
     */
    public static void sortPrefix(List list, int count, Comparator ckc) {
        Sorting.quickSort(list,0,count-1,ckc);
        Sorting.insertionSort(list,0,count-1,ckc);
    }

    public static void sort(List array, Comparator ckc) {
        Sorting.quickSort(array,0,array.size()-1,ckc);
        Sorting.insertionSort(array,0,array.size()-1,ckc);
    }

    private static void swap(Object[] list, int a, int b) {
        Object t = list[a];
        list[a] = list[b];
        list[b] = t;
    }

    /**
     * This is a generic version of C.A.R Hoare's Quick Sort 
     * algorithm.  This will handle arrays that are already
     * sorted, and arrays with duplicate keys.<BR>
     *
     * If you think of a one dimensional array as going from
     * the lowest index on the left to the highest index on the right
     * then the parameters to this function are lowest index or
     * left and highest index or right.  The first time you call
     * this function it will be with the parameters 0, list.length - 1.
     *
     * @param list - a Object[] to be sorted.
     * @param left - the index of the leftmost value to be sorted.
     * @param right - the index of the rightmost value to be sorted.
     */        
    public static void quickSort(Object[] list, int left, int right, Comparator ckc) {
        if (right-left > 4) { // quicksort it
            int pivotIndex = (left+right)/2; // pick something, middle is arbitrary
            // put lowest in left
            if (ckc.compare(list[left], list[pivotIndex]) > 0) swap(list, left, pivotIndex);
            // put lowest in right
            if (ckc.compare(list[left], list[right])      > 0) swap(list, left, right);
            // put middle in pivot
            if (ckc.compare(list[pivotIndex], list[right]) > 0) swap(list, pivotIndex, right);
            // use median as a pivot
            swap(list, pivotIndex, right-1);
            Object pivotValue = list[right-1];
            // search from outside in for out-of-place items, and switch them
            int i = left; int j = right-1;
            while (true) {
                while(ckc.compare(list[++i], pivotValue) < 0) ;
                while(ckc.compare(list[--j], pivotValue) > 0) ;
                if (j < i) break;
                swap(list, i, j);                
            }
            swap(list, i, right-1); // put pivot back
            quickSort(list, left,  j, ckc); // sort left half
            quickSort(list, i+1, right, ckc); // sort the right half
        }
    }

    /** Sorts the first count entities in the array, inclusive.
     *  Extra excitement if count is > array length.
     */
    public static void sortPrefix(Object[] array, int count, Comparator ckc) {
        Sorting.quickSort(array,0,count-1,ckc);
        Sorting.insertionSort(array,0,count-1,ckc);
    }

    public static void sort(Object[] array, Comparator ckc) {
        Sorting.quickSort(array,0,array.length-1,ckc);
        Sorting.insertionSort(array,0,array.length-1,ckc);
    }

    /** For quickSort - finishes up the small amounts of out-of-place entities
     * that remain after it's done it's job.
     */
    public static void insertionSort(List list, int left, int right, Comparator ckc) {
        for (int j = left+1; j <= right; j++) {
            Object key = list.get(j);
            int i = j-1;
            while ((i >= left) && (ckc.compare(list.get(i), key) > 0)) {
                list.set(i+1, list.get(i--));
            }
            list.set(i+1, key);
        }
    }

    /** For quickSort - finishes up the small amounts of out-of-place entities
     * that remain after it's done it's job.
     */
    public static void insertionSort(Object[] list, int left, int right, Comparator ckc) {
        for (int j = left+1; j <= right; j++) {
            Object key = list[j];
            int i = j-1;
            while ((i >= left) && (ckc.compare(list[i], key) > 0)) {
                list[i+1] = list[i--];
            }
            list[i+1] = key;
        }
    }

}
