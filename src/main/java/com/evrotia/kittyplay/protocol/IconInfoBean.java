/*
 * Holds one icon's detail answer as Gson fills it, and names where its image lives on the device.
 * The file name comes from the map id, and the two directories come from AppEnv.Path, one for
 * applied icons and one for the cache.
 */
package com.evrotia.kittyplay.protocol;

import com.evrotia.kittyplay.main.AppEnv;
import com.google.gson.annotations.SerializedName;

/**
 * 单个图标详情。图标图片先存到缓存目录，应用时复制到图标目录，文件名都是 mapId.png
 */
public class IconInfoBean extends BaseInfoBean {

	@SerializedName("mapid")
	private long mMapID;
	@SerializedName("name")
	private String mName;
	@SerializedName("size")
	private String mSize;
	@SerializedName("author")
	private String mAuthor;
	@SerializedName("icon")
	private String mIconURL;
	@SerializedName("downloadurl")
	private String mDownloadURL;
	@SerializedName("downloadcount")
	private int mDownloadCount;
	@SerializedName("tag")
	private String mTag; // 图标标签文字

	@Override
	public long getMapID() {
		return mMapID;
	}

	public void setMapID(long mapID) {
		mMapID = mapID;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getSize() {
		return mSize;
	}

	public void setSize(String size) {
		mSize = size;
	}

	public String getAuthor() {
		return mAuthor;
	}

	public void setAuthor(String author) {
		mAuthor = author;
	}

	public String getIconURL() {
		return mIconURL;
	}

	public String getDownloadURL() {
		return mDownloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		mDownloadURL = downloadURL;
	}

	public int getDownloadCount() {
		return mDownloadCount;
	}

	public String getTag() {
		return mTag;
	}

	public String getIconSingleFileName() {
		// Map id 42 gives "42.png"; the same name is used in the icon directory and in the cache
		// directory.
		return mMapID + ".png";
	}

	public String getLocalIconSingleFilePath() {
		// Only the directory, shared by every icon and independent of this bean; a file path needs
		// getIconSingleFileName added to it.
		return AppEnv.Path.ICON_SINGLE_FILE_PATH;
	}

	public String getLocalIconSingleFileCachePath() {
		// Same rule as the icon directory: it holds every cached image, each under its own
		// mapId.png.
		return AppEnv.Path.ICON_SINGLE_FILE_CACHE_PATH;
	}
}
