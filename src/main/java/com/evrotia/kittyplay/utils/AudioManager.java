/*
 * Registers an audio file in the MediaStore as a ringtone, notification or alarm sound, makes it
 * the system default for that type, and reads back the current default's file path.
 * settingRingertone looks the file up by its absolute path. An existing row is updated, and
 * otherwise a new row is inserted, retrying once with a delete and a different MIME type. The
 * resulting content Uri goes to RingtoneManager.
 */
package com.evrotia.kittyplay.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class AudioManager {

	/**
	 * Each constant carries the RingtoneManager type code passed to the get and set
	 * default-ringtone calls.
	 */
	public static enum RingtoneType {
		TYPE_NOTIFICATION(RingtoneManager.TYPE_NOTIFICATION), TYPE_ALARM(RingtoneManager.TYPE_ALARM), TYPE_RINGTONE(RingtoneManager
				.TYPE_RINGTONE);

		private int mValue;

		private RingtoneType(int value) {
			this.mValue = value;
		}

		public int getValue() {
			return mValue;
		}
	}

	/**
	 * Returns the content Uri now set as default, or null when no row could be found or created;
	 * name is stored as the row's title.
	 */
	public static Uri settingRingertone(Context context, File ringtone, RingtoneType ringtoneType, String name) {

		String filePath = ringtone.getAbsolutePath();

		// The audio table chosen, internal or external, depends on where the path lies.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(filePath);
		// Matches rows whose DATA column equals the exact absolute path.
		Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{filePath}, null);
		Uri newUri = null;
		try {
		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			// The first column's string is later parsed with Long.valueOf to build the returned
			// Uri.
			String id = cursor.getString(0);
			boolean isRingtone = (cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.IS_RINGTONE)) == 1);
			boolean isNotification = (cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.IS_NOTIFICATION)) == 1);
			boolean isAlarm = (cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.IS_ALARM)) == 1);
			// Flags already on the row are kept and only the requested one is turned on, so a file
			// that is already a ringtone stays one when set as an alarm.
			if (ringtoneType == RingtoneType.TYPE_ALARM) {
				isAlarm = true;
			} else if (ringtoneType == RingtoneType.TYPE_NOTIFICATION) {
				isNotification = true;
			} else if (ringtoneType == RingtoneType.TYPE_RINGTONE) {
				isRingtone = true;
			}
			ContentValues values = new ContentValues(7);
			values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, isRingtone);
			values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, isNotification);
			values.put(MediaStore.Audio.AudioColumns.IS_ALARM, isAlarm);
			values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
			values.put(MediaStore.Audio.AudioColumns.TITLE, name);
			values.put(MediaStore.Audio.AudioColumns.SIZE, ringtone.length());
			// 固定为audio/mpeg格式
			values.put(MediaStore.Audio.AudioColumns.MIME_TYPE, "audio/mpeg");
			// The update matches by path, not by id, so every row with this path is changed.
			context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{filePath});
			Uri newest = ContentUris.withAppendedId(uri, Long.valueOf(id));
			newUri = newest;

		} else {
			// A new row gets only the requested flag set to true.
			ContentValues values = new ContentValues(8);
			long current = System.currentTimeMillis();
			values.put(MediaStore.MediaColumns.DATA, ringtone.getAbsolutePath());
			values.put(MediaStore.MediaColumns.SIZE, ringtone.length());
			values.put(MediaStore.MediaColumns.TITLE, name);
			values.put(MediaStore.Audio.AudioColumns.MIME_TYPE, "audio/mpeg");
			boolean isRingtone = false;
			boolean isNotification = false;
			boolean isAlarm = false;
			if (ringtoneType == RingtoneType.TYPE_ALARM) {
				isAlarm = true;
			} else if (ringtoneType == RingtoneType.TYPE_NOTIFICATION) {
				isNotification = true;
			} else if (ringtoneType == RingtoneType.TYPE_RINGTONE) {
				isRingtone = true;
			}
			values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, isRingtone);
			values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, isNotification);
			values.put(MediaStore.Audio.AudioColumns.IS_ALARM, isAlarm);
			values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);
			Uri newHome = MediaStore.Audio.Media.getContentUriForPath(ringtone.getAbsolutePath());
			Uri newUri2 = context.getContentResolver().insert(newHome, values);
			LogPrint.d("ringtone", "首次写入，newUri = " + newUri2);
			// If the insert returns null, rows with this path are deleted and the insert is
			// retried once as audio/ogg; an exception here is printed and newUri stays null.
			if(newUri2 == null) {
				try {
					// 先删除再插入
					context.getContentResolver().delete(newHome, MediaStore.MediaColumns.DATA + "=?", new String[]{ringtone.getAbsolutePath()});
					values.put(MediaStore.Audio.AudioColumns.MIME_TYPE, "audio/ogg");
					newUri2 = context.getContentResolver().insert(newHome, values);
					LogPrint.d("ringtone", "先删后写，newUri = " + newUri2);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			newUri = newUri2;
		}
		} finally {
			// Closed in finally so the cursor is released even when an update or insert throws.
			cursor.close();
		}
		
		
		// Runs for both branches, but only when newUri is not null.
		if (newUri != null) {
			RingtoneManager.setActualDefaultRingtoneUri(context, ringtoneType.getValue(), newUri);
		}
		return newUri;

	}

	/**
	 * 方法描述：获取手机当前铃声路径
	 */
	public static String getPhoneRingtonePath(Context context, RingtoneType ringtoneType){
		// Stays empty when the context is null, no default is set, the query returns no cursor, or
		// the cursor has no rows.
		String path = "";
		if(context != null){
			Uri defult = RingtoneManager.getActualDefaultRingtoneUri(context, ringtoneType.getValue());
			if(defult != null){
				Cursor cursor = context.getContentResolver().query(defult, null, null, null, null);
				if(cursor != null){
					if(cursor.moveToNext()){
						path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
					}
					cursor.close();
				}
			}
		}
		return path;
	}
}
