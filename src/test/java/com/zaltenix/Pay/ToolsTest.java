/*
 * Checks each Tools helper on its own under Robolectric: both area lookups, IPv4 parsing, the
 * network and SIM readers through Android shadows, and the two web lookups against the local
 * server from stubs. Failure cases expect "0", null or an empty string, not an exception.
 */
package com.zaltenix.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LookupServer;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Test
	public void areaFromProvinceName() {
		assertEquals("17", Tools.getCMArea("广东省"));
		assertEquals("0", Tools.getCMArea("Atlantis"));
	}

	@Test
	public void areaFromIccidCodeInCharactersNineAndTen() {
		// Characters nine and ten pick the area: "19" gives "17" and "00" gives "0". A
		// nine-character or null ICCID also gives "0".
		assertEquals("17", Tools.getCMArea("89860100191234567890", 1));
		assertEquals("0", Tools.getCMArea("89860100001234567890", 1));
		assertEquals("0", Tools.getCMArea("898601001", 1));
		assertEquals("0", Tools.getCMArea(null, 1));
	}

	@Test
	public void parseFindsFirstIpv4() {
		// Only the first address is returned, the one before "via".
		assertEquals("10.0.0.7", Tools.parse("<b>IP: 10.0.0.7</b> via 10.0.0.1"));
		assertNull(Tools.parse("no address"));
	}

	@Test
	public void checkInternetFollowsActiveNetwork() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// Robolectric starts with an active network, so the first check is true; clearing it makes
		// checkInternet false.
		assertTrue(Tools.checkInternet(game));
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(Tools.checkInternet(game));
	}

	@Test
	public void iccidIsTheSimSerial() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber("89860100191234567890");
		assertEquals("89860100191234567890", Tools.getIccid(game));
	}

	@Test
	public void netIpFromEchoPage() throws Exception {
		HttpServer server = LookupServer.start(0);
		assertEquals("127.0.0.1", Tools.GetNetIp("http://localhost:" + server.getAddress().getPort() + "/"));
		server.stop(0);
		int closed;
		// Binding port 0 reserves a free port and closing the socket frees it, so nothing is
		// listening there and GetNetIp is expected to return an empty string.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		assertEquals("", Tools.GetNetIp("http://localhost:" + closed + "/"));
	}

	@Test
	public void provinceFromBaiduThroughProxy() throws Exception {
		HttpServer server = LookupServer.start(0);
		// These properties send the lookup's HTTP request to the local server's /location/ip path;
		// finally clears them so later tests connect directly.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		try {
			assertEquals("上海市", Tools.getLocateByBaiDuApi("202.96.209.5"));
			assertEquals("", Tools.getLocateByBaiDuApi("8.8.8.8"));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.stop(0);
		}
	}
}
