/*
 * Robolectric tests of GooglePlayLogin's sign-in and token flow, run against the device account
 * manager. A Google account is given a token under the client-id scope, and sign-in starts on the
 * activity. Each token request runs on a paused background executor before the main looper
 * delivers its message to Unity. The tests expect ret 10000 with the token, and ret 10001 with an
 * empty desc once the token is cleared. They also expect disconnection on stop, and, with no
 * account, an account chooser whose result reconnects and sends the token.
 */
package com.GarreRen.HotBloodFlyCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.GarreRen.IABForGooglePlay.GooglePlayLogin;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class GooglePlayLoginTest extends UnityHostTestBase {
	/**
	 * Built from the client id that signIn sets, so the token added below sits under the scope
	 * GooglePlayLogin is expected to ask for.
	 */
	private static final String SCOPE = "audience:server:client_id:client-1";
	private static final String TOKEN_SENT = "GooglePlayObject.GooglePlaySDKCallBack({\"code\":4000,\"ret\":10000,\"desc\":\"token-1\"})\n";

	private final PausedExecutorService background = new PausedExecutorService();

	private void signIn() {
		// Makes AsyncTask work wait on the paused executor until tokenSent runs it, so each test
		// decides when the token is fetched.
		ShadowPausedAsyncTask.overrideExecutor(background);
		GooglePlayLogin.Init(activity);
		GooglePlayLogin.SetClientID("client-1");
	}

	private void addAccountWithToken() {
		Account account = new Account("player@example.com", "com.google");
		shadowOf(AccountManager.get(activity)).addAccount(account);
		AccountManager.get(activity).setAuthToken(account, SCOPE, "token-1");
	}

	/** Runs the token task, then what it posted. */
	private String tokenSent() {
		// The background task has to run first. Idling then runs the result it posted to the main
		// looper, and that result is what reaches Unity.
		background.runAll();
		idle();
		return sent();
	}

	@Test
	public void tokenOfTheAccountThenNoneOnceCleared() {
		addAccountWithToken();
		signIn();
		GooglePlayLogin.onStart();
		idle();
		assertTrue(GooglePlayLogin.IsConnected());

		GooglePlayLogin.BeginGetToken();
		assertEquals(TOKEN_SENT, tokenSent());

		// Invalidating the token leaves nothing under the scope, so the next request is expected
		// to answer ret 10001 with an empty desc.
		GooglePlayLogin.ClearToken("token-1");
		GooglePlayLogin.BeginGetToken();
		assertEquals("GooglePlayObject.GooglePlaySDKCallBack({\"code\":4000,\"ret\":10001,\"desc\":\"\"})\n", tokenSent());

		controller.pause().stop();
		assertFalse(GooglePlayLogin.IsConnected());
	}

	@Test
	public void signInResultReconnectsAndSendsToken() {
		signIn();
		GooglePlayLogin.BeginGetToken();
		idle();
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		// The test expects that, with no Google account, the failed connection opens an account
		// chooser under RC_SIGN_IN.
		assertEquals(GooglePlayLogin.RC_SIGN_IN, chooser.requestCode);
		assertFalse(GooglePlayLogin.IsConnected());

		addAccountWithToken();
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
		idle();
		assertTrue(GooglePlayLogin.IsConnected());
		assertEquals(TOKEN_SENT, tokenSent());
	}
}
