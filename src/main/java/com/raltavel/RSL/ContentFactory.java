/*
 * Renders a small markup language into an Android bitmap: plain text is word-wrapped and drawn,
 * while parenthesized tags such as (br), (font=serif,bold,16) or (img=name) change layout, font
 * and color or place images taken from bmpList. render splits the content into tokens and runs a
 * three-state parser. Text collects in currentText and is flushed by writeString whenever a tag
 * opens and once at the end, while drawBmp and drawBmpArray place images at the current pen
 * position. The layout state (pen xPos/yPos, justification, line increment, height reached,
 * paints, canvas and target bitmap) lives in static fields that init and render reset at the start
 * of each render, so one render must finish before the next begins. In sizing-only mode the same
 * layout runs against a 1x1 bitmap without drawing, which lets renderContentBitmap measure the
 * needed height first and then render at that height.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * <p>
 * Class which renders text and images according to the simple formatting language
 * used by content tags.
 * </p>
 */
public class ContentFactory
{

        /* Tag names, indexed by the tag constants below */
        private static final String[] TAG_STRING_ARRAY = { "br", "leftjustify", "rightjustify", "centerjustify",
                        "fontcolor", "fontoutlinecolor", "font", "img", "img_mult" };

        /* Contants for the last read tag */
        private static final int BR_TAG = 0;
        private static final int LEFT_JUSTIFY_TAG = 1;
        private static final int RIGHT_JUSTIFY_TAG = 2;
        private static final int CENTER_JUSTIFY_TAG = 3;
        private static final int FONT_COLOR_TAG = 4;
        private static final int FONT_OUTLINE_COLOR_TAG = 5;
        private static final int FONT_TAG = 6;
        private static final int IMAGE_TAG = 7;
        private static final int IMAGE_MULT_TAG = 8;
        /**
         * INVALID_TAG equals the length of TAG_STRING_ARRAY, one past its last index, so getTag
         * can return it for unknown names without matching a real tag; each other constant is the
         * index of its name in that array.
         */
        private static final int INVALID_TAG = 9;

        /**
         * Holds the tag name read in the PARSING_TOKEN state until the next tag name, so the value
         * after '=' is interpreted for the right tag by the GETTING_TAG_INFO branch of render.
         */
        private static int lastTag;

        /* States while parsing the description */
        private static final int PARSING_TEXT = 0;
        /**
         * PARSING_TEXT collects text, PARSING_TOKEN follows '(' and expects a tag name, and
         * GETTING_TAG_INFO follows '=' inside a tag and expects its value; ')' returns to
         * PARSING_TEXT.
         */
        private static final int PARSING_TOKEN = 1;
        private static final int GETTING_TAG_INFO = 2;

        /* Symbols used to denote tags */
        private static final String START_TAG_DELIM = "(";
        /**
         * Both delimiters, together with '=' and '/', are given to the tokenizer in render as
         * delimiters that come back as tokens, so a literal parenthesis in text needs a preceding
         * '/'.
         */
        private static final String END_TAG_DELIM = ")";

        /*
         * When running out of space we use these to decide where to insert line
         * breaks
         */
        private static final String endLineDelims = ";";

        /* Justification for newly written text */
        private static final int JUSTIFIED_LEFT = 1;
        private static final int JUSTIFIED_RIGHT = 2;
        private static final int JUSTIFIED_CENTER = 3;
        /**
         * Decides whether xPos is the left edge of the next item (left), its right edge with items
         * moving leftward (right), or is recomputed per item to center it. Only the justify tags
         * change it, and init resets it to left.
         */
        private static int justification;

        /* Font and color variables */
        private static Typeface currentFont;
        /**
         * Set by the fontcolor and fontoutlinecolor tags; writeString puts currentFontColor on the
         * text paint before each flush, so a color change applies to text flushed after the tag.
         */
        private static int currentFontColor, currentFontOutlineColor;
        private static boolean useOutlineColor;
        public static String[] styleNames = { "none", "bold", "italic" };
        /**
         * Parallel to styleNames: getStyleFromString matches a name case-insensitively and returns
         * the Typeface constant at the same index, so both arrays must keep the same order and
         * length.
         */
        public static int[] styleInts = { Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC };

        /* Bitmaps we are writing to */
        private static Bitmap contentBmp;
        /**
         * Created once and rebound to each new contentBmp with setBitmap in render;
         * contentBmpPaint below is the paint used for drawing images.
         */
        private static Canvas contentBmpCanvas;
        private static android.graphics.Paint contentBmpPaint;

        /* The paint object used when rendering the bitmap, so we can save it */
        private static TextPaint contentTextPaint;

        /* String to be accumulated and flushed to a bitmap */
        private static String currentText;

        /**
         * Paddings in pixels around the content; wrap widths, the start edge for each
         * justification and the final height all subtract or add them.
         */
        protected static int paddingLeft = 5;
        protected static int paddingRight = 5;
        protected static int paddingTop = 5;
        protected static int paddingBottom = 5;

        /* Line spacing and the height rendered so far */
        private static float newLineIncrement;
        /**
         * Lowest y reached so far, starting at the top padding; newLine and the image methods
         * update it, and render adds paddingBottom to it to get computedHeight.
         */
        private static int currentHeight;

