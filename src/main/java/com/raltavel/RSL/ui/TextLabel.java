package com.raltavel.RSL.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raltavel.RSL.DrawUtils;
import com.raltavel.RSL.Layout;
import com.raltavel.RSL.TextStyle;

/**
 * Convenience class to draw and scale aligned text
 *
 */
public class TextLabel
{
CharSequence text;
int x,y;

int left,top,right,bottom;
int gravity;
int paddingX,paddingY;
int align=0;
Paint paint;
int color=Color.MAGENTA;
/**
 * Create a text label object aligned within the given region formatted with the given TextStyle
 * 
 * @param text		Text to draw
 * @param left		Left offset of text within region
 * @param top		Top offset of text within region
 * @param right		Right offset of text within region
 * @param bottom	Bottom offset of text within region
 * @param gravity	Gravity within region to align text
 * @param paddingX	Horizontal padding within region
 * @param paddingY	Vertical padding within region
 * @param style		TextStyle instance to use to format text
 */
public TextLabel(CharSequence text,int left,int top, int right, int bottom, int gravity, int paddingX, int paddingY,TextStyle style)
{
	this.left=left;
	this.top=top;
	this.right=right;
	this.bottom=bottom;
	this.gravity=gravity;
	this.paddingX=paddingX;
	this.paddingY=paddingY;
	paint=new Paint();
	style.applyTo(paint);
	setText(text);
}
/**
 * Create a text label object aligned within the given region formatted with the given TextStyle
 * 
 * @param text		Text to draw
 * @param left		Left offset of text within region
 * @param top		Top offset of text within region
 * @param right		Right offset of text within region
 * @param bottom	Bottom offset of text within region
 * @param gravity	Gravity within region to align text
 * @param style		TextStyle instance to use to format text
 */
public TextLabel(CharSequence text,int left,int top, int right, int bottom, int gravity, TextStyle style)
{
	this(text,left,top,right,bottom,gravity,0,0,style);
}
/**
 * Create a text label object at the given coordinates formatted using the given TextStyle object.
 * 
 * @param text			Text to draw
 * @param x				Horizontal position to draw at
 * @param y				Vertical position to draw at
 * @param color			Color to fill text
 * @param border		Color to outline text
 * @param style			TextStyle instance to use to format text
 */
public TextLabel(CharSequence text, int x, int y, int color, int border, TextStyle style)
{
	this.text=text;
	this.x=x;
	this.y=y;
	this.color=border;
	paint=new Paint();
	paint.setColor(color);
	style.applyTo(paint);	
}	
/**
 * Create a text label object at the given coordinates using the given Paint object.
 * 
 * @param text		Text to draw
 * @param x			Horizontal position to draw at
 * @param y			Vertical position to draw at
 * @param paint		Paint instance to use to draw text
 * 
 */
public TextLabel(CharSequence text,int x,int y,Paint paint)
{
	this.text=text;
	this.x=x;
	this.y=y;
	this.paint=new Paint(paint);
}
/**
 * Create a text label object aligned within the given region formatted with the given TextStyle
 * 
 * @param text		Text to draw
 * @param region	Rect object defining the left, top, right and bottom of the region
 * @param gravity	Gravity within region to align text
 * @param paddingX	Horizontal padding within region
 * @param paddingY	Vertical padding within region
 * @param style		TextStyle instance to use to format text
 */
public TextLabel(CharSequence text,Rect region,int gravity, int paddingX, int paddingY,TextStyle style)
{
	this(text,region.left,region.top,region.right,region.bottom,gravity,paddingX,paddingY,style);
}
public TextLabel(CharSequence text,Rect bounds,int gravity,TextStyle style)
{
	this(text,bounds.left,bounds.top,bounds.right,bounds.bottom,gravity,0,0,style);
}
/**
 * Draw the label text at the given canvas using the label's own paint instance
 * 
 * @param canvas	Canvas object to draw on
 */
public void drawText(Canvas canvas)
{
	if (color==Color.MAGENTA)
	{
		canvas.drawText(text, 0,text.length(), x, y, paint);
	}	
	else
	{
		DrawUtils.drawOutlinedText(canvas, text, x, y, color, paint);
	}
}
/**
 * Set the fill color of the label's paint, then draw the text
 * 
 * @param canvas	Canvas instance to draw on
 * @param fillColor	Color to use to fill text
 */
public void drawTextWithColor(Canvas canvas,int fillColor)
{
	paint.setColor(fillColor);
	drawText(canvas);
}
public void drawTextAt(Canvas canvas,int fillColor,int outlineColor)
{
	paint.setColor(fillColor);
	DrawUtils.drawOutlinedText(canvas, text, x, y, outlineColor, paint);
}
	
/**
 * Set the text string for this label and realign it within its region
 * 
 * @param text		New text string to draw
 */
public void setText(CharSequence text)
{
	this.text=text;
	x=Layout.alignTextX(this.text, left, right, gravity, paddingX, paint);
	y=Layout.alignTextY(this.text, top, bottom, gravity, paddingY, paint);		
}
}
