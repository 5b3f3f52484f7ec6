// Stand-in for the Google Play billing helper IabHelper (Google Play billing can't be had here). It
// sells nothing: setup succeeds, the inventory holds what the account owns (nothing, unless a test
// puts a purchase there), a purchase flow ends unpaid, and consuming an item that is not owned fails.
// A call made before setup has finished throws IllegalStateException. Answers come later on the
// main looper, never inside the call.
package com.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/** What the account owns, by SKU: nothing is sold here, so only a test puts anything in it. */
	protected static final Map<String, Purchase> sOwned = new HashMap<String, Purchase>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mSetupDone = false;
	private boolean mDebugLog = false;
	private int mRequestCode = 0;
	private OnIabPurchaseFinishedListener mPurchaseListener = null;

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public boolean isSetupDone() {
		return mSetupDone;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mHandler.post(() -> {
			mSetupDone = true;
			logDebug("Setup finished.");
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		checkSetupDone("queryInventory");
		final Inventory inventory = new Inventory(new HashMap<String, Purchase>(sOwned));
		mHandler.post(() -> listener.onQueryInventoryFinished(
				new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		checkSetupDone("launchPurchaseFlow");
		logDebug("Launching purchase flow for " + sku);
		// No purchase screen can be shown here: the flow waits only until the main looper ends it.
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		mHandler.post(() -> endPurchaseFlow());
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (mPurchaseListener == null || requestCode != mRequestCode)
			return false;
		endPurchaseFlow();
		return true;
	}

	private void endPurchaseFlow() {
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		if (listener == null)
			return;
		mPurchaseListener = null;
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
				"Billing unavailable"), null);
	}

	public void flagEndAsync() {
		// Operations here never stay in progress, so there is nothing to end.
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		checkSetupDone("consume");
		final boolean owned = sOwned.remove(purchase.getSku()) != null;
		mHandler.post(() -> listener.onConsumeFinished(purchase, owned
				? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
				: new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned")));
	}

	public void dispose() {
		logDebug("Disposing.");
		mSetupDone = false;
		mPurchaseListener = null;
	}

	private void checkSetupDone(String operation) {
		if (!mSetupDone)
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
	}

	private void logDebug(String msg) {
		if (mDebugLog)
			Log.d("IabHelper", msg);
	}
}
