/*
 * Static helpers for the payment classes, with no shared state between them. Three methods touch
 * the network: one fetches a page and pulls out the first dotted IPv4-shaped address with parse,
 * and another asks an IP location service for a province name. Two getCMArea overloads turn a
 * province name, or a two-character key cut from a number string, into a numeric area id string,
 * where "0" means unknown. The rest check connectivity, read the SIM serial, and build random
 * alphanumeric text and a compact timestamp. WeiXinPay joins the last two into an order id. The
 * network methods block the calling thread for up to about two seconds per connect and per read.
 */
package com.zaltenix.Pay;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Tools {
	
	/**
	 * Opens netip with 2-second connect and read timeouts. On HTTP 200 it joins the body lines
	 * with newlines and returns parse's result, which is null when no address-shaped text appears.
	 * Any other status, a malformed URL or an I/O error (timeouts included) returns "", so callers
	 * must treat both null and "" as no result. netip must be an http or https URL, because the
	 * connection is cast to HttpURLConnection.
	 */
	public static String GetNetIp(String netip) {		
		URL url;
		try {
			url = new URL(netip);			
		
		URLConnection urlConnection = url.openConnection();
		  		  
		urlConnection.setConnectTimeout(2000);
		urlConnection.setReadTimeout(2000);
		HttpURLConnection httpUrl = (HttpURLConnection) urlConnection;
		
		int respoCode = httpUrl.getResponseCode();
		   if (respoCode == 200) {
		    InputStream inStream = httpUrl.getInputStream();
		    try {
		    BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
		    StringBuilder sb = new StringBuilder();
		    String line = "";
		    while ((line = reader.readLine()) != null) {
		     sb.append(line + "\n");
		    }
		    return parse(sb.toString());
		    } finally {
		    inStream.close();
		    httpUrl.disconnect();
		    }
		   }
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		}				
		return "";
	}
	
	/**
	 * Returns true only when an active network exists and reports itself connected; no active
	 * network, or one still connecting, gives false.
	 */
	public static boolean checkInternet(Activity m){
		  ConnectivityManager connectivity = (ConnectivityManager)
				  m.getSystemService(Context.CONNECTIVITY_SERVICE); 
		  NetworkInfo info = connectivity.getActiveNetworkInfo(); 
		  if (info != null) { 
		   if (info.isConnected()) { 
		   return true; 
		   } 
		  } 
		  return false; 
	}
	
	/**
	 * Needs the exact full province-level name as written in the keys; any other spelling, an
	 * unknown name or null misses the map and returns "0". The table is rebuilt on every call.
	 */
	public static String getCMArea(String area_name) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("江西省", "19");
		map.put("广东省", "17");
		map.put("广西壮族自治区", "18");
		map.put("湖北省", "15");
		map.put("湖南省", "16");
		map.put("西藏自治区", "13");
		map.put("宁夏回族自治区", "14");
		map.put("新疆维吾尔自治区", "11");
		map.put("甘肃省", "12");
		map.put("江苏省", "21");
		map.put("浙江省", "20");
		map.put("福建省", "22");
		map.put("山西省", "23");
		map.put("安徽省", "24");
		map.put("山东省", "25");
		map.put("四川省", "26");
		map.put("贵州省", "27");
		map.put("青海省", "28");
		map.put("云南省", "29");
		map.put("天津市", "3");
		map.put("上海市", "2");
		map.put("内蒙古自治区", "10");
		map.put("北京市", "1");
		map.put("陕西省", "30");
		map.put("辽宁省", "7");
		map.put("吉林省", "6");
		map.put("黑龙江省","5");
		map.put("重庆市", "4");
		map.put("海南省", "31");
		map.put("河南省", "9");
		map.put("河北省", "8");
		String area_ID = map.get(area_name);
		if (area_ID == null || area_ID.length() == 0) {
			return "0";
		} else {
			return area_ID;
		}
	}

	// Looks up an area id from a two-character key taken from the string (only for type 1); "0" if none is found.
	public static String getCMArea(String number, int type) {
		// A null number returns before any table is built.
		if (number == null) {
			return "0";
		}

		HashMap<String, String> localHashMap = new HashMap<String, String>();
		String key = null;
		// Only the table for the requested type is filled; for an unknown type it stays empty, so
		// every lookup misses.
		switch (type) {
		case 1:
			localHashMap.put("01", "1");
			localHashMap.put("02", "3");
			localHashMap.put("03", "8");
			localHashMap.put("04", "23");
			localHashMap.put("05", "10");
			localHashMap.put("06", "7");
			localHashMap.put("07", "6");
			localHashMap.put("08", "5");
			localHashMap.put("09", "2");
			localHashMap.put("10", "21");
			localHashMap.put("11", "20");
			localHashMap.put("12", "24");
			localHashMap.put("13", "22");
			localHashMap.put("14", "19");
			localHashMap.put("15", "25");
			localHashMap.put("16", "9");
			localHashMap.put("17", "15");
			localHashMap.put("18", "16");
			localHashMap.put("19", "17");
			localHashMap.put("20", "18");
			localHashMap.put("21", "31");
			localHashMap.put("22", "26");
			localHashMap.put("23", "27");
			localHashMap.put("24", "29");
			localHashMap.put("25", "13");
			localHashMap.put("26", "30");
			localHashMap.put("27", "12");
			localHashMap.put("28", "28");
			localHashMap.put("29", "14");
			localHashMap.put("30", "11");
			localHashMap.put("31", "4");
			break;
		case 2:
			localHashMap.put("10", "10");
			localHashMap.put("11", "1");
			localHashMap.put("13", "3");
			localHashMap.put("15", "25");
			localHashMap.put("16", "25");
			localHashMap.put("17", "25");
			localHashMap.put("18", "8");
			localHashMap.put("19", "23");
			localHashMap.put("20", "23");
			localHashMap.put("30", "24");
			localHashMap.put("31", "2");
			localHashMap.put("33", "21");
			localHashMap.put("34", "21");
			localHashMap.put("35", "21");
			localHashMap.put("36", "20");
			localHashMap.put("37", "20");
			localHashMap.put("38", "22");
			localHashMap.put("39", "22");
			localHashMap.put("43", "21");
			localHashMap.put("44", "21");
			localHashMap.put("45", "21");
			localHashMap.put("47", "20");
			localHashMap.put("48", "22");
			localHashMap.put("50", "31");
			localHashMap.put("51", "17");
			localHashMap.put("52", "17");
			localHashMap.put("53", "17");
			localHashMap.put("54", "17");
			localHashMap.put("55", "17");
			localHashMap.put("56", "17");
			localHashMap.put("57", "17");
			localHashMap.put("59", "18");
			localHashMap.put("62", "17");
			localHashMap.put("63", "25");
			localHashMap.put("67", "17");
			localHashMap.put("70", "28");
			localHashMap.put("71", "15");
			localHashMap.put("72", "15");
			localHashMap.put("73", "29");
			localHashMap.put("74", "16");
			localHashMap.put("75", "19");
			localHashMap.put("76", "9");
			localHashMap.put("77", "9");
			localHashMap.put("78", "27");
			localHashMap.put("79", "16");
			localHashMap.put("81", "26");
			localHashMap.put("82", "26");
			localHashMap.put("83", "4");
			localHashMap.put("84", "30");
			localHashMap.put("85", "27");
			localHashMap.put("86", "29");
			localHashMap.put("87", "12");
			localHashMap.put("88", "14");
			localHashMap.put("89", "11");
			localHashMap.put("90", "6");
			localHashMap.put("91", "7");
			localHashMap.put("92", "7");
			localHashMap.put("94", "7");
			localHashMap.put("95", "11");
			localHashMap.put("97", "5");
			localHashMap.put("98", "5");
			localHashMap.put("99", "5");

			break;
		case 3:
			localHashMap.put("010", "1");
			localHashMap.put("020", "17");
			localHashMap.put("021", "2");
			localHashMap.put("022", "3");
			localHashMap.put("023", "4");
			localHashMap.put("024", "7");
			localHashMap.put("025", "21");
			localHashMap.put("027", "15");
			localHashMap.put("028", "26");
			localHashMap.put("029", "30");
			localHashMap.put("31", "8");
			localHashMap.put("33", "8");
			localHashMap.put("34", "23");
			localHashMap.put("35", "23");
			localHashMap.put("37", "9");
			localHashMap.put("39", "9");
			localHashMap.put("41", "7");
			localHashMap.put("42", "7");
			localHashMap.put("43", "6");
			localHashMap.put("44", "6");
			localHashMap.put("45", "5");
			localHashMap.put("46", "5");
			localHashMap.put("47", "10");
			localHashMap.put("48", "10");
			localHashMap.put("51", "21");
			localHashMap.put("52", "21");
			localHashMap.put("53", "25");
			localHashMap.put("54", "25");
			localHashMap.put("55", "24");
			localHashMap.put("56", "24");
			localHashMap.put("56", "24");
			localHashMap.put("57", "20");
			localHashMap.put("58", "20");
			localHashMap.put("59", "22");
			localHashMap.put("59", "22");
			localHashMap.put("63", "25");
			localHashMap.put("63", "25");
			localHashMap.put("66", "17");
			localHashMap.put("69", "29");
			localHashMap.put("70", "19");
			localHashMap.put("71", "15");
			localHashMap.put("72", "15");
			localHashMap.put("73", "16");
			localHashMap.put("74", "16");
			localHashMap.put("75", "17");
			localHashMap.put("76", "17");
			localHashMap.put("77", "18");
			localHashMap.put("79", "19");
			localHashMap.put("81", "26");
			localHashMap.put("82", "26");
			localHashMap.put("83", "26");
			localHashMap.put("83", "26");
			localHashMap.put("85", "27");
			localHashMap.put("87", "29");
			localHashMap.put("88", "29");
			localHashMap.put("89", "13");
			localHashMap.put("89", "13");
			localHashMap.put("898", "31");
			localHashMap.put("90", "11");
			localHashMap.put("91", "30");
			localHashMap.put("93", "12");
			localHashMap.put("94", "12");
			localHashMap.put("95", "14");
			localHashMap.put("95", "14");
			localHashMap.put("97", "28");
			localHashMap.put("97", "28");
			localHashMap.put("99", "11");

			break;
		default:
			break;
		}

		// substring(0, 6) serves as a length check. A string shorter than 6 throws here, and one
		// shorter than 10 throws at the type-1 slice; both leave key null. For type 1 the key is
		// the characters at indexes 8 and 9. For example, "1234567801xx" gives "01", which the
		// table maps to "1".
		try {
			number.substring(0, 6);
			switch (type) {
			case 1:
				key = number.substring(8, 10);
				break;
			default:
				break;
			}
		} catch (StringIndexOutOfBoundsException e) {
			// key is always still null when this runs, because the failing substring call never
			// assigns it.
			AndroidUtil.log("what the fuck! " + key);
		}

		// A key that has no table entry also ends in "0".
		if (key != null) {
			String area = localHashMap.get(key);
			if ((area != null) && (area.length() != 0)) {
				return area;
			}
			return "0";
		}
		return "0";

	}

	/**
	 * Returns the SIM serial number reported by TelephonyManager, which can be null when no serial
	 * is available. Reading it needs the phone-state permission.
	 */
	public static final String getIccid(Context context) {
		TelephonyManager phoneManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String iccid = phoneManager.getSimSerialNumber();
		return iccid;
	}
	
	/**
	 * Sends ip to the location service and reads content.address_detail.province from the JSON
	 * reply. Body lines are concatenated with no separator before parsing. A non-200 status, a
	 * missing key, malformed JSON or any I/O failure returns "".
	 */
	public static String getLocateByBaiDuApi(String ip){
		String netip = "http://api.map.baidu.com/location/ip?ak=" +
				"YOUR_BAIDU_AK" +
				"&ip="+ip+"&coor=bd09ll";
		URL url;
		HttpURLConnection conn;
		try {
			url = new URL(netip);		
		conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(2000);
		conn.setReadTimeout(2000);
		  		  
		if (conn.getResponseCode() == 200) {
		InputStream inStream = conn.getInputStream();
	    try {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
	    StringBuilder sb = new StringBuilder();
	    String line = "";
	    while ((line = reader.readLine()) != null) {
	     sb.append(line);
	     }
	    String baiduIP = sb.toString();
	    AndroidUtil.log("baiduIP:" + baiduIP);
	    JSONObject jObj = new JSONObject(baiduIP);	    
	    jObj = jObj.getJSONObject("content");
	    jObj = jObj.getJSONObject("address_detail");
	    String prov = jObj.getString("province");

	    // The province text is URL-decoded as UTF-8 before it is returned.
	    String provString = URLDecoder.decode(prov,"UTF-8");
	    return provString;
	    } finally {
	    inStream.close();
	    conn.disconnect();
	    }
		}
		
	} catch (MalformedURLException e) {
		e.printStackTrace();
	} catch (IOException e) {			
		e.printStackTrace();
	} catch (JSONException e) {		
		e.printStackTrace();
	}
	
		return "";
	}
	//获取随机字符串
	public static String getRandomStringWithLen(int len) {
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; ++i) {
			String ch = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
			int index = random.nextInt(ch.length()); // ch length
			char tmp = ch.charAt(index); // tmp char
			sb.append(tmp);
		}
		return sb.toString();
	}
	
	/**
	 * Formats the current time in the device's default zone as yy-MM-dd-HH-mm-ss. The result is
	 * always 17 characters (six two-digit fields and five dashes), so it has a fixed width inside
	 * the order id.
	 */
	public static String getTime1() {
		        long    mMillis = System.currentTimeMillis();      

		        Date date = new Date(mMillis);
		        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");
				String time = format.format(date);
		return time;
	}
	
	public  static String  parse(String html)
	  {

	      Pattern pattern = Pattern.compile("(\\d{1,3})[.](\\d{1,3})[.](\\d{1,3})[.](\\d{1,3})", Pattern.CASE_INSENSITIVE);
	        Matcher matcher = pattern.matcher(html);
	        
	         if(matcher.find())
	         {
	           return matcher.group(0);
	     
	         }else{return null;}
	        
	        
	    }
	
}
