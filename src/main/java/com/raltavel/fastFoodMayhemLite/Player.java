package com.raltavel.fastFoodMayhemLite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.RSL.RSLDebug;
import com.raltavel.RSL.RSLUtilities;

import java.util.Vector;

class Player {

	protected static Vector carriedBlockVector = new Vector();
	private static int carriedBlockType;
	private static int xPos;
	private static int yPos;
	private static int xOffset;
	private static int yOffset;
	private static final int MAX_CARRIED = 4;
	
	protected static void setUp() {
	
		xPos = 5 * 29;
		yPos = ScreenConst.GAME_SCREEN_BOUNDS.bottom - Globals.masterPlayerSprite.getHeight() - 8;
		xOffset = 0;
		yOffset = 0;
		carriedBlockVector.removeAllElements();
		carriedBlockType = -1;	
		
		Globals.masterPlayerSprite.setCurrentIndex(0);

		Globals.masterPlayerSprite.getCurrentAnimation().setAnimationSequenceIndex(Globals.masterPlayerSprite.getCurrentAnimation().animationSequence.length-1);
	}
	
	protected static void move(int xDelta) {

		int xIndex = xPos / 29;
		
		// Clamp the move so it stays inside the 12 columns
		if (xDelta < 0 && xIndex + xDelta < 0) {
			xDelta = -xIndex;
			RSLDebug.println("Setting xDelta " + xDelta);
		} else if (xIndex + xDelta >= 12) {
			xDelta = ((12)-(xIndex))-1;
			RSLDebug.println("Setting xDelta1 " + xDelta);
		}
		if (xDelta == 0) {
			return;
		}
		
		if (isValidMove(xIndex+xDelta) == false) {
			return;
		}
		
		xPos += xDelta * 29;
		xOffset -= xDelta * 29;
		int size = carriedBlockVector.size();

		for (int lcv = 0; lcv < size; lcv++) {
			Block currentBlock = (Block)carriedBlockVector.elementAt(lcv);
			currentBlock.setPositionToIndex(currentBlock.getXIndex()+xDelta,  currentBlock.getYIndex());
			currentBlock.xOffset -=  xDelta * 29;
		}
		
		Globals.masterPlayerSprite.getCurrentAnimation().setAnimationSequenceIndex(0);

		SoundManager.playSound(10, 0);
	}
	
	protected static boolean isValidMove(int xDest) {	
		if (xDest < 0 || xDest >= 12) {
			return false;
		}
		
		int size = carriedBlockVector.size();
		for (int lcv = 0; lcv < size; lcv++) {
			if (GameEngine.layout[xDest][10 - lcv] != null) {
				return false;
			}
		}

		return true;
	}

	protected static int getXIndex() {
		return xPos/29;
	}

	private static int getYIndex() {
		return yPos/21;
	}
	
	protected static void getBlocks() {
		boolean blockMovedTest = false;
		int currentType = -1;
		int x = getXIndex();		
		
		for (int y = 10; y >= 0; y--) {
			
			if (GameEngine.layout[x][y] == null) 
			{				
				continue;
			}
			
			if (currentType == -1 && GameEngine.layout[x][y].isFood) {
				currentType = GameEngine.layout[x][y].type;
				if (addBlockToVector(x, y)) {
					blockMovedTest = true;
				}
			} else if (GameEngine.layout[x][y].type == currentType && GameEngine.layout[x][y].isFood) {
				if (addBlockToVector(x, y)) {
					blockMovedTest = true;
				}
			} else {
				if (GameEngine.layout[x][y].isFood != true) {
					if (!blockMovedTest) {
						SoundManager.playSound(12, 50);
					}
				}				
				
				if (blockMovedTest) {
					SoundManager.playSound(RSLUtilities.getRand(4, 6), 0);
				}
				return;
			}
		}
		
		if (blockMovedTest) {
			SoundManager.playSound(RSLUtilities.getRand(4, 6), 0);
		}
	}
	
