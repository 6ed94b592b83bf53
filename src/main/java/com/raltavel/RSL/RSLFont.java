package com.raltavel.RSL;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.util.HashMap;

/**
 * Class for managing the use of a Typeface object.  Paint comes with methods 
 * to set a font, but becomes tedious when trying to use different ones 
 * overlapping on the screen - the appropriate Typeface has to be set before 
 * the text is drawn.
 *
 */

public class RSLFont {
	static private HashMap<String, Typeface> typefaceMap = new HashMap<String, Typeface>();
	static public Typeface getTypeface(String fullName) {
		Typeface tf = typefaceMap.get(fullName);
		if (tf == null) {
			tf = Typeface.createFromAsset(RSLMainApp.app.getAssets(), fullName);
			typefaceMap.put(fullName, tf);
		}
		return tf;
	}
	public Typeface typeface;
	public static final int OUTLINE = 0x80;
	public static final int OUTLINE_NONE = 0xFFFF00FF;
	public float strokeWidth = 3, size;
	public int style;
	public boolean isOutline = false, isAntiAliased = true, isSubPixelText = false;
	private TextPaint paint;
	public RSLFont(String fullName, int style, int size) {
	  this(getTypeface(fullName), style, size);	
	}
	public RSLFont(Typeface tf, int style, int size) {
		this.size = size;
		// Strip the outline flag, it is not a Typeface style
		this.style = style & ~OUTLINE;
		isOutline = (style & OUTLINE) != 0;
		typeface = Typeface.create(tf, this.style);
		paint = new TextPaint();
		paint.setTypeface(typeface);
		paint.setTextSize(this.size);
	}
	public void applyFont(Paint paint) {
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(isAntiAliased);
		paint.setSubpixelText(isSubPixelText);
	}
	public int getAscent() {
		return Math.round(paint.ascent());
	}
	public int getDescent() {
		return Math.round(paint.descent());
	}
	public int getHeight() {
		return Math.round(-paint.ascent() + paint.descent());
	}
	public int getWidth(CharSequence text) {
		return Math.round(paint.measureText(text, 0, text.length()));
	}
}
