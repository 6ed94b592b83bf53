package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.List;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class RSLGLLoader
{
	Vector<RSLGLBitmap> bitmapsToLoad = new Vector<RSLGLBitmap>();
	private final Object lock = new Object();

	public RSLGLLoader() { }
	
	/**
	 * Add a bitmap to the loader
	 * @param bitmap
	 */
	public void add(RSLGLBitmap bitmap) 
	{
		// Guard the queue, since bitmaps may be added from another thread.
		synchronized(lock) {
			bitmapsToLoad.add(bitmap);
		}
	}
	
	/**
	 * Add an animation to the loader
	 * @param anim
	 */
	public void add(RSLGLSpriteAnimation anim) 
	{
		add(anim.textures);
	}
	
	/**
	 * Add a collection of bitmaps to the loader
	 * @param toAdd
	 */
	public void add(List<RSLGLBitmap> toAdd) 
	{
		for(int i = 0; i < toAdd.size(); i++) {
			add(toAdd.get(i));
		}
	}
	
	/**
	 * Add an array of bitmaps to the loader
	 * @param toAdd
	 */
	public void add(RSLGLBitmap[] toAdd) 
	{
		for(int i = 0; i < toAdd.length; i++) {
			add(toAdd[i]);
		}
	}
	
	public RSLGLSpriteAnimation addAnimation(Bitmap bitmap, int startX, int startY, int width, int height, int frames, int[] speeds, int numLoops, boolean playReverse) 
	{
		RSLGLSpriteAnimation newAnimation = new RSLGLSpriteAnimation(null, bitmap, startX, startY, width, height, frames, speeds, numLoops, playReverse);
		add(newAnimation.textures);
		return newAnimation;
	}
	
	/**
	 * Create a new animation out of a bitmap, then add it to the loader.
	 * @param bitmap
	 * @param area
	 * @param frames
	 * @param speeds
	 * @param numLoops
	 * @param playReverse
	 * @return The created animation.
	 */
	public RSLGLSpriteAnimation addAnimation(Bitmap bitmap, Rect area, int frames, int[] speeds, int numLoops, boolean playReverse) 
	{
		RSLGLSpriteAnimation newAnimation = new RSLGLSpriteAnimation(bitmap, area, frames, speeds, numLoops, playReverse);
		add(newAnimation.textures);
		return newAnimation;
	}
	
	public boolean load(GL10 gl) 
	{
		// Hold the lock while loading so the queue isn't changed by another thread meanwhile.
		synchronized(lock) {
			final long startTime = System.currentTimeMillis();
			int i = 0;
			
			// Keep loading till we have none left.
			while(!bitmapsToLoad.isEmpty()) {
				i++;
				bitmapsToLoad.remove(0).load(gl);
				
				// However, if loading them is taking too long (over 400ms), break out of the loop. 
				if(System.currentTimeMillis() - startTime > 400) {
					RSLDebug.println("Breaking for time");
					break;
				}
			}
			// For debugging
			if(i > 0) RSLDebug.println("Loaded " + i);
			
			// Check if we have loaded everything
			return bitmapsToLoad.isEmpty();
		}
	}
}
