/*
 * Pairs a bitmap with an integer key and serializes only the key. On read, it rebuilds the bitmap
 * by decoding that key through ResourceHelper, so pixels never pass through the stream.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class BitmapHolder implements Externalizable {
	public Bitmap bitmap;
	public int bitmapKey;
	public BitmapHolder(Bitmap bmp,int key) {
	    this.bitmap=bmp;
	    this.bitmapKey=key;
	}
	public BitmapHolder() {
	}
	public void recycle() {
		bitmap.recycle();
	}
	
	@Override
	public void readExternal(ObjectInput in) throws IOException {
		bitmapKey=in.readInt();
		bitmap=ResourceHelper.decodeBitmap(this.bitmapKey);
	}
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(bitmapKey);
	}
	
}
