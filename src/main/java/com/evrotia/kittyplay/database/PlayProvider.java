/*
 * Exposes the play and font tables of play.db as a content provider under
 * ProviderContract.AUTHORITY. A static UriMatcher maps the table URIs (play, font) and their
 * numeric item forms (play/#, font/#) to codes. Each operation switches on that code to pick the
 * table and, for item URIs, to add an _id condition. Writes go to the database from PlayDbHelper,
 * which onCreate creates, and then notify observers of the URI; cursors returned by query watch
 * that URI and so learn of the change. applyBatch runs a list of operations in one transaction.
 */
package com.evrotia.kittyplay.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayProvider extends ContentProvider {

	/**
	 * Tag under which PlayDbHelper logs upgrades.
	 */
	final static String TAG = PlayProvider.class.getSimpleName();

	/**
	 * Created in onCreate. delete, insert, query, update and applyBatch all open their database
	 * through it.
	 */
	private PlayDbHelper mDbHelper;

	/**
	 * Identity maps from each column name to itself. query passes them to SQLiteQueryBuilder,
	 * which resolves requested column names through them and uses all mapped columns when the
	 * projection is null.
	 */
	private static HashMap sPlayProjectionMap;
	private static HashMap sFontProjectionMap;

	private static UriMatcher sUriMatcher;

	/**
	 * Match codes: 1 and 3 are whole tables; 2 and 4 are single rows addressed by the _id in the
	 * last path segment.
	 */
	private static final int PLAY = 1;
	private static final int PLAY_ID = 2;
	private static final int FONT = 3;
	private static final int FONT_ID = 4;

	static {
		// The # wildcard matches only digits, so the id segment of a PLAY_ID or FONT_ID URI is
		// numeric when it is concatenated into a where clause.
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI(ProviderContract.AUTHORITY, "play", PLAY);
		sUriMatcher.addURI(ProviderContract.AUTHORITY, "play/#", PLAY_ID);
		sUriMatcher.addURI(ProviderContract.AUTHORITY, "font", FONT);
		sUriMatcher.addURI(ProviderContract.AUTHORITY, "font/#", FONT_ID);

		sPlayProjectionMap = new HashMap();
		sPlayProjectionMap.put(PlayColumns._ID, PlayColumns._ID);
		sPlayProjectionMap.put(PlayColumns.WID, PlayColumns.WID);
		sPlayProjectionMap.put(PlayColumns.MAPID, PlayColumns.MAPID);
		sPlayProjectionMap.put(PlayColumns.TYPE_ID, PlayColumns.TYPE_ID);
		sPlayProjectionMap.put(PlayColumns.PACKAGE_NAME, PlayColumns.PACKAGE_NAME);
		sPlayProjectionMap.put(PlayColumns.NAME, PlayColumns.NAME);
		sPlayProjectionMap.put(PlayColumns.SIZE, PlayColumns.SIZE);
		sPlayProjectionMap.put(PlayColumns.SAVE_PATH, PlayColumns.SAVE_PATH);
		sPlayProjectionMap.put(PlayColumns.PREVIEW_URL, PlayColumns.PREVIEW_URL);
		sPlayProjectionMap.put(PlayColumns.DOWNLOAD_URL, PlayColumns.DOWNLOAD_URL);
		sPlayProjectionMap.put(PlayColumns.DOWNLOAD_STATUS, PlayColumns.DOWNLOAD_STATUS);
		sPlayProjectionMap.put(PlayColumns.DOWNLOAD_TIME, PlayColumns.DOWNLOAD_TIME);
		sPlayProjectionMap.put(PlayColumns.IS_COLLECTED, PlayColumns.IS_COLLECTED);

		sFontProjectionMap = new HashMap();
		sFontProjectionMap.put(FontColumns._ID, FontColumns._ID);
		sFontProjectionMap.put(FontColumns.WID, FontColumns.WID);
		sFontProjectionMap.put(FontColumns.MAP_ID, FontColumns.MAP_ID);
		sFontProjectionMap.put(FontColumns.FONT_TYPE, FontColumns.FONT_TYPE);
		sFontProjectionMap.put(FontColumns.NAME, FontColumns.NAME);
		sFontProjectionMap.put(FontColumns.SIZE, FontColumns.SIZE);
		sFontProjectionMap.put(FontColumns.MD5, FontColumns.MD5);
		sFontProjectionMap.put(FontColumns.FLIP_MAXSDK, FontColumns.FLIP_MAXSDK);
		sFontProjectionMap.put(FontColumns.FLIP_DOWNLOAD_TYPE, FontColumns.FLIP_DOWNLOAD_TYPE);
		sFontProjectionMap.put(FontColumns.FLIP_PACKAGE_NAME, FontColumns.FLIP_PACKAGE_NAME);
	}

	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		// Results are filled in order, so later operations can use earlier results as back
		// references.
		final ContentProviderResult[] results = new ContentProviderResult[operations.size()];
		final SQLiteDatabase db = mDbHelper.getWritableDatabase();

		// Operations call back into this provider's insert, update and delete, which get the same
		// writable database and so run inside this transaction. If any operation throws,
		// endTransaction runs without setTransactionSuccessful and every change in the batch is
		// rolled back.
		db.beginTransaction();
		try {
			int i = 0;
			for (final ContentProviderOperation operation : operations) {
				// i is incremented inside the call. Each result is stored at the operation's
				// zero-based index, while the back-reference count passed is its one-based
				// position.
				results[i] = operation.apply(this, results, ++i);
			}
			db.setTransactionSuccessful();
			// Besides the notices each insert, update or delete sends itself, the first
			// operation's URI is notified once after the whole batch. An empty list adds no
			// notice.
			if (!operations.isEmpty()) {
				final Uri batchUri = operations.get(0).getUri();
				getContext().getContentResolver().notifyChange(batchUri, null);
			}
		} catch (final OperationApplicationException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
		return results;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Opens the database object in "write" mode.
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		String finalWhere;

		int count;
		// For item URIs, the _id condition is joined to any caller selection with AND, so
		// selectionArgs still bind only the caller's placeholders. For example, play/7 with the
		// selection name=? deletes where _id=7 AND (name=?).
		switch (sUriMatcher.match(uri)) {
		case PLAY:
			count = db.delete(PlayDbHelper.PLAY_TABLE_NAME, selection, selectionArgs);
			break;
		case PLAY_ID:
			String playId = uri.getPathSegments().get(1);
			finalWhere = PlayColumns._ID + "=" + playId;
			if (!TextUtils.isEmpty(selection)) {
				finalWhere = finalWhere + " AND (" + selection + ")";
			}
			count = db.delete(PlayDbHelper.PLAY_TABLE_NAME, finalWhere, selectionArgs);
			break;
		case FONT:
			count = db.delete(PlayDbHelper.FONT_TABLE_NAME, selection, selectionArgs);
			break;
		case FONT_ID:
			String fontId = uri.getPathSegments().get(1);
			finalWhere = FontColumns._ID + "=" + fontId;
			if (!TextUtils.isEmpty(selection)) {
				finalWhere = finalWhere + " AND (" + selection + ")";
			}
			count = db.delete(PlayDbHelper.FONT_TABLE_NAME, finalWhere, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	@Override
	public String getType(Uri uri) {
		/**
		 * Chooses the MIME type based on the incoming URI pattern
		 */
		String type;
		switch (sUriMatcher.match(uri)) {
		case PLAY:
			type = PlayColumns.CONTENT_TYPE;
			break;
		// A single-row URI reports the same dir type as its table.
		case PLAY_ID:
			type = PlayColumns.CONTENT_TYPE;
			break;
		case FONT:
			type = FontColumns.CONTENT_TYPE;
			break;
		case FONT_ID:
			type = FontColumns.CONTENT_TYPE;
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (values == null) {
			throw new IllegalArgumentException("Content values can not be empty");
		}
		// The caller's values are copied before being passed to the database.
		ContentValues insertValues = new ContentValues(values);

		String tableName = "";
		Uri contentUri = null;
		// Only the table URIs play and font set a table name and a base URI here.
		switch (sUriMatcher.match(uri)) {
		case PLAY:
			tableName = PlayDbHelper.PLAY_TABLE_NAME;
			contentUri = PlayColumns.CONTENT_URI;
			break;
		case FONT:
			tableName = PlayDbHelper.FONT_TABLE_NAME;
			contentUri = FontColumns.CONTENT_URI;
			break;
		}

		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		long rowId = db.insert(tableName, null, insertValues);

		// If the insert succeeded, the row ID exists.
		if (rowId > 0) {
			// Creates a URI with the new row ID appended to the table URI.
			Uri insertUri = ContentUris.withAppendedId(contentUri, rowId);

			// Notifies observers registered against this provider that the data
			// changed.
			getContext().getContentResolver().notifyChange(insertUri, null);
			return insertUri;
		}

		// A failed insert returns null and sends no notification.
		return null;
	}

	@Override
	public boolean onCreate() {
		mDbHelper = new PlayDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// Item cases add their _id condition and fall through to the table case, which sets the
		// table and the projection map. SQLiteQueryBuilder then joins the caller's selection to
		// that condition with AND.
		switch (sUriMatcher.match(uri)) {
		case PLAY_ID:
			qb.appendWhere(PlayColumns._ID + "=" + uri.getPathSegments().get(1));
		case PLAY:
			qb.setTables(PlayDbHelper.PLAY_TABLE_NAME);
			qb.setProjectionMap(sPlayProjectionMap);
			break;
		case FONT_ID:
			qb.appendWhere(FontColumns._ID + "=" + uri.getPathSegments().get(1));
		case FONT:
			qb.setTables(PlayDbHelper.FONT_TABLE_NAME);
			qb.setProjectionMap(sFontProjectionMap);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Opens the database object in "read" mode, since no writes need to be
		// done.
		SQLiteDatabase db = mDbHelper.getReadableDatabase();

		/*
		 * Get a cursor that uses the query parameters.
		 */
		Cursor c = qb.query(db, // The database to query
		projection, // The projection to return
		selection, // The columns for the where clause
		selectionArgs, // The values for the where clause
		null, // don't group the rows
		null, // don't filter by row groups
		sortOrder // The sort order
				);

		// Tells the Cursor what URI to watch, so it knows when its source data
		// changes
		c.setNotificationUri(getContext().getContentResolver(), uri);

		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Opens the database object in "write" mode.
		SQLiteDatabase db = mDbHelper.getWritableDatabase();
		String finalWhere;

		int count;
		String id;
		// Same URI handling as delete: item URIs restrict the update to their _id and AND any
		// caller selection. For example, font/3 with the selection wid=? updates where _id=3 AND
		// (wid=?).
		switch (sUriMatcher.match(uri)) {
		case PLAY:
			count = db.update(PlayDbHelper.PLAY_TABLE_NAME, values, selection, selectionArgs);
			break;
		case PLAY_ID:
			id = uri.getPathSegments().get(1);
			finalWhere = PlayColumns._ID + "=" + id;
			if (!TextUtils.isEmpty(selection)) {
				finalWhere = finalWhere + " AND (" + selection + ")";
			}
			count = db.update(PlayDbHelper.PLAY_TABLE_NAME, values, finalWhere, selectionArgs);
			break;
		case FONT:
			count = db.update(PlayDbHelper.FONT_TABLE_NAME, values, selection, selectionArgs);
			break;
		case FONT_ID:
			id = uri.getPathSegments().get(1);
			finalWhere = FontColumns._ID + "=" + id;
			if (!TextUtils.isEmpty(selection)) {
				finalWhere = finalWhere + " AND (" + selection + ")";
			}
			count = db.update(PlayDbHelper.FONT_TABLE_NAME, values, finalWhere, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers are notified even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

}
