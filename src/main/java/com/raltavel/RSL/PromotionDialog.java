/*
 * Reads one position from the intent and uses it in four parallel resource arrays: titles, images,
 * blurbs and links. All four must list the games in the same order and be at least that long. The
 * activity closes itself once the link has been handed off.
 */
package com.raltavel.RSL;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows one featured game (extras "index" into the promotion arrays, "title" template
 * with ^0 = the game's title); its button opens the game's link.
 */
public class PromotionDialog extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A missing "index" extra falls back to 0, the first game. The variable is final so that
		// the click listener below can read it.
		final int index = getIntent().getIntExtra("index", 0);
		String title = ResourceHelper.getStringArray(ResourceIds.StringIds.promotionTitleArray)[index];
		setTitle(ResourceHelper.formatTemplate(getIntent().getStringExtra("title"), new String[] { title }));
		setContentView(ResourceIds.LayoutIds.promoLayout);

		// The typed array is recycled right after its one drawable is taken, since nothing here
		// uses it later.
		TypedArray images = getResources().obtainTypedArray(ResourceIds.DrawableIds.promotionImageArray);
		((ImageView) findViewById(ResourceIds.ViewIds.promoImage)).setImageDrawable(images.getDrawable(index));
		images.recycle();
		((TextView) findViewById(ResourceIds.ViewIds.textContent)).setText(ResourceHelper.getStringArray(ResourceIds.StringIds.promotionBlurbArray)[index]);

		findViewById(ResourceIds.ViewIds.getItButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The link array is looked up again at click time. finish() then closes the dialog
				// after the link has gone to whichever app handles ACTION_VIEW.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ResourceHelper.getStringArray(ResourceIds.StringIds.promotionLinkArray)[index])));
				finish();
			}
		});
	}
}
