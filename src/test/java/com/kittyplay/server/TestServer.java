package com.kittyplay.server;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URI;
import java.net.URLConnection;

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
			answerContentAsStream();
		}
		return sServer.url();
	}

	/**
	 * URLConnection.getContent() on Android answers every type with the response stream (it has no
	 * content handlers); the JVM answers images with AWT image sources. Make the test JVM do as
	 * Android does (once per JVM: the factory can be set only once).
	 */
	private static void answerContentAsStream() {
		try {
			URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					return connection.getInputStream();
				}
			});
		} catch (Error alreadySet) {
			// set by an earlier sandbox of this JVM
		}
	}

	/** Takes the server down, so requests fail until start() brings it back. */
	public static synchronized void stop() {
		if (sServer != null) {
			sServer.stop();
			sServer = null;
		}
	}
}
