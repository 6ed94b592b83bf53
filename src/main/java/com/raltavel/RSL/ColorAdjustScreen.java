/*
 * Shows three sliders that set red, green and blue offsets, and previews a set of frames with
 * those offsets applied through a color matrix. onInit builds the sliders and stacks them, and
 * onDraw reads their values on every draw. setFrames must supply a non-null array before the first
 * draw, because onDraw reads its length.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.KeyEvent;

import com.raltavel.RSL.ui.ScreenWindow;
import com.raltavel.RSL.ui.SliderView;

public class ColorAdjustScreen extends ScreenWindow{


	SliderView redSlider;
	SliderView greenSlider;
	SliderView blueSlider;
	
	public ColorAdjustScreen(int bgColor, int bgResId, Scene returnWindow) {
		super(bgColor, bgResId, returnWindow);
	}
	
	@Override
	public void onInit() {
		// Each slider runs from -255 to 255, enough to push any channel from 0 to full or from
		// full to 0.
		redSlider = new SliderView(-255,255,"RED","^0");
		redSlider.setWidth(300);
		redSlider.setHeight(40);
		redSlider.attachTo(null, 5, 10, 30);
		redSlider.setValue(0);
		addUIObject(redSlider);
		
		greenSlider = new SliderView(-255,255,"GREEN","^0");
		greenSlider.setWidth(redSlider.getWidth());
		greenSlider.setHeight(redSlider.getHeight());
		// Placed relative to the red slider's bounds; blue is then placed relative to green, so
		// the sliders must be created in this order.
		greenSlider.attachTo(redSlider.getBounds(), 521, 0, 30);
		greenSlider.setValue(0);
		addUIObject(greenSlider);	
		
		blueSlider = new SliderView(-255,255,"BLUE","^0");
		blueSlider.setWidth(redSlider.getWidth());
		blueSlider.setHeight(redSlider.getHeight());
		blueSlider.attachTo(greenSlider.getBounds(), 521, 0, 30);
		blueSlider.setValue(0);
		addUIObject(blueSlider);			
	
		
	}

	@Override
	public void onDraw(Canvas canvas, Paint paint) {
		super.onDraw(canvas, paint);
		
		
		// Each slider value is added to its channel. With red at 50, a red value of 100 becomes
		// 150, and results are clamped to 0..255.
		paint.setColorFilter(new ColorMatrixColorFilter(new float[] { 
				1,0,0,0,redSlider.getValue(),
				0,1,0,0,greenSlider.getValue(),
				0,0,1,0,blueSlider.getValue(),
				0,0,0,1,0}));
		// Draws the last frame once for every other frame, stacked by its height, 10 pixels below
		// the blue slider.
		for(int i = 0; i < frames.length-1; i++){
			canvas.drawBitmap(frames[frames.length-1], 20, 10 + blueSlider.getBounds().bottom + (frames[frames.length-1].getHeight() * i), paint);
		}
		
		// Clearing the filter keeps later drawing with this paint unaffected.
		paint.setColorFilter(null);
		for(int i = 0; i < frames.length-1; i++){
			canvas.drawBitmap(frames[i], 20, 10 + blueSlider.getBounds().bottom + (frames[i].getHeight() * i), paint);
		}
		
		
	}
	
	public Bitmap[] frames = null;
	
	public void setFrames(Bitmap[] f){
		frames = f;
	}

	

	

	@Override
	public void onLeave() {
	}


	@Override
	public boolean handleKey(int key, KeyEvent event) {
		if (DeviceConfig.isMatched()) {
		}
		
		return super.handleKey(key, event);
	}

	@Override
	public void onActivated() {
	}

	@Override
	public boolean dispatchKey(int key, KeyEvent event) {
		boolean b = false;
		// Every key, back included, goes to the superclass and its result is returned.
		switch (key) {
		
		case KeyEvent.KEYCODE_BACK: 
		{
			b = super.dispatchKey(key, event);
			break;
		}
		default:
		{
			b = super.dispatchKey(key, event);
			break;
		}
		
		}
		return b;
	}
	
}
