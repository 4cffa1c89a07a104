/*
 * Shows a full-screen dialog where the user picks an installed app and puts a launcher shortcut
 * for it that uses a chosen icon image. One instance is shared process-wide, and the last Context
 * passed in is kept in a static field for toasts and the shortcut call. showApplyIconSingleView
 * stores the icon source, inflates the layout through getView and initView, and starts
 * LodaAppTask, which builds the installed-app list once in the background and hands it to the grid
 * adapter. Picking an app enables the replace button. Its click decodes the icon from a local file
 * and, if that fails, downloads the bean's icon URL and finishes in MyImageListener.
 */
package com.evrotia.kittyplay.icon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.data.bean.AppData;
import com.evrotia.kittyplay.detail.DetailUtil;
import com.evrotia.kittyplay.imageload.ImageLoadManager;
import com.evrotia.kittyplay.imageload.KPImageLoader;
import com.evrotia.kittyplay.imageload.MemoryImageCache;
import com.evrotia.kittyplay.protocol.IconInfoBean;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.utils.StringUtil;
import com.evrotia.kittyplay.views.RotateView;
import com.evrotia.kittyplay.widget.TouchMaskTextView;
import com.kittyplay.ex.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 单一图标应用视图
 */
public class KPApplyIconSingleView {

	/**
	 * Message codes handled by mHandler. SUCCESS shows the completed toast, and FAIL shows the
	 * failed toast and records a description.
	 */
	private static final int SUCCESS = 1;

    private static final int FAIL = 2;

    /**
     * Replaced on every getInstance call, so toasts and shortcuts use the most recent context,
     * while the inflater still comes from the context of the first call.
     */
    private static Context sContext = null;

	private static KPApplyIconSingleView sApplyIconSingleView = null;

	private LayoutInflater mInflater = null;

	private ImageLoadManager mImageLoadManager;

	/**
	 * The GC may clear this under memory pressure, so every use checks get() and falls back to
	 * mSavePath or skips that step.
	 */
	private SoftReference<IconInfoBean> mIconInfoBean = null;

	private View mMainView = null;

	private ImageView mIconImageView = null;

	private KPApplyIconSingleAppsAdapter mApplyIconSingleAppsAdapter = null;

	private Dialog mShowViewDialog = null;

	private TouchMaskTextView mReplaceLayoutBtn = null;

	private GridView mGridView = null;

	/**
	 * Cached across dialog shows. LodaAppTask only rebuilds it when it is null, so only
	 * destroyInstance forces a fresh scan.
	 */
	private List<AppData> mAppDatas = null;
	
	private RotateView mProgressBar;

	private LodaAppTask mLodaAppTask;

	private String mSavePath;

	private Handler mHandler;

	/**
	 * Creates the instance on the first call only. Later calls reuse it and just swap sContext.
	 */
	public static KPApplyIconSingleView getInstance(Context context) {
		if (sApplyIconSingleView == null) {
			sApplyIconSingleView = new KPApplyIconSingleView(context);
		}
		sContext = context;
		return sApplyIconSingleView;
	}

