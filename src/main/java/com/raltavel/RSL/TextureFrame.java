package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * One region of a bitmap as a GL texture (old name RSLGLBitmap). It is made on any thread,
 * uploaded on the GL thread (upload, e.g. through SpriteUploader) and then drawn at screen
 * positions. Draw mode 1 (GL11 extension) draws unscaled and unrotated; the other modes draw a
 * textured quad, scaled and rotated about its centre.
 */
public class TextureFrame {
	public Bitmap bitmap;
	public Rect bounds;
	public int width, height;
	/**
	 * Picks nearest over linear filtering in upload().
	 */
	private final boolean pixelPerfect;
	/**
	 * Stays -1 until upload(), and draw() draws nothing until then.
	 */
	private int textureId = -1;
	private float scaleX = 1, scaleY = 1, rotation;
	private FloatBuffer vertices, texCoords;

	public TextureFrame(Bitmap bitmap, Rect bounds) {
		this(null, bitmap, bounds, false, false);
	}

	public TextureFrame(GL10 gl, Bitmap bitmap, Rect bounds) {
		this(gl, bitmap, bounds, false, false);
	}

	/** gl is not used here: the texture is made by upload(gl); autoRotate is not used by this version. */
	public TextureFrame(GL10 gl, Bitmap bitmap, Rect bounds, boolean autoRotate, boolean pixelPerfect) {
		this.bitmap = bitmap;
		// The Rect is copied, so later changes to the caller's Rect don't move the region.
		this.bounds = new Rect(bounds);
		this.width = bounds.width();
		this.height = bounds.height();
		this.pixelPerfect = pixelPerfect;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setScale(float x, float y) {
		scaleX = x;
		scaleY = y;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	/** Copies the region into a power-of-two texture (GL ES 1.0 needs one); call on the GL thread. */
	public void upload(GL10 gl) {
		// Gives the smallest power of two that is at least the size. Width 100 gives
		// highestOneBit(199) = 128, width 64 gives 64, and width 0 gives 1.
		int texWidth = Integer.highestOneBit(Math.max(1, width * 2 - 1)), texHeight = Integer.highestOneBit(Math.max(1, height * 2 - 1));
		Bitmap region = Bitmap.createBitmap(texWidth, texHeight, Bitmap.Config.ARGB_8888);
		// The region sits at the texture's top left, and the rest stays transparent.
		new Canvas(region).drawBitmap(bitmap, bounds, new Rect(0, 0, width, height), null);
		int[] ids = new int[1];
		gl.glGenTextures(1, ids, 0);
		textureId = ids[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		int filter = pixelPerfect ? GL10.GL_NEAREST : GL10.GL_LINEAR;
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, filter);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, filter);
		// The pixels are handed to GL here, so the temporary bitmap can be recycled right after.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, region, 0);
		region.recycle();
		if (gl instanceof GL11)
			((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, new int[] { 0, height, width, -height }, 0);
		// These are the fractions of the texture the region fills; 100x50 in a 128x64 texture
		// gives u = v = 0.78125.
		float u = (float) width / texWidth, v = (float) height / texHeight;
		// The quad is centred on the origin so that draw() rotates and scales about the frame's
		// centre. The corners are ordered for a triangle strip.
		vertices = floats(new float[] { -width / 2f, -height / 2f, width / 2f, -height / 2f, -width / 2f, height / 2f, width / 2f, height / 2f });
		texCoords = floats(new float[] { 0, 0, u, 0, 0, v, u, v });
	}

	private static FloatBuffer floats(float[] values) {
		// Direct buffer in native byte order, 4 bytes per float, as GL reads it.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Rewound so GL reads from the first value.
		buffer.put(values).position(0);
		return buffer;
	}

	/** Draws the frame with its top left corner at x,y (not yet uploaded: nothing is drawn). */
	public void draw(GL10 gl, float x, float y, float z) {
		if (textureId < 0)
			return;
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		if (RSLMainApp.glDrawMode == RSLConst.GL_DRAW_MODE_GL11_EXT) {
			((GL11Ext) gl).glDrawTexfOES(x, RSLMainApp.SCREEN_HEIGHT - y - height, z, width, height);
		} else {
			gl.glPushMatrix();
			// Moves to the frame's centre, because the quad is centred on the origin.
			gl.glTranslatef(x + width / 2f, y + height / 2f, z);
			gl.glRotatef(rotation, 0, 0, 1);
			gl.glScalef(scaleX, scaleY, 1);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glPopMatrix();
		}
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
}
