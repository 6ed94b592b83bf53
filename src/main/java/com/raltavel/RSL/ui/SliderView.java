/*
 * Draws a horizontal slider with a title over a track and a box showing the formatted current
 * value, and maps touches on the track to an integer value between min and max. attachTo lays out
 * the track, value box, touch region and both text labels; drawing and touch handling rely on
 * these. Touches reach onEvent through the touch region, which sets the value and moves the thumb.
 */
package com.raltavel.RSL.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.raltavel.RSL.GraphicsUtils;
import com.raltavel.RSL.Layout;
import com.raltavel.RSL.ResourceHelper;
import com.raltavel.RSL.TextStyle;
import com.raltavel.RSL.TouchRegion;

public class SliderView extends Widget implements TouchRegion.EventListener
{
public static final int THUMB_SIZE=10;
public static final int MIN_THUMB_SIZE=10;
public static final int TRACK_HEIGHT=35;
/**
 * Spans the track horizontally and the whole widget vertically; stays null until attachTo runs
 * updateContentRect.
 */
protected	TouchRegion bounds2;
private Rect trackRect;
private Rect labelRect;
private Rect thumbRect;
private int min,max;
private String titleText=null;
private String valueText=null;
private TextLabel valueLabel=null;
private TextStyle valuePaint=new TextStyle(Typeface.SANS_SERIF,Typeface.BOLD,18);
private String format="^0";
private TextStyle titlePaint=new TextStyle(Typeface.SANS_SERIF,Typeface.BOLD,18);
private TextLabel titleLabel=null;
private int value;
private Border trackStyle;
private Border thumbStyle;
/**
 * Pixel offset of the thumb centre from the left edge of bounds2, kept within 0..width of that
 * region.
 */
private int thumbPosition;
private int valueAlign=1;
private int titleAlign=0;
private int labelPadding=5;
public SliderView(int min, int max, String titleText, String format)
{
	super();
	this.min=min;
	this.max=max;
	this.titleText=titleText;
	this.format=format;
	trackStyle=new Border(getBorder());
	thumbStyle=new Border(getBorder());
	thumbStyle.setStrokeColor(Color.WHITE);
	thumbStyle.setStrokeAlpha(100);
	thumbStyle.setFillColor(Color.BLACK);
	thumbStyle.setFillAlpha(100);
	setPadding(5);
	}
public void onLayoutChanged()
	{
}	
public void updateContentRect()
{
	int width;
	String text;
	// The value box is as wide as a run of 'X' characters as long as the longer formatted range
	// end, so it keeps one width as the value changes.
	String minString=ResourceHelper.formatTemplate(format, new String[]{""+min});
	String maxString=ResourceHelper.formatTemplate(format, new String[]{""+max});
	text="";
	for (int i=0;i<Math.max(minString.length(),maxString.length());i++)
	{
		text+="X";
	}
	width=titlePaint.measureWidth(text);
	labelRect=Layout.alignRect(getContentRect(), width, getContentRect().height(), 2, 0, 0);
	// The track fills the space left of the value box, minus labelPadding.
	trackRect=Layout.alignRect(labelRect, labelRect.left-(getContentRect().left+labelPadding), labelRect.height(), 65, -labelPadding,0);
	bounds2=new TouchRegion(new Rect(trackRect.left,getBounds().top,trackRect.right,getBounds().bottom));
	bounds2.setEventListener(this);
	thumbPosition=GraphicsUtils.mapRangeInt(value,min,max,0,bounds2.getTouchRect().width());
	// valueText holds the title, shortened to the track width; valueLabel draws it over the track,
	// while titleLabel draws the formatted value inside labelRect.
	valueText=GraphicsUtils.ellipsize(titleText,valuePaint, trackRect.width());
	valueLabel=new TextLabel(valueText,trackRect,valueAlign|0,valuePaint);
	titleLabel=new TextLabel(ResourceHelper.formatTemplate(format, new String[]{""+getValue()}),labelRect,titleAlign|0,titlePaint);
}
public void setValue(int value)
{
	// Before layout only the clamped value is stored; updateContentRect later derives the thumb
	// position and text from it.
	this.value=GraphicsUtils.clampInt(min, value, max);
	if (bounds2==null || titleLabel==null)
		return;
	thumbPosition=GraphicsUtils.mapRangeInt(this.value,min,max,0,bounds2.getTouchRect().width()); 
	titleLabel.setText(ResourceHelper.formatTemplate(format, new String[]{""+getValue()}));
}
@Override
public void drawBorder(Canvas canvas,Rect r,Paint p)
{	
	super.drawBorder(canvas,r,p);
}
@Override
public void attachTo(Rect bounds,int align,int dx,int dy)
{
	super.attachTo(bounds,align,dx,dy);
	updateContentRect();
}
public boolean isDragging()
{
	return isVisible() && bounds2.isPressed();
}
@Override
public void onEvent(TouchRegion source,TouchRegion.TouchPhase phase,MotionEvent event)
{
	int x=Math.round(event.getX());
	Math.round(event.getY());
	if (source==bounds2)
	{
		// Coordinate relative to track local coordinate system
		thumbPosition=x-bounds2.getTouchRect().left;
		thumbPosition=GraphicsUtils.clampInt(0,thumbPosition,bounds2.getTouchRect().width());
		// setValue recomputes thumbPosition from the stored integer value, so the thumb moves to
		// that value's position rather than staying at the raw touch point.
		setValue(GraphicsUtils.mapRangeInt(thumbPosition,0,bounds2.getTouchRect().width(),getMin(),getMax()));
	}
}
@Override 
public boolean onTouchEvent(MotionEvent event)
{
	// bounds2 reports touch phases back to onEvent through the listener set in updateContentRect.
	return bounds2.onTouch(event);
}
public int getValue()
{
	return value;
}
public void setLabelPadding(int labelPadding)
{
	this.labelPadding=labelPadding;
}
@Override
public void drawContent(Canvas canvas,Rect r,Paint p)
{
	// Draw label background
	trackStyle.drawInRect(canvas,labelRect,p);
	valueLabel.drawText(canvas);
	titleLabel.drawText(canvas);
	// Draw slider thumb - if slider is pressed, then it is drawn extended
	thumbStyle.drawBox(canvas,
			bounds2.getTouchRect().left+thumbPosition-THUMB_SIZE,
			bounds2.getTouchRect().top-(bounds2.isPressed()?TRACK_HEIGHT:THUMB_SIZE),
			bounds2.getTouchRect().left+thumbPosition+THUMB_SIZE,
			bounds2.getTouchRect().bottom+(bounds2.isPressed()?TRACK_HEIGHT:THUMB_SIZE), p);
}
public int getLabelPadding()
{
	return labelPadding;
}
public void setMin(int min)
{
	this.min=min;
}
public int getMin()
{
	return min;
}
public void setMax(int newMax)
{
	this.max=newMax;
}
public int getMax()
{
	return max;
}
}
