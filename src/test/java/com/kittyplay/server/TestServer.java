package com.kittyplay.server;

import java.io.IOException;

/**
 * Tests' way to the content server: started once per test JVM on a free port, with kittyplay.server
 * pointing at it. Call start() before the program's classes read the setting.
 */
public final class TestServer {

	private static ContentServer sServer;

	private TestServer() {
	}

	/** Returns the server's address, e.g. http://127.0.0.1:41234 */
	public static synchronized String start() {
		if (sServer == null) {
			try {
				sServer = ContentServer.start(0);
			} catch (IOException e) {
				throw new IllegalStateException("content server did not start", e);
			}
			System.setProperty("kittyplay.server", sServer.url());
		}
		return sServer.url();
	}
}
