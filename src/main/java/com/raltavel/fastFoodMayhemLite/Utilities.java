package com.raltavel.fastFoodMayhemLite;

import android.graphics.Point;

import com.raltavel.RSL.RSLScreenEffect;
import com.raltavel.RSL.RSLUtilities;

import java.util.Vector;

class Utilities
{
	/**
	 * Shared scratch space for removeConnectedBlocks, sized to the 12x11 board. It is reset at the
	 * start of each search.
	 */
	private static Vector connectedVector = new Vector();
	private static boolean[][] connectedArray = new boolean[12][11];	// false = not connected, true = connected
	private static boolean[][] visitedArray = new boolean[12][11];	// false = not visited, true = visited
	
	/*
	This method shifts every column down by one row and spawns a new row of blocks at the top.
	If the last row is already occupied, the player dies.
	*/
	protected static void moveBlocksDown()
	{	
		// Check if blocks have overflowed. If so, the player dies.
		for( int x = 0; x < 12; x++ )
		{
			// Must run before the shift, because the shift overwrites row 10 and would drop its
			// blocks.
			if( GameEngine.layout[x][10] != null )
			{
				GameEngine.playerDeath();
				return;
			}
		}

		for( int x = 0; x < 12; x++ )
		{
			// Walks y from high to low so each row is copied before it is overwritten. Afterwards
			// row 0 still points at row 1's block until the spawn loop below replaces it.
			for( int y = 10; y > 0 ; y-- )
			{
				GameEngine.layout[x][y] = GameEngine.layout[x][y - 1];
				
				if( GameEngine.layout[x][y] != null )
				{
					GameEngine.layout[x][y].setPositionToIndex( x, y );	// Set position to index its trying to move to
					
					// A block with a positive offset keeps the offset it had, since the +21 and
					// the -21 cancel. Any other block gets 21 subtracted, so it is drawn from the
					// row it just left and eases into its new cell.
					if( GameEngine.layout[x][y].yOffset > 0 )
					{
						GameEngine.layout[x][y].yOffset += 21;	// Add full block height
					}
					GameEngine.layout[x][y].yOffset -= 21;
					
					GameEngine.layout[x][y].setStateToDescending();
				}
			}
		}
		
		int spawnX = 0;
		for( spawnX = 0; spawnX < 12; spawnX++ )
		{
			GameEngine.layout[spawnX][0] = Utilities.spawnBlock( spawnX, 0 );
			GameEngine.layout[spawnX][0].yOffset -= 21;
			GameEngine.layout[spawnX][0].setStateToDescending();
		}
	}
	
	/*
	This method is called to shift blocks from the board to fill in space that is created by removing connected pieces.	
	*/
	protected static void moveSuspendedBlocksUp()
	{
		for( int x = 0; x < 12; x++ )
		{
			for( int y = 10; y >= 0; y-- )
			{
				if( GameEngine.layout[x][y] == null )
				{
					// Rows above y are already compacted, so pulling them down one step closes
					// this gap. Each step adds 21 to the offset, so a block that crosses two gaps
					// ends up with +42.
					for( int i = y + 1; i < 11; i++ )
					{
						GameEngine.layout[x][i-1] = GameEngine.layout[x][i];
						GameEngine.layout[x][i] = null;	
						
						if( GameEngine.layout[x][i-1] != null )
						{							
							GameEngine.layout[x][i-1].setPositionToIndex( GameEngine.layout[x][i-1].getXIndex(), i-1 );	// Set position to index its trying to move to							
							GameEngine.layout[x][i-1].yOffset += 21;
							GameEngine.layout[x][i-1].setStateToAscending();
						}				
					}					
				}
			}
		}
	}
	
