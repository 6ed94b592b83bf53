/*
 * Animates one prerendered sprite, made from a bitmap, a clipped bitmap, a stack of bitmaps or
 * lines of text, by stepping through an array of RSLScreenEffectData entries one tick at a time.
 * Each update() call reads the entry at dataIndex. Type 0 recomputes offset, size, alpha and
 * rotation for durationLength ticks, type 1 copies speeds, type 2 plays a sound, and type 3 idles
 * for a count or until click(). draw() centres the sprite on position plus offset and scales it to
 * the current size. The stored inputs let onSuspend() drop the bitmap and an onResume method
 * rebuild it.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A constructor renders bmp first and then calls setDefaults(), which reads bmp's size. After that
 * the caller drives the effect by calling update() once per tick and draw() to paint the current
 * state.
 */
public class RSLScreenEffect
{
    public static final int ALPHA_NONE = 0;
    public static final int ALPHA_IN = 1;
    public static final int ALPHA_OUT = 2;

    public static final int MAGNIFICATION_NONE = 0;
    public static final int MAGNIFICATION_GROWING = 1;
    public static final int MAGNIFICATION_SHRINKING = 2;

    /**
     * Motion codes are matched against motionStyle in updateMotion(). The numbering does not
     * follow the order of the names: the circle and spiral codes interleave from 17 to 22, so
     * callers should use the constants rather than counting.
     */
    public static final int MOTION_NONE = 0;
    public static final int MOTION_UP = 1;
    public static final int MOTION_DOWN = 2;
    public static final int MOTION_LEFT = 3;
    public static final int MOTION_RIGHT = 4;
    public static final int MOTION_UP_DECAYING = 5;
    public static final int MOTION_DOWN_DECAYING = 6;
    public static final int MOTION_LEFT_DECAYING = 7;
    public static final int MOTION_RIGHT_DECAYING = 8;
    public static final int MOTION_UP_TOWARDS_ORIGIN = 9;
    public static final int MOTION_DOWN_TOWARDS_ORIGIN = 10;
    public static final int MOTION_LEFT_TOWARDS_ORIGIN = 11;
    public static final int MOTION_RIGHT_TOWARDS_ORIGIN = 12;
    public static final int MOTION_UP_TOWARDS_ORIGIN_DECAYING = 13;
    public static final int MOTION_DOWN_TOWARDS_ORIGIN_DECAYING = 14;
    public static final int MOTION_LEFT_TOWARDS_ORIGIN_DECAYING = 15;
    public static final int MOTION_RIGHT_TOWARDS_ORIGIN_DECAYING = 16;
    public static final int MOTION_CIRCLE_CLOCKWISE = 17;
    public static final int MOTION_CIRCLE_COUNTER_CLOCKWISE = 20;
    public static final int MOTION_SPIRAL_IN_CLOCKWISE = 18;
    public static final int MOTION_SPIRAL_IN_COUNTER_CLOCKWISE = 21;
    public static final int MOTION_SPIRAL_OUT_CLOCKWISE = 19;
    public static final int MOTION_SPIRAL_OUT_COUNTER_CLOCKWISE = 22;
    public static final int MOTION_BOUNCE_HORIZONTAL = 23;
    public static final int MOTION_BOUNCE_VERTICAL = 24;
    public static final int MOTION_BOUNCE_DECAYING_HORIZONTAL = 25;
    public static final int MOTION_BOUNCE_DECAYING_VERTICAL = 26;
    public static final int MOTION_BALL_BOUNCE_START_VERTICAL = 27;
    public static final int MOTION_BALL_BOUNCE_VERTICAL = 28;
    public static final int MOTION_SHAKE_DECAYING_HORIZONTAL = 29;
    public static final int MOTION_SHAKE_DECAYING_VERTICAL = 30;

    /**
     * Rotation codes are matched against rotationStyle in updateRotation(). Each one rewrites
     * currentWidth or currentHeight rather than turning the sprite.
     */
    public static final int ROTATION_NONE = 0;
    public static final int ROTATION_SPIN_HORIZONTAL = 1;
    public static final int ROTATION_SPIN_HORIZONTAL_DECAYING = 2;
    public static final int ROTATION_SPIN_VERTICAL = 3;
    public static final int ROTATION_SPIN_VERTICAL_DECAYING = 4;
    public static final int ROTATION_SPIN_IN_HORIZONTAL = 5;
    public static final int ROTATION_SPIN_IN_HORIZONTAL_DECAYING = 6;
    public static final int ROTATION_SPIN_IN_VERTICAL = 7;
    public static final int ROTATION_SPIN_IN_VERTICAL_DECAYING = 8;
    public static final int ROTATION_SPIN_OUT_HORIZONTAL = 9;
    public static final int ROTATION_SPIN_OUT_HORIZONTAL_DECAYING = 10;
    public static final int ROTATION_SPIN_OUT_VERTICAL = 11;
    public static final int ROTATION_SPIN_OUT_VERTICAL_DECAYING = 12;

    /**
     * One Paint is shared by every instance. draw() sets its alpha on each call,
     * setupAndRenderText() forces it to 255, and applyFont() reconfigures it, so state left on it
     * by one effect carries over to the next user.
     */
    private static Paint blankPaint = new Paint();
    /**
     * Nine colours. getRandomColor() picks from these when a text colour of -1 or a null colour
     * array is given.
     */
    public static final int[] COLOR_ARRAY = {Color.RED, Color.BLUE, Color.CYAN, Color.MAGENTA, Color.rgb(255, 165, 0), Color.rgb(155, 48, 255), Color.rgb(240, 130, 240), Color.rgb(255, 255, 0), Color.rgb(255, 192, 203)};

    /**
     * When set, draw() clamps the sprite's top-left corner to keep it inside this rect. Null means
     * no clamping.
     */
    private Rect boundingRect;
    private Rect clipRect; // clip applied to the canvas while drawing

