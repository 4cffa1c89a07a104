/*
 * Holds one downloadable item parsed by Gson from JSON: its map id, name, size, author, rating,
 * download data and preview links. Most of the class is plain getters and setters.
 * getPreviewImageList is the only derived value: it turns the packed "pics" string into a list of
 * image URLs.
 */
package com.evrotia.kittyplay.protocol;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExpressionInfoBean extends BaseInfoBean {

	@SerializedName("mapid")
	private long mMapID;

	@SerializedName("name")
	private String mName; // mod名称

	@SerializedName("size")
	private String mSize; // mod大小

	@SerializedName("author")
	private String mAuthor; // 作者

	@SerializedName("score")
	private float mScore; // 评测

	@SerializedName("grade")
	private int mGrade;// 评测星级

	@SerializedName("preview")
	private String mPreViewURL;// 预览地址

	/**
	 * Several preview entries packed into one string, separated by "@@". Each entry may carry a
	 * suffix after "##", which getPreviewImageList drops.
	 */
	@SerializedName("pics")
	private String mImagesURL;// 预览图片地址，以"@@"分隔

	@SerializedName("downloadurl")
	private String mDownloadURL; // 下载url

	@SerializedName("downloadcount")
	private int mDownloadCount; // 下载数量

	@SerializedName("dlcs")
	private String mDownloadCountMsg; // 下载数量描述信息

	public String getAuthor() {
		return mAuthor;
	}

	public void setAuthor(String mAuthor) {
		this.mAuthor = mAuthor;
	}

	public String getDownloadURL() {
		return mDownloadURL;
	}

	public void setDownloadURL(String mDownloadURL) {
		this.mDownloadURL = mDownloadURL;
	}

	public int getDownloadCount() {
		return mDownloadCount;
	}

	public void setDownloadCount(int mDownloadCount) {
		this.mDownloadCount = mDownloadCount;
	}

	public String getDownloadCountMsg() {
		return mDownloadCountMsg;
	}

	public void setDownloadCountMsg(String mDownloadCountMsg) {
		this.mDownloadCountMsg = mDownloadCountMsg;
	}

	public String getImagesURL() {
		return mImagesURL;
	}

	public void setImagesURL(String mImagesURL) {
		this.mImagesURL = mImagesURL;
	}

	public String getPreViewURL() {
		return mPreViewURL;
	}

	public void setPreViewURL(String mPreViewURL) {
		this.mPreViewURL = mPreViewURL;
	}

	/**
	 * Overrides the BaseInfoBean accessor with the value of the "mapid" key.
	 */
	@Override
	public long getMapID() {
		return mMapID;
	}

	public void setMapID(long mapID) {
		this.mMapID = mapID;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public String getSize() {
		return mSize;
	}

	public void setSize(String mSize) {
		this.mSize = mSize;
	}

	public float getScore() {
		return mScore;
	}

	public void setScore(float mScore) {
		this.mScore = mScore;
	}

	public int getGrade() {
		return mGrade;
	}

	public void setGrade(int mGrade) {
		this.mGrade = mGrade;
	}

	public ArrayList<String> getPreviewImageList() {
		ArrayList<String> arrayList = new ArrayList<String>();
		if (mImagesURL != null && !mImagesURL.trim().equals("")) { // 非空
			String[] imageUrls = mImagesURL.split("@@");
			for (String imageUrl : imageUrls) {
				// Only the text before the first "##" is kept as the URL, so "u##p##q" yields "u".
				int sharp = imageUrl.indexOf("##");
				if (sharp != -1) { // 包含识别信的图片
					String url = imageUrl.substring(0, sharp);
					String banner = imageUrl.substring(sharp + 2, imageUrl.length());

					arrayList.add(url);
				} else { // 不包含识别信的图片
					arrayList.add(imageUrl);
				}
			}
		}
		return arrayList;
	}

}
