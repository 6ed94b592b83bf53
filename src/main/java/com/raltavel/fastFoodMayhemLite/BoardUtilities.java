package com.raltavel.fastFoodMayhemLite;

import android.graphics.Point;

import com.raltavel.RSL.FloatingText;
import com.raltavel.RSL.GraphicsUtils;

import java.util.Vector;

/**
 * Static helpers over Game.grid, indexed [column][row]: 12 columns (x 0..11) and 11 rows (y
 * 0..10). The offset arithmetic treats a cell as 29 pixels wide and 21 high.
 */
class BoardUtilities
{
	private static Vector<Point>	queue	= new Vector<Point>();
	private static boolean			matched[][], visited[][];

	static
	{
		matched = new boolean[12][11];
		visited = new boolean[12][11];
	}

	// Shift the entire board down
	protected static void shiftDown()
	{
		/*
		 * If any block is already in the last row, it would fall off the
		 * screen. The game is over.
		 */
		for (int i = 0; i < 12; i++)
		{
			if (Game.grid[i][10] != null)
			{
				Game.finishRound();
				return;
			}
		}

		for (int i = 0; i < 12; i++)
		{
			// Each column is walked from the last row upward so every cell is copied before it is
			// overwritten. Row 0 still holds the same sprite as row 1 until the spawn loop below
			// replaces it.
			for (int j = 10; j > 0; j--)
			{
				Game.grid[i][j] = Game.grid[i][j - 1];

				if (Game.grid[i][j] != null)
				{
					Game.grid[i][j].setPosition(i, j);
					// Set the new offset
					if (Game.grid[i][j].offsetY > 0)
						Game.grid[i][j].offsetY += 21;
					// A positive offsetY is kept as it is. Any other offset drops by one cell,
					// e.g. 0 becomes -21, so the block is drawn at its previous row and then moves
					// into the new one.
					Game.grid[i][j].offsetY -= 21;
					Game.grid[i][j].setStateEating();
				}
			}
		}

		for (int i = 0; i < 12; i++)
		{
			Game.grid[i][0] = BoardUtilities.spawnBlock(i, 0);
			Game.grid[i][0].offsetY -= 21;
			Game.grid[i][0].setStateEating();
		}
	}

	// Close the gaps left by removed blocks
	protected static void compactColumns()
	{
		for (int i = 0; i < 12; i++)
		{
			// Scanning from row 10 upward keeps every row past j already compact, so one shift per
			// gap is enough. E.g. gaps at rows 3 and 4 are closed by j = 4 and then by j = 3.
			for (int j = 10; j >= 0; j--)
			{
				// Find the first free cell
				if (Game.grid[i][j] == null)
				{
					// Shift all cells down
					for (int k = j + 1; k < 11; k++)
					{
						// Each later cell moves one index lower and row 10 is left empty. offsetY
						// grows by 21 for every gap a block passes, so it starts from where it was
						// drawn.
						Game.grid[i][k - 1] = Game.grid[i][k];
						Game.grid[i][k] = null;

						if (Game.grid[i][k - 1] != null)
						{
							Game.grid[i][k - 1].setPosition(Game.grid[i][k - 1].getCellX(), k - 1);
							Game.grid[i][k - 1].offsetY += 21;
							Game.grid[i][k - 1].setStateLeaving();
						}
					}
				}
			}
		}
	}

