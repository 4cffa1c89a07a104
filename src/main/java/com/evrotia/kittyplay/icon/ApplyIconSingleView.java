/*
 * Shows one icon (an IconInfoBean) in a full-screen dialog where the user picks an installed app
 * and turns the icon into a launcher shortcut for it. A single shared instance is kept.
 * showApplyIconSingleView stores the icon, builds a fresh view through initView and shows the
 * dialog. initView loads the icon's image and name, puts a four-per-row ApplyIconSingleAppsAdapter
 * on a page list, and fills it when IconUtils finishes loading all apps. Picking an app enables
 * the replace button, and replace fetches the icon bitmap and adds the shortcut. Back, title and
 * cancel taps dismiss the dialog and drop it.
 */
package com.evrotia.kittyplay.icon;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.imageload.ImageLoadManager;
import com.evrotia.kittyplay.imageload.KPImageLoader;
import com.evrotia.kittyplay.manager.AppGameTitleBar;
import com.evrotia.kittyplay.protocol.IconInfoBean;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.utils.StringUtil;
import com.evrotia.kittyplay.widget.PageListView;
import com.evrotia.kittyplay.widget.TouchMaskTextView;
import com.kittyplay.ex.R;

import java.util.List;

public class ApplyIconSingleView {
	/**
	 * Context used for the dialog, the adapter, app loading and toasts; every getInstance call
	 * replaces it.
	 */
	private static Context sContext = null;
	private static ApplyIconSingleView sApplyIconSingleView = null;
	private ImageLoadManager mImageLoadManager = null;
	private LayoutInflater mInflater = null;

	private IconInfoBean mBoutiqueApp = null;

	private View mMainView = null;
	private AppGameTitleBar mTitleBar = null;
	private ImageView mIconImageView = null;
	private PageListView mAppPageListView = null;
	private ApplyIconSingleAppsAdapter mApplyIconSingleAppsAdapter = null;
	private Dialog mShowViewDialog = null;
	
	private TouchMaskTextView mReplaceLayoutBtn = null;

	private ApplyIconSingleView(Context context) {
		// The inflater comes only from the context of the first getInstance call, since later
		// calls reuse the instance.
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageLoadManager = ImageLoadManager.getInstance();
	}

	public static ApplyIconSingleView getInstance(Context context) {
		if (sApplyIconSingleView == null) {
			sApplyIconSingleView = new ApplyIconSingleView(context);
		}
		// Updated even when the instance already exists, so the newest caller's context is used
		// from then on.
		sContext = context;
		return sApplyIconSingleView;
	}

	public View getView() {
		initView();
		return mMainView;
	}

	private void initView() {
		// A new view tree and adapter are built each time the dialog is shown, so earlier
		// selections do not carry over.
		mMainView = mInflater.inflate(R.layout.kittyplay_icon_single_apply_layout, null);

		initTitlebar();
		mIconImageView = (ImageView)mMainView.findViewById(R.id.icon_imageview);
		// mBoutiqueApp is used here without a check, so it must be set before getView, as
		// showApplyIconSingleView does.
		mImageLoadManager.getImage(mBoutiqueApp.getIconURL(), mIconImageView);

		TextView iconNameTextView = (TextView)mMainView.findViewById(R.id.icon_name_textview);
		iconNameTextView.setText(mBoutiqueApp.getName());

		mAppPageListView = (PageListView)mMainView.findViewById(R.id.app_listview);
		// The adapter starts with no data and shows no rows until loadingComplete appends the
		// loaded apps.
		mApplyIconSingleAppsAdapter = new ApplyIconSingleAppsAdapter(sContext, null, 4);
		mApplyIconSingleAppsAdapter.setSelectAppListener(mIconSingleListener);
		int padding = ScreenUtils.dip2px(3);
		mAppPageListView.setPadding(padding, 0, padding, 0);
		mAppPageListView.setAdapter(mApplyIconSingleAppsAdapter);
		
		IconUtils.getInstance(sContext).loadingAllApplication(false, new IconUtils.LoadingAppStateListener() {
			
			@Override
			public void loadingComplete(List<ResolveInfo> data) {
				if(mApplyIconSingleAppsAdapter != null) {
					mApplyIconSingleAppsAdapter.setDataSource(data);
				}
				
			}
		});
		
		mReplaceLayoutBtn = (TouchMaskTextView)mMainView.findViewById(R.id.icon_single_replace_layout);
		// Replace stays disabled until an app cell is tapped and mIconSingleListener enables it.
		mReplaceLayoutBtn.setEnabled(false);
		mReplaceLayoutBtn.setOnClickListener(mReplaceIconOnClickListener);
		TouchMaskTextView cancelReplaceLayoutBtn = (TouchMaskTextView)mMainView.findViewById(R.id.icon_single_cancel_replace_layout);
		cancelReplaceLayoutBtn.setOnClickListener(mCancelReplaceIconOnClickListener);

	}

