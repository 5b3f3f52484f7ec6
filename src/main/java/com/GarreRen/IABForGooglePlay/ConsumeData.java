/*
 * Pairs a purchase's JSON and signature so one Handler message can carry both.
 */
package com.GarreRen.IABForGooglePlay;

public class ConsumeData {
	
	public String mJsonPurchaseInfo = null;
	public String mSign = null;

	public ConsumeData() {
		super();
	}
	
	public ConsumeData(String info, String sign){
		mJsonPurchaseInfo = info;
		mSign = sign;
	}
}