	protected static void releaseBlocks(boolean all) {
		
		boolean blockMovedTest = false;
		int currentType = -1;
		int x = 0;
		int size = carriedBlockVector.size() - 1;		
		for (int lcv = size; lcv >= 0; lcv--) 
		{
			Block currentBlock = (Block)carriedBlockVector.elementAt(lcv);
			
			if (currentType == -1) 
			{				
				currentType = currentBlock.type;
			} 
			else if (all != true && currentType != currentBlock.type) 
			{				
				return;
			}

			x = getXIndex();
			for (int y = 10; y >= -1; y--) 
			{
				if (y >= 0 && GameEngine.layout[x][y] == null) 
				{				
					continue;
				}	
				
				GameEngine.layout[x][y+1] = currentBlock;
				int oldBlockYIndex = GameEngine.layout[x][y+1].getYIndex();
				GameEngine.layout[x][y+1].setPositionToIndex(GameEngine.layout[x][y+1].getXIndex(), y + 1);
				int yOffset = (oldBlockYIndex - GameEngine.layout[x][y+1].getYIndex()) * 21;
				GameEngine.layout[x][y+1].yOffset = (yOffset == 0)?1:yOffset;
				GameEngine.layout[x][y+1].setStateToReleasing();
				
				carriedBlockVector.removeElementAt(lcv);
				blockMovedTest = true;
				break;
			}
		}

		carriedBlockType = -1;
		
		if (blockMovedTest) {
			SoundManager.playSound(RSLUtilities.getRand(4, 6), 0);
		}
	}
	
	protected static boolean addBlockToVector(int inXIndex, int inYIndex) {
		boolean result = false;
		if (carriedBlockVector.size() <= MAX_CARRIED) {
			int blockYIndex = 11 - carriedBlockVector.size() - 1;
			int blockYOffset = (GameEngine.layout[inXIndex][inYIndex].getYIndex() - blockYIndex) * 21;
			GameEngine.layout[inXIndex][inYIndex].setPositionToIndex(GameEngine.layout[inXIndex][inYIndex].getXIndex(), blockYIndex);
			if (blockYOffset < 0) {
				GameEngine.layout[inXIndex][inYIndex].yOffset = blockYOffset;
			}
			GameEngine.layout[inXIndex][inYIndex].setStateToCatching();
			carriedBlockVector.addElement(GameEngine.layout[inXIndex][inYIndex]);
			GameEngine.layout[inXIndex][inYIndex] = null;
			result = true;
		}
		
		return result;
	}

	protected static boolean update() {
		boolean result = true;
		
		if (xOffset != 0) {
			xOffset = xOffset/3;
		}
		
		if (!carriedBlockVector.isEmpty() && Globals.masterPlayerSprite.getCurrentIndex() == 0) {						
			int index = Globals.masterPlayerSprite.getCurrentAnimation().getAnimationSequenceIndex();
			Globals.masterPlayerSprite.setCurrentIndex(1);
			Globals.masterPlayerSprite.getCurrentAnimation().setAnimationSequenceIndex(index);
		} else if (carriedBlockVector.isEmpty() && Globals.masterPlayerSprite.getCurrentIndex() == 1) {						
			int index = Globals.masterPlayerSprite.getCurrentAnimation().getAnimationSequenceIndex();
			Globals.masterPlayerSprite.setCurrentIndex(0);
			Globals.masterPlayerSprite.getCurrentAnimation().setAnimationSequenceIndex(index);
		} 
		
		Globals.masterPlayerSprite.update();
		
		return result;
	}
	
	protected static void draw(Canvas inCanvas, Paint inPaint) {

		int size = carriedBlockVector.size();
		
		Globals.masterPlayerSprite.draw(inCanvas, xPos + xOffset + (29 - ScreenConst.PLAYER_HANDS_UP_CLIP.width())/2, yPos + yOffset, inPaint);
		
		inCanvas.save();
		inCanvas.translate(0, 16);

		for (int lcv = 0; lcv < size; lcv++) {		
			Block currentBlock = (Block)carriedBlockVector.elementAt(lcv);
			currentBlock.update();
			currentBlock.draw(inCanvas, inPaint);
		}
		
		inCanvas.restore();
	}
	
}
