/*
 * Binds a font's detail page: a preview image, an info panel and a download button whose state is
 * driven by numeric message codes. The codes passed to postThread and postOnUiThread are the ones
 * switched on in runThread and runOnUiThread. Codes 0 to 3 report download progress, success,
 * failure and cancellation, and code 4 asks whether the font is already present so the button can
 * show apply or normal. bindDetailView must run first, because it sets mFontInfoBean, mFontManager
 * and the preview adapter that the other methods read.
 */
package com.evrotia.kittyplay.detail;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.kittyplay.adapter.DetailPageBinder;
import com.evrotia.kittyplay.detail.adapter.FontDetailAdapter;
import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.download.DownloadTask;
import com.evrotia.kittyplay.download.IDownloadListener;
import com.evrotia.kittyplay.protocol.FontInfoBean;
import com.evrotia.kittyplay.provider.FontDataBean;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;
import com.evrotia.kittyplay.utils.StringUtil;
import com.evrotia.kittyplay.widget.DownloadButton;
import com.kittyplay.ex.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FontDetailPageBinder extends DetailPageBinder {
	private FontInfoBean mFontInfoBean; // 字体详情数据
	private FontManager mFontManager;
    private LinearLayout mShowLayout;
    private DetailInfoView mContentView;
    private FontDetailAdapter mFontDetailAdapter;
    private Drawable mDefault;

	@Override
	public void bindDetailView(View bottomview) {
		// mData may not be a font bean with content; when it is null, the info panel falls back to
		// mDownloadBaseInfo in initDetailInfoViewNoNetwork.
		mFontInfoBean = (FontInfoBean) mData;
		if (mFontInfoBean != null) {
			mFontInfoBean.setFontFileLocalPath(mFontInfoBean.getMapID());
		}
		mFontManager = FontManager.getInstance(mContext);
		initFontPreviewView(bottomview);
        initDetailInfoView(bottomview);
		setPreviewViewLayoutParams(bottomview, 0, 0,
				20, 0, 0);
		// query the download button state from the database
		postThread(4);
	}
	/**
	 * Uses the first preview URL, or an empty string when the list is null or empty.
	 * getFirstPreviewImageView relies on the adapter created here.
	 */
	public void initFontPreviewView(View view){
		mShowLayout = (LinearLayout) view.findViewById(R.id.kitty_detail_layout);
		String url = null;
		if (mFontInfoBean != null && mFontInfoBean.getPreviewImageList() != null && mFontInfoBean.getPreviewImageList().size() > 0) {
			url = mFontInfoBean.getPreviewImageList().get(0);
		}
		if (url != null) {
			mFontDetailAdapter = new FontDetailAdapter(mContext, url);
		} else {
			mFontDetailAdapter = new FontDetailAdapter(mContext, "");
		}
		mShowLayout.addView(mFontDetailAdapter.getView());
		mShowLayout.setVisibility(View.VISIBLE);
	}

    public void initDetailInfoView(View view) {
        if (mFontInfoBean == null) {
            initDetailInfoViewNoNetwork(view);
        } else {
            // The panel is looked up and given its context and map id only once; later calls reuse
            // it and only refresh the text.
            if (mContentView == null) {
                mContentView = (DetailInfoView) view
                        .findViewById(R.id.detail_and_share_info);
                mContentView.setContext(mContext);
                mContentView.setMapId("" + mFontInfoBean.getMapID());
            }

            // set title name
            String name = mFontInfoBean.getName();
            mContentView.setDetailName(name);

            // set first text
            StringBuffer sb = new StringBuffer();
            Map<String, String> extendInfoMap = mFontInfoBean
                    .getExtendInfoMap();
            Set<String> keys = extendInfoMap.keySet();
            // Each extend-info entry is formatted through the same string resource and appended in
            // key-set order; trailing newlines are then stripped from the joined text.
            for (String key : keys) {
                String value = extendInfoMap.get(key);
                sb.append(mContext.getString(R.string.kittyplay_detail_theme_content, key,
                        value));
            }
            String firstText = StringUtil.trimRight(sb.toString(), '\n');
            mContentView.setFristText(firstText);

            // set download total
            int downloadTotal = mFontInfoBean.getDownloadCount();
            // A count of zero or less leaves the total unset. With an English default locale,
            // 12345 is shown as "12,345".
            if (downloadTotal > 0) {
                String formatTotal = DecimalFormat.getNumberInstance().format(
                        downloadTotal);
                mContentView.setDownloadTotal(formatTotal);
            }
            // set introduction view
            mContentView.setIntroductionShowOrGone(false);
            // set open detail
            if (keys.size() <= 3) {
                mContentView.setOpenDetailBtnHide();
            }
        }
    }


    /**
     * If mDownloadBaseInfo is also null, the panel is left untouched.
     */
    public void initDetailInfoViewNoNetwork(View view) {
        if(mDownloadBaseInfo != null){
            if (mContentView == null) {
                mContentView = (DetailInfoView) view
                        .findViewById(R.id.detail_and_share_info);
                mContentView.setContext(mContext);
                mContentView.setMapId("" + mDownloadBaseInfo.getmMapid());
            }

            // set title name
            String name = mDownloadBaseInfo.getmName();
            mContentView.setDetailName(name);

            // set introduction view
            mContentView.setIntroductionShowOrGone(false);

        }
    }

	@Override
	public void getView() {
		
	}

	@Override
	public DownloadButton.OnDownloadClickListener getDownloadClickListener() {
		// DOWNLOAD starts the download through FontManager, and APPLY applies the font. Any other
		// status does nothing, and so does a null context.
		return new DownloadButton.OnDownloadClickListener() {

			@Override
			public void onClick(View v, DownloadButton.DownloadStatus status) {
				if (mContext != null) {
					if (status == DownloadButton.DownloadStatus.DOWNLOAD) {
						FontManager fManager = FontManager
								.getInstance(mContext);
						fManager.downloadFontEvent(FontDetailPageBinder.this,
								mContext, mFontInfoBean);
					} else if (status == DownloadButton.DownloadStatus.APPLY) {
					    // When offline with no detail data, a bean is built around
					    // mDownloadBaseInfo so that setFont receives the locally known download
					    // info.
					    if(!GoStorePhoneStateUtil.isNetWorkAvailable(mContext)){
                            if(mFontInfoBean == null)
                            {
                                mFontInfoBean = new FontInfoBean();
                                mFontInfoBean.mFontDownloadBean = mDownloadBaseInfo;
                            }
                        }
						FontManager.getInstance(mContext).setFont(mContext,
								mFontInfoBean, FontDetailPageBinder.this);
					}
				}
			}
		};
	}

    /**
     * Exposes the listener so callers can attach it to this font's download task.
     */
    public IDownloadListener getFontDownloadListener(){
    	return mDownloadListener;
    }
	
	@Override
	public void runThread(int threadType, Object result) 
	{
		// The base class handles the code first; this switch only adds the font-specific work.
		super.runThread(threadType, result);
		switch(threadType)
		{
			// Codes 0 to 3 need no background work and are forwarded unchanged to the UI handler.
			case 3: // cancel download task
				postOnUiThread(3, result);
				break;
			case 1: // download succeeded
				postOnUiThread(1);
				break;
			case 0: // download progress update
				postOnUiThread(0, result);
				break;
			case 2: // download failed
				postOnUiThread(2, result);
                break;
			// Existence checks touch the database and the file system, so they run here and only a
			// Boolean is passed to the UI. If the bean or context is null, nothing is posted and
			// the button keeps its state.
			case 4: // download button state from the database
				if(mFontInfoBean != null && mContext != null) {
					FontDataBean bean = mDatabaseUtils.getFontDatabaseHandler().checkFontExist(
							mFontInfoBean.getMapID() + "", true);
					if(bean != null){
						boolean isFontExist = false;
						// 1003: font is replaced through an apk
						if (!TextUtils.isEmpty(bean.getmPkgName())
								&& mFontManager
										.getFontReplaceMode(bean.toFontInfoBean()) == 1003) {
							if (AppUtils.isInstalled(mContext,
									bean.getmPkgName(), null)) {
								isFontExist = true;
							} else if (StringUtil.isInt(bean.getmDownType())
									&& Integer.parseInt(bean.getmDownType()) == 1) {
								File file = new File(bean.toFontInfoBean()
										.getFontApkFileFullPath());
								if (file != null && file.exists()) {
									isFontExist = true;
								}
							}
						} else {
							File file = new File(bean.getmPath());
							if(file != null && file.exists()) {
								isFontExist = true;
							}
						}
						postOnUiThread(4, isFontExist);
					}else{
						postOnUiThread(4, false);
					}
				}
				break;
		}
	}
	
	@Override
	public void runOnUiThread(int threadType, Object result) {
		super.runOnUiThread(threadType, result);
		switch(threadType) {
			case 1: // download succeeded
				mDownloadButton.setStatus(DownloadButton.DownloadStatus.APPLY);
				// After a finished download the button shows apply and is enabled.
				mDownloadButton.setEnabled(true);
				break;
			case 2: // download failed
                mDownloadButton.setStatus(DownloadButton.DownloadStatus.NOMARL);
                // Failure resets the button and hands the error object to the failure view.
                showDownloadFailView(result);
				break;
			case 0: // download progress update
				if (result != null) {
					DownloadTask downloadTask = (DownloadTask) result;
					// Progress comes straight from the task's downloaded percentage.
					mDownloadButton.setProgress(downloadTask.getAlreadyDownloadPercent());
				}
				break;
			case 3: // cancel download task
				// The button is reset first; the task, when given, is then cancelled in
				// DownloadManager.
				mDownloadButton.setStatus(DownloadButton.DownloadStatus.NOMARL);
				if (result != null) {
					DownloadTask downloadTask = (DownloadTask) result;
					DownloadManager.getInstance(mContext).cancelDownload(
					        downloadTask);
				}
				break;
			case 4: // download button state from the database
				// Anything other than a Boolean is ignored, leaving the button unchanged.
				if(result == null || !(result instanceof Boolean)) {
					return;
				}
				if((Boolean) result) {
					mDownloadButton.setStatus(DownloadButton.DownloadStatus.APPLY);
				}else {
					mDownloadButton.setStatus(DownloadButton.DownloadStatus.NOMARL);
				}
		}
	}
	
	/**
	 * Task states are mapped to UI codes: 3 to 0, 5 to 1, 4 to 2 and 6 to 3, so a task reporting
	 * state 5 triggers case 1 and the button switches to apply. Other states post nothing.
	 */
	IDownloadListener mDownloadListener = new IDownloadListener() {
		@Override
		public void onDownloadCallback(final DownloadTask downloadTask,
				int totalSize, int downloadSize, final Object error,
				List<Object> unzipObjList) {
			switch (downloadTask.getState()) { // 判断此任务当前状态
			case 3: // running
				postOnUiThread(0, downloadTask);
				break;
			case 5: // finished
				postOnUiThread(1);
				break;
			case 4: // error
				postOnUiThread(2, error);
				break;
			case 6: // cancelled
				postOnUiThread(3, downloadTask);
				break;
			}
		}
	};


	@Override
	public long getMapId() {
		// 0 is returned when no detail data is bound.
		return mFontInfoBean == null ? 0 : mFontInfoBean.getMapID();
	}

	@Override
	public void onResume() {
		if(mFontInfoBean != null && mContext != null) {
			DownloadTask downloadTask = DownloadManager.getInstance(mContext)
					.getTaskById(mFontInfoBean.getMapID());
			if (downloadTask != null) {
				if (!downloadTask.containsListener(mDownloadListener)) {
					downloadTask.addListener(mDownloadListener);
				}
				if (downloadTask.getState() == 3) {
					postOnUiThread(0, downloadTask);
				}else {
					postThread(4);
				}
			}else {
				postThread(4);
			}
		}
	}

	@Override
	public void onDestroy() {
		if (null != mFontInfoBean) {
			// Detaches the listener so the finished page no longer receives download callbacks,
			// then releases the preview adapter.
			DownloadManager.getInstance(mContext).removeDownLoadListener(mFontInfoBean.getMapID(), mDownloadListener);
		}
		if (mFontDetailAdapter != null) {
			mFontDetailAdapter.recyle();
		}
	}

	/**
	 * It only re-queries the button state from the database; no download is cancelled here.
	 */
	public void cancelDonwload() {
        postThread(4);
	}

	@Override
	public void onStop() {

	}

	@Override
	public void refreshDownloadBtnState() {
        postThread(4);
	}

	@Override
	public String getFirstPreviewImageUrl() {
		// Applies the same first-URL rule as initFontPreviewView and returns an empty string when
		// there is no preview.
		return mFontInfoBean != null && mFontInfoBean.getPreviewImageList() != null && mFontInfoBean.getPreviewImageList().size() > 0
				? mFontInfoBean.getPreviewImageList().get(0) : "";
	}

	@Override
	public ImageView getFirstPreviewImageView() {
		// Requires initFontPreviewView to have created mFontDetailAdapter.
		return (ImageView) mFontDetailAdapter.getView().findViewById(R.id.kitty_detail_theme_img);
	}
}
