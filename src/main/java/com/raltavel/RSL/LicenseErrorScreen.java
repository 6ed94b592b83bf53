/*
 * Shows the license error layout and, when the scene activates, wires up its two buttons. One
 * button opens a site address taken from string resources in a viewing app. The other sends a bug
 * report with the app package, version code, OS release and the buffered log.
 */
package com.raltavel.RSL;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.raltavel.util.Log2;

public class LicenseErrorScreen extends Scene{
	Button visitSiteButton;
	Button reportBugButton;
	
	public LicenseErrorScreen() {
		super(ResourceIds.LayoutIds.licenseError);
	}
	
	@Override
	public void onActivate() {
		visitSiteButton = (Button) RSLMainApp.app.findViewById(ResourceIds.ViewIds.visitSiteButton);
		visitSiteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ResourceHelper.getString(ResourceIds.StringIds.siteUrl)));
				RSLMainApp.app.startActivity(intent);
			}
		});
		reportBugButton = (Button) RSLMainApp.app.findViewById(ResourceIds.ViewIds.reportBugButton);
		reportBugButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BugReport.send(RSLMainApp.APP_PACKAGE + " v" + RSLMainApp.APP_VERSION_CODE + ", OS v" + Build.VERSION.RELEASE + " LICENSE ERROR!!!", "Auto Generated Bug Report\n" + Log2.logBuffer.toString(), false, null);
				// Disabling the button after the first send keeps repeated taps from filing the
				// same report again.
				reportBugButton.setEnabled(false);
				GraphicsUtils.showToast("Sorry for the error, you will be contacted by our support team shortly.", true);
			}
		});
	}

}