    private Rect srcBitmapClip; // source clip of the bitmap, kept so the bitmap can be re-rendered after a suspend

    /**
     * The rendered sprite. Every size and magnification is measured against its dimensions, and it
     * is null between onSuspend() and a resume.
     */
    public Bitmap bmp;
    private int angle; // keep a record of the angle passed in at construction time

    // variables below this point are to keep track of things that change between renders
    private double xPos;
    /**
     * Together with xPos, this is the absolute centre. It is changed by setPosition(), reset(), a
     * resume, and the speed step in updateMotion(). draw() adds the offsets below on top of it.
     */
    private double yPos;
    /**
     * Per-entry displacement, recomputed from durationCounter by the motion styles. A style that
     * sets only one axis leaves the other at its last value, so an offset can carry over into
     * later entries.
     */
    private int xOffset;
    private int yOffset;
    /**
     * Speeds and accelerations come from type 1 entries. Each updateMotion() call adds
     * acceleration to speed and speed to position, so the drift continues through every later
     * entry until reset().
     */
    private double xSpeed;
    private double ySpeed;
    private double xAcceleration;
    private double yAcceleration;
    /**
     * The drawn size. It can be negative after a SPIN rotation: draw() uses Math.abs for centring,
     * and the negative scale it then applies mirrors the image.
     */
    private int currentWidth;
    private int currentHeight;
    private int alpha;
    /**
     * Ticks spent in the current type 3 entry. click() sets it to -1, and update() takes that as
     * the release of an entry waiting on a negative idleLength.
     */
    private int idleCounter;
    /**
     * A click remembered while the current entry cannot take it. While this is true,
     * updateDataIndex() replays click() after each advance.
     */
    private boolean receivedClick=false;

    // starting position, restored on reset and used to re-render the bitmap on resume
    private double startingXPos;
    private double startingYPos;

    /**
     * Held by reference, not copied, so changes the caller makes to the array or its entries are
     * seen here.
     */
    protected RSLScreenEffectData[] dataArray;
    /**
     * Index of the entry being run. Once it reaches dataArray.length, update() returns false.
     */
    protected int dataIndex;
    /**
     * Ticks into the current timed entry. The interpolations map it from 0 to durationLength.
     */
    private int durationCounter;

    private String[] text; // the text, fonts and colours are stored so the bitmap can be re-rendered after a suspend; they stay unset when the effect was built from bitmaps
    private RSLFont[] font;
    private int[] color;
    private int[] textOutlineColor;

    /**
     * Uses a clip covering the whole bitmap, so both single-bitmap constructors render through the
     * clipped path and onResumeWithBitmap() has a clip to reuse.
     */
    public RSLScreenEffect(int x, int y, Bitmap b, int a)
    {
        setupAndRenderBitmap(x, y, b, RSLUtilities.newXYWH(0, 0, b.getWidth(), b.getHeight()), a, blankPaint);
        // setDefaults() reads bmp's size, so it has to follow the render.
        setDefaults();
        setPosition(x, y);
    }

    /**
     * srcClip is stored by reference and sizes the rendered bitmap, so its width and height become
     * the sprite's original size.
     */
    public RSLScreenEffect(int x, int y, Bitmap b, Rect srcClip, int a)
    {
        setupAndRenderBitmap(x, y, b, srcClip, a, blankPaint);
        setDefaults();
        setPosition(x, y);
    }

    /**
     * A colour of -1 picks a random colour. The outline of -1 is passed on and becomes black in
     * the constructor below.
     */
    public RSLScreenEffect(int x, int y, String text, RSLFont font, int col, int angle)
    {
        this(x, y, text, font, col, -1, angle);
    }

    public RSLScreenEffect(int x, int y, String text, RSLFont font, int col, int textOutlineColour, int angle)
    {
        this(x, y, text, font, col, textOutlineColour, angle, blankPaint);
    }

    public RSLScreenEffect(int x, int y, String text, RSLFont font, int col, int textOutlineColour, int angle, Paint p)
    {
        String[] textArray = {text};
        // The single line is wrapped in one-element arrays: a null font becomes the default font,
        // and a -1 colour is resolved here. These arrays are what onResumeWithText() re-renders
        // from, so a randomly chosen colour stays fixed across suspends. The position is set
        // inside setupAndRenderText().
        setupAndRenderText(x, y, textArray, new RSLFont[] {font == null ? RSLScreenConst.SCREEN_EFFECT_DEFAULT_FONT : font}, new int[] {col == -1 ? getRandomColor() : col}, textOutlineColour != -1 ? new int[] {textOutlineColour} : buildDefaultTextOutlineColorArray(textArray.length), angle, p);
        setDefaults();
    }

    public RSLScreenEffect(int x, int y, Bitmap[] bmpArray, int angle)
    {
        // Stacks the bitmaps into one sprite. No clip is stored, so an effect built this way is
        // resumed with onResumeWithBitmapArray().
        setupAndRenderBitmapArray(x, y, bmpArray, angle, blankPaint);
        setDefaults();
        setPosition(x, y);
    }

    public RSLScreenEffect(int x, int y, String[] text, RSLFont[] font, int[] col, int angle)
    {
        this(x, y, text, font, col, null, angle, blankPaint);
    }

    public RSLScreenEffect(int x, int y, String[] text, RSLFont[] font, int[] col, int[] textOutlineColour, int angle)
    {
        this(x, y, text, font, col, textOutlineColour, angle, blankPaint);
    }

    public RSLScreenEffect(int x, int y, String[] text, RSLFont[] font, int[] col, int[] textOutlineColour, int angle, Paint p)
    {
        // A null outline array becomes all black here. Null font or colour arrays, however, are
        // stored as null and replaced only inside renderTextOnly(), so every resume rebuilds them
        // and picks a new random colour.
        setupAndRenderText(x, y, text, font, col, textOutlineColour == null ? buildDefaultTextOutlineColorArray(text.length) : textOutlineColour, angle, p);
        setDefaults();
    }

