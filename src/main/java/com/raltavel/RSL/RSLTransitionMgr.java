/*
 * Runs a transition between two screen windows, and only the fade-to-black type builds a mask.
 * draw paints the old window until the mask starts fading away, then the new window, with the mask
 * drawn on top. update advances the mask and, when its first phase ends, swaps which window is
 * shown and reverses the mask.
 */
package com.raltavel.RSL;

import android.graphics.Canvas;
import android.graphics.Paint;

public class RSLTransitionMgr {
	public static final int FADE_TO_BLACK  = 0x00;
	public static final int FADE_TO_WINDOW = 0x01;
	public static final int SLIDE_LEFT     = 0x02;
	public static final int SLIDE_RIGHT    = 0x03;
	
	RSLScreenWindow oldWindow;
	RSLScreenWindow newWindow;
	
	int type;
	int timer;
	
	/**
	 * Non-null only during a fade-to-black transition, and update sets it to null once the fade
	 * away ends.
	 */
	protected TransparencyMask fadeToBlack = null;	//transparency masks for transitions
	
	/****************************************************************************
	 ** Constructor                                                            **
	 ****************************************************************************/
	
	protected RSLTransitionMgr( RSLScreenWindow oldWindow,RSLScreenWindow newWindow,int type,int duration ) {
		this.oldWindow = oldWindow;
		this.newWindow = newWindow;
		this.type = type;
		timer = duration;
		
		switch (type) {
		case FADE_TO_BLACK:
			fadeToBlack = TransparencyMask.fadeToBlack(duration);
			break;
		case FADE_TO_WINDOW:
		case SLIDE_LEFT:
		case SLIDE_RIGHT:
		}
	}
	
	public void draw( Canvas c,Paint paint ) {
		if ( null!=fadeToBlack ) {
			if ( fadeToBlack.isFadingAway() ) {
				newWindow.paint(c, paint);
			} else {
				oldWindow.paint(c, paint);
			}
			fadeToBlack.draw(c);
		}
	}

	public boolean update() {
		// Returns true when there is no mask or the mask's update returns true, and false when
		// either phase of the mask ends.
		if ( null!=fadeToBlack && 
			 !fadeToBlack.update() ) {
			if ( fadeToBlack.isFadingAway() ) {
				fadeToBlack = null;
				return false;
			} else {
				oldWindow.onTransitionOutComplete();
				newWindow.onStartTransitionIn();

				oldWindow.hideInDrawThread();
				newWindow.showInDrawThread();
				fadeToBlack.fadeAway();
				return false;
			}
		}
		return true;
	}
}
