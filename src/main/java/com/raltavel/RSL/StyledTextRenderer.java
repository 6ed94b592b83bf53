/*
 * Lays out a small markup of plain text and parenthesized tags, such as "(br)" or
 * "(fontcolor=red)", and draws it into an ARGB bitmap. All layout state lives in static fields
 * that every method reads and changes, so one render must finish before another starts. A render
 * resets that state, allocates the bitmap, then tokenizes the input: text collects in a pending
 * buffer, a tag name picks an action, and a value after "=" applies a color, a font or images.
 * Pending text is wrapped and drawn by flushLine when a tag opens and at the end, while images are
 * placed at once at the cursor. newLine moves the baseline and records the content height, which
 * dynamic mode uses to measure first and then draw into a bitmap of the measured height.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.raltavel.util.Log2;

import java.util.Arrays;
import java.util.StringTokenizer;

public class StyledTextRenderer {

	// Formatting tags
	private static final String OPEN_PAREN = "(";
	/**
	 * A tag is written as "(name)" or "(name=value)"; "/" placed before a parenthesis makes it
	 * literal text.
	 */
	private static final String CLOSE_PAREN = ")";

	/*
	 * Font styles
	 */
	private static final int STYLE_NONE = 0;
	/**
	 * These match the Android Typeface style values, so OR-ing them works: bold|italic gives 3,
	 * the bold-italic style.
	 */
	private static final int STYLE_BOLD = 1;
	private static final int STYLE_ITALIC = 2;

	/*
	 * Tags
	 */
	private static final int TAG_BR = 0;
	/**
	 * Each tag constant is the index of its name in TAG_NAMES, and the three justify values also
	 * serve as the alignment state.
	 */
	private static final int TAG_LEFT_JUSTIFY = 1;
	private static final int TAG_RIGHT_JUSTIFY = 2;
	private static final int TAG_CENTER_JUSTIFY = 3;
	private static final int TAG_FONT_COLOR = 4;
	private static final int TAG_OUTLINE_COLOR = 5;
	private static final int TAG_FONT = 6;
	private static final int TAG_IMG = 7;
	private static final int TAG_IMG_MULT = 8;
	private static final int TAG_UNKNOWN = 9;

	/**
	 * The render target and the bitmap that is returned; the next render recycles it through
	 * releaseBuffer, so a caller must not keep using a returned bitmap after starting another
	 * render.
	 */
	private static Bitmap buffer;

	private static String text;
	private static int width;
	private static int maxHeight;

	/**
	 * The current horizontal offset of the cursor
	 */
	private static int cursorX;

	/**
	 * The current vertical offset of the cursor
	 */
	private static int cursorY;

	/**
	 * The current horizontal alignment, LEFT, RIGHT, or CENTER
	 */
	private static int alignment;

	/**
	 * The Android typeface that stores a font
	 */
	private static Typeface typeface;

	private static int fontColor;
	private static int outlineColor;
	private static boolean outlineEnabled;
	/**
	 * Holds the tag read before "=", so the value token that follows knows which tag it belongs
	 * to.
	 */
	private static int currentTag;

	/**
	 * Characters at which wrapping may break inside unspaced text; the separator itself starts the
	 * next line.
	 */
	private static final String SEPARATOR = ";";

	private static Canvas canvas = new Canvas();
	private static Paint paint = new Paint();

	private static TextPaint textPaint = new TextPaint();

	/**
	 * Text gathered since the last flush; flushLine draws it and then empties it.
	 */
	private static String pendingText = "";

	/**
	 * The padding on the left hand side of the image
	 */
	protected static int marginLeft = 5;

	/**
	 * The padding on the right hand side of the image
	 */
	protected static int marginRight = 5;

	/**
	 * The padding on the top part of the image
	 */
	protected static int marginTop = 5;

	/**
	 * The padding that is added below the content
	 */
	protected static int lineSpacing = 5;

	/**
	 * The height of the current line
	 */
	private static float lineHeight = 0;

	/**
	 * The total amount of space taken up by content (height)
	 */
	private static int contentHeight = marginTop;

	/**
	 * When true the content is only measured; no text or images are drawn
	 */
	private static boolean measureOnly = false;

	/**
	 * The measured height of the content bitmap
	 */
	private static int bitmapHeight = 0;

	/**
	 * Source of the bitmaps used by the img tags
	 */
	public static BitmapCache bitmapCache = null;

	/**
	 * If true, the current operation is cancelled
	 */
	private volatile static boolean cancelled = false;

	/**
	 * The font style names and the Typeface styles that they represent
	 */
	public static String[] STYLE_NAMES = { "none", "bold", "italic" };
	public static int[] STYLE_VALUES = { STYLE_NONE, STYLE_BOLD, STYLE_ITALIC };

	private static final String[] TAG_NAMES = { "br", "leftjustify",
			"rightjustify", "centerjustify", "fontcolor", "fontoutlinecolor",
			"font", "img", "img_mult" };

	/**
	 * Get the number of fitting chars on a line
	 * 
	 * @param paint
	 * @param allText
	 * @param offset
	 * @param maxWidth
	 * @return
	 */
	private static int countFittingChars(TextPaint paint, String allText,
			int offset, int maxWidth) {
		// breakText counts from offset to the end of the string, so the result is relative to
		// offset and callers add it to their running end index.
		char[] masterText = allText.toCharArray();
		int count = paint.breakText(masterText, offset, (allText.length()
				- offset), maxWidth, null);

		return count;
	}

	/**
	 * Matching ignores case; an unknown name is logged and yields STYLE_NONE, so it adds nothing
	 * when styles are OR-ed.
	 */
	public static int parseStyle(String style) {

		// Simple linear search
		for (int i = 0; i < STYLE_NAMES.length; i++) {

			if (style.equalsIgnoreCase(STYLE_NAMES[i])) {
				return STYLE_VALUES[i];
			}
		}

		Log2.log("ERROR:  Unknown font style " + style);
		return STYLE_NONE;
	}

	/**
	 * Lays out the tagged text and renders it into a bitmap.
	 * 
	 * @param maxWidth
	 * @param maxHeight
	 * @param arg
	 * @param b
	 * @param placeholder
	 * @return
	 */

	private static Bitmap renderInternal(int maxWidth, int maxHeight,
			String arg, boolean b, int color, final int imgMult, final int imgMult2,
			Placeholder placeholder) {

		// Any exception raised while parsing, such as a bad color or font size, or an img tag used
		// while bitmapCache is null, is logged and the method returns null.
		try {
			if (cancelled) {
				return null;
			}

			// State is reset before the cursor is set, so the baseline below uses the default
			// font's ascent.
			resetState();

			width = maxWidth;
			StyledTextRenderer.maxHeight = maxHeight;

			text = arg;

			// cursorY is a baseline, not a top edge. ascent() is negative, so with an ascent of
			// -11.1 and marginTop 5 the first baseline is 5 + 11 = 16.
			cursorX = StyledTextRenderer.marginLeft;
			cursorY = StyledTextRenderer.marginTop
					+ Math.round(-textPaint.ascent());

			releaseBuffer();

			// A measuring pass draws nothing, but the canvas still needs a target, so a 1x1 bitmap
			// is enough.
			if (StyledTextRenderer.measureOnly) {
				buffer = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			} else {
				System.gc();
				buffer = Bitmap.createBitmap(width, maxHeight,
						Bitmap.Config.ARGB_8888);
				System.gc();
			}

			canvas.setBitmap(buffer);

			textPaint.setSubpixelText(true);
			textPaint.setAntiAlias(true);
			textPaint.setColor(0xff000000);
			paint.setColor(color);

			if (cancelled) {
				return null;
			}

			// With returnDelims set to true, each "(", ")", "=" and "/" comes back as its own
			// token, which the state machine below depends on.
			StringTokenizer strTok = new StringTokenizer(arg, OPEN_PAREN
					+ CLOSE_PAREN + "=/", true);
			int tokenState = 0; // 0 = regular text, 1 = tagsMode, 2 =
			// valsMode
			boolean escapeNext = false;

			while (strTok.hasMoreTokens()) {
				if (cancelled) {
					return null;
				}
				String token1 = strTok.nextToken();

				// The escape covers one token only: before "(" or ")" that token becomes text, and
				// before other text the slash is kept in front of it, so "/x" stays "/x".
				if (token1.equals("/")) {
					escapeNext = true;
					continue;
				} else if (!escapeNext && token1.equals(OPEN_PAREN)) {
					// Flushing here draws the text that came before the tag with the settings in
					// force before it, so a tag only affects what follows it.
					tokenState = 1;
					// Flush the existing line if this is the start of a
					// formatting block
					flushLine();
				} else if (!escapeNext && token1.equals(CLOSE_PAREN)) {
					tokenState = 0;
					escapeNext = false;
					continue;
				} else if (token1.equals("=") && tokenState == 1) {
					tokenState = 2;
				} else if (tokenState == 0) {
					if (escapeNext && !token1.equals(OPEN_PAREN)
							&& !token1.equals(CLOSE_PAREN)) {
						token1 = "/" + token1;
					}

					appendText(token1);
					escapeNext = false;
				} else if (tokenState == 1) {
					currentTag = findTagIndex(token1);

					switch (currentTag) {
					case TAG_BR:
						StyledTextRenderer.newLine();
						break;

					case TAG_LEFT_JUSTIFY:
						// Repeating the current alignment leaves the cursor alone so the line
						// continues. A change moves the cursor to that alignment's start on the
						// same baseline without starting a new line.
						if (alignment != TAG_LEFT_JUSTIFY) {
							cursorX = StyledTextRenderer.marginLeft;
							alignment = TAG_LEFT_JUSTIFY;
						}

						break;

					case TAG_RIGHT_JUSTIFY:
						if (alignment != TAG_RIGHT_JUSTIFY) {
							cursorX = width - StyledTextRenderer.marginRight;
							alignment = TAG_RIGHT_JUSTIFY;
						}

						break;

					case TAG_CENTER_JUSTIFY:
						if (alignment != TAG_CENTER_JUSTIFY) {
							// For centered text this value is only provisional, because flushLine
							// and the image methods compute their own centered x.
							cursorX = (width / 2)
									+ StyledTextRenderer.marginLeft
									- StyledTextRenderer.marginRight;
							alignment = TAG_CENTER_JUSTIFY;
						}

						break;

					case TAG_FONT_COLOR:
					case TAG_OUTLINE_COLOR:
					case TAG_FONT:
					case TAG_IMG:
					case TAG_IMG_MULT:
						// Just ignore... these take a value, which is handled
						// once it has been read
						break;
					}
				} else if (tokenState == 2) {
					switch (currentTag) {
					case TAG_FONT_COLOR:
						fontColor = Color.parseColor(token1);
						break;

					case TAG_OUTLINE_COLOR:
						outlineColor = Color.parseColor(token1);
						break;

					// The value is "family", "family,style" or "family,style,size", where the
					// style may be "bold|italic". A bare family keeps the current style and size,
					// and with two parts the size falls back to 12.
					case TAG_FONT:
						StringTokenizer fontValTok = new StringTokenizer(token1,
								",", false);
						int numVals = fontValTok.countTokens();
						// If nothing has moved the baseline yet, it is recomputed below for the
						// new font's ascent; later lines keep their baseline.
						boolean onFirstLine = cursorY == marginTop + Math.round(-textPaint.ascent());

						if (numVals == 1) {
							// Use whatever size is currently set
							typeface = Typeface.create(token1,
									textPaint.getTypeface().getStyle());
							textPaint.setTypeface(typeface);
						} else if (numVals > 0) {
							int fontSize = 12;
							String familyToken = fontValTok.nextToken();
							String styleToken = fontValTok.nextToken();

							// Check for font size specified
							if (numVals > 2) {
								fontSize = Integer.parseInt(fontValTok
										.nextToken());
							}

							typeface = createTypeface(textPaint, familyToken,
									styleToken, fontSize);

						}

						if (onFirstLine) {
							cursorY = StyledTextRenderer.marginTop
									+ Math.round(-textPaint.ascent());
						}

						// The current line's height becomes the new font's ascent plus descent.
						lineHeight = Math.round(-textPaint.ascent()
								+ textPaint.descent());
						break;

					case TAG_IMG: {
						Bitmap bmp = bitmapCache.getBitmap(token1);

						if (bmp == null) {
							Log2.log("Cannot get BMP with name |" + token1
									+ "|");
						} else {
							drawImageTag(bmp);
						}

						break;
					}

					case TAG_IMG_MULT: {
						// Names may be separated by spaces, tabs, "+" or ",". Missing names are
						// logged and skipped: i advances only on a hit, so found bitmaps stay
						// packed at the front. With "a,b,c" and b missing, imgs becomes [a, c, …]
						// and copyOf trims it to length 2.
						StringTokenizer tk = new StringTokenizer(token1, " \t+,");
						int numTokens = tk.countTokens();

						Bitmap[] imgs = new Bitmap[numTokens];

						int i = 0;
						while (tk.hasMoreTokens()) {
							imgs[i] = bitmapCache.getBitmap(tk.nextToken());

							if (imgs[i] == null) {
								Log2.log("Cannot get BMP with name |" + token1
										+ "|");
							} else {
								i++;
							}
						}

						drawImageRow(Arrays.copyOf(imgs, i));
						break;
					}
					}

				}

				// Resetting here limits an escape to the single token after the slash.
				escapeNext = false;
			}

			// Flush the last pending line
			flushLine();

			// Add padding
			if (b == true) {
				contentHeight += StyledTextRenderer.lineSpacing;
				bitmapHeight = contentHeight;

				if (!StyledTextRenderer.measureOnly) {
					if (contentHeight <= maxHeight) {
						// Clip the canvas to the content height
						Rect clipRect = new Rect(0, 0, width, contentHeight);
						canvas.clipRect(clipRect);

						if (cancelled) {
							return null;
						} else {
							return buffer;
						}

					} else {
						Log2.log("ERROR:  Content bitmap is too small, needs height of "
								+ contentHeight
								+ ". It is currently at "
								+ maxHeight);
						return buffer;
					}
				} else {
					return null;
				}
			} else {
				// contentHeight itself is left unchanged here, and the buffer is returned even in
				// measuring mode, where it is the 1x1 placeholder.
				bitmapHeight = StyledTextRenderer.contentHeight
						+ StyledTextRenderer.lineSpacing;
				return buffer;
			}
		} catch (Exception e) {
			Log2.log("Error,  printing debug stack trace, everything is probably fine");
			Log2.logException(e);
		}

		return null;
	}

	private static Bitmap renderWithColor(int maxWidth, int maxHeight,
			String arg, boolean b, final int imgMult, final int imgMult2,
			Placeholder placeholder) {
		// Fixes the bitmap paint color, which is only used for drawing images, to green.
		return renderInternal(maxWidth, maxHeight, arg, b, Color.GREEN, imgMult,
				imgMult2, placeholder);
	}

	/**
	 * Clears any earlier cancellation, then picks a mode. A maxHeight of zero or less means
	 * measure first: if that pass ends with contentHeight 40 and lineSpacing 5, the second pass
	 * allocates a bitmap 45 high. If the measuring pass fails, bitmapHeight stays 0, the
	 * zero-height allocation throws, and null is returned.
	 */
	public static Bitmap renderAuto(final int maxWidth, final int maxHeight,
			String arg, boolean b, final int color, Placeholder placeholder) {
		cancelled = false;
		measureOnly = false;
		bitmapHeight = 0;

		Bitmap bmp;

		// Determine which mode we are rendering in
		if (maxHeight <= 0) {
			// Dynamic mode
			// Perform a throwaway run to calculate the height
			measureOnly = true;

			renderWithColor(maxWidth, maxHeight, arg, b, 1,
					2, placeholder);

			measureOnly = false;
			bmp = renderInternal(maxWidth, bitmapHeight, arg, b, color,
					2, 2, placeholder);
		} else {
			bmp = renderInternal(maxWidth, maxHeight, arg, b, color,
					1, 1,
					placeholder);
		}

		return bmp;
	}

	public static Bitmap renderDefault(int maxWidth, int maxHeight, String arg,
			boolean b, Placeholder placeholder) {

		return renderAuto(maxWidth, maxHeight, arg, b, Color.GREEN, placeholder);

	}

	/**
	 * Style names are split on "|" and OR-ed, so "bold|italic" gives 1 | 2 = 3. The size and
	 * typeface are set on the given paint as a side effect.
	 */
	public static Typeface createTypeface(TextPaint paint, String family,
			String styleString, int fontSize) {
		Typeface font;
		StringTokenizer styleTokens = new StringTokenizer(styleString, "|");
		int style = STYLE_NONE;

		while (styleTokens.hasMoreTokens()) {
			style |= parseStyle(styleTokens.nextToken());
		}

		font = Typeface.create(family, style);
		paint.setTextSize(fontSize);
		paint.setTypeface(font);

		return font;
	}

	/**
	 * Recycling frees the pixel memory; clearing the reference keeps a later call from recycling
	 * the same bitmap twice.
	 */
	public static void releaseBuffer() {
		if (buffer != null) {
			buffer.recycle();
			buffer = null;
		}
		System.gc();
	}

	/**
	 * Left alignment wraps first if the image is wider than the space left, then moves the cursor
	 * past the image plus one space. Right alignment moves the cursor left by the image width plus
	 * a space and draws from there. Center alignment ignores the cursor and centers the image
	 * between the margins.
	 */
	private static void drawImageTag(Bitmap img) {
		int width = img.getWidth();
		int newCursorX = 0;

		switch (alignment) {
		// Check to see if the image will fit on the line
		case TAG_LEFT_JUSTIFY:
			if (width > StyledTextRenderer.width - marginRight
					- cursorX) {
				StyledTextRenderer.newLine();
			}

			newCursorX = cursorX + width
					+ Math.round(textPaint.measureText(" "));
			break;

		case TAG_RIGHT_JUSTIFY:
			if (width > cursorX - StyledTextRenderer.marginLeft) {
				StyledTextRenderer.newLine();
			}

			cursorX -= width + Math.round(textPaint.measureText(" "));
			newCursorX = cursorX;
			break;

		case TAG_CENTER_JUSTIFY:
			cursorX = ((StyledTextRenderer.width
					- StyledTextRenderer.marginRight - StyledTextRenderer.marginLeft) / 2)
					- (width / 2) + StyledTextRenderer.marginLeft;

			newCursorX = cursorX;
			break;
		}

		if (!StyledTextRenderer.measureOnly) {
			// The image top is the baseline minus the rounded ascent plus the rounded descent.
			// With baseline 16, ascent 11 and descent 3, the top is at 8.
			canvas.drawBitmap(img, cursorX, cursorY
					- Math.round(-textPaint.ascent())
					+ Math.round(textPaint.descent()), paint);
		}

		// The line grows to fit the image plus the descent, so the next newLine moves past it, and
		// contentHeight grows to at least the image's bottom edge.
		lineHeight = Math.max(
				lineHeight,
				Math.max(
						Math.round(-textPaint.ascent())
								+ Math.round(textPaint.descent()),
						img.getHeight() + Math.round(textPaint.descent())));
		contentHeight = Math.max(cursorY - Math.round(-textPaint.ascent())
				+ Math.round(textPaint.descent()) + img.getHeight(),
				contentHeight);
		cursorX = newCursorX;
	}

	private static void drawTextRun(Canvas canvas, TextPaint paint, int cursorX,
			int cursorY, String text, int offset, int count) {
		// drawText takes a start and an end index, so the end is offset + count.
		canvas.drawText(text, offset, (count + offset), cursorX, cursorY, paint);
	}

	/**
	 * The row width adds one space after each image and then removes the last one. With widths 20
	 * and 30 and a space of 4, that is 20 + 4 + 30 + 4 - 4 = 54.
	 */
	private static void drawImageRow(Bitmap[] imgs) {
		int totalRowWidth = 0, maxHeight = 0;

		for (int i = 0; i < imgs.length; i++) {
			totalRowWidth += imgs[i].getWidth() + textPaint.measureText(" ");

			if (imgs[i].getHeight() > maxHeight) {
				maxHeight = imgs[i].getHeight();
			}
		}

		totalRowWidth -= textPaint.measureText(" ");

		int newCursorX = 0;

		// The fit and cursor rules match drawImageTag, but they are applied to the whole row, so
		// the row wraps and aligns as one unit.
		switch (alignment) {
		// Check to see if the image will fit on the line
		case TAG_LEFT_JUSTIFY:
			if (totalRowWidth > StyledTextRenderer.width
					- StyledTextRenderer.marginRight - cursorX) {
				StyledTextRenderer.newLine();
			}

			newCursorX = cursorX + totalRowWidth
					+ (Math.round(textPaint.measureText(" ")));
			break;

		case TAG_RIGHT_JUSTIFY:
			if (totalRowWidth > cursorX - StyledTextRenderer.marginLeft) {
				StyledTextRenderer.newLine();
			}

			cursorX -= totalRowWidth + textPaint.measureText(" ");
			newCursorX = cursorX;
			break;

		case TAG_CENTER_JUSTIFY:
			cursorX = ((StyledTextRenderer.width
					- StyledTextRenderer.marginRight - StyledTextRenderer.marginLeft) / 2)
					- (totalRowWidth / 2) + StyledTextRenderer.marginLeft;

			newCursorX = cursorX;
			break;
		}

		// Draw
		int curX = cursorX;
		for (int i = 0; i < imgs.length; i++) {
			if (!StyledTextRenderer.measureOnly) {
				canvas.drawBitmap(imgs[i], curX, cursorY
						- Math.round(-textPaint.ascent())
						+ Math.round(textPaint.descent()), paint);
				curX += imgs[i].getWidth() + textPaint.measureText(" ");
			}
		}

		// The tallest image in the row sets the line height and the content bottom.
		lineHeight = Math.max(
				lineHeight,
				Math.max(
						Math.round(-textPaint.ascent())
								+ Math.round(textPaint.descent()),
						Math.round(textPaint.descent()) + maxHeight));
		contentHeight = Math.max(cursorY - Math.round(-textPaint.ascent())
				+ Math.round(textPaint.descent()) + maxHeight, contentHeight);
		cursorX = newCursorX;
	}

	/**
	 * Only font, color, alignment, pending text and content height are reset. Margins are kept,
	 * and the caller sets the cursor afterwards.
	 */
	private static void resetState() {
		currentTag = TAG_UNKNOWN;
		alignment = TAG_LEFT_JUSTIFY;

		typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
		textPaint.setTypeface(typeface);
		// A new TextPaint supplies the platform's default text size, which undoes any size set by
		// an earlier font tag.
		textPaint.setTextSize(new TextPaint().getTextSize());
		pendingText = "";

		lineHeight = -textPaint.ascent() + textPaint.descent();

		fontColor = Color.BLACK;
		outlineColor = Color.WHITE;
		outlineEnabled = false;

		contentHeight = marginTop;
	}

	private static void appendText(String token) {
		pendingText += token;
	}

	/**
	 * The returned index is also the TAG_ constant. An unknown name gives TAG_UNKNOWN, which
	 * neither switch handles, so the tag and its value are ignored.
	 */
	private static int findTagIndex(String tag) {
		for (int i = 0; i < TAG_NAMES.length; i++) {
			if (tag.equalsIgnoreCase(TAG_NAMES[i])) {
				return i;
			}
		}

		return TAG_UNKNOWN;
	}

	private static void flushLine() {
		if (pendingText.length() == 0) {
			return;
		}

		int pendingTextWidth = Math.round(textPaint.measureText(pendingText));

		// Since every tag flushes first, a fontcolor tag colors only the text that follows it.
		textPaint.setColor(fontColor);

		switch (alignment) {
		case TAG_LEFT_JUSTIFY:
			int size = 0;

			boolean done = false;
			int offset = 0;

			// Each pass asks how many characters fit in the space left on this line, then moves
			// the end back to a break point and draws that run.
			do {
				size += countFittingChars(textPaint, pendingText, offset,
						StyledTextRenderer.width
								- StyledTextRenderer.marginRight - cursorX);

				if (size >= pendingText.length()) {
					done = true;
				} else {
					int fitEnd = size;

					// Move the break back to the last whitespace or separator
					// character
					for (; size > offset; size--) {
						char character = pendingText.charAt(size);

						// If a whitespace character is hit, keep that whitespace but
						// move the
						// cursor to after it
						if (character <= ' ') {
							size++;
							break;
						} else if (SEPARATOR.indexOf(character) != -1) {
							break;
						}
					}

					// A word wider than a whole line breaks where it stops fitting
					if (size == offset && cursorX == StyledTextRenderer.marginLeft) {
						size = fitEnd;
					}

					if (!StyledTextRenderer.measureOnly) {
						drawTextRun(StyledTextRenderer.canvas,
								StyledTextRenderer.textPaint, cursorX,
								cursorY, pendingText, offset, size - offset);
					}

					newLine();

					offset = size;
				}
			} while (!done);

			// The last piece stays on the current line, and the cursor moves past it so later text
			// or images continue after it.
			int measurement = Math.round(textPaint.measureText(pendingText
					.substring(offset, size)));

			if (!StyledTextRenderer.measureOnly) {
				drawTextRun(StyledTextRenderer.canvas,
						StyledTextRenderer.textPaint, cursorX, cursorY,
						pendingText, offset, size - offset);
			}

			cursorX += measurement;
			break;

		// Right-aligned text grows leftward from the cursor: each run moves the cursor left by its
		// width and is drawn from there, so text flushed later is placed to the left of earlier
		// text.
		case TAG_RIGHT_JUSTIFY:
			size = 0;

			done = false;
			offset = 0;

			do {
				size += countFittingChars(textPaint, pendingText, offset,
						cursorX - StyledTextRenderer.marginLeft);

				if (size >= pendingText.length()) {
					done = true;
				} else {
					int fitEnd = size;

					for (; size > offset; size--) {
						char character = pendingText.charAt(size);

						if (character <= ' ') {
							size++;
							break;
						} else if (SEPARATOR.indexOf(character) != -1) {
							break;
						}
					}

					// A word is split only when it begins at the right edge; otherwise it is moved
					// to a fresh line.
					if (size == offset && cursorX == width - StyledTextRenderer.marginRight) {
						size = fitEnd;
					}

					measurement = Math.round(textPaint.measureText(pendingText
							.substring(offset, size)));
					cursorX -= measurement;

					if (!StyledTextRenderer.measureOnly) {
						drawTextRun(StyledTextRenderer.canvas,
								StyledTextRenderer.textPaint, cursorX,
								cursorY, pendingText, offset, size - offset);
					}

					newLine();

					offset = size;
				}
			} while (!done);

			measurement = Math.round(textPaint.measureText(pendingText
					.substring(offset, size)));
			cursorX -= measurement;

			if (!StyledTextRenderer.measureOnly) {
				drawTextRun(StyledTextRenderer.canvas,
						StyledTextRenderer.textPaint, cursorX, cursorY,
						pendingText, offset, size - offset);
			}

			break;

		// Each centered line is centered on its own between the margins and does not depend on the
		// cursor. With a width of 100, margins of 5 and a 50-wide run, x = (90 - 50) / 2 + 5 = 25.
		case TAG_CENTER_JUSTIFY:
			final int maxWidth = StyledTextRenderer.width
					- StyledTextRenderer.marginLeft
					- StyledTextRenderer.marginRight;

			size = 0;

			done = false;
			offset = 0;

			do {
				size += countFittingChars(textPaint, pendingText, offset,
						maxWidth);

				if (size >= pendingText.length()) {
					done = true;
				} else {
					int fitEnd = size;

					for (; size > offset; size--) {
						char character = pendingText.charAt(size);

						if (character <= ' ') {
							size++;
							break;
						} else if (SEPARATOR.indexOf(character) != -1) {
							break;
						}
					}

					// A centered line always starts fresh, so a run with no break point is always
					// split where it stops fitting.
					if (size == offset) {
						size = fitEnd;
					}

					measurement = Math.round(textPaint.measureText(pendingText
							.substring(offset, size)));
					cursorX = (maxWidth - measurement)
							/ 2 + StyledTextRenderer.marginLeft;

					if (!StyledTextRenderer.measureOnly) {
						drawTextRun(StyledTextRenderer.canvas,
								StyledTextRenderer.textPaint, cursorX,
								cursorY, pendingText, offset, size - offset);
					}

					newLine();

					offset = size;
				}
			} while (!done);

			measurement = Math.round(textPaint.measureText(pendingText
					.substring(offset, size)));

			cursorX = (maxWidth - measurement)
					/ 2 + StyledTextRenderer.marginLeft;

			if (!StyledTextRenderer.measureOnly) {
				drawTextRun(StyledTextRenderer.canvas,
						StyledTextRenderer.textPaint, cursorX, cursorY,
						pendingText, offset, size - offset);
			}

			break;
		}

		pendingText = "";
	}

	/**
	 * The baseline moves by the current line height, which may have grown for an image, and then
	 * the height goes back to the font's own. contentHeight then reaches the new baseline's
	 * descent, so it counts the new line even while it is empty.
	 */
	private static void newLine() {
		cursorY += lineHeight;
		lineHeight = Math.round(-textPaint.ascent())
				+ Math.round(textPaint.descent());

		contentHeight = cursorY + Math.round(textPaint.descent());

		// The cursor returns to the start for the alignment; for center, that is the middle of the
		// area between the margins.
		switch (alignment) {
		case TAG_LEFT_JUSTIFY:
			cursorX = StyledTextRenderer.marginLeft;
			break;

		case TAG_RIGHT_JUSTIFY:
			cursorX = width - StyledTextRenderer.marginRight;
			break;

		case TAG_CENTER_JUSTIFY:
			cursorX = (width - StyledTextRenderer.marginRight - StyledTextRenderer.marginLeft)
					/ 2 + StyledTextRenderer.marginLeft;
			break;
		}
	}

}
