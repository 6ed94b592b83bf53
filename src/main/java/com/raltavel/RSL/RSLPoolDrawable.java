/*
 * A pooled object that can also paint itself onto a canvas.
 */
package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface RSLPoolDrawable extends RSLPoolObject {

	public void draw(Canvas canvas, Paint paint);

}
