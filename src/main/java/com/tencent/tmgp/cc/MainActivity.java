/*
 * Bridges a Unity game to Android-side SMS billing and device lookups, with Unity calling the
 * public methods by name. InitTencent must run before any billing call, and it sets the flag that
 * lets onDestroy tear the SDK down. Pay records each order's mark in mMarks before sending the
 * SMS, and the myevent callback later matches the returned order ID against that list. Outcomes go
 * back to Unity through CostUnity.PayResult as "true|mark" or "false|mark". PayEgame instead hands
 * payment to a separate EGamesPay activity.
 */
package com.tencent.tmgp.cc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.play.egamesmsoffline.EGamesPay;

import com.costfine.helper.CHelper;
import com.tencent.webnet.PreSMSReturn;
import com.tencent.webnet.WebNetEvent;
import com.tencent.webnet.WebNetInterface;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {    

	/**
	 * Only set by InitTencent, so onDestroy calls Destroy only after Init has run.
	 */
	private boolean isInitTencent ;
	
	private Activity thisActivity;
	/**
	 * Pending order marks, added by Pay and removed by the callback when a matching success
	 * arrives.
	 */
	private List<String> mMarks;
	private TelephonyManager telephonyManager;
	private String IMSI ;
	
	private Context mContext = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	thisActivity = this;
    	
    	mContext = this;
    	mMarks = new ArrayList<String>();
    	
    	// Cached here because getDeviceInfo relies on it, so that method needs onCreate to have
    	// run first.
    	telephonyManager=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
    }
    
    @Override
	protected void onDestroy() {
		if(isInitTencent)
		{
			WebNetInterface.Destroy();
		}
		
		super.onDestroy();
	}

	public void InitTencent()
	{
		isInitTencent = true;
		WebNetInterface.Init(this, new myevent());
	}
	
	/**
	 * Builds the order's contents, then "||||", then a status word; for example, contents "X" with
	 * success gives "X||||m_bSuccess \n", and a failure gives "X||||false \n".
	 */
	public String ConfirmPay(int billingPointID )
	{		
		String r = "";
		PreSMSReturn prer = WebNetInterface.PreSMSBillingPoint(billingPointID);
		
		r += prer.m_contents + "||||";
		
		if(prer.m_bSuccess == true)
		{
			r += "m_bSuccess \n";
		}
		else
		{
			r += "false \n";
		}
		
		return r;
	}
	
	public String Pay(int billingPointID,String markID)
	{
		String providerName = CHelper.getProvidersName();
		// Only China Mobile (or an unknown provider) can pay by SMS
		if(providerName.indexOf("中国移动") == -1){
			// An empty provider name falls through to billing. A non-empty name without the
			// checked carrier fails at once with no SMS sent; for example, point 5 reports
			// "5,number" followed by the name.
			if(!providerName.isEmpty()){
			CostUnity.PayResult(false,billingPointID+",number"+providerName);
			return "";
			}
		}	
		long time =System.currentTimeMillis();
		// For point 3, mark "a" and time 1700, the result is "3,a,1700". The timestamp separates
		// repeat purchases of the same point made in different milliseconds.
		String newMarkID = billingPointID + "," + markID + "," +time;
		// Stored before the SMS is sent so the callback can always find it.
		mMarks.add(newMarkID);
		WebNetInterface.SMSBillingPoint(billingPointID, newMarkID);
		return "";
	}
	public String PayEgame(String payAlias,
			String markID,
			String objName,
			String funName){
		Intent intent = new Intent(mContext, EGamesPay.class);
		intent.putExtra("payAlias", payAlias);
	    intent.putExtra("markID", markID);
		intent.putExtra("objName", objName);
		intent.putExtra("funName", funName);

		startActivity(intent);
		// Constant string that says nothing about the payment outcome.
		return "EgamePay";
		
	}
	public String GetDeviceID()
	{
	  TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
	  return tm.getDeviceId();
	}
	public String GetMacAddress() {  
        String macSerial = null;  
        String str = "";  
        Process pp = null;
        try {  
                // Reads the wlan0 MAC from sysfs through a shell command and returns the trimmed
                // first line, or null if there is no line or an IOException occurs.
                pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");  
                InputStreamReader ir = new InputStreamReader(pp.getInputStream());  
                LineNumberReader input = new LineNumberReader(ir);  
                for (; null != str;) {  
                        str = input.readLine();  
                        if (str != null) {  
                                macSerial = str.trim();// 去空格  
                                break;  
                        }  
                }  
        } catch (IOException ex) {  
                ex.printStackTrace();  
        } finally {
                if (pp != null) pp.destroy();
        }
        return macSerial;  
	}
	public String getDeviceInfo() {
		String re = "null";
		try {
		JSONObject json = new JSONObject();

		String device_id = null;

		device_id = telephonyManager.getDeviceId();

				WifiManager wifi = (WifiManager) this
						.getSystemService(Context.WIFI_SERVICE);

				String mac = wifi.getConnectionInfo().getMacAddress();
				json.put("mac", mac);

				// Falls back from the telephony device ID to the Wi-Fi MAC, then to ANDROID_ID.
				// Any exception leaves the literal string "null" as the result.
				if (TextUtils.isEmpty(device_id)) {
					device_id = mac;
				}

				if (TextUtils.isEmpty(device_id)) {
					device_id = Settings.Secure.getString(
							getContentResolver(),
							Settings.Secure.ANDROID_ID);
				}

				json.put("device_id", device_id);

				re = json.toString();

		} catch (Exception e) {
					e.printStackTrace();
				}
		return re;
		}
	public static class CostUnity
	{
		public static void Log( String tag,String msg )
		{
			// The tag is ignored; only msg reaches Unity's ComeOnBaby method.
			UnityPlayer.UnitySendMessage("android", "ComeOnBaby" , msg);
		}
		
		public static void PayResult(boolean IsOK,String mark)
		{
			UnityPlayer.UnitySendMessage("android", "PayResult" , IsOK+"|"+mark );
		}
	}
		public class myevent implements WebNetEvent
		{
			@Override
			public boolean SendSMSCB(int code, String webOrderID)
		    {
			    switch ( code )
			    {
			    // billing succeeded
			    case 1000:
			    	// The loop returns right after removing by index, so the shifted list is never
			    	// walked further.
			    	for(int i=0;i<mMarks.size();i++){
			    		if(webOrderID.equals(mMarks.get(i))){
			    			CostUnity.PayResult(true,webOrderID);
			    			mMarks.remove(i);
			    			return true;
			    		}
			    	}
			    	// success for an order that is not pending
			    	CostUnity.Log("Log", "duoyu,"+webOrderID);
			    break;
			    
			    // billing failed
			    case 1001:
			    case 1002:
			    case 1003:
			    case 1004:
			    case 1005:
			    	// Codes 1001 to 1005 report failure with the raw order ID; any other code is
			    	// ignored, and the callback still returns true.
			    	CostUnity.PayResult(false,webOrderID);
			    break;
			    default:
			    break;
			    }
		
			return true;
			}
		}
	
}