	/*
	This method finds all the blocks that are connected to the block @ location inXIndex, inYIndex
	It does this by scanning up,down,left and right. We use a vector to handle the subsequent scans
	also. 
	*/
	protected static void removeConnectedBlocks( int inXIndex, int inYIndex, int inType )
	{
		int connectedCount = 0;

		for( int x = 0; x < 12; x++ )
		{
			for( int y = 0; y < 11; y++ )
			{
				connectedArray[x][y] = false;
				visitedArray[x][y] = false;
			}
		}

		connectedVector.addElement( new Point( inXIndex, inYIndex ) );
		connectedArray[inXIndex][inYIndex] = true;
		visitedArray[inXIndex][inYIndex] = true;

		connectedCount++;

		while( connectedVector.isEmpty() == false )
		{
			Point currentPoint = (Point)connectedVector.elementAt( 0 );
			
			if( true == testForConnected( currentPoint.x + 1, currentPoint.y, inType ) )
			{
				connectedVector.addElement( new Point( currentPoint.x + 1, currentPoint.y ) );
				connectedCount++;
			}

			if( true == testForConnected( currentPoint.x - 1, currentPoint.y, inType ) )
			{
				connectedVector.addElement( new Point( currentPoint.x - 1, currentPoint.y ) );
				connectedCount++;
			}

			if( true == testForConnected( currentPoint.x, currentPoint.y + 1, inType ) )
			{
				connectedVector.addElement( new Point( currentPoint.x, currentPoint.y + 1 ) );
				connectedCount++;
			}

			if( true == testForConnected( currentPoint.x, currentPoint.y - 1, inType ) )
			{
				connectedVector.addElement( new Point( currentPoint.x, currentPoint.y - 1 ) );
				connectedCount++;
			}

			// The vector works as a FIFO queue and is empty again when the loop ends.
			connectedVector.removeElementAt( 0 );
		}		

		// If we have 4 (or more) connected blocks, kill em.
		
		if( connectedCount >= 4 )
		{
			for( int x = 0; x < 12; x++ )
			{
				for( int y = 0; y < 11; y++ )
				{
					if( connectedArray[x][y] == true )
					{
						removeBlock( x, y, -1);
					}	
				}	
			}
			
			FoodMeter.increment();
			// combo is read after increment(). For example, a combo of 2 with 5 counted blocks
			// adds 10.
			GameEngine.adjustScore( FoodMeter.combo * connectedCount );
				
			// Now move the remaining blocks to fill the space left by the killed blocks
			
			moveSuspendedBlocksUp();
			SoundManager.playSound( RSLUtilities.getRand( 0, 3 ), 20);
		}
	}	
	
	/*
	This method tests to see if the block at location inXIndex, inYIndex is connected to the
	starting block.
	*/
	private static boolean testForConnected( int inXIndex, int inYIndex, int inType )
	{
		if( isLocationInBounds( inXIndex, inYIndex ) == true )
		{
			if( visitedArray[inXIndex][inYIndex] == false && GameEngine.layout[inXIndex][inYIndex] != null )
			{
				// A non-food neighbour is marked for removal with the group but is neither counted
				// nor expanded. It is cleared only if the matching group reaches 4.
				if( GameEngine.layout[inXIndex][inYIndex].isFood == false )
				{
					connectedArray[inXIndex][inYIndex] = true;
					visitedArray[inXIndex][inYIndex] = true;
					return false;					
				}
				
				if( GameEngine.layout[inXIndex][inYIndex].type == inType )
				{
					connectedArray[inXIndex][inYIndex] = true;
					visitedArray[inXIndex][inYIndex] = true;
					
					return true;
				}
			}
			
			// Empty and mismatched cells are also marked visited, so no cell is tested twice in
			// one search.
			visitedArray[inXIndex][inYIndex] = true;
		}
		
		return false;
	}
	
	/*
	This method removes all blocks in the same column
	*/
	protected static void removeBlocksColumn( int inXIndex, int inYIndex )
	{	
		int x = inXIndex;
		int connectedCount = 0;
		
		for( int y = 0; y < 11; y++ )
		{
			if( isLocationInBounds(x,y) && ( GameEngine.layout[x][y] != null ) )
			{
				removeBlock( x, y, 0 );
				connectedCount++;
			}
		}

		if( connectedCount > 0)
		{
			moveSuspendedBlocksUp();
			GameEngine.adjustScore( connectedCount * 5 );
			SoundManager.playSound( 11, 20 );
		}
	}
	
