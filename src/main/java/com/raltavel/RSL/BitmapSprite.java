/*
 * Draws one frame of an animated sprite cut out of a larger bitmap, such as a sheet of frames.
 * bounds marks the current frame's rectangle inside the bitmap, and the subclass's clipTo
 * recomputes it whenever the frame changes or new bounds are set. The draw methods clip the canvas
 * to a frame-sized area at the target position, then draw the whole bitmap shifted so that only
 * the wanted rectangle shows. getPixel and getPixels read from that same rectangle.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;

public abstract class BitmapSprite extends Animation {
    /**
     * Transient, so Java serialization skips it and a bitmap must be supplied again with
     * setBitmap.
     */
    transient public Bitmap bitmap;
    /**
     * Scratch rectangle overwritten by each draw call just before clipRect.
     */
    private Rect clipBounds = new Rect();
    public Rect bounds = new Rect();

    public int x;
    public int y;

    public BitmapSprite(Bitmap b, int width, int height, int x, int y, int frameCount, int[] frames, int duration, boolean looping) {
        super(width, height, frames, duration, looping);

        this.bitmap = b;
        this.x = x;
        this.y = y;

        // Initial frame rectangle at the sprite's position; when frames is null it is kept as is,
        // because updateBounds runs only in the else branch.
        bounds = new Rect(this.x, this.y, this.x + this.width, this.y + this.height);
        this.frameCount = frameCount;
        // Without a frame list the frames play in sheet order: a frameCount of 4 gives 0, 1, 2, 3.
        if (this.frames == null) {
            this.frames = new int[this.frameCount];
            for (int i = 0; i < this.frames.length; i++) {
                this.frames[i] = i;
            }
        } else {
            updateBounds();
        }
        start();
    }

    @Override
    public abstract BitmapSprite copy();

    @Override
    public int getPixel(int x, int y)
    {
        // Coordinates are relative to the current frame, so (0, 0) is the frame's top-left pixel
        // in the bitmap.
        return bitmap.getPixel(bounds.left + x, bounds.top + y);
    }

    @Override
    public void onFrameChanged() {
        updateBounds();
    }

    @Override
    public void setFrame(int frameIndex) {
        super.setFrame(frameIndex);
        updateBounds();
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.halfWidth = this.width / 2;
        this.halfHeight = this.height / 2;
        bounds.left = x;
        bounds.top = y;
        bounds.right = x + width;
        bounds.bottom = y + height;

        // clipTo may replace the bounds just set with the rectangle for the current frame.
        updateBounds();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void drawAtBitmap(Canvas canvas, int x, int y, int haligan, Bitmap bitmap, Paint paint) {
        canvas.save();

        clipTo(new Rect(0, 0, bounds.width(), bounds.height()), haligan);

        clipBounds.left = x;
        clipBounds.top = y;
        clipBounds.right = bounds.width() + x;
        clipBounds.bottom = bounds.height() + y;

        // Clip and draw both start at x, y, so the frame-sized top-left part of the given bitmap
        // is what shows.
        canvas.clipRect(clipBounds, Region.Op.INTERSECT);
        canvas.drawBitmap(bitmap, x, y, paint);

        canvas.restore();

    }

    @Override
    public void drawWithAlign(Canvas canvas, int x, int y, int align, Paint paint) {
        canvas.save();

        Rect r = new Rect(0, 0, bounds.width(), bounds.height());
        // clipTo adjusts r for the alignment, and subtracting r.left and r.top shifts the bitmap
        // by that offset: an r.left of 8 draws it 8 pixels further left.
        clipTo(r, align);

        int qx = x - r.left;
        int qy = y - r.top;

        clipBounds.left = x;
        clipBounds.top = y;
        clipBounds.right = bounds.width() + x;
        clipBounds.bottom = bounds.height() + y;

        canvas.clipRect(clipBounds, Region.Op.INTERSECT);
        canvas.drawBitmap(bitmap, qx, qy, paint);

        canvas.restore();

    }

    public abstract void clipTo(Rect rect, int alignment);

    public void drawScaledBitmap(Canvas canvas, int x, int y, Bitmap bitmap, Paint paint) {
        canvas.save();
        clipBounds.left = x;
        clipBounds.top = y;
        clipBounds.right = width + x;
        clipBounds.bottom = height + y;
        canvas.clipRect(clipBounds, Region.Op.INTERSECT);
        // Offsets by the frame origin so the current frame lands at x, y; the clip here is sized
        // by width and height rather than by bounds.
        canvas.drawBitmap(bitmap, x - bounds.left, y - bounds.top, paint);

        canvas.restore();
    }

    public abstract BitmapSprite withBitmap(Bitmap bitmap);

    @Override
    public void draw(Canvas canvas, int x, int y, Paint paint) {
        canvas.save();

        clipBounds.left = x;
        clipBounds.top = y;
        clipBounds.right = width + x;
        clipBounds.bottom = height + y;

        canvas.clipRect(clipBounds, Region.Op.INTERSECT);

        // Shifting by the frame origin puts the frame at (x, y): a frame at bitmap (64, 0) drawn
        // at (10, 20) draws the bitmap at (-54, 20), and the clip hides the rest.
        int dx = x - bounds.left;
        int dy = y - bounds.top;

        canvas.drawBitmap(bitmap, dx, dy, paint);

        canvas.restore();

    }

    public void setBounds(Rect rect) {
        this.x = rect.left;
        this.y = rect.top;
        this.width = rect.width();
        this.height = rect.height();
        this.halfWidth = this.width / 2;
        this.halfHeight = this.height / 2;

        bounds.set(rect);
        updateBounds();
    }

    public void copyFrom(BitmapSprite sprite) {
        super.copyFrom(sprite);
        updateBounds();
    }

    @Override
    public void getPixels(int[] pixels) {
        // The row stride is width, so pixels needs at least width * height entries, for example
        // 512 for a 32 x 16 frame.
        bitmap.getPixels(pixels, 0, this.width, this.bounds.left, this.bounds.top, this.width, this.height);
    }

    public void updateBounds() {
        // Passes the current frame index as clipTo's second argument, which drawWithAlign uses for
        // an alignment instead.
        clipTo(bounds, getCurrentFrame());
    }

    public BitmapSprite createSibling(Bitmap bitmap) {
        return null;
    }

    @Override
    public void reset() {
        if (bitmap != null) {
            // recycle frees the pixel memory; the field is cleared, and setBitmap must supply a
            // new bitmap before the sprite is drawn again.
            bitmap.recycle();
            bitmap = null;
        }
    }

    public int getY() {
        return y;
    }

    public BitmapSprite createFlipped(Bitmap bitmap) {
        return null;
    }

    public int getX() {
        return x;
    }
}
