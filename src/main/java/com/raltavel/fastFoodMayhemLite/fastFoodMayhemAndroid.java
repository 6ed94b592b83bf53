/*
 * Android entry activity built on RSLMainApp that maps sheet resources, starts the RSL library and
 * creates three scenes: the asset loader, the title menu and the game. The loader is the first
 * window shown and is chained to the title window. The options menu lets the player open
 * preferences, resume, or end the game through a QuestionAlert backed by ConfirmAction. Opening
 * the menu or pausing the activity pauses play when the game window is current. onDestroy recycles
 * the shared GameAssets bitmaps. The static window fields let other classes, such as
 * ConfirmAction, switch to these scenes.
 */
package com.raltavel.fastFoodMayhemLite;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;

import com.raltavel.RSL.CrashHandler;
import com.raltavel.RSL.PromotionDialog;
import com.raltavel.RSL.QuestionAlert;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.RSLSurfaceView;
import com.raltavel.RSL.ResourceHelper;
import com.raltavel.RSL.Scene;
import com.raltavel.RSL.ServerRequest;
import com.raltavel.util.Log2;

public class fastFoodMayhemAndroid extends RSLMainApp
{
	/**
	 * Static and set only in onCreate, so they stay null until the activity has been created.
	 */
	public static GameView mGameWindow;
	public static MainMenuWindow mTitleWindow;

	// sheet resources are mapped before super.onCreate is called
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// set up the game
		SheetAssets.mapResources();

		super.onCreate(savedInstanceState);

		Log2.log("***fastFoodMayhemAndroid.onCreate() ");

		// Android accepts requestWindowFeature only before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// hashing key for server requests
		ServerRequest.setHashKey("YOUR_HASH_KEY");

		// Init the RSL library
		init(new RSLSurfaceView(RSLMainApp.app), new GameSettings(savedInstanceState), new Sound(), new SoundChannels(), 35, false);

		// The assignments inside the initializer also fill the static fields and the inherited
		// mSplashWindow, so they refer to the same objects that windowArray holds.
		windowArray = new Scene[]
		{
			mSplashWindow = new GameAssetLoader(), mTitleWindow = new MainMenuWindow(), mGameWindow = new GameView(),
		};

		mSplashWindow.setNextWindow(mTitleWindow);

