/*
 * Wraps the Utils payment SDK. init stores the activity and a map from point id to shop code. Pay
 * looks up the code and starts the SDK purchase, and paylistener forwards the SDK's result flag to
 * zaltenixPay.sPayCallBack. onPause and onResume pass lifecycle events on to the SDK.
 */
package com.zaltenix.Pay;

import android.app.Activity;
import android.util.Log;

import com.unicom.dcLoader.Utils;

import java.util.Map;

public class WoPay {

	public static WoPay mPay;

	public static WoPay GetInstace(){
		if(mPay == null)
			mPay = new WoPay();
		return mPay;
	}
	Activity mActivity;
	
	Map<Integer,String> WoShopCodeMap;
	
	String[] mItemName={"购买金币", "复活继续", "限时礼包", "荣誉礼包"};	
	
	public void init(Activity activity,Map<Integer,String> CodeMap){
		mActivity = activity;
		WoShopCodeMap = CodeMap;
	}
	
	public void Pay(Activity activity,int pointId){
		String shopid = WoShopCodeMap.get(pointId);		
		Log.v("woShop","code is:"+shopid);
		
		// An empty shop code reports 2 immediately without calling the SDK. A point id with no map
		// entry gives null here, so the length call throws.
		if(shopid.length() == 0) {
			zaltenixPay.sPayCallBack.PayCallback(2);
		}else{
			Log.v("tmd","onPAY");
			Utils.getInstances().pay(activity,shopid, new paylistener()); 
		}
	}
	
	private class paylistener implements Utils.UnipayPayResultListener{
		
		@Override
		public void PayResult(String code, int flag, int flag2, String msg){
			Log.v("tmd","pay_ret_arg0:"+code+"   :"+flag+"   :"+flag2+"   :"+msg);

			// Flags 1, 2 and 3 are passed through unchanged; any other flag is reported as 2.
			switch(flag){
				case 1:    
					zaltenixPay.sPayCallBack.PayCallback(1);
					break;
				case 2:
					zaltenixPay.sPayCallBack.PayCallback(2);
					break;
				case 3:
					zaltenixPay.sPayCallBack.PayCallback(3);
					break;
				default:
					zaltenixPay.sPayCallBack.PayCallback(2);
					break;
			}
		}
	}
	public static void onPause(Activity act) {
		Utils.getInstances().onPause(act);
	}

	public static void onResume(Activity act) {
		Utils.getInstances().onResume(act);
	}

	public void onDestory() {
	}
	
}
