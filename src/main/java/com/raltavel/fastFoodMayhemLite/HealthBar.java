/*
 * Decides when the board has settled and then either records a blocked column or shifts the board
 * down and restarts the spawner timer; it also draws the vertical timer meter. checkComplete reads
 * the shared Game grid, spawner and Conveyor state and leaves its result in remaining.
 */
package com.raltavel.fastFoodMayhemLite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.raltavel.RSL.DrawUtils;

class HealthBar {
	// column of the last held sprite when the cell above it is taken, else -1
	protected static int remaining;

	protected static void reset() {
		remaining = -1;
	}

	/**
	 * Goes on only when no overlay is up, the spawner has nothing left and every occupied cell of
	 * the 12 by 11 grid is idle; otherwise remaining is left unchanged.
	 */
	protected static void checkComplete() {
		if (Game.overlay != null) return;
		if (Game.spawner.getRemaining() > 0 ) return;

		for( int x=0; x<12; x++)
		{ for( int y=0; y<11; y++)
			{
			if( Game.grid[x][y] != null)
				{
				if( Game.grid[x][y].state != Sprite.STATE_IDLE )
				{return;}
				}
			}
		}

		remaining = -1;
		if( ! Conveyor.held.isEmpty() )
		{
			Sprite last = (Sprite) Conveyor.held.elementAt( Conveyor.held.size()-1 );
			if( Game.grid[last.getCellX()][last.getCellY()-1] != null)
				{
				remaining = last.getCellX();
				return;
				}
		}

		// The board advances only when nothing blocks the last held sprite, and the new spawner
		// duration is Game.cash, the value the meter divides by.
		BoardUtilities.shiftDown();
		Game.spawner.setDuration(Game.cash);

	}

	protected static void draw(Canvas canvas, Paint paint) {  // health meter
		paint.setAntiAlias(false);
		paint.setColor(Color.BLACK);
		DrawUtils.fillRect( canvas, paint
							, ScreenLayout.VIEWPORT_RECT.left+1, ScreenLayout.VIEWPORT_RECT.top+1,
				ScreenLayout.VIEWPORT_RECT.right-1, ScreenLayout.VIEWPORT_RECT.bottom-1 );
		paint.setColor( Color.rgb(255, 0, 0) );

		int value = Math.min( Game.cash,
							  Game.spawner.getElapsed());

		// Fill height inside a one-pixel border: with height 102, cash 200 and 50 elapsed, 50 *
		// 100 / 200 gives 25 pixels.
		int hpScaled = value * (ScreenLayout.VIEWPORT_RECT.height()-2) / Game.cash;
		// With an overlay shown the meter is drawn full.
		if (Game.overlay!=null) hpScaled = (ScreenLayout.VIEWPORT_RECT.height()-2);

		DrawUtils.fillRect( canvas, paint
							, ScreenLayout.VIEWPORT_RECT.left+1,
				ScreenLayout.VIEWPORT_RECT.bottom - 1 - hpScaled,
				ScreenLayout.VIEWPORT_RECT.right-1, ScreenLayout.VIEWPORT_RECT.bottom-1 );
		paint.setColor( Color.rgb( 115, 0, 0) );
		DrawUtils.strokeRect( canvas, paint
							  , ScreenLayout.VIEWPORT_RECT.left+1,
				ScreenLayout.VIEWPORT_RECT.bottom - 1 - hpScaled,
				ScreenLayout.VIEWPORT_RECT.right-1, ScreenLayout.VIEWPORT_RECT.bottom-1 );
		paint.setColor( Color.rgb( 125, 125, 125) );
		DrawUtils.strokeRectOf( canvas, paint, ScreenLayout.VIEWPORT_RECT );

		// The clock is centred horizontally on the meter and overlaps its top edge by half its
		// height.
		DrawUtils.drawBitmapClipped
		( canvas, paint,
		  ScreenLayout.VIEWPORT_RECT.left+(ScreenLayout.VIEWPORT_RECT.width()
											-ScreenLayout.ARROW_RECT.width())/2,
		  ScreenLayout.VIEWPORT_RECT.top - ScreenLayout.ARROW_RECT.height()/2,
		  GameAssets.clockBitmap,
		  ScreenLayout.ARROW_RECT );
		return;
	}

}
