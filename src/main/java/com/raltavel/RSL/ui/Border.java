/*
 * Paints a rectangle, with optional rounded corners, onto an Android Canvas as a fill and then an
 * outline, each with its own color and alpha. drawBox reads the fields set by the constructors and
 * setters, and drawInRect calls it with a Rect's edges. Sides are hidden through the HIDE_ bit
 * flags: drawBox pushes those edges out past its clip, so their outline never appears.
 */
package com.raltavel.RSL.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raltavel.RSL.DrawUtils;

/**
 * Simple class for drawing filled borders
 */
public class Border {
   /**
    * When fillAlpha is 255 the alpha inside this color stays in effect; otherwise fillAlpha
    * replaces it.
    */
   private int fillColor;
   /**
    * Zero skips the fill step entirely.
    */
   private int fillAlpha;
   private int strokeColor;
   private int strokeAlpha;
   private int strokeWidth;
   private int cornerRadius;
   /**
    * Bitwise OR of the HIDE_ constants, e.g. HIDE_LEFT | HIDE_TOP = 3 hides the left and top
    * sides.
    */
   private int hiddenSides;

   public Border() {
      super();
      this.fillColor = Color.WHITE;
      this.fillAlpha = 255;
      this.strokeColor = Color.BLACK;
      this.strokeAlpha = this.fillAlpha;
      this.strokeWidth = 2;
      this.cornerRadius = 4;
      this.hiddenSides = HIDE_NONE;
   }

   /**
    * Starts from the defaults via this(), then applies each argument through its setter.
    */
   public Border(int fillColor, int fillAlpha, int strokeColor, int strokeAlpha, int strokeWidth, int cRad, int hiddenSides) {
      this();
      this.setFillColor(fillColor);
      this.setFillAlpha(fillAlpha);
      this.setStrokeColor(strokeColor);
      this.setStrokeAlpha(strokeAlpha);
      this.setStrokeWidth(strokeWidth);
      this.setCornerRadius(cRad);
      this.setHiddenSides(hiddenSides);
   }

   /**
    * Copies all seven settings from dolly through its getters.
    */
   public Border(Border dolly){
      this();
      this.setFillColor(dolly.getFillColor());
      this.setFillAlpha(dolly.getFillAlpha());
      this.setStrokeColor(dolly.getStrokeColor());
      this.setStrokeAlpha(dolly.getStrokeAlpha());
      this.setStrokeWidth(dolly.getStrokeWidth());
      this.setCornerRadius(dolly.getCornerRadius());
      this.setHiddenSides(dolly.getHiddenSides());
   }

   /**
 * @return the fillColor
 */
public int getFillColor() {
   return fillColor;
}

   /**
 * @param fillColor the fillColor to set
 */
public void setFillColor(int fillColor) {
   this.fillColor = fillColor;
}

/**
 * clipRect treats width and height as the right and bottom edges, matching drawInRect, which
 * passes bounds.right and bounds.bottom. The clip sits between save and restore, so it does not
 * outlast this call.
 */
public void drawBox(Canvas canvas, int left, int top, int width, int height, Paint paint){
	canvas.save();
	canvas.clipRect(left, top, width, height);
	paint.setAntiAlias(true);
	// A hidden side's edge moves outward by strokeWidth + cornerRadius, e.g. 2 + 4 = 6 px with the
	// defaults, so that side's outline and rounded corners fall past the clip and are cut off.
	if(!isLeftVisible()) left -= strokeWidth + cornerRadius;
	if(!isTopVisible()) top -= strokeWidth + cornerRadius;
	if(!isRightVisible()) width += strokeWidth + cornerRadius;
	if(!isBottomVisible()) height += strokeWidth + cornerRadius;
	
	  if(fillAlpha != 0){
		  paint.setColor(fillColor);
	      // setColor has just applied the color's own alpha, and fillAlpha overrides it only when
	      // it is not fully opaque.
	      if(fillAlpha != 255) paint.setAlpha(fillAlpha);

		  if(cornerRadius == 0){
			  // The fill is inset by strokeWidth, while the outline below is inset by 1.
			  DrawUtils.fillRectInset(canvas, paint, left, top, width, height, strokeWidth);
		  } else {
			  DrawUtils.fillRoundRectInset(canvas, paint, left, top, width, height, cornerRadius, cornerRadius, strokeWidth);
		  }

	      // Alpha goes back to 255 so the stroke step and the caller's paint start opaque.
	      if(paint.getAlpha() != 255) paint.setAlpha(255);
	  }
	  // Skipped when the outline is fully transparent or has zero width.
	  if(strokeAlpha != 0 && strokeWidth != 0){
		  paint.setColor(strokeColor);
	      if(strokeAlpha != 255) paint.setAlpha(strokeAlpha);
	      // The caller's Paint is changed in place, so its stroke width is saved here and restored
	      // after drawing.
	      float sWidth = paint.getStrokeWidth();
	      paint.setStrokeWidth(strokeWidth);

	      if(cornerRadius == 0){
			  DrawUtils.strokeRectInset(canvas, paint, left, top, width, height, 1);
		  } else {
			  DrawUtils.strokeRoundRectInset(canvas, paint, left, top, width, height, cornerRadius, cornerRadius, 1);
		  }

	      if(paint.getAlpha() != 255) paint.setAlpha(255);
	      paint.setStrokeWidth(sWidth);
	  }
	// Removes the clip set at the start.
	canvas.restore();
}
   /**
 * Draws the border over the given rectangle.
 */
public void drawInRect(Canvas canvas, Rect bounds, Paint errorPaint) {
	// The Rect's right and bottom go in as drawBox's width and height parameters.
	drawBox(canvas, bounds.left, bounds.top, bounds.right, bounds.bottom, errorPaint);
}