        /**
         * Source of images for the img and img_mult tags, looked up by name. It starts null and
         * must be set before rendering content that uses those tags; otherwise the lookup throws
         * inside render, which then returns null.
         */
        public static BitmapMap bmpList;

        /**
         * When true, layout runs in full but nothing is drawn and render works on a 1x1 bitmap;
         * renderContentBitmap sets it for its measuring pass.
         */
        private static boolean sizingOnly;
        /**
         * Height found by the last completed render, currentHeight plus paddingBottom;
         * renderContentBitmap uses it as the bitmap height of its second pass.
         */
        private static int computedHeight = 0;

        /* The width of the content, used for word wrapping */
        private static int width, height;
        /* Current x and y positions of images and text being rendered */
        private static int xPos, yPos;

        /* Content we are working on */
        private static String content;

        /**
         * Static initializers run in textual order, so paddingTop above already holds 5 when
         * currentHeight is set here.
         */
        static
        {
                bmpList = null;
                contentBmpCanvas = new Canvas();
                contentBmpPaint = new Paint();
                contentTextPaint = new TextPaint();

                currentText = "";
                newLineIncrement = 0f;
                currentHeight = paddingTop;
                sizingOnly = false;
        }

        /**
         * Text gathers here between tags and is laid out only when writeString runs, so wrapping
         * sees a whole run of text rather than single tokens.
         */
        private static void addString(String s)
        {
                currentText += s;
        }

        /**
         * Places one image at the pen using the current justification, wrapping first when it does
         * not fit, then advances the pen and grows the line increment and height. Example, left
         * justified with width 200, paddings 5, xPos 150 and a 60-pixel image: the room left is
         * 200-5-150=45, less than 60, so newLine moves xPos to 5, the image is drawn at x=5 and,
         * with a 4-pixel space, the next item starts at 5+60+4=69.
         */
        private static void drawBmp(Bitmap i_bmp)
        {
                int nextXPos;

                /* If we won't fit on this line we have to go to the next line */
                switch (justification)
                {
                case JUSTIFIED_LEFT:
                        if (i_bmp.getWidth() > width - paddingRight - xPos)
                        {
                                newLine();
                        }
                        // The gap after an image is the width of one space in the current font,
                        // rounded.
                        nextXPos = i_bmp.getWidth() + xPos + Math.round(contentTextPaint.measureText(" "));
                        break;
                case JUSTIFIED_RIGHT:
                        // Right justified, xPos is the right edge of the line's content, so the
                        // image fits only if it is no wider than the gap back to the left padding;
                        // the pen then moves left by the image width plus one space and the image
                        // is drawn at the new xPos, which leaves the space on its right.
                        if (i_bmp.getWidth() > xPos - paddingLeft)
                        {
                                newLine();
                        }
                        xPos -= i_bmp.getWidth() + Math.round(contentTextPaint.measureText(" "));
                        nextXPos = xPos;
                        break;
                case JUSTIFIED_CENTER:
                        // The image's left edge is computed from its own width so it sits centered
                        // in the content area; no wrap check is made in this case.
                        xPos = (width - paddingRight - paddingLeft) / 2 - i_bmp.getWidth() / 2 + paddingLeft;
                        nextXPos = xPos;
                        break;
                default:
                        nextXPos = 0;
                        break;

                }

                // With an ascent of 12 and a descent of 3 the image top lands 9 pixels above the
                // baseline yPos. In sizing mode only the drawing is skipped; position and height
                // still update below.
                if (!sizingOnly)
                {
                        /*
                         * Draw the image. Essentially, align it with the bottom
                         * of the text.
                         */
                        contentBmpCanvas.drawBitmap(i_bmp, xPos, yPos - Math.round(-contentTextPaint.ascent())
                                        + Math.round(contentTextPaint.descent()), contentBmpPaint);
                }

                /*
                 * Increase the new line increment if necessary and set the new
                 * height if necessary.
                 */
                newLineIncrement = Math.max(newLineIncrement,
                                Math.max(Math.round(-contentTextPaint.ascent()) + Math.round(contentTextPaint.descent()),
                                                i_bmp.getHeight() + Math.round(contentTextPaint.descent())));
                // The line increment becomes the largest of its current value, the font line
                // height and the image height plus descent, so the next newLine clears the image;
                // a 20-pixel image with descent 3 gives at least 23. currentHeight becomes the
                // image bottom when that is lower than before.
                currentHeight = Math.max(yPos - Math.round(-contentTextPaint.ascent()) + Math.round(contentTextPaint.descent())
                                + i_bmp.getHeight(), currentHeight);
                // For left justification nextXPos lies past the image plus a space; for right and
                // center it is the image's left edge.
                xPos = nextXPos;
        }

