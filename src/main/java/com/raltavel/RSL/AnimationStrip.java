/*
 * Plays a frame animation: a Bitmap array plus a sequence of indices into it, stepped by update()
 * once every animationDelay calls while animating is true. draw() shows the frame named by the
 * current sequence position, and the index setters refill the countdown. Strips start paused, so
 * play() is needed before update() moves anything.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class AnimationStrip {
	public int 	animationSequenceIndex;
	public int	frameWidth;
	public int	frameHeight;
	public int	animationDelay;
	/**
	 * Counts down from animationDelay; when it reaches zero update() advances one sequence
	 * position and refills it.
	 */
	public int 	animationDelayCounter;
	public boolean animating;
	public boolean looping;
	public Bitmap [] frames;
	public int [] animationSequence;
		
	public AnimationStrip(Bitmap _bmp, int _frameWidth, int _frameHeight, int _startX, int _startY, int _numFrames, int[] _animationSequence, int _animationDelay, boolean _looping)
	{
		frames = RSLUtilities.createBmpArray(_bmp, RSLUtilities.newXYWH(_startX,_startY,_frameWidth,_frameHeight), _numFrames);
		frameWidth = _frameWidth;
		frameHeight = _frameHeight;
		animationSequence = _animationSequence;
		// A null sequence means each frame once in order, e.g. 4 frames gives 0,1,2,3.
		if (animationSequence == null)
		{
			animationSequence = new int[_numFrames];
			for (int i = 0; i < animationSequence.length; i++)
				animationSequence[i] = i;
		}
			
		animationDelay = _animationDelay;
		animationDelayCounter = animationDelay;
		// If true this animation will loop when it reaches the end.
		looping = _looping;
	}
	
	public AnimationStrip(Bitmap [] _frames, int [] _animationSequence, int _animationDelay, boolean _looping)
	{
		// will use the bitmap array _frames.
		frames = _frames;
		animationSequence = _animationSequence;
		animationDelay = _animationDelay;
		looping = _looping;
		// Size is taken from the first frame, so the array must hold at least one bitmap.
		frameWidth = frames[0].getWidth();
		frameHeight = frames[0].getHeight();
	}
	
	public AnimationStrip cloneAnimation() {
		// Shares the frame bitmaps but copies the animation sequence.
		AnimationStrip awr = new AnimationStrip(frames, animationSequence, animationDelay, looping);
		// Copying the sequence lets the clone's entries change without touching this strip's; the
		// frames array stays shared.
		awr.animationSequence = new int[this.animationSequence.length];
		System.arraycopy(this.animationSequence, 0, awr.animationSequence, 0, this.animationSequence.length);
		return awr;
	}
	
	public AnimationStrip cloneAnimation(Bitmap [] _bmpArray) {
		// may wish to provide a new bitmap..
		AnimationStrip ra = cloneAnimation();
		// Width and height still come from the original frames.
		ra.frames = _bmpArray;
		return ra;
	}
	
	public boolean animateThisUpdate() {
		// True right after the position advances or is set, when the countdown has just been
		// refilled.
		return animationDelayCounter == animationDelay;
	}
	
	public void draw(Canvas c,int _x,int _y,Paint _p)
	{
		c.drawBitmap(frames[animationSequence[animationSequenceIndex]], _x, _y, _p);
	}

	public void drawFrame(Canvas c,int _x,int _y,int frame,Paint _p)
	{
		c.drawBitmap(frames[frame], _x, _y, _p);
	}
	public int getAnimationFrame() { 
		return animationSequence[animationSequenceIndex]; 
	}
	
	public int getAnimationSequenceIndex() { 
		return animationSequenceIndex; 
	}

	public boolean isFinalFrame() { 
		// if true this object just finished rendering it's last frame.
		return (animationDelayCounter == 1 && animationSequenceIndex == animationSequence.length - 1); 
	}
	
	public boolean onFinalFrame() {  
		// returns true if the object is currently rendering it's last frame.
		return animationSequenceIndex == animationSequence.length - 1;         
	}
	
	public void pause() { animating = false; }
	
	public void play() { animating = true; }
	
	public void setAnimationSequence(int [] array)
	{ 
		animationSequence = array; 
		setAnimationSequenceIndex(0);
	}
	
	public void setAnimationSequenceIndex(int i) {
		animationSequenceIndex = i;
		animationDelayCounter = animationDelay;		
	}
	
	public final void setAnimationSequenceIndexFirst()	{ setAnimationSequenceIndex(0); }
	
	public final void setAnimationSequenceIndexLast()	{ setAnimationSequenceIndex(animationSequence.length - 1); }
	 
	public void setRandomAnimationFrame() { 
		// Leaves the countdown unchanged, unlike setAnimationSequenceIndex.
		animationSequenceIndex = RSLUtilities.getRand(0, animationSequence.length - 1); 
	}
        
	public boolean update() 
	{
		// Paused strips report true and do not count down.
		if (!animating)
			return true;
		
		boolean valid = true;
		animationDelayCounter--;
		
		if (animationDelayCounter <= 0)
		{
			animationSequenceIndex++;
			animationDelayCounter = animationDelay;
					
			// Example: delay 2, sequence length 3: position 2 hits zero on its second update and
			// becomes 3, then wraps to 0 or, without looping, stays at 2 and stops.
			if (animationSequenceIndex >= animationSequence.length)
			{
				if (looping)
					animationSequenceIndex = 0;
				else
				{
					animationSequenceIndex = animationSequence.length - 1;
					animating = false;
				}
				// False tells the caller the end was reached on this call, whether it looped or
				// stopped.
				valid = false;
			}
		}
		return valid;
	}
}
