package com.raltavel.fastFoodMayhemLite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.RSL.RSLPen;
import com.raltavel.RSL.RSLUtilities;

public class PowerUp {
	protected static final int KETCHUP = 0;
	protected static final int MUSTARD = 1;
	protected static final int MAYO = 2;
	protected static final int COFFEE = 3;
	private static final int ACTIVE = 1;
	private static final int INACTIVE = 0;
	private static final int ANIMATION_RATE = 1;
	
	protected int type, state, tickCounter, animationFrame;
	private int xPos, yPos;		

	
	protected PowerUp(int inXPos, int inType) {
		xPos = inXPos;
		yPos = 223;
		type = inType;
		state = INACTIVE;
		tickCounter = 0;
		animationFrame = 0;
	}
	
	protected void activate() {
		state = ACTIVE;
		tickCounter = 0;
		animationFrame = 0;
	}
	
	protected int getXIndex() {
		return xPos/29;		
	}
	
	protected int getYIndex() {
		return (yPos + 29)/21;		
	}
	
	protected boolean update() {
		
		switch (state) {
		case INACTIVE:
			tickCounter++;
			if (tickCounter > 300) {
				return false;
			}
			break;
		case ACTIVE:
			yPos -= 8;
			
			tickCounter++;
			if (tickCounter >= ANIMATION_RATE) {
				tickCounter = 0;
				animationFrame++;
				if (animationFrame > 4) {
					animationFrame = 0;
				}
			}				
			
			if (yPos + 29 < 0) {
				return false;
			} else if (getYIndex() < 11 && GameEngine.layout[getXIndex()][getYIndex()] != null) {
				switch (type) {
				case KETCHUP:
					Utilities.removeBlocksColumn(getXIndex(), getYIndex());					
					break;
				case MUSTARD:
					Utilities.removeBlocksRow(getXIndex(), getYIndex());					
					break;
				case MAYO:
					Utilities.removeBlocksAdjacent(getXIndex(), getYIndex());
					break;
				}
				return false;
			}
			break;
		}

		return true;
	}
	
	protected void draw(Canvas inCanvas, Paint inPaint) {
		
		switch (state) {
		case INACTIVE:
			if (tickCounter < 250) {
				RSLPen.drawBitmap(inCanvas, inPaint, xPos, yPos, Globals.power_up, ScreenConst.POWER_UP_CLIP_ARRAY[type][animationFrame]);
			} else {
				inPaint.setAlpha(RSLUtilities.convertRangesWithMidpoint((int)(System.currentTimeMillis() % 500), 0, 500, 155, 255));
				RSLPen.drawBitmap(inCanvas, inPaint, xPos, yPos, Globals.power_up, ScreenConst.POWER_UP_CLIP_ARRAY[type][animationFrame]);
				inPaint.setAlpha(255);
			} 
			break;
		case ACTIVE:
			RSLPen.drawBitmap(inCanvas, inPaint, xPos, yPos, Globals.power_up, ScreenConst.POWER_UP_CLIP_ARRAY[type][animationFrame]);
			break;
		default:
			break;
		}
		
		
	}
}