        /**
         * Places several images as one unit: the group's total width decides wrapping and
         * alignment, the images are drawn side by side with one space between them, and the
         * tallest one sets the line increment and height.
         */
        private static void drawBmpArray(Bitmap[] i_bmpArray)
        {

                // This function draws an array of bitmaps taking into account
                // blank spaces

                int nextXPos;
                int maxHeight = 0;
                int totalWidth = 0;

                for (int i = 0; i < i_bmpArray.length; i++)
                {
                        // totalWidth is an int, so each compound += of a float width truncates.
                        // Example widths 10, 20, 30 with a 4.5-pixel space: 14, then 38, then 72;
                        // removing one space after the loop gives (int)67.5 = 67.
                        totalWidth += i_bmpArray[i].getWidth() + contentTextPaint.measureText(" ");

                        if (i_bmpArray[i].getHeight() > maxHeight)
                        {
                                maxHeight = i_bmpArray[i].getHeight();
                        }
                }

                // Since there is one space too many...
                totalWidth = (int) (totalWidth - contentTextPaint.measureText(" "));

                /* If we won't fit on this line we have to go to the next line */
                switch (justification)
                {
                case JUSTIFIED_LEFT:
                        // Same wrap and alignment rules as drawBmp, applied to the group width
                        // instead of a single image width.
                        if (totalWidth > width - paddingRight - xPos)
                        {
                                newLine();
                        }
                        nextXPos = totalWidth + xPos + Math.round(contentTextPaint.measureText(" "));
                        break;
                case JUSTIFIED_RIGHT:
                        if (totalWidth > xPos - paddingLeft)
                        {
                                newLine();
                        }
                        xPos -= totalWidth + contentTextPaint.measureText(" ");
                        nextXPos = xPos;
                        break;
                case JUSTIFIED_CENTER:
                        xPos = (width - paddingRight - paddingLeft) / 2 - totalWidth / 2 + paddingLeft;
                        nextXPos = xPos;
                        break;
                default:
                        nextXPos = 0;
                        break;

                }

                /* Put each element in the array */
                int currentXPos = xPos;

                // Images are laid out from the group's left edge xPos, each shifted right by the
                // previous width plus a space; currentXPos is only needed for drawing, so it
                // advances only when not in sizing mode.
                for (int i = 0; i < i_bmpArray.length; i++)
                {
                        if (!sizingOnly)
                        {
                                /*
                                 * Draw the image. Essentially, align it with the
                                 * bottom of the text.
                                 */
                                contentBmpCanvas.drawBitmap(i_bmpArray[i], currentXPos, yPos
                                                - Math.round(-contentTextPaint.ascent()) + Math.round(contentTextPaint.descent()),
                                                contentBmpPaint);

                                /*
                                 * Increase the x position for the next image
                                 * based on the size of the current image
                                 */
                                currentXPos += i_bmpArray[i].getWidth() + contentTextPaint.measureText(" ");
                        }

                }

                /*
                 * Increase the new line increment if necessary and set the new
                 * height if necessary.
                 */
                newLineIncrement = Math.max(newLineIncrement,
                                Math.max(Math.round(-contentTextPaint.ascent()) + Math.round(contentTextPaint.descent()),
                                                maxHeight + Math.round(contentTextPaint.descent())));
                // Height uses the tallest image, so shorter images in the group do not change the
                // result.
                currentHeight = Math.max(yPos - Math.round(-contentTextPaint.ascent()) + Math.round(contentTextPaint.descent())
                                + maxHeight, currentHeight);
                xPos = nextXPos;
        }

        /**
         * Canvas.drawText with a String takes start and end indices, so the count passed as i_end
         * is added to i_start here; callers pass end minus start.
         */
        private static void drawText(Canvas i_contentBmp, TextPaint i_paint, int i_x, int i_y, String i_str, int i_start, int i_end)
        {
                i_contentBmp.drawText(i_str, i_start, i_start + i_end, i_x, i_y, i_paint);
        }

        /**
         * Builds a typeface from a family name and a '|'-separated style list and installs it,
         * with the given size, on i_textPaint. The style bits are ORed, so "bold|italic" gives
         * BOLD (1) | ITALIC (2) = 3, the bold-italic style; unknown names add 0 after being
         * logged, and an empty style string leaves NORMAL.
         */
        public static Typeface findFont(TextPaint i_textPaint, String i_fontFamily, String i_style, int i_textSize)
        {

                Typeface typeFace;
                int typeFaceStyle = 0;

                StringTokenizer st = new StringTokenizer(i_style, "|");

                while (st.hasMoreTokens())
                {
                        typeFaceStyle |= getStyleFromString(st.nextToken());
                }
                typeFace = Typeface.create(i_fontFamily, typeFaceStyle);
                i_textPaint.setTextSize(i_textSize);
                i_textPaint.setTypeface(typeFace);

                return typeFace;

        }

        /**
         * Returns how many characters of i_str from i_start onward fit within i_pixels in the
         * paint's font, measured left to right by TextPaint.breakText; the count is relative to
         * i_start, so callers add it to the start index to get an absolute end.
         */
        private static int getFitLtoR(TextPaint i_textPaint, String i_str, int i_start, int i_pixels)
        {
                int textLength = i_str.length() - i_start;
                return i_textPaint.breakText(i_str.toCharArray(), i_start, textLength, i_pixels, null);
        }

        // simple function to obtain the style int from its corresponding
        // string
        public static int getStyleFromString(String str)
        {
                // Case-insensitive match against styleNames; an unknown name is logged and returns
                // 0, which is Typeface.NORMAL, so it adds nothing when ORed in findFont.
                for (int i = 0; i < styleNames.length; i++)
                {
                        if (str.equalsIgnoreCase(styleNames[i]))
                        {
                                return styleInts[i];
                        }
                }
                RSLDebug.println("ERROR:  Unknown font style " + str);
                return 0;
        }

