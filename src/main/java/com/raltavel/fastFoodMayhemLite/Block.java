/*
 * Represents one food or fruit piece on a grid of 29 by 21 pixel cells, driven by a small state
 * machine. The setStateTo methods pick a state, and each update() call advances it: offset states
 * ease their draw offset toward zero and then settle, and falling and dying states fly under
 * gravity until update() returns false. init() adds the block to GameEngine.blocksOnScreen and
 * setStateToFalling removes it, also storing the scoring point. draw() paints the sprite at
 * position plus offset, with an optional centred splat.
 */
package com.raltavel.fastFoodMayhemLite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.RSL.RSLPen;
import com.raltavel.RSL.RSLUtilities;

class Block
{
	/**
	 * STATIONARY is also read by DropMeter to decide whether the grid has settled.
	 */
	protected final static int STATIONARY = 0;
	private   final static int CATCHING = 1;
	private   final static int CAUGHT = 2;
	private   final static int RELEASING = 3;
	private   final static int ASCENDING = 4;
	protected  final static int DESCENDING = 5;
	private   final static int SWAPPING = 6;
	private   final static int FALLING = 7;
	private   final static int DYING = 8;
	
	/**
	 * Pixel coordinates; grid indices are derived from them, so they stay cell multiples while the
	 * block sits in the grid.
	 */
	private int xPos;
	private int yPos;
	/**
	 * Copies scaled by 1000, used only while falling or dying so that sub-pixel speeds add up,
	 * e.g. xSpeedLarge 1500 moves 1.5 px per update.
	 */
	private int xPosLarge;
	private int yPosLarge;
	private int xSpeedLarge;
	private int ySpeedLarge;
	
	/**
	 * Drawn on top of xPos/yPos, so a block can animate into its cell without changing its grid
	 * index.
	 */
	protected int xOffset;
	protected int yOffset;
	
	protected boolean isFood;
	protected int     type;
	
	protected int state;
	/**
	 * -1 means no splat overlay; any other value indexes SPLAT_CLIP_ARRAY.
	 */
	protected int splatType;
	
	protected Block()
	{
		
	}
	
	protected void init( int inXIndex, int inYIndex )
	{
		setPositionToIndex( inXIndex, inYIndex );
		
		xOffset = 0;
		yOffset = 0;
		
		// A zero draw makes fruit with a fruit sprite index; anything else makes food of a colour
		// type, so a larger fruitRate widens the range the zero must come from.
		if ( RSLUtilities.getRand( 0, GameEngine.fruitRate ) == 0 )
		{
			isFood = false;
			type = RSLUtilities.getRand( 0, ScreenConst.FRUIT_CLIP_ARRAY.length - 1 );
		}
		else
		{
			isFood = true;
			type = RSLUtilities.getRand( 0, GameEngine.colors );
		}
		
		splatType = -1;
		
		setStateToStationary();
		// Balanced by the decrement in setStateToFalling.
		GameEngine.blocksOnScreen++;
	}
	
	//blocks are 29 x 21 pixels
	protected void setPositionToIndex( int inXIndex, int inYIndex )
	{
		// E.g. index (3,2) gives pixel (87,42).
		xPos = inXIndex * 29;
		yPos = inYIndex * 21;
	}
	
	protected int getXIndex()
	{
		return xPos / 29;
	}
	
	protected int getYIndex()
	{
		return yPos / 21;
	}
	
	protected int getXPos()
	{
		return xPos;
	}
	
	protected int getYPos()
	{
		return yPos;
	}
	
	protected void setStateToStationary()
	{
		state = STATIONARY;
	}
	
	protected void setStateToCatching()
	{
		state = CATCHING;
	}
	
	protected void setStateToCaught()
	{
		state = CAUGHT;
	}
	
	protected void setStateToReleasing()
	{
		state = RELEASING;
		
		// Releasing drops the horizontal offset at once, so only the vertical offset eases back.
		xOffset = 0;
	}
	
	protected void setStateToAscending()
	{
		state = ASCENDING;
	}
	
	protected void setStateToDescending()
	{
		state = DESCENDING;
	}
	
	protected void setStateToSwapping()
	{
		state = SWAPPING;
	}
	
	protected void setStateToFalling()
	{
		state = FALLING;
		
		// Seeds the fixed-point position from the current pixel position so the flight starts
		// where the block is.
		xPosLarge = xPos * 1000;
		yPosLarge = yPos * 1000;
		
		xSpeedLarge = RSLUtilities.getRand( -1500, 1500 );
		// A negative y speed launches the block upward before gravity in update() pulls it down.
		ySpeedLarge = RSLUtilities.getRand( -5000, -2000 );
		
		//the point you have to score off of
		GameEngine.lastHitX = xPos;
		GameEngine.lastHitY = yPos;
		GameEngine.blocksOnScreen--;
	}
	
