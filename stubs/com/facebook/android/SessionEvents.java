/*
 * Relays login results to static auth listeners; unlike the SDK sample, logout listeners are
 * dropped.
 */
package com.facebook.android;

import java.util.ArrayList;

/** Stand-in for the Facebook SDK sample's SessionEvents: tells the registered listeners about logins. */
public class SessionEvents {
	public interface AuthListener {
		void onAuthSucceed();
		void onAuthFail(String error);
	}

	public interface LogoutListener {
		void onLogoutBegin();
		void onLogoutFinish();
	}

	private static final ArrayList<AuthListener> authListeners = new ArrayList<AuthListener>();

	public static void addAuthListener(AuthListener listener) {
		authListeners.add(listener);
	}

	public static void addLogoutListener(LogoutListener listener) {}

	public static void onLoginSuccess() {
		for (AuthListener listener : authListeners) listener.onAuthSucceed();
	}

	public static void onLoginError(String error) {
		for (AuthListener listener : authListeners) listener.onAuthFail(error);
	}
}
