/*
 * Draws whole numbers with a GlyphFont by rendering each decimal digit as its own glyph.
 * loadDigits must run first: it prepares the font, loads glyphs for "0" to "9" in one batch and
 * stores their ids in digitTextures, indexed by digit value. splitDigits turns a number into
 * digits, most significant first. The draw and measure methods then step through those digits
 * using the glyph widths of the stored ids.
 */
package com.raltavel.RSL;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import javax.microedition.khronos.opengles.GL10;

public class DigitFont extends GlyphFont {
	/**
	 * Static, so it is shared by every DigitFont instance and holds the glyphs from the most
	 * recent loadDigits call; it stays null until then.
	 */
	public static int[] digitTextures = null;

	public DigitFont(boolean autoSizePow2, int width, int height) {
		super(autoSizePow2, width, height);
	}

	public float measureWidth(int[] digits) {
		return measureWidth(digits, 0);
	}

	/**
	 * Sums each digit's glyph width plus spacing, then removes the spacing counted after the last
	 * digit. For widths 10 and 12 with spacing 2: 10+2+12+2-2 = 24.
	 */
	public float measureWidth(int[] digits, int spacing) {
		int width = 0;
		for (int i = 0; i < digits.length; i++) {
			width += (glyphWidth(digitTextures[digits[i]]) + spacing);
		}
		width -= spacing;
		return width;
	}

	/**
	 * Treats glyphId as a number to print rather than a glyph id, so drawGlyph(gl, x, y, 42) draws
	 * "4" then "2".
	 */
	@Override
	public void drawGlyph(GL10 gl, float x, float y, int glyphId) {
		drawGlyphs(gl, x, y, splitDigits(glyphId), 0);
	}

	public void drawNumber(GL10 gl, float x, float y, int value, int digitSpacing) {
		drawGlyphs(gl, x, y, splitDigits(value), digitSpacing);
	}

	public void drawGlyphs(GL10 gl, float x, float y, int[] digits) {
		drawGlyphs(gl, x, y, digits, 0);
	}

	public void drawGlyphs(GL10 gl, float x, float y, int[] digits, int spacing) {
		for (int i = 0; i < digits.length; i++) {
			// This calls super.drawGlyph because the override above would split the glyph id into
			// digits again.
			super.drawGlyph(gl, x, y, digitTextures[digits[i]]);
			x += (glyphWidth(digitTextures[digits[i]]) + spacing);
		}
	}

	public void loadDigits(GL10 gl, Paint p) {
		loadDigits(gl, null, p, p.getColor());
	}

	public void loadDigits(GL10 gl, Paint p, int outlineColor) {
		loadDigits(gl, null, p, outlineColor);
	}

	public void loadDigits(GL10 gl, Drawable background, Paint p) {
		loadDigits(gl, background, p, 0, 0, p.getColor());
	}

	public void loadDigits(GL10 gl, Drawable background, Paint p, int outlineColour) {
		loadDigits(gl, background, p, 0, 0, outlineColour);
	}

	/**
	 * The batch wraps all ten loadGlyph calls, so the digit glyphs are loaded together between
	 * beginBatch and endBatch.
	 */
	public void loadDigits(GL10 gl, Drawable background, Paint p, int xGlyphPadding, int yGlyphPadding, int outlineColour) {
		super.prepare(gl);
		digitTextures = new int[10];
		beginBatch(gl);
		for (int i = 0; i < 10; i++) {
			digitTextures[i] = loadGlyph(gl, i + "", p, outlineColour);
		}
		endBatch(gl);
	}

	public float measureHeight(int[] digits) {
		int maxHeight = 0;
		for (int i = 0; i < digits.length; i++) {
			maxHeight = Math.max(maxHeight, Math.round(glyphHeight(digitTextures[digits[i]])));
		}
		return maxHeight;
	}

	public void loadDigits(GL10 gl, Drawable backgroundDrawable, int xGlyphPadding, int yGlyphPadding) {
		loadDigits(gl, backgroundDrawable, null, xGlyphPadding, yGlyphPadding, 0);
	}

	public void loadDigits(GL10 gl, Drawable backgroundDrawable, int xGlyphPadding, int yGlyphPadding, int outlineColour) {
		loadDigits(gl, backgroundDrawable, null, xGlyphPadding, yGlyphPadding, outlineColour);
	}

	/**
	 * Values up to 9 take the else branch; for 0 the counting loop would give a zero-length array.
	 * For 305 the loop counts 3 digits and fills from the end: 5, then 30 gives 0, then 3, so the
	 * result is [3,0,5].
	 */
	public int[] splitDigits(int value) {
		int[] digits = null;
		int numDigits = 0;
		if (value > 9) {
			int copy = value;
			while (copy > 0) {
				copy /= 10;
				numDigits++;
			}
			digits = new int[numDigits];
			for (int i = numDigits - 1; i >= 0; i--) {
				digits[i] = (value % 10);
				value *= .1;
			}
		} else {
			digits = new int[] { value };
		}
		return digits;
	}
}
