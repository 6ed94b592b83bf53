/*
 * Requests fail at once through onIOException; the SDK sends them on a background thread.
 */
package com.facebook.android;

import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/** Stand-in for the old Facebook SDK's AsyncFacebookRunner: no network here, every request answers onIOException. */
public class AsyncFacebookRunner {
	public interface RequestListener {
		void onComplete(String response);
		void onIOException(IOException e);
		void onFileNotFoundException(FileNotFoundException e);
		void onMalformedURLException(MalformedURLException e);
		void onFacebookError(FacebookError e);
	}

	public AsyncFacebookRunner(Facebook facebook) {}

	public void request(String graphPath, RequestListener listener) {
		request(graphPath, new Bundle(), "GET", listener);
	}

	public void request(String graphPath, Bundle parameters, String httpMethod, RequestListener listener) {
		listener.onIOException(new IOException("Facebook is not available"));
	}
}
