package com.evrotia.kittyplay.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * File helpers for paths on the SD card. Text is read as UTF-8.
 */
public class FileUtils {

	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}

	public static long getlastModified(String path) {
		return new File(path).lastModified();
	}

	/**
	 * Creates the parent folders and the file; an existing file is kept unless override is set.
	 */
	public static boolean createNewFile(String path, boolean override) {
		File file = new File(path);
		if (override && file.exists()) {
			file.delete();
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			return file.createNewFile() || file.exists();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Writes the bytes as the whole content of the file, creating its folders.
	 */
	public static boolean saveByteToSDFile(byte[] bytes, String path) {
		FileOutputStream out = null;
		try {
			if (!createNewFile(path, false)) {
				return false;
			}
			out = new FileOutputStream(path);
			out.write(bytes);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(out);
		}
	}

	public static byte[] readFileToByte(String path) throws IOException {
		return readAll(new FileInputStream(path));
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static String readFileContent(InputStream in) throws IOException {
		return new String(readAll(in), "UTF-8");
	}

	/**
	 * The file's text, or "" when it cannot be read.
	 */
	public static String readFileSdcard(String path) {
		try {
			return readFileContent(new FileInputStream(path));
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * The text of a file under assets/, or "" when it cannot be read.
	 */
	public static String getFromAssets(Context context, String name) {
		try {
			return readFileContent(context.getAssets().open(name));
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}

	/**
	 * Empties the file, keeping it in place.
	 */
	public static void deleteFileContent(String path) {
		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(path, "rw");
			file.setLength(0);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(file);
		}
	}

	/**
	 * Deletes the folder with everything in it.
	 */
	public static boolean deleteDirectory(String path) {
		File dir = new File(path);
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					deleteDirectory(child.getPath());
				} else {
					child.delete();
				}
			}
		}
		return dir.delete();
	}

	/**
	 * Lets every app read the file (rw-r--r--).
	 */
	public static boolean changeFilePermission(String path) {
		return new File(path).setReadable(true, false);
	}

	/**
	 * The bitmap as a JPEG file's bytes, at full quality.
	 */
	public static byte[] bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
