// Stand-in for Xiaomi's wxwap SDK, not the real one: holds the order's fields.
package com.xiaomi.gamecenter.wxwap.model;

public class WxRepeatPurchase {
	String cpOrderId;
	String cpUserInfo;
	String chargeCode;

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setCpUserInfo(String cpUserInfo) {
		this.cpUserInfo = cpUserInfo;
	}

	public void setChargeCode(String chargeCode) {
		this.chargeCode = chargeCode;
	}
}
