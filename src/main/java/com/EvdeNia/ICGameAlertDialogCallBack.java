package com.EvdeNia;

/**
 * CGameAlertDialog 的按钮回调接口
 */
public interface ICGameAlertDialogCallBack {
	void OnOKClick(int which);

	void OnCancelClick(int which);

	// which is the zero-based index of the chosen item
	void OnSingleChoiceChange(int which);

	void OnEditChange(String text);
}
