// Stand-in for Google Play services' GoogleApiClient (Google sign-in can't be had here). It works
// from the device's AccountManager: connecting succeeds when the device holds a Google account and
// fails otherwise, later on the main looper.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		/**
		 * Never called here, unlike Play services, which calls it when a connection is lost.
		 */
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final Context mContext;
		private ConnectionCallbacks mCallbacks;
		private OnConnectionFailedListener mFailedListener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			mCallbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			mFailedListener = listener;
			return this;
		}

		/**
		 * Ignores the API, and addScope ignores its scope, unlike Play services, where added APIs
		 * and scopes shape the connection.
		 */
		public Builder addApi(Object api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}

	private final Builder mBuilder;
	private Account mAccount = null;
	private boolean mConnecting = false;

	private GoogleApiClient(Builder builder) {
		mBuilder = builder;
	}

	public boolean isConnected() {
		return mAccount != null;
	}

	public boolean isConnecting() {
		return mConnecting;
	}

	public void connect() {
		if (isConnected() || mConnecting)
			return;
		mConnecting = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!mConnecting)
				return; // disconnected meanwhile
			mConnecting = false;
			Account[] accounts = AccountManager.get(mBuilder.mContext)
					.getAccountsByType(GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE);
			if (accounts.length == 0) {
				mBuilder.mFailedListener.onConnectionFailed(new ConnectionResult());
			} else {
				mAccount = accounts[0];
				mBuilder.mCallbacks.onConnected(null);
			}
		});
	}

	public void disconnect() {
		mConnecting = false;
		mAccount = null;
	}

	public void reconnect() {
		disconnect();
		connect();
	}

	/** The connected account's name, for Plus.AccountApi. */
	public String getAccountName() {
		return mAccount.name;
	}
}