        private static int getTag(String i_str)
        {
                // Case-insensitive lookup; the returned index is the tag constant because
                // TAG_STRING_ARRAY is ordered by those constants.
                for (int i = 0; i < TAG_STRING_ARRAY.length; i++)
                {
                        if (i_str.equalsIgnoreCase(TAG_STRING_ARRAY[i]))
                        {
                                return i;
                        }
                }
                return INVALID_TAG;
        }

        /**
         * Resets justification, font, size, colors and line state so a render does not inherit
         * tags from the previous one; the text size returns to the default of a fresh TextPaint.
         * Positions are set by render after this call, since yPos depends on the font restored
         * here.
         */
        private static void init()
        {
                // Reset these static variables in case we've rendered a content
                // before
                lastTag = INVALID_TAG;
                justification = JUSTIFIED_LEFT;
                currentFont = Typeface.defaultFromStyle(Typeface.NORMAL);
                contentTextPaint.setTypeface(currentFont);
                contentTextPaint.setTextSize(new TextPaint().getTextSize());
                currentText = "";
                // This increment is not rounded; newLine truncates when adding it to the int yPos.
                newLineIncrement = -contentTextPaint.ascent() + contentTextPaint.descent();
                currentFontColor = Color.BLACK;
                currentFontOutlineColor = Color.WHITE;
                useOutlineColor = false;
                currentHeight = paddingTop;

        }

        /**
         * Moves the baseline down by newLineIncrement, the height of the tallest item on the
         * finished line, then resets the increment to the current font's line height and moves
         * xPos to the start edge for the current justification. Example: yPos 17 and an increment
         * of 23 from an image give a new baseline at 40, and with descent 3 currentHeight becomes
         * 43.
         */
        private static void newLine()
        {
                yPos += newLineIncrement;
                newLineIncrement = Math.round(-contentTextPaint.ascent()) + Math.round(contentTextPaint.descent());
                // currentHeight is replaced here rather than maxed, so it follows the baseline and
                // descent of the new line.
                currentHeight = yPos + Math.round(contentTextPaint.descent());

                switch (justification)
                {
                case JUSTIFIED_LEFT:
                        xPos = paddingLeft;
                        break;
                case JUSTIFIED_RIGHT:
                        xPos = width - paddingRight;
                        break;
                case JUSTIFIED_CENTER:
                        // The centered start is the middle of the content area; centered text and
                        // images compute their own x from their width anyway.
                        xPos = ((width - paddingRight - paddingLeft) / 2) + paddingLeft;
                        break;
                default:
                        break;
                }
        }

        /**
         * <p>
         * Frees up the memory being used by the content bitmap and sets it to
         * null. If the bitmap is being used by anyone else, that object will
         * have problems.
         * </p>
         */
        public static void recycle()
        {
                // The bitmap recycled here is the one last returned by renderContentBitmap, since
                // render calls this before creating a new bitmap; callers must be done with the
                // previous result before rendering again.
                if (contentBmp != null)
                {
                        contentBmp.recycle();
                        contentBmp = null;
                }
        }

