package com.calnelio.core.tools.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files on external storage, addressed by full path.
 */
public class FileUtil {

	public static boolean isSDCardAvaiable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Copies the stream into the file, making its folders; an existing file is replaced. The
	 * stream is read to its end but not closed. False when the copy failed, and no partial file
	 * is left.
	 */
	public static boolean saveInputStreamToSDFile(InputStream in, String filePath) {
		File file = new File(filePath);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(file, false);
			HttpUtil.copy(in, out);
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception ignored) {
			}
			file.delete();
			return false;
		}
	}
}
