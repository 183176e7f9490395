/*
 * Drives WeiXinPay.Pay through the SDK classes in stubs and through Robolectric shadows of them.
 * It checks the flag given to sPayCallBack, the toast, and the order handed to the SDK. The shared
 * pay helper maps point 3 to a charge code and pays 600 for it.
 */
package com.zaltenix.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xiaomi.gamecenter.wxwap.HyWxWapPay;
import com.xiaomi.gamecenter.wxwap.PayResultCallback;
import com.xiaomi.gamecenter.wxwap.model.WxRepeatPurchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeiXinPayTest {

	// The SDK as it answers a paid order, and an order that keeps what it was given.
	@Implements(HyWxWapPay.class)
	public static class PaidWxWapPay {
		@Implementation
		protected void pay(WxRepeatPurchase purchase, PayResultCallback callback) {
			callback.onSuccess("ok");
		}
	}

	@Implements(WxRepeatPurchase.class)
	public static class RecordedPurchase {
		/**
		 * Static, because WeiXinPay makes the purchase object itself, so the test can read what
		 * was set only through the shadow class.
		 */
		static String orderId;
		static String chargeCode;

		@Implementation
		protected void setCpOrderId(String id) {
			orderId = id;
		}

		@Implementation
		protected void setChargeCode(String code) {
			chargeCode = code;
		}
	}

	List<Integer> flags = new ArrayList<>();

	void pay() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		zaltenixPay.s_GameId = "game";
		zaltenixPay.s_ChannelId = "channel";
		zaltenixPay.sPayCallBack = flags::add;
		WeiXinPay.getInstance().init(game, "appid", "appkey", Collections.singletonMap(3, "wx-code-3"));
		WeiXinPay.getInstance().Pay(game, 3, 600);
		// getLatestDialog must return a dialog that Pay opened, and that dialog must be closed by
		// the time the result has come back.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unpaidStandInFails() {
		pay();
		assertEquals(List.of(2), flags);
		// The error toast joins the SDK's message and its code -1 with a colon.
		assertEquals("stand-in SDK: not paid:-1", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Robolectric applies shadows only to classes it instruments, so the SDK's package has to be
	 * listed as well.
	 */
	@Test
	@Config(shadows = { PaidWxWapPay.class, RecordedPurchase.class }, instrumentedPackages = "com.xiaomi.gamecenter.wxwap")
	public void paidOrderCarriesIdAndChargeCode() {
		pay();
		assertEquals(List.of(1), flags);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// The order id expected here is 1, the game and channel ids, the amount 600 and weixin,
		// joined by bars. It ends with six two-digit groups joined by hyphens, then ten letters or
		// digits.
		assertTrue(RecordedPurchase.orderId,
				RecordedPurchase.orderId.matches("1\\|game\\|channel\\|600\\|weixin\\|\\d\\d(-\\d\\d){5}[a-zA-Z0-9]{10}"));
		assertEquals("wx-code-3", RecordedPurchase.chargeCode);
	}
}
