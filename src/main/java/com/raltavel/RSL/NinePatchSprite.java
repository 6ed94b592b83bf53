/*
 * Splits one bitmap region into a center texture and up to four edge textures, each with an offset
 * relative to the outer top-left corner. The constructors compute those offsets and create
 * TextureFrames. Uploading to OpenGL happens only when a non-null GL10 is given, either at
 * construction or later through loadTextures. The draw methods then place each piece at its stored
 * offset, optionally shifted by x and y.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Rect;

import javax.microedition.khronos.opengles.GL10;

public class NinePatchSprite {
	
	/**
	 * Indices into both sideSprites and sidePositions.
	 */
	public static final int SIDE_LEFT = 0;
	public static final int SIDE_RIGHT = 1;
	public static final int SIDE_TOP = 2;
	public static final int SIDE_BOTTOM = 3;
	
	/**
	 * Offsets in centerBounds and sidePositions are relative to the outer rectangle's top-left; a
	 * null side entry means that edge was absent.
	 */
	TextureFrame centerSprite;
	Rect centerBounds;
	TextureFrame[] sideSprites;
	Rect[] sidePositions;

	/** Create a sprite from a bitmap of form 
	 * <br>
	 * <nl>
	 * xxxx<br>
	 * x__x<br>
	 * x__x<br>
	 * xxxx<br>
	 * </nl>
	 * where center bounds are computed using the inner rectangle bounds.
	 @param bitmap
	 @param innerBounds
	 */
	public NinePatchSprite(final Bitmap bitmap, final Rect innerBounds) {
		this(null, bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), innerBounds);
	}
	/**
	 * Without a GL10, no texture is uploaded until loadTextures is called with one.
	 */
	public NinePatchSprite(final Bitmap bitmap, final Rect outerBounds, final Rect innerBounds) {
		this(null, bitmap, outerBounds, innerBounds);
	}
	/**
	 * With outer (0,0,10,10) and inner (2,2,8,8), centerBounds is a 6x6 rect at offset (2,2). The
	 * left texture covers (0,0,1,10) and the right covers (9,0,10,10), placed at x = 9. Left and
	 * right strips span the full outer height, and top and bottom strips span the full outer
	 * width, so the corners belong to the side strips.
	 */
	public NinePatchSprite(final GL10 gl, final Bitmap bitmap, final Rect outerBounds, final Rect innerBounds) {
		centerBounds = GraphicsUtils.rectFromSize(
				innerBounds.left - outerBounds.left, innerBounds.top - outerBounds.top,
				innerBounds.width(), innerBounds.height());
		centerSprite = new TextureFrame(gl, bitmap, innerBounds);
		sidePositions = new Rect[4];
		sideSprites = new TextureFrame[4];
		// Add the four sides that exist.
		if (outerBounds.left < innerBounds.left) {
			// left
			sideSprites[SIDE_LEFT] = new TextureFrame(gl, bitmap, new Rect(outerBounds.left, outerBounds.top, innerBounds.left - 1, outerBounds.bottom));
			// Left and top strips begin at the outer corner, so their offset is (0,0).
			sidePositions[SIDE_LEFT] = GraphicsUtils.rectFromSize(0, 0, sideSprites[SIDE_LEFT].getWidth(), sideSprites[SIDE_LEFT].getHeight());
		}
		if (outerBounds.right > innerBounds.right) {
			// right
			sideSprites[SIDE_RIGHT] = new TextureFrame(gl, bitmap, new Rect(innerBounds.right + 1, outerBounds.top, outerBounds.right, outerBounds.bottom));	
			sidePositions[SIDE_RIGHT] = GraphicsUtils.rectFromSize(innerBounds.right + 1 - outerBounds.left, 0, sideSprites[SIDE_RIGHT].getWidth(), sideSprites[SIDE_RIGHT].getHeight());
		}
		if (outerBounds.top < innerBounds.top) {
			// top
			sideSprites[SIDE_TOP] = new TextureFrame(gl, bitmap, new Rect(outerBounds.left, outerBounds.top, outerBounds.right, innerBounds.top - 1));			
			sidePositions[SIDE_TOP] = GraphicsUtils.rectFromSize(0, 0, sideSprites[SIDE_TOP].getWidth(), sideSprites[SIDE_TOP].getHeight());
		}
		if (outerBounds.bottom > innerBounds.bottom) {
			// bottom
			sideSprites[SIDE_BOTTOM] = new TextureFrame(gl, bitmap, new Rect(outerBounds.left, innerBounds.bottom + 1, outerBounds.right, outerBounds.bottom));
			// The vertical offset is measured from the outer top; with the example above the
			// bottom strip sits at y = 9.
			sidePositions[SIDE_BOTTOM] = GraphicsUtils.rectFromSize(0, innerBounds.bottom + 1 - outerBounds.top, sideSprites[SIDE_BOTTOM].getWidth(), sideSprites[SIDE_BOTTOM].getHeight());
		}
		// Does nothing when gl is null, as with the two shorter constructors.
		loadTextures(gl);
	}
	public void loadTextures(final GL10 gl) {
		if (gl != null) {
			centerSprite.upload(gl);
			for (int i = 0; i < sideSprites.length; i++)
				if (sideSprites[i] != null)
					sideSprites[i].upload(gl);
		}
	}
	/**
	 * The x and y values are added to the stored offset; drawCenter is the same draw at (0,0).
	 */
	public void drawCenterAt(final GL10 gl, final int x, final int y) {
		centerSprite.draw(gl, centerBounds.left + x, centerBounds.top + y, 0);			
	}
	public void drawCenter(final GL10 gl) {
		centerSprite.draw(gl, centerBounds.left, centerBounds.top, 0);			
	}
	/**
	 * Absent edges are skipped; each drawn strip is shifted by x and y from its stored offset.
	 */
	public void drawSidesAt(final GL10 gl, final int x, final int y) {
		for (int i = 0; i < sideSprites.length; i++)
			if (sideSprites[i] != null)
				sideSprites[i].draw(gl, sidePositions[i].left + x, sidePositions[i].top + y, 0);						
	}
	public void drawSides(final GL10 gl) {
		for (int i = 0; i < sideSprites.length; i++)
			if (sideSprites[i] != null)
				sideSprites[i].draw(gl, sidePositions[i].left, sidePositions[i].top, 0);				
	}
}
