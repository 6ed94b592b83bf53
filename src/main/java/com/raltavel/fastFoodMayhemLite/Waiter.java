/*
 * Sends a waiter up the screen to deliver a power-up, then back down. While hidden, update()
 * randomly starts a run, but only when GameEngine.currentPowerUp is null. It then picks a column
 * and power-up type, rises one pixel per call, creates the power-up at the top, and sinks back to
 * hide. draw() renders the waiter, plus the carried power-up while it rises.
 */
package com.raltavel.fastFoodMayhemLite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.RSL.RSLPen;
import com.raltavel.RSL.RSLUtilities;

public class Waiter
{	
	// Waiter states
	
	private static final int HIDDEN			= 0;
	private static final int APPEARING		= 1;
	private static final int DISAPPEARING	= 2;
    
	// Instance variables
	
	private int xPos = 0;
	private int yPos = 251;
	private int holdingType = -1;
	/**
	 * The waiter rises by exactly its clip height above the resting position.
	 */
	private int endYPos = yPos - ScreenConst.WAITER_CLIP.height();
	
	protected int state = HIDDEN;
		
	/*
 	*Constructor
 	*/    		
	
	protected Waiter()
	{
		
	}	
	
	/*
	Update the waiters state
	*/	
	protected boolean update()
	{		
		/*
		Check to see if the waiter is going to bring a new power up
		*/	
		switch( state )
		{	
			case HIDDEN:
				
				if( ( GameEngine.currentPowerUp == null ) && ( RSLUtilities.getRand( 0, GameEngine.powerUpRate ) == 0 ) )
				{
			        // Snaps to 29-pixel columns, e.g. a roll of 3 gives xPos 87.
			        xPos = RSLUtilities.getRand( 0, 11 ) * 29;
			        holdingType = RSLUtilities.getRand( 0, ScreenConst.POWER_UP_CLIP_ARRAY.length - 1 );
					this.state = APPEARING;
				}
			break;
			
			case APPEARING:	
				yPos--;

				if( yPos <= endYPos )
				{
					// A non-null power-up blocks the HIDDEN branch from starting another run until
					// the engine clears it.
					GameEngine.currentPowerUp = new PowerUp( xPos, holdingType );
					state = DISAPPEARING;
					SoundManager.playSound( 9, 0 );
				}

				// True only while the waiter is moving; a hidden waiter returns false.
				return true;
	
			case DISAPPEARING:
				yPos++;

				// 251 matches the initial yPos, so the waiter hides at its starting height.
				if( yPos >= 251 )
				{
					this.state = HIDDEN;
				}				
				
				return true;
			
			default:
			break;
		}	
		
		return false;
	}
	
	/*
	Draw the waiter
	*/	
	protected void draw( Canvas inCanvas, Paint inPaint )
	{			
		// Centres the waiter clip over the 29-pixel column.
		RSLPen.drawBitmap( inCanvas, inPaint, xPos - ((ScreenConst.WAITER_CLIP.width() - 29) / 2), yPos, Globals.waiter, ScreenConst.WAITER_CLIP );
        
        if( this.state == APPEARING )
        {
            // Places the carried power-up one pixel below the point 29 pixels above the waiter's
            // bottom edge.
            RSLPen.drawBitmap( inCanvas, inPaint, xPos, yPos + ScreenConst.WAITER_CLIP.height() - 29 + 1, Globals.power_up, ScreenConst.POWER_UP_CLIP_ARRAY[holdingType][0] );
        }
	}
}
