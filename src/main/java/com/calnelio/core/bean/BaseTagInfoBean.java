package com.calnelio.core.bean;

import java.io.Serializable;

/**
 * One tag of an app, by name.
 */
public class BaseTagInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mTagName;

	public BaseTagInfoBean(String tagName) {
		mTagName = tagName;
	}

	public String getTagName() {
		return mTagName;
	}
}
