package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Vector;

/**
 * Holds the frames of a page, with optional alt frames and mirrored copies of both
 */
public class PageCache
{
    public static final int MODE_PLAIN = 0;
    public static final int MODE_ALT = 1;
    public static final int MODE_MIRROR = 2;

    /**
     * frames, altFrames, mirroredFrames and mirroredAltFrames are parallel: index i in each is the
     * same page frame, and null entries keep the positions aligned.
     */
    private Vector frames = new Vector(1);
    private boolean mirrored;
    private BitmapSprite currentFrame;
    private BitmapSprite altFrame;
    private Vector altFrames;
    /**
     * Stays null until prepareMirror, which must run before mirrored selection.
     */
    private Vector mirroredFrames;
    private Vector mirroredAltFrames;
    private int currentIndex;

    Bitmap bitmap;
    Bitmap altBitmap;
    Bitmap mirroredBitmap;
    Bitmap mirroredAltBitmap;

    int defaultX;
    int defaultY;


    /** whether an alt bitmap was supplied */
    boolean hasAltBitmap;

    /** offset of the alt frames on the alt bitmap relative to the normal frames */
    int offsetX = 0;
    int offsetY = 0;

    public PageCache(Bitmap tmpFrames, int width, int height)
    {
        this(tmpFrames, null, width, height);

    }

    public PageCache(Bitmap tmpFrames, Bitmap alt, int w, int h)
    {
        this(tmpFrames, alt, w, h, 0, 0);
    }

    /**
     * altFrames exists only when an alt bitmap is given, and hasAltBitmap guards every use of it.
     * w and h are kept in defaultX and defaultY as the size used by the *Default helpers.
     */
    public PageCache(Bitmap tmpFrames, Bitmap alt, int w, int h, int offsetX, int offsetY)
    {
        this.bitmap = tmpFrames;
        this.altBitmap = alt;
        this.defaultX = w;
        this.defaultY = h;

        hasAltBitmap = altBitmap != null;

        if (hasAltBitmap)
        {
            altFrames = new Vector();
        }

        currentFrame = null;

        this.offsetX = offsetX;
        this.offsetY = offsetY;

        // The active pair starts on the plain bitmaps and is switched by setMirrored and
        // setMirroredKeepState.
        this.activeBitmap = bitmap;
        this.activeAltBitmap = this.altBitmap;
    }

    /** Select the frame at the given index (and its alt frame) */
    public BitmapSprite selectFrame(int frameNo)
    {
        // The index is stored first so a mirror switch can reselect the same slot. Null slots
        // select null, and an index out of range throws.
        currentIndex = frameNo;

        if (!mirrored)
        {
            currentFrame = (BitmapSprite) (frames.elementAt(frameNo));

            if (hasAltBitmap)
            {
                altFrame = (BitmapSprite) (altFrames.elementAt(frameNo));
            }
        }
        else
        {
            currentFrame = (BitmapSprite) (mirroredFrames.elementAt(frameNo));

            if (hasAltBitmap)
            {
                altFrame = (BitmapSprite) (mirroredAltFrames.elementAt(frameNo));
            }
        }

        return currentFrame;
    }

    /**
     * Add a frame to the cache
     * @param frameOffsetX the x location of the top left corner on the bitmap
     * @param frameOffsetY the y location of the top left corner on the bitmap
     * @param dw the width on the bitmap
     * @param dh the height on the bitmap
     * @param numberOfFrames how many frames in this BitmapSprite
     * @param msDelayPerFrame how many ms to show each frame
     * @param aLoop if a loop is not defined the default will be looping from  0 to numberOfFrames
     * @return the core frame
     * @param flipped
     */
    public BitmapSprite addFrame(int frameOffsetX, int frameOffsetY, int dw, int dh, int
            numberOfFrames, int msDelayPerFrame, int[] aLoop, boolean flipped)
    {

        // The alt frame is cut from the alt bitmap at the same place shifted by offsetX and
        // offsetY, with the same size, count and loop.
        final FlippableSprite coreFrame = new FlippableSprite(bitmap, dw, dh, frameOffsetX, frameOffsetY,
            numberOfFrames, aLoop, msDelayPerFrame, flipped);

        frames.add(coreFrame);

        if (hasAltBitmap)
        {
            FlippableSprite altFrame = new
                FlippableSprite(altBitmap, dw, dh, frameOffsetX + offsetX, frameOffsetY + offsetY,
                numberOfFrames, aLoop, msDelayPerFrame, flipped);

            altFrames.add(altFrame);
        }

        //autoselect the first frame
        if (frames.size() == 1)
        {
            // Selecting the first frame added means currentFrame is set once any real frame
            // exists.
            selectFrame(0);
        }

        return coreFrame;
    }


