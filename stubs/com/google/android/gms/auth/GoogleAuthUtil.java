// Stand-in for Google Play services' GoogleAuthUtil (Google sign-in can't be had here): tokens are
// the auth tokens the device's AccountManager holds for a Google account.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
	public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

	public static String getToken(Context context, String accountName, String scope)
			throws IOException, GoogleAuthException {
		String token = AccountManager.get(context).peekAuthToken(
				new Account(accountName, GOOGLE_ACCOUNT_TYPE), scope);
		if (token == null)
			throw new GoogleAuthException("No token for " + accountName + " and " + scope);
		return token;
	}

	public static void clearToken(Context context, String token)
			throws GooglePlayServicesAvailabilityException, GoogleAuthException, IOException {
		AccountManager.get(context).invalidateAuthToken(GOOGLE_ACCOUNT_TYPE, token);
	}
}
