/*
 * Sits between GooglePlayPurchaser and IABWrapper: it owns the wrapper, passes billing calls to it
 * and hands the wrapper's results to a listener. Each new instance stores itself in the static
 * pController, which IABWrapper uses for results and payload checks, so only the most recently
 * built controller receives callbacks. Each forwarding method does nothing, or returns false, when
 * the wrapper is null.
 */
package com.GarreRen.IABForGooglePlay;

import android.app.Activity;
import android.content.Intent;

import com.android.trivialdrivesample.util.Purchase;

import org.json.JSONException;

public class IABController {

	/**
	 * Every constructor sets this, and IABWrapper reaches its controller only through this field.
	 */
	public static IABController pController = null;
	/**
	 * Applied to the new wrapper at construction; changing it later does not reach an existing
	 * controller unless SetDebugMode is called.
	 */
	public static boolean pIsDebugMode = false;

	private IABWrapper mIABWrapper = null;
	private IIABWrapperListener mListener = null;
	private Activity mActivity = null;

	public IABController(Activity activity, IIABWrapperListener listener,
			String base64EncodedPublicKey) {
		mActivity = activity;
		SetListener(listener);
		mIABWrapper = new IABWrapper(mActivity, base64EncodedPublicKey);
		pController = this;
		SetDebugMode(pIsDebugMode);
	}

	/**
	 * With no listener set, SDKResult drops every result.
	 */
	public IABController(Activity activity, String base64EncodedPublicKey) {
		mActivity = activity;
		mIABWrapper = new IABWrapper(mActivity, base64EncodedPublicKey);
		pController = this;
		SetDebugMode(pIsDebugMode);
	}

	public void SetListener(IIABWrapperListener listener) {
		mListener = listener;
	}
	
	public void Purchase(String strSKU, int reqCode, String payloadString) {

		if (mIABWrapper != null) {
			mIABWrapper.Purchase(strSKU, reqCode, payloadString);
		}
	}

	public void Consume(String jsonPurchaseInfo, String sign) {

		if (mIABWrapper != null) {

			try {
				// Rebuilds an in-app Purchase from the JSON and signature that Unity sent back;
				// JSON that fails to parse is printed and nothing is consumed.
				Purchase p = new Purchase("inapp",jsonPurchaseInfo, sign);
				mIABWrapper.Consume(p);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}	
	
	public void Inventory()
	{
		if (mIABWrapper != null) {
			mIABWrapper.Inventory();
		}
	}

	public void SetDebugMode(boolean debugMode) {
		if (mIABWrapper != null)
			mIABWrapper.SetDebugMode(debugMode);
	}

	public boolean VerifyDeveloperPayload(String payloadString) {
		return true;
	}

	public void Dispose() {
		if (mIABWrapper != null)
			mIABWrapper.Dispose();
	}

	/**
	 * IABWrapper calls this with a result code and a formatted JSON message.
	 */
	public void SDKResult(int code, String msg)
	{
		if (mListener != null)
		{
			mListener.SDKResult(code, msg);
		}
	}

	public boolean HandleActivityResult(int requestCode, int resultCode, Intent data) 
	{
		return mIABWrapper == null ?
	               false : mIABWrapper.HandleActivityResult(requestCode, resultCode, data);
	}
	
}
