package com.raltavel.RSL;

import android.content.Intent;
import android.net.Uri;

/**
 * Yes on the review prompt: opens the game's page in the market.
 */
public class ReviewCallback extends Behavior
{
	public ReviewCallback(int index)
	{
		super(index);
	}

	@Override
	public void update()
	{
		RSLMainApp.app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/details?id=" + RSLMainApp.APP_PACKAGE)));
	}

	@Override
	public void render()
	{
	}
}
