/*
 * Shows text from a TextBuilder inside a Widget's content area, placed by an alignment and x/y
 * offsets. setText lays the text out, sizes the content to fit it and computes where to draw.
 * attachTo recomputes that position after the widget moves, and drawContent paints at the cached
 * spot.
 */
package com.raltavel.RSL.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.raltavel.RSL.Layout;

public class TextLabel2 extends Widget{
	private TextBuilder builder;
	
	private int alignment;
	private int horizontalOffset;
	private int verticalOffset;
	/**
	 * Cached by updateTextPosition and read by drawContent.
	 */
	private int drawX = 0;
	private int drawY = 0;
	
	public TextLabel2(){
		this(0, 0, 0);
	}
	
	public TextLabel2(int alignment){
		this(alignment, 0, 0);
	}
	
	public TextLabel2(int alignment, int horizontalOffset, int verticalOffset){
		super();
		builder = new TextBuilder();
		this.alignment = alignment;
		this.horizontalOffset = horizontalOffset;
		this.verticalOffset = verticalOffset;
		setPadding(5);
		
	}
	
	/**
	 * Uses the content rect and the builder's laid-out size, so it only gives a correct result
	 * after layout and attaching.
	 */
	public void updateTextPosition(){
		drawX = Layout.alignAxisX(getContentRect().left, getContentRect().right, builder.getWidth(), alignment, horizontalOffset);
		drawY = Layout.alignAxisY(getContentRect().top, getContentRect().bottom, builder.getHeight(), alignment, verticalOffset);
		
	}
	
	/**
	 * Takes effect at the next updateTextPosition call; the same holds for setVerticalOffset.
	 */
	public void setHorizontalOffset(int horizontalOffset){
		this.horizontalOffset = horizontalOffset;
	}
	
	@Override
	public void attachTo(Rect parentRect, int alignment, int offsetX, int offsetY) {
		super.attachTo(parentRect, alignment, offsetX, offsetY);
		updateTextPosition();
	}
	
	public void setText(String text){
		if(isAutoWidth()){
			// -1 lays the text out with no wrapping width, and the padding is then dropped.
			builder.layout(-1, text);
			setPadding(0);
		} else{
			// Wraps the text to the current content width.
			builder.layout(getContentWidth(), text);
		}
		setContentWidth(builder.getWidth());
		setContentHeight(builder.getHeight());
		
		updateTextPosition();
	}
	
	public void setVerticalOffset(int verticalOffset){
		this.verticalOffset = verticalOffset;
	}
	
	@Override
	public void drawContent(Canvas canvas, Rect contentRect, Paint paint) {
		// Ignores contentRect and draws at the cached drawX and drawY.
		builder.draw(canvas, drawX, drawY);
	}
}