	/**
	 * Flood-fills from (x, y) through flipped blocks whose frame equals group, and clears the
	 * region when it holds 4 or more. The start cell is always counted, whatever its frame.
	 */
	protected static void clearConnected(int x, int y, int group)
	{
		// Clear the matched array
		for (int i = 0; i < 12; i++)
		{
			for (int j = 0; j < 11; j++)
			{
				matched[i][j] = false;
				visited[i][j] = false;
			}
		}

		// Start from the given cell
		queue.addElement(new Point(x, y));
		matched[x][y] = true;
		visited[x][y] = true;

		int count = 1;
		// While the queue isn't empty
		while (queue.isEmpty() == false)
		{
			// The head is read, its four neighbours are tested, and only then is it removed. A
			// cell is marked visited when it is queued, so it is queued at most once.
			Point p = queue.elementAt(0);

			// Check all adjacent cells, if the adjacent is not
			// out of bounds or visited and the frame id is the same,
			// then add it to the queue
			if (canJoinGroup(p.x + 1, p.y, group))
			{
				queue.addElement(new Point(p.x + 1, p.y));
				count++;
			}

			if (canJoinGroup(p.x - 1, p.y, group))
			{
				queue.addElement(new Point(p.x - 1, p.y));
				count++;
			}

			if (canJoinGroup(p.x, p.y + 1, group))
			{
				queue.addElement(new Point(p.x, p.y + 1));
				count++;
			}

			if (canJoinGroup(p.x, p.y - 1, group))
			{
				queue.addElement(new Point(p.x, p.y - 1));
				count++;
			}

			queue.removeElementAt(0);
		}

		/*
		 * If the matched array now contains a group of 4 or more, then remove
		 * all matching blocks from the board and add to the score.
		 */
		if (count >= 4)
		{
			// Unflipped neighbours marked by canJoinGroup are removed here too, although they are
			// not in count.
			for (int i = 0; i < 12; i++)
			{
				for (int j = 0; j < 11; j++)
				{
					if (matched[i][j])
						removeBlock(i, j, -1);
				}
			}

			Gauge.tick();
			// The score uses Gauge.combo after tick(); e.g. 5 blocks with combo 2 add 10 points.
			Game.addScore(count * Gauge.combo);

			compactColumns();
			Sound.playSound(GraphicsUtils.randomIntInRange(Sound.BURP_0, Sound.BURP_3), 20);
		}
	}

	// Check to see if the given cell is in bounds and if it
	// can join a group.
	private static boolean canJoinGroup(int x, int y, int group)
	{
		// Returns true only for an unvisited, flipped block with the same frame. An unflipped
		// neighbour is marked matched, so it is cleared with the group, but it is neither counted
		// nor expanded. Anything else is only marked visited.
		if (inBounds(x, y))
		{
			if (visited[x][y] == false && Game.grid[x][y] != null)
			{
				if (Game.grid[x][y].flipped == false)
				{
					matched[x][y] = true;
					visited[x][y] = true;
					return false;
				}
				else if (Game.grid[x][y].frame == group)
				{
					matched[x][y] = true;
					visited[x][y] = true;
					return true;
				}
			}

			visited[x][y] = true;
		}

		return false;
	}

	// Clear a column of blocks
	protected static void clearColumn(int x, int y)
	{
		// Removes every block in column x, whatever y is, for 5 points each. An out-of-range x
		// removes nothing.
		int numRemoved = 0;

		for (int i = 0; i < 11; i++)
			if (inBounds(x, i) && Game.grid[x][i] != null)
			{
				BoardUtilities.removeBlock(x, i, 0);
				numRemoved++;
			}

		if (numRemoved > 0)
		{
			BoardUtilities.compactColumns();
			Game.addScore(numRemoved * 5);

			Sound.playSound(Sound.SPLAT, 20);
		}
	}

	// Clear a row of blocks
	protected static void clearLine(int x, int y)
	{
		int i = 0;
		int numRemoved = 0;
		boolean stop = false;

		// Removes the unbroken run through (x, y): leftward from x, then rightward from x+1, each
		// walk stopping at the first empty cell or the edge. E.g. blocks in columns 2..6 with x =
		// 4 remove 5 blocks for 25 points.
		for (i = x; (i >= 0) && (stop == false); i--)
			if (inBounds(i, y) && Game.grid[i][y] != null)
			{
				BoardUtilities.removeBlock(i, y, 1);
				numRemoved++;
			}
			else
				stop = true;

		stop = false;
		for (i = x + 1; (i < 12) && (stop == false); i++)
			if (inBounds(i, y) && Game.grid[i][y] != null)
			{
				BoardUtilities.removeBlock(i, y, 1);
				numRemoved++;
			}
			else
				stop = true;

		if (numRemoved > 0)
		{
			BoardUtilities.compactColumns();
			Game.addScore(numRemoved * 5);

			Sound.playSound(Sound.SPLAT, 20);
		}
	}

	// Clear the blocks around a central one
	protected static void clearAround(int x, int y)
	{
		int numRemoved = 0;

		// Covers the 3x3 square centred on (x, y), clipped by inBounds: at most 9 blocks, 45
		// points.
		for (int i = x - 1; i <= x + 1; i++)
			for (int j = y - 1; j <= y + 1; j++)
				if (inBounds(i, j) && Game.grid[i][j] != null)
				{
					BoardUtilities.removeBlock(i, j, 2);
					numRemoved++;
				}

		if (numRemoved > 0)
		{
			BoardUtilities.compactColumns();
			Game.addScore(numRemoved * 5);

			Sound.playSound(Sound.SPLAT, 20);
		}
	}

