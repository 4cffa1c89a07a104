/*
 * Shows a Facebook Audience Network native ad. After inflation it binds the four asset views by
 * id. setAdContent writes the title, body and call to action through the base setters and loads
 * the icon URL. It then binds the whole banner to the ad for interaction.
 */
package com.evrotia.kittyplay.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.kittyplay.ex.R;

import unnamed.ImageLoader;

public class BannerAdFaceBookNativeView extends BannerAdBaseView {

	public BannerAdFaceBookNativeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public BannerAdFaceBookNativeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();

		iconView = (ImageView) findViewById(R.id.facebook_icon);
		titleView = (TextView) findViewById(R.id.facebook_title);
		descView = (TextView) findViewById(R.id.facebook_des);
		actionView = (TextView) findViewById(R.id.facebook_install);
	}

	/**
	 * 更新AD数据
	 */
	public void setAdContent(NativeAd adData) {
		if (adData != null) {
			this.setText(adData.getAdTitle());
			this.setDes(adData.getAdBody());
			this.setActionText(adData.getAdCallToAction());
			// getAdIcon() is used directly, so the ad must carry an icon.
			ImageLoader.getInstance().displayImage(iconView, adData.getAdIcon().getUrl());

			// Drops any earlier view binding of this ad, then binds this whole banner so taps
			// anywhere on it count for the ad.
			adData.unregisterView();
			adData.registerViewForInteraction(this);
		}
	}
}
