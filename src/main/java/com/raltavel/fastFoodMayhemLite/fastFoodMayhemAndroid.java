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

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// hashing key for server requests
		ServerRequest.setHashKey("YOUR_HASH_KEY");

		// Init the RSL library
		init(new RSLSurfaceView(RSLMainApp.app), new GameSettings(savedInstanceState), new Sound(), new SoundChannels(), 35, false);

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

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.a, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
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
				QuestionAlert.ask(new ConfirmAction(ConfirmAction.CHOICE_RESTART),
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
		
		if(GameAssets.tileBitmap != null)
			GameAssets.tileBitmap.recycle();
		
		if(GameAssets.trayBitmap != null)
			GameAssets.trayBitmap.recycle();
		
		if(GameAssets.counterBitmap != null)
			GameAssets.counterBitmap.recycle();
		
		if(GameAssets.hudBitmap != null)
			GameAssets.hudBitmap.recycle();
		
		if(GameAssets.frameBitmaps != null)
		{
			for(int i = 0; i < GameAssets.frameBitmaps.length; i++)
				GameAssets.frameBitmaps[i].recycle();
			
			GameAssets.frameBitmaps = null;
		}
		
		if(GameAssets.bonusBitmaps != null)
		{
			for(int i = 0; i < GameAssets.bonusBitmaps.length; i++)
				GameAssets.bonusBitmaps[i].recycle();
			
			GameAssets.bonusBitmaps = null;
		}
		
		if(GameAssets.itemBitmap != null)
			GameAssets.itemBitmap.recycle();
		
		if(GameAssets.comboBitmap != null)
			GameAssets.comboBitmap.recycle();
		
		if(GameAssets.timerBitmap != null)
			GameAssets.timerBitmap.recycle();
		
		if(GameAssets.titleBitmap != null)
			GameAssets.titleBitmap.recycle();
		
		if(GameAssets.buttonBitmap != null)
			GameAssets.buttonBitmap.recycle();
		
		if(GameAssets.arrowBitmap != null)
			GameAssets.arrowBitmap.recycle();
		
		if(GameAssets.logoBitmap != null)
			GameAssets.logoBitmap.recycle();

		if(GameAssets.gameOverBitmap != null)
			GameAssets.gameOverBitmap.recycle();

		if(GameAssets.pauseBitmap != null)
			GameAssets.pauseBitmap.recycle();

		if(GameAssets.scoreBitmap != null)
			GameAssets.scoreBitmap.recycle();
		
		if(GameAssets.digitBitmap != null)
			GameAssets.digitBitmap.recycle();

		if(GameAssets.tableBitmap != null)
			GameAssets.tableBitmap.recycle();

		if(GameAssets.starBitmap != null)
			GameAssets.starBitmap.recycle();
		
		if(GameAssets.cursorBitmap != null)
			GameAssets.cursorBitmap.recycle();
		
		if(GameAssets.iconBitmap != null)
			GameAssets.iconBitmap.recycle();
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
		RSLMainApp.app.startActivity(new Intent(RSLMainApp.app, LiteDialog.class));
	}

	@Override
	public boolean wantsShowLiteVersionOnLaunch()
	{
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

		RSLMainApp.app.startActivityOnUIThread(promoIntent);
	}
}
