/*
 * Cuts a horizontal strip of equal-sized frames from a bitmap. Each TextureFrame is built from a
 * rectangle that starts at bounds and moves one frame width to the right each time.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Rect;

import javax.microedition.khronos.opengles.GL10;

public class FrameSplitter {
	public static TextureFrame[] splitFrames(GL10 gl, Bitmap bmp, Rect bounds,
			int numFrames) {
		return splitFrames(gl, bmp, bounds, numFrames, false, false);
	}

	public static TextureFrame[] splitFrames(GL10 gl, Bitmap bmp, Rect bounds,
			int numFrames, boolean autoRotate, boolean pixelPerfect) {
		TextureFrame[] frames = new TextureFrame[numFrames];
		// The rectangle is a copy, so moving it does not change the caller's bounds.
		Rect r = new Rect(bounds);

		for (int i = 0; i < numFrames; i++) {
			frames[i] = new TextureFrame(gl, bmp, r, autoRotate, pixelPerfect);
			// With bounds (0,0,32,32) and 3 frames, the frame lefts are 0, 32 and 64.
			r.set(r.left + bounds.width(), r.top, r.right + bounds.width(),
					r.bottom);
		}
		return frames;
	}
}
