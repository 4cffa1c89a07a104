package com.evrotia.kittyplay.data;

/**
 * 
 * 类介绍:所有请求数据的回调接口之一
 * 
 * 功能详细描述:error listener
 * 
 */
public interface ErrorListener {

	/**
	 * 数据返回出错
	 */
	public void onErrorResponse();
}
