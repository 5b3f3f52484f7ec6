// Stand-in for the MM billing SDK, which can't be had here. It bills nothing: init succeeds, and
// every order is answered unpaid (BILLING_FAILED, no order id). Answers come later on the main
// looper, never inside the call.
package mm.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MMBilling {
	public static final int INIT_OK = 0;
	public static final int BILLING_FAILED = 1;

	public interface OnInitListener {
		void onInitFinish(int code);
	}

	public interface OnBillingListener {
		void onBillingFinish(int code, String orderId);
	}

	protected static MMBilling sInstance = new MMBilling();

	public static MMBilling getInstance() {
		return sInstance;
	}

	public void init(Context context, OnInitListener listener) {
		answer(() -> listener.onInitFinish(INIT_OK));
	}

	public void order(Context context, String paycode, OnBillingListener listener) {
		answer(() -> listener.onBillingFinish(BILLING_FAILED, null));
	}

	protected static void answer(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}
}
