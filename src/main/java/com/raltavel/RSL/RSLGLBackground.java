/*
 * Cuts one bitmap into an inner background piece and up to four edge strips lying between an inner
 * and an outer rectangle, and draws each as a GL bitmap at its offset from the outer rectangle's
 * top-left corner. The constructor cuts the pieces and records their draw positions. The draw
 * methods can add a shared scroll offset. load passes every piece to the GL context, and with a
 * null context the pieces are not loaded until load is called with one.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Rect;

import javax.microedition.khronos.opengles.GL10;

/**
 * Built for scrollable backgrounds.
 * Supply an outerRect to tell what area of the bitmap the background covers.
 * An innerRect tells what the never changing background bounds are.  
 */

public class RSLGLBackground {	
	/**
	 * Indexes into foreground and foregroundDrawArea; a slot stays null when the outer rectangle
	 * does not reach past the inner one on that side.
	 */
	public static final int LEFT = 0, RIGHT = 1, TOP = 2, BOTTOM = 3;
	
  RSLGLBitmap background, foreground[];
  Rect backgroundDrawArea, foregroundDrawArea[];
  public RSLGLBackground(Bitmap bmp, Rect innerRect) {
  	this(null, bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), innerRect);
  }
  public RSLGLBackground(Bitmap bmp, Rect outerRect, Rect innerRect) {
  	this(null, bmp, outerRect, innerRect);
  }
  public RSLGLBackground(GL10 gl, Bitmap bmp, Rect outerRect, Rect innerRect) {
  	// The inner piece is drawn at its offset inside the outer rectangle; for example, outer
  	// (0,0,200,100) and inner (20,10,180,90) give x 20 and y 10.
  	backgroundDrawArea = RSLUtilities.newXYWH(innerRect.left - outerRect.left, innerRect.top - outerRect.top, innerRect.width(), innerRect.height());
		background = new RSLGLBitmap(gl, bmp, innerRect);
		foregroundDrawArea = new Rect[4];
		foreground = new RSLGLBitmap[4];
		// First do left side

    if (outerRect.left < innerRect.left) {
      foreground[LEFT] = new RSLGLBitmap(gl, bmp, new Rect(outerRect.left, outerRect.top, innerRect.left-1, outerRect.bottom));
      foregroundDrawArea[LEFT] = RSLUtilities.newXYWH(0, 0, foreground[LEFT].getWidth(), foreground[LEFT].getHeight());
    }
    if (outerRect.right > innerRect.right) {
      foreground[RIGHT] = new RSLGLBitmap(gl, bmp, new Rect(innerRect.right+1, outerRect.top, outerRect.right, outerRect.bottom));
      // The right strip's x is measured from the outer left edge; in the same example it is 181 -
      // 0 = 181.
      foregroundDrawArea[RIGHT] = RSLUtilities.newXYWH(innerRect.right+1-outerRect.left, 0, foreground[RIGHT].getWidth(), foreground[RIGHT].getHeight());
    }    
    if (outerRect.top < innerRect.top) {
      // Top and bottom strips span the whole outer width, so they cover the corner areas that the
      // left and right strips also cover.
      foreground[TOP] = new RSLGLBitmap(gl, bmp, new Rect(outerRect.left, outerRect.top, outerRect.right, innerRect.top-1));
      foregroundDrawArea[TOP] = RSLUtilities.newXYWH(0, 0, foreground[TOP].getWidth(), foreground[TOP].getHeight());
    }
    if (outerRect.bottom > innerRect.bottom) {
      foreground[BOTTOM] = new RSLGLBitmap(gl, bmp, new Rect(outerRect.left, innerRect.bottom+1, outerRect.right, outerRect.bottom));
      foregroundDrawArea[BOTTOM] = RSLUtilities.newXYWH(0, innerRect.bottom+1-outerRect.top, foreground[BOTTOM].getWidth(), foreground[BOTTOM].getHeight());
    }
    load(gl);
	}
	public void drawBackground(GL10 gl) {
		background.draw(gl, backgroundDrawArea.left, backgroundDrawArea.top, 0.0f);
	}
	public void drawBackground(GL10 gl, int xPos, int yPos) {
		background.draw(gl, backgroundDrawArea.left+xPos, backgroundDrawArea.top+yPos, 0.0f);
	}
	public void drawForeground(GL10 gl) {
	  for (int i=0; i<foreground.length; i++) {
	    if (foreground[i] != null) {
	      foreground[i].draw(gl, foregroundDrawArea[i].left, foregroundDrawArea[i].top, 0);
	    }
	  }
	}	
	/**
	 * Adds the same xPos and yPos to every strip that drawBackground adds to the inner piece, so
	 * all pieces scroll together.
	 */
	public void drawForeground(GL10 gl, int xPos, int yPos) {
    for (int i=0; i<foreground.length; i++) {
      if (foreground[i] != null) {
        foreground[i].draw(gl, foregroundDrawArea[i].left+xPos, foregroundDrawArea[i].top+yPos, 0);
      }
    }
	}
	public void load(GL10 gl) {
		if (gl != null) {
			background.load(gl);
			for (int i=0; i<foreground.length; i++) {
			  if (foreground[i] != null) {
			    foreground[i].load(gl);
			  }
			}
		}
	}
}