    public static int[] buildDefaultColorArray(int size)
    {
        // All lines get the same colour, because one random pick is made before the loop rather
        // than one per entry. A size of 0 returns an empty array.
        int[] colorArray = new int[size];
        int color = getRandomColor();

        for (int i = 0; i < size; i++)
        {
            colorArray[i] = color;
        }

        return colorArray;
    }

    public static RSLFont[] buildDefaultFontArray(int size)
    {
        RSLFont[] fontArray = new RSLFont[size];

        // The first line gets the main default font and every later line the sub font.
        for (int i = 0; i < size; i++)
        {
            if (i == 0)
            {
                fontArray[i] = RSLScreenConst.SCREEN_EFFECT_DEFAULT_FONT;
            }
            else
            {
                fontArray[i] = RSLScreenConst.SCREEN_EFFECT_DEFAULT_SUB_FONT;
            }
        }

        return fontArray;
    }

    public static int[] buildDefaultTextOutlineColorArray(int size)
    {
        int[] colorArray = new int[size];

        for (int i = 0; i < size; i++)
        {
            colorArray[i] = Color.BLACK;
        }

        return colorArray;
    }

    public static int getRandomColor()
    {
        // Passes the first and last index of COLOR_ARRAY as the bounds to RSLUtilities.getRand().
        return COLOR_ARRAY[RSLUtilities.getRand(0, COLOR_ARRAY.length - 1)];
    }

    // These parameters are set to show that the sprite is in its initial (not yet started) state
    private void setDefaults()
    {
        xOffset = 0;
        yOffset = 0;
        currentWidth = bmp.getWidth();
        currentHeight = bmp.getHeight();
        alpha = 255;
        // Installs a two-entry default sequence. setData() rewinds to its start and, if the first
        // entry's type is 0, applies its first frame at once. This must run after bmp exists,
        // because the lines above and the update methods read its size.
        RSLScreenEffectData[] newData = {new RSLScreenEffectData(0.0, 0.0, 0.0, 0.0), new RSLScreenEffectData(5, 0, 0, 1.0, 1.0, 255, 255, 0)};
        setData(newData);
    }

    public void click()
    {
        // If the current entry waits on a negative idleLength, idleCounter becomes -1, which the
        // next update() takes as the release. The pending flag is cleared and onIdleEnd() runs.
        // Otherwise the first click is remembered and the entries ahead are scanned.
        if (this.dataIndex < this.dataArray.length && this.dataArray[this.dataIndex].idleLength < 0)
        {
            this.idleCounter = -1;
            this.receivedClick=false;
            onIdleEnd();
        }
        else
        {
            if (!this.receivedClick)
            {
                this.receivedClick = true;

                // The scan stops at the next entry whose idleLength is -1. Each -2 found before it
                // moves dataIndex to the entry just before that marker, so the last -2 wins. For
                // example, with -2 at indexes 4 and 6 and -1 at 7, dataIndex ends at 5.
                for (int i = this.dataIndex; i < this.dataArray.length; i++)
                {
                    if (this.dataArray[i].idleLength == -2)
                    {
                        this.dataIndex = Math.max(0, i - 1);
                        // If that entry is type 0 with durationLength 10, the counter becomes 9.
                        // The next update() then computes one last frame at counter 10, and the
                        // call after that advances.
                        this.durationCounter = this.dataArray[this.dataIndex].durationLength - 1; // Jump to just before the end of that entry's duration
                    }
                    else if (this.dataArray[i].idleLength == -1) // Found the next checkpoint
                    {
                        break;
                    }
                }
            }
            else
            {
                // Further clicks only keep the flag set. No new scan happens until the flag is
                // cleared by a release or by reset().
                this.receivedClick = true;
            }
        }
    }

    public void draw(Canvas c)
    {
        // The double position is truncated toward zero before drawing.
        draw(c, (int)xPos, (int)yPos);
    }

    public void draw(Canvas c, int x, int y)
    {
        if (this.clipRect != null)
        {
            // This save() is paired with the restore() at the end, so the clip does not stay on
            // the canvas for later drawing.
            c.save();
            c.clipRect(this.clipRect);
        }

        // Works from the centre: position plus offset minus half the absolute size gives the
        // top-left corner. For x=100, xOffset=10 and currentWidth=40, px is 100+10-20=90.
        int px = x + this.xOffset - Math.abs(this.currentWidth) / 2;
        int py = y + this.yOffset - Math.abs(this.currentHeight) / 2;

        // Bound the sprite to the previously set bounding rect
        if (this.boundingRect != null)
        {
            // Each axis is clamped on one side only, and the near-edge test is checked first. A
            // sprite larger than the rect is therefore pinned to the rect's left or top edge.
            if (px < this.boundingRect.left)
            {
                px = this.boundingRect.left;
            }
            else if (px + this.currentWidth > this.boundingRect.right)
            {
                px = this.boundingRect.right - this.currentWidth;
            }

            if (py < this.boundingRect.top)
            {
                py = this.boundingRect.top;
            }
            else if (py + this.currentHeight > this.boundingRect.bottom)
            {
                py = this.boundingRect.bottom - this.currentHeight;
            }
        }

        // Set on the shared paint right before drawing, since other instances change it.
        blankPaint.setAlpha(this.alpha);

        // if the bitmap should be scaled
        if ((this.bmp.getWidth() != this.currentWidth) || (this.bmp.getHeight() != this.currentHeight))
        {
            // This save/restore nests inside the clip's, so the scale is undone before the clip
            // is.
            c.save();
            float scaleX = (float)this.currentWidth / this.bmp.getWidth();
            float scaleY = (float)this.currentHeight / this.bmp.getHeight();
            c.scale(scaleX, scaleY);
            c.drawBitmap(this.bmp, px / scaleX, py / scaleY, blankPaint);
            c.restore();
        }
        else
        {
            c.drawBitmap(this.bmp, px, py, blankPaint);
        }

        if (this.clipRect != null)
        {
            c.restore();
        }
    }

