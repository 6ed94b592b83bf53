/*
 * Draws an OpenGL progress bar: a white rectangle filled in proportion to the current value, with
 * an outline at full size. advanceState raises the value one step, capped at the max, and yields
 * the thread; draw reads the fields fresh on each call.
 */
package com.raltavel.RSL;

import javax.microedition.khronos.opengles.GL10;

public class RSLGLProgressBar implements RSLProgressBarInterface{
	public int minValue = 0;
	public int maxValue = -1;
	public int value = 0;
	public int valueOffset = 0;
	public int width;
	public int height;
	
	public RSLGLProgressBar(int minValue, int maxValue, int width, int height){
		setMinValue(minValue);
		setMaxValue(maxValue);
		this.width = width;
		this.height = height;
	}
	
	public void advanceState() {
		// Clamped to maxValue, so extra calls past the end leave the bar full.
		setValue(Math.min(getMaxValue(), getValue() + 1));
		if(RSLDebug.debugging)
			RSLDebug.println(getValue() +  " of " + getMaxValue() + " Loading");
		Thread.yield();
	}
	
	public void draw(GL10 gl, int x, int y){
		RSLGLPrimitive.beginDrawing(gl);
		
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		int fillWidth = width;
		// Equal bounds give an empty range, so the bar is drawn full.
		if(minValue != maxValue)
			fillWidth = RSLUtilities.convertRanges(value, minValue, maxValue, 0, width);
		
		RSLGLPrimitive.fillRect(gl, x, y, fillWidth, height);
		// The outline is drawn after the fill, so it stays visible over it.
		RSLGLPrimitive.drawRect(gl, x, y, width, height);
		RSLGLPrimitive.endDrawing(gl);
	}

	public int getMaxValue() {
		return maxValue;
	}

	public int getMinValue() {
		return minValue;
	}

	public int getValue() {
		return value;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public void setValue(int value) {
		this.value = value;
	}
	
	/**
	 * Always true; the bar has no per-frame state of its own.
	 */
	public boolean update(){
		return true;
	}

}
