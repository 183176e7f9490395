/*
 * Runs a WeChat payment for a game item through HyWxWapPay. init stores the app id, the app key,
 * the activity and a map from point id to charge code. Pay then shows a progress dialog, builds an
 * order id and starts the purchase. Its callback closes the dialog and forwards 1 on success or 2
 * on error to zaltenixPay.sPayCallBack. getInstance supplies one shared instance, and init must
 * run before Pay, which needs the code map.
 */
package com.zaltenix.Pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.xiaomi.gamecenter.wxwap.HyWxWapPay;
import com.xiaomi.gamecenter.wxwap.PayResultCallback;
import com.xiaomi.gamecenter.wxwap.model.WxRepeatPurchase;

import java.util.Map;

public class WeiXinPay {
	
	String wxAppId;
	String wxAppKey;
	Activity mActivity;
	Map<Integer,String> WeiXinCodeMap;
	ProgressDialog mProgressDialog = null;
	
	public static WeiXinPay _globalPointer = null;
	/**
	 * Creates the shared instance lazily and without locking.
	 */
	public static WeiXinPay getInstance(){
		if(_globalPointer == null){
			_globalPointer = new WeiXinPay();
		}
		return _globalPointer;
	}
	
	public void Pay(Activity act,int pointId,int price){
		mActivity = act;
		
		// A dialog is shown only when none is open. Both callbacks cancel and clear it, so a later
		// Pay can open a new one.
		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog.show(mActivity, "loading",
					"进入安全支付环境···", false);
			mProgressDialog.show();
		}
		
		String chargeCode = WeiXinCodeMap.get(pointId);
		Log.v("WeiXinPay", "id="+pointId+"  code is:" +chargeCode);
		// The order id is "1|game|channel|price|weixin|" followed by the 17-character timestamp
		// and 10 random characters. For example, price 600 gives "…|600|weixin|" plus those 27
		// characters. The same string is also sent as cpUserInfo.
		String desc = "1" + "|" + zaltenixPay.s_GameId + "|"+ zaltenixPay.s_ChannelId + "|" + price + "|weixin|";
		 desc = desc + Tools.getTime1(); 
		String randomnum = Tools.getRandomStringWithLen(10);
		desc = desc + randomnum ;
		Log.i("WeiXinPay",desc);
		
		Log.v("WeiXinPay", "_price:" + (price/100));
		//初始化微信支付的HyWxWapPay实例
		HyWxWapPay pay = new HyWxWapPay(mActivity,wxAppId,wxAppKey);
		//初始化微信支付所需要的参数
		WxRepeatPurchase params= new WxRepeatPurchase();
		//参数cpOrderId：订单号
		params.setCpOrderId(desc);
		//参数cpUserInfo：与订单号相同
		params.setCpUserInfo(desc);
		//参数chargeCode是商品计费代码
		params.setChargeCode(chargeCode);
		//调起支付操作，并设置支付结果回调
		pay.pay(params,new PayResultCallback() {
			@Override
			public void onError(int ret_code, String ret_msg) {
				if(mProgressDialog != null){
					mProgressDialog.cancel();
					mProgressDialog = null;
				}
				PayCallback(2);
				Toast.makeText(mActivity, ret_msg+":" + ret_code, Toast.LENGTH_LONG).show();
			}
			//当支付结果为"成功"时会调用该方法
			@Override
			public void onSuccess(String ret_msg) {
				if(mProgressDialog != null){
					mProgressDialog.cancel();
					mProgressDialog = null;
				}
				PayCallback(1);
				Toast.makeText(mActivity, "支付成功", Toast.LENGTH_LONG).show();
			}
		});
		
	}

	public void PayCallback(int flag) {
		zaltenixPay.sPayCallBack.PayCallback(flag);
	}

	public void init(Activity act,String appid,String appkey,Map<Integer,String> CodeMap){
		wxAppId = appid;
		wxAppKey = appkey;
		mActivity = act;
		WeiXinCodeMap = CodeMap;
	}
}
