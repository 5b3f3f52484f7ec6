/*
 * Runs a fixed sequence of calls against mainActivity with no assertions: a system dialog answered
 * OK, a single-choice pick, a SIM query, an MM order, a Google Play purchase, the back key and
 * quitting. Each step is printed before it runs, so its announcement comes before the lines it
 * causes on standard output. Every call that answers later is followed by idling the main looper.
 */
package com.GarreRen.HotBloodFlyCar;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.GarreRen.IABForGooglePlay.GooglePlayPurchaser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Does Unity's part: launches mainActivity and calls it as the game's scripts do. Each line that
 * mainActivity sends to the game shows as object.method(text). Run: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void script(String call) {
		// The "> " prefix sets script steps apart from the object.method(text) lines.
		System.out.println("> " + call);
	}

	@Test
	public void run() {
		script("launch mainActivity");
		// setup() takes the activity from creation through to resumed before the first call.
		ActivityController<mainActivity> controller = Robolectric.buildActivity(mainActivity.class).setup();
		mainActivity activity = controller.get();

		script("ShowSysDialog, then OK");
		activity.ShowSysDialog("Quit", "Leave the race?", "OK", "Cancel");
		idle();
		// The neutral button is the dialog's OK button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();

		script("ShowSingleChoiceDialog, then item 1");
		activity.ShowSingleChoiceDialog("Car", new String[] {"red", "blue"});
		idle();
		// Index 1 is the second item, "blue".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idle();

		script("GetSimCardSubscriberId");
		activity.GetSimCardSubscriberId();

		script("SetOrderUnit(1, ...), Order(1)");
		OrderItemMap.SetOrderUnit(1, "coins", "30000000001", "2");
		activity.Order(1);
		idle();

		script("GooglePlayPurchaser.Init, then Purchase");
		// Idling lets setup finish first, since a purchase made before that gets ret 20001.
		GooglePlayPurchaser.Init("public-key", 10001);
		idle();
		GooglePlayPurchaser.Purchase("gem", "payload");
		idle();

		script("back key");
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		script("quitGame");
		activity.quitGame();
		controller.pause().stop().destroy();
	}
}