		// set start window
		switchToWindow(mSplashWindow);
	}

	////////////////////////////////////////////////////////////////////////////
	// Options menu code - overrides the default options menu.
	////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		// Inflates menu resource a into the given menu; returning true lets the menu be shown.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.a, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Starts as handled, so only ids not matched below are passed to the superclass.
		boolean bHandled = true;

		// Handle item selection
		switch(item.getItemId())
		{
			case R.id.ai:
				startActivity(new Intent(this, Preferences.class));
				break;
			case R.id.aI:
				Game.resume();
				break;
			case R.id.K:
				// ConfirmAction with CHOICE_END_GAME supplies the response; its update clears the
				// overlay and returns to the title window.
				QuestionAlert.ask(new ConfirmAction(ConfirmAction.CHOICE_END_GAME),
					ResourceHelper.getString(R.string.aQ), ResourceHelper.getString(R.string.aR));
				break;
			default:
				bHandled = super.onOptionsItemSelected(item);
				break;
		}

		return bHandled;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu)
	{
		boolean bHandled = true;
		// Pausing happens before the null checks, so play pauses even when this method then
		// returns false.
		if(currentWindow == mGameWindow)
			Game.pause();

		if(menu == null)
		{
			CrashHandler.logWarning("Error Menu is null!");
			bHandled = false;
		}
		else
		{
			MenuItem endMenu = menu.findItem(R.id.K);
			MenuItem resumeMenu = menu.findItem(R.id.aI);

			// If either item is missing, the method logs a warning and returns false without
			// calling the superclass.
			if((endMenu == null) || (resumeMenu == null))
			{
				CrashHandler.logWarning("endMenu = " + endMenu + " resumeMenu = " + resumeMenu);
				bHandled = false;
			}
			else
			{
				// Disable TitleWindow menu options
				if((currentWindow == mSplashWindow) || (currentWindow == mTitleWindow))
				{
					endMenu.setEnabled(false);
					resumeMenu.setEnabled(false);
				}
				else
				{
					endMenu.setEnabled(true);
					resumeMenu.setEnabled(true);
				}
				// This branch alone defers the result to the superclass.
				bHandled = super.onMenuOpened(featureId, menu);
			}
		}
		return bHandled;
	}

	////////////////////////////////////////////////////////////////////////////
	// Activity code
	////////////////////////////////////////////////////////////////////////////
	@Override
	public void onPause()
	{
		super.onPause();
		// Only the game window is paused; other windows are left running.
		if(currentWindow == mGameWindow)
			Game.pause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Each bitmap is recycled only when non-null; the two array loops below expect every
		// element to be non-null.
		if(GameAssets.clockBitmap != null)
			GameAssets.clockBitmap.recycle();
		
		if(GameAssets.backgroundBitmap != null)
			GameAssets.backgroundBitmap.recycle();
		
		if(GameAssets.foregroundBitmap != null)
			GameAssets.foregroundBitmap.recycle();
		
		if(GameAssets.heartBitmap != null)
			GameAssets.heartBitmap.recycle();
		
		if(GameAssets.foodBitmaps != null)
		{
			for(int i = 0; i < GameAssets.foodBitmaps.length; i++)
				GameAssets.foodBitmaps[i].recycle();
			
			// Setting the array to null makes a later call skip the loop.
			GameAssets.foodBitmaps = null;
		}
		
		if(GameAssets.fruitBitmaps != null)
		{
			for(int i = 0; i < GameAssets.fruitBitmaps.length; i++)
				GameAssets.fruitBitmaps[i].recycle();
			
			GameAssets.fruitBitmaps = null;
		}
		
		if(GameAssets.powerUpBitmap != null)
			GameAssets.powerUpBitmap.recycle();
		
		if(GameAssets.playerBitmap != null)
			GameAssets.playerBitmap.recycle();
		
		if(GameAssets.runningFattyBitmap != null)
			GameAssets.runningFattyBitmap.recycle();
		
		if(GameAssets.runningBurgerBitmap != null)
			GameAssets.runningBurgerBitmap.recycle();
		
		if(GameAssets.splatBitmap != null)
			GameAssets.splatBitmap.recycle();
		
		if(GameAssets.waiterBitmap != null)
			GameAssets.waiterBitmap.recycle();
		
		if(GameAssets.menuButtonActiveBitmap != null)
			GameAssets.menuButtonActiveBitmap.recycle();

		if(GameAssets.menuButtonInactiveBitmap != null)
			GameAssets.menuButtonInactiveBitmap.recycle();

		if(GameAssets.menuBackgroundBitmap != null)
			GameAssets.menuBackgroundBitmap.recycle();

		if(GameAssets.titleBitmap != null)
			GameAssets.titleBitmap.recycle();
		
		if(GameAssets.pausedBitmap != null)
			GameAssets.pausedBitmap.recycle();

		if(GameAssets.gameOverBitmap != null)
			GameAssets.gameOverBitmap.recycle();

		if(GameAssets.liteBitmap != null)
			GameAssets.liteBitmap.recycle();
		
		if(GameAssets.leftArrowBitmap != null)
			GameAssets.leftArrowBitmap.recycle();
		
		if(GameAssets.rightArrowBitmap != null)
			GameAssets.rightArrowBitmap.recycle();
	}

	////////////////////////////////////////////////////////////////////////////
	// Handler functions
	////////////////////////////////////////////////////////////////////////////

	// start the help Dialog
	@Override
	public void startHelp()
	{
		startActivity(new Intent(this, HelpDialog.class));
	}

	@Override
	public void showLiteDialog()
	{
		// Uses the shared RSLMainApp.app instance as both caller and context.
		RSLMainApp.app.startActivity(new Intent(RSLMainApp.app, LiteDialog.class));
	}

	@Override
	public boolean wantsShowLiteVersionOnLaunch()
	{
		// Always true, so the superclass is told to show the lite version at launch.
		return true;
	}

	@Override
	public String getAnnouncementTitle()
	{
		return "";
	}

	@Override
	public String getAnnouncementString()
	{
		return "";
	}

	@Override
	public void showPromotion()
	{
		Intent promoIntent = new Intent(RSLMainApp.app, PromotionDialog.class);

		promoIntent.putExtra("index", 1);
		promoIntent.putExtra("title", "Featured Game: ^0");

		// Unlike showLiteDialog, this goes through startActivityOnUIThread rather than calling
		// startActivity directly.
		RSLMainApp.app.startActivityOnUIThread(promoIntent);
	}
}
