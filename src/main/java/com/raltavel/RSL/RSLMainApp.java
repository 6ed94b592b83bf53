/*
 * Base activity for a game that keeps one active Scene in static fields and routes key, trackball,
 * sensor, menu and activity-result input to it while holding the shared lock. Subclasses call init
 * after onCreate to attach the drawing surface, load settings and sound, record package and screen
 * data, and start the draw thread and the license check. Scene changes go through switchToWindow
 * or fadeToWindow, which update the current scene pointer; the view swap runs later on the UI
 * thread in onSwitchToWindow, which deactivates the old scene, rebuilds rootView, restarts the
 * draw thread if it stopped, and activates the new scene. Static helpers reach the activity
 * through app, which onCreate sets.
 */
package com.raltavel.RSL;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.raltavel.fastFoodMayhemLite.QuitGameDialog;
import com.raltavel.util.Log2;
import com.raltavel.util.LogBuffer;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

public abstract class RSLMainApp extends Activity implements SensorEventListener {
	private SurfaceHolder surfaceHolder;

	public static LicenseChecker licenseHandler;
	public static ConnectivityReceiver connectivityReceiver;

	public static FacebookManager facebook;

	public RSLSurfaceView surfaceView;
	public static final String TAG = "REQUIEM";
	public static final int ADMIN = 0, BETA = 1, LITE = 2, FULL = 3;

	public static String APP_VERSION, APP_PACKAGE, APP_FILE_PATH;
	public static int APP_VERSION_CODE;
	public static int SCREEN_HEIGHT, SCREEN_WIDTH, SCREEN_HALF_WIDTH, SCREEN_HALF_HEIGHT;
    public static boolean hasAccountManager;

	static {
		// Runs once when the class loads, before any instance exists, so logging works from the
		// constructor onward.
		Log2.configure(new LogcatLogger(), new LogBuffer(100 * 1024), false, true);

        // Any Throwable from AccountUtil.init, errors included, is caught so class loading still
        // succeeds; the flag then selects which account lookup init uses.
        try {
            AccountUtil.init();
            hasAccountManager = true;
        } catch(Throwable e) {
            hasAccountManager = false;
        }
	}

	/**
	 * Returns false while no scene has been set yet.
	 */
	public static boolean isOpenGL() {
		return currentWindow != null && currentWindow.isOpenGL();
	}

	public static void recycle() {}
	protected static int gameTimerRate;

	public static AppPreferences settings;
	/**
	 * Read from several threads; switchToWindow and transitionComplete write it while holding
	 * lock, and fadeToWindow leaves it unchanged until the fade completes.
	 */
	public static volatile Scene currentWindow;
	public static RSLMainApp app;
	public static SoundManager soundManager;
	public static ThemeManager themeManager;
	public static LicenseErrorScreen mLicensingWindow;
	public static Scene[] windowArray;

	public ViewGroup rootView;

	public static Sensor accelerometer = null, orientationSensor = null;

	/**
	 * Starts at 1 and getNextRequestCode pre-increments, so the first code handed out is 2 and
	 * never clashes with END_APP_REQUEST (0) or ACCOUNT_REQUEST (1).
	 */
	public static int nextRequestCode = 1;
	public final static int END_APP_REQUEST = 0, ACCOUNT_REQUEST = 1;
	public static int glDrawMode = RSLConst.GL_DRAW_MODE_GL11_EXT;

	protected boolean drawThreadRunning;

	public GL10 getGL10() {
		return gl10;
	}


	/**
	 * Guards scene swaps and every dispatch of input to the scene; onSwitchToWindow also notifies
	 * one waiter on it once the new scene is active.
	 */
	public static final Object lock = new Object();

	/**
	 * True between onStart and onStop.
	 */
	protected static boolean inApp = false;

	/**
	 * Non-null only while a fade runs; key and trackball handlers swallow events during that time.
	 */
	protected static EffectChain transitionMgr;

	private View windowLayout;
	public static HashMap<Integer, Object> weakHashMap = new HashMap<Integer, Object>();
	public static GL10 gl10;
	public static GameScreen mSplashWindow;

	/**
	 * Opens the quit dialog under END_APP_REQUEST; a RESULT_OK reply reaches onActivityResult,
	 * which calls kill.
	 */
	public static void confirmKill() {
		try {
			Intent i = new Intent(app, QuitGameDialog.class);
			app.startActivityForResult(i, END_APP_REQUEST);
		} catch (ActivityNotFoundException e) {
			Log2.logException(e);
		}
	}
	public RSLMainApp() {
		Log2.log("***RSLMainApp()");
	}