        /**
         * Lays out i_content at i_width and draws it into a new i_width by i_height bitmap (1x1 in
         * sizing mode), recording the needed height in computedHeight. Returns the bitmap, or null
         * when forceQuit is seen, when fitting height in sizing mode, or when any exception
         * occurs.
         */
        private static Bitmap render(int i_width, int i_height, String i_content, boolean i_fitHeight, int i_bgColor, int i_lineBreakType,
                        int i_startRenderingMode, ProgressBar i_progressBar)
        {
                // 1.  Initialize

                try
                {
                        // forceQuit is checked before setup, after setup, for each token and
                        // before the clipped return; being volatile, a value stored by another
                        // thread is seen at the next check, and render then returns null.
                        if (forceQuit)
                        {
                                return null;
                        }

                        init();

                        width = i_width;
                        height = i_height;
                        content = i_content;

                        // 2.  Reset positions and recycle old bitmap
                        xPos = paddingLeft;
                        // First baseline: paddingTop plus the ascent of the default font that init
                        // restored, so the first line's glyph tops sit at the padding; a font tag
                        // on this first line recomputes it.
                        yPos = paddingTop + Math.round(-contentTextPaint.ascent());
                        recycle();

                        if (sizingOnly)
                        {
                                // Sizing mode only needs a bitmap to bind the canvas to, so a 1x1
                                // bitmap avoids allocating the full size; i_height may be zero or
                                // negative here.
                                contentBmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                        }
                        else
                        {
                                // Bitmap.createBitmap throws on a zero or negative size, which the
                                // catch below turns into a null result.
                                contentBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        }

                        contentBmpCanvas.setBitmap(contentBmp);

                        //3.  Prepare paint objects
                        contentTextPaint.setSubpixelText(true);
                        contentTextPaint.setAntiAlias(true);
                        contentTextPaint.setColor(Color.BLACK);
                        contentBmpPaint.setColor(i_bgColor);

                        if (forceQuit)
                        {
                                return null;
                        }

                        // 4.  Begin reading content
                        int state = PARSING_TEXT;

                        // Delimiters are returned as tokens, so "Hi (font=serif,bold)there" yields
                        // "Hi ", "(", "font", "=", "serif,bold", ")", "there". Spaces are not
                        // delimiters, so a space next to a tag name or inside a value stays part
                        // of that token.
                        StringTokenizer st = new StringTokenizer(content, START_TAG_DELIM + END_TAG_DELIM + "=/", true);

                        boolean tokenEscaped = false;
                        while (st.hasMoreTokens())
                        {
                                if (forceQuit)
                                {
                                        return null;
                                }

                                String nextToken = st.nextToken();
                                // A '/' only marks the next token. Escaped '(' and ')' are added
                                // as literal text, and an escaped ordinary text token keeps its
                                // slash, so "a/(b" renders "a(b" while "/x" renders "/x".
                                if (nextToken.equals("/"))
                                {
                                        // The escape applies to the next token
                                        tokenEscaped = true;
                                        // continue skips the reset at the bottom of the loop, so
                                        // the flag survives to the next token.
                                        continue;
                                }
                                else if (!tokenEscaped && nextToken.equals(START_TAG_DELIM))
                                {
                                        // Entering a tag flushes the pending text with the
                                        // settings in force before the tag, so a font, color or
                                        // justify tag affects only text that follows it.
                                        state = PARSING_TOKEN;
                                        writeString();
                                }
                                else if (!tokenEscaped && nextToken.equals(END_TAG_DELIM))
                                {
                                        // ')' ends any tag, with or without a value; in text state
                                        // an unescaped ')' is dropped rather than drawn.
                                        state = PARSING_TEXT;
                                }
                                else if (nextToken.equals("=") && state == PARSING_TOKEN)
                                {
                                        state = GETTING_TAG_INFO;
                                }
                                else if (state == PARSING_TEXT)
                                {
                                        if (tokenEscaped && !nextToken.equals(START_TAG_DELIM) && !nextToken.equals(END_TAG_DELIM))
                                        {
                                                nextToken = "/" + nextToken;
                                        }
                                        addString(nextToken);
                                }
                                else if (state == PARSING_TOKEN)
                                {
                                        // Layout tags act as soon as their name is read, while
                                        // tags that need a value only record lastTag here and act
                                        // when the value arrives.
                                        lastTag = getTag(nextToken);

                                        switch (lastTag)
                                        {
                                        case BR_TAG:
                                                newLine();
                                                break;
                                        case RIGHT_JUSTIFY_TAG:
                                                if (justification != JUSTIFIED_RIGHT)
                                                {
                                                        // Switching justification moves the pen to the new
                                                        // start edge of the same line without a line break;
                                                        // naming the current justification again leaves xPos
                                                        // alone.
                                                        xPos = width - paddingRight;
                                                        justification = JUSTIFIED_RIGHT;
                                                }
                                                break;
                                        case FONT_COLOR_TAG:
                                        case FONT_OUTLINE_COLOR_TAG:
                                        case FONT_TAG:
                                        case IMAGE_TAG:
                                        case IMAGE_MULT_TAG:
                                                break;
                                        case LEFT_JUSTIFY_TAG:
                                                if (justification != JUSTIFIED_LEFT)
                                                {
                                                        xPos = paddingLeft;
                                                        justification = JUSTIFIED_LEFT;
                                                }
                                                break;
                                        case CENTER_JUSTIFY_TAG:
                                                if (justification != JUSTIFIED_CENTER)
                                                {
                                                        // This start value is replaced by the centered x
                                                        // that writeString, drawBmp and drawBmpArray compute
                                                        // for each item.
                                                        xPos = (width / 2) + paddingLeft - paddingRight;
                                                        justification = JUSTIFIED_CENTER;
                                                }
                                                break;
                                        default:
                                                break;
                                        }
                                }
                                /*
                                 * This should only happen if we need to read tag
                                 * parameters
                                 */
                                else if (state == GETTING_TAG_INFO)
                                {
                                        // The value is handled according to the tag just read; a
                                        // value after a tag that takes none, such as br=2, falls
                                        // to the default case and is ignored.
                                        switch (lastTag)
                                        {
                                        // Color.parseColor accepts forms such as "#RRGGBB" or
                                        // names such as "red" and throws on anything else, which
                                        // ends the render through the catch with null.
                                        case FONT_COLOR_TAG:
                                                // Assume we get a color string
                                                // after the =
                                                currentFontColor = Color.parseColor(nextToken);
                                                break;
                                        case FONT_OUTLINE_COLOR_TAG:
                                                // Assume we get a color string
                                                // after the =
                                                currentFontOutlineColor = Color.parseColor(nextToken);
                                                break;
                                        case FONT_TAG:
                                                // Value forms: "family" keeps the current style and
                                                // size; "family,style" uses size 12;
                                                // "family,style,size" sets all three, where style is
                                                // a '|' list for findFont and size must parse as an
                                                // integer. Fields past the third are ignored.
                                                int textSize = 12;
                                                String fontFamily;
                                                String fontStyle;

                                                StringTokenizer st2 = new StringTokenizer(nextToken, ",", false);
                                                int numFontParams = st2.countTokens();
                                                // Tested before the font changes, comparing yPos
                                                // with the first baseline as set from the old font's
                                                // ascent.
                                                boolean onFirstLine = yPos == paddingTop + Math.round(-contentTextPaint.ascent());

                                                if (numFontParams == 1)
                                                {
                                                        currentFont = Typeface.create(nextToken, contentTextPaint.getTypeface().getStyle());
                                                        contentTextPaint.setTypeface(currentFont);
                                                }
                                                // we have at least two params:
                                                // font,style
                                                // we could have at most three:
                                                // font,style,size
                                                else if (numFontParams > 0)
                                                {
                                                        fontFamily = st2.nextToken();
                                                        fontStyle = st2.nextToken();
                                                        if (numFontParams > 2)
                                                        {
                                                                textSize = Integer.parseInt(st2.nextToken());
                                                        }
                                                        currentFont = ContentFactory.findFont(contentTextPaint, fontFamily, fontStyle, textSize);
                                                }

                                                // If we are still on the first
                                                // line, recompute the baseline
                                                // from the ascent of the new
                                                // font. The actual value of the
                                                // line increment is from
                                                // ascent() to descent().
                                                if (onFirstLine)
                                                {
                                                        // Example: paddingTop 5 and a new ascent of 20 move
                                                        // the first baseline to 25, so the taller glyphs
                                                        // still start at the padding.
                                                        yPos = paddingTop + Math.round(-contentTextPaint.ascent());
                                                }

                                                // The increment is reset to the new font's height,
                                                // replacing any larger value an image on this line
                                                // set earlier.
                                                newLineIncrement = Math.round(-contentTextPaint.ascent() + contentTextPaint.descent());

                                                break;
                                        case IMAGE_TAG:
                                                Bitmap bmp;
                                                // The name is the whole value token; a missing image
                                                // is logged and skipped, leaving the pen where it
                                                // was.
                                                bmp = bmpList.getBitmapByName(nextToken);

                                                if (bmp == null)
                                                {
                                                        RSLDebug.println("Cannot get BMP with name |" + nextToken + "|");
                                                        break;
                                                }

                                                drawBmp(bmp);
                                                break;
                                        case IMAGE_MULT_TAG:
                                                // Here we have to read multiple
                                                // bitmaps and put them together
                                                // in one string

                                                StringTokenizer st3 = new StringTokenizer(nextToken, " \t+,");
                                                // Names may be separated by spaces, tabs, '+' or
                                                // ','. Slots for names not found are reused because
                                                // i advances only on success, and Arrays.copyOf
                                                // trims the array to the found count: "a+b,c" with b
                                                // missing yields [a, c].
                                                Bitmap[] bmpArray = new Bitmap[st3.countTokens()];

                                                int i = 0;
                                                while (st3.hasMoreTokens())
                                                {
                                                        bmpArray[i] = bmpList.getBitmapByName(st3.nextToken());

                                                        if (bmpArray[i] == null)
                                                        {
                                                                RSLDebug.println("Cannot get BMP with name |" + nextToken + "|");
                                                        }
                                                        else
                                                        {
                                                                i++;
                                                        }
                                                }
                                                drawBmpArray(Arrays.copyOf(bmpArray, i));
                                                break;
                                        default:
                                                break;
                                        }
                                }

                                // Reset after every token that is not '/', so an escape never
                                // carries past the token it precedes.
                                tokenEscaped = false;
                        }

                        // Flushes text after the last tag, which no '(' flush reaches.
                        writeString();

                        // With fit height, paddingBottom is added and the total stored for the
                        // caller; in sizing mode that value is all that is needed, so null is
                        // returned.
                        if (i_fitHeight)
                        {
                                currentHeight += paddingBottom;
                                computedHeight = currentHeight;

                                if (!sizingOnly)
                                {
                                        if (currentHeight > height)
                                        {
                                                // If the content needs more rows than the bitmap
                                                // has, the whole bitmap is returned unclipped after
                                                // logging.
                                                RSLDebug.println("ERROR:  Content bitmap is too small, needs height of " + currentHeight
                                                                + ". It is currently at " + height);

                                                return contentBmp;
                                        }

                                        /* Clip to the part of the bitmap actually used */
                                        Rect newDimensions = new Rect(0, 0, width, currentHeight);
                                        // clipRect restricts later drawing through
                                        // contentBmpCanvas to the rows in use; the returned bitmap
                                        // keeps its created width and height.
                                        contentBmpCanvas.clipRect(newDimensions);

                                        if (forceQuit)
                                        {
                                                return null;
                                        }

                                        return contentBmp;
                                }

                                return null;
                        }

                        // Without fit height the same total is stored, but the bitmap is returned
                        // in every mode, including the 1x1 sizing bitmap.
                        computedHeight = currentHeight + paddingBottom;

                        return contentBmp;
                }
                catch (Exception e)
                {
                        // Any exception, for example from parseColor, parseInt, a null bmpList or
                        // a zero-size bitmap, is logged with its stack trace and render returns
                        // null; the loop ends at the return on its first pass.
                        do
                        {
                                RSLDebug.println("Error,  printing debug stack trace, everything is probably fine");
                                RSLDebug.printStackTrace(e);
                                try
                                {
                                        return null;
                                }
                                catch (Exception f)
                                {
                                        e = f;
                                }

                        } while (true);

                }

        }