	protected void setStateToDying()
	{
		state = DYING;
		
		xPosLarge = xPos * 1000;
		yPosLarge = yPos * 1000;
		
		xSpeedLarge = RSLUtilities.getRand( -1500, 1500 );
		// Dying allows a kick up to three times the strongest falling one and does not change
		// blocksOnScreen.
		ySpeedLarge = RSLUtilities.getRand( -15000, -2000 );
	}
	
	/*
	 * update()
	 * 
	 * return false if it's off the screen to remove the block from the vector
	 */
	protected boolean update()
	{
		boolean alive = true;
		
		switch ( state )
		{
			case Block.STATIONARY :
				break;
			
			case Block.CATCHING :
				if ( xOffset != 0 )
				{
					// Halving, e.g. 12 -> 6 -> 3 -> 1 -> 0; Java truncates toward zero, so
					// negative offsets also reach 0.
					xOffset /= 2;
				}
				
				yOffset /= 2;
				
				if ( yOffset == 0 )
				{
					setStateToCaught();
				}
				
				break;
			
			case Block.CAUGHT :
				if ( xOffset != 0 )
				{
					xOffset /= 3;
				}
				
				break;
			
			case Block.RELEASING :
				yOffset /= 2;
				
				if ( yOffset == 0 )
				{
					// removeConnectedBlocks may switch this block to FALLING or ASCENDING, so it
					// only reverts to stationary if that did not happen.
					Utilities.removeConnectedBlocks( getXIndex(), getYIndex(), type );
					
					if ( ( state != Block.FALLING ) && ( state != Block.ASCENDING ) )
					{
						setStateToStationary();
					}
				}
				
				break;
			
			case Block.ASCENDING :
				// Slower 5/6 decay, e.g. -21 -> -17 -> -14, truncating toward zero.
				yOffset = yOffset * 5 / 6;
				
				if ( yOffset == 0 )
				{
					Utilities.removeConnectedBlocks( getXIndex(), getYIndex(), type );
					
					if ( state != Block.FALLING )
					{
						setStateToStationary();
					}
				}
				
				break;
			
			case Block.DESCENDING :
				// Steps one pixel per update until exactly 0, so the offset must start below 0.
				yOffset++;
				
				if ( yOffset == 0 )
				{
					setStateToStationary();
				}
				
				break;
			
			case Block.SWAPPING :
				if ( xOffset != 0 )
				{
					// 3/4 decay, e.g. 29 -> 21 -> 15 -> 11 -> 8 -> 6 -> 4 -> 3 -> 2 -> 1 -> 0.
					xOffset = xOffset * 3 / 4;
				}
				
				if ( yOffset != 0 )
				{
					yOffset = yOffset * 3 / 4;
				}
				
				if ( ( xOffset == 0 ) && ( yOffset == 0 ) && ( state != Block.FALLING ) && ( state != Block.ASCENDING ) )
				{
					setStateToStationary();
				}
				
				break;
			
			case Block.FALLING :
			case Block.DYING :
				// Gravity of 0.75 px per update each update; a -5000 launch stops rising after
				// about 7 updates.
				ySpeedLarge += 750;
				xPosLarge += xSpeedLarge;
				yPosLarge += ySpeedLarge;
				
				xPos = xPosLarge / 1000;
				yPos = yPosLarge / 1000;
				
				// Once past the bottom, update() returns false so the caller drops the block.
				alive = !testForOffScreenCollision();
				break;
		}
		
		//return false means that this block will be deleted
		return alive;
	}
	
	private boolean testForOffScreenCollision()
	{
		boolean isColliding = false;
		
		//test the bottom of the screen
		if ( yPos > ScreenConst.GAME_SCREEN_BOUNDS.bottom )
		{
			isColliding = true;
		}
		
		return isColliding;
	}
	
	protected void draw(Canvas inCanvas, Paint inPaint)
	{
		if ( isFood )
		{
			RSLPen.drawBitmap( inCanvas, inPaint, xPos + xOffset, yPos + yOffset, Globals.food, ScreenConst.FOOD_CLIP_ARRAY[type] );
		}
		else
		{
			RSLPen.drawBitmap( inCanvas, inPaint, xPos + xOffset, yPos + yOffset, Globals.fruit, ScreenConst.FRUIT_CLIP_ARRAY[type] );
		}
		
		if ( splatType != -1 )
		{
			// Centres the splat in the 29x21 cell, e.g. a 19 px wide splat is inset (29 - 19) / 2
			// = 5 px.
			RSLPen.drawBitmap(
			    inCanvas,
			    inPaint,
			    xPos + xOffset + ( 29 - ScreenConst.SPLAT_CLIP_ARRAY[splatType].width() ) / 2,
			    yPos + yOffset + ( 21 - ScreenConst.SPLAT_CLIP_ARRAY[splatType].height() ) / 2,
			    Globals.splat,
			    ScreenConst.SPLAT_CLIP_ARRAY[splatType] );
		}
	}
}