	private KPApplyIconSingleView(Context context) {
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageLoadManager = ImageLoadManager.getInstance();

		// The Handler binds to the Looper of the thread that creates the instance. The replace
		// click posts its result here instead of showing the toast inline.
		this.mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case SUCCESS:
					Toast.makeText(
							sContext,
							sContext.getResources().getString(
									R.string.kittyplay_icon_single_create_completed),
							Toast.LENGTH_LONG).show();
					break;

				case FAIL:
					Toast.makeText(
							sContext,
							sContext.getResources().getString(
									R.string.kittyplay_icon_single_create_failed),
							Toast.LENGTH_LONG).show();
					// Stores a failure description under the key "apply_failed_desc" for later
					// display.
					DetailUtil
							.setApplyFailedDesc(
									sContext,
									"apply_failed_desc",
									"图标bitmap不为空，但是包名为email格式，无法创建图标快捷方式");
					break;
				}
				return true;
			}
		});
	}

	/**
	 * Drops the cached app list and the singleton, so the next getInstance builds a new instance
	 * that rescans installed apps.
	 */
	public void destroyInstance() {
		if (mAppDatas != null) {
			mAppDatas.clear();
			mAppDatas = null;
		}
		sApplyIconSingleView = null;
	}

	/**
	 * Inflates a new view tree and starts a new load task on every call.
	 */
	public View getView() {
		initView();
		return mMainView;
	}

	private void initView() {
		mMainView = mInflater.inflate(R.layout.kp_icon_apply_layout, null);
		initTitlebar();
		mIconImageView = (ImageView) mMainView
				.findViewById(R.id.icon_imageview);
		// For the preview, the bean's URL wins over mSavePath, whereas the replace click prefers
		// mSavePath when both are set.
		if (mIconInfoBean != null && mIconInfoBean.get() != null) {
			mImageLoadManager.getImage(mIconInfoBean.get().getIconURL(),
					mIconImageView);
		} else if (mSavePath != null) {
			Bitmap bitmap = BitmapUtil.createBitmap2(mSavePath);
			mIconImageView.setImageBitmap(bitmap);
		}
		mProgressBar = (RotateView) mMainView.findViewById(R.id.load_progress);
		TextView name = (TextView) mMainView
				.findViewById(R.id.icon_name_textview);
		if (mIconInfoBean != null && mIconInfoBean.get() != null) {
			name.setText(mIconInfoBean.get().getName());
		}

		mGridView = (GridView) mMainView.findViewById(R.id.icon_gridview);

		// Starts with no data. LodaAppTask fills it in onPostExecute.
		mApplyIconSingleAppsAdapter = new KPApplyIconSingleAppsAdapter(
				sContext, null);
		mApplyIconSingleAppsAdapter.setSelectAppListener(mIconSingleListener);
		mGridView.setAdapter(mApplyIconSingleAppsAdapter);
		mReplaceLayoutBtn = (TouchMaskTextView) mMainView
				.findViewById(R.id.icon_single_replace_layout);
		// Stays disabled until mIconSingleListener reports a selection, so the replace click
		// normally has an app to act on.
		mReplaceLayoutBtn.setEnabled(false);
		mReplaceLayoutBtn.setOnClickListener(mReplaceIconOnClickListener);
		TouchMaskTextView mCancelReplaceLayoutBtn = (TouchMaskTextView) mMainView
				.findViewById(R.id.icon_single_cancel_replace_layout);
		mCancelReplaceLayoutBtn
				.setOnClickListener(mCancelReplaceIconOnClickListener);

		mLodaAppTask = new LodaAppTask();
		mLodaAppTask.execute();
	}

	/**
	 * Builds one AppData per launchable activity with its label, package, activity name and icon.
	 * Icons are cached by package name in MemoryImageCache. On a miss the drawable is loaded and
	 * stored only if it is a BitmapDrawable, so a second scan wraps the cached bitmap in a new
	 * BitmapDrawable instead of asking PackageManager again.
	 */
	private List<AppData> getInstallApplication(Context context) {
		List<AppData> appDatas = new ArrayList<AppData>();
		PackageManager pM = context.getPackageManager();
		List<ResolveInfo> list = AppUtils.getAllInstallAppInfo(sContext);
		Drawable icon;
		Bitmap bitmap;
		for (ResolveInfo reInfo : list) {
			AppData appData = new AppData();
			appData.setAppName(AppUtils.getAppName(context, pM, reInfo));
			String packageName = reInfo.activityInfo.packageName; // 获取包名
			bitmap = MemoryImageCache.getInstance().getBitmap(packageName);
			if (bitmap == null && packageName != null) {
				icon = AppUtils.getAppIconDrawable(context, pM, reInfo);
				if (icon instanceof BitmapDrawable) {
					Bitmap bitmapTmp = ((BitmapDrawable) icon).getBitmap();
					MemoryImageCache.getInstance().putBitmap(packageName,
							bitmapTmp);
				}
			} else {
				icon = new BitmapDrawable(bitmap);
			}
			appData.setPackageName(reInfo.activityInfo.packageName);
			appData.setIcon(icon);
			appData.setName(reInfo.activityInfo.name);

			appDatas.add(appData);
		}

		return appDatas;
	}

	private void initAdapter() {
		if (mApplyIconSingleAppsAdapter != null) {
			mApplyIconSingleAppsAdapter.setDataSource(mAppDatas);
		}
	}

	/**
	 * onPreExecute shows the spinner on the main thread, doInBackground scans apps off it, and
	 * onPostExecute hides the spinner and gives the list to the adapter.
	 */
	class LodaAppTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Skips the scan when a list from an earlier show is still cached.
			if (mAppDatas == null) {
				mAppDatas = getInstallApplication(sContext);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mProgressBar.setVisibility(View.GONE);
			initAdapter();
			super.onPostExecute(result);
		}

	}

	private void initTitlebar() {
		TextView title = (TextView) mMainView
				.findViewById(R.id.action_bar_title);
		if (mIconInfoBean != null && mIconInfoBean.get() != null) {
			title.setText(StringUtil.toString(mIconInfoBean.get().getName()));
		}

		// Tapping the title area closes the dialog.
		mMainView.findViewById(com.calnelio.store.R.id.title_layout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mShowViewDialog != null
								&& mShowViewDialog.isShowing()) {
							mShowViewDialog.dismiss();
							mShowViewDialog = null;
						}

					}
				});

	}

	/**
	 * 显示图标应用视图
	 */
	public void showApplyIconSingleView(IconInfoBean iconInfoBean,
			String savePath) {
		// mSavePath is always overwritten, even with null. The bean is replaced only for a
		// non-null argument, so passing null keeps the previous bean.
		mSavePath = savePath;
		if (iconInfoBean != null) {
			mIconInfoBean = new SoftReference<IconInfoBean>(iconInfoBean);
		}
		mShowViewDialog = new Dialog(sContext, R.style.Dialog_Fullscreen);
		mShowViewDialog.setContentView(getView());
		mShowViewDialog.setCanceledOnTouchOutside(false);
		// Only a cancel, such as the back key, runs cancelTask. Dismissing through the title or
		// cancel button closes the dialog without calling it.
		mShowViewDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelTask();
			}
		});
		mShowViewDialog.show();
	}

	/**
	 * Stops a running scan and detaches the grid's adapter. A cancelled task never reaches
	 * onPostExecute, so the list is not handed over.
	 */
	public void cancelTask() {
		if (mLodaAppTask != null && !mLodaAppTask.isCancelled()) {
			mLodaAppTask.cancel(true);
		}
		
		if (mGridView != null) {
			mGridView.setAdapter(null);
			mGridView = null;
		}
		
	}

	/**
	 * Builds the shortcut for the selected app. It first tries a local icon file, and if none
	 * decodes it falls back to loading the bean's icon URL asynchronously.
	 */
	private View.OnClickListener mReplaceIconOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				SoftReference<AppData> resolveInfo = mApplyIconSingleAppsAdapter
						.getmCureentAppResolveInfo();
				if (mApplyIconSingleAppsAdapter != null && resolveInfo != null
						&& resolveInfo.get() != null) {
					String iconPath = null;
					// mSavePath comes first. Otherwise the path is the bean's local directory
					// joined with its file name, so "dir/" and "a.png" give "dir/a.png".
					String savePath = mSavePath;
					if (savePath != null) {
						iconPath = savePath;
					} else if (mIconInfoBean != null && mIconInfoBean.get() != null) {
						IconInfoBean iconInfoBean = mIconInfoBean.get();
						iconPath = iconInfoBean.getLocalIconSingleFilePath()
								+ iconInfoBean.getIconSingleFileName();
					}
					// BitmapFactory returns null when the file is missing or cannot be decoded,
					// which sends control to the network fallback.
					Bitmap bitmap = BitmapFactory.decodeFile(iconPath);
					if (bitmap != null) {
						// 包名的应用的图标存在，但是 图标bitmap不为空的情况下 创建
						if (resolveInfo != null && resolveInfo.get() != null) {
							String packageName = resolveInfo.get().getPackageName(); // 包名
							// Package names that StringUtil treats as email addresses are refused
							// and reported through FAIL.
							if (!StringUtil.isEmail(packageName)) {
								String appName = resolveInfo.get().getAppName();
								String activityName = resolveInfo.get().getName();
								AppUtils.addShortcutToLauncher(sContext, appName,
										packageName, activityName, bitmap, -1);
								Message msg = mHandler.obtainMessage(SUCCESS);
				                mHandler.sendMessage(msg);
								
							} else {
								Message msg = mHandler.obtainMessage(FAIL);
				                mHandler.sendMessage(msg);
								
							}
						}
					} else {
						// With no bean, nothing happens and no toast is shown.
						if (mIconInfoBean != null && mIconInfoBean.get() != null) {
							IconInfoBean iconInfoBean = mIconInfoBean.get();
							mImageLoadManager.getImage(iconInfoBean.getIconURL(),
									new MyImageListener(resolveInfo), true, true);
						}
					}
				}
			} catch (Exception e) {
			    // Any exception is only printed, and the user sees no message.
			    e.printStackTrace() ;
			}
		}
	};

	/**
	 * Closes the dialog without cancelling a running scan.
	 */
	private View.OnClickListener mCancelReplaceIconOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mShowViewDialog != null && mShowViewDialog.isShowing()) {
				mShowViewDialog.dismiss();
				mShowViewDialog = null;
			}
		}
	};

	/**
	 * Finishes shortcut creation once the icon has been downloaded. It holds the app that was
	 * selected when the click happened.
	 */
	private class MyImageListener implements KPImageLoader.ImageListener {
		private SoftReference<AppData> mResolveInfo;

		public MyImageListener(SoftReference<AppData> resolveInfo) {
			mResolveInfo = resolveInfo;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// Loading failed, so it shows the failed toast and records a description.
			Toast.makeText(
					sContext,
					sContext.getResources().getString(
							R.string.kittyplay_icon_single_create_failed),
					Toast.LENGTH_LONG).show();
			DetailUtil
					.setApplyFailedDesc(sContext, "apply_failed_desc",
							"图标bitmap为空时，加载图标不成功，无法创建图标快捷方式");
		}

		@Override
		public void onResponse(KPImageLoader.ImageContainer response, boolean arg1) {
			// A null bitmap is ignored and produces no toast.
			Bitmap bitmap = response.getBitmap();
			if (bitmap != null) {
				// 包名的应用的图标存在，但是 图标bitmap为空的情况下 创建
				if (mResolveInfo != null && mResolveInfo.get() != null) {

					String packageName = mResolveInfo.get().getPackageName(); // 包名
					if (!StringUtil.isEmail(packageName)) {
						String appName = mResolveInfo.get().getAppName();

						String activityName = mResolveInfo.get().getName();
						AppUtils.addShortcutToLauncher(sContext, appName,
								packageName, activityName, bitmap, -1);
						Toast.makeText(
								sContext,
								sContext.getResources()
										.getString(
												R.string.kittyplay_icon_single_create_completed),
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(
								sContext,
								sContext.getResources()
										.getString(
												R.string.kittyplay_icon_single_create_failed),
								Toast.LENGTH_LONG).show();
					}
				} else {
					// Reached when the selected app's reference is null or cleared.
					Toast.makeText(
							sContext,
							sContext.getResources().getString(
									R.string.kittyplay_icon_single_create_failed),
							Toast.LENGTH_LONG).show();
					DetailUtil
							.setApplyFailedDesc(
									sContext,
									"apply_failed_desc",
									"图标bitmap为空，加载图标成功，但是包名为 email格式，无法创建图标快捷方式");
				}
			}
		}
	}

	/**
	 * Callback the grid adapter calls when the user selects an app.
	 */
	public abstract class ApplayIconSingleListener {
		public abstract void selectAppListener();
	}

	private ApplayIconSingleListener mIconSingleListener = new ApplayIconSingleListener() {
		@Override
		public void selectAppListener() {
			// Enables the replace button on the first selection. Later selections leave it
			// unchanged.
			if (mReplaceLayoutBtn != null && !mReplaceLayoutBtn.isEnabled()) {
				mReplaceLayoutBtn.setEnabled(true);
			}
		}
	};
}
