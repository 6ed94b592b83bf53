/*
 * Extends BitmapSprite so that the sprite is drawn rotated about the centre of its bounds by angle
 * degrees. Each constructor funnels into the main BitmapSprite constructor, and the Rect-based
 * ones take the clip's size and top-left corner as the source region. advance() adds spinSpeed to
 * the angle before the base class advance(). copy() and copyState() carry the angle and spin
 * speed, so withBitmap() returns a copy that keeps the rotation but draws from a different bitmap.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class RotatingSprite extends BitmapSprite {
	protected float angle;
	protected float spinSpeed;
	
	public RotatingSprite (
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

	public RotatingSprite (
			Bitmap bmp,
			int width,
			int height,
			int x,
			int y,
			int frameCount,
			int[] sequence,
			int duration,
			boolean loop
	) {
		super(bmp,width,height,x,y,frameCount,sequence,duration,loop);
	}

	public RotatingSprite(Bitmap bmp, Rect clip, int duration, boolean loop) {
		this(bmp, clip, 1, null, duration, loop);
	}

	public RotatingSprite (
		Bitmap bmp,
		int frameCount,
		int[] sequence,
		int duration,
		boolean loop
	) {
		// Uses the whole bitmap as the source region, starting at (0,0).
		this(bmp,bmp.getWidth(),bmp.getHeight(),0,0,frameCount,sequence,duration,loop);
	}
	
	public RotatingSprite (
		Bitmap bmp,
		Rect clip,
		int frameCount,
		int duration,
		boolean loop
	) {
		this(bmp,clip,frameCount,null,duration,loop);
	}

	public RotatingSprite (
		Bitmap bmp,
		Rect clip,
		int frameCount,
		int[] sequence,
		int duration,
		boolean loop
	) {
		super(bmp,clip.width(),clip.height(),clip.left,clip.top,frameCount,sequence,duration,loop);
	}

	/**
	 * The sign check uses the argument, so for example -30 % 360 = -30, which becomes 330.
	 */
	public void setAngle(float angle) {
		this.angle = angle % 360;
		
		if (angle < 0)
			this.angle += 360;
	}
	
	@Override
	public void draw(Canvas c, int x, int y, Paint p) {
		c.save();
		// The pivot is the centre of bounds shifted by the draw position.
		c.rotate(angle, bounds.width()/2 + x, bounds.height()/2 + y);
		super.draw(c, x, y, p);
		c.restore();
	}
	
	@Override
	public void clipTo(Rect clip, int frame) {
		// Frames are laid out left to right from (x,y), each width pixels wide; with x 0 and width
		// 32, frame 2 starts at left 64.
		clip.offsetTo(x + width*(frame),y);
	}
	
	@Override
	public void copyFrom(BitmapSprite sprite) {
		RotatingSprite rotating = (RotatingSprite) sprite;
		
		super.copyFrom(sprite);
	}
	
	@Override
	public BitmapSprite withBitmap(Bitmap bmp) {
		BitmapSprite sprite = copy();
		sprite.bitmap = bmp;
		return sprite;
	}

	public void rotate(float i) {
		setAngle(angle + i);
	}

	@Override
	public void copyState(Animation sprite) {
		// The casts throw ClassCastException when the argument is not a RotatingSprite.
		super.copyState((RotatingSprite) sprite);
		angle = ((RotatingSprite) sprite).angle;
		spinSpeed = ((RotatingSprite) sprite).spinSpeed;
	}

	public void setSpinSpeed(float i) {
		spinSpeed = i;
	}
	
	public RotatingSprite withBitmapAs(Bitmap bmp) {
		return (RotatingSprite) withBitmap(bmp);
	}
	
	@Override
	public BitmapSprite copy() {
		// The sequence is passed as null and the frames array is copied separately, so the two
		// instances do not share it.
		BitmapSprite sprite = new RotatingSprite(bitmap,width,height,x,y,frameCount,null,frameDuration,looping);
		sprite.frames = new int[frames.length];
		System.arraycopy(frames,0,sprite.frames,0,frames.length);
		
		// This dispatches to the overridden copyState(), which also copies the angle and spin
		// speed.
		sprite.copyState(this);
		return sprite;
	}

	@Override
	public boolean advance() {
		if (spinSpeed != 0)
			setAngle(angle + spinSpeed);
		return super.advance();
	}
	
	public RotatingSprite duplicate() {
		return (RotatingSprite) this.copy();
	}

	public void stopSpin() {
		this.spinSpeed = 0;
	}
	
}
