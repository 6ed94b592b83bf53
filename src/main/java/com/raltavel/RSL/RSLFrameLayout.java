package com.raltavel.RSL;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import com.raltavel.util.Log2;

/** The root view: holds the surface view and the current window's layout; a child that fails to draw is logged. */
public class RSLFrameLayout extends FrameLayout {

	public RSLFrameLayout(Context context) {
		super(context);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		try {
			return super.drawChild(canvas, child, drawingTime);
		} catch (Exception e) {
			Log2.logException(e);
			return false;
		}
	}
}
