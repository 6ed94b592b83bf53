package com.facebook.android;

/** Stand-in for the old Facebook SDK's FacebookError. */
public class FacebookError extends Throwable {
	public FacebookError(String message) {
		super(message);
	}
}
