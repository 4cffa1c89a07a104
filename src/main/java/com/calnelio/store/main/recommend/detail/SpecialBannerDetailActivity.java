package com.calnelio.store.main.recommend.detail;

import android.os.Bundle;

import com.calnelio.store.main.AppCenterBaseActivity;

/**
 * 专题详情: hosts SpecialBannerDetailFragment, which lists the apps of the card passed under
 * "cardBean".
 */
public class SpecialBannerDetailActivity extends AppCenterBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new SpecialBannerDetailFragment(this, getIntent().getExtras()));
	}
}
