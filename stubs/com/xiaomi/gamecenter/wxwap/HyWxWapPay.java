// Stand-in for Xiaomi's wxwap SDK, not the real one: it never pays and answers every order with an error.
package com.xiaomi.gamecenter.wxwap;

import android.app.Activity;

import com.xiaomi.gamecenter.wxwap.model.WxRepeatPurchase;

public class HyWxWapPay {

	public HyWxWapPay(Activity activity, String appId, String appKey) {
	}

	public void pay(WxRepeatPurchase purchase, PayResultCallback callback) {
		callback.onError(-1, "stand-in SDK: not paid");
	}
}
