package com.raltavel.RSL;

import android.app.ActivityManager;
import android.content.Context;

/**
 * What the device allows: isMatched() is a developer's device (debug keys and logs, RSLDebug.debugging);
 * isRestricted() is a low-end device, which skips fades.
 */
public class DeviceConfig {
	public static boolean isMatched() {
		return RSLDebug.debugging;
	}

	public static boolean isRestricted() {
		return ((ActivityManager) RSLMainApp.app.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice();
	}
}
