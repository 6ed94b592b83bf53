/*
 * Draws filled or stroked rectangles, rounded rectangles and ovals, unscaled parts of bitmaps and
 * outlined text on a Canvas, with a Paint the caller owns. Most Of and Inset forms just turn a
 * Rect or an inset into edges and pass them to the plain form. Each shape method sets the paint's
 * style itself, and the stroke forms reset it to FILL afterwards, so after any shape call the
 * paint is in FILL style. Round rects, ovals and clipped bitmaps reuse two static scratch
 * rectangles instead of allocating one per call.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Canvas drawing primitives (older name RSLPen). Rectangles are given by their edges
 * (left, top, right, bottom); "Inset" forms shrink them by the inset on every side.
 */
public class DrawUtils {
	/**
	 * Destination rectangle of drawBitmapClipped; it is overwritten on each call.
	 */
	private static final Rect scratchRect = new Rect();
	/**
	 * Bounds for the round-rect and oval calls, which take a RectF; each call sets it before
	 * drawing.
	 */
	private static final RectF scratchRectF = new RectF();

	public static void fillRect(Canvas canvas, Paint paint, int left, int top, int right, int bottom) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(left, top, right, bottom, paint);
	}

	public static void fillRectOf(Canvas canvas, Paint paint, Rect rect) {
		fillRect(canvas, paint, rect.left, rect.top, rect.right, rect.bottom);
	}

	/**
	 * Example: edges (0, 0, 100, 50) with inset 2 fill (2, 2, 98, 48).
	 */
	public static void fillRectInset(Canvas canvas, Paint paint, int left, int top, int right, int bottom, int inset) {
		fillRect(canvas, paint, left + inset, top + inset, right - inset, bottom - inset);
	}

	public static void strokeRect(Canvas canvas, Paint paint, int left, int top, int right, int bottom) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(left, top, right, bottom, paint);
		// Reset to FILL so that later draws which set no style, such as the text in
		// drawOutlinedText, come out filled.
		paint.setStyle(Paint.Style.FILL);
	}

	public static void strokeRectOf(Canvas canvas, Paint paint, Rect rect) {
		strokeRect(canvas, paint, rect.left, rect.top, rect.right, rect.bottom);
	}

	public static void strokeRectInset(Canvas canvas, Paint paint, int left, int top, int right, int bottom, int inset) {
		strokeRect(canvas, paint, left + inset, top + inset, right - inset, bottom - inset);
	}

	public static void fillRoundRect(Canvas canvas, Paint paint, int left, int top, int right, int bottom, int rx, int ry) {
		paint.setStyle(Paint.Style.FILL);
		scratchRectF.set(left, top, right, bottom);
		canvas.drawRoundRect(scratchRectF, rx, ry, paint);
	}

	public static void fillRoundRectOf(Canvas canvas, Paint paint, Rect rect, int rx, int ry) {
		fillRoundRect(canvas, paint, rect.left, rect.top, rect.right, rect.bottom, rx, ry);
	}

	public static void fillRoundRectInset(Canvas canvas, Paint paint, int left, int top, int right, int bottom, int rx, int ry, int inset) {
		fillRoundRect(canvas, paint, left + inset, top + inset, right - inset, bottom - inset, rx, ry);
	}

	public static void strokeRoundRectInset(Canvas canvas, Paint paint, int left, int top, int right, int bottom, int rx, int ry, int inset) {
		paint.setStyle(Paint.Style.STROKE);
		scratchRectF.set(left + inset, top + inset, right - inset, bottom - inset);
		canvas.drawRoundRect(scratchRectF, rx, ry, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	public static void fillOvalInts(Canvas canvas, Paint paint, int left, int top, int right, int bottom) {
		paint.setStyle(Paint.Style.FILL);
		scratchRectF.set(left, top, right, bottom);
		canvas.drawOval(scratchRectF, paint);
	}

	public static void strokeOvalInts(Canvas canvas, Paint paint, int left, int top, int right, int bottom) {
		paint.setStyle(Paint.Style.STROKE);
		scratchRectF.set(left, top, right, bottom);
		canvas.drawOval(scratchRectF, paint);
		paint.setStyle(Paint.Style.FILL);
	}

	/** Draws the part src of bitmap with its top left corner at (x, y). */
	public static void drawBitmapClipped(Canvas canvas, Paint paint, int x, int y, Bitmap bitmap, Rect src) {
		// The destination is src's own size placed at (x, y), so nothing is scaled: src (10, 20,
		// 42, 52) drawn at (5, 5) lands on (5, 5, 37, 37).
		scratchRect.set(x, y, x + src.width(), y + src.height());
		canvas.drawBitmap(bitmap, src, scratchRect, paint);
	}

	/** Draws text at its baseline in the paint's colour, outlined in outlineColor unless that is TextStyle.DEFAULT_COLOR. */
	public static void drawOutlinedText(Canvas canvas, CharSequence text, int x, int y, int outlineColor, Paint paint) {
		if (outlineColor != TextStyle.DEFAULT_COLOR) {
			int color = paint.getColor();
			paint.setStyle(Paint.Style.STROKE);
			// The outline keeps the text's alpha: outline 0xFF000000 with paint colour 0x80FFFFFF
			// strokes in 0x80000000, so a faded text fades its outline too.
			paint.setColor((outlineColor & 0xFFFFFF) | (color & 0xFF000000));
			canvas.drawText(text, 0, text.length(), x, y, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(color);
		}
		// The fill is drawn after the outline so that it sits on top of the stroke.
		canvas.drawText(text, 0, text.length(), x, y, paint);
	}
}
