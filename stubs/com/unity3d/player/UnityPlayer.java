// Stand-in for Unity's UnityPlayer, which is not here: it keeps the current activity and prints each
// message sent to the game as one line, object.method(text).
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity = null;

	public static void UnitySendMessage(String object, String method, String text) {
		System.out.println(object + "." + method + "(" + text + ")");
	}
}
