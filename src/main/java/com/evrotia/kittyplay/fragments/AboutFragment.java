/*
 * About page that shows the app's version name and two tappable rows. The version row reads cached
 * update-check data from preferences and compares it with the installed version. It then shows
 * either an update dialog or a "newest version" toast. The website row opens the site URL in a
 * browser. Data is always ready, so views are bound straight from onActivityCreated without any
 * request.
 */
package com.evrotia.kittyplay.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.utils.GoStoreOperatorUtil;
import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;
import com.evrotia.kittyplay.utils.PreferencesManager;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.version.UpdateProtocol;
import com.evrotia.kittyplay.version.VerisonManager;
import com.evrotia.kittyplay.widget.TouchMaskLayout;
import com.kittyplay.ex.R;

public class AboutFragment extends PageFragment implements View.OnClickListener {
	private Context mContext;

	private TextView mWebSiteTV;

	/**
	 * The name argument is not used; every call returns a fresh fragment.
	 */
	public static AboutFragment newInstance(String name) {
		AboutFragment fragment = new AboutFragment();
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ScreenUtils.init(getActivity());
		// mContext must be set before rebindViews, which reads strings and preferences through it.
		mContext = getActivity();
		rebindViews();
	}

	@Override
	protected boolean isDataReady() {
		return true;
	}

	@Override
	protected void onInitViewBinders() {

	}

	@Override
	protected int getLayoutRes() {
		return R.layout.kp_about;
	}

	@Override
	public void rebindActionBar() {
		mPageFragmentHost.updateTitle(getActivity().getResources().getString(
				R.string.gomarket_appgame_menu_item_about));
		mPageFragmentHost.updateTitleType(7);
	}

	@Override
	protected void requestData() {

	}

	@Override
	protected void rebindViews() {
		// Switches to the data view before looking up its children in mDataView.
		switchToData();
		mWebSiteTV = (TextView) mDataView.findViewById(R.id.about_webwiste);
		TextView verNameTV = (TextView) mDataView.findViewById(R.id.version_name);
		String verNamePrefix = mContext.getString(R.string.gomarket_apk_version);
		VerisonManager.getInstance(mContext);
		verNameTV.setText(verNamePrefix + " " + VerisonManager.getAppVersionName(mContext));
		TouchMaskLayout vesionView = (TouchMaskLayout) mDataView.findViewById(R.id.versionView);
		vesionView.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// With no network, the tap does nothing.
				if (GoStorePhoneStateUtil.isNetWorkAvailable(mContext)) {
					PreferencesManager preferences = new PreferencesManager(MainApp.getInstance(),
							"preference_gogame_apk", Context.MODE_PRIVATE);
					if (preferences != null) {
						// The literal string "null" is the default and means there is no cached
						// check; in that case the tap also does nothing.
						String cacheVersion = preferences
								.getString("pre_update_check_key", "null");
						if (cacheVersion != null && !cacheVersion.equals("null")) {
							UpdateProtocol protocol = VerisonManager.parserString(cacheVersion);
							if (isNeedUpdate(protocol)) {
								VerisonManager.showUpdateDialog(mContext,
										protocol,
										protocol.mUpdateTip,
										protocol.mUpdateUrl);
							} else {
								Toast.makeText(mContext,
										mContext.getString(R.string.gomarket_is_newest_version),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			}
		});
		TouchMaskLayout webView = (TouchMaskLayout) mDataView.findViewById(R.id.webview);
		webView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = mContext.getString(R.string.gomarket_apk_website_url);
				GoStoreOperatorUtil.gotoBrowser(mContext, url);
			}
		});
	}

	/**
	 * True when the action is 1, or when the action is 2 and the cached version code differs from
	 * the installed one. For example, action 2 with new 35 and installed 34 gives true, but
	 * installed 35 gives false. A null protocol or any other action gives false.
	 */
	private boolean isNeedUpdate(UpdateProtocol protocol) {
		boolean result = false;
		if (protocol != null) {
			if (protocol.mUpdateAction == 2
					&& protocol.mNewVerNum != VerisonManager.getAppVersionCode(mContext)) {
				result = true;
			} else if (protocol.mUpdateAction == 1) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		final int resId = v.getId();
		switch (resId) {
			default:
		}
	}
}
