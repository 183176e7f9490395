// Stand-in for Xiaomi's wxwap SDK, not the real one: the order's setters; the stand-in pay reads none of them.
package com.xiaomi.gamecenter.wxwap.model;

public class WxRepeatPurchase {

	public void setCpOrderId(String cpOrderId) {
	}

	public void setCpUserInfo(String cpUserInfo) {
	}

	public void setChargeCode(String chargeCode) {
	}
}
