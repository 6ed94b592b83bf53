/*
 * Maps string keys to bitmaps; recycleAll recycles each stored bitmap, then empties the map, so
 * bitmaps fetched earlier are left recycled.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;

import java.util.HashMap;

public class BitmapCache {
	private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	
	public Bitmap getBitmap(String key) {
		return bitmaps.get(key);
	}
	
	public void putBitmap(String key, Bitmap bmp) {
		bitmaps.put(key, bmp);
	}
	
	public void recycleAll() {
		for(Bitmap b : bitmaps.values())
			b.recycle();
		bitmaps.clear();
	}
}
