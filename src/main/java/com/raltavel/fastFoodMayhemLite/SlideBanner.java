package com.raltavel.fastFoodMayhemLite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.RSL.DrawUtils;
import com.raltavel.util.NetRandom;

public class SlideBanner 
{
	//slide banner states
	private static final int IDLE = 0;
	private static final int RISING = 1;
	private static final int FALLING = 2;
	
	//current X location of slide banner
	private int X = 0;
	
	//Y location is bottom of screen
	private int Y = 251;
	/**
	 * The banner rises its full button height above the bottom before falling back.
	 */
	private int startY = Y - ScreenLayout.BUTTON_RECT.height();
	
	//animation row to show up in banner
	private int animRow = -1;

	//curent state of the slide banner
	protected int state = IDLE;
	
	protected SlideBanner()
	{		
	}
	
	/**
	 * Returns true only while the banner is rising or falling, one pixel per call; idle calls
	 * return false.
	 */
	protected boolean update()
	{
		boolean isUpdated = true;
		switch(state)
		{
		case IDLE:
			isUpdated = false;//slide banner is inactive
			//make sure we can't run two on top of each other
			if(Game.popup == null)
			{
				if(Game.overlay == null)
				{
					if(NetRandom.nextInt(0, Game.spawnRate) == 0)
					{
						X = NetRandom.nextInt(0, 11) * 29;
						animRow = NetRandom.nextInt(0, ScreenLayout.ANIMATION_SETS.length - 1);
						
						//enter into the rising state
						state = RISING;
					}
				}
				else
				{	
					//take the row and column from the overlay
					animRow = Game.overlay.pollCondimentChoice();
					
					// -1 means the overlay has no pending choice, so the banner stays idle.
					if( animRow != -1)
					{
						X = Game.overlay.getCondimentLevel() * 29;
						state = RISING;
					}
				}
			}
			break;
			
		case RISING:
			Y--;
			if(Y <= startY)
			{
				// The item is handed off here; a non-null popup keeps a new banner from starting.
				Game.popup = new FallingItem(X, animRow);
				state = FALLING;
				Sound.playSound(Sound.MMM, 0);
			}
			break;
			
		case FALLING:
			Y++;
			if(Y >= 251)
				state = IDLE;
			break;
			
		default:
			isUpdated = false;
			break;
		}
		return isUpdated;
	}

	/**
	 * The item is drawn on the banner only while rising; after that the FallingItem shows it.
	 */
	protected void draw(Canvas canvas, Paint paint)
	{
		//draw the banner, centered on the column
		DrawUtils.drawBitmapClipped(canvas, paint, X - (ScreenLayout.BUTTON_RECT.width() - 29) / 2, Y, GameAssets.waiterBitmap, ScreenLayout.BUTTON_RECT);
		
		
		//if item row is on, draw now
		if(state == RISING)
			DrawUtils.drawBitmapClipped(canvas, paint, X + 0, Y + ScreenLayout.BUTTON_RECT.height() - 29 + 1, GameAssets.powerUpBitmap, ScreenLayout.ANIMATION_SETS[animRow][0]);
	}
}
