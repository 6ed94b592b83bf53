package com.raltavel.RSL;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/** Listens for network changes (it registers itself when created) and rechecks the licence when the network returns. */
public class ConnectivityReceiver extends BroadcastReceiver {
	public ConnectivityReceiver() {
		RSLMainApp.app.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (RSLMainApp.licenseHandler != null)
			RSLMainApp.licenseHandler.recheckOnDrawThread();
	}
}
