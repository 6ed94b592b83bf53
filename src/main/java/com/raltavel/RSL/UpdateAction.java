/*
 * A Behavior whose index chooses an update action when it fires. MODE_MARKET opens the app's store
 * search page with an ACTION_VIEW intent. MODE_LATEST either shows an alert telling the user to
 * update through a store app, or opens the latest-version URL from string resources. render does
 * nothing for either mode.
 */
package com.raltavel.RSL;

import android.content.Intent;
import android.net.Uri;

import com.raltavel.util.Log2;

public class UpdateAction extends Behavior {
	public static final int MODE_MARKET = 0;
	public static final int MODE_LATEST = 1;

	public UpdateAction(int resourceId) {
		super(resourceId);
	}

	@Override
	public void update() {
		Intent i = null;
		String url = null;
		switch (index) {
		case MODE_MARKET:
			url = "http://market.android.com/search?q=pname:" + RSLMainApp.APP_PACKAGE;
			Log2.log("market url: " + url);
			i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			RSLMainApp.app.startActivity(i);
			break;
		case MODE_LATEST:
			// Builds that report isSlideMeVersion get an alert instead of a link.
			if (RSLMainApp.app.isSlideMeVersion()) {
				OKAlert.show("Download From SlideMe...", "Please go to the SlideMe application on your phone, and download the latest version of the game.");
			} else {
				// Lite and full builds read different string resources. A null result only logs,
				// and no activity is started.
				url = RSLMainApp.app.isLiteVersion() ? ResourceHelper.getString(ResourceIds.StringIds.lite_latest_version_url) : ResourceHelper.getString(ResourceIds.StringIds.latest_version_url);
				if (url != null) {
					i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					RSLMainApp.app.startActivity(i);
				} else {
					Log2.log("LATEST_VERSION_URL NOT SET!!!");
				}
			}
			break;
		}
	}

	@Override
	public void render() {
		switch (index) {
		case MODE_LATEST:
			break;
		}
	}
}
