/*
 * Flippable sprite that also keeps the BitmapHolder it was built from, taking that holder's bitmap
 * when constructed. copy builds the new sprite from the same holder rather than the current bitmap
 * field, duplicates the frame array and then calls copyState. Copies and mirrored siblings
 * therefore all point at one holder.
 */
package com.raltavel.RSL;

import android.graphics.Rect;

import java.io.Serializable;

public class SheetSprite extends FlippableSprite implements Serializable{
	/**
	 * withBitmap goes through copy, so a sprite with a swapped bitmap still refers to the original
	 * holder here.
	 */
	BitmapHolder source;
	
	public SheetSprite(
		BitmapHolder bmp,
		int width,
		int height,
		int x,
		int y,
		int frameCount,
		int duration,
		boolean loop
	) {
		this(bmp,width,height,x,y,frameCount,null,duration,loop);
	}

	public SheetSprite(
		BitmapHolder bmp,
		int width,
		int height,
		int x,
		int y,
		int frameCount,
		int[] frames,
		int duration,
		boolean loop
	) {
		super(bmp.bitmap,width,height,x,y,frameCount,frames,duration,loop);
		source = bmp;
	}
	
	public SheetSprite(
		BitmapHolder bmp,
		Rect clip,
		int frameCount,
		int duration,
		boolean loop
	) {
		this(bmp,clip.width(),clip.height(),clip.left,clip.top,frameCount,null,duration,loop);
	}

	public SheetSprite(
		BitmapHolder bmp,
		Rect clip,
		int frameCount,
		int[] frames,
		int duration,
		boolean loop
	) {
		this(bmp,clip.width(),clip.height(),clip.left,clip.top,frameCount,frames,duration,loop);
	}
	
	@Override
	public BitmapSprite copy() {
		// The source holder is passed on, so a copy built after withBitmap starts from the
		// holder's bitmap, not the swapped one.
		BitmapSprite sprite = new SheetSprite(source,width,height,x,y,frameCount,null,frameDuration,looping);
		sprite.frames = new int[frames.length];
		System.arraycopy(frames,0,sprite.frames,0,frames.length);
		
		sprite.copyState(this);
		return sprite;
	}
}
