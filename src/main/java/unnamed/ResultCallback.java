package unnamed;

/** Told when a request fails: the request's key and the error (a RequestError: code and message). */
public interface ResultCallback {
	void onResult(String key, IdNamePair error);
}
