/*
 * Robolectric tests of GooglePlayPurchaser driving the IabHelper shown here, which sets up, ends
 * every purchase flow unpaid and consumes only what its owned map holds. Each reply reaches Unity
 * as one GooglePlaySDKCallBack line, and the tests match its code and ret. After Init they expect
 * code 1000 then 6000, after Purchase 2000, after Consume 3000, and 5000 for an owned item. Ret
 * 10000 goes with success, 10001 with failure, and 20001 with a call made before setup or after
 * Dispose.
 */
package com.GarreRen.HotBloodFlyCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.GarreRen.IABForGooglePlay.GooglePlayPurchaser;
import com.android.trivialdrivesample.util.IabHelper;
import com.android.trivialdrivesample.util.Purchase;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;

public class GooglePlayPurchaserTest extends UnityHostTestBase {
	private static final int REQUEST_CODE = 10001;
	private static final String SKU_JSON = "{\"productId\":\"gem\",\"developerPayload\":\"p1\"}";

	/** Test-only: makes the account own a purchase. */
	static class PaidPlay extends IabHelper {
		private PaidPlay() {
			super(null, null);
		}

		/**
		 * sOwned is static, so this purchase is owned for every helper: later inventory queries
		 * list it, and it can be consumed once.
		 */
		static void own(Purchase purchase) {
			sOwned.put(purchase.getSku(), purchase);
		}

		static void ownNothing() {
			sOwned.clear();
		}
	}

	@After
	public void ownNothing() {
		// The owned map outlives each test, so it is emptied after every one.
		PaidPlay.ownNothing();
	}

	private void setUp() {
		GooglePlayPurchaser.SetDebugMode(1);
		GooglePlayPurchaser.Init("public-key", REQUEST_CODE);
		// Setup and inventory replies come only on the main looper, so idling lets them arrive
		// before the test reads them.
		idle();
	}

	@Test
	public void initAnswersSetupThenInventory() {
		setUp();
		String sent = sent();
		assertTrue(sent.startsWith("GooglePlayObject.GooglePlaySDKCallBack({\"code\":1000,\"ret\":10000,"));
		assertTrue(sent.endsWith("GooglePlayObject.GooglePlaySDKCallBack({\"code\":6000,\"ret\":10000,\"desc\":\"\"})\n"));
		assertFalse(sent.contains("\"code\":5000"));

		GooglePlayPurchaser.Inventory();
		idle();
		assertEquals("GooglePlayObject.GooglePlaySDKCallBack({\"code\":6000,\"ret\":10000,\"desc\":\"\"})\n", sent());
	}

	@Test
	public void purchaseBeforeSetupThenUnpaidThenDisposed() {
		GooglePlayPurchaser.Init("public-key", REQUEST_CODE);
		// Setup has not run yet, so the reply is expected during the call, with ret 20001.
		GooglePlayPurchaser.Purchase("gem", "p1");
		assertTrue(sent().contains("{\"code\":2000,\"ret\":20001,"));

		idle();
		// Discards the setup and inventory replies that idling just delivered.
		sent();
		GooglePlayPurchaser.Purchase("gem", "p1");
		// The purchase flow ends only on the main looper, so nothing is sent during the call.
		assertEquals("", sent());
		idle();
		assertTrue(sent().contains("{\"code\":2000,\"ret\":10001,"));

		// The waiting flow takes its own activity result, and only that one.
		GooglePlayPurchaser.Purchase("gem", "p1");
		// A result under another request code is not the flow's. REQUEST_CODE then ends the flow
		// at once, and the end already posted finds no flow left, so the final idle sends nothing.
		activity.onActivityResult(REQUEST_CODE + 1, Activity.RESULT_OK, null);
		assertEquals("", sent());
		activity.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, null);
		assertTrue(sent().contains("{\"code\":2000,\"ret\":10001,"));
		idle();
		assertEquals("", sent());

		GooglePlayPurchaser.Dispose();
		GooglePlayPurchaser.Purchase("gem", "p1");
		assertTrue(sent().contains("{\"code\":2000,\"ret\":20001,"));
	}

	@Test
	public void consumeOfBadJsonSendsNothingAndOfAnItemNotOwnedFails() {
		setUp();
		sent();
		// JSON that cannot be parsed is expected to get no reply at all.
		GooglePlayPurchaser.Consume("not json", "sig");
		idle();
		assertEquals("", sent());

		GooglePlayPurchaser.Consume(SKU_JSON, "sig");
		idle();
		assertEquals("GooglePlayObject.GooglePlaySDKCallBack({\"code\":3000,\"ret\":10001,\"desc\":\"\",\"sign\":\"\"})\n", sent());
	}

	@Test
	public void ownedItemIsListedThenConsumed() throws JSONException {
		PaidPlay.own(new Purchase("inapp", SKU_JSON, "sig"));
		setUp();
		// The test expects the purchase JSON in desc with its double quotes turned into single
		// ones. Consume below takes that form because org.json accepts single-quoted strings.
		String owned = "{'productId':'gem','developerPayload':'p1'}";
		assertTrue(sent().contains("{\"code\":5000,\"ret\":10000,\"desc\":\"" + owned + "\",\"payload\":\"p1\",\"sign\":\"sig\"}"));

		GooglePlayPurchaser.Consume(owned, "sig");
		idle();
		assertEquals("GooglePlayObject.GooglePlaySDKCallBack({\"code\":3000,\"ret\":10000,\"desc\":\"" + owned + "\",\"sign\":\"sig\"})\n", sent());

		GooglePlayPurchaser.Inventory();
		idle();
		// Consuming removed the item from the owned map, so a fresh inventory lists no owned item.
		assertFalse(sent().contains("\"code\":5000"));
	}
}
