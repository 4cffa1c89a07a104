/*
 * Stand-in (stubs/) for the GO statistics SDK: nothing is sent anywhere.
 * One option attached to an upload (an option number and its value).
 */
package com.gau.go.gostaticsdk.beans;

public class OptionBean {
	private final int mOption;
	private final Object mValue;

	public OptionBean(int option, Object value) {
		mOption = option;
		mValue = value;
	}

	@Override
	public String toString() {
		return mOption + "=" + mValue;
	}
}
