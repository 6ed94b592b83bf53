/*
 * Sends debug text to the Android log under one tag and, when enabled, into a shared in-memory
 * buffer that RSLExceptionHandler writes out after a crash, all switched by static flags. When
 * userProtected is set, it also checks the device id against a fixed list.
 */
package com.raltavel.RSL;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Class to simplify outputting debug strings.  Contains flags to disable 
 * debugging and verify user info.
 */

public class RSLDebug {
	final static public String TAG = "REQUIEM";
  
	/**
	 * Grows while logging is on; nothing here clears it.
	 */
	static public final StringBuffer log = new StringBuffer();
	/**
	 * logging and showFrameRate copy the value of debugging when the class loads and do not follow
	 * later changes to it.
	 */
	static public boolean debugging = false, 
                          userProtected = false,
                          lockNetworkToBuild = false,
                          netDebugging = false,
                          logging = debugging,
                          showFrameRate = debugging,
                          showGestures = false,
                          glDebugging = false,
                          tracing = false;
	
	
	static public String deviceId;
	// Hard-coded list of valid device ids.
	private static String[] userList = {"000000000000000", // Generic one (same on every device)
		                                "358279016833194",
		                                "355752021286270",
		                                "358279014247579",
		                                "358279011521547",
		                                "355752022230103",
		                                "358279011047873",
		                                "358279013797053",
		                                "358279019751542",
		                                "358279011102892",
		                                "355752027842209",
		                                "358279019880614",
		                                "352779030055993",
		                                "357988021994541",
	};
	
	/**
	 * Dereferences a null array on purpose, so the caught exception's stack trace shows the
	 * caller, and then prints it.
	 */
	static public void dumpStack() {
		try {
			Object[] a = null;
			a[0].toString();
		} catch (NullPointerException e) {
		  printStackTrace(e);
		}		
	}
	/**
	 * Reads the device id through TelephonyManager, which needs RSLMainApp.app, and accepts only a
	 * case-insensitive match with a listed id; a null id is rejected.
	 */
	static public boolean isValidUser() {
		boolean isValid;
		if (userProtected) {
			// Test for valid user.
			TelephonyManager telephonyManager = (TelephonyManager)RSLMainApp.app.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
			println("deviceId " + deviceId);
			isValid = false;
			// Test if deviceId is in the list of valid devices
			if (deviceId != null) {
				for (int i=0; i<userList.length; i++) {
					if (deviceId.equalsIgnoreCase(userList[i])) {
						println("-------------->USER FOUND: " + deviceId + "!");
						isValid = true;
						break;
					}
				}
				if (!isValid) {
					println("-------------->INVALID USER: " + deviceId + "...");
				}
			}
		} else {
			// No user protection so device is valid
			isValid = true;
		}
		return isValid;
	}
	static public void print(String s) {
		if (debugging) {
			Log.d(TAG, s);
			if (logging) {
			  log.append(s);
			}
		}
	}
	/**
	 * When debugging, the rendered trace goes out through println; otherwise it is appended to log
	 * only if logging is off.
	 */
	static public void printStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		if (debugging) {
			println(sw.toString());
		} else {
			if (!logging) {
				log.append(sw.toString());
			}
		}
	}
	static public void println(Object o) {
		if (debugging) {
			Log.d(TAG, o.toString());
			if (logging) {
			  log.append(o.toString());
			}
		}
	}
	/**
	 * Unlike print and the Object overload, this one adds a newline to the buffer.
	 */
	static public void println(String s) {
		if (debugging) {
			Log.d(TAG, s);
			if (logging) {
			  log.append(s + "\n");
			}
		}
	}
}
