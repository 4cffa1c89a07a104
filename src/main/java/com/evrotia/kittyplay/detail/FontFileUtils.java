/*
 * Replaces system font files on a rooted Android device, and checks font files by reading their
 * TrueType name table. setSystemFont first looks for an su binary on PATH and remounts /system
 * writable through the root shell. For each new font it backs up the system font of the same file
 * name once, writes the new file under a Temp_ name, sets mode 644 and renames it into place.
 * Backups are checked with isFontFileComplete, which parses a file into the static
 * sFontPropertiesMap. Each parse clears that map first, so it holds only the last file read and
 * must be read right after parsing.
 */
package com.evrotia.kittyplay.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evrotia.kittyplay.main.AppEnv;
import unnamed.RootShell;
import unnamed.ShellCommand;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统字体工具类
 */
public class FontFileUtils {
	private static final String LOG_TAG = FontFileUtils.class.getName();
	/**
	 * Maps a name-table name ID to its decoded string for the most recently parsed font; cleared
	 * and refilled on every parseTTFFile call.
	 */
	private static Map<Integer, String> sFontPropertiesMap = new HashMap<Integer, String>();

	/**
	 * Root Shell 实例
	 */
	private static RootShell sRootShell = null;

	/**
	 * 申请并获取Root Shell 命令行
	 * 
	 * @return RootShell
	 */
	private static RootShell getRootShell() {
		// Created lazily; a failed request leaves the field null, so the next call tries again.
		if (sRootShell == null) {
			try {
				sRootShell = RootShell.getInstance();
			} catch (final Exception e) {
				Log.e(LOG_TAG, "Gets the Root permissions Failure.", e);
				sRootShell = null;
			}
		}
		return sRootShell;
	}

