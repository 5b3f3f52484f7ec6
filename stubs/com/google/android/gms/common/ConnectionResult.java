// Stand-in for Google Play services' ConnectionResult (Google sign-in can't be had here): a failed
// connection, resolved by letting the user choose or add a Google account.
package com.google.android.gms.common;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.auth.GoogleAuthUtil;

public class ConnectionResult {
	public void startResolutionForResult(Activity activity, int requestCode)
			throws IntentSender.SendIntentException {
		activity.startActivityForResult(AccountManager.newChooseAccountIntent(null, null,
				new String[] {GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE}, null, null, null, null), requestCode);
	}
}
