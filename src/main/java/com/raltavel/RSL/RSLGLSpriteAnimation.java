/*
 * Plays a frame animation in which each frame is its own GL bitmap, picked through the animation
 * sequence at the current sequence index. Frames are either cut from one sheet along a rectangle
 * or taken from a ready array. The superclass gets a null bitmap and tracks frame size, start
 * position, sequence, delay and looping. Drawing copies this animation's scale and rotation onto
 * the current frame before drawing it, except in draw mode 1.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Rect;

import javax.microedition.khronos.opengles.GL10;

public class RSLGLSpriteAnimation extends Animation {
	public RSLGLBitmap[] textures;
	public float rotationAngle;
	public float scaleX = 1;
	public float scaleY = 1;
	
	public RSLGLSpriteAnimation(Bitmap rsBmp, int width, int height, int startC, int startR, int numFrames, int[] animationSequence, int delay, boolean looped) {
		this(null, rsBmp, width, height, startC, startR, numFrames, animationSequence, delay, looped);
	}

	public RSLGLSpriteAnimation(Bitmap rsBmp, Rect rect, int numFrames, int[] animationSequence, int delay, boolean looped) {
		this(null, rsBmp, rect.width(), rect.height(), rect.left, rect.top, numFrames, animationSequence, delay, looped);
	}
	
	public RSLGLSpriteAnimation(GL10 gl, Bitmap rsBmp, int width, int height, int startC, int startR, int numFrames, int[] animationSequence, int delay, boolean looped) {
		this(gl, rsBmp, RSLUtilities.newXYWH(startC, startR, width, height), numFrames, animationSequence, delay, looped);
	}
	
	public RSLGLSpriteAnimation(GL10 gl, Bitmap rsBmp, Rect rect, int numFrames, int[] animationSequence, int delay, boolean looped) {
		super(null, rect.width(), rect.height(), rect.left, rect.top, numFrames, animationSequence, delay, looped);
		textures = RSLGLUtils.createGLBmpArray(gl, rsBmp, rect, numFrames);
	}
	
	public RSLGLSpriteAnimation(RSLGLBitmap[] glBmp, int[] animationSequence, int delay, boolean looped) {
		// Frame size comes from the first bitmap, so an empty array throws here; the start offset
		// is 0,0.
		super(null, glBmp[0].width, glBmp[0].height, 0, 0, glBmp.length, animationSequence, delay, looped);
		textures = glBmp;
	}
	
	@Override
	public Animation cloneAnimation(){
		// The clone shares this texture array but gets its own copy of the sequence, so editing
		// one sequence leaves the other alone.
		Animation clone = new RSLGLSpriteAnimation(textures, null, animationDelay, looping);
		clone.animationSequence =  new int[animationSequence.length];
		System.arraycopy(animationSequence, 0, clone.animationSequence, 0, animationSequence.length);
		clone.copyStateFrom(this);
		return clone;
	}
	
	@Override
	public Animation cloneAnimation(Bitmap rsBmp){
		// Always throws, because these frames are GL bitmaps rather than a sheet bitmap.
		throw new NullPointerException("Cannot use a bmp to clone a RSLGLSpriteAnimation");	
	}
	
	public RSLGLSpriteAnimation cloneAnimation(RSLGLBitmap[] glBmp){
		// The cast holds because the no-argument clone builds this class; the new array must have
		// an entry for every value in the sequence.
		RSLGLSpriteAnimation clone = (RSLGLSpriteAnimation)cloneAnimation();
		clone.textures = glBmp;
		return clone;
	}
	
	public void draw(GL10 gl, float x, float y, float z){	
		// The sequence entry is the texture index: with sequence {0,2,1} at index 1, textures[2]
		// is drawn.
		RSLGLBitmap srcBmp = textures[animationSequence[animationSequenceIndex]];
		// draw mode 1 (GL11 extension) does not use per-bitmap scale and rotation
		if(RSLMainApp.glDrawMode != 1){
			srcBmp.scaleTo2D(scaleX, scaleY);
			srcBmp.rotateTo2D(rotationAngle);
		}
		srcBmp.draw(gl, x, y, z);
	}
	
	public void draw(GL10 gl, float x, float y, float z, int alpha){	 
		 // Alpha 0 to 255 becomes 0 to 1; afterwards the colour goes back to opaque white so later
		 // draws are not faded.
		 gl.glColor4f(1.0f, 1.0f, 1.0f, alpha/255f);
		 draw(gl, x, y, z);
		 gl.glColor4f(1.0f,1.0f,1.0f,1.0f); 
	}
	
	public void draw(GL10 gl, int x, int y){
		RSLGLBitmap srcBmp = textures[animationSequence[animationSequenceIndex]];
		if(RSLMainApp.glDrawMode != 1){
			srcBmp.scaleTo2D(scaleX, scaleY);
			srcBmp.rotateTo2D(rotationAngle);
		}
		srcBmp.draw(gl, x, y, 0.0f);
	}
	
	public void drawAligned(GL10 gl, float x, float y, float z, int alignment){
		float drawX, drawY;
		// Bit 2 puts the right edge at x and bit 1 puts the left edge at x; with neither bit set
		// the frame is centred. Example: width 32, x 100, alignment 0 draws at 84. Bits 8 and 4 do
		// the same vertically.
		drawX  = ((alignment & 2) == 2   ? x - getWidth() : ((alignment & 1) == 0 ? x - getWidth()/2 : x));
		drawY= ((alignment & 8) == 8 ? y - getHeight(): ((alignment & 4) == 0 ? y - getHeight()/2: y));
		draw(gl, drawX, drawY, z);
	}
	
	/**
	* Draws the current frame at the given position using alignment flags
	*/
	public void drawAligned(GL10 gl, int x, int y, int alignment){
		drawAligned(gl, x, y, 0.0f, alignment);
	}

	public int getOriginalClipLeft() {
		return textures[0].clip.left;
	}

	public int getOriginalClipTop() {
		return textures[0].clip.top;
	}
	
	public void load(GL10 gl){
		for(int sf = 0; sf < textures.length; sf++)
			textures[sf].load(gl);
	}
	
	public void rotateBy2D(float angle){
		rotationAngle += angle;
	}
	
	public void rotateTo2D(float angle){
		rotationAngle = angle;
	}
	
	/**
	 * Adds to the scale rather than multiplying it: a scale of 1 plus 0.5 becomes 1.5.
	 */
	public void scaleBy2D(float scaleX, float scaleY){
		this.scaleX += scaleX;
		this.scaleY += scaleY;
	}
	
	public void scaleTo2D(float scaleX, float scaleY){
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
	
	@Override
	public void setClip(Rect tgtRect, int frm){
		// Moves the rectangle to frame frm of a horizontal strip and keeps its size: startX 10,
		// frameWidth 32 and frm 2 give left 74.
		tgtRect.set(startX + frameWidth*frm, startY, startX + frameWidth*frm + tgtRect.width(), startY + tgtRect.height());
	}
}
