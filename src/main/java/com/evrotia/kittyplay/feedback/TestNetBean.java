/*
 * Holds one test's target URL, its request body (null for none) and its display label.
 */
package com.evrotia.kittyplay.feedback;

public class TestNetBean {

	public String mUrl;

	public byte[] mData;

	public String mMsg;

	public TestNetBean(String url, String msg, byte[] data) {
		mUrl = url;
		mMsg = msg;
		mData = data;
	}

}
