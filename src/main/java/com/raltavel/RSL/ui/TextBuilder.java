/*
 * Lays out a markup string as wrapped, aligned text segments and draws them onto a Canvas. layout
 * splits the markup into tokens, collects plain text in pendingText and reads "(name)" or
 * "(name=value)" tags that set line breaks, alignment, colors, fonts and width percentages. Every
 * unescaped "(" first calls flushText, which wraps the collected text with the current alignment
 * and style into TextLabel segments and calls newLine to move down. Cursor position, alignment,
 * paint, font, colors, padding and totalHeight are shared between these methods, so layout must
 * run before draw, getHeight or getWidth give meaningful results.
 */
package com.raltavel.RSL.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.raltavel.RSL.TextStyle;
import com.raltavel.util.Log2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class TextBuilder {
    /**
     * Style bits are ORed together in createFont and passed to Typeface.create, so they match
     * Typeface's NORMAL, BOLD and ITALIC values; bold plus italic gives 3.
     */
    private static final int STYLE_NONE = 0;
    private static final int STYLE_BOLD = 1;
    private static final int STYLE_ITALIC = 2;

    /**
     * Each tag code equals the index of its name in TAG_NAMES, because tagIndex returns that
     * position, so the two must stay in the same order; TAG_UNKNOWN is one past the last name.
     */
    private static final int TAG_BR = 0;
    private static final int TAG_LEFT_JUSTIFY = 1;
    private static final int TAG_RIGHT_JUSTIFY = 2;
    private static final int TAG_CENTER_JUSTIFY = 3;
    private static final int TAG_FONT_COLOR = 4;
    private static final int TAG_FONT_OUTLINE_COLOR = 5;
    private static final int TAG_FONT = 6;
    private static final int TAG_IMG = 7;
    private static final int TAG_IMG_MULT = 8;
    private static final int TAG_WIDTH_PCT = 9;
    private static final int TAG_UNKNOWN = 10;

    /**
     * Stays null until the first registerFont call, so every lookup checks for null first.
     */
    private static HashMap<String, Typeface> FONT_CACHE = null;
    private static final String PAREN_OPEN = "(";
    private static final String PAREN_CLOSE = ")";

    /**
     * Parallel to STYLE_VALUES: parseStyle returns the value at the index of the matching name.
     */
    public static String[] STYLE_NAMES = { "none", "bold", "italic" };

    public static int[] STYLE_VALUES = { STYLE_NONE, STYLE_BOLD, STYLE_ITALIC };

    private static final String[] TAG_NAMES = { "br", "leftjustify", "rightjustify", "centerjustify", "fontcolor", "fontoutlinecolor", "font", "img", "img_mult", "widthPct", };
    /**
     * Maps the optional second field of a widthPct value to an alignment code; an unknown name
     * yields null, and unboxing it throws an exception that ends layout in its catch block.
     */
    private static HashMap<String, Integer> ALIGN_BY_NAME = new HashMap<String, Integer>();

    static {
        ALIGN_BY_NAME.put("left", TAG_LEFT_JUSTIFY);
        ALIGN_BY_NAME.put("right", TAG_RIGHT_JUSTIFY);
        ALIGN_BY_NAME.put("center", TAG_CENTER_JUSTIFY);
    }

    /**
     * Holds the tag name's code read in state 1, so the value token read in state 2 knows which
     * tag it belongs to.
     */
    private int lastTag;
    private String markup;
    private int color;
    private int outlineColor;
    /**
     * Text gathered since the last tag; it becomes segments only when flushText runs.
     */
    private String pendingText;
    private int alignMode;

    private TextStyle font;

    /**
     * The width passed to layout, kept so widthPct percentages are taken from it even after
     * padding changes.
     */
    private int fullWidth;

    private boolean styleChanged;

    private Paint paint;
    private TextPaint textPaint;

    /**
     * widthPct rewrites padLeft and padRight, and layout does not reset any padding, so values
     * carry over between layout calls.
     */
    protected int padLeft = 0, padRight = 0, padTop = 0, padBottom = 0;

    /**
     * In left mode cursorX is where the next piece starts, in right mode the right edge the next
     * piece ends at; cursorY is the current baseline.
     */
    private int cursorX;
    private int cursorY;

    private int width;

    /**
     * Height of the line most recently measured (ascent plus descent), added to cursorY by
     * newLine.
     */
    private float lineSpacing = 0;
    /**
     * Characters at which a line may wrap; the break lands on the character, so it begins the next
     * line.
     */
    private final String separator = ";";

    /**
     * Bottom of the last line (baseline plus descent); layout adds padBottom at the end.
     */
    private int totalHeight;

    public TextBuilder() {
        super();
        paint = new Paint();
        textPaint = new TextPaint();
        outlineColor = Color.MAGENTA;
        pendingText = "";
        totalHeight = padTop;
    }

    /**
     * The height layout returns is discarded here and is read later through getHeight.
     */
    public TextBuilder(int width, String markup) {
        this();
        layout(width, markup);
    }

    /**
     * Returns the index of the first whitespace or control character at or after start, or the
     * text length if there is none; for "abc def" and start 1 it returns 3.
     */
    private int findBreak(int start) {
        int ret = pendingText.length();
        for (int i = start; i < pendingText.length(); i++) {
            if (pendingText.charAt(i) <= ' ') {
                ret = i;
                break;
            }
        }

        return ret;
    }

    /**
     * Uses the field this.width, not the width parameter, to detect auto width (-1); then the full
     * text length is returned so nothing wraps.
     */
    private int measureFit(TextPaint tPaint, String text, int offset, int width) {
        int ret;
        if (this.width == -1)
            ret = text.length();
        else {
            // breakText counts characters from offset, so callers add the result to their start
            // index to get an end index.
            ret = tPaint.breakText(text.toCharArray(), offset, text.length() - offset, width, null);
        }
        return ret;
    }

    /**
     * Adds a segment of endIdx characters of text, starting at startIdx, drawn at x, y with the current colors and font.
     */
    private void addSegment(TextPaint tPaint, int x, int y, String text, int startIdx, int endIdx) {
        // The end index is startIdx plus the length, so startIdx 4 and endIdx 3 take characters 4
        // to 6.
        TextLabel seg = new TextLabel(text.substring(startIdx, endIdx + startIdx), x, y, color, outlineColor, font);
        segments.add(seg);
    }

    /**
     * Drawn in order by draw and cleared at the start of each layout call.
     */
    ArrayList<TextLabel> segments = new ArrayList<TextLabel>();

    /**
     * Names are matched exactly, since containsKey is case-sensitive, and registering a name again
     * replaces the earlier typeface.
     */
    public static void registerFont(String name, Typeface tFace) {
        if (FONT_CACHE == null)
            FONT_CACHE = new HashMap<String, Typeface>();
        FONT_CACHE.put(name, tFace);
    }

    /**
     * Puts "/" before each parenthesis so layout appends it as text instead of starting or ending
     * a tag: "a(b)" becomes "a/(b/)", which lays out as "a(b)".
     */
    public static String escapeParens(String inputString) {
        return inputString.replace(PAREN_OPEN, ESCAPED_OPEN).replace(PAREN_CLOSE, ESCAPED_CLOSE);
    }

    private static String ESCAPED_OPEN = "/(";
    private static String ESCAPED_CLOSE = "/)";

    /**
     * Every alignment follows the same loop: measure how many characters fit, stop if the rest
     * fits, otherwise scan back from the fit point for a boundary, emit one line and call newLine;
     * the last piece stays on the current line.
     */
    private void flushText() {
        if (pendingText.length() == 0)
            return;
        int breakIdx = 0, lastBreakIdx = 0, endOfText = 0, startIdx = 0;
        String segment = "";
        String ellip;
        int segmentWidth;

        segmentWidth = Math.round(textPaint.measureText(pendingText));
        textPaint.setColor(color);

        switch (alignMode) {
        case TAG_LEFT_JUSTIFY:
            lastBreakIdx = 0;

            do {
                // In left mode the room is what remains right of the cursor: width 200, padRight
                // 10 and cursorX 40 leave 150 pixels.
                endOfText = lastBreakIdx + measureFit(textPaint, pendingText, startIdx, width - padRight - cursorX);
                if (endOfText >= pendingText.length()) {
                    break;
                }

                // Not there yet, so wrap once we find a word boundary
                for (breakIdx = endOfText; breakIdx > 0; breakIdx--) {
                    char c = pendingText.charAt(breakIdx);
                    if (c <= ' ') {
                        // Stepping past the whitespace keeps it at the end of this line so the
                        // next line starts on the following character.
                        breakIdx++;
                        break;
                    } else if (separator.indexOf(c) != -1) {
                        break;
                    }
                }

                if (breakIdx == startIdx) {
                    // The next line resumes at the first whitespace after the fit point, so the
                    // rest of the too-long word is dropped.
                    lastBreakIdx = findBreak(endOfText);
                    breakIdx = startIdx;
                    // No break point fits on this line, so the rest of the word is ellipsized and skipped
                    ellip = TextUtils.ellipsize(pendingText.substring(breakIdx), textPaint, this.width - cursorX, TextUtils.TruncateAt.END).toString();
                    segments.add(new TextLabel(ellip, cursorX, cursorY, textPaint));
                } else {
                    addSegment(textPaint, cursorX, cursorY, pendingText, startIdx, breakIdx - startIdx);
                    lastBreakIdx = breakIdx;
                }

                // Resets cursorX to padLeft for the next line in left mode.
                newLine();
                startIdx = lastBreakIdx;
            } while (true);

            // The last piece is measured so cursorX moves past it, letting text flushed after the
            // next tag continue on the same line.
            segmentWidth = Math.round(textPaint.measureText(pendingText.substring(startIdx, endOfText)));
            addSegment(textPaint, cursorX, cursorY, pendingText, startIdx, endOfText - startIdx);
            cursorX += segmentWidth;

            break;
        case TAG_RIGHT_JUSTIFY:
            lastBreakIdx = 0;
            do {
                // In right mode text grows leftwards, so the room is the distance from the cursor
                // back to the left padding.
                endOfText = lastBreakIdx + measureFit(textPaint, pendingText, startIdx, this.cursorX - padLeft);

                if (endOfText >= pendingText.length()) {
                    break;
                }

                // Not there yet, so wrap once we find a word boundary
                for (breakIdx = endOfText; breakIdx > 0; breakIdx--) {
                    char c = pendingText.charAt(breakIdx);
                    if (c <= ' ') {
                        breakIdx++;
                        break;
                    } else if (separator.indexOf(c) != -1) {
                        break;
                    }
                }

                if (breakIdx == startIdx || breakIdx < 0) {
                    // No break point fits on this line, so the rest of the word is ellipsized and skipped
                    lastBreakIdx = findBreak(endOfText);
                    breakIdx = (breakIdx < 0) ? 0 : breakIdx;
                    // The ellipsis width works out to cursorX, the room left of the cursor.
                    ellip = TextUtils.ellipsize(pendingText.substring(breakIdx), textPaint, width - (width - cursorX), TextUtils.TruncateAt.END).toString();
                    segmentWidth = Math.round(textPaint.measureText(ellip));
                    cursorX -= segmentWidth;
                    segments.add(new TextLabel(ellip, cursorX, cursorY, textPaint));
                } else {
                    segment = pendingText.substring(startIdx, breakIdx);
                    segmentWidth = Math.round(textPaint.measureText(segment));
                    // The cursor moves left by the piece's width first, so the piece is drawn
                    // ending at the old cursor.
                    cursorX -= segmentWidth;
                    addSegment(textPaint, cursorX, cursorY, pendingText, startIdx, breakIdx - startIdx);
                    lastBreakIdx = breakIdx;
                }
                newLine();
                startIdx = lastBreakIdx;
            } while (true);

            segment = pendingText.substring(startIdx, endOfText);
            segmentWidth = Math.round(textPaint.measureText(segment));
            // Leaves cursorX at this piece's left edge, so text flushed later on the same line is
            // placed to its left.
            cursorX -= segmentWidth;
            addSegment(textPaint, cursorX, cursorY, pendingText, startIdx, endOfText - startIdx);
            break;
        case TAG_CENTER_JUSTIFY:
            lastBreakIdx = 0;
            do {
                // Centered lines ignore cursorX and always get the whole width between the
                // paddings.
                endOfText = lastBreakIdx + measureFit(textPaint, pendingText, startIdx, width - padLeft - padRight);
                if (endOfText >= pendingText.length())
                    break;

                // Not there yet, so wrap once we find a word boundary
                for (breakIdx = endOfText; breakIdx >= 0; breakIdx--) {
                    char c = pendingText.charAt(breakIdx);
                    if (c <= ' ') {
                        breakIdx++;
                        break;
                    } else if (separator.indexOf(c) != -1) {
                        break;
                    }
                }

                if (breakIdx == startIdx || breakIdx < 0) {
                    // No break point fits on this line, so the rest of the word is ellipsized and skipped
                    lastBreakIdx = findBreak(endOfText);
                    breakIdx = (breakIdx < 0) ? 0 : breakIdx;
                    ellip = TextUtils.ellipsize(pendingText.substring(breakIdx), textPaint, width - cursorX, TextUtils.TruncateAt.END).toString();
                    segmentWidth = Math.round(textPaint.measureText(ellip));
                    // Width 300, paddings of 10 and a 100 pixel piece give ((280 - 100) / 2) + 10
                    // = 100.
                    cursorX = ((width - padLeft - padRight) - segmentWidth) / 2 + padLeft;
                    segments.add(new TextLabel(ellip, cursorX, cursorY, textPaint));
                } else {
                    segment = pendingText.substring(startIdx, breakIdx);
                    segmentWidth = Math.round(textPaint.measureText(segment));
                    cursorX = ((width - padLeft - padRight) - segmentWidth) / 2 + padLeft;
                    addSegment(textPaint, cursorX, cursorY, pendingText, startIdx, breakIdx - startIdx);
                    lastBreakIdx = breakIdx;
                }
                newLine();
                startIdx = lastBreakIdx;
            } while (true);

            segment = pendingText.substring(startIdx, endOfText);
            segmentWidth = Math.round(textPaint.measureText(segment));
            cursorX = ((width - padLeft - padRight) - segmentWidth) / 2 + padLeft;
            addSegment(textPaint, cursorX, cursorY, pendingText, startIdx, endOfText - startIdx);
            break;
        default:
            break;
        }

        // Cleared so the next flush starts from the text gathered after this tag.
        pendingText = "";
    }

    private void appendText(String text) {
        pendingText += text;
    }

    /**
     * Case-insensitive; an unknown name gives TAG_UNKNOWN, which neither tag state acts on.
     */
    private int tagIndex(String tag) {

        for (int i = 0; i < TAG_NAMES.length; i++) {
            if (tag.equalsIgnoreCase(TAG_NAMES[i]))
                return i;
        }

        return TAG_UNKNOWN;
    }

    /**
     * Moves down by the height of the line just ended, then takes the next line height from
     * textPaint's current font; with ascent -11.2 and descent 2.9 that is 11 + 3 = 14.
     */
    private void newLine() {
        cursorY = (int) (cursorY + lineSpacing);
        lineSpacing = Math.round(-textPaint.ascent()) + Math.round(textPaint.descent());
        totalHeight = cursorY + Math.round(textPaint.descent());

        switch (alignMode) {
        case TAG_LEFT_JUSTIFY:
            cursorX = padLeft;
            break;
        case TAG_RIGHT_JUSTIFY:
            cursorX = width - padRight;
            break;
        case TAG_CENTER_JUSTIFY:
            cursorX = (width - padRight - padLeft) / 2 + padLeft;
            break;
        default:
            break;
        }
    }

    /**
     * After a layout with width -1 this holds the width worked out at its end; otherwise it is the
     * width passed in.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Process multi-line text and its formatting markup. Builds up a list of text segments.
     * @param maxWidth width to lay the text out in, or -1 to size it to the text
     * @param markup text with formatting markup
     * @return the total height of the laid out text, or -1 if a justification needs a width that was not given
     */
    public int layout(int maxWidth, String markup) {
        // Only segments are cleared here; padding, registered fonts and textPaint's typeface are
        // left from earlier calls.
        segments.clear();
        boolean escaping = false;
        // 0 = reading text, 1 = reading a tag name, 2 = reading a tag value
        int tagState = 0;
        StringTokenizer st;
        try {
            lastTag = TAG_UNKNOWN;
            alignMode = TAG_LEFT_JUSTIFY;
            Typeface defaultTypeface = null;
            defaultTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            font = new TextStyle(defaultTypeface, Typeface.NORMAL, 12);

            lineSpacing = -textPaint.ascent() + textPaint.descent();
            color = Color.BLACK;
            outlineColor = Color.WHITE;

            styleChanged = false;
            width = maxWidth;
            fullWidth = width;
            this.markup = markup;
            cursorX = padLeft;
            // The first baseline sits one ascent below padTop, so the top of the first line's
            // glyphs is at padTop.
            cursorY = padTop + Math.round(-textPaint.ascent());
            totalHeight = cursorY + Math.round(textPaint.descent());

            textPaint.setSubpixelText(true);
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.BLACK);

            // Delimiters come back as their own tokens: "Hi (br) x" yields "Hi ", "(", "br", ")",
            // " x".
            st = new StringTokenizer(this.markup, "()=/", true);
            while (st.hasMoreTokens()) {
                String token = st.nextToken();

                // Escaping applies only to the next token and is cleared at the bottom of the
                // loop; "a/b" appends "a" then "/b", so a slash before ordinary text is kept.
                if (token.equals("/")) {
                    escaping = true;
                    continue;
                }
                if (escaping == false && token.equals("(")) {
                    // Pending text is flushed before the tag is read, so it keeps the style that
                    // applied while it was written.
                    flushText();
                    tagState = 1;
                } else if (escaping == false && token.equals(")")) {
                    tagState = 0;
                } else if (token.equals("=") && tagState == 1) {
                    tagState = 2;
                } else if (tagState == 0) {
                    // An escaped ordinary token keeps its slash; an escaped parenthesis is
                    // appended without one.
                    appendText((escaping == true && !token.equals("(") && !token.equals(")")) ? "/" + token : token);
                } else if (tagState == 1) {
                    // Tags without a value act here; tags taking a value only record lastTag and
                    // act when the value token arrives.
                    lastTag = tagIndex(token);
                    switch (lastTag) {
                    case TAG_BR:
                        newLine();
                        break;
                    case TAG_LEFT_JUSTIFY:
                        // Changing to left mode restarts at the left padding on the same baseline;
                        // no new line is started.
                        if (alignMode != TAG_LEFT_JUSTIFY) {
                            cursorX = padLeft;
                            alignMode = TAG_LEFT_JUSTIFY;
                        }
                        break;
                    case TAG_RIGHT_JUSTIFY:
                        if (alignMode != TAG_RIGHT_JUSTIFY) {
                            // Right and center alignment need a known width; without one layout
                            // stops here and returns -1, keeping the segments built so far.
                            if (width == -1) {
                                Log2.log("ERROR - TextBuilder - Can't RIGHT justify without specified width!!!");
                                return -1;
                            }
                            cursorX = width - padRight;
                            alignMode = TAG_RIGHT_JUSTIFY;
                        }
                        break;
                    case TAG_CENTER_JUSTIFY:
                        if (alignMode != TAG_CENTER_JUSTIFY) {
                            if (width == -1) {
                                Log2.log("ERROR - TextBuilder - Can't CENTER justify without specified width!!!");
                                return -1;
                            }
                            cursorX = (width / 2) + padLeft - padRight;
                            alignMode = TAG_CENTER_JUSTIFY;
                        }
                        break;
                    case TAG_IMG:
                    case TAG_IMG_MULT:
                        break;
                    case TAG_FONT_COLOR:
                    case TAG_FONT_OUTLINE_COLOR:
                    case TAG_FONT:
                    case TAG_WIDTH_PCT:
                    default:
                        break;
                    }
                } else if (tagState == 2) {
                    switch (lastTag) {
                    case TAG_BR:
                        break;
                    case TAG_LEFT_JUSTIFY:
                    case TAG_RIGHT_JUSTIFY:
                    case TAG_CENTER_JUSTIFY:
                        break;
                    case TAG_FONT_COLOR:
                        // Color.parseColor throws on text it can't read, which ends layout through
                        // the catch block.
                        color = Color.parseColor(token);
                        break;
                    case TAG_FONT_OUTLINE_COLOR:
                        outlineColor = Color.parseColor(token);
                        break;
                    // The value is "name", "name,styles" or "name,styles,size", with styles joined
                    // by "|", for example "serif,bold|italic,18"; without a size, 12 is used.
                    case TAG_FONT:
                        // Line height before the font changes, compared below to move the cursor
                        // by the difference.
                        int prevOffset = Math.round(-textPaint.ascent() + textPaint.descent());
                        StringTokenizer st2 = new StringTokenizer(token, ",", false);
                        // Any font tag resets the outline color, so a fontoutlinecolor tag must
                        // come after the font tag to take effect.
                        outlineColor = Color.MAGENTA;
                        int fontTokens = st2.countTokens();
                        switch (fontTokens) {
                        case 0:
                            break;
                        case 1:
                            // A bare name keeps the paint's current style and the current font's
                            // size.
                            int style = textPaint.getTypeface().getStyle();
                            if (FONT_CACHE != null && FONT_CACHE.containsKey(token)) {
                                Typeface tfc = Typeface.create(FONT_CACHE.get(token), style);
                                font = new TextStyle(tfc, style, Math.round(font.textSize));
                            } else {
                                font = new TextStyle(Typeface.create(token, style), style, Math.round(font.textSize));
                            }
                            // Applied here because only createFont, used in the default case,
                            // applies the font itself.
                            font.applyTo(textPaint);
                            break;
                        default:
                            String fontName = st2.nextToken();
                            String fontStyles = st2.nextToken();
                            int fontSize = ((fontTokens > 2) ? Integer.parseInt(st2.nextToken()) : 12);
                            font = this.createFont(textPaint, fontName, fontStyles, fontSize);
                            break;
                        }

                        if (cursorY == padTop + -textPaint.ascent())
                            cursorY = padTop + Math.round(-textPaint.ascent());

                        lineSpacing = Math.round(-textPaint.ascent() + textPaint.descent());
                        int newOffset = Math.round(lineSpacing);
                        // Move down by the change in line height, unless text is pending and the new font is not taller
                        if (pendingText.length() == 0 || newOffset > prevOffset) {
                            // Going from a 14 pixel line to a 20 pixel one moves the baseline and
                            // total height down 6; going back to 14 moves them up 6 only when no
                            // text is pending.
                            cursorY += (newOffset - prevOffset);
                            totalHeight += (newOffset - prevOffset);
                        }
                        break;
                    // The value is "fraction[,align]": with fullWidth 400, "0.5,center" gives
                    // padLeft and padRight of 100, and "0.25" gives padLeft 0 and padRight 300;
                    // cursorX is not moved.
                    case TAG_WIDTH_PCT:
                        StringTokenizer st3 = new StringTokenizer(token, ",", false);
                        // This local width holds the count of comma-separated fields, not a pixel
                        // width.
                        int width = st3.countTokens();
                        int pWidth = Math.round(fullWidth * Float.parseFloat(st3.nextToken()));
                        int align;
                        if (width > 1) {
                            String alignText = st3.nextToken();
                            align = ALIGN_BY_NAME.get(alignText);
                        } else {
                            align = TAG_LEFT_JUSTIFY;
                        }
                        switch (align) {
                        case TAG_LEFT_JUSTIFY:
                            padLeft = 0;
                            padRight = fullWidth - pWidth;
                            Log2.log("LEFT");
                            break;
                        case TAG_RIGHT_JUSTIFY:
                            padLeft = fullWidth - pWidth;
                            padRight = 0;
                            Log2.log("RIGHT");
                            break;
                        case TAG_CENTER_JUSTIFY:
                            padLeft = (fullWidth - pWidth) / 2;
                            padRight = (fullWidth - pWidth) / 2;
                            Log2.log("CENTER");
                            break;
                        }
                        break;
                    }
                }
                // Clears the escape flag so it covers exactly one token.
                escaping = false;
            }
            // Flushes the text after the last tag, which no "(" has flushed yet.
            flushText();
            totalHeight += padBottom;

        } catch (Exception e) {
            Log2.log("Error,  printing debug stack trace, everything is probably fine");
            Log2.logException(e);
        }
        // With auto width the width becomes the final cursor position plus right padding, so in
        // left mode it reflects where the last line's text ended.
        if (width == -1)
            width = cursorX + padRight;

        return totalHeight;
    }

    /**
     * An unknown style is logged and returns STYLE_NONE, so it adds nothing when ORed in
     * createFont.
     */
    public int parseStyle(String sTag) {
        for (int i = 0; i < STYLE_NAMES.length; i++) {
            if (sTag.equalsIgnoreCase(STYLE_NAMES[i]))
                return STYLE_VALUES[i];
        }
        Log2.log("ERROR:  Unknown font style " + sTag);
        return STYLE_NONE;
    }

    /**
     * "bold|italic" ORs to 3; a registered typeface is used when the name matches, otherwise the
     * name is used as a family name, and the result is applied to tPaint before it is returned.
     */
    public TextStyle createFont(TextPaint tPaint, String fontName, String styleList, int fontSize) {
        StringTokenizer st = new StringTokenizer(styleList, "|");
        int style = STYLE_NONE;
        while (st.hasMoreTokens()) {
            style |= parseStyle(st.nextToken());
        }

        if (FONT_CACHE != null && FONT_CACHE.containsKey(fontName)) {
            Typeface tfc = Typeface.create(FONT_CACHE.get(fontName), style);
            TextStyle rFont = new TextStyle(tfc, style, fontSize);
            rFont.applyTo(tPaint);
            return rFont;
        }

        TextStyle nFont = new TextStyle(Typeface.create(fontName, style), style, fontSize);
        nFont.applyTo(tPaint);
        return nFont;
    }

    /**
     * Segment coordinates are relative to the builder's own origin, so the translation places them
     * at x, y; restore undoes it, and later segments draw over earlier ones.
     */
    public void draw(Canvas canvas, int x, int y) {
        canvas.save();
        canvas.translate(x, y);
        if (segments != null && !segments.isEmpty()) {
            for (int i = 0; i < segments.size(); i++) {
                segments.get(i).drawText(canvas);
            }
        }
        canvas.restore();
    }

    /**
     * Before any layout this is padTop, which is 0 in a new instance.
     */
    public int getHeight() {
        return totalHeight;
    }
}
