/*
 * Result codes that tag each message type, outcome codes, and the callback through which billing
 * results reach the listener.
 */
package com.GarreRen.IABForGooglePlay;

public interface IIABWrapperListener {

	public static int INVENTORY_RESULT_CODE = 5000;
	public static int INIT_FINISH_CODE = 6000;
	public static int PURCHASE_RESULT_CODE = 2000;
	public static int CONSUME_RESULT_CODE = 3000;
	public static int TOKEN_RESULT_CODE = 4000;
	public static int INIT_RESULT_CODE = 1000;

	public static int SUCCESSED = 10000;
	public static int FAILED = 10001;
	public static int NOT_SETUP_DONE = 20001;

	void SDKResult(int code, String msg);
}