    /**
     * A helper method, assuming all bmFrames are the same width and height as the rest
     */
    public BitmapSprite addFrameAtDefault(int frameOffsetX, int frameOffsetY, int numberOfFrames, int
            msDelayPerFrame, int[] aLoop, boolean flipped)
    {
        return addFrame(frameOffsetX, frameOffsetY, defaultX, defaultY, numberOfFrames, msDelayPerFrame, aLoop,
            flipped);
    }

    /**
     * Append a frame next to the frame offset by the height (ie beneath it)
     */
    public BitmapSprite addFrameFrom(BitmapSprite src, int dw, int dh, int numberOfFrames, int
            msDelayPerFrame, int[] aLoop, boolean flipped)
    {
        // The new frame sits directly beneath src, e.g. src at (0, 32) with height 32 gives (0,
        // 64).
        return addFrame(src.x, src.y + src.height, dw, dh, numberOfFrames, msDelayPerFrame,
            aLoop, flipped);
    }

    public BitmapSprite addFrameFromDefault(BitmapSprite src, int numberOfFrames, int
            msDelayPerFrame, int[] aLoop, boolean flipped)
    {
        return addFrameFrom(src, defaultX, defaultY, numberOfFrames, msDelayPerFrame, aLoop, flipped);
    }


    public BitmapSprite addFramePair(BitmapSprite frame, BitmapSprite alt)
    {
        // Copies are stored, but the argument is returned, so changes to the returned sprite do
        // not reach the cache. alt must be non-null when an alt bitmap exists.
        frames.add(frame.copy());

        if (hasAltBitmap)
        {
            altFrames.add(alt.copy());
        }

        if (frames.size() == 1)
        {
            selectFrame(0); //autoselect the first frame
        }

        return frame;
    }

    public void addNullFrame()
    {
        // A placeholder that keeps indexes aligned; selecting it makes currentFrame null.
        frames.add(null);

        if (hasAltBitmap)
        {
            altFrames.add(null);
        }
    }

    /**
     * Set the bitmap for every frame in the cache
     * @param tmpFrames
     */
    public void setBitmap(Bitmap tmpFrames)
    {
        // Only plain frames are repointed; alt and mirrored frames and the active bitmaps keep
        // theirs.
        bitmap = tmpFrames;

        for (int f = 0; f < frames.size(); f++)
        {
            BitmapSprite frame = (BitmapSprite) frames.elementAt(f);

            if (frame != null)
            {
                frame.bitmap = bitmap;
            }
        }
    }


    /**
     * Build the mirrored frames from the mirrored bitmaps
     * @param mirroredBitmap
     * @param mirroredAltBitmap
     */
    public void prepareMirror(Bitmap mirroredBitmap, Bitmap mirroredAltBitmap)
    {
        this.mirroredBitmap = mirroredBitmap;
        this.mirroredAltBitmap = mirroredAltBitmap;

        // Mirrors only the frames present now, so it must run after all frames are added; later
        // frames have no mirrored slot.
        mirroredFrames = new Vector(frames.size());

        if (hasAltBitmap)
        {
            mirroredAltFrames = new Vector(altFrames.size());
        }

        for (int i = 0; i < frames.size(); i++)
        {
            BitmapSprite frame = getFrame(i);
            BitmapSprite altFrame = getAltFrameAt(i);


            if (frame == null)
            {
                mirroredFrames.add(null);

                if (hasAltBitmap)
                {
                    mirroredAltFrames.add(null);
                }

                continue;
            }


            //replace bmFrames with those from the mirrored bitmap
            BitmapSprite mirroredFrame = frame.withBitmap(mirroredBitmap);


            //recalculate the drawing offset
            mirroredFrame.x = mirroredBitmap.getWidth() - (mirroredFrame.x + mirroredFrame.frameCount
                * mirroredFrame.width);

            // The strip is frameCount * width wide and is mirrored across the bitmap, e.g. width
            // 256, x 32 and 3 frames of 32 give 256 - (32 + 96) = 128. Bounds are read below, so
            // refresh them after moving x.
            mirroredFrame.updateBounds();


            BitmapSprite mirroredAltFrame = null;

            //clone the alt frame from the mirrored alt bitmap
            if (altFrame != null)
            {
                // The alt bounds copy the mirrored frame's size, shifted by the same offsetX and
                // offsetY as the plain frames.
                mirroredAltFrame = altFrame.withBitmap(this.mirroredAltBitmap);
                //align with the bounds of the mirrored frame

                mirroredAltFrame.bounds = new Rect(mirroredFrame.x + offsetX,
                        mirroredFrame.bounds.top + offsetY, (mirroredFrame.x + offsetX) +
                    mirroredFrame.bounds.width(),
                        (mirroredFrame.bounds.top + offsetY) + mirroredFrame.bounds.height());
            }


            //reverse the frame order for the mirrored frame
            int[] changeSequence = new int[mirroredFrame.frames.length];
            // Frames in the mirrored strip run in reverse, so index k becomes frameCount - 1 - k,
            // e.g. 4 frames and loop 0,1,2 give 3,2,1.
            for (int i1 = 0; i1 < changeSequence.length; i1++)
            {
                changeSequence[i1] = mirroredFrame.frameCount - 1 - mirroredFrame.frames[i1];
            }

            mirroredFrame.frames = changeSequence;
            mirroredFrames.add(mirroredFrame);


            if (hasAltBitmap)
            {
                // This writes into the alt frame's existing loop array, which must be at least as
                // long.
                System.arraycopy(changeSequence, 0, mirroredAltFrame.frames, 0, changeSequence
                    .length);
                mirroredAltFrames.add(mirroredAltFrame);
            }
        }
    }

