package com.raltavel.fastFoodMayhemLite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.RSL.GraphicsUtils;
import com.raltavel.util.Log2;

import java.util.Vector;

/**
 * All conveyor state is static, so there is one conveyor per process, and reset() must run before
 * update or draw. Columns are 29 px wide, rows are 21 px tall, and the board spans columns 0..11
 * and rows 0..10.
 */
class Conveyor {
	
	// Offsets
	private static int offsetX; // Relative x position of the Conveyor
	private static int baseY; // Y position of the Conveyor
	private static int dragOffset; // Used to drag the conveyor horizontally
	private static int dropOffset; // Vertical drawing offset of the Conveyor
    private static int lastPlaced;
	
	// Limit on held items
	private final static int LAST_HELD_INDEX = 4;

	// A list containing the objects the user is holding
	protected static Vector held = new Vector();
	
	protected static void reset()
	{
		// Starts at column 145 / 29 = 5.
		offsetX = 145;
		baseY = ScreenLayout.SCREEN_RECT.bottom
			- GameAssets.playerSprite.getHeight() - 8;
		dragOffset = 0;
		dropOffset = 0;
		held.removeAllElements();
		lastPlaced = -1;
		
		// Select the first frame set and jump to its last frame
		GameAssets.playerSprite.selectFrame(0);
		// Parked on the last frame so nothing plays until shift() restarts it at frame 0.
		GameAssets.playerSprite.getCurrentFrame().setFrame(GameAssets.playerSprite.getCurrentFrame().frames.length-1);
	}
	
	protected static void shift(int xDelta)
	{
		int curColumn = getColumn();
		
		// Clamps the move to the board: from column 2 a delta of -5 becomes -2, and from column 10
		// a delta of 3 becomes 1.
		if(xDelta < 0 && curColumn + xDelta < 0)
		{
			xDelta = -curColumn;
			Log2.log("Setting xDelta " + xDelta);
		}
		else
		
		if(curColumn + xDelta > 11)
		{
			xDelta = 12 - curColumn - 1;
	    	Log2.log("Setting xDelta1 " + xDelta);
		}
		
		// If the destination column has an item in any row the held stack covers, the whole move
		// is rejected rather than shortened.
		if(xDelta != 0 && isColumnFree(curColumn + xDelta))
		{
		    offsetX = offsetX + xDelta * 29;
		    // A one-column move sets dragOffset to -29, which update() shrinks to -9, -3, -1, then
		    // 0.
		    dragOffset -= xDelta * 29;
		    int size = held.size();
		    for(int s=0; s < size; s++)
		    {
		    	Sprite cur = (Sprite)held.elementAt(s);
		    	cur.setPosition(cur.getCellX() + xDelta, cur.getCellY());
		    	cur.offsetX -= xDelta*29;
		    }
	    	
		    GameAssets.playerSprite.getCurrentFrame().setFrame(0);
		    Sound.playSound(Sound.SHUFFLE, 0);
		    
		}
	}
	
	public static boolean isMoving()
	{
		// Return true if it's not where it needs to be
		return dragOffset != 0;
	}

	protected static boolean isColumnFree(int column)
	{
		// Reject columns outside the board
		if(column < 0 || column >= 12)
				return false;

		// Check the rows the held items would occupy
        int size = held.size();

        // Held item r sits at row 10 - r, so only those rows must be empty. With nothing held,
        // only the range test applies.
        for(int r=0; r < size; r++)
        {
        	if(Game.grid[column][10 - r] != null)
        		return false;
        }
        
		return true;
	}

	protected static int getColumn()
	{
		// Column under the conveyor
		return (offsetX) / 29;
	}

	private static int getRow()
	{
		// Row of the conveyor
		return (baseY) / 21;
	}
	
	public static int getOffsetX() {
		
		return offsetX;
	}
	
	/**
	 * Scans from row 10 downward and picks up the first flipped item plus every following flipped
	 * item with the same frame. It stops at the first item that breaks the run. Once five items
	 * are held, further holds fail but the scan continues.
	 */
	protected static void collapseColumn()
	{
		int column = getColumn();
		
		int prevFrame = -1;
		boolean placed;

		placed = false;
		
		// Iterate over the column from row 10 down to row 0
		for(int r = 10; r >= 0; r--)
        {
			if(Game.grid[column][r] != null)
			{
				// First item found: remember its type if it can be picked up
				if(prevFrame == -1 && Game.grid[column][r].flipped)
				{
					prevFrame = Game.grid[column][r].frame;
					if(holdItem(column,r))
						placed = true;
				}
				else
				// If the previous items were the same type
				if(Game.grid[column][r].frame == prevFrame && Game.grid[column][r].flipped)
				{
					if(holdItem(column,r))
						placed = true;
				}
				else
				{
					if(Game.grid[column][r].flipped == false && !placed)
					{
						Sound.playSound(Sound.EWWW, 50);
					}
					if(placed)
					{
						Sound.playSound(GraphicsUtils.randomIntInRange(Sound.GRUNT_0, Sound.GRUNT_2), 0);
					}
					return;
				}
			}
        }
		
		if(placed)
		{
			Sound.playSound(GraphicsUtils.randomIntInRange(Sound.GRUNT_0, Sound.GRUNT_2), 0);
		}
	}

	
	
