package com.EvdeNia;

/**
 * 输入框对话框参数：CGameAlertDialog 的 SHOW_EDIT 使用
 */
public class EditDialogParam {
	public String mTitle = null;
	public String mDefaultText = null;
	// A button with no text is not shown, so both buttons have text by default.
	public String mOKText = "确定";
	public String mCancelText = "取消";
}
