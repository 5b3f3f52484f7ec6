/*
 * Static entry points that the Unity side calls for Google Play billing, all routed through one
 * lazily created instance and its IABController. Init must run before Inventory, Purchase, Consume
 * or Dispose, because those call the controller directly. Consume is posted to mProcessHandler,
 * which is bound to the looper of the thread that first called Instance(), so the controller's
 * Consume runs on that thread. The instance is the controller's listener, so billing results come
 * back through SDKResult and go to Unity as the JSON message that is already built.
 */
package com.GarreRen.IABForGooglePlay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.GarreRen.UnityCommunicator.AndroidUnityCommunicator;
import com.GarreRen.UnityCommunicator.CommunicateParam;
import com.unity3d.player.UnityPlayer;

public class GooglePlayPurchaser implements IIABWrapperListener {

	private static GooglePlayPurchaser mPurchaser = null;

	/**
	 * Init stores this, and every Purchase reuses it as its request code; the same code must come
	 * back through HandleActivityResult to finish the flow.
	 */
	private static int mRequestCode = 0;
	private IABController mController = null;

	/**
	 * The Message.what value for consume requests on mProcessHandler.
	 */
	private static final int CONSUME = 1000;

	public static GooglePlayPurchaser Instance() {

		if (mPurchaser == null) {
			mPurchaser = new GooglePlayPurchaser();
		}
		return mPurchaser;
	}

	public IABController getController() {
		return mController;
	}

	public void InitController(String base64EncodedPublicKey, int requestCode) {
		mController = new IABController(UnityPlayer.currentActivity, this,
				base64EncodedPublicKey);
		mRequestCode = requestCode;
	}

	public static boolean HandleActivityResult(int requestCode,
			int resultCode, Intent data) {

		// Returns false until Init has built a controller; otherwise it returns whatever the
		// wrapper's helper reports about handling the result.
		return Instance().getController() == null ? 
				               false : Instance().getController()
							   .HandleActivityResult(requestCode, resultCode,
										                   data);
	}

	/////////////////////// Implement for Unity Communicator //////////////////////////////
	
	public static void SetDebugMode(int switchOn) {
		// Any value other than 1 turns debug off. IABController reads this flag when it is
		// constructed, so set it before Init.
		IABController.pIsDebugMode = (1 == switchOn);
	}

	public static void Init(String base64EncodedPublicKey, int requestCode) {
		try {
			Instance().InitController(base64EncodedPublicKey, requestCode);
		} 
		catch (Exception e) {
			// A failure while creating the controller is only printed, and the previous controller
			// stays, which is null on the first call.
			e.printStackTrace();
		}
	}
	
	public static void Inventory()
	{
		Instance().getController().Inventory();
	}

	public static void Purchase(String strSKU, String payloadString) {
		Instance().getController().Purchase(strSKU, mRequestCode, payloadString);
	}

	public static void Consume(String jsonPurchaseInfo, String sign) {

		ConsumeData data = new ConsumeData(jsonPurchaseInfo, sign);
		Message msg = Instance().mProcessHandler.obtainMessage(CONSUME, data);
		Instance().mProcessHandler.sendMessage(msg);
	}

	public static void Dispose() {
		Instance().getController().Dispose();
	}

	public void NotifySDKResult(int code, String msg) {
		// Only msg is sent and code is dropped; the JSON message already carries its own result
		// code.
		AndroidUnityCommunicator.SendMessage(CommunicateParam.UNITY_GOOGLE_PLAY_RECEIVE_OBJECT,
				CommunicateParam.UNITY_GOOGLE_PLAY_CALL_BACK,
				msg);
	}

	@SuppressLint("HandlerLeak")
	public Handler mProcessHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case CONSUME:
				ConsumeData data = (ConsumeData) msg.obj;
				// A message with a null obj is ignored.
				if (data != null) {
					
					Log.e("Unity", data.mJsonPurchaseInfo+ " " + data.mSign);

					GooglePlayPurchaser.Instance().getController()
							.Consume(data.mJsonPurchaseInfo, data.mSign);
				}
				break;
			}

		}
	};

	@Override
	public void SDKResult(int code, String msg) {
		NotifySDKResult(code, msg);
	}
}
