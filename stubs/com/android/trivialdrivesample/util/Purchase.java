// Stand-in for the Google Play billing helper's Purchase (Google Play billing can't be had here):
// a purchase read from its JSON with org.json.
package com.android.trivialdrivesample.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String mOriginalJson;
	private final String mSignature;
	private final String mSku;
	private final String mDeveloperPayload;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		mOriginalJson = jsonPurchaseInfo;
		mSignature = signature;
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mSku = o.optString("productId");
		mDeveloperPayload = o.optString("developerPayload");
	}

	public String getSku() {
		return mSku;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getSignature() {
		return mSignature;
	}
}
