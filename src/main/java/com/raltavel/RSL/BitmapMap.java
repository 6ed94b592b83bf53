/*
 * Keeps Bitmaps under string names and recycles them all at once; adding an existing name replaces
 * the entry without recycling the old bitmap.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class BitmapMap {

	private HashMap<String,Bitmap> bitmapsByName;
	
	public BitmapMap()
	{
		bitmapsByName = new HashMap<String,Bitmap>();
	}
	
	public void add(String _key,Bitmap _bmp)
	{
		bitmapsByName.put(_key,_bmp);
	}
	
	public Bitmap getBitmapByName(String _id)
	{
		return bitmapsByName.get(_id);
	}
	
	/**
	 * Recycles every stored bitmap, then empties the map so no recycled bitmap can be fetched.
	 */
	public void recycleAll() 
	{
		Collection<Bitmap> c = bitmapsByName.values();
		Iterator<Bitmap> iter = c.iterator();
		Bitmap bmp;
		while (iter.hasNext())
		{
			bmp = iter.next();
			bmp.recycle();
		}
		bitmapsByName.clear();
	}
	
}
