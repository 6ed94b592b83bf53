package com.raltavel.RSL;

import android.graphics.Rect;
import android.view.MotionEvent;

public class RSLTouchRect {
	public static interface OnClickListener {
		public void onClick(RSLTouchRect target);
	}
	public static interface OnDownListener {
		public void onDown(RSLTouchRect target);
	}
	public static interface OnTouchEventListener {
		public void onTouchEvent(RSLTouchRect target,TouchAction action,RSLMotionEvent e);
	}
	
	private OnClickListener clickListener;
	private OnDownListener downListener;
	private OnTouchEventListener touchListener;
	
	public enum TouchAction { DOWN,UP,CANCEL }
	
	private Rect touchRect;							// rect for touching actions
	private Rect parentRect;						// parent rect for offsetting the touch rect
	
	private boolean isTouched = false;
	
	// Initialize with the touch rect virtual co-ordinates (same as the final screen as drawn)
	// Parent rect is set to the main app's screen
	public RSLTouchRect( Rect rect ) {
		touchRect = new Rect(rect);
		parentRect = new Rect( 0,0,RSLMainApp.SCREEN_WIDTH,RSLMainApp.SCREEN_HEIGHT );
	}
	
	// Initialize with the touch rect virtual co-ordinates (same as the final screen as drawn)
	public RSLTouchRect( Rect rect, Rect parentRect ) {
		touchRect = new Rect(rect);
		this.parentRect = new Rect(parentRect);
	}
	
	// Initialize touch rect using x,y,w,h
	// Parent rect is set to the main app's screen
	public RSLTouchRect( int x,int y,int w,int h ) {
		touchRect = RSLUtilities.newXYWH( x,y,w,h );
		parentRect = new Rect( 0,0,RSLMainApp.SCREEN_WIDTH,RSLMainApp.SCREEN_HEIGHT );
	}

	public void offsetParentTo( int x,int y ) {
		parentRect.offsetTo( x,y );
	}
	
	public void onCancel(RSLMotionEvent e) {
		if (null!=touchListener) {
			touchListener.onTouchEvent(this, TouchAction.CANCEL, e);
		}
	}

	public void onClick(RSLMotionEvent e) {
		if ( null!=clickListener ) {
			clickListener.onClick(this);
		}
		if (null!=touchListener) {
			touchListener.onTouchEvent(this, TouchAction.UP, e);
		}
	}

	public void onDown(RSLMotionEvent e) {
		if ( null!=downListener ) {
			downListener.onDown(this);
		}
		if (null!=touchListener) {
			touchListener.onTouchEvent(this, TouchAction.DOWN, e);
		}
	}
	
	public boolean onTouchEvent(RSLMotionEvent e) {
		int touchX = Math.round(e.getX()-parentRect.left);
		int touchY = Math.round(e.getY()-parentRect.top);
		
		int action = e.getAction();
		if ( touchRect.contains(touchX,touchY) ) {
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				isTouched = true;
				onDown(e);
				break;
			case MotionEvent.ACTION_MOVE:
				if (isTouched) {
					onDown(e);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (isTouched) {
					isTouched = false;
					onClick(e);
				}
				break;
			}
		} else {
			if (isTouched) {
				isTouched = false;
				onCancel(e);
			}
		}
		return false;
	}

	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	public void setOnDownListener(OnDownListener listener) {
		downListener = listener;
	}
	
	public void setOnTouchEventListener(OnTouchEventListener listener) {
		touchListener = listener;
	}
}
