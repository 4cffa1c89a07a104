/*
 * Computes the MD5 of a file's bytes as 32 lowercase hex characters, reading the file in 2048-byte
 * chunks. The return value signals three outcomes. An empty string means a null, missing or
 * directory file, or no MD5 provider. Null means reading failed, and any other value is the
 * digest.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5 {
	private static char HEX_DIGITS[] = {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
	};

	public static String fileMd5(File file) {
		String resut = "";
        if (file == null || !file.exists() || file.isDirectory()) {
            return resut;
        }

		MessageDigest md5 = createMd5Digest();
		if (md5 != null) {
            FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				byte[] buffer = new byte[2048];
				int length = -1;
				md5.reset();
				// The loop ends when read returns -1 at end of file, and each chunk is fed only up
				// to its real length.
				while ((length = fis.read(buffer)) > 0) {
					md5.update(buffer, 0, length);
				}

				byte[] bytes = md5.digest();
				resut = toHex(bytes);
			} catch (Exception e) {
				e.printStackTrace();
				// Null, unlike the empty string, tells the caller the file existed but could not
				// be read.
				resut = null;
			} finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
		}
		return resut;
	}

	private static String toHex(byte[] bytes) {
		return toHexRange(bytes, 0, bytes.length);
	}

	private static String toHexRange(byte[] bytes, int offset, int length) {
		StringBuffer sb = new StringBuffer(length * 2);
		int end = offset + length;
		for (int i = offset; i < end; i++) {
			byte a = bytes[i];
			appendHexByte(a, sb);
		}
		return sb.toString();
	}

	private static MessageDigest createMd5Digest() {
		MessageDigest md5 = null;

		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			md5 = null;
		}
		return md5;
	}

	private static void appendHexByte(byte b, StringBuffer sb) {
		// Masking before shifting drops sign extension, so byte 0xA5 (-91) gives high nibble 10
		// for 'a' and low nibble 5 for '5'.
		char hiDigit = HEX_DIGITS[(b & 0xF0) >> 4];
		char lowDigit = HEX_DIGITS[b & 0x0F];
		sb.append(hiDigit);
		sb.append(lowDigit);
	}
}
