package com.facebook.android;

import android.os.Bundle;

/** Stand-in for the Facebook SDK sample's BaseDialogListener: the answers to authorize(). */
public abstract class BaseDialogListener {
	public abstract void onComplete(Bundle values);
	/**
	 * In the SDK sample this method, onError and onCancel have bodies; here they are abstract, so
	 * every subclass must implement all four.
	 */
	public abstract void onFacebookError(FacebookError error);
	public abstract void onError(DialogError error);
	public abstract void onCancel();
}
