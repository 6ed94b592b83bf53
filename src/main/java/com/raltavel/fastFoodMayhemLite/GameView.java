/*
 * Turns key presses and touch gestures into game actions while this scene is active, and hands
 * drawing and per-frame updates to Game. onActivate converts the dp constants into pixel
 * thresholds using screen density, so it must run before touches are read. A touch-down stores its
 * start point, and the matching release compares against it to tell a tap from a swipe and pick
 * the swipe direction.
 */
package com.raltavel.fastFoodMayhemLite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Debug;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.raltavel.RSL.DeviceConfig;
import com.raltavel.RSL.QuestionAlert;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.ResourceHelper;
import com.raltavel.RSL.Scene;

public class GameView extends Scene {

	// Touch down position and swipe measurements
	int touchDownX;
	int touchDownY;
	int swipeThresholdPx;
	int laneWidthPx;
	final int tapSlopDp = 10;
	final int laneDp = 87;

	@Override
	public void onActivate() {
		// Keep screen on
		RSLMainApp.app.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Load the density of the screen
		float scale = RSLMainApp.app.getResources().getDisplayMetrics().density;

		// Set touch and lane width based on density
		swipeThresholdPx = (int)(tapSlopDp * scale + 0.5f);
		laneWidthPx = (int)(laneDp * scale + 0.5f);

		super.onActivate();
	}

	@Override
	public void onDeactivate() {
		// Don't keep the screen on
		RSLMainApp.app.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		super.onDeactivate();
	}

	@Override
	public boolean dispatchKey(int keyCode, KeyEvent event) {
		
		switch(keyCode)
		{
		// Back is always consumed. It pauses a running game, leaves a finished one for the title
		// window, and otherwise asks before ending the game.
		case KeyEvent.KEYCODE_BACK:
			if(Game.isPlaying())
			{
				Game.pause();
			}
			else
			{
				if(Game.state == Game.GAME_OVER)
				{
					Game.clearOverlay();
					RSLMainApp.switchToWindow(fastFoodMayhemAndroid.mTitleWindow);
				}
				else
					QuestionAlert.ask(new ConfirmAction(ConfirmAction.CHOICE_END_GAME),ResourceHelper.getString(R.string.confirmAlertTitle),ResourceHelper.getString(R.string.confirmAlertText));
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if(Game.isPlaying())
				Conveyor.shift(-1);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if(Game.isPlaying())
				Conveyor.shift(1);
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			if(Game.isPlaying())
				Conveyor.dropHeld(false);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if(Game.isPlaying())
				Conveyor.collapseColumn();
			break;

		}
		
		// Direction keys are not consumed, so they still reach the base scene.
		return super.dispatchKey(keyCode, event);
	}
	
	@Override
	public boolean handleKey(int keyCode, KeyEvent msg) {
		
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_DPAD_CENTER:
			if(Game.state == Game.GAME_OVER)
			{
				RSLMainApp.switchToWindow(fastFoodMayhemAndroid.mTitleWindow);
			}
			else if(Game.state == Game.PAUSED)
			{
				Game.resume();
			}
			else
			{
				if(Game.isPlaying())
				{
					BoardUtilities.advanceMeter();
				}
			}
				break;

		}
		
		// Only on a matching device configuration does T stop method tracing.
		if(DeviceConfig.isMatched())
		{
			switch(keyCode)
			{
			case KeyEvent.KEYCODE_T:
				Debug.stopMethodTracing();
			break;
			}
		}
		return super.handleKey(keyCode, msg);
	}

	
	@Override
	public boolean handleTouch(MotionEvent event) {

		boolean ret;
		// An open overlay takes every touch, so gestures never reach the board behind it.
		if(Game.overlay != null)
		{
			Game.overlay.handleTouch(event);
			ret = true;
		}
		else
		{
			int touchX = Math.round(event.getX());
			int touchY = Math.round(event.getY());

			int action = event.getAction();

			// In these two states only a release acts, and it returns without passing the event to
			// the base scene.
			if(Game.state == Game.GAME_OVER)
				// A release returns to the title window
				if(action == MotionEvent.ACTION_UP)
				{
					RSLMainApp.switchToWindow(fastFoodMayhemAndroid.mTitleWindow);
					return true;
				}
			if(Game.state == Game.PAUSED)
				// If the pause message is displayed, resume the game
				if(action == MotionEvent.ACTION_UP)
				{
					Game.resume();
					return true;
				}
	
			if(Game.state == Game.PLAYING)
			{
				// This is computed before the down position is updated, so on a release it
				// measures from the stored touch-down. With the x-delta as the first atan2
				// argument, a drag left gives about 90, right about -90, up about 0 and down about
				// ±180. Angles in the gaps between these bands do nothing.
				int angle =  (int)(Math.toDegrees(Math.atan2((touchDownX - touchX), (touchDownY - touchY))));
				// A left swipe makes xDelta positive. With 174 px lanes, a 400 px drag gives
				// -400/174 = -2 lanes. A 30 px drag gives 0, and min/max still moves one lane.
				int xDelta = (touchDownX - touchX);
				int yDelta = (touchDownY - touchY);
				
				// Get the touch down location
				if(action == MotionEvent.ACTION_DOWN)
				{
					touchDownX = touchX;
					touchDownY = touchY;
				}
	
				// Determine the swipe direction
				if(action == MotionEvent.ACTION_UP)
				{
					// Drag not far enough in either direction, consider a tap
					if(Math.abs(xDelta) < swipeThresholdPx && Math.abs(yDelta) < swipeThresholdPx)
					{
						BoardUtilities.advanceMeter();
					}
					else
					{
						// If the user swiped left
						if(angle < 125 && angle > 55)
							Conveyor.shift(Math.min(-1, -xDelta / laneWidthPx));
						else
							// If the user swiped right
							if(angle > -125 && angle < -55)
								Conveyor.shift(Math.max(1, -xDelta / laneWidthPx));
							else
								// If the user swiped downwards
								if((angle > -215 && angle < -145) || (angle < 215 && angle > 145))
									Conveyor.collapseColumn();
								else
									// If the user swiped upwards
									if(angle > -35 && angle < 35)
										Conveyor.dropHeld(false);
					}
				}
			}
			// Every touch not returned above reaches the base scene, including releases that
			// triggered a move.
			ret = super.handleTouch(event);
		}
		
		return ret;
	}
	
	@Override
	public void onDraw(Canvas c, Paint p)
	{
		Game.render(c, p);
	}
	
	@Override
	public boolean update()
	{
		Game.update();
		
		return true;
	}

	@Override
	public void onAccelerometerChanged(float x, float y, float z) {
		
	}
}
