// Stand-in for Tencent's SMS billing SDK: the event that receives its billing results.
package com.tencent.webnet;

public interface WebNetEvent {
	boolean SendSMSCB(int code, String webOrderID);
}