	// Swap a pair of adjacent blocks
	protected static void swapBlocks(int x1, int y1, int x2, int y2)
	{
		if (Game.grid[x1][y1] != null && Game.grid[x2][y2] != null)
		{
			Sprite temp1 = Game.grid[x1][y1];
			Sprite temp2 = Game.grid[x2][y2];

			Game.grid[x2][y2] = temp1;
			if (Game.grid[x2][y2] != null)
			{
				Game.grid[x2][y2].setPosition(x2, y2);
				// Each block's offset points back at its old cell, 29 pixels per column and 21 per
				// row. E.g. x1 = 3, x2 = 4 gives the block now at column 4 offsetX -29 and the
				// other +29.
				Game.grid[x2][y2].offsetX -= 29 * (x2 - x1);
				Game.grid[x2][y2].offsetY -= 21 * (y2 - y1);
				Game.grid[x2][y2].setStateAngry();
			}

			Game.grid[x1][y1] = temp2;
			if (Game.grid[x1][y1] != null)
			{
				Game.grid[x1][y1].setPosition(x1, y1);
				Game.grid[x1][y1].offsetX += 29 * (x2 - x1);
				Game.grid[x1][y1].offsetY += 21 * (y2 - y1);
				Game.grid[x1][y1].setStateAngry();
			}
		}
	}

	// Check to see if a cell is in bounds
	protected static boolean inBounds(int x, int y)
	{
		return (x >= 0 && x < 12 && y >= 0 && y < 11);
	}

	// remove a block from the board
	protected static void removeBlock(int x, int y, int times)
	{
		// Requires a block at (x, y). The block moves to Game.sprites so it keeps drawing while it
		// falls, and recycleRemoved later returns it to the pool. times becomes overlayIndex: -1
		// from clearConnected, 0 column, 1 row, 2 area.
		Game.grid[x][y].startFalling();
		Game.grid[x][y].overlayIndex = times;

		Game.sprites.addElement(Game.grid[x][y]);
		Game.grid[x][y] = null;
	}

	/**
	 * Returns null when BlockPool.acquire gives no block.
	 */
	public static Sprite spawnBlock(int x, int y)
	{
		Sprite block = null;

		block = BlockPool.acquire();
		if (block != null)
			block.reset(x, y);
		else
		{
			System.err.println("ERROR: Spawned Block is null! Utilities::SpawnBlock");
			block = null;
		}

		return block;
	}

	public static void recycleAll()
	{
		for (int i = 0; i < 12; i++)
		{
			for (int j = 0; j < 11; j++)
			{
				if (Game.grid[i][j] != null)
				{
					/*
					 * Free all of the sprites left in the grid
					 */
					BlockPool.release(Game.grid[i][j]);
					Game.grid[i][j] = null;
				}
			}
		}
	}

	public static void recycleRemoved()
	{
		// Walks from the end so that removing an entry does not shift the entries still to visit.
		for (int i = Game.sprites.size() - 1; i >= 0; i--)
		{
			/*
			 * Free all of the sprites left in the sprites list
			 */
			Sprite sprite = (Sprite) Game.sprites.elementAt(i);

			BlockPool.release(sprite);
			Game.sprites.removeElement(sprite);
		}
	}

	public static void advanceMeter()
	{
		// The popup only starts falling while the conveyor is in its column; otherwise nothing
		// happens.
		if (Game.popup != null && Conveyor.getColumn() == Game.popup.getColumn())
		{
			Game.popup.startFalling();
			Sound.playSound(GraphicsUtils.randomIntInRange(Sound.GRUNT_0, Sound.GRUNT_2), 0);
		}
	}

	public static void showText(String text, int x, int y)
	{
		FloatingText fader = new FloatingText(x, y, text, ScreenLayout.FONT_HEADING, -1, 0);

		fader.setFrames(GameAssets.bonusTypesAlt);
		Game.effects.addElement(fader);

		Sound.playSound(Sound.LEVEL_UP, 0);
	}

	public static void showTextOffset(String text, int x, int y)
	{
		// Unlike showText, x here is relative to the board and the text is limited to SCREEN_RECT.
		FloatingText fader = new FloatingText(Game.boardOffsetX + x, y, text, ScreenLayout.FONT_BODY, -1, 0);
		fader.setLimitRect(ScreenLayout.SCREEN_RECT);

		fader.setFrames(GameAssets.bonusTypes);
		Game.effects.addElement(fader);

		Sound.playSound(Sound.COMBO, 0);
	}
}
