/*
 * Presses Back on the main menu twice, once answering No and once OK. It checks that each answer
 * finishes the dialog and that only OK kills the process.
 */
package com.raltavel.fastFoodMayhemLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;

import com.raltavel.RSL.DialogTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** Back on the main menu asks whether to quit: No keeps the game, OK ends the app. */
@RunWith(RobolectricTestRunner.class)
public class QuitGameTest extends DialogTestBase {
	@Test
	public void backAsksAndOnlyOkEndsTheApp() throws Exception {
		// No comes first, so the process is still unkilled when its answer is checked; OK is tried
		// last.
		for (int button : new int[] { R.id.quit_game_no_button, R.id.quit_game_yes_button }) {
			// Set on each pass because the key is handled as the main menu's only while this flag
			// is true.
			MainMenuWindow.inMainMenu = true;
			assertTrue(fastFoodMayhemAndroid.mTitleWindow.dispatchKey(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			Intent ask = nextStarted();
			assertEquals(QuitGameDialog.class.getName(), ask.getComponent().getClassName());
			Activity dialog = show(ask);
			dialog.findViewById(button).performClick();
			assertTrue(dialog.isFinishing());
			// The dialog's result code is handed back to the game under the Intent that started
			// it, as the platform does on finish. The game decides whether to quit from this
			// result.
			shadowOf(app).receiveResult(ask, shadowOf(dialog).getResultCode(), null);
			assertEquals(button == R.id.quit_game_yes_button, ShadowProcess.wasKilled(Process.myPid()));
		}
	}
}
