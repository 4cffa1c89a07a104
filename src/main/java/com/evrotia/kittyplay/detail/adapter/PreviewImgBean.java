/*
 * Immutable image URL plus width and height, made Parcelable so it can travel in an Intent.
 */
package com.evrotia.kittyplay.detail.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预览图的地址和宽高，随Intent传给预览页
 */
public class PreviewImgBean implements Parcelable {

	private final String mImgUrl;
	private final int mImgWidth;
	private final int mImgHeight;

	public PreviewImgBean(String imgUrl, int imgWidth, int imgHeight) {
		mImgUrl = imgUrl;
		mImgWidth = imgWidth;
		mImgHeight = imgHeight;
	}

	public String getImgUrl() {
		return mImgUrl;
	}

	public int getImgWidth() {
		return mImgWidth;
	}

	public int getImgHeight() {
		return mImgHeight;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes url, width, height in that order. createFromParcel reads them in the same order,
		// so both must change together.
		dest.writeString(mImgUrl);
		dest.writeInt(mImgWidth);
		dest.writeInt(mImgHeight);
	}

	public static final Parcelable.Creator<PreviewImgBean> CREATOR = new Parcelable.Creator<PreviewImgBean>() {
		@Override
		public PreviewImgBean createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the first readInt is the width and the
			// second is the height.
			return new PreviewImgBean(source.readString(), source.readInt(), source.readInt());
		}

		@Override
		public PreviewImgBean[] newArray(int size) {
			return new PreviewImgBean[size];
		}
	};
}