	/*
	This method removes all blocks in the same row that are connected without a gap
	*/
	protected static void removeBlocksRow( int inXIndex, int inYIndex )
	{
		int connectedCount = 0;
		int y = inYIndex;
		boolean gapTest = false;
			
		// The left scan includes the start column and stops at the first empty cell. The right
		// scan runs whatever the start cell holds.
		for( int x = inXIndex; x >= 0 && !gapTest; x-- )	// Check to the left
		{
			if( isLocationInBounds(x,y) && ( GameEngine.layout[x][y] != null ) )
			{
				removeBlock( x, y, 1);
				connectedCount++;
			}
			else
			{
				gapTest = true;
			}				
		}
		
		gapTest = false;
			
		for( int x = inXIndex + 1; x < 12 && !gapTest; x++ )	// Check to the right
		{
			if( isLocationInBounds(x,y) && ( GameEngine.layout[x][y] != null ) )
			{
				removeBlock( x, y, 1);
				connectedCount++;
			}
			else
			{
				gapTest = true;
			}
		}

		if( connectedCount > 0)
		{
			moveSuspendedBlocksUp();
			GameEngine.adjustScore( connectedCount * 5 );
			SoundManager.playSound( 11, 20 );
		}
	}	
	
	/*
	This method removes all blocks that are adjacent to location inXIndex, inYIndex
	*/
	protected static void removeBlocksAdjacent( int inXIndex, int inYIndex )
	{
		int connectedCount = 0;
		
		// Covers the 3x3 square around the centre, clipped to the board, and includes the centre
		// itself.
		for( int x = inXIndex - 1; x <= inXIndex + 1; x++ )
		{
			for( int y = inYIndex - 1; y <= inYIndex + 1; y++ )
			{
				if( isLocationInBounds(x,y) && ( GameEngine.layout[x][y] != null ) )
				{
					removeBlock( x, y, 2);
					connectedCount++;
				}
			}
		}

		if( connectedCount > 0)
		{
			moveSuspendedBlocksUp();
			GameEngine.adjustScore( connectedCount * 5 );
			SoundManager.playSound( 11, 20 );
		}
	}
	
	/*
	Swap blocks located at x1,y1 and x2,y2
	*/
	protected static void swapBlocks( int x1, int y1, int x2, int y2 )
	{
		// Swaps only when both cells hold blocks. The indices are not bounds-checked here.
		if( ( GameEngine.layout[x1][y1] == null ) || ( GameEngine.layout[x2][y2] == null ) )
		{
			return;
		}
		
		Block tempBlock = GameEngine.layout[x1][y1];
		Block tempBlock2 = GameEngine.layout[x2][y2];		

		// Set the new x,y position ( sorta teleportation )
		
		GameEngine.layout[x2][y2] = tempBlock;
		
		if( tempBlock != null )
		{
			GameEngine.layout[x2][y2].setPositionToIndex( x2, y2 );
			// The block now sits at its new index, but the offset moves it back one cell width
			// (29) or height (21) per step. For example, x1=3 to x2=4 gives xOffset -= 29, so it
			// animates from the old spot.
			GameEngine.layout[x2][y2].xOffset -= ( x2 - x1 ) * 29;
			GameEngine.layout[x2][y2].yOffset -= ( y2 - y1 ) * 21;
			GameEngine.layout[x2][y2].setStateToSwapping();
		}
		
		GameEngine.layout[x1][y1] = tempBlock2;

		if( tempBlock2 != null )
		{
			GameEngine.layout[x1][y1].setPositionToIndex( x1, y1 );
			GameEngine.layout[x1][y1].xOffset += ( x2 - x1 ) * 29;
			GameEngine.layout[x1][y1].yOffset += ( y2 - y1 ) * 21;
			GameEngine.layout[x1][y1].setStateToSwapping();
		}
	}	
	
