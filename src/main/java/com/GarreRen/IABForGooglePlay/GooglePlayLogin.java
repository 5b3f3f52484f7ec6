/*
 * Manages one Google API client, with the Plus API and the profile scope, for the Unity activity,
 * and drives ID-token retrieval through it. Init must run before the other static calls, because
 * they use the client and activity that Init stores. A repeated Init keeps the same callback
 * instance but builds a fresh client. BeginGetToken starts GetIdTokenTask at once when the client
 * is connected; otherwise it sets a flag and connects, and onConnected then retries it. Connection
 * failures launch the resolution UI under RC_SIGN_IN.
 */
package com.GarreRen.IABForGooglePlay;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;

import java.io.IOException;

public class GooglePlayLogin implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * This is the request code given to startResolutionForResult, so the host activity receives
	 * the resolution outcome in onActivityResult with it.
	 */
	public static final int RC_SIGN_IN = 100;

	private static GoogleApiClient mGoogleApiClient;
	private static Activity mActivity = null;

	/**
	 * BeginGetToken sets this while the client is disconnected, and onConnected clears it after
	 * the retry.
	 */
	private static boolean mNeedGetToken = false;
	private static GooglePlayLogin mInstance = null;
	public static String SERVER_CLIENT_ID = "";

	public static void Init(Activity act) {
		
		if (mInstance == null) {
			mInstance = new GooglePlayLogin();
		}

		mActivity = act;

		mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
				.addConnectionCallbacks(mInstance)
				.addOnConnectionFailedListener(mInstance)
				.addApi(Plus.API)
				.addScope(new Scope("profile")).build();
	}

	public static void SetClientID(String clientID) {
		SERVER_CLIENT_ID = clientID;
	}

	public static boolean IsConnected() {
		// Returns false before Init, when no client exists yet.
		return mGoogleApiClient != null ? mGoogleApiClient.isConnected() : false;
	}

	public static void onStart() {
		if (mGoogleApiClient != null) {
			mGoogleApiClient.connect();
		}
	}

	public static void onStop() {
		if (mGoogleApiClient != null) {
			mGoogleApiClient.disconnect();
		}
	}
	
	public static void Reconnect() {
		if(mGoogleApiClient != null) {
		    mGoogleApiClient.reconnect();	
		}
	}

	public static void ClearToken(String id_token) {
		try {
			// Removes a cached token so the next getToken fetches a new one; every error here is
			// only printed.
			GoogleAuthUtil.clearToken(mActivity, id_token);
		} catch (GooglePlayServicesAvailabilityException e) {
			e.printStackTrace();
		} catch (GoogleAuthException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void BeginGetToken() {

		if (mGoogleApiClient.isConnected()) {
			GetIdTokenTask task = new GetIdTokenTask(mGoogleApiClient);
			task.execute("beginTask");
		} else {
			// Not connected yet: fetch the token once onConnected is called
			mNeedGetToken = true;
			// Skips a second connect while one is already in progress; onConnected will still see
			// the flag either way.
			if (!mGoogleApiClient.isConnecting()) { 
				mGoogleApiClient.connect();
			}
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

		try {
			result.startResolutionForResult(mActivity, RC_SIGN_IN);
		} 
		catch (IntentSender.SendIntentException e) {
			// The resolution intent could not be sent, so it simply tries to connect again.
			mGoogleApiClient.connect();
		}

	}

	@Override
	public void onConnected(Bundle connectionHint) {

		if (mNeedGetToken) {
			// The client is connected now, so this call takes the first branch and starts the task
			// instead of setting the flag again.
			BeginGetToken();
			mNeedGetToken = false;
		}

	}

	@Override
	public void onConnectionSuspended(int cause) {

		if(mGoogleApiClient != null) {
		    mGoogleApiClient.connect();
		}
	}

}
