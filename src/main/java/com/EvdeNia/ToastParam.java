package com.EvdeNia;

/**
 * 提示信息参数：CGameAlertDialog 的 SHOW_TOAST 使用
 */
public class ToastParam {
	public String mMessage = null;
	public int mDuration = 0;
	// 1 top, 2 centre, 3 bottom
	public int mShowPos = 0;
}
