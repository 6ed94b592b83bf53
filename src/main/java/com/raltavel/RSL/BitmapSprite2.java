/*
 * Builds rotating sprites whose frames come from a region of a BitmapHolder's bitmap, and keeps
 * the holder so copies can reuse it. Each constructor describes the region by size and offset, by
 * a Rect, or as the whole bitmap, and ends in the superclass constructor with holder.bitmap.
 */
package com.raltavel.RSL;

import android.graphics.Rect;

import java.io.Serializable;

public class BitmapSprite2 extends RotatingSprite implements Serializable {
	protected float originX,originY;
	BitmapHolder holder;
	public BitmapSprite2(BitmapHolder holder,int width,int height,int left,int top,int delay,int duration,boolean repeat) {
		this(holder,width,height,left,top,delay,null,duration,repeat);
	}
	
	public BitmapSprite2(BitmapHolder holder, int width, int height, int left, int top, int delay, int[] frames, int duration, boolean repeat) {
		super(holder.bitmap,width,height,left,top,delay,frames,duration,repeat);
		this.holder=holder;
	}
	
	/**
	 * Uses the full bitmap as the region, starting at offset 0,0.
	 */
	public BitmapSprite2(BitmapHolder holder,int delay,int[] frames,int duration,boolean repeat) {
		this(holder,holder.bitmap.getWidth(), holder.bitmap.getHeight(),0, 0, delay,frames,duration,repeat);
	}

	/**
	 * Passes 1 as the delay and no frame list.
	 */
	public BitmapSprite2(BitmapHolder holder,Rect r, int frameDelay,boolean repeat) {
		this(holder,r,1,null,frameDelay,repeat);
	}
	
	public BitmapSprite2(BitmapHolder holder,Rect r, int delay,int frameDelay,boolean repeat) {
		this(holder,r,delay,null,frameDelay,repeat);
	}
	
	public BitmapSprite2(BitmapHolder holder,Rect r, int delay, int[] frames, int frameDelay, boolean repeat) {
		super(holder.bitmap,r.width(),r.height(),r.left,r.top,delay,frames,frameDelay,repeat);
		this.holder=holder;
	}

	@Override
	public BitmapSprite copy() {
		BitmapSprite2 result=new BitmapSprite2(holder,width,height,x,y,frameCount,null,frameDuration,looping);
		// The copy gets its own frames array, so reordering one sprite's frames leaves the other
		// unchanged, while the holder stays shared.
		result.frames=new int[frames.length];
		System.arraycopy(frames,0,result.frames,0,frames.length);
		result.copyState(this);
		return result;
	}
	
}
