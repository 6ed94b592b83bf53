package com.raltavel.fastFoodMayhemLite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raltavel.RSL.GameScreen;
import com.raltavel.RSL.QuestionAlert;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.util.Log2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The start of the game under Robolectric, doing only what a device does and Robolectric doesn't: the user grants the
 * phone-state permission, the media player plays the game's audio, the Activity is built, the surface gets its size
 * and the window its focus, and time passes and the main looper runs while the game's own draw thread runs.
 * The surface is a Bitmap (DeviceSurface): the draw thread locks, draws and posts frames into it; the frames it posts
 * are kept and saved as PNGs under target/, one of the loading screen and one of the main menu. A test using it
 * runs in GraphicsMode NATIVE with the shadows ShadowDeviceSurfaceView and ShadowDeviceClock (without the clock,
 * Robolectric's SystemClock.sleep() returns at once and only moves its own clock on).
 */
public class StartRunner {
	/**
	 * Matches the qualifiers: 480x320 dp at mdpi is 480x320 px.
	 */
	public static final int WIDTH = 480, HEIGHT = 320;
	/**
	 * Deleted before each start, so a PNG from an earlier run cannot pass for this one.
	 */
	public static final File LOADING_PNG = new File("target/start-loading.png"), MENU_PNG = new File("target/start-menu.png");
	/** The last frames posted while the loader's bar was shown and when the menu had settled (also saved as PNGs). */
	public static Bitmap loadingScreen, menuScreen;
	/** The started Activity's controller (to destroy it, which stops the draw thread). */
	public static ActivityController<fastFoodMayhemAndroid> controller;
	/** Frames the menu draws before its picture is taken (its buttons slide in). */
	private static final int MENU_FRAMES = 60;

	/** The device's screen: lockCanvas() draws on a Bitmap; each posted frame is copied to the screen. */
	public static class DeviceSurface extends ShadowSurfaceView.FakeSurfaceHolder {
		private Bitmap back, screen, loading;
		private int menuFrames;

		void create(int width, int height) {
			// The draw thread draws on back; screen holds the last posted frame.
			back = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			screen = back.copy(Bitmap.Config.ARGB_8888, true);
			// A copy of the list, so callbacks can change it while it is walked.
			for (SurfaceHolder.Callback callback : new ArrayList<>(getCallbacks())) {
				// Created, then sized, in the order a device reports them.
				callback.surfaceCreated(this);
				callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
			}
		}

		@Override
		public Canvas lockCanvas() {
			// Null until create(), as an invalid surface gives on a device; the draw thread gets
			// no canvas before then.
			return back == null ? null : new Canvas(back);
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			new Canvas(screen).drawBitmap(back, 0, 0, null);
			// Settled: no transition running and the current window is active.
			boolean settled = !RSLMainApp.isTransitioning() && RSLMainApp.currentWindow.isActive();
			// The loading frame is kept only once currentScene is past 0.
			if (settled && RSLMainApp.currentWindow == RSLMainApp.mSplashWindow && GameScreen.currentScene.getValue() > 0)
				loading = screen.copy(Bitmap.Config.ARGB_8888, false);
			if (settled && RSLMainApp.currentWindow == fastFoodMayhemAndroid.mTitleWindow)
				menuFrames++;
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, back.getWidth(), back.getHeight());
		}

		synchronized boolean menuShown() {
			return menuFrames >= MENU_FRAMES;
		}
	}

	@Implements(SurfaceView.class)
	public static class ShadowDeviceSurfaceView extends ShadowSurfaceView {
		/**
		 * Each shadowed SurfaceView has its own surface.
		 */
		private final DeviceSurface surface = new DeviceSurface();

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return surface;
		}
	}

	/** The device's clock: SystemClock.sleep() sleeps (Robolectric's only moves its own clock on), so frames take real time. */
	@Implements(value = SystemClock.class, isInAndroidSdk = false)
	public static class ShadowDeviceClock extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long millis) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				// The interrupt flag is set again, so the draw thread can still see it.
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Starts the game and runs it until the main menu has drawn MENU_FRAMES frames (or timeoutMs passes); saves the PNGs. */
	public static fastFoodMayhemAndroid start(long timeoutMs) throws InterruptedException, IOException {
		ShadowLog.stream = System.out;
		// A duration of Integer.MAX_VALUE, so tracks never finish during a test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		LOADING_PNG.delete();
		MENU_PNG.delete();
		// setup() runs create, start and resume.
		controller = Robolectric.buildActivity(fastFoodMayhemAndroid.class).setup();
		fastFoodMayhemAndroid app = controller.get();
		DeviceSurface surface = (DeviceSurface) app.surfaceView.getHolder();
		surface.create(WIDTH, HEIGHT);
		// Focus comes after the surface, as on a device.
		app.rootView.dispatchWindowFocusChanged(true);
		long end = System.currentTimeMillis() + timeoutMs;
		while (!surface.menuShown() && System.currentTimeMillis() < end) {
			// Main-looper time and real time both pass, so posted work and the draw thread move
			// together.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		System.out.println("start: the game's log (Log2):\n" + Log2.logBuffer);
		// Synchronized with unlockCanvasAndPost(), so no frame lands mid-copy.
		synchronized (surface) {
			loadingScreen = surface.loading;
			menuScreen = surface.screen.copy(Bitmap.Config.ARGB_8888, false);
		}
		save(loadingScreen, LOADING_PNG);
		save(menuScreen, MENU_PNG);
		return app;
	}

	/** Time passes: the main looper runs while the game's draw thread draws. */
	public static void run(long ms) throws InterruptedException {
		// Steps of 10 ms; an ms that is not a multiple of 10 rounds up, e.g. 15 runs 20.
		for (long t = 0; t < ms; t += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 60 s. The last check is asserted, so a timeout fails the test.
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			run(10);
		assertTrue(condition.getAsBoolean());
	}

	/** A key pressed and released on the started game. */
	public static void key(int code) throws InterruptedException {
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		// 50 ms for the draw thread to act on the key.
		run(50);
	}

	/** A finger put down and lifted at (x, y) on the game's surface. */
	public static void tap(int x, int y) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			controller.get().surfaceView.dispatchTouchEvent(event);
			// Recycled only after dispatch.
			event.recycle();
		}
		run(10);
	}

	/** From the main menu: Play (No to the first-play tutorial question, Play again), then Easy; the round runs. */
	public static void startRound() throws InterruptedException {
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		// The first Play asks about the tutorial; No skips it.
		android.content.Intent question = shadowOf(controller.get()).getNextStartedActivity();
		Robolectric.buildActivity(QuestionAlert.class, question).setup().get().findViewById(R.id.no_button).performClick();
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitFor(() -> !MainMenuWindow.inMainMenu);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitFor(() -> RSLMainApp.currentWindow == fastFoodMayhemAndroid.mGameWindow && RSLMainApp.currentWindow.isActive()
				&& !RSLMainApp.isTransitioning() && Game.isPlaying());
	}

	private static void save(Bitmap bitmap, File file) throws IOException {
		// No loading frame was kept when the bar never showed; nothing is saved then.
		if (bitmap == null)
			return;
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so Android ignores the quality of 100.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("start: saved " + file.getAbsolutePath());
	}
}