	protected static void dropHeld(boolean force)
	{
		// Frame of the first dropped item. Without force, a held item of another frame returns
		// early, skipping the sound and the lastPlaced reset.
		int zones = -1;

		// Gets the number of the trailing item
		int pointer = held.size()-1;
		boolean placed = false;
		
		while(pointer >= 0)
		{
			// Get the last item in the held list (top-most)
			Sprite cur = (Sprite)held.elementAt(pointer);
			
			// Unless forced, don't allow mixing!
			if(zones == -1)
				zones = cur.frame;
			else
				if(!force && zones != cur.frame)
					return;
			
			// Get the physical column
			int cCol = getColumn();
			
			// Look for the highest occupied row, the item goes just past it
			for(int r = 10; r >= -1 ; r--)
			{
				// r reaches -1 only when the column is empty, which places the item at row 0. Each
				// pass therefore places exactly one item.
				if(r >= 0)
					// If this row is empty, keep looking!
					if(Game.grid[cCol][r] == null)
						continue;

				Game.grid[cCol][r + 1] = cur;
				int offsetY = Game.grid[cCol][r + 1].getCellY();
				
				// Save the current position, set the new position, then compute the rendered offset
				Game.grid[cCol][r + 1].setPosition(Game.grid[cCol][r + 1].getCellX(), r + 1);
				// Rows moved times 21 px, e.g. row 8 to row 3 gives 105. A zero result is stored
				// as 1, so a dropped item's offset is never 0.
				offsetY = (offsetY - Game.grid[cCol][r + 1].getCellY()) * 21;
				Game.grid[cCol][r + 1].offsetY = offsetY == 0 ? 1 : offsetY;
				
				// Set the served state
				Game.grid[cCol][r + 1].setStateServed();
				
				// Remove from the held list
				held.removeElementAt(pointer);
				placed = true;
				break;
	        }
			pointer--;
		}
		
		// Reset the last placed column
		lastPlaced = -1;

		// Play sound effect
		if(placed)
			Sound.playSound(GraphicsUtils.randomIntInRange(Sound.GRUNT_0, Sound.GRUNT_2), 0);
		
	}

	/**
	 * Accepts at most five items (sizes 0..4). The n-th held item, counting from 0, goes to row 10
	 * - n.
	 */
	protected static boolean holdItem(int c,int r)
	{
		// If there's room to hold this item
		if(held.size() <= LAST_HELD_INDEX)
		{
			// Add/calculate the offset required to place the item in the spot it will occupy
			int targetGridRow = 11 - held.size() - 1;
			int offsetY = Game.grid[c][r].getCellY() - targetGridRow;
			// An item at row 3 taken as the first held item gets (3 - 10) * 21 = -147. A positive
			// result is not stored.
			offsetY = offsetY * 21;
			
			// Update it's position
			Game.grid[c][r].setPosition(Game.grid[c][r].getCellX(),targetGridRow);
			if(offsetY < 0)
				Game.grid[c][r].offsetY = offsetY;
			
			// Set the in-conveyor state
			Game.grid[c][r].setStateWaiting();
			
			// Place at the next available spot
			held.addElement(Game.grid[c][r]);

			// Remove from the grid
			Game.grid[c][r] = null;
			
			return true;
		}
		return false;
	}


	
	public static boolean isSettled()
	{
		boolean ret = true;
		
		// For each item being held
		for(int i=0; i < held.size(); i++)
		{
			// If the offset is moving (drawn in a different position)
			if(((Sprite)held.get(i)).offsetY != 0)
			{
				ret = false;
				break;
			}
		}
		
		return ret;
	}
	
	protected static boolean update()
	{
	    // Ease the drag offset back to zero
		if(dragOffset != 0)
			dragOffset = dragOffset/3;

		// If there are items being held AND the conveyor is flipped "out", flip "in"
		if(!held.isEmpty() && GameAssets.playerSprite.getIndex() == 0)
		{
			int prevFrame = GameAssets.playerSprite.getCurrentFrame().getFrameIndex();
			// Frame set 1 is shown while holding and set 0 while empty. The frame index carries
			// over so the animation continues.
			GameAssets.playerSprite.selectFrame(1);
			GameAssets.playerSprite.getCurrentFrame().setFrame(prevFrame);
		}
		// If there are NO items being held AND the conveyor is flipped "in", flip "out"
		else
		if(held.isEmpty() && GameAssets.playerSprite.getIndex() == 1)
		{
			int prevFrame = GameAssets.playerSprite.getCurrentFrame().getFrameIndex();
			GameAssets.playerSprite.selectFrame(0);
			GameAssets.playerSprite.getCurrentFrame().setFrame(prevFrame);
		}
			
		GameAssets.playerSprite.isFinished();
		
    	return true;
	}
	
	protected static void draw(Canvas c,Paint p)
	{
		// Fetch the number of held items
        int size = held.size();
		
		// Draw the conveyor
		GameAssets.playerSprite.drawCurrentAt(c,offsetX + dragOffset + (29 - ScreenLayout.SPRITE_RECT_SHIFTED.width()) / 2, baseY + dropOffset,p);
		
		c.save();
		// Held items are drawn 16 px below their own positions. save/restore keeps this shift off
		// later drawing.
		c.translate(0, 16);
		
		// Draw the held stack
		for(int r=0; r < size; r++)
        {
			Sprite cur = (Sprite)held.elementAt(r);
			// Held items advance their animation here, once per draw call.
			cur.update();
			cur.draw(c,p);
        }
		
		c.restore();
	}

}
