package unnamed;

/** A failed request: id is the HTTP status (0 without an answer, -1 for an answer that is not understood), name the message. */
public class RequestError extends IdNamePair {

	public RequestError(int code, String message) {
		super(code, message);
	}
}
