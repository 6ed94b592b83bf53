package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * An animation whose frames are bitmaps cut from a source bitmap
 */
public class BitmapSequence extends Animation
{
    //the frame bitmaps
    protected Bitmap[] frameBitmaps;
    /**
     * Always frameBitmaps[frames[frameIndex]]; any code that moves frameIndex must refresh it, or
     * draw and getPixel show the old frame.
     */
    private Bitmap currentBitmap;

    /**
     * @param src the bitmap to cut from
     * @param srcX the distance to held bitmap from the left eg if srcX=42 then the displayed bitmap/animation
     * will be rendered from 42 pixels from the left of the held bitmap
     */
    public BitmapSequence(Bitmap src, int dw, int dh, int srcX, int srcY, int totalFrames, int[]
            loop, int defaultFrameWait, boolean looping)
    {
        super(dw, dh, loop, defaultFrameWait, looping);
        // Each frame is a dw by dh cut starting at (srcX, srcY), and totalFrames cuts are
        // requested.
        frameBitmaps = GraphicsUtils.sliceBitmap(src, GraphicsUtils.rectFromSize(srcX, srcY, dw, dh),
            totalFrames);

        //create a default loop?
        if (frames == null)
        {
            // Only used when no loop sequence is set: play every cut frame once in order, e.g.
            // totalFrames 4 gives 0,1,2,3.
            frames = new int[totalFrames];

            for (int i = 0; i < frames.length; i++)
            {
                frames[i] = i;
            }
        }

        // The count comes from the cuts actually returned, not from totalFrames, and every loop
        // entry must be below it.
        frameCount = frameBitmaps.length;
        currentBitmap = frameBitmaps[frames[frameIndex]];
    }

    public BitmapSequence(final Bitmap source, final Rect area, int totalFrames, int[] loop, int
            defaultFrameWait, boolean looping)
    {
        this(source, area.width(), area.height(), area.left, area.top, totalFrames, loop,
            defaultFrameWait,looping);
    }

    //used to create copies from already cut frames
    public BitmapSequence(Bitmap[] bitmap, int[] loop, int defaultFrameWait, boolean looping)
    {
        // A null array gives a 0 by 0 sequence, otherwise the size comes from the first bitmap; an
        // empty array throws here.
        super(bitmap == null ? 0 : bitmap[0].getWidth(), bitmap == null ? 0 : bitmap[0].getHeight(), loop,
            defaultFrameWait,looping);

        // With null nothing is assigned, so currentBitmap stays null and getPixels copies nothing.
        if (bitmap != null)
        {
            setFrames(bitmap);
        }
    }

    /**
     * @param x
     * @param y
     * @return the pixel of the current bitmap
     */
    @Override
    public int getPixel(int x, int y)
    {
        return currentBitmap.getPixel(x, y);
    }

    /**
     * frames maps play position to bitmap index, so the lookup goes through frames rather than
     * using frameIndex directly.
     */
    @Override
    public void onFrameChanged()
    {
        currentBitmap = frameBitmaps[frames[frameIndex]];
    }

    /**
     * Copy the pixels of the current bitmap into the given array
     * @param pixels
     */
    @Override
    public void getPixels(int[] pixels)
    {
        if (currentBitmap != null)
        {
            // The stride is width, so pixels must hold at least width * height ints.
            currentBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        }
    }


    /**
     *
     * @param currentFrame
     */
    @Override
    public void setFrame(int currentFrame)
    {
        // super.setFrame must run first so the lookup sees the new frameIndex.
        super.setFrame(currentFrame);
        currentBitmap = getCurrentBitmap();
    }


    /**
     * Draw the bitmap of the given frame
     * @param frameNumber
     * @param x location
     * @param y location
     * @param p
     * @param g
     */
    @Override
    public void drawWithAlign(Canvas g, int x, int y, int frameNumber, Paint p)
    {
        // frameNumber indexes frameBitmaps directly and bypasses the loop order and the current
        // frame.
        g.drawBitmap(frameBitmaps[frameNumber], x, y, p);
    }

