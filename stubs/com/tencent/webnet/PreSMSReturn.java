// Stand-in for Tencent's SMS billing SDK: what it tells of a billing point before paying.
package com.tencent.webnet;

public class PreSMSReturn {
	public String m_contents;
	public boolean m_bSuccess;
}