	public static boolean isCurrentThreadDrawThread() {
		// Needs app and its surfaceView to be set, so this only works after onCreate and init.
		return app.surfaceView.isCurrentThreadDrawThread();
	}

	public static void runOnDrawThread(Runnable runnable) {
		app.surfaceView.runOnDrawThread(runnable);
	}

	/**
	 * Carries the old and new scene onto the UI thread so onSwitchToWindow runs there.
	 */
	static class WindowSwitchTask implements Runnable {
		Scene oldWindow, newWindow;
		public WindowSwitchTask(Scene oldWindow, Scene newWindow) {
			this.oldWindow = oldWindow;
			this.newWindow = newWindow;
		}

		public void run() {
			RSLMainApp.app.onSwitchToWindow(oldWindow, newWindow);
		}
	}

	// Called when a transition is finished
	public void transitionComplete() {
		synchronized (lock) {
			// The fade's target becomes the live scene here, not when the fade started.
			currentWindow = transitionMgr.second;
			EffectChain oldTransitionMgr = transitionMgr;
			// Cleared before the switch is posted, so isTransitioning turns false and input
			// handlers accept events again right away.
			transitionMgr = null;
			app.runOnUiThread(new WindowSwitchTask(oldTransitionMgr.first, oldTransitionMgr.second));

			// Called while still holding lock and possibly before the posted view switch has run
			// on the UI thread.
			currentWindow.onTransitionInComplete();
		}
	}

    /** Called by the application logic to create a fade from one scene to another.
     * @param fadeTo - The NEW scene that you want to transition to. This parameter is not the scene you're coming FROM.
     * @param duration - The length of the fade, in frames.
     * */
	public static void fadeToWindow(Scene fadeTo, int duration) {
		// While the license error screen is showing, fades are ignored so that screen cannot be
		// left this way.
		if (currentWindow instanceof LicenseErrorScreen) return;

        Log2.log("fadeToWindow");
		// Only records the fade; transitionComplete later makes fadeTo current and performs the
		// view switch.
		transitionMgr = new EffectChain(currentWindow, fadeTo, EffectChain.KIND_PLAIN, duration);
	}

	public static void setGLDrawMode(int renderMode) {
		// Any other value is logged and leaves glDrawMode unchanged.
		if (renderMode == RSLConst.GL_DRAW_MODE_GL11_EXT
				|| renderMode == RSLConst.GL_DRAW_MODE_VERT_QUAD
				|| renderMode == RSLConst.GL_DRAW_MODE_VBO_EXT) {
			glDrawMode = renderMode;
		} else {
			Log2.log("Invalid GL draw mode requested");
		}
	}

	public static boolean isTransitioning() {
		return transitionMgr != null;
	}

	public static void updateGameTimerRate(int timerRate) {
		RSLMainApp.gameTimerRate = timerRate;
	}

