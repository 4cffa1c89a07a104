/*
 * Binds the detail page for one emoji package: it reads the ExpressionInfoBean from the base
 * class's data, fills a preview adapter and the info panel, and drives the download button. Work
 * is split between runThread, which checks the emoji database or unzips a package, and
 * runOnUiThread, which changes the button's status and progress; both are reached through the
 * codes given to postThread and postOnUiThread. Download states reach the page through
 * mDownloadListener, which is attached when a download starts, reattached in onResume and detached
 * in onDestroy. When no ExpressionInfoBean is set, the name, map id and preview fall back to
 * mDownloadBaseInfo.
 */
package com.evrotia.kittyplay.detail;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.kittyplay.adapter.DetailPageBinder;
import com.evrotia.kittyplay.detail.adapter.EmojiDetailAdapter;
import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.download.DownloadTask;
import com.evrotia.kittyplay.download.IDownloadListener;
import com.evrotia.kittyplay.protocol.ExpressionInfoBean;
import com.evrotia.kittyplay.provider.EmojiDataBean;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.DialogUtils;
import com.evrotia.kittyplay.utils.StringUtil;
import com.evrotia.kittyplay.widget.DownloadButton;
import com.evrotia.kittyplay.widget.NavigateGallery;
import com.kittyplay.ex.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmojiDetailPageBinder extends DetailPageBinder {

    public NavigateGallery mGallery;

    private DetailInfoView mContentView;

    private EmojiDetailAdapter mEmojiAdapter;

    private LinearLayout mShowLayout;

    /**
     * Set from mData in bindDetailView; it can be null when the page is built only from download
     * information, and most methods check for that before use.
     */
    private ExpressionInfoBean mEmojiInfoBean;

    /**
     * Thread code for unzipping; 5 comes after codes 0 to 4 in runThread's switch, so it does not
     * collide with them.
     */
    public static final int THREAD_UNZIPEMOJI = 5;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    private Dialog mEmojiDialog;

    @Override
    public void bindDetailView(View rootView) {
        // mData must be an ExpressionInfoBean or null, or the cast throws; the bean has to be set
        // before both init methods, which read it.
        mEmojiInfoBean = (ExpressionInfoBean) mData;
        initEmojiShowView(rootView);
        initDetailInfoView(rootView);
        setPreviewViewLayoutParams(rootView, 0, 0, 7, 0, 0);
        // check whether this emoji is already downloaded
        postThread(4);
    }

    /**
     * Preview source order is the bean's first preview image, then mDownloadBaseInfo's download
     * URL, else the fixed placeholder string; getFirstPreviewImageUrl repeats this order.
     */
    public void initEmojiShowView(View rootView) {
        mShowLayout = (LinearLayout) rootView.findViewById(R.id.kitty_detail_layout);
        String url = "http://emoji";
        if (mEmojiInfoBean != null
                && mEmojiInfoBean.getPreviewImageList() != null
                && mEmojiInfoBean.getPreviewImageList().size() > 0) {
            url = mEmojiInfoBean.getPreviewImageList().get(0);
        } else if (mDownloadBaseInfo != null) {
            url = mDownloadBaseInfo.getmDownloadUrl();
        }
        // The adapter gets the current connection state before its view is added to the layout.
        mEmojiAdapter = new EmojiDetailAdapter(mContext, url);
        mEmojiAdapter.setCurNetConnect(mIsValidConnect);
        mShowLayout.addView(mEmojiAdapter.getView());
        mShowLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Without an info bean, only the name from mDownloadBaseInfo is shown.
     */
    public void initDetailInfoView(View rootView) {
        if (mEmojiInfoBean == null) {
            initDetailInfoViewNoNetwork(rootView);
        } else {
            // The info view is looked up once and reused on later calls.
            if (mContentView == null) {
                mContentView = (DetailInfoView) rootView.findViewById(R.id.detail_and_share_info);
                mContentView.setContext(mContext);
                mContentView.setMapId(mEmojiInfoBean.getMapID() + "");
            }

            // 设置描述头
            String name = mEmojiInfoBean.getName();
            mContentView.setDetailName(name);

            // 设置简要SKU描述
            StringBuffer buffer = new StringBuffer();
            // Each extend entry is formatted with the theme-content string from its key and value,
            // in the map's iteration order, and the joined text goes through StringUtil.trimRight
            // with '\n'.
            Map<String, String> extendMap = mEmojiInfoBean.getExtendInfoMap();
            Set<String> set = extendMap.keySet();
            for (String key : set) {
                String line = extendMap.get(key);
                buffer.append(mContext.getString(R.string.kittyplay_detail_theme_content, key, line));
            }
            String text = StringUtil.trimRight(buffer.toString(), '\n');
            mContentView.setFristText(text);

            // A count of zero or less leaves the total unset; otherwise it is grouped for the
            // default locale, e.g. 12345 becomes 12,345 in an English locale.
            int downloadCount = mEmojiInfoBean.getDownloadCount();
            if (downloadCount > 0) {
                mContentView.setDownloadTotal(DecimalFormat.getNumberInstance().format(
                        downloadCount));
            }
            mContentView.setIntroductionShowOrGone(false);
            // With three or fewer extend entries the open-detail button is hidden.
            if (set.size() <= 3) {
                mContentView.setOpenDetailBtnHide();
            }
        }
    }

    public void initDetailInfoViewNoNetwork(View rootView) {
        if (mDownloadBaseInfo != null) {
            if (mContentView == null) {
                mContentView = (DetailInfoView) rootView.findViewById(R.id.detail_and_share_info);
                mContentView.setContext(mContext);
                mContentView.setMapId(mDownloadBaseInfo.getmMapid() + "");
            }

            String name = mDownloadBaseInfo.getmName();
            mContentView.setDetailName(name);

            mContentView.setIntroductionShowOrGone(false);

        }
    }

    /**
     * Shared by DetailUtil.download and onResume; the containsListener check in onResume keeps it
     * from being added to the same task twice.
     */
    private IDownloadListener mDownloadListener = new IDownloadListener() {

        @Override
        public void onDownloadCallback(DownloadTask task, int downloadPercent, int totalSize,
                Object what, List<Object> objList) {
            // Task states are translated into this binder's own UI codes. The failed state posts
            // the failure detail. Any other state is ignored.
            int state = task.getState();
            switch (state) {
                case DownloadTask.STATE_FINISH:// 完成
                    postOnUiThread(DOWNLOAD_FINISH);
                    break;
                case DownloadTask.STATE_DOWNLOADING:// 进度下载
                    postOnUiThread(DOWNLOAD_PROGRESS, task);
                    break;
                case DownloadTask.STATE_CANCEL:// 取消
                    postOnUiThread(DOWNLOAD_CANCEL, task);
                    break;
                case DownloadTask.STATE_FAIL:// 失败
                    // For failures the callback's what value, not the task, is passed on to
                    // showDownloadFailView.
                    postOnUiThread(DOWNLOAD_FAILED, what);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void getView() {

    }



    @Override
    public DownloadButton.OnDownloadClickListener getDownloadClickListener() {
        return new DownloadButton.OnDownloadClickListener() {
            @Override
            public void onClick(View view, DownloadButton.DownloadStatus status) {
                // DOWNLOAD starts the download with the resolved URL and this binder's listener;
                // APPLY opens the emoji dialog and then queues the unzip; other statuses do
                // nothing.
                if (status == DownloadButton.DownloadStatus.DOWNLOAD) {
                    String dUrl = getDownloadUrl(mEmojiInfoBean.getDownloadURL());
                    DetailUtil.download(mContext, mEmojiInfoBean, dUrl, mDownloadListener);
                } else if (status == DownloadButton.DownloadStatus.APPLY) {
                    mEmojiDialog = DialogUtils.openEmojiDailog(mContext, new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            DialogUtils.dismiss(mContext, mEmojiDialog);
                        }
                    });
                    // The unzip is posted through postThread so it runs off the thread handling
                    // the click.
                    postThread(THREAD_UNZIPEMOJI);
                }
            }
        };
    }

    @Override
    public long getMapId() {
        // Returns 0 when no info bean is set.
        return mEmojiInfoBean == null ? 0 : mEmojiInfoBean.getMapID();
    }

    @Override
    public void onResume() {
        // Only an existing task for this map id is handled; with no task nothing is posted and the
        // button keeps its state.
        if (mEmojiInfoBean != null) {
            if (mContext != null) {
                DownloadManager manager = DownloadManager.getInstance(mContext);
                DownloadTask task = manager.getTaskById(mEmojiInfoBean.getMapID());
                if (task != null) {
                    if (!task.containsListener(mDownloadListener)) {
                        task.addListener(mDownloadListener);
                    }

                    // A running download posts its progress at once; any other state runs the
                    // downloaded check (code 4) again.
                    if (task.getState() == DownloadTask.STATE_DOWNLOADING) {
                        postOnUiThread(DOWNLOAD_PROGRESS, task);
                    } else {
                        postThread(4);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed through DownloadManager by map id, so later task callbacks no
        // longer reach this page.
        if (null != mEmojiInfoBean) {
            DownloadManager.getInstance(mContext).removeDownLoadListener(mEmojiInfoBean.getMapID(), mDownloadListener);
        }
        if (mEmojiAdapter != null) {
            mEmojiAdapter.recyle();
        }
    }

    @Override
    public void onStop() {
        
    }
    
    @Override
    public void runThread(int what, Object data) {
        // The super call runs first; the switch then handles this binder's own codes.
        super.runThread(what, data);
        // Codes 0 to 2 are posted on unchanged, while 3 is posted as DOWNLOAD_CANCEL.
        switch (what) {
            case 0:// 进度下载
                postOnUiThread(what, data);
                break;
            case 1:// 完成
                postOnUiThread(what);
                break;
            case 2:// 失败
                postOnUiThread(what, data);
                break;
            case 3:// 取消
                postOnUiThread(DOWNLOAD_CANCEL, data);
                break;
            case 4:// 判断该详细页是否已下载
                // Nothing is posted when there is no info bean; a database record counts as
                // downloaded only if the file at its path exists, and the result is posted under
                // code 4 as a Boolean.
                if (mEmojiInfoBean != null) {
                    EmojiDataBean dataBean = mDatabaseUtils.getEmojiDatabaseHandler()
                            .checkEmojiExist(mEmojiInfoBean.getMapID() + "", true);
                    if (dataBean != null) {
                        File downloadFile = new File(dataBean.getmPath());
                        if (downloadFile != null && downloadFile.exists()) {
                            postOnUiThread(what, true);
                        } else {
                            postOnUiThread(what, false);
                        }
                    } else {
                        postOnUiThread(what, false);
                    }
                }
                break;
            case THREAD_UNZIPEMOJI:
                // A non-null mDownUrlPath replaces the bean's download URL before unzipping;
                // without a bean, mDownloadBaseInfo's map id is used together with mDownUrlPath.
                if (mDownUrlPath != null && mEmojiInfoBean != null) {
                    mEmojiInfoBean.setDownloadURL(mDownUrlPath);
                }
                    if (mEmojiInfoBean != null && mContext != null && !TextUtils.isEmpty(mEmojiInfoBean.getDownloadURL())) {
                        AppUtils.unZipEmoji(mContext, mEmojiInfoBean.getMapID()+"", getDownloadUrl(mEmojiInfoBean.getDownloadURL()));
                    } else if (mContext != null &&!TextUtils.isEmpty(mDownUrlPath)) {
                        AppUtils.unZipEmoji(mContext, mDownloadBaseInfo.getmMapid()+"", getDownloadUrl(mDownUrlPath));
                    }
                break;
            default:
                break;
        }
    }

    @Override
    public void runOnUiThread(int what, Object data) {
        super.runOnUiThread(what, data);
        switch (what) {
            case UPDATE_BTN_STATE:// 判断该详细页是否已下载
                // Only a Boolean changes the button: true shows APPLY, false shows NOMARL.
                if (data != null && data instanceof Boolean) {
                    boolean isExit = (Boolean) data;
                    if (isExit) {
                        mDownloadButton.setStatus(DownloadButton.DownloadStatus.APPLY);
                    } else {
                        mDownloadButton.setStatus(DownloadButton.DownloadStatus.NOMARL);
                    }
                }
                break;
            case DOWNLOAD_PROGRESS:// 进度下载
                if (data != null) {
                    // data must be the DownloadTask; its already-downloaded percent drives the
                    // button's progress.
                    DownloadTask task = (DownloadTask) data;
                    mDownloadButton.setProgress(task.getAlreadyDownloadPercent());
                }
                break;
            case DOWNLOAD_FINISH:// 完成
                // On completion the button shows APPLY.
                mDownloadButton.setStatus(DownloadButton.DownloadStatus.APPLY);
                break;
            case DOWNLOAD_FAILED:// 失败
                // The button goes back to NOMARL before the failure view is shown with the posted
                // detail.
                mDownloadButton.setStatus(DownloadButton.DownloadStatus.NOMARL);
                showDownloadFailView(data);
                break;
            case DOWNLOAD_CANCEL:// 取消
                // Besides resetting the button, the task is cancelled through DownloadManager when
                // one is passed.
                mDownloadButton.setStatus(DownloadButton.DownloadStatus.NOMARL);
                if (data != null) {
                    DownloadTask task = (DownloadTask) data;
                    DownloadManager.getInstance(mContext).cancelDownload(task);
                }
                break;
            // The unzip needs no UI-thread step.
            case THREAD_UNZIPEMOJI:
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshDownloadBtnState() {
        
    }

    @Override
    public String getFirstPreviewImageUrl() {
        // Uses the same fallback order as initEmojiShowView.
        String url = "http://emoji";
        if (mEmojiInfoBean != null
                && mEmojiInfoBean.getPreviewImageList() != null
                && mEmojiInfoBean.getPreviewImageList().size() > 0) {
            url = mEmojiInfoBean.getPreviewImageList().get(0);
        } else if (mDownloadBaseInfo != null) {
            url = mDownloadBaseInfo.getmDownloadUrl();
        }
        return url;
    }

    @Override
    public ImageView getFirstPreviewImageView() {
        // Requires that initEmojiShowView has run, since mEmojiAdapter is created there.
        return (ImageView) mEmojiAdapter.getView().findViewById(R.id.kitty_detail_theme_img);
    }

}
