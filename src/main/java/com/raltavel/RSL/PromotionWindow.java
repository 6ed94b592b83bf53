/*
 * Loads four parallel resource arrays once in onCreate and shares them with the gallery's adapter,
 * the selection listener and the button, which all index them by gallery position. The adapter
 * builds a fresh ImageView from the typed image array on every getView call, so that array must
 * stay open until onDestroy recycles it. The selected field carries the latest selection from
 * onItemSelected to the button's click handler.
 */
package com.raltavel.RSL;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The "more games" screen: a gallery of the promoted games, the title and blurb
 * of the selected one, and a button that opens its link.
 */
public class PromotionWindow extends Activity implements AdapterView.OnItemSelectedListener
{
	/**
	 * Entry i of each array, and image i, describe the same game. The gallery's count comes from
	 * titles alone, so the other arrays must be at least as long.
	 */
	private String[] titles, blurbs, links;
	private TypedArray images;
	/**
	 * Gallery position of the game shown. It starts at 0 and is set only by onItemSelected.
	 */
	private int selected;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceIds.LayoutIds.promotionWindow);

		titles = ResourceHelper.getStringArray(ResourceIds.StringIds.promotionTitleArray);
		blurbs = ResourceHelper.getStringArray(ResourceIds.StringIds.promotionBlurbArray);
		links = ResourceHelper.getStringArray(ResourceIds.StringIds.promotionLinkArray);
		images = getResources().obtainTypedArray(ResourceIds.DrawableIds.promotionImageArray);

		Gallery gallery = (Gallery) findViewById(ResourceIds.ViewIds.promotionGallery);
		gallery.setAdapter(new BaseAdapter() {
			public int getCount() {
				return titles.length;
			}

			public Object getItem(int position) {
				return titles[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView image = new ImageView(PromotionWindow.this);
				image.setImageDrawable(images.getDrawable(position));
				return image;
			}
		});
		gallery.setOnItemSelectedListener(this);
		// Fills in the title and blurb of the first game before any selection event arrives, which
		// assumes at least one game is listed.
		onItemSelected(gallery, null, 0, 0);

		findViewById(ResourceIds.ViewIds.getItButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The link is read at click time, so it follows the latest selection. Unlike
				// PromotionDialog, this window stays open afterwards.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[selected])));
			}
		});
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		selected = position;
		((TextView) findViewById(ResourceIds.ViewIds.titleText)).setText(titles[position]);
		((TextView) findViewById(ResourceIds.ViewIds.blurbText)).setText(blurbs[position]);
	}

	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	@Override
	protected void onDestroy()
	{
		// Recycled only here, because getView may still need the array for as long as the window
		// lives.
		images.recycle();
		super.onDestroy();
	}
}
