/*
 * An ad view placed by absolute margins inside the app's root view. setPosition and setWidth only
 * store values. Making it VISIBLE wraps it in a new LinearLayout with those margins and adds that
 * to the root, and GONE removes both again, so GONE needs an earlier VISIBLE call to have created
 * the layout.
 */
package com.raltavel.RSL.ui;

import android.app.Activity;
import android.widget.LinearLayout;

import com.admob.android.ads.AdView;
import com.raltavel.RSL.AppUtils;
import com.raltavel.RSL.RSLMainApp;

public class RSLAdView extends AdView
{
	LinearLayout layout;
	LinearLayout.LayoutParams layoutParams;
	private int width;
	private int xPos;
	private int yPos;
	
	public RSLAdView(Activity context)
	{
		super(context);
	}

	/**
	 * 50dp and 320dp, converted to pixels by AppUtils.dpToPx.
	 */
	public static int getAdHeight()
	{
		return AppUtils.dpToPx(50);
	}
	
	public static int getAdWidth()
	{
		return AppUtils.dpToPx(320);
	}
	
	public void setPosition(int x, int y)
	{
		xPos = x;
		// The top margin is one pixel below the given y.
		yPos = y+1;
	}
	
	@Override
	public void setVisibility(int visibility)
	{
		if (visibility == VISIBLE)
		{
			// The width comes from setWidth and is 0 if that was never called; the height wraps
			// the ad.
			layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(xPos, yPos, 0, 0);
			layout = new LinearLayout(RSLMainApp.app);
			layout.addView(this, layoutParams);
			RSLMainApp.app.rootView.addView(layout);
		}
		else if (visibility == GONE)
		{
			clearFocus();
			layout.removeView(this);
			RSLMainApp.app.rootView.removeView(layout);
		}
		// Values other than VISIBLE and GONE, such as INVISIBLE, leave the layout in place and
		// only reach the superclass.
		super.setVisibility(visibility);
	}

	public void setWidth(int width)
	{
		this.width = width;
	}
}
