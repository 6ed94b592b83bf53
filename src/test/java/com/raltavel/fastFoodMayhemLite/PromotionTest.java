/*
 * Checks the promotion screens: the main menu's fourth item opens a gallery window whose title
 * follows the selected game, and the featured-game dialog shows entry 1. In both, the get-it
 * button starts a VIEW Intent for the game's link. Titles and links are read from two string
 * arrays at the same index.
 */
package com.raltavel.fastFoodMayhemLite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Gallery;
import android.widget.TextView;

import com.raltavel.RSL.DialogTestBase;
import com.raltavel.RSL.PromotionDialog;
import com.raltavel.RSL.PromotionWindow;
import com.raltavel.RSL.RSLMainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "More games" from the main menu and the featured game: their button opens the game's link. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest extends DialogTestBase {
	@Test
	public void moreGamesOpensTheSelectedGamesLink() throws Exception {
		// Both fields are static: inMainMenu makes activateSelection treat the press as the main
		// menu's, and selectedItem 3 picks the promotion item.
		MainMenuWindow.inMainMenu = true;
		MainMenuWindow.selectedItem = 3;
		fastFoodMayhemAndroid.mTitleWindow.activateSelection();
		// Set back to 0 once activated, so no leftover selection stays in the static field.
		MainMenuWindow.selectedItem = 0;
		PromotionWindow window = show(nextStarted());
		String[] titles = app.getResources().getStringArray(R.array.promotionTitleArray);
		String[] links = app.getResources().getStringArray(R.array.promotionLinkArray);
		assertEquals(titles[0], ((TextView) window.findViewById(R.id.title_text)).getText().toString());

		Gallery gallery = (Gallery) window.findViewById(R.id.promotion_gallery);
		gallery.setSelection(2);
		// The listener is called directly with position 2, so the title changes without relying on
		// the Gallery to deliver the callback.
		window.onItemSelected(gallery, null, 2, 2);
		assertEquals(titles[2], ((TextView) window.findViewById(R.id.title_text)).getText().toString());
		window.findViewById(R.id.get_it_button).performClick();
		Intent view = shadowOf(window).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Index 2 is used for both the title and the link, so the two arrays must stay in the same
		// order.
		assertEquals(links[2], view.getDataString());
	}

	@Test
	public void featuredGameOpensItsLink() throws Exception {
		RSLMainApp.app.showPromotion();
		PromotionDialog dialog = show(nextStarted());
		String[] titles = app.getResources().getStringArray(R.array.promotionTitleArray);
		// The dialog features entry 1: its title is that game's title after the "Featured Game: "
		// prefix.
		assertEquals("Featured Game: " + titles[1], dialog.getTitle().toString());
		dialog.findViewById(R.id.get_it_button).performClick();
		Intent view = shadowOf(dialog).getNextStartedActivity();
		assertEquals(app.getResources().getStringArray(R.array.promotionLinkArray)[1], view.getDataString());
	}
}
