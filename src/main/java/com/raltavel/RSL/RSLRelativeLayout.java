/*
 * A RelativeLayout that catches and logs any Exception thrown while drawing itself or a child, so
 * one failing view doesn't abort the draw pass.
 */
package com.raltavel.RSL;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.raltavel.util.Log2;

public class RSLRelativeLayout extends RelativeLayout {

	public RSLRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RSLRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RSLRelativeLayout(Context context) {
		super(context);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Stays false when drawing the child throws, so the framework sees no invalidation request
		// from it.
		boolean rc = false;
		try {
			rc = super.drawChild(canvas, child, drawingTime);
		} catch (Exception e) {
			Log2.logException(e);
		}
		return rc;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Errors are only logged here and drawing goes on.
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			Log2.logException(e);
		}
	}

}
