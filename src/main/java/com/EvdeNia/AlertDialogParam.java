/*
 * Holds the title, message and two button texts of an alert dialog, each null until set.
 */
package com.EvdeNia;

/**
 * 对话框参数：CGameAlertDialog 的 SHOW_ALERT_DIALOG、SHOW_WARNING_DIALOG、SHOW_ALERT 使用
 */
public class AlertDialogParam {
	public String mTitle = null;
	public String mMessage = null;
	public String mOKText = null;
	public String mCancelText = null;
}