   /**
 * @return the fillAlpha
 */
public int getFillAlpha() {
   return fillAlpha;
}

   /**
 * @param fillAlpha the fillAlpha to set
 */
public void setFillAlpha(int fillAlpha) {
   this.fillAlpha = fillAlpha;
}

   /**
 * @return the strokeColor
 */
public int getStrokeColor() {
   return strokeColor;
}

   /**
 * @param strokeColor the strokeColor to set
 */
public void setStrokeColor(int strokeColor) {
   this.strokeColor = strokeColor;
}

   /**
 * @return the strokeAlpha
 */
public int getStrokeAlpha() {
   return strokeAlpha;
}

   /**
 * @param strokeAlpha the strokeAlpha to set
 */
public void setStrokeAlpha(int strokeAlpha) {
   this.strokeAlpha = strokeAlpha;
}

   /**
 * @return the strokeWidth
 */
public int getStrokeWidth() {
   return strokeWidth;
}

   /**
 * @param strokeWidth the strokeWidth to set
 */
public void setStrokeWidth(int strokeWidth) {
   this.strokeWidth = strokeWidth;
}

   /**
 * @return the cornerRadius
 */
public int getCornerRadius() {
   return cornerRadius;
}

   /**
 * @param cornerRadius the cornerRadius to set
 */
public void setCornerRadius(int cornerRadius) {
   this.cornerRadius = cornerRadius;
}

   /**
 * @return the hiddenSides
 */
public int getHiddenSides() {
   return hiddenSides;
}

   /**
 * @param hiddenSides the hiddenSides to set
 */
public void setHiddenSides(int hiddenSides) {
   this.hiddenSides = hiddenSides;
}

/**
 * Sets both the fill and the stroke alpha.
 */
public void setAlpha(int alpha) {
	// One value for both, e.g. setAlpha(0) makes drawBox skip both steps and draw nothing.
	setFillAlpha(alpha);
	setStrokeAlpha(alpha);
}

/**
 * Each flag has its own bit, so they can be combined in hiddenSides.
 */
public static final int HIDE_NONE = 0;
public static final int HIDE_LEFT = 1;
public static final int HIDE_TOP = 2;
public static final int HIDE_RIGHT = 4;
public static final int HIDE_BOTTOM = 8;

public boolean isLeftVisible(){
	// True unless the HIDE_LEFT bit is set; the other three checks test their own bits the same
	// way.
	return ((hiddenSides & HIDE_LEFT) != HIDE_LEFT);
}

public boolean isTopVisible(){
	return ((hiddenSides & HIDE_TOP) != HIDE_TOP);
}

public boolean isRightVisible(){
	return ((hiddenSides & HIDE_RIGHT) != HIDE_RIGHT);
}

public boolean isBottomVisible(){
	return ((hiddenSides & HIDE_BOTTOM) != HIDE_BOTTOM);
}


}
