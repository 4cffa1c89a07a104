/*
 * Serves an in-memory byte array through the response-handler interface, handing back a stream
 * over it whatever response arrives and reporting the given name as its URL.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;

public class ByteArraySource implements ResponseHandler {

	private final byte[] data;
	private final String name;

	public ByteArraySource(byte[] input, String name) {
		data = input;
		this.name = name;
	}

	@Override
	public Object parseResponse(HttpResponse response) {
		return openStream(response);
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onFinish() {
	
	}

	/**
	 * The response is ignored; each call makes a new stream over the same array, starting at its
	 * first byte.
	 */
	public InputStream openStream(HttpResponse response) {
		return new ByteArrayInputStream(data);
	}

	@Override
	public String getUrl() {
		return name;
	}

}
