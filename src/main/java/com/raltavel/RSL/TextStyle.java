/*
 * Bundles a typeface, size and rendering flags for drawing text. It also keeps a private TextPaint
 * set up the same way, so widths and vertical metrics can be measured without a caller's Paint.
 * Fonts from assets are cached by path in a static map shared by all instances, so each asset path
 * is loaded once. applyTo copies the settings onto a Paint used for drawing.
 */
package com.raltavel.RSL;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.util.HashMap;

public class TextStyle {
	public static final int OUTLINE_FLAG = 0x80;
	public static final int DEFAULT_COLOR = Color.MAGENTA;

	private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

	public boolean antiAlias = true;
	public boolean subpixelText = false;
	public float strokeWidth = 3;
	public boolean outlined = false;
	public float textSize;
	public int textStyle;
	private TextPaint measurePaint;
	public TextStyle(final String assetPath, final int style, final int size) {
		this(loadTypeface(assetPath), style, size);
	}
	public TextStyle(final Typeface typeface, final int style, final int size) {
		textSize = size;
		// OUTLINE_FLAG is not a Typeface style, so it is stripped before Typeface.create and
		// stored in outlined. For example, BOLD | OUTLINE_FLAG (0x81) gives textStyle 1 and
		// outlined true.
		textStyle = style & ~OUTLINE_FLAG;
		outlined = (style & OUTLINE_FLAG) != 0;
		this.typeface = Typeface.create(typeface, textStyle);

		measurePaint = new TextPaint();
		measurePaint.setTypeface(this.typeface);
		measurePaint.setTextSize(textSize);
	}

	/**
	 * On a cache miss this reads assets through RSLMainApp.app, so that must already be set.
	 */
	public static Typeface loadTypeface(final String assetPath) {
		Typeface typeface = typefaceCache.get(assetPath);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(RSLMainApp.app.getAssets(), assetPath);
			typefaceCache.put(assetPath, typeface);
		}
		return typeface;
	}
	public Typeface typeface;
	public int getAscent() {
		return Math.round(measurePaint.ascent());
	}
	
	public int measureWidth(final CharSequence text) {
		return Math.round(measurePaint.measureText(text, 0, text.length()));
	}
	public void applyTo(final Paint paint) {
		paint.setTypeface(typeface);
		paint.setTextSize(textSize);
		// The style set here is FILL regardless of outlined, which this method does not read.
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(antiAlias);
		paint.setSubpixelText(subpixelText);
	}
	public int getDescent() {
		return Math.round(measurePaint.descent());
	}
	public int getHeight() {
		// Because ascent is negative, this is the full line extent: ascent -30.2 and descent 7.9
		// give 38.1, which rounds to 38.
		return Math.round(-measurePaint.ascent() + measurePaint.descent());
	}
}
