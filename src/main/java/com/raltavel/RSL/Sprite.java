/*
 * Holds one drawable image, built from a bitmap, a region of a bitmap, a vertical strip of
 * bitmaps, or rendered text lines, and animates it through a list of EffectParams frames. A caller
 * invokes advance once per tick and then draw. Effect frames interpolate an offset, size, alpha
 * and spin over frameTime. Motion frames load velocity and acceleration, sound frames play a
 * sound, and idle frames hold or loop until handleRepeat releases them. The position is the
 * accumulated velocity; the per-frame offsets, size and alpha are recomputed by the apply methods
 * and read back by drawAt.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raltavel.util.Log2;
import com.raltavel.util.TrigTables;

public class Sprite
{
	public static final int		MOTION_CIRCLE_COUNTER_CLOCKWISE = 20, MOTION_SPIRAL_IN_COUNTER_CLOCKWISE = 21, MOTION_SPIRAL_OUT_COUNTER_CLOCKWISE = 22, MOTION_BOUNCE_HORIZONTAL = 23,
								MOTION_BOUNCE_VERTICAL = 24, MOTION_BOUNCE_DECAYING_HORIZONTAL = 25, MOTION_BOUNCE_DECAYING_VERTICAL = 26, MOTION_BALL_BOUNCE_START_VERTICAL = 27,
								MOTION_BALL_BOUNCE_VERTICAL = 28, MOTION_SHAKE_DECAYING_HORIZONTAL = 29, MOTION_SHAKE_DECAYING_VERTICAL = 30;
	
	public static final int SLOT_FIRST = 0, SLOT_SECOND = 1, SLOT_THIRD = 2;
	
	public static final int ROTATION_NONE = 0, ROTATION_SPIN_HORIZONTAL = 1, ROTATION_SPIN_HORIZONTAL_DECAYING = 2, ROTATION_SPIN_VERTICAL = 3, ROTATION_SPIN_VERTICAL_DECAYING = 4,
							ROTATION_SPIN_IN_HORIZONTAL = 5, ROTATION_SPIN_IN_HORIZONTAL_DECAYING = 6, ROTATION_SPIN_IN_VERTICAL = 7, ROTATION_SPIN_IN_VERTICAL_DECAYING = 8, ROTATION_SPIN_OUT_HORIZONTAL = 9, ROTATION_SPIN_OUT_HORIZONTAL_DECAYING = 10,
							ROTATION_SPIN_OUT_VERTICAL = 11, ROTATION_SPIN_OUT_VERTICAL_DECAYING = 12;
	
	//RANDOM_COLOR_MARKER selects a random palette color, DEFAULT_OUTLINE_MARKER selects the default outline color (black)
	public static final int RANDOM_COLOR_MARKER = 99999, DEFAULT_OUTLINE_MARKER = 99998;
	
	public static final int MODE_D = 0, MODE_E = 1, MODE_F = 2;
	
	//motion styles
	public static final int MOTION_NONE = 0, MOTION_UP = 1, MOTION_DOWN = 2, MOTION_LEFT = 3, MOTION_RIGHT = 4, MOTION_UP_DECAYING = 5, MOTION_DOWN_DECAYING = 6,
							MOTION_LEFT_DECAYING = 7, MOTION_RIGHT_DECAYING = 8, MOTION_UP_TOWARDS_ORIGIN = 9, MOTION_DOWN_TOWARDS_ORIGIN = 10, MOTION_LEFT_TOWARDS_ORIGIN = 11, MOTION_RIGHT_TOWARDS_ORIGIN = 12, MOTION_UP_TOWARDS_ORIGIN_DECAYING = 13,
							MOTION_DOWN_TOWARDS_ORIGIN_DECAYING = 14, MOTION_LEFT_TOWARDS_ORIGIN_DECAYING = 15, MOTION_RIGHT_TOWARDS_ORIGIN_DECAYING = 16, MOTION_CIRCLE_CLOCKWISE = 17, MOTION_SPIRAL_IN_CLOCKWISE = 18, MOTION_SPIRAL_OUT_CLOCKWISE = 19;
	
	/**
	 * One Paint shared by every Sprite, so alpha set by drawAt or a text style set by loadText
	 * stays on it until the next user overwrites it.
	 */
	private static Paint defaultPaint = new Paint();
	
	/**
	 * Colors chosen by randomPaletteColor when a caller passes RANDOM_COLOR_MARKER or leaves text
	 * colors null.
	 */
	public static final int PALETTE[] = {
		Color.RED, Color.BLUE, Color.CYAN, Color.MAGENTA, Color.rgb(255, 165, 0), Color.rgb(155, 48, 255), 
		Color.rgb(240, 130, 240), Color.YELLOW, Color.rgb(255, 192, 203)
	};
	
	/**
	 * The rendered image; width and height are measured against its real size to decide whether
	 * drawAt must scale.
	 */
	public Bitmap bitmap;
			
	private double posX, posY, //these variables store the Sprite's center position 
		originX, originY; //the original position that the Sprite gets reset to
	/**
	 * Displacement from the center added at draw time; the motion styles in applyMovement set it
	 * from the current frame without moving posX or posY.
	 */
	private int offsetX, offsetY;
	/**
	 * Loaded by KIND_MOTION frames; applyMovement adds the acceleration to the velocity and the
	 * velocity to the position on every call.
	 */
	private double velocityX, velocityY, accelX, accelY;
	/**
	 * Drawn size; can go negative under the mirrored spin styles, which drawAt turns into a
	 * flipped, scaled draw.
	 */
	private int width, height;
	/**
	 * Drawn opacity from 0 to 255, copied onto the shared paint just before each draw.
	 */
	private int alpha;
	/**
	 * When set, drawAt clips the canvas to this rectangle for the duration of the draw.
	 */
	private Rect clipRect;
	/**
	 * When set, drawAt clamps the top-left corner so the drawn box stays inside this rectangle.
	 */
	private Rect limitRect;
	
	//section data
	private int frameTime, repeatCount;
	/**
	 * Index into frames; it can equal frames.length once the sequence has run out, which is why
	 * advance, isWaiting and handleRepeat check the bound first.
	 */
	protected int frameIndex;
	
	/**
	 * The text inputs kept by setOriginAndTexts so restartWithOrigin can render the same lines
	 * again.
	 */
	private String[]			stringsData;
	private TextStyle[]			stylesData;
	private int[]				textColorsData;
	private int[]				outlineColorsData;
	private int					angle;
	/**
	 * The source region kept so redrawBitmap can cut the same area from a new source.
	 */
	private Rect				clipBounds;
	
	protected EffectParams[] frames;

	/**
	 * Set by handleRepeat after a release request; while it is true, nextFrame calls handleRepeat
	 * again on every frame change.
	 */
	private boolean finished = false;
	
	/*** SECTION: init ***/
	
	public Sprite(int x, int y, Bitmap source, int angle)
	{
		// Uses the whole source as the region, so the sprite is a same-size copy of the bitmap.
		setOriginAndBitmap(x, y, source, GraphicsUtils.rectFromSize(0, 0, source.getWidth(), source.getHeight()), angle, defaultPaint);
		initDefaults();
		// Pins the position and origin back to the given integer coordinates once the default
		// frames have been applied.
		setOriginInt(x, y);
	}
	
	/**
	 * Builds the sprite from only the clipRect area of source, at the size of that area.
	 */
	public Sprite(int x, int y, Bitmap source, Rect clipRect, int angle)
	{
		setOriginAndBitmap(x, y, source, clipRect, angle, defaultPaint);
		initDefaults();
		setOriginInt(x, y);
	}
	
	/**
	 * Stacks the bitmaps into one image through loadBitmapStrip.
	 */
	public Sprite(int x, int y, Bitmap[] sources, int angle)
	{
		setOriginAndBitmaps(x, y, sources, angle, defaultPaint);
		initDefaults();
		setOriginInt(x, y);
	}
	
	/**
	 * Text constructors need no setOriginInt call, because setOriginAndTexts already stores the
	 * origin.
	 */
	public Sprite(int x, int y, String text, TextStyle style, int textColor, int angle)
	{
		// Passes DEFAULT_OUTLINE_MARKER so the outline resolves to black in the full constructor.
		this(x, y, text, style, textColor, DEFAULT_OUTLINE_MARKER, angle);
	}
	
	public Sprite(int x, int y, String text, TextStyle style, int textColor, int outlineColor, int angle)
	{
		this(x, y, text, style, textColor, outlineColor, angle, defaultPaint);
	}
	
	public Sprite(int x, int y, String text, TextStyle style, int textColor, int outlineColor, int angle, Paint paint)
	{
		String[] texts = {text};
		// A null style falls back to the title style.
		TextStyle[] styles = {(style == null) ? KeyboardLayout.titleStyle : style};
		// The marker is resolved here, so the stored textColorsData holds a real color and
		// restartWithOrigin keeps the same one.
		int[] textColors = {(textColor == RANDOM_COLOR_MARKER) ? randomPaletteColor() : textColor};
		// With the default marker the outline becomes a one-entry array of black, matching the
		// single line.
		int[] outlineColors = (outlineColor != DEFAULT_OUTLINE_MARKER) ? new int[] {outlineColor} : createBlackColors(texts.length);
		
		setOriginAndTexts(x, y, texts, styles, textColors, outlineColors, angle, paint);
		initDefaults();
	}
	
	public Sprite(int x, int y, String[] lines, TextStyle[] styles, int[] textColors, int angle)
	{
		this(x, y, lines, styles, textColors, null, angle, defaultPaint);
	}
	
	public Sprite(int x, int y, String[] lines, TextStyle[] styles, int[] textColors, int[] outlineColors, int angle)
	{
		this(x, y, lines, styles, textColors, outlineColors, angle, defaultPaint);
	}
	
	/**
	 * The line arrays are matched by index, so styles and colors need at least one entry per line.
	 */
	public Sprite(int x, int y, String[] lines, TextStyle[] styles, int[] textColors, int[] outlineColors, int angle, Paint paint)
	{
		// Only the outline colors get a default here; null styles or text colors are filled in
		// later by loadTexts.
		if (outlineColors == null)
			outlineColors = createBlackColors(lines.length);
		
		setOriginAndTexts(x, y, lines, styles, textColors, outlineColors, angle, paint);
		initDefaults();
	}
	
	/*** SECTION: init utilities ***/
	public static TextStyle[] createStyles(int count)
	{
		// The first line gets the title style and every later line the medium style, so a count of
		// 3 gives title, medium, medium.
		TextStyle[] styles = new TextStyle[count];
		for (int i = 0; i < count; i++)
			styles[i] = (i == 0) ? KeyboardLayout.titleStyle : KeyboardLayout.mediumStyle;
		return styles;
	}
	
	/**
	 * The palette color is picked once, so every line shares one random color rather than each
	 * line getting its own.
	 */
	public static int[] createRandomColors(int count)
	{
		int[] colors = new int[count];
		int randColor = randomPaletteColor();
		
		for (int i = 0; i < count; i++)
			colors[i] = randColor;
		
		return colors;
	}
	
	public static int[] createBlackColors(int count)
	{
		int[] colors = new int[count];
		
		for (int i = 0; i < count; i++)
			colors[i] = Color.BLACK;
		return colors;
	}
	
	/**
	 * Picks an index in 0 to PALETTE.length - 1 and returns that entry.
	 */
	public static int randomPaletteColor()
	{
		return PALETTE[GraphicsUtils.randomIntInRange(0, PALETTE.length - 1)];
	}
	
	private void initDefaults()
	{
		// Width and height start at the bitmap's size and must be set before setFrames, whose
		// apply calls read and overwrite them.
		offsetX = offsetY = 0;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		alpha = 255;
		// Installs a two-frame default sequence and, through setFrames, applies the first frame
		// when it is an effect frame.
		setFrames(new EffectParams[] {new EffectParams(0.0, 0.0, 0.0, 0.0), new EffectParams(5, 0, 0, 1.0, 1.0, 255, 255, 0)});
	}
	
	public void reset()
	{
		// Rewinds to the state after construction: back at the origin, with no offsets, motion or
		// idle count, full size and opaque.
		posX = originX;
		posY = originY;
		offsetX = offsetY = 0;
		velocityX = velocityY = accelX = accelY = 0;
		width = getBitmapWidth();
		height = getBitmapHeight();
		repeatCount = 0;
		
		alpha = 255;
		// Passing the sprite's own frames back into setFrames zeroes frameIndex and frameTime and
		// reapplies the first effect frame.
		setFrames(frames);
	
		finished = false;
	}
	
	/*** SECTION: set data ***/
	public void setOrigin(double x, double y)
	{
		// Moves the sprite and also makes that point the origin that reset returns to.
		this.posX = x;
		this.posY = y;
		
		originX = posX;
		originY = posY;
	}
	
	/**
	 * Remembers the region and angle so redrawBitmap can repeat the load from a new source.
	 */
	public void setOriginAndBitmap(double x, double y, Bitmap source, Rect clipRect,
										int angle, Paint paint)
	{
		setOrigin(x, y);
		this.clipBounds = clipRect;
		this.angle = angle;
		
		loadBitmapRegion(source, clipBounds, angle, paint);
	}
	
	public void setOriginAndBitmaps(double x, double y, Bitmap[] sources, int angle, Paint paint)
	{
		setOrigin(x, y);
		this.angle = angle;
		
		loadBitmapStrip(sources, angle, paint);
	}
	
	public void setOriginAndTexts(double x, double y, String[] lines,
			TextStyle[] styles, int[] textColors, int[] outlineColors, int angle, Paint paint)
	{
		setOrigin(x, y);
		stringsData = lines;
		stylesData = styles;
		textColorsData = textColors;
		outlineColorsData = outlineColors;
		this.angle = angle;
		
		// Forces the paint opaque before rendering, so an alpha left on the shared paint by an
		// earlier drawAt does not fade the text bitmap.
		paint.setAlpha(255);
		loadTexts(lines, styles, textColors, outlineColors, angle, paint);
	}
	
	/**
	 * Jumps straight to a frame and starts it from its first tick, without applying it right away.
	 */
	public void setFrameIndex(int index)
	{
		frameIndex = index;
		frameTime = 0;
	}
	
	public void setOriginInt(int x, int y)
	{
		this.posX = x;
		this.posY = y;
		
		originX = posX;
		originY = posY;
	}
	
	/**
	 * Rebuilds the image from a new source while keeping the origin, region and angle.
	 */
	public void redrawBitmap(Bitmap source)
	{
		setOriginAndBitmap(originX, originY, source, clipBounds, angle, defaultPaint);
	}
	
	/*** SECTION: bitmap creation ***/
	public void loadBitmapScaled(Bitmap source, int angle, Paint paint)
	{
		// The new bitmap has the source's own size, and the whole source is drawn into it.
		bitmap = GraphicsUtils.createArgb4444Bitmap(source.getWidth(), source.getHeight());
		Canvas canvas = new Canvas(bitmap);
		Layout.drawBitmapInRect(canvas, source, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), 0, paint);
	}
	
	public void loadBitmapRegion(Bitmap source, Rect clipRect, int angle, Paint paint)
	{
		// The bitmap takes the region's size; the region is then drawn filling it, so a 40x20
		// region gives a 40x20 sprite.
		bitmap = GraphicsUtils.createArgb4444Bitmap(clipRect.width(), clipRect.height());
		Canvas canvas = new Canvas(bitmap);
		Layout.drawBitmapInRect(canvas, source, clipRect, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), 0, paint);
	}
	
	/*** SECTION: rendering ***/
	public void draw(Canvas canvas)
	{
		// Positions are doubles; they are truncated toward zero to whole pixels here.
		drawAt(canvas, (int)posX, (int)posY);
	}
		
	/**
	 * Draws with the given point as the center, adding the current offsets and using the current
	 * size and alpha.
	 */
	public void drawAt(Canvas canvas, int _x, int _y)
	{
		if (clipRect != null)
		{
			// The save is matched by the restore at the end, so the clip does not leak to later
			// drawing on the canvas.
			canvas.save();
			canvas.clipRect(clipRect);
		}
		
		// Math.abs keeps centering right when a spin style has made width negative; for example
		// center 200, offset 10, width 100 gives x = 200 + 10 - 50 = 160.
		int x = _x + offsetX - Math.abs(width) / 2; //add in sprite's offset and subtract half the width to keep it centered
		int y = _y + offsetY - Math.abs(height) / 2; //add in sprite's offset and subtract half the height to keep it centered
		
		if (limitRect != null)
		{
			// With limit left 0 and right 300, a 100-wide sprite at x = 250 is pulled back to x =
			// 200 so its right edge meets the limit.
			if (x < limitRect.left)
				x = limitRect.left;
			else if (x + width > limitRect.right)
				x = limitRect.right - width;
			
			if (y < limitRect.top)
				y = limitRect.top;
			else if (y + height > limitRect.bottom)
				y = limitRect.bottom - height;
		}
		
		// Alpha is set on the shared paint on every draw, since other sprites change it between
		// draws.
		defaultPaint.setAlpha(alpha);
		
		// At the natural size the bitmap is drawn directly; any other size, including a negative
		// one, takes the scaled path.
		if (bitmap.getWidth() == width && bitmap.getHeight() == height)
		{
			canvas.drawBitmap(bitmap, x, y, defaultPaint);
		}
		else
		{
			canvas.save();
			// A negative width gives a negative scale factor, which mirrors the image; that is how
			// the spin styles flip it.
			float sx = (float)width / bitmap.getWidth();
			float sy = (float)height / bitmap.getHeight();
			canvas.scale(sx, sy);
			
			// The position is divided by the scale so that, once the canvas scale is applied, the
			// image lands at x, y in screen pixels.
			canvas.drawBitmap(bitmap, (float)x / sx, (float)y / sy, defaultPaint);
			canvas.restore();
		}
		
		if (clipRect != null)
			canvas.restore();
	}
	
	/**
	 * Stores a copy, so later changes to the caller's Rect do not move the clip.
	 */
	public void setClipRect(Rect clipRect)
	{
		this.clipRect = new Rect(clipRect);
	}
	
	/*** SECTION: draw rotated text ***/
	public void loadText(String text, TextStyle style, int textColor, int angle)
	{
		// Uses a black outline and the shared paint.
		loadText(text, style, textColor, Color.BLACK, angle, defaultPaint);
	}
	
	/**
	 * Resolves the same markers and null style as the constructors, then applies the style to the
	 * paint before rendering, which changes that paint for later users.
	 */
	public void loadText(String text, TextStyle style, int textColor, int outlineColor, int angle, Paint paint)
	{
		if (style == null)
			style = KeyboardLayout.titleStyle;
		if (textColor == RANDOM_COLOR_MARKER)
			textColor = randomPaletteColor();
		if (outlineColor == DEFAULT_OUTLINE_MARKER) 
			outlineColor = Color.BLACK;
		
		style.applyTo(paint);
				
		bitmap = GraphicsUtils.drawRotatedText(text, textColor, outlineColor, angle, paint);
	}
	
	/**
	 * Rebuilds the strip image from new bitmaps, keeping the origin and angle.
	 */
	public void redrawBitmaps(Bitmap[] bitmaps)
	{
		setOriginAndBitmaps(originX, originY, bitmaps, angle, defaultPaint);
	}
	
	//combines an array of bitmaps into a single bitmap
	public void loadBitmapStrip(Bitmap[] sources, int angle, Paint paint)
	{
		// The strip is as wide as the widest source and as tall as all the sources together, so
		// 30x10 and 50x20 give a 50x30 image.
		bitmap = GraphicsUtils.createArgb4444Bitmap(GraphicsUtils.maxBitmapWidth(sources), GraphicsUtils.totalBitmapHeight(sources));
		Canvas canvas = new Canvas(bitmap);
		Layout.drawBitmapsInRect(canvas, sources, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), 0, paint);
	}
	
	/*** SECTION: frames ***/
	public void setFrames(EffectParams[] frames)
	{
		// Restarts the sequence at its first frame and first tick.
		this.frames = frames;
		frameTime = frameIndex = 0;
		
		// Only an effect frame at the start is applied at once, so the first draw shows its
		// starting offset, size, alpha and spin before any advance.
		if (this.frames != null && this.frames.length > 0 && this.frames[0] != null && this.frames[0].kind == EffectParams.KIND_EFFECT)
		{
			applyMovement();
			applySize();
			applyAlpha();
			applyScale();
		}
	}
	
	/*** SECTION: drawing multi-string texts ***/
	public void loadTexts(String[] lines, TextStyle[] styles, int[] textColors, int angle)
	{
		// A null outline array later becomes all black.
		loadTexts(lines, styles, textColors, null, angle, defaultPaint);
	}
	
	public void loadTexts(String[] lines, TextStyle[] styles, int[] textColors, int[] outlineColors, int angle)
	{
		loadTexts(lines, styles, textColors, outlineColors, angle, defaultPaint);
	}
	
	public void loadTexts(String[] lines, TextStyle[] _styles, int[] _textColors, int[] _outlineColors, int angle, Paint paint)
	{
		// Null arrays are replaced with arrays sized to the number of lines: the title style then
		// medium styles, one shared random color, and black outlines.
		TextStyle[] styles = (_styles == null) ? createStyles(lines.length) : _styles;
		int[] textColors = (_textColors == null) ? createRandomColors(lines.length) : _textColors;
		int[] outlineColors = (_outlineColors == null) ? createBlackColors(lines.length) : _outlineColors;
				
		bitmap = GraphicsUtils.renderTextLines(lines, styles, textColors, outlineColors, angle, paint);
	}
	
	public double getPosX() { return posX; }
	/**
	 * Stores a copy, so the caller's Rect can be reused safely.
	 */
	public void setLimitRect(Rect rect) { limitRect = new Rect(rect); }
	public double getPosY() { return posY; }
	public int getBitmapWidth() { return bitmap.getWidth(); }
	public int getBitmapHeight() { return bitmap.getHeight(); }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	
	/**
	 * The velocity and acceleration step runs on every call whatever the motion style, so a
	 * KIND_MOTION frame's speeds keep moving the sprite during later effect and idle frames.
	 */
	public void applyMovement()
	{
		EffectParams frame = frames[frameIndex];
		velocityX += accelX;
		velocityY += accelY;
		posX += velocityX;
		posY += velocityY;
		int endValue = 0;
				
		switch (frame.motionStyle)
		{
			case MOTION_NONE: //no-op
				break;
				
			//linear movement away from the origin
			case MOTION_UP:
				// Linear styles interpolate the offset from 0 to plus or minus motionDistance as
				// frameTime runs through the frame; up and left are negative because screen y
				// grows downward.
				endValue = -frame.motionDistance;
				offsetY = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, endValue);
				break;
			case MOTION_DOWN:
				endValue = frame.motionDistance;
				offsetY = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, endValue);
				break;
			case MOTION_LEFT:
				endValue = -frame.motionDistance;
				offsetX = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, endValue);
				break;
			case MOTION_RIGHT:
				endValue = frame.motionDistance;
				offsetX = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, endValue);
				break;
				
			//eased movement away from the origin
			case MOTION_UP_DECAYING:
				{
				endValue = -frame.motionDistance;
				// Decaying styles turn frame progress into an angle from 0 to 90 and take its
				// sine, read as thousandths, so movement slows near the end; at the last tick
				// sin(90) = 1000 and a distance of 40 gives an offset of -40.
				int f = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, 90);
				f = TrigTables.sin(f);
				offsetY = endValue * f / 1000;
				}
				break;
			case MOTION_DOWN_DECAYING:
				{
				endValue = frame.motionDistance;
				int f = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, 90);
				f = TrigTables.sin(f);
				offsetY = endValue * f / 1000;
				}
				break;
			case MOTION_LEFT_DECAYING:
				{
				endValue = -frame.motionDistance;
				int f = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, 90);
				f = TrigTables.sin(f);
				offsetX = endValue * f / 1000;
				}
				break;
			case MOTION_RIGHT_DECAYING:
				{
				endValue = frame.motionDistance;
				int f = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, 90);
				f = TrigTables.sin(f);
				offsetX = endValue * f / 1000;
				}
				break;
				
			//linear movement back to the origin
			case MOTION_UP_TOWARDS_ORIGIN:
				// Towards-origin styles run the opposite way, from plus or minus motionDistance
				// back to 0; for example a frame moving up toward the origin starts 40 below it
				// and ends on it.
				endValue = frame.motionDistance;
				offsetY = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, endValue, 0);
				break;
			case MOTION_DOWN_TOWARDS_ORIGIN:
				endValue = -frame.motionDistance;
				offsetY = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, endValue, 0);
				break;
			case MOTION_LEFT_TOWARDS_ORIGIN:
				endValue = frame.motionDistance;
				offsetX = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, endValue, 0);
				break;
			case MOTION_RIGHT_TOWARDS_ORIGIN:
				endValue = -frame.motionDistance;
				offsetX = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, endValue, 0);
				break;
				
			case MOTION_UP_TOWARDS_ORIGIN_DECAYING:
				System.err.println("TODO IMPLEMENT ME!!!");
				break;
			case MOTION_DOWN_TOWARDS_ORIGIN_DECAYING:
				System.err.println("TODO IMPLEMENT ME!!!");
				break;
			case MOTION_LEFT_TOWARDS_ORIGIN_DECAYING:
				System.err.println("TODO IMPLEMENT ME!!!");
				break;
			case MOTION_RIGHT_TOWARDS_ORIGIN_DECAYING:
				System.err.println("TODO IMPLEMENT ME!!!");
				break;
				
			case MOTION_CIRCLE_CLOCKWISE:
				{
				// The angle sweeps one full turn, from -90 to 270, with motionDistance as the
				// radius; at the start cos is 0 and sin is -1000, so the sprite begins directly
				// above its center.
				offsetX = frame.motionDistance * TrigTables.cos(GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, -90, 270)) / 1000;
				
				int f = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, -90, 270);
				f = TrigTables.sin(f);
				offsetY = frame.motionDistance * f / 1000;
				}
				break;
			case MOTION_SPIRAL_IN_CLOCKWISE:
				{
				// The radius shrinks from motionDistance to 0 while the angle sweeps from -810 to
				// 270, which is three full turns in the same direction as the circle.
				int f = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, frame.motionDistance, 0);
				offsetX = f * (TrigTables.cos(GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, -90 - 360 * 2, 270))) / 1000;
				
				f = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, frame.motionDistance, 0);
				offsetY = TrigTables.sin(
						GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, -90 - 360 * 2, 270)
				) * f / 1000;
				}
				break;
				
			case MOTION_SPIRAL_OUT_CLOCKWISE:
				{
				// The same three-turn sweep, but with the radius growing from 0 to motionDistance.
				int f = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, frame.motionDistance);
				offsetX = f * (TrigTables.cos(GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, -90 - 360 * 2, 270))) / 1000;
				
				f = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, frame.motionDistance);
				offsetY = TrigTables.sin(
						GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, -90 - 360 * 2, 270)
				) * f / 1000;
				}
				break;
				
			case MOTION_CIRCLE_COUNTER_CLOCKWISE:
				{
				// The angle runs backwards from 270 to -90, so the sprite again starts above the
				// center but goes around in the opposite direction.
				offsetX = frame.motionDistance * TrigTables.cos(GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 270, -90)) / 1000;
				
				int f = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 270, -90);
				f = TrigTables.sin(f);
				offsetY = f * frame.motionDistance / 1000;
				}
				break;
			case MOTION_SPIRAL_IN_COUNTER_CLOCKWISE:
				{
				// Three turns in reverse, from 990 to -90, while the radius shrinks to 0.
				int f = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, frame.motionDistance, 0);
				offsetX = f * (TrigTables.cos(GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 270 + 360 * 2, -90))) / 1000;
				
				f = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, frame.motionDistance, 0);
				offsetY = TrigTables.sin(
						GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 270 + 360 * 2, -90)
				) * f / 1000;
				}
				break;
			case MOTION_SPIRAL_OUT_COUNTER_CLOCKWISE:
				{
				int f = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, frame.motionDistance);
				offsetX = f * (TrigTables.cos(GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 270 + 360 * 2, -90))) / 1000;
				
				f = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, frame.motionDistance);
				offsetY = TrigTables.sin(
						GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 270 + 360 * 2, -90)
				) * f / 1000;
				}
				break;
				
			case MOTION_BOUNCE_HORIZONTAL:
				// Only the cosine is applied, on one axis, so the sprite swings out to
				// motionDistance and back along that axis over the frame.
				offsetX = frame.motionDistance * TrigTables.cos(GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 270, -90)) / 1000;
				break;
			case MOTION_BOUNCE_VERTICAL:
				offsetY = frame.motionDistance * TrigTables.cos(GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 90, 270)) / 1000;
				break;
						
			case MOTION_BOUNCE_DECAYING_HORIZONTAL:
				{
				// The amplitude falls as sin(90 down to 0), from motionDistance to 0, while the
				// angle covers three turns, so each swing is smaller than the one before.
				int higher = TrigTables.sin(GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 90, 0));
				higher = higher * frame.motionDistance / 1000;
				
				int f = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 270, -90 - 360 * 2);
				offsetX = higher * TrigTables.cos(f) / 1000;
				}
				break;
				
			case MOTION_BOUNCE_DECAYING_VERTICAL:
				{
				int higher = TrigTables.sin(GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 90, 0));
				higher = higher * frame.motionDistance / 1000;
				
				int f = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 270, -90 - 360 * 2);
				offsetY = higher * TrigTables.cos(f) / 1000;
				}
				
				break;
			case MOTION_BALL_BOUNCE_START_VERTICAL:
				// Covers a quarter turn of the cosine, -180 to -90, so the offset moves from
				// -motionDistance to 0.
				offsetY = frame.motionDistance * TrigTables.cos(GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, -180, -90)) / 1000;
				break;
			case MOTION_BALL_BOUNCE_VERTICAL:
				// Covers a half turn, -90 to -270, so the offset leaves 0, reaches -motionDistance
				// halfway through the frame and returns to 0.
				offsetY = frame.motionDistance * TrigTables.cos(GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, -90, -270)) / 1000;
				break;
			case MOTION_SHAKE_DECAYING_HORIZONTAL:
				// The size of the shake decays from motionDistance to 0, and its sign flips on
				// every even tick, so the sprite jumps from side to side.
				offsetX = frame.motionDistance * TrigTables.sin(GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 90, 0)) / 1000;
				if (frameTime % 2 == 0)
					offsetX *= -1;
				break;
			case MOTION_SHAKE_DECAYING_VERTICAL:
				offsetY = frame.motionDistance * TrigTables.sin(GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 90, 0)) / 1000;
				if (frameTime % 2 == 0)
					offsetY *= -1;
				break;
					
			default:
				break;
		}
	}
	
	/**
	 * Scales the bitmap's real size by the frame's magnifications and interpolates between them; a
	 * 200-wide bitmap with 0.5 and 1.0 grows from 100 to 200.
	 */
	public void applySize()
	{
		EffectParams frame = frames[frameIndex];
		
		width = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, (int) (bitmap.getWidth() * frame.minMagnification), (int) (bitmap.getWidth() * frame.maxMagnification));
		height = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, (int) (bitmap.getHeight() * frame.minMagnification), (int) (bitmap.getHeight() * frame.maxMagnification));

		// Kept at 1 or more so drawAt never scales to zero.
		width = Math.max(1, width);
		height = Math.max(1, height);
	}
	
	/**
	 * Interpolates opacity from minAlpha to maxAlpha across the frame.
	 */
	public void applyAlpha()
	{
		EffectParams frame = frames[frameIndex];
		alpha = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, frame.minAlpha, frame.maxAlpha);
	}
	
	/**
	 * Runs after applySize, so a spin style overrides the magnified size on its own axis; the
	 * other axis keeps the magnification.
	 */
	public void applyScale()
	{
		EffectParams frame = frames[frameIndex];
		int interpolate;
		
		switch (frame.rotationStyle)
		{
			//mirror start and end values
			case ROTATION_SPIN_HORIZONTAL: width = GraphicsUtils.mirroredMapInt(frameTime, 0, frame.durationLength, -bitmap.getWidth(), bitmap.getWidth()); break;
			// Decaying spins feed the sine of 0 to 90, as 0 to 1000, into the mapping instead of
			// the raw tick, which eases the spin toward the end of the frame.
			case ROTATION_SPIN_HORIZONTAL_DECAYING: interpolate = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, 90); width = GraphicsUtils.mirroredMapInt(TrigTables.sin(interpolate), 0, 1000, -bitmap.getWidth(), bitmap.getWidth()); break;
			case ROTATION_SPIN_VERTICAL: height = GraphicsUtils.mirroredMapInt(frameTime, 0, frame.durationLength, -bitmap.getHeight(), bitmap.getHeight()); break;
			case ROTATION_SPIN_VERTICAL_DECAYING: interpolate = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, 90); height = GraphicsUtils.mirroredMapInt(TrigTables.sin(interpolate), 0, 1000, -bitmap.getHeight(), bitmap.getHeight()); break;
								
			//non-mirrored single values
			case ROTATION_SPIN_IN_HORIZONTAL: width = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, bitmap.getWidth()); break;
			case ROTATION_SPIN_IN_HORIZONTAL_DECAYING: interpolate = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, 90); width = GraphicsUtils.interpolate(TrigTables.sin(interpolate), 0, 1000, 0, bitmap.getWidth()); break;
			case ROTATION_SPIN_IN_VERTICAL: height = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, bitmap.getHeight()); break;
			case ROTATION_SPIN_IN_VERTICAL_DECAYING: interpolate = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, 90); height = GraphicsUtils.interpolate(TrigTables.sin(interpolate), 0, 1000, 0, bitmap.getHeight()); break;
	
			case ROTATION_SPIN_OUT_HORIZONTAL: width = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, bitmap.getWidth(), 0); break;
			case ROTATION_SPIN_OUT_HORIZONTAL_DECAYING: interpolate = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, 90); width = GraphicsUtils.interpolate(TrigTables.sin(interpolate), 0, 1000, bitmap.getWidth(), 0); break;
			case ROTATION_SPIN_OUT_VERTICAL: height = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, bitmap.getHeight(), 0); break;
			case ROTATION_SPIN_OUT_VERTICAL_DECAYING: interpolate = GraphicsUtils.interpolate(frameTime, 0, frame.durationLength, 0, 90); height = GraphicsUtils.interpolate(TrigTables.sin(interpolate), 0, 1000, bitmap.getHeight(), 0); break;
			
			default:
				break;
		}
		
		// A zero on either axis collapses the sprite to 1x1, avoiding a divide by zero in drawAt's
		// scale factors.
		if (width == 0 || height == 0)
			width = height = 1;
	}
	
	/**
	 * Returns false once the sequence runs past its last frame; returns true otherwise.
	 */
	public boolean advance()
	{
		if (frameIndex >= frames.length)
			return false;
		
		switch (frames[frameIndex].kind)
		{
			case EffectParams.KIND_EFFECT: //animated frame
			{
				// An effect frame lasts durationLength + 1 ticks: the tick that goes past the end
				// only moves to the next frame and applies nothing.
				frameTime++;
				
				if (frameTime > frames[frameIndex].durationLength)
				{
					if (!nextFrame())
						return false;
					
					frameTime = 0;
				}
				else
				{
					applyMovement();
					applySize();
					applyAlpha();
					applyScale();
				}
			}
			break;
			
			// Motion and sound frames take no tick of their own: they act, move on, and call
			// advance again so the next frame also runs this tick.
			case EffectParams.KIND_MOTION: //record velocities
			{
				//overwrite velocity and acceleration values
				velocityX = frames[frameIndex].xSpeed;
				velocityY = frames[frameIndex].ySpeed;
				accelX = frames[frameIndex].xAcceleration;
				accelY = frames[frameIndex].yAcceleration;
				
				if (!nextFrame())
					return false;
				advance();
			}
			break;
			
			case EffectParams.KIND_SOUND: //play sound
			{
				int tint = frames[frameIndex].soundId;
				SoundManager.playSound(tint, frames[frameIndex].vibrationLength, frames[frameIndex].volume, frames[frameIndex].speed);
				
				if (!nextFrame())
					return false;
				advance();
			}
			break;
			
			case EffectParams.KIND_IDLE: //loop
			{
				// A non-negative idleLength loops that many more ticks; for example 3 holds until
				// repeatCount reaches 4, then moves on.
				if (frames[frameIndex].idleLength >= 0)
				{
					repeatCount++;
					
					if (repeatCount > frames[frameIndex].idleLength)
						if (!nextFrame())
							return false;
				}
				else
				{
					// A negative idleLength holds with no limit until handleRepeat sets
					// repeatCount to -1.
					if (repeatCount < 0)
						if (!nextFrame())
							return false;
				}
				
				// Applies the velocity and the current frame's motion style on every idle tick, so
				// the sprite can keep moving while it waits.
				applyMovement();
			}
			break;
		
			default:
				break;
		}
		
		//by default return true - we advanced properly
		return true;
	}
	
	/**
	 * Handles a request to end the effect. On an endless idle frame it sets repeatCount to -1,
	 * which lets advance leave the frame, and calls onFinished.
	 */
	public void handleRepeat()
	{
		if (frameIndex < frames.length && frames[frameIndex].idleLength < 0)
		{
			repeatCount = -1;
			finished = false;
			onFinished();
		}
		else if (!finished)
		{
			finished = true;
			
			// Otherwise it marks the effect finished and scans forward: an IDLE_SKIP_ON_CLICK
			// frame moves the index to just before it, with frameTime near that frame's end, and
			// an IDLE_PLAY_FULL_ON_CLICK frame stops the scan. The scan keeps going after a skip
			// match, so the last such match before any play-full frame wins.
			for (int i = frameIndex; i < frames.length; i++)
				if (frames[i].idleLength == EffectParams.IDLE_SKIP_ON_CLICK)
				{
					frameIndex = Math.max(0, i - 1); //incremented again in nextFrame()
					frameTime = frames[frameIndex].durationLength - 1;
				}
				else if (frames[i].idleLength == EffectParams.IDLE_PLAY_FULL_ON_CLICK)
					return;
		}
		else
		{
			finished = true;
		}
	}
	
	/**
	 * Returns false when the index passes the last frame; frameTime is left for the caller to
	 * reset.
	 */
	public boolean nextFrame()
	{
		frameIndex++;
		
		if (frameIndex >= frames.length)
			return false;
		
		// Once finished, every frame change reruns handleRepeat, so a later endless idle frame is
		// released as soon as it is reached.
		if (finished)
			handleRepeat();
		
		return true;
	}
	
	/**
	 * Called by handleRepeat when it releases an endless idle frame; it does nothing here, so
	 * subclasses can override it.
	 */
	public void onFinished() {}
	
	/**
	 * True while the current frame is an idle frame whose repeat count has not reached its
	 * idleLength.
	 */
	public boolean isWaiting()
	{
		if (frameIndex >= frames.length)
			return false;
		
		return ((frames[frameIndex].kind == EffectParams.KIND_IDLE) 
				&& repeatCount != frames[frameIndex].idleLength);
	}
	
	public int getAlpha()
	{
		return alpha;
	}
	
	public int getFrameType()
	{
		return frames[frameIndex].kind;
	}
	
	/**
	 * Adds durationLength and idleLength for every frame, and returns -1 as soon as any frame has
	 * a duration of -1.
	 */
	public int getTotalDuration()
	{
		int sum = 0;
		
		for (int n = 0; n < frames.length; n++)
		{
			if (frames[n].durationLength == -1)
			{
				Log2.log("RSLScreenEffect - getTotalDuration(): This is an idle RSLScreenEffect, you should not be using this function!!!");
				return -1;
			}
			
			sum += frames[n].durationLength + frames[n].idleLength;
		}
		
		return sum;
	}
	
	/**
	 * Walks from the last frame backwards, adding whole frames until it reaches the current one,
	 * then adds what is left of it. With durations 10 and 5, no idles, at frame 0 and tick 4, this
	 * gives 5 + 6 = 11.
	 */
	public int getDurationRemaining()
	{
		int sum = 0;
		
		for (int n = frames.length - 1; n >= 0; n--) //iterates from back to front
		{
			if (n <= frameIndex) //we've found the current frame in the array of frames
			{
				sum += ((frames[n].durationLength - frameTime));
				
				if (frames[n].idleLength > 0)
					sum += (frames[n].idleLength - repeatCount);
				
				return sum;
			}
			
			sum += frames[n].durationLength + frames[n].idleLength;
		}
		
		Log2.log("RSLScreenEffect - getDurationRemaining(): Shouldn't be here!!!");
     	
		return -1;
	}
	
	/**
	 * Returns an integer between 0 and 100, which would indicate the percent 
	 * the effect is through
	 * @return a value between 0 and 100
	 */
	public int getProgressPercent()
	{
		// With 11 ticks left of 15 in total, 1100 / 15 is 73, so the result is 27; the integer
		// division rounds the remaining share down.
		return 100 - (getDurationRemaining() * 100 / getTotalDuration());
	}
	
	/**
	 * Renders the stored text again through setOriginAndTexts, so it applies to sprites built from
	 * text.
	 */
	public void restartWithOrigin()
	{
		setOriginAndTexts(originX, originY, stringsData, stylesData, textColorsData, outlineColorsData, angle, defaultPaint);
	}
	
	//use this function to release it's (potentially large) bitmap (this sprite is considered dead)
	public void releaseBitmap()
	{
		bitmap = null;
	}
}
