package com.raltavel.RSL.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.raltavel.RSL.DrawUtils;
import com.raltavel.RSL.Layout;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.util.Log2;

/**
 * Base UI element. bounds is the outer rectangle including the border. contentRect is bounds inset
 * by the visible border sides and the padding, and it must be recomputed whenever bounds change.
 */
public class Widget{
	/** Whether or not this widget was running before it was paused. */
	protected boolean wasRunning = true;
	/** Whether or not this widget is currently running. */
	private boolean running = true;
	/** Rectangle describing the coordinates that encompass this widget's visible contents and border */
	private Rect bounds = new Rect(0,0,0,0);
	/** Rectangle describing the coordinates that encompass the visible content for this widget. */
	private Rect contentRect = new Rect(0,0,0,0);
	/** The Screen that this widget is attached to, if any */
	protected ScreenWindow screen = null;
	/** The border to be drawn for this widget. Is applied outside of the content and padding. */
	private Border border = new Border();
	/** Amount (in pixels) of additional margin around this widget's contents. */
	private int padding = 0;
	/** Whether this widget should be shown without the hidden overlay */
	private boolean visible = true;
	
	/** Whether this widget should be sized automatically when the content is added */
	private boolean autoWidth = true;
	private boolean autoHeight = true;
	
	/**
	 * For example, bounds left 0 and right 100 with a stroke of 2 on both sides and padding 5 give
	 * content left 7 and right 93. A null border insets by padding only. setPadding and setBorder
	 * do not call this, so their effect appears only after the next setBounds, setWidth, setHeight
	 * or attachTo.
	 */
	private void updateContentRect(){
		contentRect.set(
				bounds.left + ((border != null && border.isLeftVisible()) ? border.getStrokeWidth() : 0) + padding,
				bounds.top  + ((border != null && border.isTopVisible() ) ? border.getStrokeWidth() : 0) + padding,
				bounds.right - ((border != null && border.isRightVisible() ) ? border.getStrokeWidth() : 0) - padding,
				bounds.bottom - ((border != null && border.isBottomVisible()) ? border.getStrokeWidth() : 0) - padding);
	}
	
	private void setAutoWidth(boolean autoWidth){
		this.autoWidth = autoWidth;
	}
	
	private void setAutoHeight(boolean autoHeight){
		this.autoHeight = autoHeight;
	}
	
	/**
	 * @return padding value for this widget, in pixels
	 */
	public int getPadding(){
		return padding;
	}
	
	/**
	 * Returns the live rectangle; changing it directly leaves contentRect stale.
	 */
	public Rect getBounds(){
		return bounds;
	}
	
	public int getWidth(){
		return bounds.width();
	}
	
	public int getHeight(){
		return bounds.height();
	}
	
	public Rect getContentRect(){
		return contentRect;
	}
	
	public int getContentWidth(){
		return contentRect.width();
	}
	
	public int getContentHeight(){
		return contentRect.height();
	}
	
	public boolean isVisible(){
		return visible;
	}
	
	public boolean isAutoWidth(){
		return autoWidth;
	}
	
	public boolean isAutoHeight(){
		return autoHeight;
	}
	
	public Border getBorder(){
		return border;
	}

	public void onCreate(){}
	
	public void start(){
		running = true;
		onStart();
	}
	
	public void stop(){
		running = false;
		onStop();
	}
	
	public void onStop(){}
	
	/**
	 * Records whether the widget was running, so resume restarts only widgets that were running
	 * when paused.
	 */
	public void pause(){
		if(running){
			wasRunning = true;
		} else {
			wasRunning = false;
		}
		stop();
	}

	public void resume(){
		if(wasRunning) start();
	}
	
	public boolean isRunning(){
		return running;
	}
	
	/**
	 * An explicit size turns off auto sizing, after which setContentWidth and setContentHeight do
	 * nothing.
	 */
	public void setBounds(int left, int top, int right, int bottom){
		bounds.set(left, top, right, bottom);
		updateContentRect();
		setAutoWidth(false);
		setAutoHeight(false);
	}
	
