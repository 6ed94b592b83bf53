/*
 * Places bitmaps, animations and text inside a bounding area on an Android Canvas according to a
 * bit-flag alignment word. Every draw overload reduces to getLeftAligned and getTopAligned. These
 * take the area's left/top and right/bottom edges, the content's own size, the flags and a pixel
 * nudge; the Rect overloads pass rect.right and rect.bottom in the width and height slots. ALIGN
 * bits choose where the content sits in the area, then JUSTIFY bits shift that spot by the
 * content's size or half of it. The text overloads leave the passed Paint set to the last color
 * and font they used.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class RSLBounds
{
	/**
	 * Horizontal and vertical bits are independent, so one value can combine them, e.g.
	 * ALIGN_RIGHT | ALIGN_TOP = 0x6. HCENTER and VCENTER are zero: centering is what happens when
	 * neither side bit is set, and OR-ing them in changes nothing. If both ALIGN_LEFT and
	 * ALIGN_RIGHT are set, left wins, and likewise top wins over bottom.
	 */
	public static final int ALIGN_LEFT                = 0x00000001;
	public static final int ALIGN_HCENTER             = 0x00000000;
	public static final int ALIGN_RIGHT               = 0x00000002;
	public static final int ALIGN_TOP                 = 0x00000004;
	public static final int ALIGN_VCENTER             = 0x00000000;
	public static final int ALIGN_BOTTOM              = 0x00000008;

	/**
	 * JUSTIFY bits move the aligned position by the content size. LEFT/TOP move it back by the
	 * full size, RIGHT/BOTTOM move it forward, and the CENTER bits move it back by half. The
	 * anchor then ends at the content's right edge, left edge or middle. Only the first match, in
	 * the order LEFT, RIGHT, HCENTER (TOP, BOTTOM, VCENTER), applies.
	 */
	public static final int JUSTIFY_HDEFAULT          = 0x00000000;
	public static final int JUSTIFY_HCENTER           = 0x00000010;
	public static final int JUSTIFY_VDEFAULT          = 0x00000000;
	public static final int JUSTIFY_VCENTER           = 0x00000020;
	public static final int JUSTIFY_LEFT              = 0x00000040;
	public static final int JUSTIFY_RIGHT             = 0x00000080;
	public static final int JUSTIFY_TOP               = 0x00000100;
	public static final int JUSTIFY_BOTTOM            = 0x00000200;

	public static void drawAnimation(Canvas canvas, Animation animation, int x, int y, int width, int height, int align, int adjustX, int adjustY, Paint paint)
	{
		int dX = getLeftAligned(x, width, animation.getWidth(), align, adjustX);
		int dY = getTopAligned(y, height, animation.getHeight(), align, adjustY);
		animation.draw(canvas, dX, dY, paint);
		height = dY + animation.getHeight();
	}

	public static void drawAnimation(Canvas canvas, Animation animation, int x, int y, int width, int height, int align, Paint paint)
	{
		RSLBounds.drawAnimation(canvas, animation, x, y, width, height, align, 0, 0, paint);
	}

	public static void drawAnimation(Canvas canvas, Animation animation, Rect rect, int align, int adjustX, int adjustY, Paint paint)
	{
		RSLBounds.drawAnimation(canvas, animation, rect.left, rect.top, rect.right, rect.bottom, align, adjustX, adjustY, paint);
	}

	public static void drawAnimation(Canvas canvas, Animation animation, Rect rect, int align, Paint paint)
	{
		RSLBounds.drawAnimation(canvas, animation, rect.left, rect.top, rect.right, rect.bottom, align, 0, 0, paint);
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, int x, int y, int width, int height, int align, int adjustX, int adjustY, Paint paint)
	{
		int dX = getLeftAligned(x, width, bitmap.getWidth(), align, adjustX);
		int dY = getTopAligned(y, height, bitmap.getHeight(), align, adjustY);
		canvas.drawBitmap(bitmap, dX, dY, paint);
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, Rect boundsRect, int x, int y, int width, int height, int align, int adjustX, int adjustY, Paint paint)
	{
		// Alignment here measures boundsRect's width and height rather than the bitmap's, and
		// RSLPen.drawBitmap receives the computed corner together with boundsRect.
		int dX = getLeftAligned(x, width, boundsRect.width(), align, adjustX);
		int dY = getTopAligned(y, height, boundsRect.height(), align, adjustY);
		RSLPen.drawBitmap(canvas, paint, dX, dY, bitmap, boundsRect);
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, Rect boundsRect, int x, int y, int width, int height, int align, Paint paint)
	{
		RSLBounds.drawBitmap(canvas, bitmap, boundsRect, x, y, width, height, align, 0, 0, paint);
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, Rect boundsRect, int align, int adjustX, int adjustY, Paint paint)
	{
		// boundsRect serves twice: its edges bound the area and its size is the content size.
		// Every ALIGN choice therefore yields boundsRect.left/top, and only JUSTIFY bits and
		// adjustments move the result.
		RSLBounds.drawBitmap(canvas, bitmap, boundsRect.left, boundsRect.top, boundsRect.right, boundsRect.bottom, align, adjustX, adjustY, paint);
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, Rect boundsRect, int align, Paint paint)
	{
		RSLBounds.drawBitmap(canvas, bitmap, boundsRect, align, 0, 0, paint);
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, Rect boundsRect, Rect alignRect, int align, int adjustX, int adjustY, Paint paint)
	{
		RSLBounds.drawBitmap(canvas, bitmap, boundsRect, alignRect.left, alignRect.top, alignRect.right, alignRect.bottom, align, adjustX, adjustY, paint);
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, Rect boundsRect, Rect alignRect, int align, Paint paint)
	{
		RSLBounds.drawBitmap(canvas, bitmap, boundsRect, alignRect.left, alignRect.top, alignRect.right, alignRect.bottom, align, 0, 0, paint);
	}

	public static void drawBitmapArray(Canvas canvas, Bitmap[] images, int x, int y, int width, int height, int align, int adjustX, int adjustY, Paint paint)
	{
		// The stack is placed vertically once, using the height RSLUtilities reports for the whole
		// array. Each image is then aligned horizontally on its own width, so images of different
		// widths shift independently.
		int dY = getTopAligned(y, height, RSLUtilities.getVerticalBitmapArrayHeight(images), align, adjustY);
		for( int cnt = 0; cnt < images.length; cnt++ )
		{
			int dX = getLeftAligned(x, width, images[cnt].getWidth(), align, adjustX);
			canvas.drawBitmap(images[cnt], dX, dY, paint);
			// The next image starts directly below this one, with no gap.
			dY += images[cnt].getHeight();
		}
	}

	public static void drawBitmapArray(Canvas canvas, Bitmap[] images, Rect rect, int align, int adjustX, int adjustY, Paint paint)
	{
		RSLBounds.drawBitmapArray(canvas, images, rect.left, rect.top, rect.right, rect.bottom, align, adjustX, adjustY, paint);
	}

	public static void drawBitmapArray(Canvas canvas, Bitmap[] images, Rect rect, int align, Paint paint)
	{
		RSLBounds.drawBitmapArray(canvas, images, rect, align, 0, 0, paint);
	}

	public static void drawString(Canvas canvas, CharSequence text, int textColor, int outlineColor,
							   int x, int y, int width, int height, int align,
							   int adjustX, int adjustY, Paint paint)
	{
		// Paint.ascent() is negative, so this is the full line height from ascent to descent; e.g.
		// ascent -11.6 and descent 3.2 round to 15.
		int th = Math.round(-paint.ascent() + paint.descent());
		int tw = Math.round(paint.measureText(text, 0, text.length()));
		int dX = getLeftAligned(x, width, tw, align, adjustX);
		int dY = getTopAligned(y, height, th, align, adjustY);
		// drawText expects the baseline, not the top, so the aligned top moves down by the
		// ascent's magnitude. The compound assignment narrows the float sum back to int, dropping
		// the fraction.
		dY += -paint.ascent();
		// setColor also replaces alpha with the color's own alpha, so the paint's current alpha is
		// saved and restored around it.
		int alpha = paint.getAlpha();
		paint.setColor(textColor);
		paint.setAlpha(alpha);
		RSLPen.drawText(canvas, text, dX, dY, outlineColor, paint);
	}

	public static void drawString(Canvas canvas, CharSequence text, int textColor, int outlineColor,
							   int x, int y, int width, int height, int align, Paint paint)
	{
		drawString(canvas, text, textColor, outlineColor, x, y, width, height, align, 0, 0, paint);
	}

	public static void drawString(Canvas canvas, CharSequence text, int textColor, int outlineColor, Rect rect,
							   int align, int adjustX, int adjustY, Paint paint)
	{
		drawString(canvas, text, textColor, outlineColor,
				rect.left, rect.top, rect.right, rect.bottom, align, adjustX, adjustY, paint);
	}

	public static void drawString(Canvas canvas, CharSequence text, int textColor, int outlineColor, Rect rect,
			int align, Paint paint)
	{
		drawString(canvas, text, textColor, outlineColor, rect, align, 0, 0, paint);
	}

	public static void drawString(Canvas canvas, CharSequence[] text, RSLFont font, int textColor, int outlineColor,
							   int x, int y, int width, int height, int align,
							   int adjustX, int adjustY, Paint paint)
	{
		// One block height for all lines sets the vertical start, then lines are laid out top to
		// bottom from cY.
		int totalHeight = RSLUtilities.getTextArrayHeight(text, font);
		int cY = getTopAligned(y, height, totalHeight, align, adjustY);
		for( int cnt = 0; cnt < text.length; cnt++ )
		{
			CharSequence cs = text[cnt];
			int tw = font.getWidth(cs);
			int cX = getLeftAligned(x, width, tw, align, adjustX);
			// The negated ascent is added to move from the line's top to the baseline where
			// drawText draws.
			int acY = cY + (-font.getAscent());
			int alpha = paint.getAlpha();
			paint.setColor(textColor);
			paint.setAlpha(alpha);
			// The font is applied on every pass, after the color and before drawing.
			font.applyFont(paint);
			RSLPen.drawText(canvas, cs, cX, acY, outlineColor, paint);
			// The next line's top is this baseline plus the descent, so lines stack with no extra
			// leading.
			cY = acY + font.getDescent();
		}
	}

	public static void drawString(Canvas canvas, CharSequence[] text, RSLFont[] font, int[] textColors, int[] outlineColors,
							   int x, int y, int width, int height, int align,
							   int adjustX, int adjustY, Paint paint)
	{
		// font, textColors and, when non-null, outlineColors are indexed per line and need at
		// least text.length entries, or the loop throws ArrayIndexOutOfBoundsException.
		int totalHeight = RSLUtilities.getTextArrayHeight(text, font);
		int cY = getTopAligned(y, height, totalHeight, align, adjustY);
		for( int cnt = 0; cnt < text.length; cnt++ )
		{
			CharSequence cs = text[cnt];
			RSLFont f = font[cnt];
			int tw = f.getWidth(cs);
			int cX = getLeftAligned(x, width, tw, align, adjustX);
			int acY = cY + (-f.getAscent());
			// A null outlineColors array gives every line an opaque black outline.
			int oc = outlineColors == null ? 0xFF000000 : outlineColors[cnt];
			int alpha = paint.getAlpha();
			paint.setColor(textColors[cnt]);
			paint.setAlpha(alpha);
			f.applyFont(paint);
			RSLPen.drawText(canvas, cs, cX, acY, oc, paint);
			cY = acY + f.getDescent();
		}
	}

	public static void drawString(Canvas canvas, CharSequence[] text, RSLFont[] font, int[] textColors, int[] outlineColors,
								   Rect rect, int align, Paint paint)
	{
		drawString(canvas, text, font, textColors, outlineColors,
				rect.left, rect.top, rect.right, rect.bottom, align, 0, 0, paint);
	}

	public static void drawStringArray(Canvas canvas, CharSequence[] text, RSLFont font, int textColor, int outlineColor,
									 int x, int y, int width, int height, int align,
									 int adjustX, int adjustY, Paint paint)
	{
		drawString(canvas, text, font, textColor, outlineColor, x, y, width, height, align, adjustX, adjustY, paint);
	}

	public static void drawStringArray(Canvas canvas, CharSequence[] text, RSLFont font, int textColor, int outlineColor, Rect rect,
			int align, int adjustX, int adjustY, Paint paint)
	{
		drawString(canvas, text, font, textColor, outlineColor,
				rect.left, rect.top, rect.right, rect.bottom, align, adjustX, adjustY, paint);
	}

	public static void drawStringArray(Canvas canvas, CharSequence[] text, RSLFont[] font, int[] textColors, int[] outlineColors,
			Rect rect, int align, int adjustX, int adjustY, Paint paint)
	{
		drawString(canvas, text, font, textColors, outlineColors,
				rect.left, rect.top, rect.right, rect.bottom, align, adjustX, adjustY, paint);
	}

	public static Rect getAlignmentRect(int x, int y, int width, int height, int intrinsicWidth, int intrinsicHeight, int align, int adjustX, int adjustY)
	{
		// Computes where content of the given size would land without drawing it; e.g. a 0..100
		// area, content width 30 and ALIGN_RIGHT give left 70, right 100.
		int dX = getLeftAligned(x, width, intrinsicWidth, align, adjustX);
		int dY = getTopAligned(y, height, intrinsicHeight, align, adjustY);
		return new Rect(dX, dY, dX + intrinsicWidth, dY + intrinsicHeight);
	}

	public static Rect getAlignmentRect(Rect boundsRect, int intrinsicWidth, int intrinsicHeight, int align, int adjustX, int adjustY)
	{
		return getAlignmentRect(boundsRect.left, boundsRect.top, boundsRect.right, boundsRect.bottom, intrinsicWidth, intrinsicHeight, align, adjustX, adjustY);
	}

	// "width" is the right edge of the bounds, not a size
	public static int getLeftAligned(int start, int width, int intrinsicWidth, int align, int adjustingX)
	{
		int startX = start;
		// With ALIGN_LEFT set, the start edge is kept. Centering splits the leftover space with
		// integer division: start 10, right edge 110 and content 25 give 10 + 75/2 = 47. Content
		// wider than the area makes the leftover negative and starts left of the bounds.
		if( (align & ALIGN_LEFT) != ALIGN_LEFT )
			if( (align & ALIGN_RIGHT) == ALIGN_RIGHT )
				startX = width - intrinsicWidth;
			else
				startX += (width - start - intrinsicWidth) / 2;

		// Example: ALIGN_LEFT | JUSTIFY_HCENTER with start 10 and content 20 gives 10 - 10 = 0,
		// centering the content on the left edge.
		if( (align & JUSTIFY_LEFT) == JUSTIFY_LEFT )
			startX -= intrinsicWidth;
		else if( (align & JUSTIFY_RIGHT) == JUSTIFY_RIGHT )
			startX += intrinsicWidth;
		else if( (align & JUSTIFY_HCENTER) == JUSTIFY_HCENTER )
			startX -= intrinsicWidth / 2;

		// adjustingX is applied last, after justification, as a plain pixel offset.
		return startX + adjustingX;
	}

	// "oldHeight" is the bottom edge of the bounds, not a size
	public static int getTopAligned(int oldY, int oldHeight, int totalHeight, int align, int adjustingY)
	{
		int y = oldY;
		// Mirrors getLeftAligned: top 100, bottom edge 200 and content 40 give 160 with
		// ALIGN_BOTTOM, and 100 + 60/2 = 130 with no vertical bits.
		if( (align & ALIGN_TOP) != ALIGN_TOP )
			if( (align & ALIGN_BOTTOM) == ALIGN_BOTTOM )
				y = oldHeight - totalHeight;
			else
				y += (oldHeight - oldY - totalHeight) / 2;

		// JUSTIFY_TOP puts the content wholly above the aligned point, and JUSTIFY_BOTTOM starts
		// it one content height further down.
		if( (align & JUSTIFY_TOP) == JUSTIFY_TOP )
			y -= totalHeight;
		else if( (align & JUSTIFY_BOTTOM) == JUSTIFY_BOTTOM )
			y += totalHeight;
		else if( (align & JUSTIFY_VCENTER) == JUSTIFY_VCENTER )
			y -= totalHeight / 2;

		return y + adjustingY;
	}
}
