/*
 * A data-access layer over DataBaseHelper for the Category and CategorySecond tables. Reads run
 * query, then cursorToContentValues, then copy the values field by field into item objects, sorted
 * by ascending id. Writes insert items, update them by id, or delete by id through the same
 * helper. It also keeps a list of ISidebarContentObserver that refuses duplicates.
 */
package com.calnelio.store.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.calnelio.core.database.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库查询接口集合类
 * 
 */
public class StoreDBModel {

	private DataBaseHelper mDatabaseHelper;

	/**
	 * Created by the first getInstance call; the constructor is public, so other instances can
	 * still be built directly.
	 */
	private static StoreDBModel sInstance = null;

	/**
	 * Stays null until the first registerContentObserver call; the other observer methods return
	 * early while it is null.
	 */
	private List<ISidebarContentObserver> mObservers;

	/**
	 * @param context
	 */
	public StoreDBModel(Context context) {
		mDatabaseHelper = DataBaseHelper.getInstance(context);
	}

	/**
	 * Synchronized, so two threads making the first call get one instance; only the first caller's
	 * context is used.
	 */
	public static synchronized StoreDBModel getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new StoreDBModel(context);
		}
		return sInstance;
	}

	public void registerContentObserver(ISidebarContentObserver observer) {
		if (mObservers == null) {
			mObservers = new ArrayList<ISidebarContentObserver>();
		}

		// An observer registered twice is stored once, so a single unRegisterContentObserver call
		// removes it.
		if (!mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	public void unRegisterContentObserver(ISidebarContentObserver observer) {
		if (mObservers == null || !mObservers.contains(observer)) {
			return;
		}

		mObservers.remove(observer);
	}

	public void cleanContentObserver() {
		if (mObservers == null) {
			return;
		}

		mObservers.clear();
	}

	public List<CategoryItem> getAllCategory(int whose) {
		List<CategoryItem> categories = new ArrayList<CategoryItem>();
		List<ContentValues> cvList = null;
		String orderBy = "id asc";
		Cursor cursor = mDatabaseHelper.query(
				"Category", null,
				"whose = ?",
				new String[] { String.valueOf(whose) }, null, null, orderBy);
		cvList = cursorToContentValues(cursor);

		int listSize = cvList.size();
		for (int index = 0; index < listSize; index++) {
			ContentValues values = cvList.get(index);
			CategoryItem category = new CategoryItem();
			// Every value arrives as a string, and getAsInteger parses it: "12" gives 12. The id
			// column must be non-empty, because empty columns are left out of the map.
			category.mId = values.getAsInteger("id")
					.intValue();
			// The whose column is not copied, so mWhose stays 0 in the items returned here.
			category.mName = values.getAsString("name");
			category.mBanner = values
					.getAsString("b_url");
			category.mSuperScript = values
					.getAsString("s_url");
			categories.add(category);
		}
		return categories;
	}

	/**
	 * 根据属于哪个一级类别ID查找所有属于该一级类别的二级类别
	 * 
	 * @param belongTo
	 * @return
	 */
	public List<CategorySecondItem> getAllCategorySecond(int belongTo) {
		List<CategorySecondItem> categorysSecond = new ArrayList<CategorySecondItem>();
		List<ContentValues> cvList = null;
		final String orderBy = "id asc";
		Cursor cursor = mDatabaseHelper.query(
				"CategorySecond", null,
				"belong_to = ?",
				new String[] { String.valueOf(belongTo) }, null, null, orderBy);

		cvList = cursorToContentValues(cursor);

		int listSize = cvList.size();
		for (int index = 0; index < listSize; index++) {
			ContentValues values = cvList.get(index);
			CategorySecondItem ItemSecond = new CategorySecondItem();
			// Assigning the Integer unboxes it; an id or belong_to missing from the row would make
			// this throw.
			ItemSecond.mId = values.getAsInteger("id");
			ItemSecond.mName = values.getAsString("name");
			ItemSecond.mBanner = values
					.getAsString("b_url");
			ItemSecond.mSuperScript = values
					.getAsString("s_url");
			ItemSecond.mBelongto = values
					.getAsInteger("belong_to");
			categorysSecond.add(ItemSecond);
		}
		return categorysSecond;
	}

	// 把从数据库取出来的Cursor 储存到 List<ContentValues>
	public static List<ContentValues> cursorToContentValues(Cursor cursor) {
		if (cursor != null) {
			List<ContentValues> cvList = new ArrayList<ContentValues>();
			while (cursor.moveToNext()) {
				ContentValues values = new ContentValues();
				final int columnCount = cursor.getColumnCount();
				for (int i = 0; i < columnCount; i++) {
					final String columnName = cursor.getColumnName(i);
					String columnValue = cursor.getString(i);
					if (TextUtils.isEmpty(columnValue)
							|| TextUtils.isEmpty(columnName)) {
						continue;
					}
					values.put(columnName, columnValue);
				}
				cvList.add(values);
			}
			cursor.close();
			return cvList;
		} else {
			return null;
		}
	}

	public static String[] listConvertStringArray(List<String> list) {
		// A null or empty list gives null, not an empty array; ["a", "b"] gives {"a", "b"}.
		if (list != null && list.size() >= 1) {
			String[] temp = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				temp[i] = list.get(i);
			}
			return temp;
		}
		return null;
	}

	/**
	 * 根据id 更新类别表
	 * 
	 * @param item
	 *            需要更新的item对象
	 * @return 更新条数
	 */
	public int updateCategoryTable(CategoryItem item) {
		// The id goes straight into the WHERE text with no bound arguments. The whose column is
		// not written, so an update keeps the stored owner.
		String whereClause = "id = " + item.mId;
		ContentValues values = new ContentValues();
		values.put("id", item.mId);
		values.put("name", item.mName);
		values.put("b_url", item.mBanner);
		values.put("s_url", item.mSuperScript);
		return mDatabaseHelper.update("Category",
				values, whereClause, null);

	}

	/**
	 * 
	 * @param item
	 *            CategorySecondItem对象
	 * @return 更新的行数
	 */
	public int updateCategorySecondTable(CategorySecondItem item) {

		// The id is written as a quoted literal here. The belong_to column is not updated, so the
		// row stays under its first-level category.
		String whereClause = "id = '" + item.mId
				+ "'";
		ContentValues values = new ContentValues();
		values.put("id", item.mId);
		values.put("name", item.mName);
		values.put("b_url", item.mBanner);
		values.put("s_url", item.mSuperScript);

		return mDatabaseHelper.update(
				"CategorySecond", values,
				whereClause, null);
	}

	/**
	 * 插入一条新的Category记录
	 * 
	 * @param item
	 *            CategoryItem对象
	 * @return 返回插入记录的主键id
	 */
	public long insertCategoryTable(CategoryItem item) {
		ContentValues values = new ContentValues();
		values.put("id", item.mId);
		values.put("name", item.mName);
		values.put("b_url", item.mBanner);
		// Unlike updateCategoryTable, an insert sets whose, which getAllCategory later filters on.
		values.put("whose", item.mWhose);
		values.put("s_url", item.mSuperScript);
		return mDatabaseHelper.insert("Category",
				values);
	}

	/**
	 * 插入一条新的CategorySecond记录
	 * 
	 * @param item
	 *            CategorySecondItem对象
	 * @return 返回插入记录的主键id
	 */
	public long insertCategorySecondTable(CategorySecondItem item) {
		ContentValues values = new ContentValues();
		values.put("id", item.mId);
		values.put("name", item.mName);
		values.put("b_url", item.mBanner);
		values.put("s_url", item.mSuperScript);
		values.put("belong_to", item.mBelongto);

		return mDatabaseHelper.insert(
				"CategorySecond", values);
	}

	/**
	 * 根据id删除表CategoryItem 中的对应Item
	 * 
	 * @param id
	 *            需要删除的id
	 * @return 删除条数
	 */
	public int deleteCategory(int id) {
		// The id is passed as a bound argument rather than joined into the clause as the update
		// methods do.
		String whereClause = "id = ?";
		String whereConditions[] = { String.valueOf(id) };
		return mDatabaseHelper.delete(
				"Category", whereClause,
				whereConditions);
	}

	/**
	 * 根据id删除表CategorySecond中的对应Item
	 * 
	 * @param id
	 *            指定id
	 * @return 删除条数
	 */
	public int deleteCategorySecondTable(int id) {
		String whereClause = "id = ?";
		String whereConditions[] = { String.valueOf(id) };
		return mDatabaseHelper.delete(
				"CategorySecond", whereClause,
				whereConditions);
	}

	/**
	 * @return the mDatabaseHelper
	 */
	public DataBaseHelper getDatabaseHelper() {
		return mDatabaseHelper;
	}
}
