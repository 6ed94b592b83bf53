package com.raltavel.RSL.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raltavel.RSL.DrawUtils;
import com.raltavel.RSL.Layout;
import com.raltavel.RSL.TouchRegion;

/**
 * A concise drawable item to be used in ScrollList instances
 *
 */
public class ListItem
{
public TouchRegion bounds;
public int index;
public void onSelect()
{	
}
public void onMove(int newWidth,int newHeight)
{
}
public void onDeselect()
{
	
}
public void setHighlighted(boolean on)
{	
}
/**
 * Draw this item on the given canvas
 * 
 * @param	canvas		Canvas instance to draw on
 * @param	left		Left coordinate of item rect
 * @param	top			Top coordinate of item rect
 * @param	right		Right coordinate of item rect
 * @param	bottom		Bottom coordinate of item rect
 * @param	selected	Boolean flag indicating item is selected
 * @param	pushed		Boolean flag indicating item is pushed
 * @param	p			Paint instance to use while drawing
 */
public void drawItem(Canvas canvas, int left, int top, int right, int bottom, boolean selected, boolean pushed, Paint p)
{
	int width=(right-left);
	int height=(bottom-top);
	canvas.save();
	canvas.translate(left,top);
	drawFrame(canvas,width,height,selected,pushed,p);
	drawLabel(canvas,width,height,selected,pushed,p);
	canvas.restore();
}
/**
 * Draw this item inside the given rect.
 * @param	canvas				Canvas instance to draw on.
 * @param	rect				Rect instance describing boundaries of item border
 * @param	selected			Boolean value indicating if item is selected.
 * @param	pushed				Boolean value indicating item is pressed.
 * @param	p					Paint instance to use for drawing.
 */
public void drawFrame(Canvas canvas, Rect rect, boolean selected, boolean pushed, Paint p)
{
	drawItem(canvas,rect.left,rect.top,rect.right,rect.bottom,selected,pushed,p);
}
/**
 * Draw item frame.
 * By default, a selected item is drawn by filling and outlining a rounded rectangle.
 * 
 * @param	canvas				Canvas instance to draw on.
 * @param	width				Specified item width.
 * @param	height				Specified item height
 * @param	selected			Boolean value indicating if item is selected.
 * @param	pushed				Boolean value indicating item is pressed.
 * @param	p					Paint instance to use for drawing.
 */
public void drawFrame(Canvas canvas, int width, int height, boolean selected, boolean pushed, Paint p)
{
	if (selected)
	{
		p.setColor(Color.WHITE);
		DrawUtils.fillRoundRect(canvas, p, 0, 0, width, height, 10, 10);
		p.setStrokeWidth(1.f);
		p.setColor(Color.BLACK);
		DrawUtils.strokeRoundRectInset(canvas, p,0,0,width,height,8,8,1);
	}
}
/**
 * Draw item label.
 * @param	canvas				Canvas instance to draw on.
 * @param	width				Specified item width.
 * @param	height				Specified item height
 * @param	selected			Boolean value indicating if item is selected.
 * @param	pushed				Boolean value indicating item is pressed.
 * @param	p					Paint instance to use for drawing.
 */
public void drawLabel(Canvas canvas,int width, int height, boolean selected, boolean pushed, Paint p)
{
	Layout.drawTextAligned(canvas,""+index,Color.WHITE,Color.BLACK,0,0,width,height,0,p);			
}
}