    public int getCurrentAlpha()
    {
        return this.alpha;
    }

    public int getCurrentHeight()
    {
        return this.currentHeight;
    }

    public int getCurrentType()
    {
        // Indexes dataArray without a bounds check, so call it only while update() has not yet
        // returned false.
        return this.dataArray[this.dataIndex].type;
    }

    public int getCurrentWidth()
    {
        return this.currentWidth;
    }

    public int getDurationRemaining()
    {
        int counter = 0;

        // Walks from the last entry backwards. Entries after dataIndex add their full duration
        // plus idle length. The current entry adds what is left of its duration and, for a
        // positive idleLength, of its idle count. With durations 10, 20 and 5, no idle, dataIndex
        // 1 and durationCounter 8, the result is 5 + (20-8) = 17.
        for (int i = this.dataArray.length - 1; i >= 0; i--)
        {
            if (i <= this.dataIndex)
            {
                counter += this.dataArray[i].durationLength - this.durationCounter;

                if (this.dataArray[i].idleLength > 0)
                {
                    counter += this.dataArray[i].idleLength - this.idleCounter;
                }

                return counter;
            }
            else
            {
                counter += this.dataArray[i].durationLength + this.dataArray[i].idleLength;
            }
        }

        // Reached only when dataArray is empty or dataIndex is negative; in every other case the
        // loop meets an entry at or below dataIndex and returns.
        RSLDebug.println("RSLScreenEffect - getDurationRemaining(): Shouldn't be here!!!");

        return -1;
    }

    public int getOriginalHeight()
    {
        return this.bmp.getHeight();
    }

    public int getOriginalWidth()
    {
        return this.bmp.getWidth();
    }

    public int getPercentageComplete()
    {
        // Uses integer arithmetic. With 17 ticks left of a 35-tick total it gives 100 - 1700/35 =
        // 100 - 48 = 52. A total of 0 makes the division throw ArithmeticException.
        return 100 - (100 * getDurationRemaining()) / getTotalDuration();
    }

    public int getTotalDuration()
    {
        int counter = 0;

        // Adds duration plus idle length for each entry. Any entry with durationLength -1 stops
        // the sum and makes the result -1.
        for (int i = 0; i < this.dataArray.length; i++)
        {
            if (this.dataArray[i].durationLength == -1)
            {
                RSLDebug.println("RSLScreenEffect - getTotalDuration(): This is an idle RSLScreenEffect, you should not be using this function!!!");
                counter = -1;
                break;
            }

            counter += this.dataArray[i].durationLength + this.dataArray[i].idleLength;
        }

        return counter;
    }

    public double getX()
    {
        return this.xPos;
    }

    public double getY()
    {
        return this.yPos;
    }

    public boolean isIdle()
    {
        // True while the current entry is type 3 and idleCounter has not reached idleLength. For
        // an entry with idleLength -1, the -1 that click() writes makes this false until the next
        // update() advances.
        return this.dataIndex < this.dataArray.length && this.dataArray[this.dataIndex].type == 3 && this.idleCounter != this.dataArray[this.dataIndex].idleLength;
    }

    /**
     * Hook run from click() when a waiting idle entry is released. It runs before update() has
     * moved past that entry.
     */
    public void onIdleEnd()
    {
        // Override this in subclass to do something when idle ends
    }

    public void onResumeWithBitmap(Bitmap b)
    {
        // Rebuilds bmp from a fresh bitmap using the stored clip and angle. Because
        // setupAndRenderBitmap() calls setPosition() with the starting point, the current position
        // jumps back to the start.
        setupAndRenderBitmap(this.startingXPos, this.startingYPos, b, this.srcBitmapClip, this.angle, blankPaint);
    }

    public void onResumeWithBitmapArray(Bitmap[] bmpArray)
    {
        setupAndRenderBitmapArray(this.startingXPos, this.startingYPos, bmpArray, this.angle, blankPaint);
    }

    public void onResumeWithText()
    {
        // Like the other resume methods, this also moves the position back to the starting point.
        setupAndRenderText(this.startingXPos, this.startingYPos, this.text, this.font, this.color, this.textOutlineColor, this.angle, blankPaint);
    }

    public void onSuspend()
    {
        // Until one of the onResume methods runs, bmp is null, so draw(), update() and the size
        // getters must not be called in between.
        this.bmp = null;
    }

    public void renderBitmapOnly(Bitmap b, int angle, Paint p)
    {
        // Copies b into a new transparent bitmap of the same size, replacing bmp.
        this.bmp = RSLUtilities.renderTransparentBitmap(b.getWidth(), b.getHeight());

        Canvas c = new Canvas(this.bmp);
        Rect destRect = new Rect(0, 0, this.bmp.getWidth(), this.bmp.getHeight());
        RSLBounds.drawBitmap(c, b, destRect, 0, p);
    }

    public void renderBitmapOnly(Bitmap b, Rect srcClip, int angle, Paint p)
    {
        // The new bitmap takes the clip's size, so only the clipped part of b becomes the sprite.
        this.bmp = RSLUtilities.renderTransparentBitmap(srcClip.width(), srcClip.height());

        Canvas c = new Canvas(this.bmp);
        Rect destRect = new Rect(0, 0, this.bmp.getWidth(), this.bmp.getHeight());
        RSLBounds.drawBitmap(c, b, srcClip, destRect, 0, p);
    }

    public void renderBitmapOnly(Bitmap[] bmpArray, int angle, Paint p)
    {
        // The sprite is sized by the width and height RSLUtilities reports for the stacked array.
        this.bmp = RSLUtilities.renderTransparentBitmap(RSLUtilities.getVerticalBitmapArrayWidth(bmpArray), RSLUtilities.getVerticalBitmapArrayHeight(bmpArray));

        Canvas c = new Canvas(this.bmp);
        Rect destRect = new Rect(0, 0, this.bmp.getWidth(), this.bmp.getHeight());
        RSLBounds.drawBitmapArray(c, bmpArray, destRect, 0, p);
    }

