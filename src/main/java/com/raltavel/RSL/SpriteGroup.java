/*
 * Builds and drives a fixed array of sprites for text or images placed around a centre point
 * (x,y). fromBitmap cuts one bitmap into tiles of up to w by h. The fromStrings pair first renders
 * the lines into a single bitmap and tiles it. The centred builders make one sprite per non-space
 * character, and fromMixed also adds a centred row of image cells between two text blocks. After
 * building, a caller attaches frames with setEffects by index, then each frame calls isAnimating
 * to step every sprite and draw to paint them. isFinished, reset and recycle pass state queries
 * and resets to every sprite.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class SpriteGroup {
	Sprite[] sprites;

    SpriteGroup(Sprite[] sprites) {
    	this.sprites = sprites;
	}

    /**
     * Only the space character is skipped; tabs and other whitespace still count. The builders
     * size their arrays with this, because spaces get no stored sprite.
     */
    private static int countNonSpace(String[] texts) {
		int nTotal = 0;
		for (int i=0; i<texts.length; i++) {
			for (int c=0; c<texts[i].length(); c++) {
				if (!(""+texts[i].charAt(c)).equals(" ")) {
					nTotal++;
				}				
			}
		}
		return nTotal;
	}

    public static SpriteGroup fromBitmap(int x, int y, int w, int h, Bitmap bmp, int angle) {
    	// -1 for w or h means the full bitmap width or height, which gives one tile along that
    	// axis.
    	if (w==-1) { w = bmp.getWidth(); }
    	if (h==-1) { h = bmp.getHeight(); }
    	// Ceiling division, so a partial tile still gets a slot. Example: a 100x50 bitmap with
    	// w=30 and h=-1 gives nx=1 and ny=3+1=4, so 4 sprites.
    	int nx = bmp.getHeight()/h;
		if ((bmp.getHeight()%h) != 0) { nx++; }
		int ny = bmp.getWidth()/w;
		if ((bmp.getWidth()%w) != 0) { ny++; }
		Sprite[] sprites = new Sprite[nx*ny];
    	int creatingIndex = 0;
        // Rows from top to bottom, tiles from left to right, so sprite indices follow reading
        // order.
        for (int j = 0; j < bmp.getHeight(); j += h) {
            for (int i = 0; i < bmp.getWidth(); i += w) {
            	// Math.min clips the last tile to the bitmap edge; in the example above the fourth
            	// tile spans x 90 to 100.
            	Sprite sprite = new Sprite(i, j, bmp, new Rect( i, j, Math.min(bmp.getWidth(), i+w), Math.min(bmp.getHeight(), j+h) ), angle );
            	sprites[creatingIndex++] = sprite;
            	switch (angle) {
            		case 0:
            			// Offsets the tile centre from the bitmap centre, so the whole bitmap is
            			// centred on (x,y).
            			sprite.setOriginInt((int)(x-bmp.getWidth()/2+sprite.getPosX()+sprite.getBitmapWidth()/2),
            					(int)(y-bmp.getHeight()/2+sprite.getPosY()+sprite.getBitmapHeight()/2));
		    			break;
            		case 90:
            			System.err.println("ROTATING BY 90 NOT IMPLEMENTED IN RSLSECONTROLLER!");
		    			break;
            		case 180:
            			// Mirrors the angle-0 offsets about (x,y), so the tile layout is turned
            			// upside down around the same centre.
            			sprite.setOriginInt((int)(x+bmp.getWidth()/2-sprite.getPosX()-sprite.getBitmapWidth()/2),
            					(int)(y+bmp.getHeight()/2-sprite.getPosY()-sprite.getBitmapHeight()/2));
		    			break;
            		case 270:
            			System.err.println("ROTATING BY 270 NOT IMPLEMENTED IN RSLSECONTROLLER!");
		    			break;
            		default:
            			System.err.println("RSLScreenEffectController: ERROR - Invalid angle!!!");
            			break;
            	}
            }
        }
    	return new SpriteGroup(sprites);    	
	}

    public static SpriteGroup fromStrings(int x, int y, int w, int h, String[] texts, TextStyle[] styles,
    		int[] colors, int angle, int flags, boolean bVertical) {
    	// Passes one outline colour per line, built by Sprite.createBlackColors.
    	return fromStringsSized(x, y, w, h, texts, styles, colors, Sprite.createBlackColors(texts.length), angle, flags, bVertical);
	}

    public static SpriteGroup fromStringsSized(int x, int y, int w, int h, String[] texts, TextStyle[] styles,
    		int[] colors, int[] outlineColors, int angle, int flags, boolean bVertical) {
    	// The whole text block becomes one bitmap, then is tiled like any image.
    	return fromBitmap(x, y, w, h, GraphicsUtils.renderTextLines(texts, styles,
    			colors, outlineColors, angle, new Paint()), angle);
	}

    public static SpriteGroup fromStringsCentered(int x, int y, String[] texts, TextStyle[] styles,
    		int[] colors, int angle, int flags, boolean bVertical) {
    	return fromStringsCenteredSized(x, y, texts, styles, colors, Sprite.createBlackColors(texts.length), angle, flags, bVertical);
	}

    public static SpriteGroup fromStringsCenteredSized(int x, int y, String[] texts, TextStyle[] styles,
    		int[] colors, int[] outlineColors, int angle, int flags, boolean bVertical) {
		// Sized to the non-space character count; each space still makes a sprite to advance the
		// pen, but that sprite is not stored.
		Sprite[] sprites = new Sprite[countNonSpace(texts)];
		int index = 0;
		int charX=0, charY=0;
		Sprite sprite = null;
		switch (angle) {
		case 0:
			charX=0;
			// The block's total line spacing is halved so the lines are centred on y. For 90 and
			// 270 the lines stack along x instead.
			charY=y-GraphicsUtils.totalSpacing(texts, styles)/2;
			break;
		case 90:
			charY=0;
			charX=x+GraphicsUtils.totalSpacing(texts, styles)/2;				
			break;
		case 180:
			charX=0;
			charY=y+GraphicsUtils.totalSpacing(texts, styles)/2;
			break;
		case 270:
			charY=0;
			charX=x-GraphicsUtils.totalSpacing(texts, styles)/2;
			break;
		default:
			System.err.println("RSLScreenEffectController: ERROR - Invalid angle!!!");
			break;
		}
		for (int i=0; i<texts.length; i++) {
			switch (angle) {
			case 0:
				// Centres the line on x and subtracts one extra pixel per character. Example:
				// x=100 and "ab" 20 pixels wide gives charX = 100-10-2 = 88.
				charX=x-styles[i].measureWidth(texts[i])/2-(texts[i].length())*1;
				break;
			case 90:
				// Each line steps left by one line height before its characters are placed; the
				// characters run down the y axis.
				charX-=styles[i].getAscent()+styles[i].getDescent();
				charY=y-styles[i].measureWidth(texts[i])/2-(texts[i].length())*1;					
				break;
			case 180:
				charX=x+styles[i].measureWidth(texts[i])/2+(texts[i].length())*1;
				break;
			case 270:
				charX+=styles[i].getAscent()+styles[i].getDescent();
				charY=y+styles[i].measureWidth(texts[i])/2+(texts[i].length())*1;
				break;
			default:
				System.err.println("RSLScreenEffectController: ERROR - Invalid angle!!!");
				break;
			}
			for (int c=0; c<texts[i].length(); c++) {
				sprite = new Sprite(charX, charY, ""+texts[i].charAt(c), styles[i], colors[i], outlineColors[i], angle);
				switch (angle) {
					case 0:
						// Origin is the sprite's centre for 0 and 90, and for 180 and 270 it is
						// offset the other way to match the reversed direction.
						sprite.setOriginInt((int)(sprite.getPosX()+sprite.getBitmapWidth()/2), (int)(sprite.getPosY()+sprite.getBitmapHeight()/2));
						charX+=sprite.getBitmapWidth();
						break;
					case 90:
						sprite.setOriginInt((int)(sprite.getPosX()+sprite.getBitmapWidth()/2), (int)(sprite.getPosY()+sprite.getBitmapHeight()/2));					
						charY+=sprite.getBitmapHeight();					
						break;
					case 180:
						sprite.setOriginInt((int)(sprite.getPosX()-sprite.getBitmapWidth()/2), (int)(sprite.getPosY()-sprite.getBitmapHeight()/2));
						charX-=sprite.getBitmapWidth();
						break;
					case 270:
						sprite.setOriginInt((int)(sprite.getPosX()-sprite.getBitmapWidth()/2), (int)(sprite.getPosY()-sprite.getBitmapHeight()/2));											
						charY-=sprite.getBitmapHeight();
						break;
					default:
						System.err.println("RSLScreenEffectController: ERROR - Invalid angle!!!");
						break;
				}

				if (!(""+texts[i].charAt(c)).equals(" ")) {
					sprites[index++] = sprite;
				}
			}
			switch (angle) {
				case 0:
					// Advances by the height of the last sprite made. An empty line therefore
					// reuses the previous line's last character height; only a leading empty line,
					// with sprite still null, adds nothing.
					if (sprite != null) { charY+=sprite.getBitmapHeight(); }
					break;
				case 90:
					break;
				case 180:
					if (sprite != null) { charY-=sprite.getBitmapHeight(); }
					break;
				case 270:
					break;
				default:
					System.err.println("RSLScreenEffectController: ERROR - Invalid angle!!!");
					break;
			}
		}
		return new SpriteGroup(sprites);
	}

    public static SpriteGroup fromMixed(int x, int y, String[] text, TextStyle[] textStyles,
    										   int[] colours,
    										   Rect[] imageCells, Bitmap[] images,
    										   String[] endText, TextStyle[] endStyles,
    										   int[] endColours,
    										   int angle, int flags, boolean bVertical) {
		int index = 0;
		int charX=0, charY=0;
		// total the size of the graphic and the ascent of the fonts
		int totalheight=GraphicsUtils.totalSpacing(text, textStyles)+
						GraphicsUtils.maxHeight(imageCells)+
						GraphicsUtils.totalSpacing(endText, endStyles);
		Sprite sprite = null;
		Sprite[] sprites= new Sprite[countNonSpace(text)+imageCells.length+countNonSpace(endText)];
		// Text, image row and end text are stacked into one block centred on y; only this upright
		// layout is built, and angle is only passed on to the sprites.
		charY=y-(totalheight)/2;			
					
		for (int i=0; i<text.length; i++) {
			charX=x-textStyles[i].measureWidth(text[i])/2-(text[i].length())*1;
			for (int c=0; c<text[i].length(); c++) {
				// This overload takes no outline colour, unlike the centred text builders.
				sprite = new Sprite(charX, charY, ""+text[i].charAt(c), textStyles[i], colours[i], angle);
				sprite.setOriginInt((int)(sprite.getPosX()+sprite.getBitmapWidth()/2), (int)(sprite.getPosY()+sprite.getBitmapHeight()/2));
				charX+=sprite.getBitmapWidth();
				if (!(""+text[i].charAt(c)).equals(" ")) {
					sprites[index++] = sprite;
				}
			}
			if (sprite != null) { charY+=sprite.getBitmapHeight(); }
		}

		charX = x - GraphicsUtils.totalWidth(imageCells)/2;
		// Moves to the vertical middle of the image row, since image sprites are placed by their
		// centre.
		charY = charY+(GraphicsUtils.maxHeight(imageCells))/2;
		for (int i=0; i<imageCells.length; i++) {
			// Each image is centred at its half-width past charX, and the row as a whole is
			// centred on x.
			sprite = new Sprite(charX+imageCells[i].width()/2, charY, images[i], imageCells[i], angle);
			sprites[index++] = sprite;
			// Adds width/2 twice, so an odd width advances one pixel less; for example, width 5
			// advances 4.
			charX = charX+imageCells[i].width()/2+imageCells[i].width()/2;
		}
		// Steps past the lower half of the image row before the end text begins.
		charY+=(GraphicsUtils.maxHeight(imageCells)/2);

		for (int i=0; i<endText.length; i++) {
			charX=x-endStyles[i].measureWidth(endText[i])/2-(endText[i].length())*1;
			for (int c=0; c<endText[i].length(); c++) {
				sprite = new Sprite(charX, charY, ""+endText[i].charAt(c), endStyles[i], endColours[i], angle);
				sprite.setOriginInt((int)(sprite.getPosX()+sprite.getBitmapWidth()/2), (int)(sprite.getPosY()+sprite.getBitmapHeight()/2));
				charX+=sprite.getBitmapWidth();
				if (!(""+endText[i].charAt(c)).equals(" ")) {
					sprites[index++] = sprite;
				}
			}
			charY+=sprite.getBitmapHeight();
		}
		return new SpriteGroup(sprites);
	}

	public int size() {
		return sprites.length;
	}

	public void setEffects(int index, EffectParams[] effects) {
		// Index counts stored sprites only, so for text it skips spaces: in "a b", index 1 is 'b'.
		sprites[index].setFrames(effects);
	}

	public void draw(Canvas canvas, Paint paint) {
		for (int i=0; i<sprites.length; i++) {
			// Null slots are skipped, as in setBounds, updateBounds, reset and recycle.
			if (sprites[i] != null) {
				sprites[i].draw(canvas);
			}
		}
    }

	public void setBounds(Rect clipRect) {
		for (int i=0; i<sprites.length; i++) {
			if (sprites[i] != null) {
				// Every sprite gets the same Rect object, not a copy per sprite.
				sprites[i].setClipRect(clipRect);
			}
		}
	}

	public void updateBounds(Rect clipRect) {
		for (int i=0; i<sprites.length; i++) {
			if (sprites[i] != null) {
				sprites[i].setLimitRect(clipRect);
			}
		}
	}

	/**
	 * Calls advance on every sprite with no early exit, so each call steps the whole group. It
	 * returns true when at least one advance returned true.
	 */
	public boolean isAnimating() {
		boolean animating = true;
		for (int i=0; i<sprites.length; i++) {
			if (sprites[i].advance()) {
				animating = false;
			}
		}
		return !animating;
	}

	public boolean isFinished() {
		// Finished when every non-null sprite is waiting; an empty group counts as finished.
		for (int i=0; i<sprites.length; i++) {
			if (sprites[i]!=null && !sprites[i].isWaiting()) {
				return false;
			}
		}
		return true;
	}

	public void reset() {
		for (int i=0; i<sprites.length; i++) {
			if (sprites[i] != null) {
				// Delegates to each sprite's handleRepeat, while recycle below calls each sprite's
				// reset.
				sprites[i].handleRepeat();
			}
		}
	}

	public void recycle() {
		for (int i=0; i<sprites.length; i++) {
			if (sprites[i] != null) {
				sprites[i].reset();
			}
		}
	}
}
