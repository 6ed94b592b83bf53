/*
 * Times the periodic push of the grid down one step. update() counts ticks, and once the count
 * passes GameEngine.dropLevel it drops only when every grid block is stationary and the cell above
 * the player's top carried block is empty; otherwise it holds the count and retries next tick.
 * draw() fills the gauge in proportion to currentLevel / dropLevel, so setUp() must run first and
 * dropLevel must be nonzero.
 */
package com.raltavel.fastFoodMayhemLite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.raltavel.RSL.RSLPen;

class DropMeter
{
	private static int   currentLevel;
	/**
	 * Column whose carried stack held back the last drop attempt, or -1 when nothing did.
	 */
	protected static int blocked;
	
	protected static void setUp()
	{
		currentLevel = 0;
		blocked = -1;
	}
	
	protected static void update()
	{
		currentLevel++;
		
		if ( currentLevel > GameEngine.dropLevel )
		{
			//test if all blocks are stationary
			for ( int x = 0; x < 12; x++ )
			{
				for ( int y = 0; y < 11; y++ )
				{
					if ( ( GameEngine.layout[x][y] != null ) && ( GameEngine.layout[x][y].state != Block.STATIONARY ) )
					{
						// Undoing this tick's increment keeps the meter just past full so the
						// check repeats next update.
						currentLevel--;
						return;
					}
				}
			}
			
			/*
			 * Now top of stack up -> if not blocked, move down 
			 */
			blocked = -1;
			
			if ( !Player.carriedBlockVector.isEmpty() )
			{
				// The last carried element is taken as the top of the stack; the index - 1 lookup
				// needs it below row 0.
				Block currentBlock = (Block) Player.carriedBlockVector.elementAt( Player.carriedBlockVector.size() - 1 );
				
				//the space above the top carried block is taken
				if ( GameEngine.layout[currentBlock.getXIndex()][currentBlock.getYIndex() - 1] != null )
				{
					blocked = currentBlock.getXIndex();
					currentLevel--;
					return;
				}
			}
			
			Utilities.moveBlocksDown();
			
			currentLevel = 0;
		}
	}
	
	protected static void draw(Canvas inCanvas, Paint inPaint)
	{
		//body
		inPaint.setColor( Color.rgb( 255, 0, 0 ) );
		RSLPen.fillRoundRect(
		    inCanvas,
		    inPaint,
		    ScreenConst.DROP_METER_BOUNDS.left + 1,
		    ScreenConst.DROP_METER_BOUNDS.bottom - 1 - ( currentLevel * ( ScreenConst.DROP_METER_BOUNDS.height() - 2 ) / GameEngine.dropLevel ),
		    ScreenConst.DROP_METER_BOUNDS.right - 1,
		    ScreenConst.DROP_METER_BOUNDS.bottom - 1,
		    1,
		    1 );
		
		//outline
		inPaint.setColor( Color.rgb( 115, 0, 0 ) );
		RSLPen.drawRoundRect(
		    inCanvas,
		    inPaint,
		    ScreenConst.DROP_METER_BOUNDS.left + 1,
		    ScreenConst.DROP_METER_BOUNDS.bottom - 1 - ( currentLevel * ( ScreenConst.DROP_METER_BOUNDS.height() - 2 ) / GameEngine.dropLevel ),
		    ScreenConst.DROP_METER_BOUNDS.right - 1,
		    ScreenConst.DROP_METER_BOUNDS.bottom - 1,
		    1,
		    1 );
		
		//border
		inPaint.setColor( Color.rgb( 125, 125, 125 ) );
		RSLPen.drawRoundRect( inCanvas, inPaint, ScreenConst.DROP_METER_BOUNDS, 3, 3 );
		
		//gauge
		RSLPen.drawBitmap(
		    inCanvas,
		    inPaint,
		    ScreenConst.DROP_METER_BOUNDS.left + ( ScreenConst.DROP_METER_BOUNDS.width() - ScreenConst.CLOCK_CLIP.width() ) / 2,
		    ScreenConst.DROP_METER_BOUNDS.top - ScreenConst.CLOCK_CLIP.height() / 2,
		    Globals.clock,
		    ScreenConst.CLOCK_CLIP );
	}
}
