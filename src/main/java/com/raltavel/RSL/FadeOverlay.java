/*
 * Draws a full-screen colour rectangle or a bitmap over a canvas, with an alpha that follows a
 * countdown of frames. A caller builds it with a duration, calls advance() once per frame to
 * decrement remaining, and calls draw() each frame to paint at the alpha derived from remaining.
 * isFinished() reports when the count hits zero. reverse() restarts the countdown with the alpha
 * endpoints swapped. Fade-outs spread the alpha change over the whole duration, while fade-ins
 * hold toAlpha until only the last STEPS frames remain.
 */
package com.raltavel.RSL;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.raltavel.util.MathUtil;

public class FadeOverlay{
	/**
	 * Number of final frames over which a fade-in moves its alpha; before that window a fade-in
	 * draws at toAlpha.
	 */
	public static final int STEPS = 8;
	private Bitmap bitmap;
	private Paint paint;
	private int fromAlpha;
	private int toAlpha;
	private boolean fadeIn;
	private boolean reversed;
	private int total;
	/**
	 * Frames left in the countdown, kept within 0..total by advance() and setPercent(); every
	 * alpha and percentage is derived from it.
	 */
	private int remaining;
	private int red;
	private int green;
	private int blue;

	public FadeOverlay(boolean fadeIn, int duration, int r, int g, int b, int from, int to) {
		this.fadeIn = fadeIn;
		remaining = duration;
		total = duration;
		red = r;
		green = g;
		blue = b;
		fromAlpha = from;
		toAlpha = to;
		reversed = false;
		paint = new Paint();
		paint.setARGB(255, r, g, b);
	}
	
	public FadeOverlay(boolean fadeIn, int duration, int r, int g, int b) {
		this(fadeIn,duration,r,g,b,0,255);
	}
	
	public FadeOverlay(boolean fadeIn, int duration, int c) {
		this(fadeIn,duration,Color.red(c),Color.green(c),Color.blue(c),0,255);
	}
	
	/**
	 * Bitmap fades use the fade-out path; the zero colour arguments are unused because draw() only
	 * changes the paint's alpha when a bitmap is set.
	 */
	public FadeOverlay(int duration, Bitmap bitmap,int from, int to){
		this(false,duration,0,0,0,from,to);
		this.bitmap = bitmap;
	}

	public static FadeOverlay fadeRed(int duration, int from, int to){
		return new FadeOverlay(false,duration,123,0,0,from,to);
	}
	
	public static FadeOverlay fadeBitmap(int duration, Bitmap bitmap){
		return new FadeOverlay(duration,bitmap,0,255);
	}
	public static FadeOverlay fadeBitmapRange(int duration, Bitmap bitmap,int from, int to){
		return new FadeOverlay(duration,bitmap,from,to);
	}

	public static FadeOverlay fadeRedDefault(int duration) {
		return fadeRed(duration,0,255);
	}

	public static FadeOverlay fadeBlack(int duration, int from, int to) {
		return new FadeOverlay(false,duration,0,0,0,from,to);
	}
	public static FadeOverlay fadeBlackDefault(int duration) {
		return fadeBlack(duration,0,255);
	}
	
	public static FadeOverlay fadeInWhite(int duration) {
		return new FadeOverlay(true,duration, 0xFFFFFFFF);
	}
	
	public void setPercent(int pct) {
		// Converts a percentage into a frame count, then clamps it so a pct outside 0..100 cannot
		// push remaining past total or below zero.
		remaining = MathUtil.mapRangeInt(pct,0,100,0,total);
		remaining = MathUtil.clampInt(0, remaining, total);
	}
	
	public void draw(Canvas c) {
		// A finished fade-in draws nothing, so it vanishes, while a fade-out keeps drawing at its
		// final alpha after the count reaches zero.
		if (!fadeIn || remaining > 0) {
			int alpha;
			
			if (fadeIn) {
				if (remaining >= STEPS)
					alpha = toAlpha;
				else
					alpha = MathUtil.mapRangeInt(remaining,0,STEPS,fromAlpha,toAlpha);
			}
			else
				alpha = MathUtil.mapRangeInt(remaining,0,total,toAlpha,fromAlpha);
	
			if (bitmap == null) {
				paint.setARGB(alpha, red, green, blue);
				paint.setStyle(Paint.Style.FILL);
				c.drawRect(0,0,RSLMainApp.SCREEN_WIDTH,RSLMainApp.SCREEN_HEIGHT,paint);
			}
			else{
				paint.setAlpha(alpha);
				c.drawBitmap(bitmap, 0, 0, paint);
			}
		}
	}
	
	public boolean isFadeIn() {
		return fadeIn;
	}
	
	public boolean isFadeOut() {
		return !fadeIn;
	}
	
	public boolean advance() {
		if (remaining > 0) {
			--remaining;
			return true;
		}
		return false;
	}
	
	public void reset() {
		// Only fade-outs are forced to their finished state; a fade-in keeps its current count.
		if (!fadeIn)
			remaining = 0;
	}
	
	public boolean isFinished() {
		return (remaining == 0);
	}
	
	public void reverse() {
		// Restarts the full duration and swaps the endpoints, so the same overlay then runs back
		// toward its former starting alpha.
		remaining = total;
		int temp = fromAlpha;
		fromAlpha = toAlpha;
		toAlpha = temp;
		reversed=true;
	}
	
	public boolean isReversed() {
		return reversed;
	}

	public static void init() {
	}
	
	public int getAlphaPercent() {
	    // The alpha is mapped onto an inverted percentage, so alpha 255 reports 0 and alpha 0
	    // reports 100.
	    if (fadeIn)
	    	return MathUtil.mapRangeInt(
    			MathUtil.mapRangeInt(remaining,0,STEPS,toAlpha,fromAlpha),
    			0,255,
    			100,0
	    	);
	    else
	    	return MathUtil.mapRangeInt(
    			MathUtil.mapRangeInt(remaining,0,total,toAlpha,fromAlpha),
    			0,255,
    			100,0
	    	);
	}
	public int getElapsedPercent() {
		// For example, remaining 30 of total 40 gives 100 - 3000/40 = 100 - 75 = 25.
		return 100 - (remaining*100/total);
	}
}
