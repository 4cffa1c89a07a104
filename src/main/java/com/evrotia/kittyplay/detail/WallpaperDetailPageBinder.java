/*
 * Binds the detail page for one wallpaper. It fills the info panel from a WallpaperInfoBean, shows
 * a blurred list image and then the full preview, and drives the download button through its
 * download, progress, finish and apply states. From there the wallpaper is set either directly or
 * through the crop activity. The what codes handled in runThread (4 and SET_WALLPAPER_GENERAL) are
 * the ones passed to postThread, and those handled in runOnUiThread match the ones passed to
 * postOnUiThread. mIsSettingWallpaper is shared by the apply click, the dialog callbacks and the
 * result handler, so the apply dialog opens only once at a time.
 */
package com.evrotia.kittyplay.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.adapter.DetailPageBinder;
import com.evrotia.kittyplay.crop.KittyplayCropActivity;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.download.DownloadTask;
import com.evrotia.kittyplay.download.IDownloadListener;
import com.evrotia.kittyplay.imageload.ImageLoadManager;
import com.evrotia.kittyplay.imageload.KPImageLoader;
import com.evrotia.kittyplay.protocol.WallpaperInfoBean;
import com.evrotia.kittyplay.provider.AppManagerDatabaseUtils;
import com.evrotia.kittyplay.provider.WallPaperDataBean;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.BitmapCropTask;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.utils.DialogUtils;
import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.MediaScanner;
import com.evrotia.kittyplay.utils.OutImagesUtil;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.utils.StringUtil;
import com.evrotia.kittyplay.views.RotateView;
import com.evrotia.kittyplay.widget.DownloadButton;
import com.evrotia.kittyplay.widget.MyDialog;
import com.evrotia.kittyplay.widget.TouchMaskRelativeLayout;
import com.kittyplay.ex.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads inherited state it does not declare, among them mContext, mData, mDownloadButton,
 * mDownUrlPath, mIsValidConnect, mDownloadBaseInfo and mImageContainerHelp.
 */
public class WallpaperDetailPageBinder extends DetailPageBinder {

	/**
	 * Used both as a postThread code, where it starts the work, and as a postOnUiThread code,
	 * where it reports the Boolean result; it sits beside the literal 4 used for the
	 * downloaded-state check.
	 */
	public static final int SET_WALLPAPER_GENERAL = 5;

	/**
	 * Set to true once the apply dialog is shown, and set back to false by cancel, the close
	 * button, the crop choice or the direct-set result; while it is true, APPLY clicks return at
	 * once.
	 */
	private boolean mIsSettingWallpaper = false;

	private LinearLayout mShowLayout;
	// 显示预览图的视图
	private View mShowMainView;
	/**
	 * Prompt shown while the direct set runs; it is closed only when runOnUiThread receives a
	 * Boolean SET_WALLPAPER_GENERAL result.
	 */
	private Dialog mApplyingDlg;
	private DetailInfoView mContentView;
	private String mDownloadPath;

	// 壁纸详情页信息bean
	private WallpaperInfoBean mWallpaperInfoBean;
	private Dialog mApplyWallpaperDlg;
	/** 预览的时候显示的占位符提示图 */
	private ImageView mImageView;
	/** 预览加载数据时的显示的进度条 */
	private RotateView mRotateView;

	/** 是否点击了预览图 */
	private boolean mIsHasClick = false;

	/**
	 * Turns download task states into UI messages. It is attached in onResume and after
	 * startDownload, and detached in onDestroy.
	 */
	private IDownloadListener mDownloadListener = new IDownloadListener() {
		@Override
		public void onDownloadCallback(DownloadTask task, final int state, int resultCode, Object extra, List<Object> extras) {
			// Switches on the task's current state, not on the state argument.
			switch (task.getState()) {
				// 下载中
				case DownloadTask.STATE_DOWNLOADING:
					// The task itself is posted so runOnUiThread can read its percentage.
					postOnUiThread(DOWNLOAD_PROGRESS, task);
					break;

				// 下载失败
				case DownloadTask.STATE_FAIL:
					// extra is handed to showDownloadFailView unchanged.
					postOnUiThread(DOWNLOAD_FAILED, extra);
					break;

				// 下载成功
				case DownloadTask.STATE_FINISH:
					postOnUiThread(DOWNLOAD_FINISH);
					// 下载成功之后插入到SD卡
					MediaScanner.insertMedia(mContext, new File(getPicDownloadUrl(mWallpaperInfoBean.getDownloadURL())));
					break;

				// 下载取消
				case DownloadTask.STATE_CANCEL:
					// runOnUiThread resets the button and passes this task to cancelDownload.
					postOnUiThread(DOWNLOAD_CANCEL, task);
					break;
			}
		}
	};