        /**
         * Same as the full render, with green as the background color.
         */
        private static Bitmap render(int i_width, int i_height, String i_content, boolean i_fitHeight, int i_lineBreakType, int i_startRenderingMode,
                        ProgressBar i_progressBar)
        {
                return render(i_width, i_height, i_content, i_fitHeight, Color.GREEN, i_lineBreakType, i_startRenderingMode, i_progressBar);
        }

        /**
         * Cleared at the start of every renderContentBitmap call.
         */
        private static volatile boolean forceQuit = false; // True if rendering
                                                           // should stop

        public static Bitmap renderContentBitmap(int i_width, int i_height, String i_content, boolean i_fitHeight, int i_bgColor, ProgressBar progressBar)

        {
                // Clears the stop flag and sizing state, then renders. With a height of zero or
                // less it runs a sizing pass to find computedHeight and then a drawing pass at
                // that height; otherwise it renders once at i_height.
                forceQuit = false;

                sizingOnly = false;
                computedHeight = 0;

                Bitmap returnedBitmap;

                if (i_height <= 0)
                {
                        // Measure the needed height first, then render with it
                        sizingOnly = true;
                        // The sizing pass's own result is discarded; only computedHeight is used.
                        // If that pass fails, computedHeight stays 0, so bitmap creation in the
                        // second pass throws and the call returns null.
                        render(i_width, i_height, i_content, i_fitHeight, 1, 2, progressBar);
                        sizingOnly = false;
                        returnedBitmap = render(i_width, computedHeight, i_content, i_fitHeight, i_bgColor, 2,
                                        2, progressBar);
                }
                else
                {
                        returnedBitmap = render(i_width, i_height, i_content, i_fitHeight, i_bgColor, 1,
                                        1, progressBar);
                }

                return returnedBitmap;
        }