	private void initTitlebar() {
		mTitleBar = (AppGameTitleBar) mMainView.findViewById(R.id.kittyplay_titlebar);
		mTitleBar.setActive(true);
		mTitleBar.setBackgroundResource(R.drawable.action_bar_bg);
		mTitleBar.setOnClickBackListener(new AppGameTitleBar.OnClickBackListener() {

			@Override
			public void onClick() {
                //Dialog实例不为空，并且是正在显示的，则销毁
                if (mShowViewDialog != null && mShowViewDialog.isShowing()) {
                    mShowViewDialog.dismiss();
                    // Clearing the field lets a later show build a new dialog; the title tap and
                    // the cancel button use the same check.
                    mShowViewDialog = null;
                }

			}
		});

		mTitleBar.clearOperatorButton();

		// The title is set only when an icon is present; the same name string goes to both the
		// title bar and the action bar title view.
		if (mBoutiqueApp != null) {
			String name = StringUtil.toString(mBoutiqueApp.getName());
			mTitleBar.setTitle(name);
			TextView titleBarTitle = (TextView)mMainView.findViewById(R.id.action_bar_title);
			titleBarTitle.setText(name);
		}
		
		// This id comes from com.calnelio.store.R, not the app's own R.
		mMainView.findViewById(com.calnelio.store.R.id.title_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mShowViewDialog != null && mShowViewDialog.isShowing()) {
					mShowViewDialog.dismiss();
					mShowViewDialog = null;
				}
				
			}
		});
	}

	public void showApplyIconSingleView(IconInfoBean boutiqueApp) {
		if(boutiqueApp != null) {
			mBoutiqueApp = boutiqueApp;
			// Each show creates a new dialog. Outside touches do not close it, so only the back,
			// title and cancel handlers dismiss it.
			mShowViewDialog = new Dialog(sContext, R.style.Dialog_Fullscreen);
			mShowViewDialog.setContentView(getView());
			mShowViewDialog.setCanceledOnTouchOutside(false);
			mShowViewDialog.show();
		}
	}
	
	private View.OnClickListener mReplaceIconOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				// The selection is read from the adapter at click time, so the most recently
				// tapped app is used.
				final ResolveInfo resolveInfo = mApplyIconSingleAppsAdapter.getmCureentAppResolveInfo();
				
				if(mApplyIconSingleAppsAdapter != null && resolveInfo != null){
					// The icon is fetched again by its URL rather than taken from the image view
					// already on screen.
					mImageLoadManager.getImage(mBoutiqueApp.getIconURL(), new KPImageLoader.ImageListener() {
						
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(sContext, sContext.getResources().getString(R.string.kittyplay_icon_single_create_failed), Toast.LENGTH_LONG).show();
						}
						
						@Override
						public void onResponse(KPImageLoader.ImageContainer response, boolean isImmediate) {
							
							Bitmap bitmap = response.getBitmap();
							// A response without a bitmap is ignored and shows no toast.
							if (bitmap != null) {
								if (resolveInfo != null) {
									String packageName = resolveInfo.activityInfo.packageName;
									// The shortcut is created only when StringUtil.isEmail returns
									// false for the package name; otherwise the failure toast is
									// shown.
									if (!StringUtil.isEmail(packageName)) {
										String appName = AppUtils.getAppName(sContext, null, resolveInfo);
										String className = resolveInfo.activityInfo.name;
										// The shortcut is built from the chosen app's label,
										// package and activity class, plus the downloaded bitmap.
										AppUtils.addShortcutToLauncher(sContext, appName, packageName, className, bitmap, -1);
										Toast.makeText(sContext, sContext.getResources().getString(R.string.kittyplay_icon_single_create_completed), Toast.LENGTH_LONG).show();
									} else {
										Toast.makeText(sContext, sContext.getResources().getString(R.string.kittyplay_icon_single_create_failed), Toast.LENGTH_LONG).show();
									}
								} else {
									Toast.makeText(sContext, sContext.getResources().getString(R.string.kittyplay_icon_single_create_failed), Toast.LENGTH_LONG).show();
								}
							}
							
						}
					}, true, true);
				}
				
			} catch (Exception e) {
				// Any exception while reading the selection or starting the load is only logged,
				// and the dialog stays open.
				e.printStackTrace();
			}
			
		}
	};
	
	private View.OnClickListener mCancelReplaceIconOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (mShowViewDialog != null && mShowViewDialog.isShowing()) {
				mShowViewDialog.dismiss();
				mShowViewDialog = null;
			}
			
		}
	};
	
	private ApplayIconSingleListener mIconSingleListener = new ApplayIconSingleListener() {
		
		@Override
		public void selectAppListener() {
			// Enables replace on the first selection; later selections leave it enabled.
			if((mReplaceLayoutBtn != null) && !mReplaceLayoutBtn.isEnabled()) {
				mReplaceLayoutBtn.setEnabled(true);
			}
		}
	};
	
	/**
	 * This is a non-static inner abstract class, so instances are created inside an
	 * ApplyIconSingleView, as mIconSingleListener is.
	 */
	public abstract class ApplayIconSingleListener {
		public abstract void selectAppListener();
	}
}
