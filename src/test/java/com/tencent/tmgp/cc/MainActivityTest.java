/*
 * Runs MainActivity under Robolectric and checks each method Unity calls by reading what reaches
 * the log tag Unity, where UnityPlayer.UnitySendMessage writes "obj.method: msg". The SIM operator
 * and device id are set on the shadowed TelephonyManager before start(), and WebNetInterface's
 * static resultCode together with the event registered by InitTencent decides each billing result.
 */
package com.tencent.tmgp.cc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.tencent.webnet.WebNetEvent;
import com.tencent.webnet.WebNetInterface;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same TelephonyManager that CHelper reaches through the current application, so
	 * setSimOperator here changes the provider the activity sees.
	 */
	private final TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// What Unity received, as "obj.method: msg".
	private String unity() {
		List<String> r = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			r.add(item.msg);
		}
		// List.toString gives the "[a, b]" form the assertions compare against, and "[]" when
		// nothing was sent.
		return r.toString();
	}

	// Job 1: the launcher starts MainActivity; billing stops when the activity that ran InitTencent goes.
	@Test
	public void startAndStop() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<MainActivity> inited = Robolectric.buildActivity(MainActivity.class, launch).setup();
		inited.get().InitTencent();
		// A second activity that never ran InitTencent is destroyed, yet the following bill still
		// reaches Unity.
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		// resultCode is 1001 unless a test sets it, so this answers false|m.
		WebNetInterface.SMSBillingPoint(1, "m");
		inited.destroy();
		// After the initing activity is destroyed the event is gone, so the expected log has no
		// entry for n.
		WebNetInterface.SMSBillingPoint(1, "n");
		assertEquals("[android.PayResult: false|m]", unity());
	}

	// Jobs 2 and 4: InitTencent hands the SDK a myevent; on China Mobile, Pay bills the mark through it.
	@Test
	public void payOnChinaMobile() {
		shadowOf(phone).setSimOperator("46000");
		MainActivity a = start();
		a.InitTencent();
		WebNetInterface.resultCode = 1000;
		a.Pay(7, "a");
		WebNetInterface.resultCode = 1001;
		a.Pay(7, "b");
		// \d+ matches the number the activity appends to each mark, which the test does not fix.
		assertTrue(unity().matches("\\[android.PayResult: true\\|7,a,\\d+, android.PayResult: false\\|7,b,\\d+]"));
	}

	// Job 4: another known provider cannot pay by SMS.
	@Test
	public void payOnChinaTelecomIsRefused() {
		shadowOf(phone).setSimOperator("46003");
		MainActivity a = start();
		a.InitTencent();
		a.Pay(5, "c");
		assertEquals("[android.PayResult: false|5,number中国电信]", unity());
	}

	// Job 5
	@Test
	public void smsResults() {
		MainActivity a = start();
		a.InitTencent();
		a.Pay(3, "k");
		// Splitting on '|' or ']' turns "[android.PayResult: false|3,k,123]" into
		// "[android.PayResult: false" and "3,k,123", so index 1 is the whole mark.
		String mark = unity().split("[|\\]]")[1];
		ShadowLog.clear();
		// myevent is an inner class, so it needs the activity as its enclosing instance.
		WebNetEvent event = a.new myevent();
		assertTrue(event.SendSMSCB(1000, mark));
		// A second success for the same mark is expected to send ComeOnBaby instead of another
		// PayResult.
		assertTrue(event.SendSMSCB(1000, mark));
		String want = "[android.PayResult: true|" + mark + ", android.ComeOnBaby: duoyu," + mark;
		for (int code = 1001; code <= 1005; code++) {
			assertTrue(event.SendSMSCB(code, "o"));
			want += ", android.PayResult: false|o";
		}
		// Code 999 still returns true but adds nothing to the log.
		assertTrue(event.SendSMSCB(999, "x"));
		assertEquals(want + "]", unity());
	}

	// Job 3
	@Test
	public void confirmPay() {
		// The SDK stub's contents here are "billing point 5", followed by the fixed "||||false
		// \n".
		assertEquals(WebNetInterface.PreSMSBillingPoint(5).m_contents + "||||false \n", start().ConfirmPay(5));
	}

	// Job 6
	@Test
	public void payEgame() {
		MainActivity a = start();
		assertEquals("EgamePay", a.PayEgame("alias", "m1", "Shop", "OnPay"));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("cn.play.egamesmsoffline.EGamesPay", i.getComponent().getClassName());
		assertEquals("alias m1 Shop OnPay", i.getStringExtra("payAlias") + " " + i.getStringExtra("markID")
				+ " " + i.getStringExtra("objName") + " " + i.getStringExtra("funName"));
	}

	// Jobs 7 and 9: the device id, falling back to the Wi-Fi MAC, and "null" on an exception.
	@Test
	public void deviceIdAndInfo() {
		shadowOf(phone).setDeviceId("860000000000001");
		MainActivity a = start();
		assertEquals("860000000000001", a.GetDeviceID());
		assertTrue(a.getDeviceInfo().contains("\"device_id\":\"860000000000001\""));
		// With no device id, both fields fall back to the MAC set on the Wi-Fi connection info.
		shadowOf(phone).setDeviceId(null);
		shadowOf(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()).setMacAddress("aa:bb");
		assertEquals("{\"mac\":\"aa:bb\",\"device_id\":\"aa:bb\"}", a.getDeviceInfo());
		// before onCreate there is no TelephonyManager
		assertEquals("null", Robolectric.buildActivity(MainActivity.class).get().getDeviceInfo());
	}

	// Job 8
	@Test
	public void macAddress() throws Exception {
		File f = new File("/sys/class/net/wlan0/address");
		// Expects the first line of the sysfs file, trimmed, or null when the file does not exist.
		assertEquals(f.exists() ? Files.readAllLines(f.toPath()).get(0).trim() : null, start().GetMacAddress());
	}
}