    public void renderTextOnly(String text, RSLFont font, int color, int angle)
    {
        renderTextOnly(text, font, color, Color.BLACK, angle, blankPaint);
    }

    public void renderTextOnly(String text, RSLFont font, int color, int textOutlineColour, int angle, Paint p)
    {
        // Each default replaces a -1 or null: the default font, a random colour, a black outline.
        // applyFont() configures p before rendering, so the font stays on the paint passed in,
        // which through the shorter overloads is the shared blankPaint.
        RSLFont fontTemp = font == null ? RSLScreenConst.SCREEN_EFFECT_DEFAULT_FONT : font;
        int colorTemp = color == -1 ? getRandomColor() : color;
        int textOutlineColourTemp = textOutlineColour == -1 ? Color.BLACK : textOutlineColour;
        fontTemp.applyFont(p);
        this.bmp = RSLUtilities.renderTextBitmap(text, colorTemp, textOutlineColourTemp, angle, p);
    }

    public void renderTextOnly(String[] text, RSLFont[] font, int[] color, int angle)
    {
        renderTextOnly(text, font, color, null, angle, blankPaint);
    }

    public void renderTextOnly(String[] text, RSLFont[] font, int[] color, int[] textOutlineColour, int angle)
    {
        renderTextOnly(text, font, color, textOutlineColour, angle, blankPaint);
    }

    public void renderTextOnly(String[] text, RSLFont[] font, int[] color, int[] textOutlineColour, int angle, Paint p)
    {
        // Null arrays are replaced with defaults sized by text.length. The replacements are local,
        // so fields stored by setupAndRenderText() keep their nulls.
        font = font == null ? buildDefaultFontArray(text.length) : font;
        color = color == null ? buildDefaultColorArray(text.length) : color;
        textOutlineColour = textOutlineColour == null ? buildDefaultTextOutlineColorArray(text.length) : textOutlineColour;
        this.bmp = RSLUtilities.renderTextBitmap(text, font, color, textOutlineColour, angle, p);
    }

    public void reset()
    {
        // Rewinds to the state after construction. Speeds and accelerations are zeroed before
        // setData(), because setData() may call updateMotion(), which adds them to the position.
        // receivedClick is cleared last, dropping any click pending before the reset.
        this.xPos = startingXPos;
        this.yPos = startingYPos;

        this.xOffset = 0;
        this.yOffset = 0;
        this.ySpeed = 0.0;
        this.xSpeed = 0.0;
        this.xAcceleration = 0.0;
        this.yAcceleration = 0.0;
        this.currentWidth = getOriginalWidth();
        this.currentHeight = getOriginalHeight();
        this.idleCounter = 0;
        this.alpha=255;

        setData(this.dataArray);

        this.receivedClick=false;
    }

    public void setBoundingRect(Rect r)
    {
        // Copies r, so later changes to the caller's Rect have no effect here.
        this.boundingRect = new Rect(r);
    }

    public void setClip(Rect clipRect)
    {
        // Copied like the bounding rect. draw() clips to it from then on.
        this.clipRect = new Rect(clipRect);
    }

    public void setData(RSLScreenEffectData[] list)
    {
        // Rewinds to the first entry without touching position, speeds, offsets or size. When the
        // first entry is type 0, its frame at durationCounter 0 is applied at once, so the first
        // draw shows the start of the animation rather than the previous state.
        this.dataArray = list;

        this.durationCounter = 0;
        this.dataIndex = 0;

        if (this.dataArray != null && this.dataArray.length > 0 && this.dataArray[0] != null && this.dataArray[0].type == 0)
        {
            updateMotion();
            updateMagnification();
            updateAlpha();
            updateRotation();
        }
    }

    public void setDataIndex(int index)
    {
        // Jumps without a bounds check and leaves idleCounter and receivedClick as they are.
        this.dataIndex = index;
        this.durationCounter = 0;
    }

    public void setPosition(double x, double y)
    {
        // Also moves the starting point, so reset() and the onResume methods return here rather
        // than to the constructor's position.
        this.xPos = x;
        this.yPos = y;

        this.startingXPos = this.xPos;
        this.startingYPos = this.yPos;
    }

    public void setPosition(int x, int y)
    {
        this.xPos = x;
        this.yPos = y;

        this.startingXPos = this.xPos;
        this.startingYPos = this.yPos;
    }

    public void setupAndRenderBitmap(double x, double y, Bitmap b, Rect srcClip, int angle, Paint p)
    {
        setPosition(x, y);
        this.srcBitmapClip = srcClip; // kept so the bitmap can be re-rendered if the game is suspended after construction
        this.angle = angle;
        renderBitmapOnly(b, srcClip, angle, p);
    }

    public void setupAndRenderBitmapArray(double x, double y, Bitmap[] bmpArray, int angle, Paint p)
    {
        setPosition(x, y);
        // Unlike setupAndRenderBitmap(), no clip is stored.
        this.angle = angle;
        renderBitmapOnly(bmpArray, angle, p);
    }

    public void setupAndRenderText(double x, double y, String[] text, RSLFont[] font, int[] color, int[] textOutlineColour, int angle, Paint p)
    {
        setPosition(x, y);
        // The inputs are kept by reference for onResumeWithText(). p's alpha is forced to 255 so
        // the text renders opaque even if draw() last left a lower alpha on the shared paint.
        this.text = text;
        this.font = font;
        this.color = color;
        this.textOutlineColor = textOutlineColour;
        this.angle = angle;
        p.setAlpha(255);
        renderTextOnly(text, font, color, textOutlineColour, angle, p);
    }

