/*
 * Static state shared by the payment classes: the two ids appear in WeiXinPay's order id, and
 * every result reaches sPayCallBack.
 */
package com.zaltenix.Pay;

// The game sets the two ids and the callback before it pays.
public class zaltenixPay {

	// flag: 1 paid, 2 failed, 3 cancelled
	public interface PayCallBack {
		void PayCallback(int flag);
	}

	public static String s_GameId;
	public static String s_ChannelId;
	public static PayCallBack sPayCallBack;
}
