/*
 * Mutable record of one billing point: its order type, name, paycode and a price kept as text.
 * Setters fill every field, and getOrderNum is the one getter. MMPurchase.order passes its value
 * to the MM SDK as the paycode.
 */
package com.GarreRen.HotBloodFlyCar;

/**
 * 计费点信息，由 OrderItemMap.SetOrderUnit 登记
 */
public class OrderItemInfo {
	private int mOrderType = 0;
	private String mOrderName = null;
	// MM paycode
	private String mOrderNum = null;
	private String mPrices = null;

	public void setOrderType(int orderType) {
		mOrderType = orderType;
	}

	public void setOrderName(String orderName) {
		mOrderName = orderName;
	}

	public void setOrderNum(String orderNum) {
		mOrderNum = orderNum;
	}

	public String getOrderNum() {
		return mOrderNum;
	}

	public void setPrices(String prices) {
		mPrices = prices;
	}
}
