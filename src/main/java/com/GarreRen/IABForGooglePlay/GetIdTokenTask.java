/*
 * Fetches a Google ID token off the main thread and reports it to the Unity side. The account name
 * comes from the Plus API through the client given at construction. The token's audience is
 * GooglePlayLogin.SERVER_CLIENT_ID, so SetClientID must run before the task. Success, or a caught
 * IOException or GoogleAuthException, ends in one message tagged TOKEN_RESULT_CODE.
 */
package com.GarreRen.IABForGooglePlay;

import android.os.AsyncTask;
import android.util.Log;

import com.GarreRen.UnityCommunicator.AndroidUnityCommunicator;
import com.GarreRen.UnityCommunicator.CommunicateParam;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

import org.json.JSONException;

public class GetIdTokenTask extends AsyncTask<String, Void, String> {

	private GoogleApiClient client = null;
	private final String TAG = "GetIdTokenTask";

	public GetIdTokenTask(GoogleApiClient gac) {
		super();

		client = gac;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			ProcessGetIdToken();
		} 
		catch (IOException e) {
			CallToUnity(IIABWrapperListener.FAILED, "");
			Log.e(TAG, "Error retrieving ID token. IOException ", e);
		} 
		catch (JSONException e) {
			CallToUnity(IIABWrapperListener.FAILED, "");
			e.printStackTrace();
		}
		// The return value is unused, because the token reaches Unity through CallToUnity rather
		// than onPostExecute.
		return null;
	}

	private void ProcessGetIdToken() throws IOException, JSONException {		
		String id_token = "";
		
		try {
			// This is a blocking network call, which is why it runs in doInBackground and not on
			// the UI thread.
			id_token = GoogleAuthUtil.getToken(UnityPlayer.currentActivity,
					                           Plus.AccountApi.getAccountName(client),
					                           "audience:server:client_id:"+ GooglePlayLogin.SERVER_CLIENT_ID);
		} 
		catch (GoogleAuthException e) {
			// id_token is still empty here, so a failure sends an empty token along with FAILED.
			CallToUnity(IIABWrapperListener.FAILED, id_token);
			e.printStackTrace();
			return;
		}
		
		CallToUnity(IIABWrapperListener.SUCCESSED, id_token);
	}

	/**
	 * ret is SUCCESSED or FAILED from IIABWrapperListener, and the receiver gets both it and the
	 * token inside one JSON string.
	 */
	private void CallToUnity(int ret, String id_token) {
		AndroidUnityCommunicator.SendMessage(
				CommunicateParam.UNITY_GOOGLE_PLAY_RECEIVE_OBJECT,
				CommunicateParam.UNITY_GOOGLE_PLAY_CALL_BACK,
				CommunicateParam.FormatJson(IIABWrapperListener.TOKEN_RESULT_CODE, ret, id_token));
	}
}
