package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.util.Poolable;

/**
 * A pooled effect drawn on a canvas each frame (update() steps it and
 * stays true while it runs).
 */
public interface CanvasDrawable extends Poolable {

	/**
	 * The paint is shared, so settings changed here carry over to later draws.
	 */
	public void draw(Canvas canvas, Paint paint);

}
