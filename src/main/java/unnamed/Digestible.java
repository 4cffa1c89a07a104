package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface Digestible {
	/**
	 * Updates the given digest with data from this instance.
	 */
	void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;

	/**
	 * Equal instances are expected to feed identical data to updateDigest.
	 */
	boolean equals(Object obj);

	int hashCode();
}
