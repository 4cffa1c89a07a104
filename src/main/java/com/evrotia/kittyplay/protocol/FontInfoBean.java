/*
 * Holds a font's detail answer as Gson fills it from the server's keys, plus state the app sets
 * itself: the directory the font file goes to and whether the font is the system default. The path
 * methods build one directory per font from AppEnv.Path.FONT_MODULE_FILE_PATH and a map id, then
 * append the file name. getPreviewImageList turns the packed preview string into plain addresses.
 */
package com.evrotia.kittyplay.protocol;

import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.manager.DownloadBaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 字体详情。字体文件下载到 本地目录 + 文件名；flip字体(apk)按包名到电子市场或FTP下载。
 */
public class FontInfoBean extends BaseInfoBean {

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
	@SerializedName("pics")
	private String mImagesURL; // 预览图地址，以"@@"分隔
	@SerializedName("downloadurl")
	private String mDownloadURL;
	@SerializedName("downloadcount")
	private int mDownloadCount;
	@SerializedName("md5")
	private String mMD5;
	@SerializedName("filename")
	private String mFontFileName;
	@SerializedName("flippackagename")
	private String mFlipPackageName;
	@SerializedName("flipdownloadtype")
	private int mFlipDownloadType;
	@SerializedName("flipmaxsdk")
	private int mFlipMaxSDK;
	@SerializedName("flipdownloadurl")
	private String mFlipDownloadURL;

	/**
	 * getFontFileFullPath joins this directly with mFontFileName, so it must be set, with its
	 * trailing slash, before a full path is asked for.
	 */
	private String mFontFileLocalPath; // 以"/"结尾的目录
	private boolean mIsSystemDefaultFont;

	/**
	 * 断网时用已下载的记录应用字体
	 */
	public DownloadBaseInfo mFontDownloadBean;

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

	public String getAuthor() {
		return mAuthor;
	}

	public String getIconURL() {
		return mIconURL;
	}

	public String getImagesURL() {
		return mImagesURL;
	}

	/**
	 * 预览图列表，每段"##"之后的识别信息不要
	 */
	public ArrayList<String> getPreviewImageList() {
		ArrayList<String> list = new ArrayList<String>();
		// A null or blank string gives an empty list instead of one empty entry.
		if (mImagesURL != null && mImagesURL.trim().length() > 0) {
			for (String image : mImagesURL.split("@@")) {
				// For "a.png##x@@b.png" the split gives "a.png##x" and "b.png", and cutting each
				// at "##" yields a.png and b.png; a segment without "##" is kept whole.
				int end = image.indexOf("##");
				list.add(end != -1 ? image.substring(0, end) : image);
			}
		}
		return list;
	}

	public String getDownloadURL() {
		return mDownloadURL;
	}

	public int getDownloadCount() {
		return mDownloadCount;
	}

	public String getMD5() {
		return mMD5;
	}

	public void setMD5(String md5) {
		mMD5 = md5;
	}

	public String getFlipPackageName() {
		return mFlipPackageName;
	}

	public void setFlipPackageName(String flipPackageName) {
		mFlipPackageName = flipPackageName;
	}

	public int getFlipDownloadType() {
		return mFlipDownloadType;
	}

	public void setFlipDownloadType(int flipDownloadType) {
		mFlipDownloadType = flipDownloadType;
	}

	public int getFlipMaxSDK() {
		return mFlipMaxSDK;
	}

	public void setFlipMaxSDK(int flipMaxSDK) {
		mFlipMaxSDK = flipMaxSDK;
	}

	public String getflipDownloadURL() {
		return mFlipDownloadURL;
	}

	public boolean isSystemDefaultFont() {
		return mIsSystemDefaultFont;
	}

	public void setSystemDefaultFont(boolean isSystemDefaultFont) {
		mIsSystemDefaultFont = isSystemDefaultFont;
	}

	public String getFontFileName() {
		return mFontFileName;
	}

	public void setFontFileName(String fontFileName) {
		mFontFileName = fontFileName;
	}

	public String getFontFileLocalPath() {
		return mFontFileLocalPath;
	}

	public void setFontFileLocalPath(String fontFileLocalPath) {
		mFontFileLocalPath = fontFileLocalPath;
	}

	/**
	 * 每个字体一个目录：字体模块目录/mapId/
	 */
	public void setFontFileLocalPath(long mapID) {
		// Map id 42 gives FONT_MODULE_FILE_PATH + "42/"; mMapID itself is left unchanged.
		setFontFileLocalPath(getFontDir(mapID));
	}

	public String getFontFileFullPath() {
		// Plain concatenation: the directory's trailing slash is the only separator between it and
		// the file name.
		return mFontFileLocalPath + mFontFileName;
	}

	/**
	 * flip字体apk所在目录，即setFontFileLocalPath(mapId)的目录，FTP下载的apk存在这里
	 */
	public String getFontApkFilePath() {
		// Built from this bean's own mMapID, not from mFontFileLocalPath, so it matches the font
		// file's directory only when setFontFileLocalPath was called with the same map id.
		return getFontDir(mMapID);
	}

	public String getFontApkFileFullPath() {
		return getFontApkFilePath() + mFontFileName;
	}

	private static String getFontDir(long mapID) {
		// The trailing slash lets a file name be appended directly.
		return AppEnv.Path.FONT_MODULE_FILE_PATH + mapID + "/";
	}
}
