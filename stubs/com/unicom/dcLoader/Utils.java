// Stand-in for Unicom's dcLoader SDK, not the real one: it never pays and answers every order with flag 2 (failed).
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {

	public interface UnipayPayResultListener {
		void PayResult(String code, int flag, int flag2, String msg);
	}

	private static final Utils instance = new Utils();

	public static Utils getInstances() {
		return instance;
	}

	public void pay(Context context, String code, UnipayPayResultListener listener) {
		listener.PayResult(code, 2, 0, "stand-in SDK: not paid");
	}

	public void onPause(Context context) {
	}

	public void onResume(Context context) {
	}
}