    public void drawCurrentAt(Canvas c, int x, int y, Paint p)
    {
        currentFrame.draw(c, x, y, p);
    }


    public void drawCurrentOffset(Canvas g, int x, int y, int offset, Paint p)
    {
        currentFrame.drawWithAlign(g, x, y, offset, p);
    }

    public void drawFrameWithBitmap(Canvas c, int x, int y, int idx, int ppp, Bitmap b, Paint p)
    {
        // Reads the plain frames whatever the mirror state.
        BitmapSprite frame = (BitmapSprite) frames.elementAt(idx);
        frame.drawAtBitmap(c, x, y, ppp, b, p);
    }

    public void drawFrameAt(Canvas c, int x, int y, int frameNo, int align, Paint p)
    {
        BitmapSprite frame = (BitmapSprite) (frames.elementAt(frameNo));
        frame.drawWithAlign(c, x, y, align, p);
    }

    /**
     * Switch between the normal and mirrored frames
     * @param lr
     */
    public void setMirrored(boolean lr)
    {
        // Returning early leaves the current selection and its animation untouched.
        if (mirrored == lr)
        {
            return;
        }

        mirrored = lr;

        // Unlike setMirroredKeepState, the newly selected frame keeps its own play position.
        selectFrame(currentIndex);


        if (mirrored)
        {
            this.activeBitmap = mirroredBitmap;
            this.activeAltBitmap = mirroredAltBitmap;
        }
        else
        {
            this.activeBitmap = bitmap;
            this.activeAltBitmap = altBitmap;
        }
    }

    public void applyPixels(int[] updatedFrame)
    {
        // Both write into the same array, so the alt frame's pixels replace the plain ones.
        currentFrame.getPixels(updatedFrame);

        if (hasAltBitmap)
        {
            altFrame.getPixels(updatedFrame);
        }

    }


    public BitmapSprite getCurrentFrame()
    {
        return currentFrame;
    }

    public BitmapSprite selectAndReset(int frame)
    {
        // Throws if the selected slot is a null frame.
        BitmapSprite current = selectFrame(frame);
        //ensure animated clip is reset for the first frame
        current.setFrame(0);

        if (hasAltBitmap)
        {
            altFrame.setFrame(0);
        }

        return current;
    }


    public void setMirroredBitmap(Bitmap mirroredBitmap)
    {
        this.mirroredBitmap = mirroredBitmap;

        // Needs prepareMirror to have run; mirroredFrames is null before that.
        for (int f = 0; f < mirroredFrames.size(); f++)
        {
            BitmapSprite frame = (BitmapSprite) mirroredFrames.elementAt(f);

            if (frame != null)
            {
                frame.bitmap = this.mirroredBitmap;
            }
        }
    }

    public void setBitmaps(Bitmap left, Bitmap right)
    {
        setBitmap(left);
        setMirroredBitmap(right);
    }


