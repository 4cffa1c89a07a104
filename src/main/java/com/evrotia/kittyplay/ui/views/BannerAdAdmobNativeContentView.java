/*
 * Shows an AdMob native content ad in the same way as the app-install banner, but builds directly
 * on BannerAdBaseView. onFinishInflate binds the title, body, image and action views and the
 * NativeContentAdView wrapper by id. setAdContent fills the texts, loads the ad's logo into the
 * image view, registers each asset view with the wrapper and hands it the ad last.
 */
package com.evrotia.kittyplay.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.kittyplay.ex.R;

import unnamed.ImageLoader;

public class BannerAdAdmobNativeContentView extends BannerAdBaseView {

	/**
	 * 内容
	 */
	private NativeContentAdView contentView;

	public BannerAdAdmobNativeContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerAdAdmobNativeContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (ImageView) findViewById(R.id.facebook_icon);
		titleView = (TextView) findViewById(R.id.facebook_title);
		descView = (TextView) findViewById(R.id.facebook_des);
		actionView = (TextView) findViewById(R.id.facebook_install);

		contentView = (NativeContentAdView) findViewById(R.id.topmenu_ad_container);
	}

	/**
	 * 更新AD数据
	 */
	public void setAdContent(NativeContentAd adData) {
		// A null ad leaves the banner untouched.
		if (adData != null) {
			titleView.setText(adData.getHeadline());
			descView.setText(adData.getBody());

			// Content ads show their logo in the icon slot, so setLogoView below must receive this
			// same image view.
			NativeAd.Image oImage = adData.getLogo();
			if (oImage != null && oImage.getUri() != null) {
				iconView.setVisibility(VISIBLE);
				ImageLoader.getInstance().displayImage(iconView, oImage.getUri().toString());
			} else {
				iconView.setVisibility(GONE);
			}
			actionView.setText(adData.getCallToAction());

			contentView.setHeadlineView(titleView);
			contentView.setBodyView(descView);
			contentView.setLogoView(iconView);
			contentView.setCallToActionView(actionView);

			// Any exception while binding the ad hides the whole banner rather than leaving its
			// assets unlinked.
			try {
				contentView.setNativeAd(adData);
			} catch (Exception e) {
				this.setVisibility(GONE);
			}
		}
	}
}
