/*
 * Runs one game's whole payment flow and prints each outcome instead of asserting it. It starts a
 * local lookup server and makes it the HTTP proxy. It then sets the shared ids and callback and
 * initialises both payment classes with their point-to-code maps. Only after that does it make
 * payments and Tools lookups. With the SDK classes from stubs, every payment reaches the printed
 * callback with flag 2.
 */
package com.zaltenix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;
import com.zaltenix.Pay.Tools;
import com.zaltenix.Pay.WeiXinPay;
import com.zaltenix.Pay.WoPay;
import com.zaltenix.Pay.zaltenixPay;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LookupServer;

// How a game uses the library, on Robolectric's Android with the stand-ins of stubs/.
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void run() throws Exception {
		// Port 0 lets the system pick a free port, and the proxy setting and the echo URL later
		// read the real port back from getAddress.
		HttpServer server = LookupServer.start(0);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());

		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		zaltenixPay.s_GameId = "1001";
		zaltenixPay.s_ChannelId = "2002";
		zaltenixPay.sPayCallBack = flag -> System.out.println("PayCallback: " + flag);

		Map<Integer, String> weiXinCodes = new HashMap<>();
		weiXinCodes.put(1, "wx-gold");
		WeiXinPay.getInstance().init(game, "your-app-id", "your-app-key", weiXinCodes);
		Map<Integer, String> woCodes = new HashMap<>();
		woCodes.put(1, "001");
		// Point 2 maps to an empty code, which WoPayTest shows ends in flag 2 without calling the
		// SDK.
		woCodes.put(2, "");
		WoPay.GetInstace().init(game, woCodes);

		System.out.println("WeiXinPay point 1:");
		WeiXinPay.getInstance().Pay(game, 1, 600);
		System.out.println("WoPay point 1:");
		WoPay.GetInstace().Pay(game, 1);
		System.out.println("WoPay point 2 (no code):");
		WoPay.GetInstace().Pay(game, 2);

		// The SIM serial must be set on the shadow before getIccid, which returns it; its ninth
		// and tenth characters, 19, make getCMArea give 17 as ToolsTest expects.
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89860100191234567890");
		System.out.println("checkInternet: " + Tools.checkInternet(game));
		String iccid = Tools.getIccid(game);
		System.out.println("getIccid: " + iccid);
		System.out.println("getCMArea(iccid, 1): " + Tools.getCMArea(iccid, 1));
		System.out.println("GetNetIp: " + Tools.GetNetIp("http://localhost:" + server.getAddress().getPort() + "/"));
		String province = Tools.getLocateByBaiDuApi("202.96.209.5");
		System.out.println("getLocateByBaiDuApi(202.96.209.5): " + province);
		System.out.println("getCMArea(" + province + "): " + Tools.getCMArea(province));
		server.stop(0);
	}
}