    public void drawAltCurrentAt(Canvas g, int x, int y, Paint p)
    {
        if (altFrame != null)
        {
            altFrame.draw(g, x, y, p);
        }
    }


    public void drawAltFrameAt(Canvas g, int x, int y, int frame, Paint p)
    {
        if (altFrame != null)
        {
            altFrame.drawWithAlign(g, x, y, frame, p);
        }
    }

    public BitmapSprite addAltFrameFrom(BitmapSprite src, int dw, int dh, int numberOfFrames, int
            msPerFrame, int[] pingPong, boolean flipped)
    {
        // x is always 0 rather than src.x, and the frame also gets an alt counterpart through
        // addFrame.
        return addFrame(0, src.y + src.height, dw, dh, numberOfFrames, msPerFrame, pingPong, flipped);
    }

    public BitmapSprite addAltFrameFromDefault(BitmapSprite src, int numberOfFrames, int
            msPerFrame, int[] pingPong, boolean flipped)
    {
        return addAltFrameFrom(src, defaultX, defaultY, numberOfFrames, msPerFrame, pingPong, flipped);
    }

    /**
     * Switch between the normal and mirrored frames, keeping the animation state
     * @param lr
     */
    public void setMirroredKeepState(boolean lr)
    {
        if (mirrored == lr)
        {
            return;
        }

        // Index and ticks are read before selectFrame replaces currentFrame.
        int currentFrame = this.currentFrame.getFrameIndex();
        int tick = this.currentFrame.frameTicks;

        mirrored = lr;

        selectFrame(currentIndex);
        this.currentFrame.setFrame(currentFrame);
        this.currentFrame.frameTicks = tick;

        if (hasAltBitmap)
        {
            altFrame.setFrame(currentFrame);
            altFrame.frameTicks = tick;
        }


        if (mirrored)
        {
            this.activeBitmap = mirroredBitmap;
            this.activeAltBitmap = mirroredAltBitmap;
        }
        else
        {
            this.activeBitmap = bitmap;
            this.activeAltBitmap = altBitmap;
        }
    }

    public BitmapSprite getAltFrame()
    {
        return altFrame;
    }

    /**
     * Copy this cache using the given normal and mirrored bitmaps
     * @param left
     * @param right
     * @return
     */
    public PageCache copyWithBitmaps(Bitmap left, Bitmap right)
    {
        // The alt bitmap is shared, and alt copies keep their bitmaps. The constructor creates
        // pc.altFrames because hasAltBitmap matches.
        PageCache pc = new PageCache(left, altBitmap, defaultX, defaultY);
        pc.mirroredBitmap = right;
        pc.mirroredAltBitmap = mirroredAltBitmap;

        // Set directly, so pc's active bitmaps stay on left and the alt bitmap even when mirrored.
        pc.mirrored = this.mirrored;

        if (mirroredFrames != null)
        {
            pc.mirroredFrames = new Vector(mirroredFrames.size());
        }

        if (mirroredAltFrames != null)
        {
            pc.mirroredAltFrames = new Vector(mirroredAltFrames.size());
        }

        for (int f = 0; f < frames.size(); f++)
        {
            BitmapSprite old = (BitmapSprite) frames.elementAt(f);

            if (old != null)
            {
                BitmapSprite copy = old.copy();
                copy.bitmap = left;
                pc.frames.add(copy);
            }
            else
            {
                pc.frames.add(null);
            }

            if (mirroredFrames != null)
            {
                BitmapSprite old1 = (BitmapSprite) mirroredFrames.elementAt(f);

                if (old1 != null)
                {
                    BitmapSprite copy = old1.copy();
                    copy.bitmap = right;
                    pc.mirroredFrames.add(copy);
                }
                else
                {
                    pc.mirroredFrames.add(null);
                }
            }

            if (this.hasAltBitmap)
            {
                //alt frame backups
                BitmapSprite old2 = (BitmapSprite) altFrames.elementAt(f);

                if (old2 != null)
                {
                    BitmapSprite copy = old2.copy();
                    pc.altFrames.add(copy);
                }
                else
                {
                    pc.altFrames.add(null);
                }

                if (mirroredAltFrames != null)
                {
                    BitmapSprite old3 = (BitmapSprite) mirroredAltFrames.elementAt(f);

                    if (old3 != null)
                    {
                        BitmapSprite copy = old3.copy();
                        pc.mirroredAltFrames.add(copy);
                    }
                    else
                    {
                        pc.mirroredAltFrames.add(null);
                    }
                }
            }
        }

        // When mirrored is true, pc needs mirroredFrames here, so the source must have been
        // mirror-prepared.
        pc.selectFrame(currentIndex);

        return pc;
    }

