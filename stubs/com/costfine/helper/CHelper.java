// Small working replacement for the costfine helper library: names the SIM's provider from its operator code.
package com.costfine.helper;

import android.app.ActivityThread;
import android.content.Context;
import android.telephony.TelephonyManager;

public class CHelper {
	// The provider of the running application's SIM, or "" when it is not known.
	public static String getProvidersName() {
		Context app = ActivityThread.currentApplication();
		switch (String.valueOf(((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator())) {
		case "46000": case "46002": case "46007": return "中国移动";
		case "46001": return "中国联通";
		case "46003": return "中国电信";
		default: return "";
		}
	}
}
