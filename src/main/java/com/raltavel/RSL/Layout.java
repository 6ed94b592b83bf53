package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Aligns and draws bitmaps, animations and text within bounds (older twin RSLBounds).
 * Align bits: 1 left, 2 right (else centred), 4 top, 8 bottom (else centred); then the item is moved
 * to the left of / right of / centred on the aligned point (0x40 / 0x80 / 0x10), or above / below /
 * centred on it (0x100 / 0x200 / 0x20). Bounds are edges (left, top, right, bottom).
 */
public class Layout {

	private static int align(int start, int end, int size, int align, int adjust, int first, int last, int centre, int before, int after) {
		int pos = start;
		if ((align & first) == 0)
			pos = (align & last) != 0 ? end - size : start + (end - start - size) / 2;
		if ((align & before) != 0)
			pos -= size;
		else if ((align & after) != 0)
			pos += size;
		else if ((align & centre) != 0)
			pos -= size / 2;
		return pos + adjust;
	}

	public static int alignAxisX(int left, int right, int width, int align, int adjustX) {
		return align(left, right, width, align, adjustX, 1, 2, 0x10, 0x40, 0x80);
	}

	public static int alignAxisY(int top, int bottom, int height, int align, int adjustY) {
		return align(top, bottom, height, align, adjustY, 4, 8, 0x20, 0x100, 0x200);
	}

	public static Rect alignRect(int left, int top, int right, int bottom, int width, int height, int align, int adjustX, int adjustY) {
		int x = alignAxisX(left, right, width, align, adjustX);
		int y = alignAxisY(top, bottom, height, align, adjustY);
		return new Rect(x, y, x + width, y + height);
	}

	public static Rect alignRect(Rect bounds, int width, int height, int align, int adjustX, int adjustY) {
		return alignRect(bounds.left, bounds.top, bounds.right, bounds.bottom, width, height, align, adjustX, adjustY);
	}

	/** Left edge of text aligned between left and right. */
	public static int alignTextX(CharSequence text, int left, int right, int align, int adjustX, Paint paint) {
		return alignAxisX(left, right, Math.round(paint.measureText(text, 0, text.length())), align, adjustX);
	}

	/** Baseline of a line of text aligned between top and bottom. */
	public static int alignTextY(CharSequence text, int top, int bottom, int align, int adjustY, Paint paint) {
		return alignAxisY(top, bottom, Math.round(paint.descent() - paint.ascent()), align, adjustY) - Math.round(paint.ascent());
	}

	public static void drawBitmapInRect(Canvas canvas, Bitmap bitmap, Rect bounds, int align, int adjustX, int adjustY, Paint paint) {
		drawBitmapAligned(canvas, bitmap, bounds.left, bounds.top, bounds.right, bounds.bottom, align, adjustX, adjustY, paint);
	}

	public static void drawBitmapInRect(Canvas canvas, Bitmap bitmap, Rect bounds, int align, Paint paint) {
		drawBitmapInRect(canvas, bitmap, bounds, align, 0, 0, paint);
	}

	/** Draws the part src of bitmap aligned within bounds. */
	public static void drawBitmapInRect(Canvas canvas, Bitmap bitmap, Rect src, Rect bounds, int align, Paint paint) {
		DrawUtils.drawBitmapClipped(canvas, paint, alignAxisX(bounds.left, bounds.right, src.width(), align, 0),
				alignAxisY(bounds.top, bounds.bottom, src.height(), align, 0), bitmap, src);
	}

	/** Draws the bitmaps one under another, each aligned within bounds. */
	public static void drawBitmapsInRect(Canvas canvas, Bitmap[] bitmaps, Rect bounds, int align, Paint paint) {
		int y = alignAxisY(bounds.top, bounds.bottom, GraphicsUtils.totalBitmapHeight(bitmaps), align, 0);
		for (Bitmap bitmap : bitmaps) {
			canvas.drawBitmap(bitmap, alignAxisX(bounds.left, bounds.right, bitmap.getWidth(), align, 0), y, paint);
			y += bitmap.getHeight();
		}
	}

	public static void drawBitmapAligned(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, int align, int adjustX, int adjustY, Paint paint) {
		canvas.drawBitmap(bitmap, alignAxisX(left, right, bitmap.getWidth(), align, adjustX),
				alignAxisY(top, bottom, bitmap.getHeight(), align, adjustY), paint);
	}

	public static void drawBitmapAligned(Canvas canvas, Animation animation, int left, int top, int right, int bottom, int align, int adjustX, int adjustY, Paint paint) {
		animation.draw(canvas, alignAxisX(left, right, animation.getWidth(), align, adjustX),
				alignAxisY(top, bottom, animation.getHeight(), align, adjustY), paint);
	}

	/** Draws one line of text in textColor, outlined in outlineColor (TextStyle.DEFAULT_COLOR: no outline), keeping the paint's alpha. */
	public static void drawTextAligned(Canvas canvas, CharSequence text, int textColor, int outlineColor,
			int left, int top, int right, int bottom, int align, int adjustX, int adjustY, Paint paint) {
		int x = alignTextX(text, left, right, align, adjustX, paint);
		int y = alignTextY(text, top, bottom, align, adjustY, paint);
		int alpha = paint.getAlpha();
		paint.setColor(textColor);
		paint.setAlpha(alpha);
		DrawUtils.drawOutlinedText(canvas, text, x, y, outlineColor, paint);
	}

	public static void drawTextAligned(Canvas canvas, CharSequence text, int textColor, int outlineColor,
			int left, int top, int right, int bottom, int align, Paint paint) {
		drawTextAligned(canvas, text, textColor, outlineColor, left, top, right, bottom, align, 0, 0, paint);
	}

	public static void drawTextInRect(Canvas canvas, CharSequence text, int textColor, int outlineColor, Rect bounds,
			int align, int adjustX, int adjustY, Paint paint) {
		drawTextAligned(canvas, text, textColor, outlineColor, bounds.left, bounds.top, bounds.right, bounds.bottom, align, adjustX, adjustY, paint);
	}

	public static void drawTextInRect(Canvas canvas, CharSequence text, int textColor, int outlineColor, Rect bounds, int align, Paint paint) {
		drawTextInRect(canvas, text, textColor, outlineColor, bounds, align, 0, 0, paint);
	}

	/** Draws the lines one under another, each in its own style and colours (outlineColors null: black outlines). */
	public static void drawColoredLinesInRect(Canvas canvas, CharSequence[] lines, TextStyle[] styles, int[] textColors,
			int[] outlineColors, Rect bounds, int align, int adjustX, int adjustY, Paint paint) {
		int y = alignAxisY(bounds.top, bounds.bottom, GraphicsUtils.totalSpacing(lines, styles), align, adjustY);
		for (int i = 0; i < lines.length; i++) {
			styles[i].applyTo(paint);
			int x = alignAxisX(bounds.left, bounds.right, styles[i].measureWidth(lines[i]), align, adjustX);
			y -= styles[i].getAscent();
			int alpha = paint.getAlpha();
			paint.setColor(textColors[i]);
			paint.setAlpha(alpha);
			DrawUtils.drawOutlinedText(canvas, lines[i], x, y, outlineColors == null ? 0xFF000000 : outlineColors[i], paint);
			y += styles[i].getDescent();
		}
	}
}
