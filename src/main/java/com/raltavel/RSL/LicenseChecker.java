/*
 * Tracks whether the app's license has been confirmed, keeping the last result under the
 * "licenseAllow" key of the "licensing" preferences so it survives restarts. The constructor
 * builds a LicensePolicy from the device's ANDROID_ID and a salt, hands it with the public key to
 * the checker, then restores the saved state. checkAccess, guarded by RSLMainApp.lock, passes this
 * object to checker.a only for user type 3, only with a network, and only from NONE, NETWORK_DOWN
 * or NOT_ALLOWED. a() and b() then record the outcome. A refusal shows the licensing window, while
 * a retryable one schedules another checkAccess after 60 seconds.
 */
package com.raltavel.RSL;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.raltavel.util.Log2;
import com.raltavel.util.Task;
import com.raltavel.util.TaskScheduler;

public class LicenseChecker implements com.a.a.a.f {

	private com.a.a.a.e checker;
	private LicensePolicy policy;
	/**
	 * Written by a() and b() and read by recheckOnDrawThread outside RSLMainApp.lock, so volatile
	 * keeps every thread seeing the latest value.
	 */
	volatile LicenseState licenseState = LicenseState.NONE;

	public LicenseChecker() {

		String deviceId = Settings.Secure.getString(RSLMainApp.app.getContentResolver(), Settings.Secure.ANDROID_ID);
		policy = new LicensePolicy(RSLMainApp.app, new com.a.a.a.a_2(getSalt(), RSLMainApp.APP_PACKAGE, deviceId));
		checker = new com.a.a.a.e(RSLMainApp.app, policy, getPublicKey());
		// Runs last, after the policy and checker exist, so a saved ALLOWED makes later
		// checkAccess calls return at once.
		loadState();
	}

	/**
	 * Sends a bug report for the disallowed license and shows the licensing window.
	 */
	private void showDisallowedLicense() {
		Log2.log("Licensing: Show Disallow!");
		BugReport.send(RSLMainApp.APP_PACKAGE + " v" + RSLMainApp.APP_VERSION_CODE + ", OS v" + Build.VERSION.RELEASE + " LICENSE ERROR!!!", "Disallowed License\n" + Log2.logBuffer.toString(), false,
				null);
		RSLMainApp.switchToWindow(RSLMainApp.mLicensingWindow);
	}

	/**
	 * Saved by name through toString and read back with valueOf, so renaming a constant makes
	 * older saved values throw in loadState.
	 */
	private enum LicenseState {

		NONE, WAITING_FOR_RESPONSE, ALLOWED, NOT_ALLOWED, NETWORK_DOWN
	}

	/**
	 * Saves the most recent state of the license response.
	 */
	private boolean saveState() {
		SharedPreferences.Editor editor = RSLMainApp.app.getSharedPreferences("licensing", Context.MODE_PRIVATE).edit();
		editor.putString("licenseAllow", licenseState.toString());
		// commit writes synchronously and reports success; both callers ignore the result.
		return editor.commit();
	}

	private void loadState() {
		// Falls back to NONE when nothing is stored, so a first run leads to a check.
		licenseState = LicenseState.valueOf(RSLMainApp.app.getSharedPreferences("licensing", Context.MODE_PRIVATE).getString("licenseAllow", "NONE"));
	}

	/**
	 * Called when the license check allows access.
	 */
	@Override
	public void a() {
		Log2.log("Allow....");
		licenseState = LicenseState.ALLOWED;
		saveState();
	}

	@Override
	public void a(com.a.a.a.f.a error) {
		Log2.log("Application Error: There is an error, code: " + error);
		licenseState = LicenseState.ALLOWED;
	}

	@Override
	public void b() {
		Log2.log("Dont Allow....");
		// When the policy asks for a retry, the refusal is kept as NETWORK_DOWN instead of
		// NOT_ALLOWED, and no licensing window is shown.
		licenseState = policy.needsRetry() ? LicenseState.NETWORK_DOWN : LicenseState.NOT_ALLOWED;
		saveState();

		if (licenseState == LicenseState.NOT_ALLOWED) {
			Log2.log("Not explicitly via dontAllow");
			showDisallowedLicense();
		} else if (licenseState == LicenseState.NETWORK_DOWN && isNetworkConnected()) {

			Task checkAgain = new Task() {

				@Override
				public void run() {
					checkAccess();
				}
			};
			// Retries after 60000 ms, one minute, and only while a network is connected.
			new TaskScheduler("checkAccess", true).schedule(checkAgain, 60000L);
		}
	}

	public void checkAccess() {
		synchronized (RSLMainApp.lock) {
			Log2.log("checkAccess " + licenseState);
			// only check when access isn't allowed yet and the user type is 3
			if (licenseState == LicenseState.ALLOWED || RSLMainApp.app.getUserType() != 3) {
				return;
			}

			// An earlier refusal is retried only when online; offline it is shown again at once.
			if (licenseState == LicenseState.NOT_ALLOWED) {

				if (!isNetworkConnected()) {
					Log2.log("No License and disallowed prior");
					showDisallowedLicense();
					return;
				} else {
					licenseState = LicenseState.NONE;
				}
			}

			if (licenseState == LicenseState.NONE || licenseState == LicenseState.NETWORK_DOWN) {
				Log2.log("Licensing: Checking Access Now...");
				if (isNetworkConnected()) {
					// Set before calling checker.a so that a second checkAccess while waiting
					// matches no branch and does nothing.
					licenseState = LicenseState.WAITING_FOR_RESPONSE;
					checker.a(this);
				} else {
					licenseState = LicenseState.NETWORK_DOWN;
				}
			}
		}
	}

	public String getPublicKey() {
		return "YOUR_BASE64_LICENSE_PUBLIC_KEY";
	}

	/**
	 * @return byte[] array for salt used to obfuscate/deobfuscate licensing response.
	 */
	public byte[] getSalt() {
		return new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	}

	/**
	 * Runs an access check on the draw thread when the network was down, or when no state is known and the network is connected.
	 */
	public void recheckOnDrawThread() {
		 // && binds tighter than ||, so NETWORK_DOWN always rechecks while NONE rechecks only when
		 // connected.
		 if( licenseState == LicenseState.NETWORK_DOWN || licenseState == LicenseState.NONE && isNetworkConnected() ) {
			RSLMainApp.runOnDrawThread(new Runnable() {

				@Override
				public void run() {
					checkAccess();
				}
			});
		 }
	}

	public boolean isNetworkConnected() {
		NetworkInfo networkInfo = ((ConnectivityManager) RSLMainApp.app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no active network.
		return (networkInfo != null && networkInfo.isConnected());
	}

}