    /** This function is accessible by any class that needs to switch windows. Unless you are performing
     * with a transition (fade), you should call this function instead of onSwitchToWindow directly. */
	public static void switchToWindow(final Scene newWindow) {
		// Same guard as fadeToWindow: no scene change away from the license error screen.
		if (currentWindow instanceof LicenseErrorScreen) return;

        Log2.log("switchToWindow " + Thread.currentThread());
		final Scene oldWindow;

		// The pointer swap happens at once under lock, so input arriving afterwards already goes
		// to the new scene even though its views are not yet in place.
		synchronized (lock) {
			oldWindow = currentWindow;
			currentWindow = newWindow;
		}

		// From the draw thread, hand the actual switch over to the main UI thread
		runOnDrawThread(new Runnable() {
			public void run() {
                app.runOnUiThread( new WindowSwitchTask(oldWindow, newWindow) );
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		Log2.logNullPointer();
	}

	public static int getNextRequestCode() {
		return ++nextRequestCode;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The scene gets the first chance at every result; returning true skips the default
		// handling below.
		if (currentWindow != null && currentWindow.onActivityResult(requestCode, resultCode, data)) return;

		if (requestCode == END_APP_REQUEST) {
			if (resultCode == RESULT_OK) {
				kill();
			}
		} else if (requestCode == ACCOUNT_REQUEST) {
			// A null intent or one without extras ends handling here.
			Bundle bundle = data != null ? data.getExtras() : null;
			if (bundle == null) return;

			// Each key whose value is a non-empty string array overwrites reportTag with its first
			// element, so with several such keys the last one visited wins.
			for (String key : bundle.keySet()) {
				String[] messageArr = data.getExtras().getStringArray(key);

				if (messageArr != null && messageArr.length > 0) {
					AppUtils.reportTag = messageArr[0];
                    Log2.log("You are : " + AppUtils.reportTag);
				}
			}
		}
	}


	// Executed on configuration changes such as rotation
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		surfaceView.onUnlockDevice();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Set first so the static helpers and init can reach this instance.
        app = this;

		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// getDefaultSensor returns null when the device lacks the sensor; the register methods
		// check for that.
		orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		// Makes the hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);

		mLicensingWindow = new LicenseErrorScreen();
		connectivityReceiver = new ConnectivityReceiver();
	}

	@Override
	public void onDestroy() {
		Log2.log("RSLMainApp:onDestroy()");
		// The scene is deactivated before drawing stops and sound is released.
		if(currentWindow != null)
			currentWindow.deactivate();

		if (surfaceView != null) {
			surfaceView.stopDrawing();
			// Nulled so isThreadAlive reports false from here on.
			surfaceView = null;
		}

		Log2.log("Thread exited successfully");

		if(soundManager != null)
			soundManager.release();

		if(connectivityReceiver != null)
			unregisterReceiver(connectivityReceiver);

		super.onDestroy();
	}

	public void onDrawThreadResumed() {
		drawThreadRunning = true;
	}

	public void onDrawThreadStopped() {
		drawThreadRunning = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rc = true;

		// While the draw thread is down or a fade runs, the key is reported as handled and reaches
		// neither the scene nor the default handling.
		if (!isThreadAlive() || transitionMgr != null) return true;

		// With no active scene, rc stays true and the event is consumed.
		if (currentWindow != null && currentWindow.isActive()) {
			synchronized (lock) {
				// The scene sees the key first; default Activity handling runs only if the scene
				// returns false.
				rc = currentWindow.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
			}
		}

		return rc;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean rc = true;

		if (!isThreadAlive() || transitionMgr != null) return true;

		if (currentWindow != null && currentWindow.isActive()) {
			synchronized (lock) {
				rc = currentWindow.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
			}
		}

		return rc;
	}

	@Override
	public void onLowMemory() {
		Log2.log("***Warning: Low Memory!");

		super.onLowMemory();
		System.gc();
	}

	/**
	 * Order matters: package data and the crash handler, then the view tree, then settings and
	 * sound, screen size, the draw thread, the account name and finally the license check.
	 */
	protected void init(SurfaceView surface, AppPreferences settings, SoundManager soundManager,
			ThemeManager themeManager, int timerRate, boolean scaleOnTouch) {
		PackageManager pm = app.getPackageManager();

		try
		{
			PackageInfo info = pm.getPackageInfo(app.getPackageName(), 0);

			APP_VERSION_CODE = info.versionCode;
			APP_VERSION = info.versionName;
			APP_PACKAGE = info.packageName;
			APP_FILE_PATH = app.getFilesDir().getAbsolutePath();

			Log2.log("RSLMainApp.APP_VERSION_CODE " + APP_VERSION_CODE);
			Log2.log("RSLMainApp.APP_PACKAGE " + APP_PACKAGE);
			Log2.log("RSLMainApp.FILES_PATH " + APP_FILE_PATH);

			// Installed only when the package lookup succeeds.
			CrashHandler.installHandler();
		}
		catch (PackageManager.NameNotFoundException e) {
			Log2.logException(e);
			e.printStackTrace();
		}


		rootView = new RSLFrameLayout(app);

		surfaceView = (RSLSurfaceView) surface;
		rootView.addView(surfaceView);
		setContentView(rootView);
		surfaceHolder = surface.getHolder();
		// The surface view receives the holder's create, change and destroy callbacks.
		surfaceHolder.addCallback(surfaceView);
		surfaceView.setFocusable(true);
		

		RSLMainApp.settings = settings;
		RSLMainApp.settings.loadSettings();

		RSLMainApp.soundManager = soundManager;
		soundManager.init();
		RSLMainApp.themeManager = themeManager;
		RSLMainApp.gameTimerRate = timerRate;

		SCREEN_WIDTH = surfaceView.getWidth();
		SCREEN_HEIGHT = surfaceView.getHeight();
		// Integer division, so an odd width such as 481 gives a half width of 240.
		SCREEN_HALF_WIDTH = SCREEN_WIDTH/2;
		SCREEN_HALF_HEIGHT = SCREEN_HEIGHT/2;

		surfaceView.start();

		Log2.log("--------- Memory: " + Runtime.getRuntime().freeMemory() + " of " + Runtime.getRuntime().totalMemory());

        // Without AccountUtil the account is requested through the helper with request code 1,
        // whose reply lands in onActivityResult under ACCOUNT_REQUEST.
        if(hasAccountManager) {
            AppUtils.reportTag = AccountUtil.getAccountName();
            Log2.log("Account name is " + AppUtils.reportTag);
        } else {
            Log2.log("OLD WAY TO GET ACCOUNT");
            com.legacy.login.service.AccountHelper.requestAccount(app, 1, true);
        }

		licenseHandler = new LicenseChecker();

		licenseHandler.checkAccess();
	}

	public boolean isDrawThreadRunning() {
		return drawThreadRunning;
	}

	public int getUserType() {
		// Returns LITE unless a subclass overrides isLiteVersion.
		return isLiteVersion() ? LITE : FULL;
	}

	public boolean isLiteVersion() {
		return true;
	}

	public boolean isSlideMeVersion() {
		return false;
	}

	public boolean isThreadAlive() {
		return surfaceView != null && surfaceView.isThreadAlive();
	}

	/**
	 * Sends a queued key straight to the default Activity handling, bypassing the scene; other
	 * actions are ignored.
	 */
	public void keyEventFromQueue(KeyEvent event) {
		int keyCode = event.getKeyCode();

		switch(event.getAction())
		{
		case KeyEvent.ACTION_DOWN:
			super.onKeyDown(keyCode, event);
			break;
		case KeyEvent.ACTION_UP:
			super.onKeyUp(keyCode, event);
			break;
		case KeyEvent.ACTION_MULTIPLE:
			super.onKeyMultiple(keyCode, event.getRepeatCount(), event);
			break;
		}
	}

	public void kill() {
		// onPause is invoked directly so pause work runs before the process is killed.
		onPause();
		android.os.Process.killProcess(android.os.Process.myPid());
	}



	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		if (menu == null) {
			CrashHandler.logWarning("RSLMainApp: Error Menu is null!");
			return false;
		}

		// A menu without the help item is not shown, since false is returned.
		MenuItem helpMenu = menu.findItem(ResourceIds.ViewIds.menu_help);

		if (helpMenu == null) {
			CrashHandler.logWarning("helpMenu = " + helpMenu);
			return false;
		}

		// Help is disabled while the splash or license screen is current.
		if(currentWindow == mSplashWindow || currentWindow == mLicensingWindow) {
			helpMenu.setEnabled(false);
		} else {
			helpMenu.setEnabled(true);
		}

		return super.onMenuOpened(featureId, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ResourceIds.ViewIds.menu_help) {
			startHelp();
			return true;
		} else if (item.getItemId() == ResourceIds.ViewIds.menu_report_bug) {
			createBugReport();
			return true;
		} else if (item.getItemId() == ResourceIds.ViewIds.menu_credits) {
			startActivity(new Intent(this, RSLCreditsDialog.class));
			return true;
		}
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (currentWindow != null) {
			synchronized (lock) {
				// The scene builds the menu first; the default preparation runs only if it returns
				// false.
				return currentWindow.onCreateMenu(menu) || super.onPrepareOptionsMenu(menu);
			}
		} else {
			return super.onPrepareOptionsMenu(menu);
		}

	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public static int getGameTimerRate() {
		return gameTimerRate;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		boolean rc = true;

		if (!isThreadAlive() || transitionMgr != null) return true;

		if (currentWindow != null && currentWindow.isActive()) {
			synchronized (lock) {
				// Trackball motion goes to the scene's onTouch, with the same gating as key
				// events.
				rc = currentWindow.onTouch(event) || super.onTrackballEvent(event);
			}
		}
		return rc;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Readings are dropped while the draw thread is down or no scene is set.
		if (!app.isThreadAlive() || currentWindow == null) return;

		synchronized (lock) {
			final int type = event.sensor.getType();
			float[] values = event.values;

			if (type == Sensor.TYPE_ACCELEROMETER) {
				// The first three values of the event are passed on as the three axes.
				currentWindow.onAccelerometerChanged(values[0], values[1], values[2]);
			} else if (type == Sensor.TYPE_ORIENTATION) {
				currentWindow.onOrientationChanged(values[0], values[1], values[2]);
			} else {
				Log2.log("Sensor data from " + type);
			}
		}
	}

	public void startActivityOnUIThread(final Intent intent) {
		runOnUiThread(new Runnable() {
			public void run() {
				startActivity(intent);
			}
		});
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void onStart() {
		super.onStart();
		inApp = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		inApp = false;
	}

	public static boolean inApp() {
		return inApp;
	}

	/**
	 * Runs on the UI thread for both plain switches and completed fades.
	 */
	protected void onSwitchToWindow(Scene oldWindow, Scene newWindow) {
        Log2.log("onSwitchToWindow " + newWindow.getClass().getSimpleName());
		if (oldWindow != null) {
			oldWindow.deactivate();
		}

		if (windowLayout != null) {
			Log2.log("removing old view");
			windowLayout.setVisibility(View.GONE);
			rootView.removeView(windowLayout);
			windowLayout = null;
		}

		// A non-negative layoutId means the scene has an inflated layout over the surface; a
		// negative one means the surface alone.
		if (newWindow.layoutId >= 0) { // Regular window with a view
			// Stops the draw thread before the view tree is rebuilt; it is restarted further down.
			surfaceView.requestExitAndWait();
			rootView.removeAllViews();
			rootView.addView(surfaceView);
			windowLayout = getLayoutInflater().inflate(newWindow.layoutId, null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			if (newWindow.isOpenGL()){
				rootView.removeAllViews(); // GL Surface is full screen

				Log2.log("Adding glSurface");
				// Every OpenGL scene with a layout must be a LoadingScreen, or this cast throws
				// ClassCastException.
				rootView.addView(( (LoadingScreen)newWindow ).getView());
				rootView.addView(windowLayout, params);
				if (oldWindow != null) {
					oldWindow.onTransitionOutComplete();
				}
			} else {
				rootView.addView(windowLayout, params);
			}

		} else if (rootView.getChildCount() == 0) {
			Log2.log("Adding surfaceView");
			rootView.addView(surfaceView);
		}

		// Done with the views, start the surfaceView thread
		if (!surfaceView.isThreadAlive()) {
			surfaceView.start();

			// Block loading the rest of this window until the surfaceView thread
			// actually starts
			while (!surfaceView.isThreadAlive()) {
				Log2.log("surfaceView.isThreadAlive()");
			}

			surfaceView.onWindowFocusChanged(true);
		}

		// Wake up any thread waiting on the lock for the switch to finish
		//
		newWindow.activate();
		synchronized (lock) {
			lock.notify();
		}

		Log2.log("End onSwitchToWindow!");
	}

	public abstract void startHelp();

	public void createBugReport() {
		Log2.log("Creating Bug Report From RSLMainApp...");

		Intent intent = new Intent(app, ReportBugDialog.class);

		intent.putExtra("broadcast", false);
		// The subject is the package name, " v" and the version code, then ", OS v", the platform
		// release and " Bug Report".
		intent.putExtra("subject", RSLMainApp.APP_PACKAGE + " v" + RSLMainApp.APP_VERSION_CODE + ", OS v" + Build.VERSION.RELEASE + " Bug Report");

		app.startActivity(intent);
	}

	// Registers this activity to receive accelerometer input
	public boolean registerAccelerometer() {
		// Returns false without registering when the device has no accelerometer.
		if (accelerometer != null) {
			SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		} else {
			return false;
		}
		return true;
	}

	public void unregisterAccelerometer() {
		if (accelerometer != null) {
			SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			sensorManager.unregisterListener(this, accelerometer);
		}
	}

	// Registers this activity to receive orientation sensor input
	public boolean registerOrientationSensor() {
		// Returns false and logs when the device has no orientation sensor.
		if (orientationSensor != null) {
			SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_GAME);
		} else {
			Log2.log("Error: Requested Orientation Sensor, but none exists");
			return false;
		}
		return true;
	}

	public void unregsiterOrientationSensor() {
		// Does nothing when the device has no orientation sensor.
		if (orientationSensor != null) {
			SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			sensorManager.unregisterListener(this, orientationSensor);
		}
	}

	public abstract void showPromotion();
	public abstract void showLiteDialog();

	public abstract String getAnnouncementTitle();
	public abstract String getAnnouncementString();

	public boolean wantsAds() {
		// Defaults to true; subclasses may override.
		return true;
	}

	public abstract boolean wantsShowLiteVersionOnLaunch();

}
