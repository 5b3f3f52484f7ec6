/*
 * Keeps the context given to Init and uses it to open a URL in a viewing activity, so Init has to
 * run before OpenWebSite.
 */
package com.EvdeNia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 系统功能调用
 */
public class SysCaller {
	private static Context mContext = null;

	public static void Init(Context context) {
		mContext = context;
	}

	/**
	 * 访问网页
	 */
	public static void OpenWebSite(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		mContext.startActivity(intent);
	}
}
