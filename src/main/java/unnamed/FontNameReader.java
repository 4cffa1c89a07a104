/*
 * Extracts name strings from an sfnt font file, the layout TrueType fonts use, so callers can tell
 * whether it carries a usable name. loadNameTable opens the file, and parseNameTable walks the
 * table directory to the name table, storing each record's string in a static map keyed by name
 * ID. readFontName and hasFontName then read that map. The map is cleared at each load and shared
 * by all calls, so it only reflects the last file loaded.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class FontNameReader {

	private static Map nameTable = new HashMap<Integer, String>();

	private static void parseNameTable(RandomAccessFile raf) throws IOException {
		boolean foundName = false;
		// The first four bytes must read as major 1, minor 0, the TrueType sfnt version; any other
		// value leaves the map empty.
		short majorVersion = raf.readShort();
		short minorVersion = raf.readShort();
		short tableCount = raf.readShort();

		if (majorVersion == 1 && minorVersion == 0) {
			// offset table
			raf.seek(12);
			byte[] tableTag = new byte[4];
			TableDirectoryEntry table = new TableDirectoryEntry();
			for (int i = 0; i < tableCount; i++) {
				raf.read(tableTag);
				table.tag = new String(tableTag);
				table.checksum = raf.readInt();
				table.offset = raf.readInt();
				table.length = raf.readInt();
				if ("name".equalsIgnoreCase(table.tag)) {
					foundName = true;
					break;
				} else {
					if (table.tag != null) {
						if (table.tag.length() == 0) {
							break;
						} else {
							continue;
						}
					} else {
						break;
					}
				}
			}

			if (foundName) {
				// name header
				raf.seek(table.offset);
				NameTableHeader tableHeader = new NameTableHeader();
				tableHeader.format = raf.readShort();
				tableHeader.count = raf.readShort();
				tableHeader.stringOffset = raf.readShort();
				NameRecord nr = new NameRecord();
				for (int j = 0; j < tableHeader.count; j++) {
					nr.platformId = raf.readShort();
					nr.encodingId = raf.readShort();
					nr.languageId = raf.readShort();
					nr.nameId = raf.readShort();
					nr.length = raf.readShort();
					nr.offset = raf.readShort();
					long l = raf.getFilePointer();

					byte[] name = new byte[nr.length];
					// A string lives at the name table start plus stringOffset plus the record's
					// own offset; the saved file pointer is restored afterwards so the next
					// 12-byte record is read in sequence.
					raf.seek(table.offset + nr.offset + tableHeader.stringOffset);
					raf.read(name);
					String n = "";
					try {
						// Decoded as UTF-16, which means big-endian when there is no byte order
						// mark; a later record with the same name ID replaces an earlier one.
						n = new String(name, "UTF-16");
					} catch (Exception e) {
						e.printStackTrace();
					}
					nameTable.put(nr.nameId, n);
					raf.seek(l);
				}
			} 
		}
	}

	public static boolean hasFontName(String path) {
		// True when readFontName finds text under nameId 4 or 1, or failing that, when the same
		// load stored text under nameId 5.
		return !TextUtils.isEmpty(readFontName(path)) || !TextUtils.isEmpty((String) nameTable.get(5));
	}

	private static String readFontName(String fontFilePath) {
		String fontName = "";
		if (TextUtils.isEmpty(fontFilePath)) {
			return fontName;
		}

		loadNameTable(fontFilePath);
		if (nameTable.containsKey(4)) {
			fontName = (String) nameTable.get(4);
		} else if (nameTable.containsKey(1)) {
			fontName = (String) nameTable.get(1);
		} else {
			fontName = null;
		}
		return fontName;
	}

	private static void loadNameTable(String fontFilePath) {
		nameTable.clear();
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(fontFilePath, "r");
			// Any parse error is swallowed, leaving whatever entries were stored before it.
			parseNameTable(raf);
		} catch (Exception e) {
			// nothing to do
		} finally {
			try {
				if (raf != null) {
					raf.close();
					raf = null;
				}
			} catch (Exception e) {
				// nothing to do
			}
		}
	}
}
