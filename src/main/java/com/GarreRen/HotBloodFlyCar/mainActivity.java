/*
 * Unity player activity that hands dialog, toast, web, SIM and purchase requests to
 * CGameAlertDialog, SysCaller, SimCardInfo and MMPurchase singletons, and forwards their results
 * to Unity. Each Show method fills a parameter object and passes it with a dialog kind to
 * CallDialog. Button, choice and edit callbacks arrive through ICGameAlertDialogCallBack, and
 * billing results arrive through IPurchase. All of them are passed on by UnitySendMessage to the
 * object named by COMMUNICATE. Dialog context and callback are registered in onCreate and
 * unregistered in onDestroy, so the Show methods depend on the activity having been created.
 */
package com.GarreRen.HotBloodFlyCar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.GarreRen.IABForGooglePlay.GooglePlayLogin;
import com.GarreRen.IABForGooglePlay.GooglePlayPurchaser;
import com.GarreRen.IAP.MM.IPurchase;
import com.GarreRen.IAP.MM.MMPurchase;
import com.GarreRen.record.StartRecord;
import com.GarreRen.util.SimCardInfo;
import com.EvdeNia.AlertDialogParam;
import com.EvdeNia.CGameAlertDialog;
import com.EvdeNia.EditDialogParam;
import com.EvdeNia.ICGameAlertDialogCallBack;
import com.EvdeNia.SingleChoiceParam;
import com.EvdeNia.SysCaller;
import com.EvdeNia.ToastParam;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class mainActivity extends UnityPlayerActivity implements
		ICGameAlertDialogCallBack, IPurchase {
	/**
	 * Name of the Unity object that receives every message this activity sends; the method names
	 * such as "AndroidOKBack" are looked up on that object.
	 */
	private final String COMMUNICATE = "UiCommunicator";
	private StartRecord mStartRecord = null;

	@Override
	public void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		// Context and callback must be registered before any Show method runs, since the dialog
		// singleton shows dialogs and reports clicks through them.
		CGameAlertDialog.Instance().RegisterContext(this);
		CGameAlertDialog.Instance().RegisterCallBack(this);
		// The activity is passed both as the context and as the IPurchase listener, so
		// onBillingFinish and OnInitFinish are called on this object.
		MMPurchase.Instance().Init(this, this);
		SimCardInfo.Instance().StartUp(this);

		// Any exception while creating the purchaser is printed and swallowed, so onCreate still
		// finishes.
		try {
			GooglePlayPurchaser.Instance();// 先使用instance提前创建好实例
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示提示信息
	 * 
	 * @param msg
	 *            文本
	 * @param duration
	 *            显示的时间
	 * @param showPos
	 *            显示的位置
	 */
	public void ShowToast(String msg, int duration, int showPos) {
		ToastParam t = new ToastParam();
		t.mMessage = msg;
		t.mDuration = duration;
		t.mShowPos = showPos;
		CGameAlertDialog.Instance().CallDialog(CGameAlertDialog.SHOW_TOAST, t);
	}

	/*
	 * 访问网页
	 */
	public void OpenWebSite(String url) {
		SysCaller.OpenWebSite(url);
	}

	/**
	 * 显示系统MessageBox对话框
	 * 
	 * @param title
	 *            对话框标题
	 * @param message
	 *            对话框提示的文本信息
	 * @param okText
	 *            确定按钮上显示的文本
	 * @param cancelText
	 *            取消按钮上显示的文本
	 */
	public void ShowSysDialog(String title, String message, String okText,
			String cancelText) {
		AlertDialogParam so = new AlertDialogParam();
		so.mTitle = title;
		so.mMessage = message;
		so.mOKText = okText;
		so.mCancelText = cancelText;
		CGameAlertDialog.Instance().CallDialog(CGameAlertDialog.SHOW_ALERT_DIALOG, so);
	}

	public void ShowEditDialog(String title, String defaultText) {
		EditDialogParam so = new EditDialogParam();
		so.mTitle = title;
		so.mDefaultText = defaultText;
		CGameAlertDialog.Instance().CallDialog(CGameAlertDialog.SHOW_EDIT, so);
	}

	/*
	 * 显示警告对话框
	 */
	public void ShowWarningDialog(String title, String message) {
		AlertDialogParam so = new AlertDialogParam();
		so.mTitle = title;
		so.mMessage = message;
		CGameAlertDialog.Instance().CallDialog(CGameAlertDialog.SHOW_WARNING_DIALOG, so);
	}

	public void ShowAlertDialog(String title, String message, String okText) {
		AlertDialogParam so = new AlertDialogParam();
		so.mTitle = title;
		so.mMessage = message;
		so.mOKText = okText;
		CGameAlertDialog.Instance().CallDialog(CGameAlertDialog.SHOW_ALERT, so);
	}

	/*
	 * 显示带选择项的对话框
	 */
	public void ShowSingleChoiceDialog(String title, String[] info) {
		SingleChoiceParam so = new SingleChoiceParam(title, info);
		CGameAlertDialog.Instance().CallDialog(CGameAlertDialog.SHOW_SINGLECHOICE_DIALOG, so);
	}

	public void Order(int orderType) {
		MMPurchase.Instance().order(orderType);
	}

	public void CancelProcessDialog() {
		CGameAlertDialog.Instance().CancelProcessDialog();

	}

	public void ShowProcessDialog() {
		// The process dialog takes no settings, so an empty string is passed as its parameter.
		CGameAlertDialog.Instance().CallDialog(CGameAlertDialog.SHOW_PROCESS_DIALOG, "");
	}

	public void GetSimCardSubscriberId() {
		// With no SIM an empty string is still sent, so the Unity side always gets a SetIMSICode
		// reply.
		if (SimCardInfo.Instance().IsSIM() == false) {
			UnityPlayer.UnitySendMessage(COMMUNICATE, "SetIMSICode", "");
		} else {
			UnityPlayer.UnitySendMessage(COMMUNICATE, "SetIMSICode",
					SimCardInfo.Instance().GetSubscriberId());
		}

	}
	
	/*
	退出游戏
	 */
	public void quitGame(){
		finish();
	}

	@Override
	protected void onDestroy() {

		// Purchase and dialog cleanup run before super.onDestroy tears the activity down.
		MMPurchase.Instance().onDestory();
		// The callback and then the context are released, the reverse of the order they were
		// registered in onCreate.
		CGameAlertDialog.Instance().UnRegisterCallBack();
		CGameAlertDialog.Instance().UnRegisterContext();
		super.onDestroy();
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GooglePlayLogin.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Sign-in results are handled here and the method returns early, so they never reach the
		// purchaser helper below.
		if (requestCode == GooglePlayLogin.RC_SIGN_IN) {
			// GooglePlayLogin未处于连接状态时进行重连
			if (!GooglePlayLogin.IsConnected())
			{
				GooglePlayLogin.Reconnect();
			}
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}

		// Pass on the activity result to the helper for handling
		if (!GooglePlayPurchaser.HandleActivityResult(requestCode, resultCode,
				data)) {
			// not handled, so call parent to handle
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.e("testMain", "onActivityResult handled by IABUtil.");
		}

	}

	@Override
	public void OnCancelClick(int which) {
		// The button index is not forwarded; Unity only receives an empty argument.
		UnityPlayer.UnitySendMessage(COMMUNICATE, "AndroidCancelBack", "");

	}

	@Override
	public void OnOKClick(int which) {
		UnityPlayer
				.UnitySendMessage(COMMUNICATE, "AndroidOKBack", "");
	}

	@Override
	public void OnSingleChoiceChange(int which) {
		// The chosen index is sent as decimal text, so choice 2 arrives as "2".
		UnityPlayer
				.UnitySendMessage(COMMUNICATE, "AndroidSingleChoiceBack",
						Integer.toString(which));
	}

	@Override
	public void OnInitFinish(int errCode) {

	}

	@Override
	public void onBillingFinish(int errCode, String orderType, String orderId) {
		// Type and id are joined with "@", so type "3" and id "A7" give "3@A7"; errCode is not
		// forwarded.
		String resStr = orderType + "@" + orderId;
		UnityPlayer.UnitySendMessage(COMMUNICATE, "OnBillingFinish", resStr);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UnityPlayer
				.UnitySendMessage(COMMUNICATE, "OnProcessResume", "");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UnityPlayer
				.UnitySendMessage(COMMUNICATE, "OnProcessPause", "");
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = false;
		// Only the back key's down event is consumed and reported to Unity; returning true keeps
		// the parent from handling it, and its up event still goes to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			UnityPlayer.UnitySendMessage(COMMUNICATE, "OnSystemKeyPress",
					"BACK");
			ret = true;
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	@Override
	public void OnEditChange(String text) {

		// The edited text is forwarded unchanged as the message argument.
		UnityPlayer.UnitySendMessage(COMMUNICATE, "AndroidEditBack", text);
	}
}
