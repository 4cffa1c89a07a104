/*
 * Shows an AdMob native app-install ad inside an inflated banner layout. onFinishInflate binds the
 * icon, title, body and action views and the NativeAppInstallAdView wrapper by id. Because the
 * parent's onFinishInflate runs first and looks up the same ids, these lookups overwrite its
 * references with the same views. setAdContent fills the texts and icon, registers each view with
 * the wrapper as its asset, and hands the ad to the wrapper last.
 */
package com.evrotia.kittyplay.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.kittyplay.ex.R;

import unnamed.ImageLoader;

public class BannerAdAdmobNativeAppInstallView extends BannerAdFaceBookNativeView {

	/**
	 * 内容
	 */
	private NativeAppInstallAdView appInstallView;

	public BannerAdAdmobNativeAppInstallView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerAdAdmobNativeAppInstallView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (ImageView) findViewById(R.id.facebook_icon);
		titleView = (TextView) findViewById(R.id.facebook_title);
		descView = (TextView) findViewById(R.id.facebook_des);
		actionView = (TextView) findViewById(R.id.facebook_install);

		// topmenu_ad_container must be a NativeAppInstallAdView in the layout, or this cast throws
		// while the view is being inflated.
		appInstallView = (NativeAppInstallAdView) findViewById(R.id.topmenu_ad_container);
	}

	/**
	 * 更新AD数据
	 */
	public void setAdContent(NativeAppInstallAd adData) {
		// A null ad leaves every view as it was.
		if (adData != null) {
			titleView.setText(adData.getHeadline());
			descView.setText(adData.getBody());

			NativeAd.Image oImage = adData.getIcon();
			// Without an icon URI, the icon view is hidden so it does not keep an earlier image.
			if (oImage != null && oImage.getUri() != null) {
				iconView.setVisibility(VISIBLE);
				ImageLoader.getInstance().displayImage(iconView, oImage.getUri().toString());
			} else {
				iconView.setVisibility(GONE);
			}
			actionView.setText(adData.getCallToAction());

			appInstallView.setHeadlineView(titleView);
			appInstallView.setBodyView(descView);
			appInstallView.setIconView(iconView);
			appInstallView.setCallToActionView(actionView);

			// If attaching the ad throws, the whole banner is hidden instead of showing assets
			// that are not bound to the ad.
			try {
				appInstallView.setNativeAd(adData);
			} catch (Exception e) {
				this.setVisibility(GONE);
			}
		}
	}
}
