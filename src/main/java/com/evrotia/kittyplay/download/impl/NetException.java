/*
 * A checked exception that carries only a message, for network errors.
 */
package com.evrotia.kittyplay.download.impl;

/**
 * 网络异常
 *
 */
public class NetException extends Exception {
	private static final long serialVersionUID = 100L;

	public NetException(String msg) {
		super(msg);
	}
}
