/*
 * Counts food scored toward the next level, tracks combos and animates a heart gauge. Each
 * increment() restarts a flash that update() counts down once per frame; another increment while
 * it is still running extends the combo, updates GameEngine.bestCombos and shows a message at
 * GameEngine.lastHitX/Y, which Block sets when a block starts falling. Filling past
 * GameEngine.foodLevel resets the meter, levels the game up and starts the heart explosion. draw()
 * uses flash for the background grey, currentLevel for the fill and beatRate for the heartbeat.
 */
package com.raltavel.fastFoodMayhemLite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.raltavel.RSL.EasyRsrc;
import com.raltavel.RSL.RSLPen;

class FoodMeter
{
	private static int currentLevel;
	/**
	 * Current chain length: 1 after a lone increment, 0 after setUp().
	 */
	protected static int combo;
	
	/**
	 * Draws between heartbeats; shrinks as the meter fills.
	 */
	private static int  beatRate;
	private static int  tickCounter;
	/**
	 * Values below 6 play the explosion; 6 means the heart just beats.
	 */
	private static int  explodeCounter;
	/**
	 * Remaining flash frames; also the window in which another increment counts as a combo.
	 */
	private static int  flash;
	private static int  frameCounter;
	
	/**
	 * Greys from black to near white, indexed by flash, so the background is brightest right after
	 * an increment and fades as flash counts down.
	 */
	private final static int[] flashColorArray =
	{
		Color.rgb( 0  , 0  , 0   ),
		Color.rgb( 15 , 15 , 15  ),
		Color.rgb( 30 , 30 , 30  ),
		Color.rgb( 45 , 45 , 45  ),
		Color.rgb( 60 , 60 , 60  ),
		Color.rgb( 75 , 75 , 75  ),
		Color.rgb( 90 , 90 , 90  ),
		Color.rgb( 105, 105, 105 ),
		Color.rgb( 120, 120, 120 ),
		Color.rgb( 135, 135, 135 ),
		Color.rgb( 150, 150, 150 ),
		Color.rgb( 165, 165, 165 ),
		Color.rgb( 180, 180, 180 ),
		Color.rgb( 195, 195, 195 ),
		Color.rgb( 205, 205, 205 ),
		Color.rgb( 220, 220, 220 ),
		Color.rgb( 235, 235, 235 ),
		Color.rgb( 250, 250, 250 )
	};
	
	protected static void setUp()
	{
		currentLevel = 0;
		flash = 0;
		beatRate = 60;
		tickCounter = 0;
		explodeCounter = 6;
		combo = 0;
	}
	
	protected static void update()
	{
		if ( flash > 0 )
		{
			flash--;
		}
	}
	
	protected static void increment()
	{
		if ( flash > 0 )
		{
			combo++;
			
			if ( combo > GameEngine.bestCombos )
			{
				GameEngine.bestCombos = combo;
			}
			
			Utilities.addCombo( EasyRsrc.getString( R.string.COMBO_MESSAGE_COMBO, "" + combo ), GameEngine.lastHitX, GameEngine.lastHitY );
		}
		else
		{
			combo = 1;
		}
		
		// Restarts the combo window at flashColorArray.length updates.
		flash = flashColorArray.length;
		
		currentLevel++;
		
		// E.g. foodLevel 20, currentLevel 10 gives 62 - 30 = 32 draws per beat; at 20 it is 2.
		beatRate = 62 - ( currentLevel * 60 / GameEngine.foodLevel );
		
		if ( currentLevel > GameEngine.foodLevel )
		{
			//meter full: next level and start the heart explosion
			setUp();
			currentLevel = 0;
			
			GameEngine.levelUp();
			explodeCounter = 0;
		}
	}
	
