/*
 * Checks how WoPay turns the dcLoader SDK's answer into the flag given to sPayCallBack. setUp
 * re-initialises WoPay before every test, with point 1 mapped to "001" and point 2 to an empty
 * code.
 */
package com.zaltenix.Pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.unicom.dcLoader.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class WoPayTest {

	// The SDK answering with the flag that a test sets.
	@Implements(Utils.class)
	public static class AnsweringUtils {
		static int flag;
		/**
		 * Counts how often the SDK is reached; the point with an empty code must not add to it.
		 */
		static int calls;

		@Implementation
		protected void pay(Context context, String code, Utils.UnipayPayResultListener listener) {
			calls++;
			listener.PayResult(code, flag, 0, "");
		}
	}

	List<Integer> flags = new ArrayList<>();
	Activity game;

	@Before
	public void setUp() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		zaltenixPay.sPayCallBack = flags::add;
		Map<Integer, String> codes = new HashMap<>();
		codes.put(1, "001");
		codes.put(2, "");
		WoPay.GetInstace().init(game, codes);
	}

	@Test
	public void unpaidStandInFails() {
		WoPay.GetInstace().Pay(game, 1);
		// With no shadow, the Utils from stubs answers every order with flag 2.
		assertEquals(List.of(2), flags);
	}

	@Test
	@Config(shadows = AnsweringUtils.class, instrumentedPackages = "com.unicom.dcLoader")
	public void sdkFlagsMapToCallbackFlags() {
		for (int flag : new int[] { 1, 3, 7 }) {
			AnsweringUtils.flag = flag;
			WoPay.GetInstace().Pay(game, 1);
		}
		AnsweringUtils.flag = 1;
		WoPay.GetInstace().Pay(game, 2);
		// SDK flags 1 and 3 pass through and 7 becomes 2. Point 2 fails with 2 while calls stays
		// at 3.
		assertEquals(List.of(1, 3, 2, 2), flags);
		assertEquals(3, AnsweringUtils.calls);
	}
}
