/*
 * Places MM orders through one lazily made shared instance. Init stores the context and listener,
 * then starts the SDK and relays its init code to the listener. order looks up the billing point
 * registered for a type and sends its paycode with the stored context. Each SDK answer, or an
 * immediate failure when the type is unknown, becomes one listener call that carries the type as
 * decimal text, so type 3 arrives as "3". Once onDestory clears both references, both init and
 * billing answers are dropped.
 */
package com.GarreRen.IAP.MM;

import android.content.Context;

import com.GarreRen.HotBloodFlyCar.OrderItemInfo;
import com.GarreRen.HotBloodFlyCar.OrderItemMap;

import mm.billing.MMBilling;

/**
 * MM 计费：按 OrderItemMap 登记的计费点下单，结果交给 IPurchase
 */
public class MMPurchase {
	private static MMPurchase mInstance = null;

	private Context mContext = null;
	private IPurchase mListener = null;

	public static MMPurchase Instance() {
		if (mInstance == null)
			mInstance = new MMPurchase();
		return mInstance;
	}

	/**
	 * 注册上下文和回调接口，并初始化 MM 计费 SDK
	 */
	public void Init(Context context, IPurchase listener) {
		mContext = context;
		mListener = listener;
		MMBilling.getInstance().init(context, new MMBilling.OnInitListener() {
			@Override
			public void onInitFinish(int code) {
				if (mListener != null)
					mListener.OnInitFinish(code);
			}
		});
	}

	public void order(final int orderType) {
		OrderItemInfo info = OrderItemMap.GetOrderUnit(orderType);
		if (info == null) {
			// Never registered: answered as failed with no order id.
			onBillingFinish(MMBilling.BILLING_FAILED, orderType, "");
			return;
		}

		MMBilling.getInstance().order(mContext, info.getOrderNum(),
				new MMBilling.OnBillingListener() {
					@Override
					public void onBillingFinish(int code, String orderId) {
						// A null order id from the SDK becomes an empty string, the same value the
						// unknown-type path sends.
						MMPurchase.this.onBillingFinish(code, orderType,
								orderId == null ? "" : orderId);
					}
				});
	}

	private void onBillingFinish(int code, int orderType, String orderId) {
		if (mListener != null)
			mListener.onBillingFinish(code, Integer.toString(orderType), orderId);
	}

	/**
	 * 释放对 activity 的引用
	 */
	public void onDestory() {
		mContext = null;
		mListener = null;
	}
}
