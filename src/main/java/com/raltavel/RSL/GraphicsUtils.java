/*
 * Static drawing helpers built on MathUtil: color scaling, rectangle and text measurement,
 * rendering text into ARGB_4444 bitmaps with optional rotation, flipping and slicing sprite
 * sheets, fading lines, a mirrored seven-point polygon path, word wrapping and a custom toast. The
 * text renderers size an offscreen bitmap with the measuring helpers, hand the drawing to Layout,
 * then rotate through Bitmap.createBitmap. scratchMatrix and scratchPaint are static and shared by
 * every caller, so each use resets or reloads them first. Several methods take parallel arrays
 * indexed together, so those arrays must be at least as long as the first one.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Debug;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltavel.util.Log2;
import com.raltavel.util.MathUtil;
import com.raltavel.util.TrigTables;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class GraphicsUtils extends MathUtil {
	
	/**
	 * buildPolygonPath adds or subtracts this from the rotation to get the two sideways directions
	 * of points 1 and 7.
	 */
	public static double HALF_PI=Math.PI/2;

	/**
	 * Each use calls reset() before postRotate, so a rotation left over from an earlier call never
	 * adds to the new one.
	 */
	private static Matrix scratchMatrix=new Matrix();
	
	/**
	 * ellipsize loads a TextStyle into this before every measurement, so leftover settings from a
	 * previous call are overwritten.
	 */
	private static TextPaint scratchPaint=new TextPaint();
	
	public static int blue(int color) {
		return Color.blue(color);
	}

	public static int green(int color) {
		return Color.green(color);
	}

	public static int red(int color) {
		return Color.red(color);
	}

	/**
	 * Color.rgb yields an opaque color, so any alpha in the input is dropped; each channel goes
	 * through MathUtil.percentOf.
	 */
	public static int scaleColor(int color,int percent) {
		return Color.rgb(percentOf(Color.red(color),percent),percentOf(Color.green(color),percent), percentOf(Color.blue(color),percent));
	}
	
	/**
	 * Same shape as scaleColor, also opaque, but each channel goes through MathUtil.percentTo255.
	 */
	public static int scaleColorRgb(int color,int percent) {
		return Color.rgb(percentTo255(red(color),percent),percentTo255(green(color),percent), percentTo255(blue(color),percent));
	}
	
	
	// clamped linear map of value from [start,end] onto [from,to]
	public static int interpolate(int value,int start,int end,int from,int to) {
		return mapRangeInt(value, start, end, from, to);
	}
	
	/**
	 * fraction is a coordinate inside leftRect's horizontal span, mapped to the matching
	 * coordinate inside rightRect's span.
	 */
	public static int interpolateHorizontal(int fraction,Rect leftRect,Rect rightRect) {
		return mapRangeInt(fraction, leftRect.left, leftRect.right, rightRect.left, rightRect.right);
	}
	
	public static int interpolateVertical(int fraction,Rect leftRect,Rect rightRect) {
		return mapRangeInt(fraction, leftRect.top, leftRect.bottom, rightRect.top, rightRect.bottom);
	}

	/**
	 * A null or empty array gives 0; each element must be non-null.
	 */
	public static int maxWidth(Rect[] rectArray) {
		int width=0;
		if (rectArray!=null)
			for (int i=0;i<rectArray.length;i++) {
				width=Math.max(rectArray[i].width(),width);
			}
		return width;
	}
	
	 /**
	  * The array must not be null here; an empty array gives 0.
	  */
	 public static int maxHeight(Rect[] rectArray) {
		 int height=0;
			for (int i=0;i<rectArray.length;i++) {
				height=Math.max(height,rectArray[i].height());
			}
			return height;
	 }
	
	/**
	 * Uses getTextBounds, which measures the drawn glyph box rather than the advance width.
	 * typefaceArray[i] and sizes[i] are applied to strArray[i], and a fresh TextPaint is built on
	 * each call.
	 */
	public static int maxTextWidth(String[] strArray,Typeface[] typefaceArray,int[] sizes) {
		int maxWidth=0; 
		if (strArray==null) return maxWidth;
		TextPaint paint=new TextPaint();
		Rect rect=new Rect();
		for (int i=0;i<strArray.length;i++) {
			paint.setTextSize(sizes[i]);
			paint.setTypeface(typefaceArray[i]);
			paint.getTextBounds(strArray[i], 0, strArray[i].length(),rect);
			if (rect.width()>maxWidth)
				maxWidth=rect.width();
		}
		return maxWidth;
	}
	
	/**
	 * Pairs with a null string or a null style are skipped rather than failing; the others are
	 * measured with TextStyle.measureWidth.
	 */
	public static int maxTextWidth(String[] strings,TextStyle[] styles) {
		int maxWidth=0; 
		if (strings==null) return maxWidth;
		for (int i=0;i<strings.length;i++) {
			if (styles[i]!=null && strings[i]!=null) {
				maxWidth=Math.max(styles[i].measureWidth(strings[i]),maxWidth);
			}
		}
		return maxWidth;
	}
	
	
	public static int totalWidth(Rect[] rectArray) {
		int width=0;
		if (rectArray!=null) {
			for (int i=0;i<rectArray.length;i++) {
				width+=rectArray[i].width();
			}
		}
		return width;
	}
	
	public static int totalHeight(Rect[] rectArray) {
		int height=0;
		if (rectArray!=null) {
			for (int i=0;i<rectArray.length;i++) {
				height+=rectArray[i].height();
			}
		}
		return height;
	}
	
	/**
	 * Only the number of strings matters: each one adds the same height, -ascent+descent. For
	 * example, 3 strings with ascent -12 and descent 4 give 3*16=48.
	 */
	public static int totalSpacing(CharSequence[] strings, TextStyle style) {
		int height=0;
		if(strings!=null) {
			for (int i=0;i<strings.length;i++) {
				height+=-style.getAscent()+style.getDescent();
			}
		}
		return height;
	}
	
	/**
	 * Unlike maxTextWidth(String[],TextStyle[]), this does not skip entries, so every styles[i]
	 * must be non-null.
	 */
	public static int totalSpacing(CharSequence[] strings, TextStyle[] styles) {
		int height=0;
		if(strings!=null) {
			for (int i=0;i<strings.length;i++) {
				height+=-styles[i].getAscent()+styles[i].getDescent();
			}
		}
		return height;
	}
	
	/**
	 * Sums glyph-box heights from getTextBounds, so the result can be smaller than the line
	 * spacing totalSpacing gives for the same text.
	 */
	public static int totalTextHeight(String[] strArray,Typeface[] typefaceArray,int[] sizes) {
		int height=0; 
		if (strArray==null) return height;
		TextPaint paint=new TextPaint();
		Rect rect=new Rect();
		for (int i=0;i<strArray.length;i++) {
			paint.setTextSize(sizes[i]);
			paint.setTypeface(typefaceArray[i]);
			paint.getTextBounds(strArray[i], 0, strArray[i].length(),rect);
			height+=rect.height();
		}
		return height;
	}
	
	/**
	 * Gives number as a rounded percentage of percent; for example, 25 and 200 give 12.5, rounded
	 * to 13. A zero divisor returns 0 instead of dividing.
	 */
	public static int percentOf2(int number,int percent) {
		return percent==0?0:(int)Math.round((double)number/(double)percent*100);
	}
	
	// Smallest power of two that is greater than or equal to value
	public static int nextPowerOfTwo(int value) {
		// Subtracting 1 first makes an exact power map to itself: 16 becomes 15, is smeared to 15,
		// and returns 16. For 20: 19=10011b smears to 11111b=31, giving 32. An input of 0 becomes
		// -1, stays -1 and returns 0. Inputs above 2^30 overflow to Integer.MIN_VALUE.
		int result=value-1;
		// Shifts of 1, 2, 4, 8 and 16 copy the highest set bit into every lower position across
		// all 32 bits.
		for (int shift=1;shift<32;shift<<=1) {
			result|=result>>shift;
		}
		return result+1;
	}
	
	
	/**
	 * With a negative x scale, createBitmap returns a mirrored copy; filtering is off because a
	 * pure mirror needs no resampling.
	 */
	public static Bitmap flipHorizontal(Bitmap src) {
		Matrix m=new Matrix();
		m.preScale(-1, 1);
		return Bitmap.createBitmap(src,0,0,src.getWidth(),src.getHeight(),m,false);
	}
	
	public static Bitmap flipVertical(Bitmap src) {
		Matrix m=new Matrix();
		m.preScale(1,-1);
		return Bitmap.createBitmap(src,0,0,src.getWidth(),src.getHeight(),m,false);
	}
	
	/**
	 * The sign of each size picks the mirroring and its magnitude picks the size. For example,
	 * docw=-64 and doch=32 scale to 64x32, then flip horizontally. A zero size makes Bitmap throw.
	 */
	public static Bitmap scaleAndFlip(Bitmap src,int docw,int doch) {
		Bitmap result=Bitmap.createScaledBitmap(src,Math.abs(docw),Math.abs(doch),true);
		if (docw<0) {
			Matrix m=new Matrix();
			m.preScale(-1,1);
			result=Bitmap.createBitmap(result,0,0,result.getWidth(),result.getHeight(),m,false);
		}
		if (doch<0) {
			Matrix m=new Matrix();
			m.preScale(1,-1);
			result=Bitmap.createBitmap(result,0,0,result.getWidth(),result.getHeight(),m,false);	
		}
		return result;
	}
	
	/**
	 * Crops region out of src and mirrors it in one call; region must lie inside src.
	 */
	public static Bitmap flipHorizontalRegion(Bitmap src, Rect region) {
		Matrix m=new Matrix();
		m.preScale(-1, 1);
		return Bitmap.createBitmap(src, region.left, region.top, region.width(), region.height(), m, false);
	}
	
	public static Bitmap flipVerticalRegion(Bitmap src, Rect region) {
		Matrix m=new Matrix();
		m.preScale(1, -1);
		return Bitmap.createBitmap(src, region.left, region.top, region.width(), region.height(), m, false);
	}
	
	/**
	 * The bitmap is exactly one line tall (-ascent+descent of paint) and as wide as the text's
	 * advance. A rotated createBitmap enlarges the result to the bounds of the turned rectangle.
	 */
	public static Bitmap drawRotatedText(String text,int textColor,int outlineColor,int angleDegrees,Paint paint) {
			Bitmap output=createArgb4444Bitmap(Math.round(paint.measureText(text)),

									Math.round(-paint.ascent()+paint.descent()));

			Canvas canvas=new Canvas(output);

			Layout.drawTextInRect(canvas, text, textColor,outlineColor,new Rect(0,0,output.getWidth(), output.getHeight()), Gravity.NO_GRAVITY,paint);
			
			// An angle of 0 skips the second copy and returns the drawn bitmap itself.
			if (angleDegrees!=0) {
				scratchMatrix.reset();
				scratchMatrix.postRotate(angleDegrees);
				return Bitmap.createBitmap(output,0,0,output.getWidth(), output.getHeight(),scratchMatrix,false);
			}
			return output;
	}
	
	/**
	 * Always outlines in black.
	 */
	public static Bitmap renderText(String text,int textColor,int angle,Paint paint) {
		return drawRotatedText(text,textColor,Color.BLACK,angle,paint);
	}
	
	/**
	 * Passes null outline colors to the full overload.
	 */
	public static Bitmap renderTextLines(String[] lines,TextStyle[] styles, int[] textColors, int angleDegrees,Paint paint) {
		return renderTextLines(lines,styles,textColors,null, angleDegrees,paint);

	}
	
	
	public static Bitmap renderTextLines(String[] lines,TextStyle[] styles,int[] textColors, int[] outlineColors, int angleDegrees,Paint paint) {
		
		// Width is the widest line and height is the sum of line heights. If lines is null or
		// empty, both are 0 and Bitmap.createBitmap throws.
		Bitmap tempBitmap=createArgb4444Bitmap(maxTextWidth(lines,styles),totalSpacing(lines,styles));
		Canvas tempCanvas=new Canvas(tempBitmap);
		Layout.drawColoredLinesInRect(tempCanvas, lines, styles,textColors, outlineColors, new Rect(0,0,tempBitmap.getWidth(),tempBitmap.getHeight()),0,0,0, paint);
		if (angleDegrees!=0) {
			scratchMatrix.reset();
			scratchMatrix.postRotate(angleDegrees);
			return Bitmap.createBitmap(tempBitmap,0,0,tempBitmap.getWidth(),tempBitmap.getHeight(),scratchMatrix,false);
		} else
			return tempBitmap;
	}
	
	/**
	 * Converts a size to edges; for example, (10,5,20,8) gives the rect (10,5,30,13).
	 */
	public static Rect rectFromSize(int x,int y,int width,int height) {
		return new Rect(x,y,x+width,y+height);
	}
	
	public static RectF rectFFromSize(int x,int y,int width,int height) {
		return new RectF(x,y,x+width,y+height);
	}
	
	public static Rect boundsOf(Bitmap bitmap) {
		return new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
	}
	
	/**
	 * TextUtils.ellipsize cuts the end and appends an ellipsis only when str is wider than
	 * maxWidth pixels under the style's paint.
	 */
	public static String ellipsize(String str,TextStyle ts,int maxWidth) {
		ts.applyTo(scratchPaint);
		return TextUtils.ellipsize(str,scratchPaint,maxWidth,TextUtils.TruncateAt.END).toString();
	}

	/**
	 * Writes an HPROF heap dump to a fixed path on external storage; an IOException is logged and
	 * swallowed.
	 */
	static public void dumpHeap() {
		try {
			Log2.log("Checking HPROF data");
			Debug.dumpHprofData("/sdcard/test.hprof");
		} catch (IOException e) {
			Log2.logException(e);
		}
	}
	
	
	
	/**
	 * Draws lineLength pixels as fadeSteps segments, each given its own alpha, and stops once
	 * width pixels are covered. For lineLength 100 and fadeSteps 8, steps are 13 with remainder 4.
	 * With width 50 the segments are 13, 13, 13, then 11, and the loop stops. fadeSteps must be
	 * positive, since zero divides by zero.
	 */
	public static void drawFadingLine(Canvas canvas,int x0,int y0,int fromAngle,int width,int lineLength,int fadeSteps,int alphaStart,int alphaEnd, Paint paint) {
		int loopX=x0,loopY=y0;
		int fadeStepSize=lineLength/fadeSteps+1;
		int remainder=lineLength%fadeSteps;
		// The TrigTables value times the step length, divided by 1000, gives the integer pixel
		// offset. Truncation means segment ends can drift slightly off the exact angle.
		int xDelta=TrigTables.cos(fromAngle)*fadeStepSize/1000;  
		int yDelta=TrigTables.sin(fromAngle)*fadeStepSize/1000;
		int totalWidth=0;
		for (int i=0;i<fadeSteps;i++) {
			// The first segment gets alphaEnd, and the fade moves toward alphaStart as i grows.
			paint.setAlpha(mapRangeInt(i, 0, fadeSteps, alphaEnd, alphaStart));
			
			// Shortens the step so the drawn total lands exactly on width.
			if (totalWidth+fadeStepSize>width) {
				fadeStepSize=width-totalWidth;
				xDelta=TrigTables.cos(fromAngle)*fadeStepSize/1000;
				yDelta=TrigTables.sin(fromAngle)*fadeStepSize/1000;
			}
			else if (i==fadeSteps-1 && remainder>0) {
				xDelta=TrigTables.cos(fromAngle)*remainder/1000;
				yDelta=TrigTables.sin(fromAngle)*remainder/1000;
				fadeStepSize=remainder;
			}
				
		    {
		    canvas.drawLine(loopX, loopY, loopX+xDelta, loopY+yDelta, paint);
		    }
			loopX+=xDelta;
			loopY+=yDelta;
			totalWidth+=fadeStepSize;
			if (totalWidth>=width) break;
		}
	}
	
	/**
	 * lineLength acts as the segment count here. Each segment is width/lineLength+1 long, with the
	 * last one set to the remainder. Alpha starts at alphaEnd and drops by a fixed delta per
	 * segment. For example, alphaEnd 255, alphaStart 0 and lineLength 6 give 255, 204, 153, 102,
	 * 51, 0. lineLength 1 divides by zero.
	 */
	public static void drawFadingLineSteps(Canvas canvas,int x0,int y0,int fromAngle,int width,int lineLength,int alphaStart,int alphaEnd,Paint paint) {
		int loopX=x0,loopY=y0;
		int fadeStepSize=width/lineLength+1;
		int remainder=width%lineLength;
		int xDelta=TrigTables.cos(fromAngle)*fadeStepSize/1000;  
		int yDelta=TrigTables.sin(fromAngle)*fadeStepSize/1000;
		int alphaDelta=(alphaEnd-alphaStart)/(lineLength-1);
		for (int i=0;i<lineLength;i++) {
			paint.setAlpha(alphaEnd);

			if (i==lineLength-1 && remainder>0) {
				xDelta=TrigTables.cos(fromAngle)*remainder/1000;
				yDelta=TrigTables.sin(fromAngle)*remainder/1000;
			}
			
		    canvas.drawLine(loopX, loopY, loopX+xDelta, loopY+yDelta, paint);
			loopX+=xDelta;
			loopY+=yDelta;
			alphaEnd-=alphaDelta;
		}
	}
	
	public static void drawBackground(Canvas canvas,Paint paint) {
	}

	/**
	 * Same path without writing the seven points out.
	 */
	public static void buildPolygonPath(Path p,int rotationDegrees,int r1,int r2,int a2,int r3,int a3,int r4) {
		buildPolygonPath(p, rotationDegrees, r1, r2, a2, r3, a3, r4, null);
	}
	
	/**
	 * Creates a polygon path from a simple description
	 * @param p the path to reuse.  NOTE: the path will be reset prior to writing to it
	 * @param rotationDegrees a total rotation around the CW axis of the shape
	 * @param r1 a distance from box left to some random point along the first side of the polygon
	 * @param r2 a distance from the last point, to the next point along the bottom side of the polygon
	 * @param a2 an angle at which to position the bottom of the shape
	 * @param r3 a distance from the last point to the bottom point
	 * @param a3 an angle at which to position the right side of the polygon
	 * @param r4 a distance up to the line on the right
	 */
	public static void buildPolygonPath(Path p,int rotationDegrees,int r1,int r2,int a2,int r3,int a3,int r4,Point[] points) {
		// Builds seven points around the origin, symmetric about the axis at rotationDegrees.
		// Points 1–3 subtract their angles, 7–5 add the same angles, and point 4 lies on the axis
		// itself. With rotation 0 and r1=10, point 1 is (0,-10), point 7 is (0,10), and point 4 is
		// (r4,0). Callers translate the path to place it.
		double aRotation=Math.toRadians(rotationDegrees);
		double rad2=Math.toRadians(a2);
		double rad3=Math.toRadians(a3);
		int left=0;
		int top=0;
		int x1=(int)Math.round(left+r1*Math.cos(aRotation-HALF_PI));
		int y1=(int)Math.round(top+r1*Math.sin(aRotation-HALF_PI));
		int x2=(int)Math.round(x1+r2*Math.cos(aRotation-rad2));
		int y2=(int)Math.round(y1+r2*Math.sin(aRotation-rad2));
		int x3=(int)Math.round(x2+r3*Math.cos(aRotation-HALF_PI-rad3));
		int y3=(int)Math.round(y2+r3*Math.sin(aRotation-HALF_PI-rad3));
		//--point4 straight up
		int x4=(int)Math.round(left+r4*Math.cos(aRotation));
		int y4=(int)Math.round(top+r4*Math.sin(aRotation));
		//--Reflected coordinates
		int x7=(int)Math.round(left+r1*Math.cos(aRotation+HALF_PI));
		int y7=(int)Math.round(top+r1*Math.sin(aRotation+HALF_PI));
		int x6=(int)Math.round(x7+r2*Math.cos(aRotation+rad2));
		int y6=(int)Math.round(y7+r2*Math.sin(aRotation+rad2));
		int x5=(int)Math.round(x6+r3*Math.cos(aRotation+HALF_PI+rad3));
		int y5=(int)Math.round(y6+r3*Math.sin(aRotation+HALF_PI+rad3));
		// When given, points must hold at least seven non-null Point objects, filled in path
		// order.
		if (points!=null) {
			points[0].set(x1, y1);
			points[1].set(x2, y2);
			points[2].set(x3, y3);
			points[3].set(x4, y4);
			points[4].set(x5, y5);
			points[5].set(x6, y6);
			points[6].set(x7, y7);
			
		}
		// The path is closed by a final lineTo back to point 1, not by close().
		p.reset();
		
		p.moveTo(x1,y1);
		p.lineTo(x2, y2);
		p.lineTo(x3,y3);
		p.lineTo(x4, y4);
		p.lineTo(x5, y5);
		p.lineTo(x6, y6);
		p.lineTo(x7,y7);
		p.lineTo(x1, y1);
	}
	
	/**
	 * Edges are scaled about the origin, so the rect moves as well as resizes: (10,10,20,20) at 2x
	 * becomes (20,20,40,40).
	 */
	public static void scaleRect(Rect rect,float scaleX,float scaleY) {
		rect.left=Math.round(rect.left*scaleX);
		rect.right=Math.round(rect.right*scaleX);
		rect.top=Math.round(rect.top*scaleY);
		rect.bottom=Math.round(rect.bottom*scaleY);
	}
	
	public static void setRectSize(Rect rect,int x,int y,int width,int height) {
		rect.set(x,y,x+width,y+height);
	}
	
	// Swaps edges so that left<=right and top<=bottom
	public static void normalizeRect(Rect rect) {
		int left;
		int right;
		if (rect.left<rect.right) {
			left=rect.left;
			right=rect.right;
		} else {
			left=rect.right;
			right=rect.left;
		}
		int top;
		int bottom;
		if (rect.top<rect.bottom) {
			top=rect.top;
			bottom=rect.bottom;
		} else {
			top=rect.bottom;
			bottom=rect.top;
		}
		rect.left=left;
		rect.top=top;
		rect.right=right;
		rect.bottom=bottom;
	}
	
	//-------Toast---------------------
	public static void showToast(final String msg,final boolean longDelay) {
		Runnable doShowToast=new Runnable() {	
			@Override
			public void run() {
				LayoutInflater inflater = RSLMainApp.app.getLayoutInflater();
				View layout=inflater.inflate(ResourceIds.LayoutIds.toastLayout,(ViewGroup)RSLMainApp.app.findViewById(ResourceIds.ViewIds.toastRoot));
				ImageView image=(ImageView)layout.findViewById(ResourceIds.ViewIds.toastImage);
				TextView text=(TextView)layout.findViewById(ResourceIds.ViewIds.toastText);
				text.setText(msg);

				Toast customToast=new Toast(RSLMainApp.app.getApplicationContext());
				
				customToast.setDuration(longDelay?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
				customToast.setView(layout);
				customToast.show();
				Log2.log("Toast: "+msg);
			}
		};
		RSLMainApp.app.runOnUiThread(doShowToast);
	}
	
	/**
	 * Corners come in the order top-left, top-right, bottom-right, bottom-left, matching
	 * yCoordinates index by index.
	 */
	public static int[] xCoordinates(Rect boundingBox) {		
		return new int[] {boundingBox.left,boundingBox.right,boundingBox.right,boundingBox.left};
	}
	public static int[] yCoordinates(Rect boundingBox) {
		return new int[] {boundingBox.top,boundingBox.top,boundingBox.bottom,boundingBox.bottom};
	}
	
	//-----------=============sprite sheet information extraction code====================
	
	public static Bitmap[] sliceBitmap(Bitmap spriteSheet,Rect startRect,int count) {
	 // Frames sit side by side in one row, each the size of startRect. For example, (0,0,32,32)
	 // with count 3 cuts at x=0, 32 and 64. Every frame must fit inside the sheet, or createBitmap
	 // throws.
	 Rect tempRect=new Rect(startRect);
	 Bitmap[] bmpArray=new Bitmap[count];
	 for (int i=0;i<count;i++) {	 
		 bmpArray[i]=Bitmap.createBitmap(spriteSheet,tempRect.left,tempRect.top,tempRect.width(),tempRect.height());
		 tempRect.set(tempRect.left+startRect.width(),tempRect.top,tempRect.right+startRect.width(),tempRect.bottom);
	    }
		return bmpArray;
	}
	
	/**
	 * Flips are applied to each frame separately; with both flags set, each frame ends up turned
	 * 180 degrees.
	 */
	public static Bitmap[] sliceBitmapFlipped(Bitmap spriteSheet,Rect startRect,int count,boolean firstFlip,boolean secondFlip) {
		Bitmap[] bmpArray=sliceBitmap(spriteSheet, startRect, count);
		if (firstFlip) {
			for (int i=0;i<bmpArray.length;i++) {
				bmpArray[i]=flipHorizontal(bmpArray[i]);
			}
		}
		if (secondFlip) {
			for (int i=0;i<bmpArray.length;i++) {
				bmpArray[i]=flipVertical(bmpArray[i]);
			}
		}
		return bmpArray;
	}
	
	//---------one row procedures----
	public static Rect[] makeRectRow(int startX,int y,int horizontal,int vertical,int count) {
		// Rectangles are horizontal wide and vertical tall, placed edge to edge; for example,
		// startX 0, horizontal 16 and count 3 give lefts 0, 16 and 32.
		Rect[] rectArray=new Rect[count];
		for (int i=0;i<count;i++) {
			rectArray[i]=new Rect(startX,y,startX+horizontal,y+vertical);
			startX+=horizontal;
		}
		return rectArray;
	}
	
	public static Rect[] boundsOfAll(Bitmap[] dile) {
		Rect[] result=new Rect[dile.length];
		for (int i=0;i<result.length;i++) {
			result[i]=boundsOf(dile[i]);
		}
		return result;
	}
	
	public static int maxBitmapWidth(Bitmap[] bitmapArray) {
		return GraphicsUtils.maxWidth(boundsOfAll(bitmapArray));
	}
	
	public static int maxBitmapHeight(Bitmap[] bitmapArray) {
		return GraphicsUtils.maxHeight(boundsOfAll(bitmapArray));
	}
	
	public static int totalBitmapWidth(Bitmap[] bitmapArray) {
		return GraphicsUtils.totalWidth(boundsOfAll(bitmapArray));
	}
	
	public static int totalBitmapHeight(Bitmap[] bitmapArray) {
		return GraphicsUtils.totalHeight(boundsOfAll(bitmapArray));
	}
	
	public static Bitmap createArgbBitmap(int width,int height) {
		return Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
	}
	
	public static Bitmap createArgb4444Bitmap(int width,int height) {
		return Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_4444);
	}
	
	/**
	 * Returns null so a caller can recycle and clear a field in one statement, as in
	 * bmp=recycleBitmap(bmp).
	 */
	public static Bitmap recycleBitmap(Bitmap bitmap) {
		if (bitmap!=null) {
			bitmap.recycle();
		}
		return null;
	}
	
	/**
	 * Only drops the references without recycling; the null return allows the same one-statement
	 * clearing as recycleBitmap.
	 */
	public static Bitmap[] clearBitmaps(Bitmap[] bitmapArray) {
		if (bitmapArray!=null) {
			for (int i=0;i<bitmapArray.length;i++) {
				if (bitmapArray[i]!=null) {
					bitmapArray[i]=null;
				}
			}
		}
		return null;
	}
		
	/**
	 * Wraps text into lines no wider than maxWidth; a newline in the last line
	 * splits it around an extra empty line.
	 */
	public static String[] wrapText(String text,int maxWidth,TextStyle style) {
		ArrayList<String> lines=new ArrayList<String>();
		// With delimiters returned, each space is its own token, so spaces are measured and kept.
		// A line can therefore start with a space, and only the final line is trimmed.
		StringTokenizer st=new StringTokenizer(text," ",true);
		int currentWidth=0;
		String currentLine="";
		while(st.hasMoreTokens()) {
			String temp=st.nextToken();
			int strWidth=style.measureWidth(temp);
			// A token that overflows starts the next line even when it is wider than maxWidth
			// alone. If the very first token overflows, an empty line is added.
			if (currentWidth+strWidth>maxWidth) {
				lines.add(currentLine);
				Log2.log("adding to list: "+currentLine);
				currentLine=temp;
				currentWidth=strWidth;
			} else {
				currentLine+=temp;
				currentWidth+=strWidth;
			}
		}
		currentLine=currentLine.trim();
		
		if (!currentLine.equals("")) {
			// Only the first newline in the last line splits it; any later newlines stay inside
			// the third piece.
			int newlineIndex=currentLine.indexOf('\n');//Newlines cause a full break, and get added as an extra
			if (newlineIndex>=0) {
				lines.add(currentLine.substring(0, newlineIndex));
				lines.add("");
				if (newlineIndex<currentLine.length())
					lines.add(currentLine.substring(newlineIndex+1, currentLine.length()));
			} else {
				lines.add(currentLine);
				Log2.log("adding to list: "+currentLine);
			}
		}	
		

		return lines.toArray(new String[lines.size()]);
	}
}