	/**
	 * 以Root权限执行命令
	 * 
	 * @param commands
	 *            the command line
	 * @return true is successful
	 */
	private static boolean executeCommand(String... commands) {
		// Returns false when there is no shell, the commands are null or empty, or any command
		// fails (no answer, or an exit code other than 0). It stops at the first failure, and the
		// commands before it have already run.
		boolean result = false;
		final RootShell rootShell = getRootShell();
		// A null shell or null command array skips the block and returns false, as does an empty
		// array below.
		if (rootShell != null && commands != null) {
			if (commands.length < 1) {
				return result;
			}
			for (final String command : commands) {
				ShellCommand cmd = new ShellCommand(command);
				if (cmd.execute(rootShell) == null || cmd.getExitCode() != 0) {
					Log.e(LOG_TAG, "Failure to execute the command.");
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * 应用字体
	 * 
	 * @param fontFile
	 *            to set the font file
	 * @return true if at least one font was applied
	 */
	public static boolean setSystemFont(Context context,
			final String... fontFile) {
		if (!isRoot()) {
			return false;
		}
		// 挂载System读写权限
		boolean success = executeCommand("mount -o remount rw /system",
				"chmod 777 /system/fonts/");
		// the directory permissions are restored to 755 before returning
		if (!success) {
			Log.e(LOG_TAG, "Mount the System read and write permission failed.");
			DetailUtil.setApplyFailedDesc(context, "apply_failed_desc",
					"挂载system目录的读写权限失败");
			return false;
		}

		// Makes sure the backup folder exists before any backup is written into it.
		File sdCardDir = new File(AppEnv.Path.FONT_BACKUP_PATH);
		if (sdCardDir != null && !sdCardDir.exists())
			sdCardDir.mkdirs();

		boolean result = false;
		// 将字体拷贝到/system/fonts/目录中
		for (final String fontName : fontFile) {

			if (!new File(fontName).exists()) {
				Log.e(LOG_TAG, "To set the font file does not exist.");
				DetailUtil.setApplyFailedDesc(context, "apply_failed_desc",
						"本地的字体文件不存在");
				continue;
			}
			// 备份系统原有的字体
			String fontFileName = fontName.substring(
					fontName.lastIndexOf("/") + 1, fontName.length());
			// The bare file name is everything after the last slash, e.g.
			// "/sdcard/fonts/Roboto.ttf" gives "Roboto.ttf", so the backup, the temp file and the
			// replaced system file all share that name.
			File backupFont = new File(AppEnv.Path.FONT_BACKUP_PATH
					+ fontFileName);
			// Backs up only when no backup exists yet, so a later apply does not overwrite the
			// first saved system font with one this method already replaced.
			if (backupFont == null || !backupFont.exists()) {
				success = copyFile("/system/fonts/" + fontFileName,
						AppEnv.Path.FONT_BACKUP_PATH + fontFileName);
				if (!success) {
					Log.e(LOG_TAG, "Backup the system font[" + fontFileName
							+ "] failed.");
					DetailUtil
							.setApplyFailedDesc(context, "apply_failed_desc",
									"字体不存在，备份系统默认字体到sd卡失败");
				} else {
					// A backup whose name table cannot be read is deleted and copied one more
					// time.
					if(!isFontFileComplete(AppEnv.Path.FONT_BACKUP_PATH + fontFileName)){
						new File(AppEnv.Path.FONT_BACKUP_PATH + fontFileName).delete();
						
						success = copyFile("/system/fonts/" + fontFileName,
								AppEnv.Path.FONT_BACKUP_PATH + fontFileName);
						if (!success) {
							Log.e(LOG_TAG, "Backup the system font[" + fontFileName
									+ "] failed.");
						}
					}
				}

				// After the retry, a backup that still fails the check is removed, so the rollback
				// below never restores an unreadable file.
				if(!isFontFileComplete(AppEnv.Path.FONT_BACKUP_PATH + fontFileName)){
					new File(AppEnv.Path.FONT_BACKUP_PATH + fontFileName).delete();
				}
			}

			// 将字体拷贝到system/fonts/目录下
			success = copyFile(fontName, "/system/fonts/Temp_" + fontFileName);
			// The new font goes under a Temp_ name first, so the live file is swapped only by the
			// rename once the copy and chmod have succeeded.
			if (!success) {
				Log.e(LOG_TAG, "Copy the font[" + fontFileName
						+ "] to system failed.");
				DetailUtil.setApplyFailedDesc(context, "apply_failed_desc",
						"拷贝新字体到system/fonts/目录失败");
				continue;
			}

			// 修改文件的访问权限
			success = executeCommand("chmod 644 /system/fonts/Temp_"
					+ fontFileName);
			if (!success) {
				Log.e(LOG_TAG, "Modify the font[Temp_" + fontFileName
						+ "]  file access failure.");
				DetailUtil.setApplyFailedDesc(context, "apply_failed_desc",
						"修改权限失败===");
				// deleteOnExit only queues the temp file for removal when the VM exits; it is not
				// deleted now.
				new File("/system/fonts/Temp_" + fontFileName).deleteOnExit();
				continue;
			}
			boolean renameResult = new File("/system/fonts/Temp_"
					+ fontFileName)
					.renameTo(new File("/system/fonts/" + fontFileName));
			// When the rename fails, the saved backup, if present, is copied back over the system
			// font and given mode 644; in every branch this font does not set result.
			if (!renameResult) {

				if (new File(AppEnv.Path.FONT_BACKUP_PATH + fontFileName).exists()) {
					boolean backupResult = copyFile(
							AppEnv.Path.FONT_BACKUP_PATH + fontFileName,
							"/system/fonts/" + fontFileName);
					if (backupResult) {
						// 修改文件的访问权限
						success = executeCommand("chmod 644 /system/fonts/"
								+ fontFileName);
						if (!success) {
							Log.e(LOG_TAG, "Modify the font[" + fontFileName
									+ "]  file access failure.");
							DetailUtil.setApplyFailedDesc(context,
									"apply_failed_desc", "修改权限失败---");
							continue;
						}
					}
				}
				continue;
			}
			// Reached when the copy, chmod and rename succeeded, so one such font is enough to
			// return true.
			result = true;
		}

		// Runs once after the loop; the remount of /system done at the start is left in place.
		executeCommand("chmod 755 /system/fonts/");
		return result;
	}

	/**
	 * 判断手机是否root,不弹出对话框
	 * 
	 * @return BOOL 是否被root
	 */
	public static boolean isRoot() {
		return findLinuxCmd("su");
	}

	/**
	 * Reports true as soon as any PATH entry holds a file with this name, e.g. "/system/xbin"
	 * becomes "/system/xbin/su"; only existence is checked, not whether the file can run.
	 */
	private static boolean findLinuxCmd(String command) {
		boolean result = false;
		String[] paths = getSystemPath();
		if (paths != null) {
			for (String path : paths) {
				if (!path.endsWith(File.separator)) {
					path = path + File.separator;
				}
				if (new File(path + command).exists()) {
					result = true;
					break;
				}
			}
		} else {
			Log.d("GOBackup", "Util : findLinuxCmd : paths == null");
		}
		return result;
	}

	private static String[] getSystemPath() {
		String[] paths = null;
		String envPath = System.getenv("PATH");
		if (envPath != null) {
			// A trailing newline is dropped so the last PATH entry forms a correct path.
			if (envPath.endsWith("\n")) {
				envPath = envPath.substring(0, envPath.length() - 1);
			}
			paths = envPath.split(":");
		}
		return paths;
	}

	/**
	 * 重启手机
	 * 
	 * @return true, 执行成功，否则为false
	 */
	public static boolean reboot() {

		boolean success = executeCommand("reboot");
		if (success) {
			return true;
		}
		return false;
	}

	/**
	 * Starts su when no process is given, writes each command followed by a newline, then "exit",
	 * and waits for the process to end. Returns false only on an exception; the shell's exit code
	 * is not read. The process is destroyed in the finally block either way.
	 */
	public static boolean execRootCommand(Process p, String... cmds) {

		DataOutputStream os = null;

		try {
			if (p == null) {
				p = Runtime.getRuntime().exec("su");
			}
			os = new DataOutputStream(p.getOutputStream());
			for (String tmpCmd : cmds) {
				os.writeBytes(tmpCmd + "\n");
				os.flush();
			}
			os.writeBytes("exit\n");
			os.flush();
			p.waitFor();
		} catch (Exception e) {
			Log.d("*** DEBUG ***", "ROOT REE" + e.getMessage());
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				p.destroy();
			} catch (Exception e) {
			}
		}
		Log.d("*** DEBUG ***", "Root SUC ");
		return true;
	}

	/**
	 * 字体文件拷贝,通过流来拷贝
	 * 
	 * @param source
	 *            the source font path
	 * @param target
	 *            the destination path
	 * @return true is successful
	 */
	public static boolean copyFile(final String source, final String target) {
		boolean success = false;
		// Returns false when the source is missing. The target's parent folders are created when
		// the target does not exist. The copy runs in 1024-byte chunks, and any exception returns
		// false after both streams are closed.
		if (new File(source).exists()) {
			File f = new File(target);
			if (f.exists() == false) {
				f.getParentFile().mkdirs();
			}
			InputStream in = null;
			FileOutputStream out = null;
			try {
				if (new File(source).exists()) {
					in = new FileInputStream(source);
					out = new FileOutputStream(f);
					byte[] buf = new byte[1024];
					int count = -1;

					while ((count = in.read(buf)) != -1) {
						out.write(buf, 0, count);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}

			success = true;

		}
		return success;
	}

	/**
	 * Rewrites the path so it starts at /mnt/sdcard/ from the first of two folder markers, e.g.
	 * "/storage/emulated/0/.android_system/a.ttf" becomes "/mnt/sdcard/.android_system/a.ttf". The
	 * check index > 0 means a path that starts with a marker, or lacks both, is returned
	 * unchanged.
	 */
	private static String filter(final String path) {
		if (path == null) {
			return null;
		}
		// 把路径前缀替换成/mnt/sdcard/
		int index = path.indexOf("kittyplayEX");
		if (index > 0) {
			return "/mnt/sdcard/" + path.substring(index);
		}
		index = path.indexOf(".android_system");
		if (index > 0) {
			return "/mnt/sdcard/" + path.substring(index);
		} else {
			return path;
		}
	}

	
	/**
	 * A file counts as complete when a full or family name was read. Failing that, it counts when
	 * a version string (name ID 5) is present; this relies on getFontName having just refilled the
	 * map for this same path.
	 */
	public static boolean isFontFileComplete(String srcFontPath) {
		// 加一个校验功能，如果无法获取到字体属性值，则认为是字体文件不完整
		String fontTitle = FontFileUtils.getFontName(srcFontPath);
		if (!TextUtils.isEmpty(fontTitle)) {
			return true;
		} else if (!TextUtils.isEmpty(sFontPropertiesMap.get(Integer
				.valueOf(FontFileUtils.VERSION)))) {
			// 未能解析出字体名字时，如果有版本号，也视为可以安装的字体
			return true;
		}

		return false;
	}
	
	
	/**
	 * 获取字体的Title名称
	 * 
	 * @param fontPath
	 *            str
	 * @return str
	 */
	private static String getFontName(String fontPath) {

		if (TextUtils.isEmpty(fontPath)) {
			return "";
		}
		// Prefers the full font name (ID 4) over the family name (ID 1); returns null when neither
		// was read.
		String name = null;
		parseTTFFile(fontPath);
		if (sFontPropertiesMap.containsKey(FontFileUtils.FULL_FONT_NAME)) {
			name = sFontPropertiesMap.get(FontFileUtils.FULL_FONT_NAME);
		} else if (sFontPropertiesMap.containsKey(FontFileUtils.FAMILY_NAME)) {
			name = sFontPropertiesMap.get(FontFileUtils.FAMILY_NAME);
		}

		return name;
	}

	/**
	 * One 16-byte entry of the font's table directory: a 4-byte tag, then checksum, offset and
	 * length.
	 */
	private static class TableDirectory {
		String mName;
		int mCheckSum;
		int mOffset;
		int mLength;
	}

	private static class NameTableHeader {
		int mFSelector; // format ,now has 0 value
		int mNRCount; // count of name records
		int mStorageOffset; // from start of the table
	}

	private static class NameRecord {
		int mPlatformID;
		int mEncodingID;
		int mLanguageID;
		int mNameID;
		int mStringLength;
		int mStringOffset; // from start of storage area
	}

	public static final int COPYRIGHT = 0;
	public static final int FAMILY_NAME = 1;
	public static final int FONT_SUBFAMILY_NAME = 2;
	public static final int UNIQUE_FONT_IDENTIFIER = 3;
	public static final int FULL_FONT_NAME = 4;
	public static final int VERSION = 5;
	public static final int POSTSCRIPT_NAME = 6;
	public static final int TRADEMARK = 7;
	public static final int MANUFACTURER = 8;
	public static final int DESIGNER = 9;
	public static final int DESCRIPTION = 10;
	public static final int URL_VENDOR = 11;
	public static final int URL_DESIGNER = 12;
	public static final int LICENSE_DESCRIPTION = 13;
	public static final int LICENSE_INFO_URL = 14;

	/**
	 * Any exception, such as a missing file or a read past the end, is swallowed, leaving the map
	 * with whatever was read before the failure.
	 */
	private static void parseTTFFile(String fontPath) {
		sFontPropertiesMap.clear();
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(fontPath, "r");
			parseInner(raf);
		} catch (Exception e) {

		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 解析字库文件
	 * 
	 * @param raf
	 * @throws IOException
	 */
	private static void parseInner(RandomAccessFile raf) throws IOException {
		// The first four bytes are read as two shorts, so only sfnt version 0x00010000 (1 and 0)
		// passes; the table count comes from bytes 4 to 5.
		Short majorVersion = Short.valueOf(raf.readShort());
		Short minorVersion = Short.valueOf(raf.readShort());
		Short numOffsets = Short.valueOf(raf.readShort());
		// make sure is ttf format
		if (majorVersion.shortValue() != 1) {
			return;
		}
		if (minorVersion.shortValue() != 0) {
			return;
		}
		// skip the rest of the offset table and scan tables.
		raf.seek(12l);
		// Seeking to 12 skips searchRange, entrySelector and rangeShift to reach the first
		// directory entry.
		boolean nameTableFound = false;
		long offset = 0;
		// read table directory of font
		byte[] tableNameBuffer = new byte[4];
		TableDirectory td = new TableDirectory();
		// Stops at the entry tagged "name", leaving td holding that table's offset.
		for (int ii = 0; ii < numOffsets.shortValue(); ii++) {
			raf.read(tableNameBuffer);
			td.mName = new String(tableNameBuffer);
			td.mCheckSum = raf.readInt();
			td.mOffset = raf.readInt();
			td.mLength = raf.readInt();
			if ("name".equalsIgnoreCase(td.mName)) {
				nameTableFound = true;
				break;
			} else if (td.mName.length() == 0) {
				break;
			}
		}
		if (nameTableFound == false) {
			return;
		}
		// read name table header
		raf.seek(td.mOffset);
		// The name table begins with three 2-byte fields: format, record count and the offset of
		// the string storage from the table start.
		NameTableHeader nameHeader = new NameTableHeader();
		nameHeader.mFSelector = raf.readShort();
		nameHeader.mNRCount = raf.readShort();
		nameHeader.mStorageOffset = raf.readShort();
		// read detail font info
		NameRecord nr = new NameRecord();
		for (int ii = 0; ii < nameHeader.mNRCount; ++ii) {
			nr.mPlatformID = raf.readShort();
			nr.mEncodingID = raf.readShort();
			nr.mLanguageID = raf.readShort();
			nr.mNameID = raf.readShort();
			nr.mStringLength = raf.readUnsignedShort();
			nr.mStringOffset = raf.readUnsignedShort();
			// Saves the position after this 12-byte record, so the seek at the end returns to the
			// next record after reading the string.
			offset = raf.getFilePointer();
			byte[] nameBuffer = new byte[nr.mStringLength];
			// The string lies at table offset plus storage offset plus string offset, e.g. 1000 +
			// 200 + 30 reads at byte 1230.
			raf.seek(td.mOffset + nr.mStringOffset + nameHeader.mStorageOffset);
			raf.read(nameBuffer);
			String s = "";
			try {
				// Java's "UTF-16" decoder treats bytes without a byte-order mark as big-endian. A
				// later record with the same name ID overwrites an earlier one, so the last record
				// wins.
				s = new String(nameBuffer, "UTF-16");
			} catch (Exception e) {
				e.printStackTrace();
			}
			sFontPropertiesMap.put(Integer.valueOf(nr.mNameID), s);
			raf.seek(offset);
		}
	}

	@Override
	public String toString() {
		// Although an instance method, it prints the shared static map from the last parse.
		return sFontPropertiesMap.toString();
	}

}
