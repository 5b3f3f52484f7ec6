/*
 * Robolectric tests of mainActivity's calls from Unity, each checked by the lines it sends back.
 * They cover lifecycle and back-key messages, toasts, a web view intent, the alert, warning,
 * single-choice and edit dialogs, the progress dialog and SIM card queries. Dialogs and toasts
 * appear only after the main looper runs, so the helpers below idle before reading the latest
 * dialog and again after each click.
 */
package com.GarreRen.HotBloodFlyCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.GarreRen.util.SimCardInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends UnityHostTestBase {

	private static AlertDialog shownDialog() {
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void lifecycleAndBackKeyReachUnity() {
		// Resuming during setup already told Unity, so the line is among those collected at
		// launch.
		assertTrue(started.contains("UiCommunicator.OnProcessResume()"));

		// A back key-down is consumed and reported. Key-up and other keys are expected to send
		// nothing.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("UiCommunicator.OnSystemKeyPress(BACK)\n", sent());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertEquals("", sent());

		controller.pause();
		// Checked with contains, so other lines sent on pause do not fail the test.
		assertTrue(sent().contains("UiCommunicator.OnProcessPause()"));

		activity.quitGame();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void toastIsReusedAtItsPositionAndHidesSim() {
		// Position 1 puts the toast at the top and 3 at the bottom. Any other value, such as 7
		// here, puts it in the centre.
		activity.ShowToast("hello", Toast.LENGTH_SHORT, 1);
		idle();
		Toast toast = ShadowToast.getLatestToast();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.TOP, toast.getGravity());

		activity.ShowToast("bottom", Toast.LENGTH_SHORT, 3);
		idle();
		// The same Toast object is expected to be reused and updated rather than replaced.
		assertSame(toast, ShadowToast.getLatestToast());
		assertEquals("bottom", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.BOTTOM, toast.getGravity());

		activity.ShowToast("other", Toast.LENGTH_SHORT, 7);
		idle();
		assertEquals(Gravity.CENTER, toast.getGravity());

		// This text is expected to be suppressed: the shown count stays at 3, and the latest text
		// remains "other".
		activity.ShowToast("no sim card", Toast.LENGTH_SHORT, 2);
		idle();
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("other", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openWebSiteStartsViewIntent() {
		activity.OpenWebSite("https://example.com/news");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/news", intent.getDataString());
	}

	@Test
	public void sysDialogButtonsReachUnity() {
		activity.ShowSysDialog("title", "message", "OK", "Cancel");
		// OK sits on the neutral button, not the positive one, and reports AndroidOKBack. The
		// negative button reports AndroidCancelBack.
		click(shownDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals("UiCommunicator.AndroidOKBack()\n", sent());

		activity.ShowSysDialog("title", "message", "OK", "Cancel");
		click(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("UiCommunicator.AndroidCancelBack()\n", sent());
	}

	@Test
	public void alertDialogOkReachesUnity() {
		activity.ShowAlertDialog("title", "message", "OK");
		click(shownDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals("UiCommunicator.AndroidOKBack()\n", sent());
	}

	@Test
	public void warningDialogHasOneConfirmButton() {
		activity.ShowWarningDialog("title", "message");
		AlertDialog dialog = shownDialog();
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// With no cancel text the negative button is gone, and confirming only closes the dialog
		// without telling Unity.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertEquals("", sent());
	}

	@Test
	public void singleChoiceSendsIndexOrCancel() {
		activity.ShowSingleChoiceDialog("pick", new String[] {"a", "b", "c"});
		// Item indexes are zero-based: clicking index 2, item "c", sends 2.
		shadowOf(shownDialog()).clickOnItem(2);
		idle();
		assertEquals("UiCommunicator.AndroidSingleChoiceBack(2)\n", sent());

		activity.ShowSingleChoiceDialog("pick", new String[] {"a", "b", "c"});
		AlertDialog dialog = shownDialog();
		// The cancel button keeps its default text when the caller gives none.
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("UiCommunicator.AndroidCancelBack()\n", sent());
	}

	@Test
	public void editDialogKeepsFiveCharacters() {
		activity.ShowEditDialog("name", "abcdefgh");
		// The default text is cut to its first five characters, so "abcdefgh" comes back as
		// "abcde".
		click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("UiCommunicator.AndroidEditBack(abcde)\n", sent());

		activity.ShowEditDialog("name", "x");
		click(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals("UiCommunicator.AndroidCancelBack()\n", sent());
	}

	@Test
	public void processDialogShownOnceThenDismissed() {
		activity.ShowProcessDialog();
		// A second show while one is already up makes no new dialog, so only one dialog is
		// counted.
		activity.ShowProcessDialog();
		idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		activity.CancelProcessDialog();
		// Dismissal takes effect at once, with no idle, unlike showing.
		assertFalse(dialog.isShowing());

		activity.ShowProcessDialog();
		// Cancelling before the looper runs stops the pending show, so the count of shown dialogs
		// stays 1.
		activity.CancelProcessDialog();
		idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void simCardAnswersFromTelephony() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// With no SIM the IMSI is sent empty. With a ready SIM the subscriber id is sent.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		activity.GetSimCardSubscriberId();
		assertEquals("UiCommunicator.SetIMSICode()\n", sent());

		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSubscriberId("460001234567890");
		activity.GetSimCardSubscriberId();
		assertEquals("UiCommunicator.SetIMSICode(460001234567890)\n", sent());

		// Operator 46001 is expected to count as Unicom only. The device id and serial come
		// straight from telephony.
		shadowOf(tm).setSimOperator("46001");
		shadowOf(tm).setDeviceId("device-1");
		shadowOf(tm).setSimSerialNumber("serial-1");
		SimCardInfo sim = SimCardInfo.Instance();
		assertTrue(sim.IsUnicom());
		assertFalse(sim.IsMobile());
		assertFalse(sim.IsTel());
		assertEquals("device-1", sim.GetDeviceId());
		assertEquals("serial-1", sim.GetSimSerialNumber());
		assertNotNull(sim.GetDeviceModel());
	}
}
