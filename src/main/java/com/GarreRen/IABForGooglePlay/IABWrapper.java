/*
 * Wraps an IabHelper for one activity and turns each billing outcome into a JSON message sent
 * through IABController.pController. Setup starts in the constructor. On success it reports
 * INIT_RESULT_CODE and queries the inventory at once. Each finished query reports every owned
 * purchase under INVENTORY_RESULT_CODE and then ends with INIT_FINISH_CODE, even when the query
 * fails. Purchase and consume are asynchronous: their listeners report outcomes later, and the
 * calling methods do not. A controller must already be registered in pController before any
 * callback fires.
 */
package com.GarreRen.IABForGooglePlay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.GarreRen.UnityCommunicator.CommunicateParam;
import com.android.trivialdrivesample.util.IabHelper;
import com.android.trivialdrivesample.util.IabResult;
import com.android.trivialdrivesample.util.Inventory;
import com.android.trivialdrivesample.util.Purchase;

import java.util.List;

public class IABWrapper {

	/**
	 * Created once in the constructor; every public method checks it for null first.
	 */
	private IabHelper mHelper = null;

	private Activity mActivity = null;
	private final String TAG = "CGame_IABWrapper";

	public IABWrapper(Activity activity, String base64EncodedPublicKey) {

		mActivity = activity;

		if (mHelper != null) {
			Log.d(TAG, "Create IAP Wrapper Error!!!!");
		} else {

			mHelper = new IabHelper(mActivity, base64EncodedPublicKey);

			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

				@Override
				public void onIabSetupFinished(IabResult result) {
					// On failure it reports FAILED with the helper's result text and skips the
					// inventory query.
					if (!result.isSuccess()) {
						NotifySDKResult(
								IIABWrapperListener.INIT_RESULT_CODE,
								CommunicateParam.FormatJson(
										IIABWrapperListener.INIT_RESULT_CODE,
										IIABWrapperListener.FAILED,
										result.toString()));
					} else {
						NotifySDKResult(
								IIABWrapperListener.INIT_RESULT_CODE,
								CommunicateParam.FormatJson(
										IIABWrapperListener.INIT_RESULT_CODE,
										IIABWrapperListener.SUCCESSED,
										result.toString()));
						
						// Setup succeeded, so the purchases the user already owns are reported
						// right away.
						Inventory();
					}
				}
			});
		}
	}
	
	IabHelper.QueryInventoryFinishedListener 
	mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		@Override
		public void onQueryInventoryFinished(IabResult result,
				                             Inventory inventory) {
			// A missing helper or a failed query still ends with the finish message, the same as a
			// successful query.
			if (mHelper == null) 
			{
				NotifyFinishInventory();
				return;
			}

			if (result.isFailure()) {
				NotifyFinishInventory();
				return;
			}
			
			// Sends one message per owned SKU, in the order the list returns them, and none if
			// nothing is owned.
			List<String> gotOwnedList = inventory.getAllOwnedSkus();
			for(int i = 0; i<gotOwnedList.size(); ++i)
			{
				Purchase p = inventory.getPurchase(gotOwnedList.get(i));
				
				// Double quotes in the purchase JSON become single quotes before it is embedded,
				// and the payload and signature go in as separate fields.
				NotifySDKResult(
						IIABWrapperListener.INVENTORY_RESULT_CODE,
						CommunicateParam.FormatBillJson(
								IIABWrapperListener.INVENTORY_RESULT_CODE, 
								IIABWrapperListener.SUCCESSED, 
								p.getOriginalJson().replace('"', '\''), 
								p.getDeveloperPayload(), 
								p.getSignature()));
			}
	
			NotifyFinishInventory();
		}
	};
	
	public void Inventory()
	{
		if (mHelper != null) {
			// Asynchronous; the results arrive in mGotInventoryListener.
			mHelper.queryInventoryAsync(mGotInventoryListener);
		}
	}
	
	public void Purchase(String strSKU, int reqCode, String payloadString) {

		if (mHelper != null) {

			Log.d(TAG, 
				"strSKU:"     + strSKU + 
				" reqCode:"   + reqCode + 
				" payloadString:" + payloadString);

			try {
				// The catch below treats IllegalStateException as one of two cases: setup is not
				// finished, or an earlier async operation is still flagged as running.
				mHelper.launchPurchaseFlow(
						mActivity, strSKU, reqCode,
						mPurchaseFinishedListener,
						payloadString);
			} 
			catch (IllegalStateException e) {

				// Setup is done, so the flag is cleared and the launch is tried once more; any
				// exception from this retry leaves the method uncaught.
				if (mHelper.isSetupDone()) {
					mHelper.flagEndAsync();
					mHelper.launchPurchaseFlow(
							mActivity, strSKU,
							reqCode,
							mPurchaseFinishedListener,
							payloadString);
				} else {
					// Setup is not done, so this is reported as NOT_SETUP_DONE with the exception
					// text.
					NotifySDKResult(
							IIABWrapperListener.PURCHASE_RESULT_CODE,
							CommunicateParam
									.FormatBillJson(
											IIABWrapperListener.PURCHASE_RESULT_CODE,
											IIABWrapperListener.NOT_SETUP_DONE,
											e.toString(), "", ""));
				}
			} 
			catch (Exception e) {
				e.printStackTrace();

				// Any other exception is reported as FAILED with its text.
				NotifySDKResult(IIABWrapperListener.PURCHASE_RESULT_CODE,
						CommunicateParam
								.FormatBillJson(
										IIABWrapperListener.PURCHASE_RESULT_CODE,
										IIABWrapperListener.FAILED,
										e.toString(), "", ""));
			}
		}
	}
	
	public void Consume(Purchase purchase) {
		if (mHelper != null) {
			// A null purchase is ignored and no message is sent.
			if (purchase != null) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			}
		}
	}

	public boolean HandleActivityResult(int requestCode, int resultCode, Intent data) {
		// A false result means the helper did not take this activity result.
		return mHelper == null ?
			   false : mHelper.handleActivityResult(requestCode, resultCode, data);
	}


	public void SetDebugMode(boolean debug) {
		if (mHelper != null)
			mHelper.enableDebugLogging(debug);
	}

	public void Dispose() {
		if (mHelper != null)
			mHelper.dispose();
	}

	private void NotifySDKResult(int resultCode, String resultMsg) {
		// Goes through the static controller rather than a held reference, so results reach
		// whichever controller was built last.
		IABController.pController.SDKResult(resultCode, resultMsg);
	}
	
	private void NotifyFinishInventory() 	{
		NotifySDKResult(IIABWrapperListener.INIT_FINISH_CODE,
				         CommunicateParam.FormatJson(
				        		 IIABWrapperListener.INIT_FINISH_CODE, 
				        		 IIABWrapperListener.SUCCESSED, ""));
	}
	
	//// Callback ////
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// The checks run in order: failed result, then missing purchase, then payload check; only
		// a purchase that passes all three reports SUCCESSED with its JSON, payload and signature.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			if (result.isFailure()) {
				NotifySDKResult(
						IIABWrapperListener.PURCHASE_RESULT_CODE,
						CommunicateParam.FormatBillJson(
								IIABWrapperListener.PURCHASE_RESULT_CODE,
								IIABWrapperListener.FAILED, 
								"result:" + result.getResponse() + 
								" msg:" + result.getMessage(), "", ""
								));
			} else if (purchase == null) {

				NotifySDKResult(
						IIABWrapperListener.PURCHASE_RESULT_CODE,
						CommunicateParam.FormatBillJson(
								IIABWrapperListener.PURCHASE_RESULT_CODE,
								IIABWrapperListener.FAILED, 
								"purchase is null", "", ""));

			} else if (!verifyDeveloperPayload(purchase)) {

				NotifySDKResult(
						IIABWrapperListener.PURCHASE_RESULT_CODE,
						CommunicateParam.FormatBillJson(
								IIABWrapperListener.PURCHASE_RESULT_CODE,
								IIABWrapperListener.FAILED,
								"verifyDeveloperPayload fail", "", ""));
			} else {

				NotifySDKResult(
						IIABWrapperListener.PURCHASE_RESULT_CODE,
						CommunicateParam.FormatBillJson(
								IIABWrapperListener.PURCHASE_RESULT_CODE,
								IIABWrapperListener.SUCCESSED,
								purchase.getOriginalJson().replace('"', '\''),
								purchase.getDeveloperPayload(),
								purchase.getSignature()));
	        }
		}
	};

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {

			// The JSON carries CONSUME_RESULT_CODE, and that is what the receiver sees, because
			// GooglePlayPurchaser forwards only the message.
			if (result.isSuccess()) {
				NotifySDKResult(
						IIABWrapperListener.PURCHASE_RESULT_CODE,
						CommunicateParam.FormatConsumeJson(
								IIABWrapperListener.CONSUME_RESULT_CODE,
								IIABWrapperListener.SUCCESSED,
								purchase.getOriginalJson().replace('"', '\''),
								purchase.getSignature()));

			} else {

				// A failure sends empty purchase JSON and an empty signature.
				NotifySDKResult(
						IIABWrapperListener.PURCHASE_RESULT_CODE,
						CommunicateParam.FormatConsumeJson(
								IIABWrapperListener.CONSUME_RESULT_CODE,
								IIABWrapperListener.FAILED, "", ""));
			}
	    }
	};

	private boolean verifyDeveloperPayload(Purchase p) {
		// Passes only the developer payload string to the controller's check.
		return IABController.pController.VerifyDeveloperPayload(p
				.getDeveloperPayload());
	}

}
