package com.raltavel.fastFoodMayhemLite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.RSL.DrawUtils;
import com.raltavel.RSL.GraphicsUtils;

public class FallingItem {

	// Item types
	protected static final int TYPE_ZERO = 0;

	protected static final int TYPE_ONE = 1;
	protected static final int TYPE_TWO = 2;
	protected static final int TYPE_THREE = 3;

	// Item states
	protected static final int STATE_IDLE = 0;
	protected static final int STATE_FALLING = 1;

	private final static int MIN_STEP = 1;

	// Offset in x-y coordinates
	private int xPos;
	private int yPos;

	// Form determining which bitmap gets drawn
	protected int type;

	// Idle or falling
	protected int state;

	// Timer counting either start delay or animation interval
	protected int timer;
	
	// Current animation frame
	protected int frame;

	protected FallingItem(int x, int type)
	{
		xPos = x + 0;
		// Starts at y 223 and moves up 8 px per falling update.
		yPos = 223;
		
		// The item type
		this.type = type;
		
		// Current execution state...
		state = STATE_IDLE;

		// Reset the timer
		timer = 0;

		// Reset the frame
		frame = 0;
	}
	
	protected void startFalling()
	{
		state = STATE_FALLING;
		timer = 0;
		frame = 0;
		
		int curType = this.type;
	}
	
	protected int getColumn()
	{
		return xPos / 29;
	}

	protected int getRow()
	{
		// Row of yPos + 29 in 21 px rows, e.g. yPos 194 gives 223 / 21 = 10.
		return (yPos + 29) / 21;
	}
	
	protected boolean update()
	{
		switch(state)
		{
		case STATE_IDLE:
			// The expiry timer pauses while an overlay is shown. An idle item is removed after 501
			// counted ticks.
			if(Game.overlay == null)
			{
				// Increment the tickcounter
				timer++;
				
				// Expired: remove the item
				if(timer > 500)
					return false;
			}
			break;
		case STATE_FALLING:
			// Move the item up
			yPos = yPos - 8;
			
			// Increment the timer
			timer++;
			
			// If ready for next frame
			if(timer >= 1)
			{
				// Increment animation frame
				timer = 0;
				frame++;
				
				if(frame > 4)
					frame = 0;
			}
			
			// If I'm out of bounds
			if(yPos + 29 < 0)
				return false;
			else
			{
				// If I'm in bounds and collide with a grid item
				if(getRow() < 11 && Game.grid[getColumn()][getRow()] != null)
				{
					switch(type)
					{
					case TYPE_ZERO:
						BoardUtilities.clearColumn(getColumn(), getRow());
						break;
					case TYPE_ONE:
						BoardUtilities.clearLine(getColumn(),getRow());
						break;
					case TYPE_TWO:
						BoardUtilities.clearAround(getColumn(),getRow());
						break;
					}
					return false;
				}
			}
			
			break;
		}
		return true;
	}
	
	protected void draw(Canvas c,Paint p)
	{
		// If the item is not about to expire
		if(timer < 416)
		{
			DrawUtils.drawBitmapClipped(c,p,xPos,yPos,GameAssets.powerUpBitmap,ScreenLayout.ANIMATION_SETS[type][frame]);
		}
		else
		{
			// If the item is about to expire, blink it
			p.setAlpha(GraphicsUtils.mapRangeInt((int)(System.currentTimeMillis() % 500L),0,500,255,155));
			DrawUtils.drawBitmapClipped(c,p,xPos,yPos,GameAssets.powerUpBitmap,ScreenLayout.ANIMATION_SETS[type][frame]);
			p.setAlpha(255);
		}
		
	}

}
