/*
 * An EditText placed by absolute margins in the app's root view in the same way as the ad view.
 * Making it VISIBLE adds a new wrapping LinearLayout, and GONE clears focus and removes it. It
 * also catches IndexOutOfBoundsException from setSelection and endBatchEdit and logs it, so bad
 * selection indices do not reach the caller.
 */
package com.raltavel.RSL.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.raltavel.RSL.AppUtils;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.util.Log2;

public class RSLEditText extends EditText
{
	/**
	 * Computed once when the class loads, from 42dp; getSingleLineHeight returns this cached pixel
	 * value.
	 */
	public static final int SINGLE_LINE_HEIGHT = AppUtils.dpToPx(42);
	LinearLayout layout;
	LinearLayout.LayoutParams layoutParams;
	private int xPos;
	private int yPos;
	
	public RSLEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public RSLEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RSLEditText(Context context)
	{
		super(context);
	}
	
	public static int getSingleLineHeight()
	{
		return SINGLE_LINE_HEIGHT;
	}
	
	/**
	 * Logs and ignores an IndexOutOfBoundsException, like setSelection (see below)
	 */
	@Override
	public void endBatchEdit()
	{
		try
		{
			super.endBatchEdit();
		}
		catch (IndexOutOfBoundsException e)
		{
			Log2.logException(e);
		}
	}
	
	/**
	 * The values are only stored and take effect on the next setVisibility(VISIBLE).
	 */
	public void setPosition(int x, int y)
	{
		xPos = x;
		yPos = y;
	}
	
	/**
	 * Logs and ignores an IndexOutOfBoundsException caused by bad selection indices.
	 */
	@Override
	public void setSelection(int start, int stop)
	{
		try
		{
			super.setSelection(start, stop);
		}
		catch (IndexOutOfBoundsException e)
		{
			Log2.logException(e);
		}
	}

	@Override
	public void setVisibility(int visibility)
	{
		if (visibility == VISIBLE)
		{
			// Both dimensions wrap the content, and the margins set the position, for example
			// setPosition(10, 200) gives a left margin of 10 and a top margin of 200.
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(xPos, yPos, 0, 0);
			layout = new LinearLayout(RSLMainApp.app);
			layout.addView(this, layoutParams);
			RSLMainApp.app.rootView.addView(layout);
		}
		else if (visibility == GONE)
		{
			// Focus is cleared before the view leaves the hierarchy; GONE assumes an earlier
			// VISIBLE call created the layout.
			clearFocus();
			layout.removeView(this);
			RSLMainApp.app.rootView.removeView(layout);
		}
		super.setVisibility(visibility);
	}
}
