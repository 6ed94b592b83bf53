package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Animation {

    /** Whether or not the animation should loop. */
    public boolean looping;
    /** Whether or not the animation is currently running. */
    public boolean running;
    /** The current frame index. */
    public int frameIndex;
    /** A list of the animation frames. */
    public int[] frames;
    public int frameCount;
    /* Cached bounding information */
    public int width;
    public int height;
    public int halfWidth;
    public int halfHeight;
    /** The amount of time left on the current frame. */
    public int frameTicks;
    public int frameDuration;

    /**
     * Create an animation from the given frames.
     * 
     * @param width
     * @param height
     * @param frames An array of frame indices.
     * @param frameDuration How long each frame will remain on screen.
     * @param isLooping Whether the animation should loop.
     */
    public Animation(int width, int height, int[] frames, int frameDuration, boolean isLooping) {
        this.width = width;
        this.height = height;
        halfWidth = this.width / 2;
        halfHeight = this.height / 2;
        this.frames = frames;
        this.frameDuration = frameDuration;
        frameTicks = frameDuration;
        this.looping = isLooping;
        start();
    }

    public abstract Animation copy();

    /**
     * Draws the current animation frame at {x, y} on {canvas}
     * 
     * @param canvas Canvas to draw on.
     * @param x X position.
     * @param y Y position.
     * @param paint Paint.
     */
    public abstract void draw(Canvas canvas, int x, int y, Paint paint);

    public abstract void drawWithAlign(Canvas canvas, int x, int y, int align, Paint paint);

    public void drawAligned(Canvas canvas, int x, int y, int align, Paint paint) {
        x = (align & 2) == 2
                ? x - width
                : ((align & 1) == 0 ? x - width / 2 : x);
        y = (align & 8) == 8
                ? y - height
                : ((align & 4) == 0 ? y - height / 2 : y);
        draw(canvas, x, y, paint);
    }

    public abstract int getPixel(int x, int y);

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void copyFrom(Animation offset) {
        width = offset.width;
        height = offset.height;
        halfWidth = width / 2;
        halfHeight = height / 2;
        frames = offset.frames;
        copyState(offset);
    }

    /**
     * Resets the animation state.
     */
    public abstract void reset();

    /**
     * Set the animation frame and resets the time left on it.
     * 
     * @param frame The frame to set the animation to.
     */
    public void setFrame(int frame) {
        frameIndex = frame;
        frameTicks = frameDuration;
    }

    /**
     * Copies the pixels of the current frame into the given array.
     * 
     * @param pixels
     */
    public abstract void getPixels(int[] pixels);

    /**
     * Called when the frame changes.
     */
    public void onFrameChanged() {
    }

    public void setFrameDuration(int duration) {
        frameDuration = duration;
    }

    public void copyState(Animation oldAnim) {
        looping = oldAnim.looping;
        running = oldAnim.running;
        setFrame(oldAnim.frameIndex);
        frameTicks = oldAnim.frameTicks;
    }

    public void setFrames(int[] frames) {
        this.frames = frames;
        setFrame(0);
    }

    /**
     * Returns whether the current frame still has its full duration left.
     */
    public boolean isAtFrameStart() {
        return frameTicks == frameDuration;
    }

    /**
     * Steps the animation forward by one tick.
     * 
     * @return false when the end of the frames was reached on this tick.
     */
    public boolean advance() {
        if (running) {
            frameTicks--;
            if (frameTicks <= 0) {
                frameIndex++;
                boolean running = true;
                frameTicks = frameDuration;
                // Checks if current frame index has met the end of the animation.
                if (frameIndex >= frames.length) {
                    if (looping) {
                        frameIndex = 0;
                    } else {
                        frameIndex = frames.length - 1;
                    }
                    running = false;
                }
                onFrameChanged();
                return running;
            }
        }
        return true;
    }

    /**
     * Starts the animation.
     */
    public void start() {
        running = true;
    }

    /**
     * Stops the animation on the current frame.
     */
    public void stop() {
        running = false;
    }

    /**
     * Returns whether or not the animation is at its first frame.
     */
    public boolean isAtStart() {
        return running && frameTicks == frameDuration && frameIndex == 0;
    }

    /**
     * Returns whether the animation is on the last tick of its last frame.
     */
    public boolean isFinished() {
        return (frameTicks == 1 && frameIndex == frames.length - 1);
    }

    /**
     * Returns whether the animation is on the last frame.
     */
    public boolean isOnLastFrame() {
        return frameIndex == frames.length - 1;
    }

    /**
     * Returns the current animation frame.
     * 
     * @return The integer value for the current animation frame.
     */
    public int getCurrentFrame() {
        return frames[frameIndex];
    }

    /**
     * Returns the current frame index.
     * 
     * @return The index of the current animation frame.
     */
    public int getFrameIndex() {
        return frameIndex;
    }

    /**
     * @return true if the animation is still running.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * @return int How long each frame remains on screen.
     */
    public int getFrameDuration() {
        return frameDuration;
    }

    public final void gotoLastFrame() {
        setFrame(frames.length - 1);
    }

    public final void gotoFirstFrame() {
        setFrame(0);
    }

    public void randomizeFrame() {
        frameIndex = GraphicsUtils.randomIntInRange(0, frames.length - 1);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
