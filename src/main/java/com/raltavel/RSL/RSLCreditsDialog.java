/*
 * Shows the credits layout in an activity without a title bar.
 */
package com.raltavel.RSL;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * The credits screen (options menu).
 */
public class RSLCreditsDialog extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceIds.LayoutIds.creditsLayout);
	}
}
