/*
 * Cuts numFrames equal frames from one row of a bitmap into GL bitmaps, moving one rect width
 * right per frame.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Rect;

import javax.microedition.khronos.opengles.GL10;

public class RSLGLUtils {
	
	public static RSLGLBitmap[] createGLBmpArray(GL10 gl, Bitmap rsBmp, Rect rect, int numFrames){
		return createGLBmpArray(gl, rsBmp, rect, numFrames, false, false);
	}
	
	public static RSLGLBitmap[] createGLBmpArray(GL10 gl, Bitmap rsBmp, Rect rect, int numFrames, boolean useAlpha, boolean useMipMaps){
		RSLGLBitmap[] texArray = new RSLGLBitmap[numFrames];
		// Copying the rect keeps the caller's rect unchanged and its width fixed as the step size.
		Rect tgtRect = new Rect(rect);
		for(int sf = 0; sf < numFrames; sf++){
			texArray[sf] = new RSLGLBitmap(gl, rsBmp, tgtRect, useAlpha, useMipMaps);
			// For rect (0,0,32,32) and three frames, the lefts are 0, 32 and 64.
			tgtRect.set(tgtRect.left + rect.width(), tgtRect.top, tgtRect.right + rect.width(), tgtRect.bottom);
		}
		return texArray;	
	}
}
