/*
 * Gets the MM init code, then for each order its code, its type as text and its order id.
 */
package com.GarreRen.IAP.MM;

/**
 * MMPurchase 的结果回调接口
 */
public interface IPurchase {
	void OnInitFinish(int errCode);

	void onBillingFinish(int errCode, String orderType, String orderId);
}
