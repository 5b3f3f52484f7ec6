// Stand-in for Google Play services' Plus API (Google sign-in can't be had here): the account API
// names the account a client is connected with.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Plus {
	public static final Object API = new Object();
	public static final Accounts AccountApi = new Accounts();

	public static class Accounts {
		public String getAccountName(GoogleApiClient client) {
			return client.getAccountName();
		}
	}
}
