/*
 * Queues TextureFrames so they can be created on one thread and uploaded on the GL thread. The
 * createSprite and enqueue methods add frames from any thread under lock. uploadPending, called
 * from LoadingScreen.isLoading each frame, removes them in FIFO order and uploads each one with
 * the given GL, stopping after a time budget so frames keep drawing.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.raltavel.util.Log2;

import java.util.List;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class SpriteUploader
{
	Vector<TextureFrame> pending=new Vector<TextureFrame>();
	/**
	 * Guards pending for both the enqueue methods and uploadPending, so adds wait while an upload
	 * pass holds it.
	 */
	private final Object lock = new Object();
	
	public SpriteUploader()
	{
		
	}
	
	public SpriteAnimation createSprite(Bitmap bitmap, int width,
			int height, int frameWidth, int frameHeight, int fps, int[] frames,
			int frameDuration, boolean looping)
	{
		SpriteAnimation animation=new SpriteAnimation(null,bitmap,width,height,frameWidth,frameHeight,fps,frames,frameDuration,looping);
		enqueueAll(animation.textureFrames);
		return animation;
	}
	
	public SpriteAnimation createSprite(Bitmap bitmap, Rect bounds,
			 int frameCount, int[] frames,
			int frameDuration, boolean looping)
	{
		SpriteAnimation animation=new SpriteAnimation(bitmap,bounds,frameCount,frames,frameDuration,looping);
		enqueueAll(animation.textureFrames);
		return animation;
	}

	public void enqueue(TextureFrame frame)
	{
		synchronized (lock)
		{
			pending.add(frame);
		}
	}
	
	public void enqueue(SpriteAnimation animation)
	{
		enqueueAll(animation.textureFrames);
	}

	public void enqueueAll(List<TextureFrame> frames)
	{
		for (int i = 0; i < frames.size(); i++)
		{
			enqueue(frames.get(i));
		}
	}
	
	public void enqueueAll(TextureFrame[] frames)
	{
		for (int i = 0; i < frames.length; i++)
		{
			enqueue(frames[i]);
		}
	}
	
	/**
	 * Runs on the GL thread and returns true only when the queue is empty. At least one frame is
	 * uploaded per call while any remain, because the 400 ms check comes after each upload.
	 * Leftover frames wait for the next call.
	 */
	public boolean uploadPending(GL10 gl)
	{
	
		int total=0;
		synchronized(lock)
	{
		long start =System.currentTimeMillis();
		while (pending.isEmpty() == false)
		{
			total++;

			TextureFrame next = pending.remove(0);
			next.upload(gl);
			
			if ((System.currentTimeMillis() - start) > 400)
			{
				Log2.log("Breaking for time");
				break;
			}
		}
		if (total>0)
		Log2.log("Loaded " + total);
		return pending.isEmpty();
	}
	}
}
