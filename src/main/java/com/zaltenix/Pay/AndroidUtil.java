/*
 * Writes verbose log lines under the zaltenixPay tag.
 */
package com.zaltenix.Pay;

import android.util.Log;

public class AndroidUtil {

	public static void log(String msg) {
		Log.v("zaltenixPay", msg);
	}
}