	/**
	 * The hidden overlay is drawn last so it covers both the border and the content.
	 */
	public void draw(Canvas canvas, Paint paint){
		if(screen == null) Log2.log("ERROR: " + this + " is unassociated with an RSLUIScreenWindow!");
		drawBorder(canvas, getBounds(), paint);
		drawContent(canvas, getContentRect(), paint);
		drawHiddenOverlay(canvas, getBounds(), paint);
	}
	
	public void drawBorder(Canvas canvas, Rect rect, Paint paint){
		if(border != null) border.drawInRect(canvas, rect, paint);
	}
	
	public void drawContent(Canvas canvas, Rect contentRect, Paint paint){
		return;
	}
	
	/**
	 * Moves this widget into place, aligned within the parent rectangle or within the screen when it is null.
	 */
	public void attachTo(Rect parentRect, int alignment, int offsetX, int offsetY){
		// Only moves the widget; its size stays the same. With no parent rectangle it aligns
		// within the full screen.
		if(parentRect != null){
			bounds.offsetTo(Layout.alignAxisX(parentRect.left, parentRect.right, bounds.width(), alignment, offsetX), Layout.alignAxisY(parentRect.top, parentRect.bottom, bounds.height(), alignment, offsetY));
		} else {
			bounds.offsetTo(Layout.alignAxisX(0, RSLMainApp.SCREEN_WIDTH, bounds.width(), alignment, offsetX), Layout.alignAxisY(0, RSLMainApp.SCREEN_HEIGHT, bounds.height(), alignment, offsetY));
		}
		updateContentRect();
	}
	
	public void setScreen(ScreenWindow screen){
		this.screen = screen;
	}
	
	public boolean onTouchEvent(MotionEvent event){
		return false;
	}

	/**
	 * Handle drawing the overlay if requested visibility is false
	 */
	public void drawHiddenOverlay(Canvas canvas, Rect bounds, Paint paint){
		if(!isVisible()){
			paint.setColor(Color.DKGRAY);
			// Alpha 155 of 255 leaves the content partly visible under the gray.
			paint.setAlpha(155);
			
			// Uses the border's corner radius so the overlay matches rounded corners.
			DrawUtils.fillRoundRectOf(canvas, paint, bounds, (getBorder() != null ? getBorder().getCornerRadius() : 0), (getBorder() != null ? getBorder().getCornerRadius() : 0));
			// Restores the alpha to opaque so the shared paint is not left translucent for later
			// drawing.
			paint.setAlpha(255);
		}
	}

	public void setBorder(Border border){
		this.border = border;
	}	
	
	/**
	 * Sets whether this widget is shown normally or with the hidden overlay.
	 * @param visible
	 */
	public void setVisible(boolean visible){
		this.visible = visible;
	}
	
	public boolean update(){
		if(screen == null) Log2.log("ERROR: " + this + " is unassociated with an RSLUIScreenWindow!");
		return true;
	}
	
	public void onStart(){
		
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}
	
	public void setWidth(int width){
		bounds.right = bounds.left + width;
		updateContentRect();
		setAutoWidth(false);
	}
	
	public void setHeight(int height){
		bounds.bottom = bounds.top + height;
		updateContentRect();
		setAutoHeight(false);
	}
	
	/**
	 * Grows from the left edge, so only the right edges move. For example, left 10, stroke 2,
	 * padding 3 and contentWidth 50 give content from 15 to 65 and bounds.right 70.
	 */
	public void setContentWidth(int contentWidth){
		if(isAutoWidth()){
			contentRect.left = bounds.left + ((border != null && border.isLeftVisible()) ? border.getStrokeWidth() : 0) + padding;
			contentRect.right = contentRect.left + contentWidth;
			bounds.right = contentRect.right + ((border != null && border.isRightVisible() ) ? border.getStrokeWidth() : 0) + padding;
		}
	}
	
	public void setContentHeight(int contentHeight){
		if(isAutoHeight()){
			contentRect.top = bounds.top + ((border != null && border.isTopVisible() ) ? border.getStrokeWidth() : 0) + padding;
			contentRect.bottom = contentRect.top + contentHeight;
			bounds.bottom = contentRect.bottom + ((border != null && border.isBottomVisible()) ? border.getStrokeWidth() : 0) + padding;
		}
	}

}
