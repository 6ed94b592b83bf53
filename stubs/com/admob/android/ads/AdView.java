package com.admob.android.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the old AdMob SDK's AdView (the SDK can't be had): a plain empty View, shows no ads. */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}
}
