/*
 * Draws an animation whose frames are OpenGL texture frames, applying the sprite's rotation and
 * scale at draw time. The bitmap-based constructors cut a rectangle of the bitmap into frames with
 * FrameSplitter, while the other constructor takes frames that already exist. The superclass holds
 * the frame sequence, the current frameIndex and the timing. loadFrames calls upload on every
 * texture frame, and each draw call picks the frame through the sequence.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Rect;

import javax.microedition.khronos.opengles.GL10;

public class SpriteAnimation extends BitmapSprite {
	public TextureFrame[] textureFrames;
	public float rotation;
	public float scaleX = 1, scaleY = 1;

	public SpriteAnimation(Bitmap bitmap, int width, int height, int startX,
			int startY, int numFrames, int[] info, int frameDuration,
			boolean repeat) {
		this(null, bitmap, width, height, startX, startY, numFrames, info,
				frameDuration, repeat);
	}

	public SpriteAnimation(Bitmap bitmap, Rect r, int numFrames, int[] info,
		int frameDuration, boolean repeat) {
		this(null, bitmap, r.width(), r.height(), r.left, r.top, numFrames,
				info, frameDuration, repeat);
	}

	public SpriteAnimation(GL10 gl, Bitmap bitmap, int width, int height, int startX,
			int startY, int numFrames, int[] info, int frameDuration,
			boolean repeat) {
		this(gl, bitmap, GraphicsUtils.rectFromSize(startX, startY, width,
				height), numFrames, info, frameDuration, repeat);
	}

	public SpriteAnimation(GL10 gl, Bitmap bitmap, Rect r, int numFrames, int[] info,
			int frameDuration, boolean repeat) {
		// The superclass gets a null bitmap because the pixels live in textureFrames.
		super(null, r.width(), r.height(), r.left, r.top, numFrames, info,
				frameDuration, repeat);
		this.textureFrames = FrameSplitter.splitFrames(gl, bitmap, r, numFrames);
	}

	public SpriteAnimation(TextureFrame[] frames, int[] info,
			int frameDuration, boolean repeat) {
		// The size comes from the first frame, so an empty array throws here. The frame count is
		// the array length.
		super(null, frames[0].width, frames[0].height, 0, 0, frames.length,
				info, frameDuration, repeat);
		this.textureFrames = frames;
	}

	public SpriteAnimation withFrames(TextureFrame[] frames) {
		// The copy shares this textureFrames array until it is replaced on the next line.
		SpriteAnimation anim = (SpriteAnimation) copy();
		anim.textureFrames = frames;
		return anim;
	}

	public void rotate(float delta) {
		this.rotation += delta;
	}

	public void setScale(float x, float y) {
		this.scaleX = x;
		this.scaleY = y;
	}

	@Override
	public void clipTo(Rect r, int frame) {
		// Frames sit side by side. With x=10, width=32 and frame 2, the left edge is 74. The
		// rectangle keeps its own width and height.
		r.set(this.x + (frame * width), y, this.x + (frame * width) + r.width(), y + r.height());
	}

	public void loadFrames(GL10 gl) {
		for (int i = 0; i < textureFrames.length; i++) {
			textureFrames[i].upload(gl);
		}
	}

	public void draw(GL10 gl, float x, float y, float z) {
		// frames maps a sequence position to an index into textureFrames.
		TextureFrame tf = textureFrames[frames[this.frameIndex]];
		// In the GL11 extension draw mode, scale and rotation are not set on the frame.
		if (RSLMainApp.glDrawMode != RSLConst.GL_DRAW_MODE_GL11_EXT) {
			tf.setScale(scaleX, scaleY);
			tf.setRotation(rotation);
		}
		tf.draw(gl, x, y, z);
	}

	public void drawAlpha(GL10 gl, float x, float y, float z, int alpha) {
		// Alpha 0–255 becomes 0–1, so 128 gives about 0.5. The colour is reset to opaque white
		// afterwards.
		gl.glColor4f(1, 1, 1, alpha / 255f);
		draw(gl, x, y, z);
		gl.glColor4f(1, 1, 1, 1);
	}

	public void drawCurrent(GL10 gl, int x, int y) {
		TextureFrame tf = textureFrames[frames[this.frameIndex]];
		if (RSLMainApp.glDrawMode != RSLConst.GL_DRAW_MODE_GL11_EXT) {
			tf.setScale(scaleX, scaleY);
			tf.setRotation(rotation);
		}

		tf.draw(gl, x, y, 0f);
	}

	public void drawAligned(GL10 gl, int x, int y, int hAlign) {
		drawAnchored(gl, x, y, 0, hAlign);
	}

	@Override
	public BitmapSprite withBitmap(Bitmap bmp) {
		throw new NullPointerException(
				"Cannot use a bmp to clone a RSLGLSpriteAnimation");
	}

	public void setRotation(float rotation2) {
		this.rotation = rotation2;
	}

	public void adjustScale(float scaleFactor, float scaleFactor2) {
		this.scaleX+=scaleFactor;
		this.scaleY+=scaleFactor2;	
	}

	public void drawAnchored(GL10 gl, float x, float y, float z, int hAlign) {
		// Bit 2 aligns right and bit 1 aligns left. With neither set, the sprite is centred: width
		// 40 shifts x by 20. Bits 8 and 4 do the same vertically.
		if ((hAlign & 2) == 2) {
			x -= getWidth();
		} else if ((hAlign & 1) == 0) {
			x -= getWidth() / 2;
		}

		if ((hAlign & 8) == 8) {
			y -= getHeight();
		} else if ((hAlign & 4) == 0) {
			y -= getHeight() / 2;
		}
		draw(gl, x, y, z);
	}

	@Override
	public int getY() {
		// The position comes from the first texture frame's bounds, not from the superclass
		// fields.
		return textureFrames[0].bounds.top;
	}

	@Override
	public int getX() {
		return textureFrames[0].bounds.left;
	}
	
	@Override
	public BitmapSprite copy() {
		SpriteAnimation copy = new SpriteAnimation(textureFrames, null, frameDuration, looping);
		// The sequence is copied so the clone can change it without changing this one. The texture
		// frames stay shared.
		copy.frames=new int[frames.length];
		System.arraycopy(frames, 0, copy.frames, 0, frames.length);
		copy.copyState(this);
		return copy;
	}
}
