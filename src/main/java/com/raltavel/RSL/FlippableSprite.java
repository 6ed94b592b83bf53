/*
 * Sprite cut from a horizontal strip of equal-width frames that can be rebuilt against a mirrored
 * copy of its sheet. withBitmap clones through copy and swaps in the new bitmap. createSibling
 * builds on that and remaps x and frame order for a sheet mirrored left to right, while
 * createFlipped remaps only y for a sheet mirrored top to bottom.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class FlippableSprite extends BitmapSprite {
	public FlippableSprite(
		Bitmap bmp,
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

	public FlippableSprite(
		Bitmap bmp,
		int width,
		int height,
		int x,
		int y,
		int frameCount,
		int[] frames,
		int duration,
		boolean loop
	) {
		super(bmp,width,height,x,y,frameCount,frames,duration,loop);
	}
	
	public FlippableSprite(
		Bitmap bmp,
		Rect clip,
		int frameCount,
		int duration,
		boolean loop
	) {
		this(bmp,clip.width(),clip.height(),clip.left,clip.top,frameCount,null,duration,loop);
	}

	public FlippableSprite(
		Bitmap bmp,
		Rect clip,
		int frameCount,
		int[] frames,
		int duration,
		boolean loop
	) {
		this(bmp,clip.width(),clip.height(),clip.left,clip.top,frameCount,frames,duration,loop);
	}

	
	@Override
	public void clipTo(Rect clip, int frame) {
		// Frame k starts k widths right of x: with x=10, width=32 and frame 2, the clip's left
		// edge moves to 74 and its top to y, keeping its size.
		clip.offsetTo(x + width*(frame),y);
	}
	
	@Override
	public BitmapSprite withBitmap(Bitmap bmp) {
		BitmapSprite sprite = copy();
		sprite.bitmap = bmp;
		return sprite;
	}

	@Override
	public BitmapSprite createSibling(Bitmap bmp) {
		BitmapSprite sprite = withBitmap(bmp);
		// Mirror the whole strip: with sheet width 256, x=16, 4 frames and width 32, x becomes
		// 256-(16+128)=112.
		sprite.x = bmp.getWidth() - (sprite.x + (sprite.frameCount*sprite.width));
		sprite.updateBounds();
		// The mirrored strip runs backwards, so index i becomes frameCount-1-i; with 4 frames,
		// 0,1,2 becomes 3,2,1.
		int[] flipped = new int[sprite.frames.length];
		for(int i = 0; i < flipped.length; i++)
			flipped[i] = sprite.frameCount - 1 - sprite.frames[i];
		sprite.frames = flipped;
		return sprite;
	}
	
	@Override
	public BitmapSprite createFlipped(Bitmap bmp) {
		BitmapSprite sprite = withBitmap(bmp);
		// Only the row moves and frame order is kept: with sheet height 256, y=32 and height 64, y
		// becomes 160.
		sprite.y = bmp.getHeight() - (sprite.y + sprite.height);
		sprite.updateBounds();
		return sprite;
	}
	
	@Override
	public BitmapSprite copy() {
		BitmapSprite sprite = new FlippableSprite(bitmap,width,height,x,y,frameCount,null,frameDuration,looping);
		// A fresh array lets createSibling rewrite the copy's frame order without changing this
		// sprite.
		sprite.frames = new int[frames.length];
		System.arraycopy(frames,0,sprite.frames,0,frames.length);
		
		sprite.copyState(this);
		return sprite;
	}
}
