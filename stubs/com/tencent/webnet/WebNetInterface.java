// Stand-in for Tencent's SMS billing SDK: nothing can be billed here, so it answers unpaid.
package com.tencent.webnet;

import android.app.Activity;

public class WebNetInterface {
	// The code that SMSBillingPoint answers: 1001, failed, unless a test sets 1000, paid.
	public static int resultCode = 1001;
	private static WebNetEvent event;

	public static void Init(Activity activity, WebNetEvent e) {
		event = e;
	}

	public static void Destroy() {
		event = null;
	}

	public static PreSMSReturn PreSMSBillingPoint(int point) {
		PreSMSReturn r = new PreSMSReturn();
		r.m_contents = "billing point " + point;
		return r;
	}

	public static void SMSBillingPoint(int point, String mark) {
		if (event != null) {
			event.SendSMSCB(resultCode, mark);
		}
	}
}