    /**
     * Append a frame to the right of the given frame
     */
    public BitmapSprite addShiftedFrame(BitmapSprite src, int dw, int dh, int numberOfFrames, int
            msPerFrame, int[] pingPong, boolean flipped)
    {
        // The new frame starts just after src's strip, e.g. x 0 with 4 frames of width 32 gives x
        // 128.
        return addFrame(src.x + src.frameCount * src.width, src.y, dw, dh, numberOfFrames,
            msPerFrame, pingPong, flipped);
    }

    public BitmapSprite addShiftedFrameDefault(BitmapSprite src, int numberOfFrames, int
            msPerFrame, int[] pingPong, boolean flipped)
    {
        return addShiftedFrame(src, defaultX, defaultY, numberOfFrames, msPerFrame, pingPong, flipped);
    }

    public BitmapSprite getFrame(int frameNo)
    {
        return (BitmapSprite) frames.elementAt(frameNo);
    }


    /**
     * The current frame index
     * @return
     */
    public int getIndex()
    {
        return currentIndex;
    }


    public BitmapSprite getAltFrameAt(int frame)
    {
        return hasAltBitmap ? (BitmapSprite) altFrames.elementAt(frame) : null;
    }


    /**
     * Return the height for the current frame
     * @return
     */
    public int getHeight()
    {
        // The default size applies only while no frame is selected.
        return currentFrame == null ? defaultY : currentFrame.getHeight();
    }


    /**
     * Return the width for the current frame
     * @return
     */
    public int getWidth()
    {
        return currentFrame == null ? defaultX : currentFrame.getWidth();
    }


    /**
     * This is not a pure query: both frames advance by one step, and only the plain frame's result
     * is returned.
     */
    public boolean isFinished()
    {
        if (hasAltBitmap)
        {
            altFrame.advance();
        }

        return currentFrame.advance();
    }


    public void advance()
    {
        currentFrame.advance();
    }


    public void advanceAlt()
    {
        altFrame.advance();
    }

    /**
     * @return true if we flipped or are currently flipped
     */
    public boolean isMirrored()
    {
        return mirrored;
    }


    /**
     * Flip this page
     */
    public void toggleMirrored()
    {
        setMirrored(!mirrored);
    }

    /**
     * @return whether a mirrored bitmap is set
     */
    public boolean hasAltBitmapSet()
    {
        // Tests mirroredBitmap, not altBitmap.
        return mirroredBitmap != null;
    }


    /**
     * The number of bmFrames in total
     * @return
     */
    public int getFrameCount()
    {
        return frames.size();
    }


    /**
     * Clear all frames from current cache
     */
    public void clearFrames()
    {
        // Bitmaps, currentFrame, altFrame and currentIndex are all kept.
        frames.clear();

        if (hasAltBitmap)
        {
            altFrames.clear();
        }

        if (mirroredFrames != null)
        {
            mirroredFrames.clear();
        }

        if (mirroredAltFrames != null)
        {
            mirroredAltFrames.clear();
        }
    }

    public PageCache copy()
    {
        // The copy shares every bitmap, so recycleBitmaps on either one recycles both.
        return copyWithBitmaps(bitmap, mirroredBitmap);
    }


    /**
     * activeBitmap and activeAltBitmap alias bitmaps recycled above; recycle on an already
     * recycled bitmap has no effect. bitmap must be non-null, and its field is kept.
     */
    public void recycleBitmaps()
    {
        //live
        bitmap.recycle();

        //mirrored
        if (mirroredBitmap != null)
        {
            mirroredBitmap.recycle();
            mirroredBitmap = null;
        }

        //alt
        if (altBitmap != null)
        {
            altBitmap.recycle();
            altBitmap = null;
        }

        //mirrored alt
        if (mirroredAltBitmap != null)
        {
            mirroredAltBitmap.recycle();
            mirroredAltBitmap = null;
        }


        //active
        if (activeBitmap != null)
        {
            activeBitmap.recycle();
            activeBitmap = null;
        }

        //active alt
        if (activeAltBitmap != null)
        {
            activeAltBitmap.recycle();
            activeAltBitmap = null;
        }
    }

    Bitmap activeBitmap;
    Bitmap activeAltBitmap;
}