	/**
	 * 响应设置壁纸方式的选择
	 */
	private AdapterView.OnItemClickListener mWallpaperItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 移除对话框
			DialogUtils.dismiss(mContext, mApplyWallpaperDlg);
			// Prefers mDownUrlPath over the bean's URL; if both are null the path stays null, and
			// the direct branch then ends in the failure toast.
			String mDownLoadPath = null;
			if (null != mDownUrlPath) {
				mDownLoadPath = getPicDownloadUrlForUse(mDownUrlPath);
			} else if (null != mWallpaperInfoBean) {
				mDownLoadPath = getPicDownloadUrlForUse(mWallpaperInfoBean.getDownloadURL());
			}
			// Position 0 sets the wallpaper directly and position 1 opens the crop screen; any
			// other position only closes the chooser.
			switch (position) {
				case 0:
					// 设置壁纸图片的时候出现对话框
					postThread(SET_WALLPAPER_GENERAL, mDownLoadPath);
					mApplyingDlg = DialogUtils.showOperationPromptDialog(mContext, mContext.getResources().getString(R.string.kp_set_wallpaper_tips));
					if (null != mWallpaperInfoBean) {
						RealTimeStatisticsUtil.upLoadDownloadStatistic(mContext, mWallpaperInfoBean.getMapID(),
								"i000", String.valueOf(mWallpaperInfoBean.getTypeID()), mWallpaperInfoBean.getPosition(), "",
								mWallpaperInfoBean.isApk(), mWallpaperInfoBean.getIntId(), mWallpaperInfoBean.getAlgId());
					}
					break;
				case 1:
					Intent intentEx = new Intent(mContext, KittyplayCropActivity.class);
					intentEx.putExtra("setWallpaper", "true");

					intentEx.setDataAndType(Uri.parse(mDownLoadPath), "image/*");

					// Cleared at once because the crop screen takes over and no result comes back
					// to this binder.
					mIsSettingWallpaper = false;
					mContext.startActivity(intentEx);

					if (null != mWallpaperInfoBean) {
						RealTimeStatisticsUtil.upLoadWallpaperAdvancedSettingClick(mContext, mWallpaperInfoBean.getMapID(),
								"s002", String.valueOf(mWallpaperInfoBean.getTypeID()), mWallpaperInfoBean.getPosition(), "",
								mWallpaperInfoBean.isApk(), mWallpaperInfoBean.getIntId(), mWallpaperInfoBean.getAlgId());
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onResume() {
		if (null != mWallpaperInfoBean && null != mContext) {
			// 在此处获取wallpaper中下载的任务
			DownloadTask task = DownloadManager.getInstance(mContext).getTaskById(mWallpaperInfoBean.getMapID());
			if (null != task) {
				// The containsListener check keeps a resumed page from registering twice, which
				// would post every update twice.
				if (!task.containsListener(mDownloadListener)) {
					task.addListener(mDownloadListener);
				}
				if (task.getState() == DownloadTask.STATE_DOWNLOADING) {
					postOnUiThread(DOWNLOAD_PROGRESS, task);
				} else {
					// When the task is not downloading, case 4 rechecks the database record and
					// the file to pick APPLY or NOMARL.
					postThread(4);
				}
			} else {
				postThread(4);
			}

		}
		// Lets the preview be opened again after returning from WallpaperViewActivity.
		mIsHasClick = false;
	};

	@Override
	public void bindDetailView(View view) {
		// mData may be null; addConetnData then falls back to initDetailInfoViewNoNetwork.
		mWallpaperInfoBean = (WallpaperInfoBean) mData;
		if (mWallpaperInfoBean != null) {
			// 获取图片URL
			mDownloadPath = mWallpaperInfoBean.getDownloadURL();
		}
		initContentView(view, mWallpaperInfoBean);
		initGalleryView(view);
		postThread(4);
	}

	private void initContentView(View view, WallpaperInfoBean mData) {
		// The content view is found and configured only on the first bind; later binds only
		// refresh the height and the data.
		if (mContentView == null) {
			mContentView = (DetailInfoView) view.findViewById(R.id.detail_and_share_info);
			mContentView.setContext(mContext);
			mContentView.setNavigationManager(mNavigationManager);
			mContentView.setDetailsManager(mDetailsManager);
			mContentView.setDetailData(2, "" + getMapId(), "", getTypeId(), getAlgId(), getIntId());
		}
		mContentView.setCanShrinkageDetail(true);
		mContentView.initDetailCntHeight();
		addConetnData(mContentView, mData);
	}

	/**
	 * Fills the panel from the bean; with no bean it shows only the name from mDownloadBaseInfo.
	 */
	private void addConetnData(DetailInfoView mContentView, WallpaperInfoBean mData) {
		if (null == mData) {
			initDetailInfoViewNoNetwork();
		} else {
			mContentView.setMapId("" + getMapId());
			// 壁纸名称
			if (null != mData.getName() && !mData.getName().equals("")) {
				mContentView.setDetailName(mData.getName());
			} else {
				mContentView.setDetailNameGone();
			}
			mContentView.setDetailCntLink(mData.getFlickrInfoMap());
			int FlickrCopyrightType = mData.getFlickrCopyrightType();
			mContentView.setDetailCntCopyright(mContext.getResources().getString(R.string.detail_flickr_copyright_key), FlickrCopyrightType);
			// Each extend-info entry becomes one line through the kittyplay_detail_theme_content
			// format, and trimRight then strips trailing newline characters. getExtendInfoMap must
			// not be null here, or keySet throws.
			StringBuffer contents = new StringBuffer();
			// 解析扩展信息，取出分辨率和壁纸格式
			Map<String, String> map = mData.getExtendInfoMap();
			Set<String> set = map.keySet();
			for (String entry : set) {
				String value = map.get(entry);
				contents.append(mContext.getString(R.string.kittyplay_detail_theme_content, entry, value));
			}
			String content = contents.toString();
			content = StringUtil.trimRight(content, '\n');
			mContentView.setFristText(content);

			// 壁纸下载总数
			int downloadCount = mData.getDownloadCount();
			// A count of zero or less leaves the total unset; a positive one is formatted with
			// locale grouping, for example 12345 gives "12,345" in an English locale.
			if (downloadCount > 0) {
				mContentView.setDownloadTotal(DecimalFormat.getNumberInstance().format(downloadCount));
			}

			// 隐藏简介模块
			mContentView.setIntroductionShowOrGone(false);

			// 显示免责声明这个和MapID
			mContentView.showResCommondView(mWallpaperInfoBean);

			// 不超过3行时隐藏"查看详细信息"按钮
			if (set.size() <= 3) {
				mContentView.setOpenDetailBtnHide();
			}
			Map<String, String> tagInfoMap = mData.getTagInfoMap();
			if (tagInfoMap != null) {
				mContentView.initDetailTagView(tagInfoMap, mDetailsManager);
			}

			// 设置详情页分享按钮是否显示
			setShareButtonVisible(true);
			setShareBtnListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					WallpaperInfoBean bean = mWallpaperInfoBean;
					if (bean != null) {
						RealTimeStatisticsUtil.upLoadShareClick(mContext, bean.getMapID(), String.valueOf(bean.getTypeID()), bean.getPosition());
					}
					// 设置分享对话框
					MyDialog.showCustomShareDialog(mContext, mNavigationManager, false);
				}
			});

			// 设置file size
			setSize();
		}
	}

	/**
	 * Appends the size stored under getSizeKey in parentheses, so a value of "2.3MB" gives
	 * "<download label> (2.3MB)"; a missing or empty value leaves the label alone.
	 */
	private void setSize() {
		if (mWallpaperInfoBean != null) {
			String key = getSizeKey();
			// 解析扩展信息，取出文件大小
			Map<String, String> map = mWallpaperInfoBean.getExtendInfoMap();
			String value = map.get(key);
			String sizeTxt = "";
			if (!TextUtils.isEmpty(value)) {
				sizeTxt = " (" + value + ")";
			}
			mDownloadButton.setDownloadText(mContext.getString(R.string.gomarket_gostore_download) + sizeTxt);
		}
	}
	
    /**
	 * 没有详情数据时，用下载信息显示名称
	 */
	public void initDetailInfoViewNoNetwork() {
		// Does nothing unless both mDownloadBaseInfo and mContentView are set.
		if (null != mDownloadBaseInfo) {
			if (null != mContentView) {
				String name = mDownloadBaseInfo.getmName();
				mContentView.setDetailName(name);
				mContentView.setIntroductionShowOrGone(false);
			}			
		}
	}

	/**
	 * 初始化壁纸预览图的控件
	 */
	public void initGalleryView(View view) {
		mShowLayout = (LinearLayout) view.findViewById(R.id.kitty_detail_layout);
		// Removes the previous preview so a rebind does not add a second one to the layout.
		if (null != mShowMainView) {
			mShowLayout.removeView(mShowMainView);
		}
		mShowMainView = mInflater.inflate(R.layout.kittyplay_detail_theme_listitem, null);
		// 预览图控件
		mImageView = (ImageView) mShowMainView.findViewById(R.id.kitty_detail_theme_img);
		mRotateView = (RotateView) mShowMainView.findViewById(R.id.progerss_bar);
		// 显示进度条
		mRotateView.setVisibility(View.VISIBLE);
		// The blurred list image goes into the same ImageView first as a placeholder; setIcon then
		// replaces it with the full preview.
		if (null != mWallpaperInfoBean && null != mWallpaperInfoBean.getmListImageUrl()) {
			// 加载模糊图
			loadBlurImage(mImageView, mWallpaperInfoBean.getmListImageUrl());
		}
		
		// 显示预览图片
		loadImage(mImageView, mRotateView, mWallpaperInfoBean);
		TouchMaskRelativeLayout layout = (TouchMaskRelativeLayout) mShowMainView.findViewById(R.id.kitty_detail_item_layout);
		
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mIsHasClick blocks a second launch until onResume clears it. The else branch is
				// reached whenever this test fails; when offline with a local download, it
				// previews the local file for both URLs and sets download_enter_state.
				if (!mIsHasClick && null != mWallpaperInfoBean) { // 当数据无异常时跳转
					Intent intent = new Intent(mContext, WallpaperViewActivity.class);
					intent.putExtra("img_url", mWallpaperInfoBean.getDownloadURL());
					intent.putExtra("preview_img_url", getPreviewImageUrl(mWallpaperInfoBean));
					// Passes the preview's current on-screen size.
					intent.putExtra("preview_img_width", mImageView.getWidth());
					intent.putExtra("preview_img_height", mImageView.getHeight());
					mContext.startActivity(intent);
					mIsHasClick = true;
				} else if (null != mDownUrlPath && !mIsValidConnect) {
					// 使用已下载的本地图片预览
					Intent intent = new Intent(mContext, WallpaperViewActivity.class);
					String imgUrl = getPicDownloadUrl(mDownUrlPath);
					intent.putExtra("img_url", imgUrl);
					intent.putExtra("preview_img_url", imgUrl);
					intent.putExtra("preview_img_width", mImageView.getWidth());
					intent.putExtra("preview_img_height", mImageView.getHeight());
					intent.putExtra("download_enter_state", true);
					mContext.startActivity(intent);
					mIsHasClick = true;
				}
			}
		});
		mShowLayout.addView(mShowMainView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mShowLayout.setVisibility(View.VISIBLE);
		// 如果没有可使用的网络,将不显示进度条
		if (!GoStorePhoneStateUtil.isNetWorkAvailable(mContext)) {
			mRotateView.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载模糊图像
	 * 
	 * @param imageView
	 * @param url
	 */
	private void loadBlurImage(final ImageView imageView, String url) {
		// On error the ImageView shows the default banner background; on success the bitmap
		// replaces it. If a Runnable is stored as the view's tag, it is cleared and posted once.
		KPImageLoader.ImageContainer image = ImageLoadManager.getInstance().getImage(url, new KPImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (imageView != null) {
					imageView.setImageDrawable(null);
					imageView.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
				}
			}

			@Override
			public void onResponse(KPImageLoader.ImageContainer response, boolean isImmediate) {
				Bitmap bitmap = response.getBitmap();
				if (bitmap != null && imageView != null) {
					imageView.setBackgroundDrawable(null);
					imageView.setImageBitmap(bitmap);
					Object tag = imageView.getTag();
					if (null != tag && tag instanceof Runnable) {
						imageView.setTag(null);
						imageView.post((Runnable) tag);
					}
				}
			}
		}, true, true);
		// Registered so onDestroy's clear can release the request.
		mImageContainerHelp.addImageContainer(image);
	}

	/**
	 * 加载预览图
	 */
	private void loadImage(ImageView imageView, RotateView progressBar, WallpaperInfoBean bean) {
		setIcon(imageView, progressBar, getPreviewImageUrl(bean));
	}

	@Override
	public DownloadButton.OnDownloadClickListener getDownloadClickListener() {
		return new DownloadButton.OnDownloadClickListener() {
			
			@Override
			public void onClick(View v, DownloadButton.DownloadStatus status) {
				// DOWNLOAD starts the download to the local path from getPicDownloadUrl, then
				// looks the task up by map id and attaches the listener.
				if (status == DownloadButton.DownloadStatus.DOWNLOAD) {
					// 此处才开始下载,并添加listner
					DownloadManager.getInstance(MainApp.getInstance().getApplicationContext())
							.startDownload(mWallpaperInfoBean, getPicDownloadUrl(mWallpaperInfoBean.getDownloadURL()));
					DownloadTask task = DownloadManager.getInstance(MainApp.getInstance().getApplicationContext())
							.getTask(mWallpaperInfoBean.getMapID());
					if (task != null) {
						task.addListener(mDownloadListener);
					}

				} else if (status == DownloadButton.DownloadStatus.APPLY) {
					// When OutImagesUtil reports the launching intent as an out-images request,
					// the downloaded path is returned through result instead of setting a
					// wallpaper. mContext must be an Activity for these casts.
					if (null != mContext && null != mWallpaperInfoBean && OutImagesUtil.getInstance().isOutImages(((Activity) mContext).getIntent())) {
						OutImagesUtil.getInstance().result((Activity) mContext,
								WallpaperDetailPageBinder.getPicDownloadUrlForUse(mWallpaperInfoBean.getDownloadURL()),
								((Activity) mContext).getIntent());
					} else {
						// 点击安装或者 应用，都需要弹出对话框
						if (mIsSettingWallpaper) {
							// 如果已经在安装，则返回，不再安装
							return;
						}
						// 设置壁纸的对话框
						mApplyWallpaperDlg = DialogUtils.setWallpaperDialog(mContext, mWallpaperItemClick, new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								mIsSettingWallpaper = false;
								DialogUtils.dismiss(mContext, mApplyWallpaperDlg);
							}

						}, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								mIsSettingWallpaper = false;
								DialogUtils.dismiss(mContext, mApplyWallpaperDlg);
							}
						});
						// Set after the dialog is created; the cancel and close listeners above
						// clear it.
						mIsSettingWallpaper = true;
					}
				}
			} 
		};
	}

	@Override
	public long getMapId() {
		// Falls back from the bean to the download info, and then to 0.
		if (mWallpaperInfoBean != null) {
			return mWallpaperInfoBean.getMapID();
		} else if (mDownloadBaseInfo != null) {
			return mDownloadBaseInfo.getmMapid();
		}
		return 0;
	}

	public String getTypeId() {
		if (mWallpaperInfoBean != null) {
			return "" + mWallpaperInfoBean.getTypeID();
		} else if (mDownloadBaseInfo != null) {
			return "" + mDownloadBaseInfo.getmTypeId();
		}
		return "";
	}

	@Override
	public void getView() {
		
	}

	@Override
	public void runThread(int what, Object data) {
		super.runThread(what, data);
		switch (what) {
			// 检查是否已下载
			case 4:
				// With no bean nothing is posted. Otherwise the button shows APPLY only when the
				// database holds a record for this map id and the file exists at getPicDownloadUrl
				// of its save path; in every other case it shows NOMARL.
				if (null != mWallpaperInfoBean) {
					WallPaperDataBean bean = AppManagerDatabaseUtils.getInstance()
							.getWallPaperDatabaseHandler()
							.checkWallPaperExist(mWallpaperInfoBean.getMapID() + "", true);
					if (null == bean) {
						postOnUiThread(UPDATE_BTN_STATE, false);
					} else {
						// 当数据库存在此项且文件存在时,显示应用
						String path = WallpaperDetailPageBinder.this.getPicDownloadUrl(bean
								.getSavePath());
						File file = new File(path);
						if (file.exists()) {
							postOnUiThread(UPDATE_BTN_STATE, true);
						} else {
							postOnUiThread(UPDATE_BTN_STATE, false);
						}
					}

				}
				break;
			case SET_WALLPAPER_GENERAL:
				// Ignores data that is not a String, so no result is posted and mApplyingDlg stays
				// open.
				if (null != data && data instanceof String) {
					setWallpaperGeneralEx(data.toString());
				}

				break;

			default:
				break;
		}
	}

	/**
	 * Decodes the file with createGeneralBitmap and applies it. Each path posts exactly one
	 * SET_WALLPAPER_GENERAL result; a null bitmap or any exception reports false.
	 */
	public void setWallpaperGeneral(String filePath) {
		Bitmap wallpaperBitmap = BitmapUtil.createGeneralBitmap(filePath);
		if (null != wallpaperBitmap) {
			try {
				BitmapUtil.setWallpaper(mContext, wallpaperBitmap, true, true);
				postOnUiThread(SET_WALLPAPER_GENERAL, true);
			} catch (Exception e) {
				e.printStackTrace();
				postOnUiThread(SET_WALLPAPER_GENERAL, false);
			}
		} else {
			postOnUiThread(SET_WALLPAPER_GENERAL, false);
		}
	}

	/**
	 * Runs BitmapCropTask on the file with null and zero crop arguments, and forwards its Boolean
	 * result. A null path or a missing file posts false at once so the prompt still closes.
	 */
	public void setWallpaperGeneralEx(String filePath) {
		if (null != filePath) {
			File file = new File(filePath);
			if (file.exists()) {
				BitmapCropTask task = new BitmapCropTask(mContext, filePath, null, 0, 0, false) {
					@Override
					protected void onPostExecute(Boolean result) {
						postOnUiThread(SET_WALLPAPER_GENERAL, result);
					}
				};
				task.execute();
			} else {
				postOnUiThread(SET_WALLPAPER_GENERAL, false);
			}
		} else {
			postOnUiThread(SET_WALLPAPER_GENERAL, false);
		}

	}

	@Override
	public void runOnUiThread(int what, Object data) {
		super.runOnUiThread(what, data);
		switch (what) {
			// 下载中
			case DOWNLOAD_PROGRESS:
				// data must be the DownloadTask posted by the listener or by onResume.
				DownloadTask task = (DownloadTask) data;
				mDownloadButton.setProgress(task.getAlreadyDownloadPercent());
				break;
			// 下载成功
			case DOWNLOAD_FINISH:
				mDownloadButton.setStatus(DownloadButton.DownloadStatus.APPLY);
				// Scrolls the detail view to its end once the download finishes.
				mDetailScrollView.fullScroll(View.FOCUS_DOWN);
				break;
			// 下载失败
			case DOWNLOAD_FAILED:
				mDownloadButton.setStatus(DownloadButton.DownloadStatus.NOMARL);
				showDownloadFailView(data);
				break;
			// 下载取消
			case DOWNLOAD_CANCEL:
				mDownloadButton.setStatus(DownloadButton.DownloadStatus.NOMARL);
				DownloadTask downloadTask = (DownloadTask) data;
				if (downloadTask != null) {
					DownloadManager.getInstance(mContext).cancelDownload(downloadTask);
				}
				break;
			// 检查是否已下载
			case UPDATE_BTN_STATE:
				if (null != data && data instanceof Boolean) {
					boolean isDownloaded = (Boolean) data;
					if (isDownloaded) {
						mDownloadButton.setStatus(DownloadButton.DownloadStatus.APPLY);

					} else {
						mDownloadButton.setStatus(DownloadButton.DownloadStatus.NOMARL);
					}
				}

				break;
			case SET_WALLPAPER_GENERAL:

				if (null != data && data instanceof Boolean) {
					boolean isResult = (Boolean) data;
					// Dismissed only inside the Boolean check.
					DialogUtils.dismiss(mContext, mApplyingDlg);
					if (isResult) {
						// 显示评分提示
						KtpDataManager.getInstance().showGradeGuideForDetail(mContext);
						Toast.makeText(
								mContext,
								mContext.getResources().getString(R.string.gomarket_gostore_set_wallpaper_succeed),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(
								mContext,
								mContext.getResources().getString(R.string.gomarket_gostore_set_wallpaper_failed),
								Toast.LENGTH_SHORT).show();
					}
				}

				// Cleared even when data is not a Boolean, so APPLY never stays locked.
				mIsSettingWallpaper = false;
				break;
			default:
				break;
		}

	}

	@Override
	public void onDestroy() {
		// Drops the chooser listener and detaches the download listener by map id, so the manager
		// stops calling back into this page; content view and image requests are released too.
		mWallpaperItemClick = null;
		if (null != mWallpaperInfoBean) {
			DownloadManager.getInstance(mContext).removeDownLoadListener(mWallpaperInfoBean.getMapID(), mDownloadListener);
		}
		if (null != mContentView) {
			mContentView.onDestory();
		}
		if (mImageContainerHelp != null) {
			mImageContainerHelp.clear();
		}
	}

	/**
	 * 重新设置下载状态
	 * 
	 */
	@Override
	public void refreshDownloadBtnState() {
		// Reruns case 4 to bring the button back in line with the database and the file.
		postThread(4);
	}

	/**
	 * 获取第一张预览图的URL
	 */
	@Override
	public String getFirstPreviewImageUrl() {
		return getPreviewImageUrl(mWallpaperInfoBean);
	}

	/**
	 * 获取第一张预览图的控件
	 */
	@Override
	public ImageView getFirstPreviewImageView() {
		return mImageView;
	}

	/**
	 * 从以"##"分隔的图片地址中取出预览图地址
	 * 
	 * @param bean
	 * @return
	 */
	private String getPreviewImageUrl(WallpaperInfoBean bean) {
		// Examples: "a.jpg##b.jpg" gives "a.jpg", "null##b.jpg" gives "b.jpg", and "##b.jpg" gives
		// "" because only the literal "null" moves on to the second part. A value with no "##"
		// also yields "", as does a null bean.
		String imgUrl = "";
		if (null != bean) {
			String imagesURL = bean.getImagesURL();
			if (!TextUtils.isEmpty(imagesURL) && imagesURL.indexOf("##") != -1) {
				String[] imageUrls = imagesURL.split("##");
				if (imageUrls != null && imageUrls.length > 0) {
					imgUrl = imageUrls[0];
				}
				if (imgUrl.equals("null") && imageUrls.length > 1) {
					imgUrl = imageUrls[1];
				}
			}
		}
		return imgUrl;
	}

	/**
	 * 设置预览图
	 * 
	 * @param imageView
	 * @param progressBar
	 * @param url
	 */
	private void setIcon(final ImageView imageView, final RotateView progressBar, String url) {
		if (imageView != null) {
			// The URL tag is never a Runnable, so onResponse leaves it in place unless another
			// caller replaces the tag.
			imageView.setTag(url);
		}

		// Requests 1.5 times the screen width, so a 1080-pixel-wide screen asks for 1620, with the
		// height taken from detail_preview_height.
		int width = (int) (ScreenUtils.sScreenWidth * 1.5);
		int height = (int) mContext.getResources().getDimension(R.dimen.detail_preview_height);
		KPImageLoader.ImageContainer image = ImageLoadManager.getInstance().getImage(url, new KPImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// 隐藏进度条
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				error.printStackTrace();
				if (null != mDownUrlPath && !mIsValidConnect) {
					return;
				}
			}

			@Override
			public void onResponse(KPImageLoader.ImageContainer response, boolean isImmediate) {
				Bitmap bitmap = response.getBitmap();
				if (bitmap != null && imageView != null) {
					// 隐藏进度条
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
					}

					imageView.setImageBitmap(bitmap);
					imageView.setBackgroundDrawable(null);
					Object tag = imageView.getTag();
					if (null != tag && tag instanceof Runnable) {
						imageView.setTag(null);
						imageView.post((Runnable) tag);
					}
				}
			}
		}, width, height, true, true);
		mImageContainerHelp.addImageContainer(image);
		// Runs right after the request is queued, so an offline page with a local download shows
		// the local file at once.
		setPreview(imageView);
	}

	/**
	 * 设置预览大图
	 * 
	 * @param view
	 */
	private void setPreview(ImageView view) {
		// Acts only when there is a local download path and mIsValidConnect is false.
		if (null != mDownUrlPath) {
			if (!mIsValidConnect) {
				LogPrint.d("kp_dev", "setpreview");
				// 使用已下载的本地图片
				Bitmap bitmap = BitmapUtil.createBitmap2(getPicDownloadUrl(mDownUrlPath));
				view.setImageBitmap(bitmap);
			}

		}
	}

	/**
	 * 自动降低采样率
	 */
	static int findBestSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
		// Returns the largest power of two not above the smaller of the two ratios. For 4000x3000
		// actual and 1000x1000 desired, the ratios are 4 and 3, so n goes 1, then 2, and stops
		// because 4 is more than 3. Any ratio below 2 returns 1, and the desired sizes must be
		// positive.
		double wr = (double) actualWidth / desiredWidth;
		double hr = (double) actualHeight / desiredHeight;
		double ratio = Math.min(wr, hr);
		float n = 1.0f;
		while ((n * 2) <= ratio) {
			n *= 2;
		}

		return (int) n;
	}

	/**
	 * @param maxPrimary
	 *            Maximum size of the primary dimension (i.e. width for
	 *            max width), or zero to maintain aspect ratio with secondary
	 *            dimension
	 * @param maxSecondary
	 *            Maximum size of the secondary dimension, or zero to
	 *            maintain aspect ratio with primary dimension
	 * @param actualPrimary
	 *            Actual size of the primary dimension
	 * @param actualSecondary
	 *            Actual size of the secondary dimension
	 */
	private static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary,
			int actualSecondary) {
		// If no dominant value at all, just return the actual.
		if ((maxPrimary == 0) && (maxSecondary == 0)) {
			return actualPrimary;
		}

		// If primary is unspecified, scale primary to match secondary's scaling
		// ratio.
		if (maxPrimary == 0) {
			// For maxSecondary 500 and actual 2000x1500, the ratio is 1/3 and the result is 666.
			double ratio = (double) maxSecondary / (double) actualSecondary;
			return (int) (actualPrimary * ratio);
		}

		// Returns maxPrimary even when the actual primary is smaller, so it can scale up.
		if (maxSecondary == 0) {
			return maxPrimary;
		}

		// For max 1000x500 and actual 2000x1500, the ratio is 0.75; 1000*0.75 = 750 exceeds 500,
		// so the result is 500/0.75 = 666.
		double ratio = (double) actualSecondary / (double) actualPrimary;
		int resized = maxPrimary;
		if (resized * ratio > maxSecondary) {
			resized = (int) (maxSecondary / ratio);
		}
		return resized;
	}

	@Override
	public void onStop() {
		
	}
}
