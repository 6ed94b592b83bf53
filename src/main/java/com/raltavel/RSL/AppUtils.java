/*
 * Converts dp to pixels using the app's display density, builds a hashed device identifier, and
 * sends an automatic bug report. The device id comes from the telephony service, falling back to
 * the Android secure ID. The bug report title is filled from app and OS fields plus reportTag, and
 * its body joins the device id with the contents of the in-memory log buffer.
 */
package com.raltavel.RSL;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.raltavel.util.Log2;
import com.raltavel.util.MathUtil;

public class AppUtils
{
	/**
	 * Read once, when the class is first used, so RSLMainApp.app must already be set by then.
	 */
	private static float density = RSLMainApp.app.getResources().getDisplayMetrics().density;
	
	public static int dpToPx(int dp){
	    // Adding 0.5 before the int cast rounds to the nearest pixel for positive values, e.g. 3
	    // dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
	    return (int) (dp * density + 0.5f);
	}
	
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	public static final int TYPE_7 = 7;
	public static final int TYPE_8 = 8;
	public static final int MODE_A = 0;

	public static final int MODE_B = 0;

	public static final int MODE_C = 1;
	public static final int MODE_D = 2;

	public static final int MODE_E = 2;

	public static String reportTag;
	
	public static final String getDeviceIdHash()
    {
		TelephonyManager tm = (TelephonyManager)RSLMainApp.app.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		if (deviceId == null)
			deviceId = Settings.Secure.getString(RSLMainApp.app.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The null guard keeps hashString from calling length() on null.
		return hashString(deviceId == null ? "" : deviceId);
    }

	public static void sendBugReport(String summary) {
		// A missing tag is sent as the literal text "null" rather than failing.
		String tag = reportTag == null ? "null" : reportTag;
		TelephonyManager tm = (TelephonyManager)RSLMainApp.app.getSystemService(Context.TELEPHONY_SERVICE);
		String device = tm.getDeviceId();
		BugReport.send(ResourceHelper.formatString(ResourceIds.StringIds.BUG_REPORT_TITLE,
				new String[] {
					RSLMainApp.APP_PACKAGE,
					RSLMainApp.APP_VERSION_CODE + "",
					Build.VERSION.RELEASE,
					tag, 
					summary}),
				device + "\nAuto Generated Bug Report\n" + Log2.logBuffer.toString(), false, null);
	}
	

	public static final String hashString(String string)
	{
		int len = string.length();		
		// Joins the MD5 hex of the whole string with the MD5 hex of its second half; for a
		// 5-character string the second half is substring(2, 5), the last three characters.
		return MathUtil.md5Hex(string) + MathUtil.md5Hex(string.substring(len / 2, len));
	}
}
