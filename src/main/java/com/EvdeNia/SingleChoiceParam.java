/*
 * Pairs a single-choice dialog's title with its item array. GetItems hands back the very array the
 * constructor stored, not a copy.
 */
package com.EvdeNia;

/**
 * 选择项对话框参数：CGameAlertDialog 的 SHOW_SINGLECHOICE_DIALOG 使用
 */
public class SingleChoiceParam {
	public String mTitle = null;
	private String[] mItems = null;

	public SingleChoiceParam(String title, String[] items) {
		mTitle = title;
		mItems = items;
	}

	public String[] GetItems() {
		return mItems;
	}
}
