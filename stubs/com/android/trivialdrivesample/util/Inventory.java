// Stand-in for the Google Play billing helper's Inventory (Google Play billing can't be had here):
// the purchases an account owns, by SKU.
package com.android.trivialdrivesample.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> mPurchaseMap;

	Inventory(Map<String, Purchase> purchases) {
		mPurchaseMap = purchases;
	}

	public List<String> getAllOwnedSkus() {
		return new ArrayList<String>(mPurchaseMap.keySet());
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
}
