/*
 * Extends BitmapSequence so that each frame is drawn rotated by angle degrees about the frame
 * centre. advance() first adds spinSpeed to the angle and then lets the base class step the
 * frames, so a spinning animation turns by a fixed amount per tick. copy() and copyFrom() carry
 * the angle and spin speed along with the frame state.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class RotatingAnimation extends BitmapSequence {

	protected float angle;
	protected float spinSpeed;

	public RotatingAnimation(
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

	public RotatingAnimation(
			Bitmap bmp,
			Rect clip,
			int frameCount,
			int[] sequence,
			int duration,
			boolean loop
	) {
		super(bmp,clip,frameCount,sequence,duration,loop);
	}

	public RotatingAnimation(Bitmap frameBitmaps[], int[] sequence, int duration, boolean loop) {
		super(frameBitmaps, sequence, duration, loop);
	}
	
	/**
	 * Keeps the angle in the 0..360 range: Java's % keeps the sign, so a negative input such as
	 * -90 gives -90 and is shifted to 270.
	 */
	public void setAngle(float i) {
		angle = i;
		angle %= 360;
		if (i < 0)
			angle += 360;
	}

	@Override
	public void draw(Canvas c, int x, int y, Paint p) {
		// The save/restore pair limits the rotation to this draw, so later drawing on the canvas
		// is not rotated.
		c.save();
		c.rotate(angle,x+halfWidth,y+halfHeight);
		super.draw(c,x,y,p);
		c.restore();
	}
	
	public void copyFrom(RotatingAnimation sprite) {
		setFrames(sprite.frameBitmaps);
		super.copyState(sprite);
		angle = sprite.angle;
		spinSpeed = sprite.spinSpeed;
	}

	@Override
	public BitmapSequence cloneWithFrames(Bitmap[] sheet) {
		BitmapSequence cloned = copy();
		cloned.setFrames(sheet);
		return cloned;
	}
	
	@Override
	public BitmapSequence copy() {
		// The clone is built with a null sequence and then given its own copy of the frames array,
		// so changing one instance's frames never affects the other.
		RotatingAnimation cloned = new RotatingAnimation(frameBitmaps,(int[]) null, frameDuration,looping);
		cloned.frames = new int[frames.length];
		System.arraycopy(frames,0,cloned.frames,0,frames.length);
		
		cloned.copyState(this);
		cloned.angle = angle;
		cloned.spinSpeed = spinSpeed;
		
		return cloned;
	}

	public void rotate(float i) {
		setAngle(angle + i);
	}

	public void setSpinSpeed(float f) {
		spinSpeed = f;
	}
	
	public float getAngle() {
		return angle;
	}
	
	public void stopSpin() {
		spinSpeed = 0;
	}

	@Override
	public boolean advance() {
		if (spinSpeed != 0)
			setAngle(angle + spinSpeed);
		// The angle changes before the frame step, and the returned value is whatever the base
		// class advance() reports.
		return super.advance();
	}
	
	public RotatingAnimation duplicate() {
		return (RotatingAnimation) this.copy();
	}
}