        public static Bitmap renderContentBitmap(int i_width, int i_height, String i_content, boolean i_fitHeight, ProgressBar progressBar)
        {
                // Same as the full entry point, with green as the background color.
                return renderContentBitmap(i_width, i_height, i_content, i_fitHeight, Color.GREEN, progressBar);
        }

        /**
         * Lays out the accumulated text at the pen with the current font, color and justification,
         * breaking it into lines with newLine between them, then clears the buffer. Empty text
         * returns at once, so flushing with nothing pending is harmless.
         */
        private static void writeString()
        {
                if (currentText.length() == 0)
                {
                        return;
                }

                int textLength = Math.round(contentTextPaint.measureText(currentText));
                int lastEndIndex = 0;

                contentTextPaint.setColor(currentFontColor);

                switch (justification)
                {
                case JUSTIFIED_LEFT:

                        // Left: each pass fits as many characters as the room between xPos and the
                        // right padding allows. If the rest does not all fit, the break is walked
                        // back to whitespace, placed after it so the space ends the line, or to a
                        // ';', placed before it so ';' starts the next line. With "hello world"
                        // where "hello wo" fits, index 8 ('r') walks back to the space at 5,
                        // "hello " is drawn, and "world" goes to the next line.
                        int internalStartIndex = 0;
                        int internalEndIndex;

                        while (true)
                        {
                                // lastEndIndex always equals internalStartIndex here, so adding
                                // the fit count gives an absolute end index into currentText.
                                internalEndIndex = lastEndIndex
                                                + getFitLtoR(contentTextPaint, currentText, internalStartIndex, width - paddingRight - xPos);

                                /*
                                 * If we won't fit then we need to walk back
                                 * until we find a space.
                                 */
                                if (internalEndIndex < currentText.length())
                                {
                                        int fitEndIndex = internalEndIndex;
                                        while (internalEndIndex > internalStartIndex)
                                        {
                                                char currentChar = currentText.charAt(internalEndIndex);
                                                if (currentChar <= ' ')
                                                {
                                                        internalEndIndex++;
                                                        break;
                                                }
                                                else if (endLineDelims.indexOf(currentChar) != -1)
                                                {
                                                        break;
                                                }
                                                else
                                                {
                                                        internalEndIndex--;
                                                }
                                        }

                                        /* A word wider than a whole line breaks where it stops fitting */
                                        if (internalEndIndex == internalStartIndex && xPos == paddingLeft)
                                        {
                                                // With no break point and an empty line, the word is
                                                // cut where it stopped fitting; if the line already
                                                // holds content, end equals start, nothing is drawn
                                                // and newLine retries the whole word on a fresh
                                                // line.
                                                internalEndIndex = fitEndIndex;
                                        }

                                        /* Draw text on screen */
                                        if (!sizingOnly)
                                        {
                                                drawText(contentBmpCanvas, contentTextPaint, xPos, yPos, currentText, internalStartIndex, internalEndIndex
                                                                - internalStartIndex);
                                        }
                                        newLine();
                                        // The next pass starts where this line ended.
                                        lastEndIndex = internalEndIndex;
                                        internalStartIndex = lastEndIndex;
                                }
                                else
                                {
                                        break;
                                }
                        }

                        // After the loop the remainder fits; it is drawn at xPos and the pen
                        // advances by its measured width, so following text or images continue on
                        // the same line.
                        int internalTextLength = Math
                                        .round(contentTextPaint.measureText(currentText.substring(internalStartIndex, internalEndIndex)));
                        // Draw text on canvas
                        if (!sizingOnly)
                        {
                                drawText(contentBmpCanvas, contentTextPaint, xPos, yPos, currentText, internalStartIndex, internalEndIndex
                                                - internalStartIndex);
                        }
                        xPos += internalTextLength;

                        break;
                case JUSTIFIED_RIGHT:

                        // Right: the room runs from the left padding to xPos, the right edge; each
                        // line's text is measured and xPos moves left by that width before
                        // drawing, so text grows leftward from the edge. The empty-line test
                        // compares xPos with the right start edge.
                        internalStartIndex = 0;

                        while (true)
                        {
                                internalEndIndex = lastEndIndex + getFitLtoR(contentTextPaint, currentText, internalStartIndex, xPos - paddingLeft);

                                /*
                                 * If we won't fit then we need to walk back
                                 * until we find a space.
                                 */
                                if (internalEndIndex < currentText.length())
                                {
                                        int fitEndIndex = internalEndIndex;
                                        while (internalEndIndex > internalStartIndex)
                                        {
                                                char currentChar = currentText.charAt(internalEndIndex);
                                                if (currentChar <= ' ')
                                                {
                                                        internalEndIndex++;
                                                        break;
                                                }
                                                else if (endLineDelims.indexOf(currentChar) != -1)
                                                {
                                                        break;
                                                }
                                                else
                                                {
                                                        internalEndIndex--;
                                                }
                                        }

                                        if (internalEndIndex == internalStartIndex && xPos == width - paddingRight)
                                        {
                                                internalEndIndex = fitEndIndex;
                                        }

                                        internalTextLength = Math
                                                        .round(contentTextPaint.measureText(currentText.substring(internalStartIndex, internalEndIndex)));
                                        xPos -= internalTextLength;
                                        /* Draw text on screen */
                                        if (!sizingOnly)
                                        {
                                                drawText(contentBmpCanvas, contentTextPaint, xPos, yPos, currentText, internalStartIndex, internalEndIndex
                                                                - internalStartIndex);
                                        }
                                        newLine();
                                        lastEndIndex = internalEndIndex;
                                        internalStartIndex = lastEndIndex;
                                }
                                else
                                {
                                        break;
                                }
                        }

                        internalTextLength = Math
                                        .round(contentTextPaint.measureText(currentText.substring(internalStartIndex, internalEndIndex)));
                        // The last piece moves xPos left by its width and is drawn there, leaving
                        // xPos at its left edge for the next item.
                        xPos -= internalTextLength;
                        // Draw text on canvas
                        if (!sizingOnly)
                        {
                                drawText(contentBmpCanvas, contentTextPaint, xPos, yPos, currentText, internalStartIndex, internalEndIndex
                                                - internalStartIndex);
                        }

                        break;

                case JUSTIFIED_CENTER:

                        internalStartIndex = 0;

                        // Center: each line may use the full content width regardless of xPos, and
                        // each piece is centered by itself; with width 200, paddings 5 and a
                        // 90-pixel piece, xPos = (190-90)/2+5 = 55.
                        int availableSpace = width - paddingLeft - paddingRight;

                        while (true)
                        {
                                internalEndIndex = lastEndIndex + getFitLtoR(contentTextPaint, currentText, internalStartIndex, availableSpace);

                                /*
                                 * If we won't fit then we need to walk back
                                 * until we find a space.
                                 */
                                if (internalEndIndex < currentText.length())
                                {
                                        int fitEndIndex = internalEndIndex;
                                        while (internalEndIndex > internalStartIndex)
                                        {
                                                char currentChar = currentText.charAt(internalEndIndex);
                                                if (currentChar <= ' ')
                                                {
                                                        internalEndIndex++;
                                                        break;
                                                }
                                                else if (endLineDelims.indexOf(currentChar) != -1)
                                                {
                                                        break;
                                                }

                                                internalEndIndex--;
                                        }

                                        // Here the mid-word cut happens whenever no break point is
                                        // found, without checking whether the line is empty.
                                        if (internalEndIndex == internalStartIndex)
                                        {
                                                internalEndIndex = fitEndIndex;
                                        }

                                        internalTextLength = Math
                                                        .round(contentTextPaint.measureText(currentText.substring(internalStartIndex, internalEndIndex)));
                                        xPos = (availableSpace - internalTextLength) / 2 + paddingLeft;

                                        /* Draw text on screen */
                                        if (!sizingOnly)
                                        {
                                                drawText(contentBmpCanvas, contentTextPaint, xPos, yPos, currentText, internalStartIndex, internalEndIndex
                                                                - internalStartIndex);
                                        }
                                        newLine();
                                        lastEndIndex = internalEndIndex;
                                        internalStartIndex = lastEndIndex;
                                }
                                else
                                {
                                        break;
                                }
                        }

                        internalTextLength = Math.round(contentTextPaint.measureText(currentText.substring(internalStartIndex, internalEndIndex)));
                        // The last piece is centered the same way and xPos is left at its left
                        // edge.
                        xPos = (availableSpace - internalTextLength) / 2 + paddingLeft;
                        // Draw text on canvas
                        if (!sizingOnly)
                        {
                                drawText(contentBmpCanvas, contentTextPaint, xPos, yPos, currentText, internalStartIndex, internalEndIndex
                                                - internalStartIndex);
                        }
                        break;

                default:
                        break;

                }
                // Clearing the buffer marks the text as laid out; the next addString starts a new
                // run.
                currentText = "";
        }
}
