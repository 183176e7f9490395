// Stand-in for Xiaomi's wxwap SDK, not the real one.
package com.xiaomi.gamecenter.wxwap;

public interface PayResultCallback {
	void onError(int code, String msg);

	void onSuccess(String msg);
}
