/*
 * Draws integers as rows of digit labels. Initialization renders the strings "0" to "9" as labels
 * through the parent label maker and stores their IDs in a static table. Each draw splits the
 * number into digits and draws each digit's label from left to right. The width and height helpers
 * measure a digit array the same way, so initialize must run before any draw or measurement.
 */
package com.raltavel.RSL;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import javax.microedition.khronos.opengles.GL10;

public class RSLGLNumberMaker extends RSLGLLabelMaker
{
	/**
	 * Indexed by digit value and holding that digit's label ID; being static, it is shared by
	 * every instance and replaced by each initialize call.
	 */
	public static int[] numLabelIDs;
	
	public RSLGLNumberMaker(boolean allowSmoothing, int widthPot, int heightPot)
	{
		super(allowSmoothing, widthPot, heightPot);
	}
	
	@Override
	public void draw(GL10 gl, float x, float y, int num) 
	{
		draw(gl, x, y, num, 0);
	}
	
	public void draw(GL10 gl, float x, float y, int num, int spacing) 
	{
		int[] numArray = generateNumArray(num);
		draw(gl, x, y, numArray, spacing);
	}
	
	public void draw(GL10 gl, float x, float y, int[] numArray) 
	{
		draw(gl, x, y, numArray, 0);
	}

	public void draw(GL10 gl, float x, float y, int[] numArray, int spacing)
	{
		for(int i = 0; i < numArray.length; i++) {
			// Each digit is drawn at the current x, then x advances by that label's width plus
			// spacing, e.g. {4,2} with spacing 2 puts "2" at x + width("4") + 2.
			super.draw(gl, x, y, numLabelIDs[ numArray[i] ]);
			x += (float)getWidth(numLabelIDs[ numArray[i] ]) + spacing;
		}
	}
	
	public int[] generateNumArray(int num)
	{
		int[] returnVal = null;
		// Zero takes this branch, since the counting loop below would give it a size of 0.
		if(num <= 9) {
			returnVal = new int[1];
			returnVal[0] = num;
		} else {
			// Figure out how many numbers there are
			int size = 0;
			// Counts digits by repeated division, e.g. 305 gives 3.
			for(int tmpVal = num; tmpVal > 0; tmpVal /= 10) {
				size++;
			}
			// Create the array
			returnVal = new int[size];
			// Fills from the rightmost slot, so 305 yields 5, 0, 3 into {3,0,5}; the compound *=
			// casts back to int, dropping the fraction.
			for(int i = size - 1; i >= 0; i--) {
				returnVal[i] = num % 10;
				num *= .1;
			}
		}
		return returnVal;
	}
	
	/**
	 * Get the height of the numbers in the array
	 * @param numArray
	 * @return Height
	 */
	public float getHeight(int[] numArray)
	{
		int tmp = 0;
		for(int i = 0; i < numArray.length; i++) {
			// The result is the tallest digit label's height, rounded.
			tmp = Math.max(tmp, Math.round(getHeight( numLabelIDs[ numArray[i] ])));
		}
		return tmp;
	}
	
	/**
	 * Get the width of the numbers in the array
	 * @param numArray
	 * @return The width
	 */
	public float getWidth(int[] numArray)
	{
		return getWidth(numArray, 0);
	}
	
	/**
	 * Get the width of the numbers in the array
	 * @param numArray
	 * @param spacing
	 * @return The width
	 */
	public float getWidth(int[] numArray, int spacing)
	{
		int tmp = 0;
		for(int i = 0; i < numArray.length; i++) {
			tmp += getWidth(numLabelIDs[ numArray[i] ]) + spacing;
		}
		// Removes the spacing added after the last digit, so the result matches the span draw
		// covers.
		return tmp - spacing;
	}
	
	
	public void initialize(GL10 gl, Paint textPaint)
	{
		initialize(gl, null, textPaint, 0);
	}
	
	public void initialize(GL10 gl, Paint textPaint, int padding)
	{
		initialize(gl, null, textPaint, padding);
	}
	
	public void initialize(GL10 gl, Drawable backAndForegroundDrawable, int newWidth, int newHeight)
	{
		initialize(gl, backAndForegroundDrawable, null, newWidth, newHeight, 0);
	}
	
	public void initialize(GL10 gl, Drawable backAndForegroundDrawable, int newWidth, int newHeight, int padding)
	{
		initialize(gl, backAndForegroundDrawable, null, newWidth, newHeight, padding);
	}
	
	public void initialize(GL10 gl, Drawable backAndForegroundDrawable, Paint textPaint)
	{
		initialize(gl, backAndForegroundDrawable, textPaint, 0, 0, 0);
	}
	
	public void initialize(GL10 gl, Drawable backAndForegroundDrawable, Paint textPaint, int padding)
	{
		initialize(gl, backAndForegroundDrawable, textPaint, 0, 0, padding);
	}
	
	public void initialize(GL10 gl, Drawable backAndForegroundDrawable, Paint textPaint, int newWidth, int newHeight, int padding)
	{
		super.initialize(gl);
		numLabelIDs = new int[10];
		// All ten digit labels are added between beginAdding and endAdding, each from its digit
		// string with textPaint and padding.
		beginAdding(gl);
		for(int i = 0; i < 10; i++) {
			numLabelIDs[i] = add(gl, i + "", textPaint, padding);
		}
		endAdding(gl);
	}

}
