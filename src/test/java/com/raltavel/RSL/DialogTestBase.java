package com.raltavel.RSL;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.raltavel.fastFoodMayhemLite.fastFoodMayhemAndroid;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The game created as on a device (resources mapped, settings loaded); the dialogs are started from it. */
public abstract class DialogTestBase {
	protected ActivityController<fastFoodMayhemAndroid> controller;
	protected fastFoodMayhemAndroid app;

	@Before
	public void startGame() {
		// Granted before the game Activity is created, since the game sets itself up in create().
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Runs before create(), so settings written here are the ones the game reads.
		beforeStart();
		controller = Robolectric.buildActivity(fastFoodMayhemAndroid.class).create();
		app = controller.get();
	}

	/** Set up stored settings before the game starts. */
	protected void beforeStart() {
	}

	@After
	public void destroy() {
		controller.destroy();
		// The window is static, so it is cleared to keep it from carrying into the next test.
		RSLMainApp.currentWindow = null;
	}

	/** The next Activity the game started (after the UI thread ran what was posted to it), or null. */
	protected Intent nextStarted() {
		// Runs posted work first, so activities started from it are seen too.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	/** Builds and shows the Activity that the intent names, as the system does. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T show(Intent intent) throws ClassNotFoundException {
		// The class comes from the intent's component, so the intent must be explicit.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start and resume, so the views exist.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