	/*
	Returns true if location inXIndex, inYIndex is inside the board
	*/
	protected static boolean isLocationInBounds( int inXIndex, int inYIndex )
	{
		return		inXIndex >= 0 && inXIndex < 12 
				&&	inYIndex >= 0 && inYIndex < 11;
	}	
	
	/**
	 * The cell must hold a block. The block moves to the falling vector rather than back to the
	 * pool.
	 */
	protected static void removeBlock( int inXIndex, int inYIndex, int inSplatType )
	{
		GameEngine.layout[inXIndex][inYIndex].setStateToFalling();		// Set it to falling
		GameEngine.layout[inXIndex][inYIndex].splatType = inSplatType;	// Set how the blocks are to splat
			
		// Now add our falling block to our falling block vector	
		
		GameEngine.fallingBlockVector.addElement( GameEngine.layout[inXIndex][inYIndex] );

		GameEngine.layout[inXIndex][inYIndex] = null;								// Remove it from the game layout
	}
	
	/*
	This method spawns a new block object for the layout
	*/
	public static Block spawnBlock( int inXIndex, int inYIndex )
	{
		// Returns null when the pool gives no block.
		Block spawnedBlock = ObjectManager.getBlock();
		
		if( spawnedBlock != null )
		{
			spawnedBlock.init( inXIndex, inYIndex );
		}
		else
		{
			System.err.println( "ERROR: Spawned Block is null! Utilities::SpawnBlock" );
			spawnedBlock = null;
		}
		
		return spawnedBlock;
	}	
	
	/*
	This method removes all block objects from the board
	*/
	public static void removeAllBoardBlocks()
	{	
		for( int x = 0; x < 12; x++ )
		{
			for( int y = 0; y < 11; y++ )
			{
				if( GameEngine.layout[x][y] != null )
				{
					ObjectManager.returnBlock( GameEngine.layout[x][y] );
					GameEngine.layout[x][y] = null;
				}
			}
		}
	}
	
	/*
	This method removes all falling block objects
	*/
	public static void removeAllFallingBlocks()
	{
		Block currentBlock = null;
		
		// Walks from the end so each removal leaves the indices still to be visited unchanged.
		for( int i = GameEngine.fallingBlockVector.size() - 1; i >= 0 ; i-- )
		{
			currentBlock = (Block)GameEngine.fallingBlockVector.elementAt( i );
			ObjectManager.returnBlock( currentBlock );
			GameEngine.fallingBlockVector.removeElement( currentBlock );
		}
	}
	
	/*
	This method validates and uses an active power up
	*/
	public static void usePowerUp()
	{
		// Fires only when the player stands in the power-up's column.
		if( ( GameEngine.currentPowerUp != null) && ( Player.getXIndex() == GameEngine.currentPowerUp.getXIndex() ) )
		{
			GameEngine.currentPowerUp.activate();
			SoundManager.playSound( RSLUtilities.getRand( 4, 6 ), 0 );
		}
	}
	
	/*
	This method adds a new level message.
	*/
	public static void addLevelMessage( String inText, int inX, int inY)
	{
		RSLScreenEffect se = new RSLScreenEffect( inX, inY, inText, ScreenConst.LEVEL_FONT, -1, 0 );
		se.setData( Globals.levelMessageScreenEffectData );

		GameEngine.screenEffectVector.addElement( se );
		SoundManager.playSound( 7, 0);
	}	
	
	/*
	This method adds a new combo message.
	*/
	public static void addCombo( String inText, int inX, int inY)
	{
		// Unlike level messages, combos are shifted by the board's screen offset and clipped to
		// the game area.
		RSLScreenEffect se = new RSLScreenEffect( GameEngine.SCREEN_X_OFFSET + inX, inY, inText, ScreenConst.COMBO_FONT, -1, 0 );
		se.setBoundingRect(ScreenConst.GAME_SCREEN_BOUNDS);
		se.setData( Globals.comboRSLScreenEffectData );

		GameEngine.screenEffectVector.addElement( se );
		SoundManager.playSound( 13, 0 );
	}
}