	protected static void draw(Canvas inCanvas, Paint inPaint)
	{
		// Background grey from the flash countdown.
		inPaint.setColor( flashColorArray[flash] );
		RSLPen.fillRoundRect( inCanvas, inPaint, ScreenConst.FOOD_METER_BOUNDS.left + 1, ScreenConst.FOOD_METER_BOUNDS.top + 1, ScreenConst.FOOD_METER_BOUNDS.right - 1, ScreenConst.FOOD_METER_BOUNDS.bottom - 1, 1, 1 );
		
		
		//body
		inPaint.setColor( Color.rgb( 154, 95, 26 ) );
		RSLPen.fillRoundRect(
		    inCanvas,
		    inPaint,
		    ScreenConst.FOOD_METER_BOUNDS.left + 1,
		    ScreenConst.FOOD_METER_BOUNDS.bottom - 1 - ( currentLevel * ( ScreenConst.FOOD_METER_BOUNDS.height() - 2 ) / GameEngine.foodLevel ),
		    ScreenConst.FOOD_METER_BOUNDS.right - 1,
		    ScreenConst.FOOD_METER_BOUNDS.bottom - 1,
		    1,
		    1 );
		
		//outline
		inPaint.setColor( Color.rgb( 66, 36, 16 ) );
		RSLPen.drawRoundRect(
		    inCanvas,
		    inPaint,
		    ScreenConst.FOOD_METER_BOUNDS.left + 1,
		    ScreenConst.FOOD_METER_BOUNDS.bottom - 1 - ( currentLevel * ( ScreenConst.FOOD_METER_BOUNDS.height() - 2 ) / GameEngine.foodLevel ),
		    ScreenConst.FOOD_METER_BOUNDS.right - 1,
		    ScreenConst.FOOD_METER_BOUNDS.bottom - 1,
		    1,
		    1 );
		
		//border
		inPaint.setColor( Color.rgb( 125, 125, 125 ) );
		RSLPen.drawRoundRect( inCanvas, inPaint, ScreenConst.FOOD_METER_BOUNDS, 3, 3 );
		
		//gauge
		tickCounter++;
		
		if ( explodeCounter < 6 )
		{
			// Explosion counters 0 to 5 map by /2 to clips 0, 1 and 2, each shown for two draws.
			RSLPen.drawBitmap(
			    inCanvas,
			    inPaint,
			    ScreenConst.FOOD_METER_BOUNDS.left + ( ScreenConst.FOOD_METER_BOUNDS.width() - ScreenConst.HEART_PUMP_CLIP_ARRAY[0].width() ) / 2,
			    ScreenConst.FOOD_METER_BOUNDS.top - ScreenConst.HEART_PUMP_CLIP_ARRAY[0].height() / 2,
			    Globals.heart,
			    ScreenConst.HEART_EXPLODE_CLIP_ARRAY[explodeCounter / 2] );
			
			explodeCounter++;
		}
		else
		{
			// The pumped frame shows on one draw in every beatRate draws.
			if ( ( tickCounter % beatRate ) == 0 )
			{
				RSLPen.drawBitmap(
				    inCanvas,
				    inPaint,
				    ScreenConst.FOOD_METER_BOUNDS.left + ( ScreenConst.FOOD_METER_BOUNDS.width() - ScreenConst.HEART_PUMP_CLIP_ARRAY[0].width() ) / 2,
				    ScreenConst.FOOD_METER_BOUNDS.top - ScreenConst.HEART_PUMP_CLIP_ARRAY[0].height() / 2,
				    Globals.heart,
				    ScreenConst.HEART_PUMP_CLIP_ARRAY[1] );
			}
			else
			{
				RSLPen.drawBitmap(
				    inCanvas,
				    inPaint,
				    ScreenConst.FOOD_METER_BOUNDS.left + ( ScreenConst.FOOD_METER_BOUNDS.width() - ScreenConst.HEART_PUMP_CLIP_ARRAY[0].width() ) / 2,
				    ScreenConst.FOOD_METER_BOUNDS.top - ScreenConst.HEART_PUMP_CLIP_ARRAY[0].height() / 2,
				    Globals.heart,
				    ScreenConst.HEART_PUMP_CLIP_ARRAY[0] );
			}
		}
	}
}
