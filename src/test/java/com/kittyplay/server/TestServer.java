package com.kittyplay.server;

import java.io.IOException;
import java.net.URI;

/**
 * Tests' way to the content server: started once per test JVM on a free port, with kittyplay.server
 * pointing at it. Call start() before the program's classes read the setting.
 */
public final class TestServer {

	private static ContentServer sServer;
	private static int sPort;

	private TestServer() {
	}

	/** Returns the server's address, e.g. http://127.0.0.1:41234; after stop(), the same address again. */
	public static synchronized String start() {
		if (sServer == null) {
			try {
				sServer = ContentServer.start(sPort);
			} catch (IOException e) {
				throw new IllegalStateException("content server did not start", e);
			}
			sPort = URI.create(sServer.url()).getPort();
			System.setProperty("kittyplay.server", sServer.url());
		}
		return sServer.url();
	}

	/** Takes the server down, so requests fail until start() brings it back. */
	public static synchronized void stop() {
		if (sServer != null) {
			sServer.stop();
			sServer = null;
		}
	}
}
