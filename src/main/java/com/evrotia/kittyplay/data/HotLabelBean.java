/*
 * Holds one hot search label as parsed from a response: the label name plus its font and
 * background colors, kept as raw strings with plain getters and setters and no checks.
 */
package com.evrotia.kittyplay.data;

/**
 * 
 * 类介绍:热门关键字bean
 * 
 * 功能详细描述:热门关键字 color:颜色 name:标签关键字新
 * 
 */
public class HotLabelBean {
	private String mFontColor; // 字体颜色
	private String mBackColor; // 背景颜色
	private String mName;

	public String getFontColor() {
		return mFontColor;
	}

	public String getBackColor() {
		return mBackColor;
	}

	public String getName() {
		return mName;
	}

	public void setFontColor(String mFontColor) {
		this.mFontColor = mFontColor;
	}

	public void setBackColor(String mBackColor) {
		this.mBackColor = mBackColor;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

}