    public boolean update()
    {
        // Call once per tick. Returns false once dataIndex has passed the last entry; otherwise
        // true, including for entry types not handled below.
        if (this.dataIndex >= this.dataArray.length)
        {
            return false; // return false to indicate this is completely finished!!!
        }

        switch (this.dataArray[this.dataIndex].type)
        {
            case 0:
            {
                // An entry with durationLength N computes frames for counter values 1 to N and
                // spends one more tick advancing. With N=5, calls 1 to 5 update, and call 6 moves
                // on without computing a frame.
                this.durationCounter++;

                // time to move on to the next animation???
                if (this.durationCounter > this.dataArray[this.dataIndex].durationLength)
                {
                    if (!updateDataIndex())
                    {
                        return false;
                    }

                    // The counter restarts for the new entry, whose first frame is computed on the
                    // next call.
                    this.durationCounter = 0;
                }
                else
                {
                    updateMotion();
                    updateMagnification();
                    updateAlpha();
                    updateRotation();
                }
            }
            break;

            case 1:
            {
                // take over the speeds and accelerations of this entry
                RSLScreenEffectData data = this.dataArray[this.dataIndex];
                // Type 1 entries take no ticks. The speeds are copied, the index advances, and
                // update() recurses so the next entry runs in the same call. Because the recursive
                // result is not passed back, reaching the end this way is reported on the
                // following call.
                this.xSpeed = data.xSpeed;
                this.ySpeed = data.ySpeed;
                this.xAcceleration = data.xAcceleration;
                this.yAcceleration = data.yAcceleration;

                if (!updateDataIndex())
                {
                    return false;
                }

                update();
            }
            break;

            case 2:
            {
                RSLScreenEffectData data = this.dataArray[this.dataIndex];
                // Type 2 entries play a sound and advance in the same tick, in the same way as
                // type 1.
                RSLSoundManager.playSound(data.soundId, data.vibrationLength, data.volume);

                if (!updateDataIndex())
                {
                    return false;
                }

                update();
            }
            break;

            case 3:
            {
                // A non-negative idleLength counts ticks. With idleLength 3, counter values 1 to 3
                // idle and the fourth call advances.
                if (this.dataArray[this.dataIndex].idleLength >= 0)
                {
                    this.idleCounter++;

                    if (this.idleCounter > this.dataArray[this.dataIndex].idleLength)
                    {
                        this.idleCounter = 0;

                        if (!updateDataIndex())
                        {
                            return false;
                        }
                    }
                }
                else if (this.idleCounter < 0)
                {
                    // A negative idleLength waits for click(), whose idleCounter of -1 is the
                    // signal checked above. The counter returns to 0 for the next idle entry.
                    this.idleCounter = 0;

                    if (!updateDataIndex())
                    {
                        return false;
                    }
                }

                // Runs on every idle tick, including the tick an entry is left; on that tick it
                // uses the new entry's motion style. The speed step keeps moving the sprite during
                // idle.
                updateMotion();
            }
            break;
        }

        return true;
    }

