/*
 * Plays Unity's calls in order on one activity: InitTencent, ConfirmPay, Pay, PayEgame and the
 * three device queries, printing each return value. ShadowLog.stream sends the log to standard
 * output, so the I/Unity lines appear among the printed values.
 */
package com.tencent.tmgp.cc;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

// The start: plays Unity's scripts, printing each return and the log, where I/Unity is what Unity receives.
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void run() {
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		a.InitTencent();
		System.out.println("ConfirmPay(5) = " + a.ConfirmPay(5));
		System.out.println("Pay(5, a) = '" + a.Pay(5, "a") + "'");
		System.out.println("PayEgame(alias, m1, Shop, OnPay) = " + a.PayEgame("alias", "m1", "Shop", "OnPay"));
		// Robolectric only records the started intent, so the payment screen is built from it
		// here; its onCreate answers unpaid to the object and method named in the extras.
		Robolectric.buildActivity(cn.play.egamesmsoffline.EGamesPay.class, shadowOf(a).getNextStartedActivity()).setup();
		System.out.println("GetDeviceID() = " + a.GetDeviceID());
		System.out.println("GetMacAddress() = " + a.GetMacAddress());
		System.out.println("getDeviceInfo() = " + a.getDeviceInfo());
		c.destroy();
	}
}
