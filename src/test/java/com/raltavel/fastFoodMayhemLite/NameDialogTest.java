/*
 * Starts NameDialog with the extras Game supplies for a high-score submission, enters a name made
 * only of spaces and confirms. It then checks that both GameSettings and the stored preference
 * hold an empty name.
 */
package com.raltavel.fastFoodMayhemLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.raltavel.RSL.DialogTestBase;
import com.raltavel.RSL.RSLMainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full version's nickname prompt (started by Game with these extras): the name is kept and saved. */
@RunWith(RobolectricTestRunner.class)
public class NameDialogTest extends DialogTestBase {
	@Test
	public void anEmptyNameKeepsThePlayerAnonymous() {
		Intent intent = new Intent(RSLMainApp.app, NameDialog.class);
		intent.putExtra("submitHighScore", true);
		intent.putExtra("difficulty", 1);
		intent.putExtra("score", 500);
		intent.putExtra("bestCombos", 3);
		// setup runs create, start and resume, so the dialog's views exist before they are used.
		NameDialog dialog = Robolectric.buildActivity(NameDialog.class, intent).setup().get();
		((EditText) dialog.findViewById(R.id.name_entry_input)).setText("  ");
		dialog.findViewById(R.id.name_entry_ok_button).performClick();
		assertTrue(dialog.isFinishing());
		assertEquals("", GameSettings.lastUsedName);
		// DEFAULT_NAME is passed as the fallback, so reading "" shows that an empty name was
		// written rather than the default returned.
		assertEquals("", RSLMainApp.settings.getString("lastUsedName", GameSettings.DEFAULT_NAME));
	}
}