    /**
     * Render the clip in its current state
     */
    @Override
    public void draw(Canvas g, int x, int y, Paint p)
    {
        g.drawBitmap(currentBitmap, x, y, p);
    }

    /**
     * Copy the frames and state of another sequence
     * @param src
     */
    @Override
    public void copyFrom(Animation src)
    {
        // src must be a BitmapSequence, or this cast throws.
        BitmapSequence seq = (BitmapSequence) src;
        // setFrames resets frameIndex to 0, so it runs before super.copyFrom. The bitmap array is
        // shared with src, not duplicated.
        setFrames(seq.frameBitmaps);

        super.copyFrom(src);
    }

    /**
     *
     * @param src
     */
    public void setFrames(Bitmap[] src)
    {
        // The array is kept as given, so every holder of it sees reset() recycle its bitmaps.
        frameBitmaps = src;

        if (frameBitmaps == null)
        {
            currentBitmap = null;
            frames = null;
            frameCount = 0;
        }
        else
        {
            // All frames are taken to share the first bitmap's size; an empty array throws here.
            width = frameBitmaps[0].getWidth();
            height = frameBitmaps[0].getHeight();
            // Integer halves, e.g. width 15 gives halfWidth 7.
            halfWidth = width/2;
            halfHeight = height/2;

            frameCount = frameBitmaps.length;

            // An existing loop is kept, so its entries must still be valid indexes into the new
            // array.
            if (frames == null)
            {
                frames = new int[frameBitmaps.length];

                for (int i = 0; i < frames.length; i++)
                {
                    frames[i] = i;
                }
            }

            // New frames always restart at play position 0.
            frameIndex = 0;
            currentBitmap = frameBitmaps[frames[frameIndex]];
        }
    }


    public Bitmap getCurrentBitmap()
    {
        return frameBitmaps[frames[frameIndex]];
    }


    /**
     * Create a copy of this clip with the specified bmFrames
     * @param bitmapFrames
     * @return
     */
    public BitmapSequence cloneWithFrames(Bitmap[] bitmapFrames)
    {
        // The copy first shares this sequence's bitmaps, then setFrames swaps in the given ones
        // and keeps the copied loop.
        BitmapSequence clone = (BitmapSequence) copy();
        clone.setFrames(bitmapFrames);

        return clone;
    }



    @Override
    public void setFrameDuration (int frameTicks)
    {
        // Only the duration changes; frameTicks keeps its current count.
        frameDuration = frameTicks;
    }



    /**
     * copy() and copyFrom() share this bitmap array, so this recycles their frames too and nulls
     * the shared entries.
     */
    @Override
    public void reset()
    {
        //if no bitmaps then there is nothing to recycle
        int numberOfFrames= frameBitmaps == null ? 0 : frameBitmaps.length;

        for (int i = 0; i < numberOfFrames; i++)
        {
            if (frameBitmaps[i] != null)
            {
                frameBitmaps[i].recycle();
                frameBitmaps[i] = null;
            }
        }
    }

    public Bitmap[] getFrames()
    {
        return this.frameBitmaps;
    }

    @Override
    public Animation copy()
    {
        // Passing frameBitmaps shares them with the clone; only the loop order is duplicated
        // below.
        BitmapSequence clone = new BitmapSequence(frameBitmaps, frames, frameDuration,looping);

        //so copy our sequence
        clone.frames = new int[frames.length];
        // The clone gets its own loop array, so reordering one, as prepareMirror does, leaves the
        // other alone.
        System.arraycopy(frames, 0, clone.frames, 0, frames.length);

        return clone;
    }



    @Override
    public boolean isAtFrameStart()
    {
        return frameTicks == frameDuration;
    }

    @Override
    public int getFrameDuration()
    {
        return frameDuration ;
    }

    @Override
    public final int getWidth ()
    {
        return width;
    }

    @Override
    public final int getHeight ()
    {
        return height;
    }


}
