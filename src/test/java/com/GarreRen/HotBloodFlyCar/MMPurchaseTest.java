/*
 * Robolectric tests of ordering through mainActivity.Order and MMPurchase. Each result reaches
 * Unity as one line OnBillingFinish(type@orderId), and each test ends by installing a plain
 * MMBilling again.
 */
package com.GarreRen.HotBloodFlyCar;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;

import mm.billing.MMBilling;

public class MMPurchaseTest extends UnityHostTestBase {

	/** Test-only MM SDK that answers paid, with an order id made from the paycode. */
	static class PaidBilling extends MMBilling {
		@Override
		public void order(Context context, String paycode, OnBillingListener listener) {
			answer(() -> listener.onBillingFinish(0, "order-" + paycode));
		}

		static void use(MMBilling billing) {
			sInstance = billing;
		}
	}

	@After
	public void unpaid() {
		PaidBilling.use(new MMBilling());
	}

	@Test
	public void orderIsAnsweredUnpaidAfterTheCall() {
		OrderItemMap.SetOrderUnit(3, "gold", "30000001", "2");
		activity.Order(3);
		// The plain SDK answers only after the call, once the main looper runs, and with an empty
		// order id.
		assertEquals("", sent());
		idle();
		assertEquals("UiCommunicator.OnBillingFinish(3@)\n", sent());
	}

	@Test
	public void firstRegistrationOfATypeIsOrdered() {
		PaidBilling.use(new PaidBilling());
		OrderItemMap.SetOrderUnit(5, "gem", "P1", "1");
		// A second registration of type 5 is expected not to replace the first, so the order uses
		// P1.
		OrderItemMap.SetOrderUnit(5, "gem", "P2", "1");
		activity.Order(5);
		idle();
		assertEquals("UiCommunicator.OnBillingFinish(5@order-P1)\n", sent());
	}

	@Test
	public void unregisteredTypeIsAnsweredAsFailed() {
		activity.Order(99);
		// With no registration the failure is sent during the call, so no idle is needed.
		assertEquals("UiCommunicator.OnBillingFinish(99@)\n", sent());
	}

	@Test
	public void noAnswerReachesADestroyedActivity() {
		OrderItemMap.SetOrderUnit(4, "car", "40000001", "6");
		activity.Order(4);
		controller.pause().stop().destroy();
		// Drops lines sent while the activity was torn down, so only a late billing answer could
		// show up afterwards.
		sent();
		idle();
		assertEquals("", sent());
	}
}