    public void updateAlpha()
    {
        RSLScreenEffectData data = this.dataArray[this.dataIndex];
        // Passes durationCounter with 0 and durationLength as the input range, and minAlpha and
        // maxAlpha as the output range.
        this.alpha = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, data.minAlpha, data.maxAlpha);
    }

    public boolean updateDataIndex()
    {
        // Incremented before the check, so the check below is what ends the sequence.
        this.dataIndex++;

        if (this.dataIndex >= this.dataArray.length)
        {
            return false; // return false to indicate this is completely finished!!!
        }

        if (this.receivedClick) // Go to new checkpoint if received a click
        {
            // click() now sees the new entry. If that entry waits on a negative idleLength, the
            // pending click releases it at once.
            click();
        }

        return true;
    }

    public void updateMagnification()
    {
        RSLScreenEffectData data = this.dataArray[this.dataIndex];
        // The magnification factors scale the original bitmap size and are truncated to int. With
        // width 100, minMagnification 0.5 and maxMagnification 1.0, the endpoints passed on are 50
        // and 100.
        this.currentWidth = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, (int)(this.bmp.getWidth() * data.minMagnification), (int)(this.bmp.getWidth() * data.maxMagnification));
        this.currentHeight = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, (int)(this.bmp.getHeight() * data.minMagnification), (int)(this.bmp.getHeight() * data.maxMagnification));
        // Clamped to 1 so draw() never works with a zero scale. updateRotation() runs after this
        // in update() and may overwrite these sizes.
        this.currentWidth = Math.max(1, this.currentWidth);
        this.currentHeight = Math.max(1, this.currentHeight);
    }

    public void updateMotion()
    {
        // The speed step comes first and runs for every style, MOTION_NONE included. The style
        // then recomputes the offsets from durationCounter alone, so offsets do not accumulate
        // between calls.
        RSLScreenEffectData data = this.dataArray[this.dataIndex];

        this.xSpeed += this.xAcceleration;
        this.ySpeed += this.yAcceleration;

        this.xPos += this.xSpeed;
        this.yPos += this.ySpeed;

        switch (data.motionStyle)
        {
            case MOTION_BALL_BOUNCE_START_VERTICAL:
            {
                int top = -180;
                int bottom = -90;
                int distance = data.motionDistance;
                // The angle input runs from -180 to -90, a quarter of 360.
                // MOTION_BALL_BOUNCE_VERTICAL below sweeps -90 to -270, half of 360. Each product
                // is divided by 1000.
                this.yOffset = IntegerTrig.cos(RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, top, bottom)) * distance / 1000;
            }
            break;

            case MOTION_BALL_BOUNCE_VERTICAL:
            {
                int top = -90;
                int bottom = -270;
                int distance = data.motionDistance;
                this.yOffset = IntegerTrig.cos(RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, top, bottom)) * distance / 1000;
            }
            break;

            case MOTION_BOUNCE_DECAYING_HORIZONTAL:
            {
                // Uses two sweeps. The angle goes from 270 down to -810, a span of 1080, and decay
                // goes from 90 down to 0. The distance is first scaled by sin(decay), then that
                // result by cos(angle), and each product is divided by 1000.
                int angle = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 270, -810);
                int decay = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 90, 0);
                this.xOffset = data.motionDistance * IntegerTrig.sin(decay) / 1000;
                this.xOffset = IntegerTrig.cos(angle) * this.xOffset / 1000;
            }
            break;

            case MOTION_BOUNCE_DECAYING_VERTICAL:
            {
                int bottom = 270;
                int top = -810;
                int angle = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, bottom, top);
                int decay = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 90, 0);
                this.yOffset = data.motionDistance * IntegerTrig.sin(decay) / 1000;
                this.yOffset = IntegerTrig.cos(angle) * this.yOffset / 1000;
            }
            break;

            case MOTION_BOUNCE_HORIZONTAL:
            {
                int distance = data.motionDistance;
                this.xOffset = IntegerTrig.cos(RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 270, -90)) * distance / 1000;
            }
            break;

            case MOTION_BOUNCE_VERTICAL:
            {
                int distance = data.motionDistance;
                this.yOffset = IntegerTrig.cos(RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 90, 270)) * distance / 1000;
            }
            break;

            case MOTION_CIRCLE_CLOCKWISE:
            {
                // The angle sweeps -90 to 270, a span of 360. The counter-clockwise case sweeps
                // the same span in reverse.
                this.xOffset = data.motionDistance * IntegerTrig.cos(RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, -90, 270)) / 1000;
                this.yOffset = data.motionDistance * IntegerTrig.sin(RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, -90, 270)) / 1000;
            }
            break;

            case MOTION_CIRCLE_COUNTER_CLOCKWISE:
            {
                this.xOffset = data.motionDistance * IntegerTrig.cos(RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 270, -90)) / 1000;
                this.yOffset = data.motionDistance * IntegerTrig.sin(RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 270, -90)) / 1000;
            }
            break;

            case MOTION_DOWN:
            {
                // Straight moves interpolate between 0 and motionDistance. The TOWARDS_ORIGIN
                // variants run from the opposite offset back to 0.
                this.yOffset = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, data.motionDistance);
            }
            break;

            case MOTION_DOWN_DECAYING: // These are limited to positive angles for now only 0 to 90 (without having to do an angle mod 360)
            {
                int distance = data.motionDistance;
                int angle = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, 90);
                this.yOffset = distance * IntegerTrig.sin(angle) / 1000;
            }
            break;

            case MOTION_DOWN_TOWARDS_ORIGIN:
            {
                this.yOffset = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, -data.motionDistance, 0);
            }
            break;

            case MOTION_DOWN_TOWARDS_ORIGIN_DECAYING:
            {
                // TODO Implement me
                System.err.println("TODO IMPLEMENT ME!!!");
            }
            break;

            case MOTION_LEFT:
            {
                this.xOffset = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, -data.motionDistance);
            }
            break;

            case MOTION_LEFT_DECAYING: // These are limited to positive angles for now only 0 to 90 (without having to do an angle mod 360)
            {
                int distance = data.motionDistance;
                int angle = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, 90);
                this.xOffset = -distance * IntegerTrig.sin(angle) / 1000;
            }
            break;

            case MOTION_LEFT_TOWARDS_ORIGIN:
            {
                this.xOffset = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, data.motionDistance, 0);
            }
            break;

            case MOTION_LEFT_TOWARDS_ORIGIN_DECAYING:
            {
                // TODO Implement me
                System.err.println("TODO IMPLEMENT ME!!!");
            }
            break;

            case MOTION_RIGHT:
            {
                this.xOffset = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, data.motionDistance);
            }
            break;

            case MOTION_RIGHT_DECAYING: // These are limited to positive angles for now only 0 to 90 (without having to do an angle mod 360)
            {
                int distance = data.motionDistance;
                int angle = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, 90);
                this.xOffset = distance * IntegerTrig.sin(angle) / 1000;
            }
            break;

            case MOTION_RIGHT_TOWARDS_ORIGIN:
            {
                this.xOffset = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, -data.motionDistance, 0);
            }
            break;

            case MOTION_RIGHT_TOWARDS_ORIGIN_DECAYING:
            {
                // TODO Implement me
                System.err.println("TODO IMPLEMENT ME!!!");
            }
            break;

            case MOTION_SHAKE_DECAYING_HORIZONTAL:
            {
                int distance = data.motionDistance;
                // The amplitude falls as the angle goes from 90 to 0. The sign flips on even
                // counters, so the sprite alternates sides each tick: positive at counter 1,
                // negative at counter 2.
                int angle = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 90, 0);
                this.xOffset = distance * IntegerTrig.sin(angle) / 1000;

                if (this.durationCounter % 2 == 0)
                {
                    this.xOffset *= -1;
                }
            }
            break;

            case MOTION_SHAKE_DECAYING_VERTICAL:
            {
                int distance = data.motionDistance;
                int angle = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 90, 0);
                this.yOffset = distance * IntegerTrig.sin(angle) / 1000;

                if (this.durationCounter % 2 == 0)
                {
                    this.yOffset *= -1;
                }
            }
            break;

            case MOTION_SPIRAL_IN_CLOCKWISE:
            {
                // The radius shrinks linearly from motionDistance to 0 while the angle sweeps -810
                // to 270, a span of 1080. The OUT variants grow the radius from 0 instead.
                int distance = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, data.motionDistance, 0);
                this.xOffset = distance * IntegerTrig.cos(RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, -810, 270)) / 1000;
                this.yOffset = distance * IntegerTrig.sin(RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, -810, 270)) / 1000;
            }
            break;

            case MOTION_SPIRAL_IN_COUNTER_CLOCKWISE:
            {
                // Counter-clockwise spirals sweep 990 down to -90, the same 1080 span reversed.
                int angle = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 990, -90);
                int distance = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, data.motionDistance, 0);
                this.xOffset = distance * IntegerTrig.cos(angle) / 1000;
                this.yOffset = distance * IntegerTrig.sin(angle) / 1000;
            }
            break;

            case MOTION_SPIRAL_OUT_CLOCKWISE:
            {
                int distance = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, data.motionDistance);
                this.xOffset = distance * IntegerTrig.cos(RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, -810, 270)) / 1000;
                this.yOffset = distance * IntegerTrig.sin(RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, -810, 270)) / 1000;
            }
            break;

            case MOTION_SPIRAL_OUT_COUNTER_CLOCKWISE:
            {
                int angle = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 990, -90);
                int distance = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, data.motionDistance);
                this.xOffset = distance * IntegerTrig.cos(angle) / 1000;
                this.yOffset = distance * IntegerTrig.sin(angle) / 1000;
            }
            break;

            case MOTION_UP:
            {
                this.yOffset = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, -data.motionDistance);
            }
            break;

            case MOTION_UP_DECAYING: // These are limited to positive angles for now only 0 to 90 (without having to do an angle mod 360)
            {
                int distance = data.motionDistance;
                int angle = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, 90);
                this.yOffset = -distance * IntegerTrig.sin(angle) / 1000;
            }
            break;

            case MOTION_UP_TOWARDS_ORIGIN:
            {
                this.yOffset = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, data.motionDistance, 0);
            }
            break;

            case MOTION_UP_TOWARDS_ORIGIN_DECAYING:
            {
                // TODO Implement me
                System.err.println("TODO IMPLEMENT ME!!!");
            }
            break;

            default:
            {
                // Do nothing for RSLScreenEffect.MOTION_NONE or unknown motion styles
            }
            break;
        }
    }

    /**
     * Runs after updateMagnification() in update(). Any style other than ROTATION_NONE overwrites
     * the magnified width or height with a size based on the original bitmap.
     */
    public void updateRotation()
    {
        RSLScreenEffectData data = this.dataArray[this.dataIndex];

        switch (data.rotationStyle)
        {
            case ROTATION_NONE:
            {
                // Do nothing
            }
            break;

            case ROTATION_SPIN_HORIZONTAL:
            {
                // convertRangesWithMidpoint() is given -width to width. A negative result is drawn
                // mirrored through the negative scale in draw().
                this.currentWidth = RSLUtilities.convertRangesWithMidpoint(this.durationCounter, 0, data.durationLength, -this.bmp.getWidth(), this.bmp.getWidth());
            }
            break;

            case ROTATION_SPIN_HORIZONTAL_DECAYING:
            {
                // The DECAYING variants do not use the raw counter. They feed sin of an angle
                // sweeping 0 to 90 through the input range 0 to 1000, so the size follows that
                // curve.
                int angle = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, 90);
                int horizontalAxis = 1000;
                int leftAngle = this.bmp.getWidth();
                int rightAngle = this.bmp.getWidth();
                this.currentWidth = RSLUtilities.convertRangesWithMidpoint(IntegerTrig.sin(angle), 0, horizontalAxis, -leftAngle, rightAngle);
            }
            break;

            case ROTATION_SPIN_VERTICAL:
            {
                this.currentHeight = RSLUtilities.convertRangesWithMidpoint(this.durationCounter, 0, data.durationLength, -this.bmp.getHeight(), this.bmp.getHeight());
            }
            break;

            case ROTATION_SPIN_VERTICAL_DECAYING:
            {
                int angle = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, 90);
                int verticalAxis = 1000;
                int topAngle = this.bmp.getHeight();
                int bottomAngle = this.bmp.getHeight();
                this.currentHeight = RSLUtilities.convertRangesWithMidpoint(IntegerTrig.sin(angle), 0, verticalAxis, -topAngle, bottomAngle);
            }
            break;

            case ROTATION_SPIN_IN_HORIZONTAL:
            {
                // SPIN_IN grows the size from 0 to the original. The SPIN_OUT cases shrink it from
                // the original to 0.
                this.currentWidth = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, this.bmp.getWidth());
            }
            break;

            case ROTATION_SPIN_IN_HORIZONTAL_DECAYING:
            {
                int angle = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, 90);
                this.currentWidth = RSLUtilities.convertRanges(IntegerTrig.sin(angle), 0, 1000, 0, this.bmp.getWidth());
            }
            break;

            case ROTATION_SPIN_IN_VERTICAL:
            {
                this.currentHeight = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, this.bmp.getHeight());
            }
            break;

            case ROTATION_SPIN_IN_VERTICAL_DECAYING:
            {
                int angle = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, 90);
                this.currentHeight = RSLUtilities.convertRanges(IntegerTrig.sin(angle), 0, 1000, 0, this.bmp.getHeight());
            }
            break;

            case ROTATION_SPIN_OUT_HORIZONTAL:
            {
                this.currentWidth = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, this.bmp.getWidth(), 0);
            }
            break;

            case ROTATION_SPIN_OUT_HORIZONTAL_DECAYING:
            {
                int angle = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, 90);
                this.currentWidth = RSLUtilities.convertRanges(IntegerTrig.sin(angle), 0, 1000, this.bmp.getWidth(), 0);
            }
            break;

            case ROTATION_SPIN_OUT_VERTICAL:
            {
                this.currentHeight = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, this.bmp.getHeight(), 0);
            }
            break;

            case ROTATION_SPIN_OUT_VERTICAL_DECAYING:
            {
                int angle = RSLUtilities.convertRanges(this.durationCounter, 0, data.durationLength, 0, 90);
                this.currentHeight = RSLUtilities.convertRanges(IntegerTrig.sin(angle), 0, 1000, this.bmp.getHeight(), 0);
            }
            break;

            default:
            {
                // do nothing
            }
            break;
        }

        // A zero in either dimension resets both to 1, so a sprite collapsed on one axis is drawn
        // as a single pixel. Negative sizes pass through unchanged.
        if (this.currentWidth == 0 || this.currentHeight == 0)
        {
            this.currentWidth = 1;
            this.currentHeight = 1;
        }
    }
}
