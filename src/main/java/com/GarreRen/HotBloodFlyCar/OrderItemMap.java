/*
 * Keeps a process-wide static table of purchase items keyed by order type. SetOrderUnit keeps the
 * first entry for a type and ignores later calls for the same type, and GetOrderUnit returns null
 * for a type that was never set.
 */
package com.GarreRen.HotBloodFlyCar;

import java.util.HashMap;

public class OrderItemMap {
	private static final String TAG = "OrderItem";

	private static HashMap<Integer, OrderItemInfo> mMapOrderInfo = new HashMap<Integer, OrderItemInfo>();

	public static void SetOrderUnit(int inOrderType, String inOrderName,
			String inOrderNum, String inPrices) {
		// Only a new key is inserted, so a second call with the same type cannot change its name,
		// number or price.
		if (!mMapOrderInfo.containsKey(inOrderType)) {
			OrderItemInfo oii = new OrderItemInfo();
			oii.setOrderName(inOrderName);
			oii.setOrderNum(inOrderNum);
			oii.setOrderType(inOrderType);
			oii.setPrices(inPrices);

			mMapOrderInfo.put(inOrderType, oii);
		}
	}

	public static OrderItemInfo GetOrderUnit(int orderType) {
		OrderItemInfo info = null;
		// Returns null when the type is absent, so callers must check the result before use.
		if (mMapOrderInfo.containsKey(orderType)) {
			info = mMapOrderInfo.get(orderType);
		}

		return info;
	}

}
