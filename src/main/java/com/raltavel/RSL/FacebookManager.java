/*
 * Manages the Facebook SDK session and wall posting for the app. The constructor restores any
 * saved access token and registers this object for auth and logout events. login and
 * authorizeAndPost open the authorization dialog with a LoginListener; on success it fetches "me",
 * stores the user's name in AppPreferences and saves settings, then runs any post queued by
 * authorizeAndPost. postFeed fills the bundle's text templates with that stored name and posts to
 * "me/feed" asynchronously, reporting through toasts and the PostCallback. One progressDialog and
 * the pending-post fields are shared by all of these paths.
 */
package com.raltavel.RSL;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.BaseDialogListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionEvents;
import com.facebook.android.SessionStore;
import com.facebook.android.Util;
import com.raltavel.util.Log2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager implements SessionEvents.AuthListener, SessionEvents.LogoutListener {
	/**
	 * Requested on every authorize call, from both login and authorizeAndPost.
	 */
	public static final String[] permissions = {"publish_stream", "read_stream", "offline_access"};
	/**
	 * Set together with pendingBundle by authorizeAndPost and consumed only after a successful
	 * name fetch; login clears this flag but not the bundle.
	 */
	private boolean pendingPost = false;
	private Bundle pendingBundle = null;
	public Facebook facebook;
	private String appId;
	private AsyncFacebookRunner asyncRunner;
	private ProgressDialog progressDialog;
	/**
	 * The request listeners read this field when a response arrives, not the argument they were
	 * started with, so a later postFeed or authorizeAndPost call replaces the callback that an
	 * earlier request will report to.
	 */
	private PostCallback postCallback;
	
	/**
	 * RSLMainApp.app must already be set, because the progress dialog and session restore both use
	 * it; after restoring a saved token, isLoggedIn can be true without a new login.
	 */
	public FacebookManager(final Facebook facebook, final String appId) {
		this.facebook = facebook;
		this.appId = appId;
		asyncRunner = new AsyncFacebookRunner(this.facebook);
		progressDialog = new ProgressDialog(RSLMainApp.app);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setMessage("Loading...");		
		/* 
		 * Get existing access_token if any 
		 */
		SessionStore.restore(facebook, RSLMainApp.app);
		SessionEvents.addAuthListener(this);
		SessionEvents.addLogoutListener(this);
	}
	/**
	 * Every failure path dismisses the dialog and forwards to SessionEvents.onLoginError; only
	 * onComplete continues, with a "me" request.
	 */
	private final class LoginListener extends BaseDialogListener {
		@Override
		public void onCancel() {
			progressDialog.dismiss();
			SessionEvents.onLoginError("Action Canceled");			
		}

		@Override
		public void onComplete(final Bundle values) {
			Log2.log("Login success");
			progressDialog.setMessage("Loading...");
			progressDialog.show();
			// Store user name
			asyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {
				@Override
				public void onFacebookError(final FacebookError error) {
					progressDialog.dismiss();
					Log2.logException(error);
				}

				@Override
				public void onFileNotFoundException(final FileNotFoundException error) {
					progressDialog.dismiss();
					Log2.logException(error);
				}

				@Override
				public void onIOException(final IOException error) {
					progressDialog.dismiss();
					Log2.logException(error);
				}

				// The name is stored and saved before the pending post, so postFeed's templates
				// use the new name. pendingBundle is cleared only after postFeed has read it. If
				// parsing throws, neither the pending post nor onLoginSuccess happens.
				@Override
				public void onComplete(String response) {
					progressDialog.dismiss();
					try {
						JSONObject json = Util.parseJson(response);						
						AppPreferences.facebookName = json.getString("name");
						RSLMainApp.settings.saveSettings();
						if (pendingPost) {
							postFeed(pendingBundle, postCallback);
							pendingBundle = null;
							pendingPost = false;
						}
						SessionEvents.onLoginSuccess();
					} catch (JSONException error) {
						Log2.logException(error);
					} catch (FacebookError error) {
						Log2.logException(error);
					}
				}

				@Override
				public void onMalformedURLException(MalformedURLException error) {
					progressDialog.dismiss();
					Log2.logException(error);
				}
			});						
		}

		@Override
		public void onError(DialogError error) {
			progressDialog.dismiss();
			SessionEvents.onLoginError(error.getMessage());
		}

		@Override
		public void onFacebookError(FacebookError error) {
			progressDialog.dismiss();
			SessionEvents.onLoginError(error.getMessage());
		}
	}

	/**
	 * Persists the new token so the constructor's SessionStore.restore can reuse it on the next
	 * run.
	 */
	@Override
	public void onAuthSucceed() {
		Log2.log("FbAuthListener: You have logged in!");
		SessionStore.save(facebook, RSLMainApp.app);
	}

	@Override
	public void onAuthFail(String error) {
		Log2.log("FbAuthListener: Login Failed: " + error);
	}

	@Override
	public void onLogoutBegin() {
		Log2.log("FbLogoutListener: Logging out...");
	}

	@Override
	public void onLogoutFinish() {
		Log2.log("FbLogoutListener: You have logged out!");
	}
	public interface PostCallback {
		void onSuccess();
		void onFailure();
		void onCancel();
	}
	/**
	 * Modifies the caller's bundle in place: it adds access_token and replaces name, caption and
	 * description with their templates filled with AppPreferences.facebookName.
	 */
	public void postFeed(final Bundle bundle, final PostCallback postCallback) {
		this.postCallback = postCallback;		
		bundle.putString("access_token", facebook.getAccessToken());
		
		bundle.putString("name", ResourceHelper.formatTemplate(bundle.getString("name"), new String[]{AppPreferences.facebookName}));		
		bundle.putString("caption", ResourceHelper.formatTemplate(bundle.getString("caption"), new String[]{AppPreferences.facebookName}));
		bundle.putString("description", ResourceHelper.formatTemplate(bundle.getString("description"), new String[]{AppPreferences.facebookName}));		
		// postFeed is also called from the "me" request callback, so showing the dialog is posted
		// to the UI thread.
		RSLMainApp.app.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				progressDialog.setMessage("Posting...");
				progressDialog.show();				
			}			
		});		
		// Posts a wall post
		asyncRunner.request("me/feed", bundle, "POST", new AsyncFacebookRunner.RequestListener() {
			@Override
			public void onFacebookError(final FacebookError error) {
				progressDialog.dismiss();
				Log2.logException(error);
				GraphicsUtils.showToast("Error posting to facebook", true);
				if (FacebookManager.this.postCallback != null)
					FacebookManager.this.postCallback.onFailure();
			}

			@Override
			public void onFileNotFoundException(final FileNotFoundException error) {
				progressDialog.dismiss();
				Log2.logException(error);
				GraphicsUtils.showToast("Error posting to facebook", true);
				if (FacebookManager.this.postCallback != null)
					FacebookManager.this.postCallback.onFailure();
			}
			@Override
			public void onIOException(final IOException error) {
				progressDialog.dismiss();
				Log2.logException(error);
				GraphicsUtils.showToast("Error posting to facebook", true);
				if (FacebookManager.this.postCallback != null)
					FacebookManager.this.postCallback.onFailure();
			}

			// Any exception from parsing, including an error object in the response, falls into
			// the catch and reports failure; onSuccess is reached only after an "id" is read.
			@Override
			public void onComplete(final String response) {
				try {
					progressDialog.dismiss();
					Log2.log("response = " + response);
					JSONObject json = Util.parseJson(response);
					if (json.getString("id") == null) {
						GraphicsUtils.showToast("Facebook post failed", true);
						if (FacebookManager.this.postCallback != null)
							FacebookManager.this.postCallback.onFailure();
					} else {
						GraphicsUtils.showToast("Successfully posted to facebook!", true);
						if (FacebookManager.this.postCallback != null)
							FacebookManager.this.postCallback.onSuccess();
					}
				} catch (Throwable error) {
					Log2.logException(error);
					GraphicsUtils.showToast("Could not post to facebook", true);
					if (FacebookManager.this.postCallback != null)
						FacebookManager.this.postCallback.onFailure();
				}
			}

			@Override
			public void onMalformedURLException(final MalformedURLException error) {
				progressDialog.dismiss();
				Log2.logException(error);
				GraphicsUtils.showToast("Error posting to facebook", true);
				if (FacebookManager.this.postCallback != null)
					FacebookManager.this.postCallback.onFailure();
			}
		});				
	}
	/**
	 * Only builds and shows an RSLFbPostDialog on the UI thread with the given bundle, caption and
	 * callback; this method posts nothing itself.
	 */
	public void showPostDialog(final Bundle bundle, final String caption, final PostCallback postCallback) {
		RSLMainApp.app.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final RSLFbPostDialog fbDialog = new RSLFbPostDialog(RSLMainApp.app, bundle, caption, postCallback);
				fbDialog.show();				
			}			
		});		
	}
	public boolean isLoggedIn() {
		return facebook.isSessionValid();
	}
	/**
	 * The dialog is shown on the calling thread, while facebook.logout runs on a separate
	 * DaemonThread; exceptions there are only logged.
	 */
	public void logout() {
		progressDialog.setMessage("Logging out...");
		progressDialog.show();		
		new DaemonThread() {
			@Override public void run() {
				try {					
					facebook.logout(RSLMainApp.app);
					progressDialog.dismiss();
				} catch (Throwable e) {
					Log2.logException(e);
				}				
			}			
		}.start();
	}
	/**
	 * The post itself happens later, inside LoginListener after the name fetch. A cancelled or
	 * failed login leaves pendingPost set until login() or a later successful login.
	 */
	public void authorizeAndPost(final Bundle bundle, final PostCallback postCallback) {
		pendingBundle = bundle;
		pendingPost = true;
		this.postCallback = postCallback;
		facebook.authorize(RSLMainApp.app, appId, permissions, new LoginListener());
	}
	/**
	 * Clearing the flag keeps a successful login from posting a bundle queued by an earlier
	 * authorizeAndPost.
	 */
	public void login() {
		pendingPost = false;
		facebook.authorize(RSLMainApp.app, appId, permissions, new LoginListener());				
	}
}
