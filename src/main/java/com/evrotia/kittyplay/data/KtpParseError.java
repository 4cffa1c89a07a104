/*
 * Volley error that carries a parse or server-status message.
 */
package com.evrotia.kittyplay.data;

import com.android.volley.VolleyError;

/**
 * 返回数据无法解析或服务器返回错误状态
 */
public class KtpParseError extends VolleyError {

	public KtpParseError(String message) {
		super(message);
	}
}
