/*
 * A Tracker that holds a progress value between start and max and draws itself as a filled white
 * bar inside an outline of the full width and height. advanceState moves it forward by one each
 * time it is called.
 */
package com.raltavel.RSL;

import com.raltavel.util.Log2;

import javax.microedition.khronos.opengles.GL10;

public class LoadingBar implements Tracker {
	public int start = 0;
	public int max = -1;
	public int progress = 0;
	public int step = 0;
	public int width = 0;
	public int height = 0;

	public LoadingBar(int start, int max, int width, int height) {
		this.setMinValue(start);
		this.setMaxValue(max);
		this.width = width;
		this.height = height;
	}

	@Override
	public int getValue() {
		return progress;
	}

	@Override
	public void setValue(int value) {
		progress = value;
	}

	public void draw(GL10 graphics, int x, int y) {
		GLPrimitives.enableVertexArray(graphics);
		graphics.glColor4f(1, 1, 1, 1);
		int totalWidth = width;
		// The fill width comes from mapping progress from start..max onto 0..width. When start
		// equals max, the mapping is skipped and the bar is drawn at full width.
		totalWidth = start != max ? GraphicsUtils.mapRangeInt(progress, start, max, 0, width) : totalWidth;
		GLPrimitives.fillRect(graphics, x, y, totalWidth, height);
		GLPrimitives.drawRectOutline(graphics, x, y, width, height);
		GLPrimitives.disableVertexArray(graphics);
	}

	public boolean isComplete() {
		return true;
	}

	@Override
	public void setMinValue(int value) {
		this.start = value;
	}

	@Override
	public int getMinValue() {
		return start;
	}

	@Override
	public void setMaxValue(int value) {
		this.max = value;
	}

	@Override
	public int getMaxValue() {
		return this.max;
	}

	/**
	 * The value never passes max. The log only runs when DeviceConfig.isMatched() returns true,
	 * and Thread.yield lets other threads run between steps.
	 */
	@Override
	public void advanceState() {
		this.setValue(Math.min(getMaxValue(), getValue() + 1));
		if (DeviceConfig.isMatched())
			Log2.log(getValue() + " of " + getMaxValue() + " Loading");
		Thread.yield();
	}
}
