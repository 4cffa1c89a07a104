/*
 * Runs the detail page for one icon item, taking `mData` as an `IconInfoBean`. It fills the info
 * header, a large icon preview and two tabbed horizontal lists of recommended icons, and it drives
 * the download/apply button. `bindDetailView` calls `init`, starts the recommendation queries and
 * builds both views. It then posts action 4, which checks the database off the UI thread and hands
 * a Boolean to `runOnUiThread`, which sets the button state. A download click stores a database
 * row and posts action 1, which copies the cached PNG to its final path, marks the row finished,
 * broadcasts and then shows a notification. Tapping a recommendation swaps it with the current
 * `mIconInfoBean`, and every later action reads that field.
 */
package com.evrotia.kittyplay.detail;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.MainActivity;
import com.evrotia.kittyplay.adapter.DetailPageBinder;
import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.data.KtpDataLoader.LoadDataListner;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.bean.DetailBean;
import com.evrotia.kittyplay.detail.adapter.IconPreviewAdapter;
import com.evrotia.kittyplay.detail.adapter.IconPreviewAdapter.IconViewHolder;
import com.evrotia.kittyplay.icon.IconUtils;
import com.evrotia.kittyplay.icon.KPApplyIconSingleView;
import com.evrotia.kittyplay.imageload.ImageLoadManager;
import com.evrotia.kittyplay.imageload.KPImageLoader.ImageContainer;
import com.evrotia.kittyplay.imageload.KPImageLoader.ImageListener;
import com.evrotia.kittyplay.protocol.IconInfoBean;
import com.evrotia.kittyplay.provider.IconDataBean;
import com.evrotia.kittyplay.provider.IconDatabaseHandler;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.utils.GoStoreOperatorUtil;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.MediaScanner;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.utils.StringUtil;
import com.evrotia.kittyplay.views.AppGameTabsBarNew;
import com.evrotia.kittyplay.views.AppGameTabsBarNew.TabObserver;
import com.evrotia.kittyplay.views.HorizontalListView;
import com.evrotia.kittyplay.widget.DownloadButton;
import com.evrotia.kittyplay.widget.DownloadButton.DownloadStatus;
import com.evrotia.kittyplay.widget.DownloadButton.OnDownloadClickListener;
import com.kittyplay.ex.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Relies on inherited state (`mData`, `mContext`, `mTopViewLayout`, `mDownloadButton`,
 * `mDatabaseUtils`, `mImageContainerHelp`, `mDownUrlPath`, `mIsValidConnect`,
 * `mDownloadBaseInfo`). It also uses the base dispatch in which `postThread` and `postOnUiThread`
 * arrive in `runThread` and `runOnUiThread` keyed by an integer action. The codes used here are 1
 * for download finished, 2 for the failure view and 4 for the download-state check.
 */
public class IconDetailPageBinder extends DetailPageBinder {

    /**
     * Two positional placeholders joined by one space; `showNotification` fills them with the icon
     * name and the completion text.
     */
    public static final String DOWNLOAD_TICKER_FORMAT_STRING = "%1$s %2$s"; // 公用字符串

    /**
     * Set in `init` and used only by `showNotification` to cancel and post the per-icon
     * notification.
     */
    private NotificationManager mNotificationManager = null;
    private LayoutInflater mInflater;

    private LinearLayout mShowLayout;
    private View mShowMainView;

    private ViewFlipper mIconViewFlipper;
    private HorizontalListView mSimilarIconListView;
    private HorizontalListView mKindredIconListView;
    private AppGameTabsBarNew mAppGameTabsBar;
    private IconPreviewAdapter mSimilarIconAdapter;
    private IconPreviewAdapter mKindredIconAdapter;

    private DetailInfoView mContentView;
    private int mScreenWidth;
    /**
     * Width and height from `AppUtils` for this app's own package. The main icon only applies it
     * when it holds at least two entries, while both adapters receive it as is.
     */
    private Integer[] mIconDefaultSizeArray;
    /**
     * The icon currently shown. A recommendation tap replaces it, so download, apply, notification
     * and `getMapId` all act on whichever icon was swapped in last.
     */
    private IconInfoBean mIconInfoBean;

    @Override
    public void bindDetailView(View rootView) {
        // The cast accepts only an `IconInfoBean` or null. Null sends `initDetailInfoView` down
        // the no-network path using `mDownloadBaseInfo`.
        mIconInfoBean = (IconInfoBean) mData;
        // Must run before the view builders, because `initIconPreviewView` needs `mInflater`,
        // `mScreenWidth` and `mIconDefaultSizeArray`.
        init();
        // Asynchronous. Its listeners write into `mSimilarIconAdapter` and `mKindredIconAdapter`,
        // which are only created in `initIconPreviewView` two calls below, so they rely on the
        // response arriving after `bindDetailView` has finished.
        queryRelative();
        initDetailInfoView(rootView);
        initIconPreviewView(rootView);
        // 第一次进来，查询数据库中是否是已经下载，以更新下载按钮的显示状态
        postThread(4);
    }

    @Override
    public void getView() {
    }

    @SuppressWarnings("deprecation")
    private void init() {
        // Fetches the system services and the screen and icon metrics once per bind; nothing else
        // reassigns these fields.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mScreenWidth = ScreenUtils.getScreentWidth(mContext);
        // May yield null or fewer than two entries, which is why the preview checks the length
        // before sizing its `ImageView`.
        mIconDefaultSizeArray = AppUtils.getAppIconSize(mContext, mContext.getPackageName());
    }

    private void initIconPreviewView(View container) {
        mShowMainView = mInflater.inflate(R.layout.kittyplay_icon_single_detail_layout, null);
        // Inflated with no parent, so layout params are set by hand; the view is attached to
        // `mTopViewLayout` only at the end of this method.
        mShowMainView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        final ImageView iconImageView = (ImageView) mShowMainView.findViewById(R.id.icon_imageview);
        // Both entries are read as pixel width and height, so at least two entries are required,
        // for example `[144, 144]` gives a 144×144 icon.
        if (mIconDefaultSizeArray != null && mIconDefaultSizeArray.length > 1) {
            iconImageView.setLayoutParams(new LinearLayout.LayoutParams(mIconDefaultSizeArray[0],
                    mIconDefaultSizeArray[1]));
        }
        // Fallback used when there is no bean. It is non-empty, so the image load below is still
        // attempted.
        String iconURL = "http://default";
        if (mIconInfoBean != null) {
            iconURL = mIconInfoBean.getIconURL();
        }
        // The tag starts as the URL. `onResponse` checks whether it has since been replaced by a
        // `Runnable` and, if so, runs it once.
        iconImageView.setTag(iconURL);
        // The default bitmap stays visible until the load succeeds, and it is set again on error
        // or when the response holds no bitmap.
        iconImageView.setImageBitmap(IconUtils.getInstance(mContext)
                .getDefaultIconSingleBitmap());
        if (!StringUtil.isEmpty(iconURL)) {
            // The returned container is registered with `mImageContainerHelp` so `onDestroy` can
            // clear pending loads through `clear()`.
            final ImageContainer container2 = ImageLoadManager.getInstance().getImage(iconURL,
                    new ImageListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            iconImageView.setImageBitmap(IconUtils.getInstance(mContext)
                                    .getDefaultIconSingleBitmap());
                            // After the error fallback, `setPreview` may replace the default with
                            // a bitmap built from `mDownUrlPath` when `mIsValidConnect` is false.
                            setPreview(iconImageView);
                        }

                        @Override
                        public void onResponse(ImageContainer container, boolean isImmediate) {
                            final Bitmap imageBitmap = container.getBitmap();
                            if (imageBitmap != null) {
                                iconImageView.setImageBitmap(imageBitmap);
                                // A `Runnable` found in the tag is cleared first and then posted,
                                // so it runs at most once even if the response callback fires
                                // again.
                                Object tag = iconImageView.getTag();
                                if (tag != null && tag instanceof Runnable) {
                                    iconImageView.setTag(null);
                                    Runnable r = (Runnable) tag;
                                    iconImageView.post(r);
                                }
                                // Writes the PNG at quality 100 to the cache path off the UI
                                // thread. `runThread` action 1 later copies exactly this cache
                                // file to the final path.
                                MessageHandler.postRunnableConcurrently(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The field is read when the runnable runs, not when the
                                        // load started; `updateIconViewData` instead captures the
                                        // bean in a final local.
                                        if (mIconInfoBean != null) {
                                            boolean save = BitmapUtil
                                                    .saveBitmapToFile(
                                                            imageBitmap, 100,
                                                            Bitmap.CompressFormat.PNG,
                                                            mIconInfoBean
                                                                    .getLocalIconSingleFileCachePath()
                                                                    + mIconInfoBean
                                                                            .getIconSingleFileName());
                                            LogPrint.i("AAAB", "save icon =" + save);
                                        }
                                    }
                                });
                            } else {
                                iconImageView.setImageBitmap(IconUtils
                                        .getInstance(mContext).getDefaultIconSingleBitmap());
                            }
                        }
                    }, true, true);
        
            // Tracked so `onDestroy` can cancel or release the load together with the others.
            mImageContainerHelp.addImageContainer(container2);
        }

        TextView nameTextView = (TextView) mShowMainView.findViewById(R.id.icon_name_textview);
        if (mIconInfoBean != null) {
            nameTextView.setText(mIconInfoBean.getName());
        }
        mAppGameTabsBar = (AppGameTabsBarNew) mShowMainView
                .findViewById(R.id.icon_tabs_bar_view);
        // Tab titles come from `getTabsTitleValue`, whose order (0 similar, 1 kindred) matches the
        // flipper child indices added below. The extra argument is a fully transparent colour.
        mAppGameTabsBar.initTabsBar(getTabsTitleValue(), false,
                Integer.valueOf(Color.parseColor("#00FFFFFF")));
        mAppGameTabsBar.setDefalultSelectedTab(0, true);
        // Keeps the flipper's displayed child and the tab highlight on the same index, for example
        // tab 1 shows `mKindredIconListView`.
        mAppGameTabsBar.setTabObserver(new TabObserver() {

            @Override
            public void handleChangeTab(int tabIndex) {
                LogPrint.i("AAAB", "viewfliper count=" + mIconViewFlipper.getChildCount()
                        + " tabIndex=" + tabIndex);
                mIconViewFlipper.setDisplayedChild(tabIndex);
                mAppGameTabsBar.setButtonSelected(tabIndex, true);
            }
        });

        // Two identical horizontal lists are built next: the similar list goes in at index 0 and
        // the kindred list at index 1. Both share `mClickRecmdViewListener`.
        mIconViewFlipper = (ViewFlipper) mShowMainView
                .findViewById(R.id.icon_scroller_viewflipper);
        mIconViewFlipper.setDisplayedChild(0);
        mSimilarIconListView = new HorizontalListView(mContext, null);
        // The shared listener finds the right data through the clicked list's own adapter, so one
        // instance serves both lists.
        mSimilarIconListView.setOnItemClickListener(mClickRecmdViewListener);
        mSimilarIconListView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        int spaceWidth = mContext.getResources().getDimensionPixelSize(R.dimen.icon_spaceing);
        mSimilarIconListView.setDividerWidth(spaceWidth);
        mSimilarIconListView.setFadingEdgeLength(5);
        mSimilarIconListView.setHorizontalFadingEdgeEnabled(true);
        mSimilarIconAdapter = new IconPreviewAdapter(mContext, mIconDefaultSizeArray);
        mSimilarIconListView.setAdapter(mSimilarIconAdapter);
        int marginWidth = mContext.getResources().getDimensionPixelSize(
                R.dimen.icon_detail_marign);
        // Each page is the screen width minus the margin on both sides, for example 1080 − 2 × 24
        // = 1032 px.
        mIconViewFlipper.addView(mSimilarIconListView, 0, new ViewGroup.LayoutParams(mScreenWidth
                - marginWidth * 2, LayoutParams.FILL_PARENT));
        mKindredIconListView = new HorizontalListView(mContext, null);
        mKindredIconListView.setOnItemClickListener(mClickRecmdViewListener);
        mKindredIconListView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        mKindredIconListView.setDividerWidth(spaceWidth);
        mKindredIconListView.setFadingEdgeLength(5);
        mKindredIconListView.setHorizontalFadingEdgeEnabled(true);
        mKindredIconAdapter = new IconPreviewAdapter(mContext, mIconDefaultSizeArray);
        mKindredIconListView.setAdapter(mKindredIconAdapter);
        mIconViewFlipper.addView(mKindredIconListView, 1, new ViewGroup.LayoutParams(mScreenWidth
                - marginWidth * 2, LayoutParams.FILL_PARENT));
        // Attaching happens last, after all children and adapters are in place.
        mTopViewLayout.addView(mShowMainView);
    }

    /**
     * Only replaces the preview when a download path is known and the connection flag is false;
     * otherwise the default icon stays.
     */
    private void setPreview(ImageView preview) {
        if (mDownUrlPath != null && !mIsValidConnect) {
            preview.setImageBitmap(BitmapUtil.createBitmap2(mDownUrlPath));
        }
    }

    /**
     * `mContentView` is looked up and given context and map id only once. Later calls, such as
     * after a swap, just refresh the text through `updateInfoView`.
     */
    public void initDetailInfoView(View rootView) {
    	if (mIconInfoBean == null) {
	        initDetailInfoViewNoNetwork(rootView);
    	} else {
    		if (mContentView == null) {
                mContentView = (DetailInfoView) rootView.findViewById(R.id.detail_and_share_info);
                mContentView.setContext(mContext);
                // The map id is passed as its decimal string, for example 1024 becomes "1024".
                mContentView.setMapId(mIconInfoBean.getMapID() + "");
    		}
    		updateInfoView();
    	}
    }
    
    /**
     * Requires `mIconInfoBean` and `mContentView` to be set and `getExtendInfoMap()` to be
     * non-null. Each entry is formatted with `kittyplay_detail_theme_content(key, value)` and
     * appended in the map's iteration order.
     */
    private void updateInfoView() {
    	String theme = mIconInfoBean.getName();
        mContentView.setDetailName(theme);
        StringBuffer stringBuffer = new StringBuffer();
        Map<String, String> extendInfoMap = mIconInfoBean.getExtendInfoMap();
        Set<String> keySet = extendInfoMap.keySet();
        for (String key : keySet) {
            String value = extendInfoMap.get(key);
            stringBuffer.append(mContext.getString(R.string.kittyplay_detail_theme_content, key,
                    value));
        }
        // Strips trailing `'\n'` characters from the joined text before it is shown.
        String target = StringUtil.trimRight(stringBuffer.toString(), '\n');
        mContentView.setFristText(target);

        int total = mIconInfoBean.getDownloadCount();
        // A count of zero or less leaves the previous download total untouched. A positive count
        // uses locale grouping, for example 12345 becomes "12,345" in an English locale.
        if(total > 0) {
            mContentView.setDownloadTotal(DecimalFormat.getNumberInstance().format(total));
        }
        mContentView.setIntroductionShowOrGone(false);

        // With three or fewer extend-info entries the open-detail button is hidden; four or more
        // keep it.
        if (keySet.size() <= 3) {
    		mContentView.setOpenDetailBtnHide();
    	}
    }

    /**
     * Used when no `IconInfoBean` is bound. It does nothing when `mDownloadBaseInfo` is null and
     * otherwise shows only its map id and name.
     */
    public void initDetailInfoViewNoNetwork(View rootView) {
        if (mDownloadBaseInfo != null) {
             if (mContentView == null) {
                 mContentView = (DetailInfoView) rootView.findViewById(R.id.detail_and_share_info);
                 mContentView.setContext(mContext);
                 mContentView.setMapId(mDownloadBaseInfo.getmMapid() + "");
             }

             String themeName = mDownloadBaseInfo.getmName();
             mContentView.setDetailName(themeName);
             mContentView.setIntroductionShowOrGone(false);
        }
    }

    /**
     * Called after a recommendation swap. It refreshes the header, reloads the big icon and its
     * name, and posts action 4 so the button reflects the new icon's download state. Unlike
     * `initIconPreviewView`, the error path does not call `setPreview` and the tag is never
     * checked for a `Runnable`.
     */
    private void updateIconViewData() {
    	if (mIconInfoBean != null) {
	        updateInfoView();
	        ImageView iconImageView = (ImageView) mShowMainView.findViewById(R.id.icon_imageview);
	        // Resets the tag to the new URL, dropping any `Runnable` or older URL stored there.
	        iconImageView.setTag(mIconInfoBean.getIconURL());
	        iconImageView.setImageBitmap(IconUtils.getInstance(mContext).getDefaultIconSingleBitmap());
	        if (mIconInfoBean != null && !StringUtil.isEmpty(mIconInfoBean.getIconURL())) {
	            final ImageView iconImageView2 = iconImageView;
	            // Captured so the background save writes to the file paths of the icon that was
	            // current when this load started, even if another swap happens first.
	            final IconInfoBean bean = mIconInfoBean;
	            final ImageContainer container = ImageLoadManager.getInstance().getImage(
	                    mIconInfoBean.getIconURL(), new ImageListener() {
	
	                        @Override
	                        public void onErrorResponse(VolleyError error) {
	                            iconImageView2.setImageBitmap(IconUtils.getInstance(mContext)
	                                    .getDefaultIconSingleBitmap());
	                        }
	
	                        @Override
	                        public void onResponse(ImageContainer response, boolean isImmediate) {
	                            final Bitmap imageBitmap = response.getBitmap();
	                            if (imageBitmap != null) {
	                                iconImageView2.setImageBitmap(imageBitmap);
	                                MessageHandler.postRunnableConcurrently(new Runnable() {
	                                    @Override
	                                    public void run() {
	                                        boolean save = BitmapUtil.saveBitmapToFile(imageBitmap,
	                                                100, Bitmap.CompressFormat.PNG,
	                                                bean.getLocalIconSingleFileCachePath()
	                                                        + bean.getIconSingleFileName());
	                                        LogPrint.i("AAAB", "save icon =" + save);
	                                    }
	                                });
	                            } else {
	                                iconImageView2.setImageBitmap(IconUtils.getInstance(mContext)
	                                        .getDefaultIconSingleBitmap());
	                            }
	                        }
	                    }, true, true);
	            
	            mImageContainerHelp.addImageContainer(container);
	        }
	
	        TextView nameTextView = (TextView) mShowMainView
	                .findViewById(R.id.icon_name_textview);
	        nameTextView.setText(mIconInfoBean.getName());
	        // Recomputes the download/apply state for the swapped-in icon.
	        postThread(4);
    	}
    }

    /**
     * 获取标签页的标题栏字符串
     */
    private List<String> getTabsTitleValue() {
        // Order is significant: index 0 is the similar list and index 1 the kindred list, matching
        // the `ViewFlipper` children.
        List<String> values = new ArrayList<String>();
        values.add(mContext.getResources()
                .getString(R.string.kittyplay_icon_single_similar_label));
        values.add(mContext.getResources()
                .getString(R.string.kittyplay_icon_single_kindred_label));

        return values;
    }

    @Override
    public DownloadButton.OnDownloadClickListener getDownloadClickListener() {
        // A new listener is built on every call. It reads `mIconInfoBean` at click time, so it
        // always acts on the current icon.
        OnDownloadClickListener listener = new DownloadButton.OnDownloadClickListener() {
            @Override
            public void onClick(View view, DownloadStatus status) {
                // For DOWNLOAD, statistics are uploaded whether or not the storage check passes.
                // For APPLY, the apply view is opened with a file path.
                if (status == DownloadStatus.DOWNLOAD) {
                    if (GoStoreOperatorUtil.isCanDownload(mContext, 5 * 1024)) {
                        // A row is inserted only when none exists for this map id, with its path
                        // set to the final local path plus file name. Repeated clicks therefore
                        // never duplicate the row, and action 1 later marks it finished.
                        IconDatabaseHandler handler = mDatabaseUtils.getIconDatabaseHandler();
                        IconDataBean singleDb = handler
                                .checkIconExist(mIconInfoBean.getMapID() + "");
                        if(singleDb == null) {
                            handler.insertIcon(IconDataBean.toIconDataBean(mIconInfoBean,
                                    mIconInfoBean.getLocalIconSingleFilePath()
                                    + mIconInfoBean.getIconSingleFileName()));
                        }
                        
                        // Worker action 1 copies the cached image and updates the database, then
                        // posts UI action 1.
                        postThread(1, null);
                    } else {
                        // When the check fails, the button returns to the normal state and UI
                        // action 2 shows the failure view with null data.
                        mDownloadButton.setStatus(DownloadStatus.NOMARL);
                        postOnUiThread(2);
                    }
                    // 下载时 上传统计信息
                    RealTimeStatisticsUtil.upLoadDownloadStatistic(mContext, mIconInfoBean.getMapID(), "a003", String.valueOf(mIconInfoBean.getTypeID()), 
                    		mIconInfoBean.getPosition(), null, mIconInfoBean.isApk(), mIconInfoBean.getIntId(),
                    		mIconInfoBean.getAlgId() + "#a05");
                } else if (status == DownloadStatus.APPLY) {
                    // `mDownUrlPath` wins when set; otherwise the path is the final local folder
                    // plus the icon's file name, the same path written by action 1.
                    String iconFilePath = (mDownUrlPath != null ? mDownUrlPath : mIconInfoBean.getLocalIconSingleFilePath() + mIconInfoBean.getIconSingleFileName());
                    KPApplyIconSingleView.getInstance(mContext).showApplyIconSingleView(mIconInfoBean, iconFilePath);
                }
            }
        };
        return listener;
    }

    @Override
    public long getMapId() {
        // Returns 0 when nothing is bound, so callers get a number instead of an exception.
        return mIconInfoBean == null ? 0 : mIconInfoBean.getMapID();
    }

    /**
     * Chains two requests: type 1 first and, once it answers (even with a null result), type 2.
     * Results are routed by `mRty`, with 2 going to the similar adapter and 1 to the kindred
     * adapter. On error the chain stops.
     */
    private void queryRelative() {
        if (mIconInfoBean != null) {
            KtpDataManager.getInstance().queryDetailRecommend(mIconInfoBean.getMapID(),
                    mIconInfoBean.getType(), "", 0, 1, new LoadDataListner<DetailBean>() {
                        @Override
                        public void onErrorResponse(VolleyError errPr) {}

                        @Override
                        public void onDataListner(DetailBean result) {
                            if (result != null) {
                                if (result.mRty == 2) {
                                    mSimilarIconAdapter.setmIconInfoList(result);
                                    mSimilarIconAdapter.notifyDataSetChanged();
                                } else if (result.mRty == 1) {
                                    mKindredIconAdapter.setmIconInfoList(result);
                                    mKindredIconAdapter.notifyDataSetChanged();
                                }
                            }
                            // Runs after the first response is handled, so the two requests never
                            // run in parallel.
                            queryDetailRecommend(2);
                        }
                    });
        }
    }

    /**
     * Single request with the same `mRty` routing and no chaining. It requires `mIconInfoBean` to
     * be non-null because it dereferences it directly.
     */
    private void queryDetailRecommend(int type) {
        KtpDataManager.getInstance().queryDetailRecommend(mIconInfoBean.getMapID(),
                mIconInfoBean.getType(), "", 0, type, new LoadDataListner<DetailBean>() {
                    @Override
                    public void onErrorResponse(VolleyError errPr) {}

                    @Override
                    public void onDataListner(DetailBean result) {
                        if (result != null) {
                            if (result.mRty == 2) {
                                mSimilarIconAdapter.setmIconInfoList(result);
                                mSimilarIconAdapter.notifyDataSetChanged();
                            } else if (result.mRty == 1) {
                                mKindredIconAdapter.setmIconInfoList(result);
                                mKindredIconAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
    /**
     * Shared by both recommendation lists and relies on each list's adapter being an
     * `IconPreviewAdapter` holding a `DetailBean`.
     */
    private OnItemClickListener mClickRecmdViewListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores clicks from other adapters, with no view, or before any icon is bound.
            if (parent != null && parent.getAdapter() != null
                    && parent.getAdapter() instanceof IconPreviewAdapter && view != null
                    && mIconInfoBean != null) {
                IconPreviewAdapter adapter = (IconPreviewAdapter) parent.getAdapter();
                DetailBean detailBean = adapter.getmIconInfoList();
                // `position` indexes `mRecommendInfoBeans` directly, so it must match the
                // adapter's item order.
                IconInfoBean itemIconBean = (IconInfoBean) detailBean.mRecommendInfoBeans
                        .get(position);
                // The tapped bean is given type 14 before becoming current, and that value is
                // later used in queries and the broadcast action.
                itemIconBean.setType(14);
                // 点击的推荐图标与当前图标互换位置
                detailBean.mRecommendInfoBeans.set(position, mIconInfoBean);
                // Completes the swap: for example, tapping position 2 puts the previous current
                // icon at index 2 and makes the tapped one current.
                mIconInfoBean = itemIconBean;
                updateIconViewData();
                // Only the tapped cell's image is redrawn, with the old current icon, instead of
                // notifying the whole adapter.
                if (view.getTag() != null && view.getTag() instanceof IconViewHolder) {
                    adapter.setIcon(((IconViewHolder) view.getTag()).mIconImageView,
                            (IconInfoBean) detailBean.mRecommendInfoBeans.get(position));
                }
                // A tap in the `mRty` 2 list requests type 1, and any other list requests type 2,
                // so the tapped list keeps its swapped contents.
                if (detailBean.mRty == 2) {
                    queryDetailRecommend(1);
                } else {
                    queryDetailRecommend(2);
                }
            }
        }
    };

    @Override
    public void onResume() {
        LogPrint.i("AAAB", "Icon onResume");
        // Re-checks the database on every resume, so a file downloaded or deleted elsewhere
        // updates the button.
        postThread(4);
    }

    @Override
    public void runThread(int action, Object data) {
        // The base class handles the action first, then the icon-specific cases run.
        super.runThread(action, data);
        switch (action) {
            case 1:
                if (mIconInfoBean != null && !StringUtil.isEmpty(mIconInfoBean.getIconURL())) {
                    // `fileName` is derived from the URL hash, while the copy below uses
                    // `getIconSingleFileName()` for both paths.
                    String fileName = String.valueOf(mIconInfoBean.getIconURL().hashCode());
                    String target = mIconInfoBean.getLocalIconSingleFilePath()
                            + mIconInfoBean.getIconSingleFileName();
                    // Copies the PNG saved by the image-load listener from the cache path to the
                    // final path; that save must already have happened for the copy to find its
                    // source.
                    FontFileUtils.copyFile(mIconInfoBean.getLocalIconSingleFileCachePath()
                            + mIconInfoBean.getIconSingleFileName(), target);

                    // Registers the copied file with the media store so it becomes visible to
                    // other apps.
                    MediaScanner.insertMedia(mContext, new File(target));
                    // 更新数据库
                    IconDatabaseHandler db = mDatabaseUtils.getIconDatabaseHandler();
                    IconDataBean checkIconExist = db
                            .checkIconExist(String.valueOf(mIconInfoBean.getMapID()));
                    // Only an existing row is updated, stamped with the current time and marked
                    // finished. When no row exists, the database is left as is but the broadcast
                    // and UI action still run.
                    if(checkIconExist != null) {
                        checkIconExist.setmDownloadTime(System.currentTimeMillis());
                        checkIconExist.setIsDownloadFinish(true);
                        db.updateIcon(checkIconExist);
                    }
                    // The broadcast action string is the icon's type number in decimal, for
                    // example "14" after a recommendation swap.
                    mContext.sendBroadcast(new Intent(mIconInfoBean.getType() + ""));
                    postOnUiThread(1);
                }
                break;
            case 4:
            	// Without a bean the original data, null from `postThread(4)`, is forwarded. The
            	// UI case ignores non-Boolean data, so the button is left unchanged.
            	if (mIconInfoBean == null) {
            		postOnUiThread(4, data);
            		break;
            	}
                IconDatabaseHandler handler = mDatabaseUtils.getIconDatabaseHandler();
                // Looks up the row by map id, with -512 passed as the second argument.
                IconDataBean isExist = handler.checkIconExist(mIconInfoBean.getMapID() + "",
                        String.valueOf(-512));
                boolean isDownloadFinished = false;
                if(isExist != null) {
                    // A row counts as downloaded only if the file at its stored path still exists,
                    // so a deleted file turns the button back to normal.
                    File file = new File(isExist.getmPath());
                    if(file != null && file.exists()) {
                        isDownloadFinished = true;
                    }
                }
                // Autoboxed into a `Boolean`, which is the only data type UI case 4 acts on.
                postOnUiThread(4, isDownloadFinished);
                break;
            default:
                break;
        }
    }

    @Override
    public void runOnUiThread(int action, Object data) {
        super.runOnUiThread(action, data);
        switch (action) {
            case 1:
                // Switches the button to APPLY after the copy, then tells the user through a
                // notification.
                if (mDownloadButton != null) {
                    mDownloadButton.setStatus(DownloadStatus.APPLY);
                }
                showNotification();
                break;
            case 2:
                // Whatever data was posted is passed on; from the download click it is null.
                showDownloadFailView(data);
                break;
            case 4:

                // Maps `true` to APPLY and `false` to the normal download state.
                if (data != null && data instanceof Boolean) {
                    boolean downloadFinished = (Boolean) data;
                    if (downloadFinished) {
                        mDownloadButton.setStatus(DownloadStatus.APPLY);
                    } else {
                        mDownloadButton.setStatus(DownloadStatus.NOMARL);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * First cancels any notification with the same tag and id, then posts the completion one. The
     * tag keeps the full map id, while the `(int)` cast keeps only the low 32 bits for the numeric
     * id and request code.
     */
    private void showNotification() {
        // cancel waiting
        mNotificationManager.cancel(String.valueOf(mIconInfoBean.getMapID()),
                (int) mIconInfoBean.getMapID());
        // 点击通知栏跳转到mainActivity
        Intent intent = new Intent();
        // Needed because the activity is launched from a `PendingIntent` outside any existing
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pagetype", 8);
        intent.putExtra("finished", true);
        intent.setClass(mContext, MainActivity.class);
        // Using the map id as the request code gives each icon a distinct `PendingIntent` instead
        // of one shared by all icons.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext,
                (int) mIconInfoBean.getMapID(), intent, 0);

        // For example, a name "Cat" gives "Cat " followed by the completion text.
        String tickerText = String.format(DOWNLOAD_TICKER_FORMAT_STRING,
                mIconInfoBean.getName(),
                mContext.getString(R.string.gomarket_appgame_notification_ticker_complete_text));
        Notification nf = new Notification(R.drawable.ic_logo, tickerText,
                System.currentTimeMillis());
        nf.setLatestEventInfo(mContext, tickerText,
                mContext.getString(R.string.gomarket_font_click_use_text), pendingIntent);
        // Tapping the notification removes it.
        nf.flags = Notification.FLAG_AUTO_CANCEL;
        // `setLatestEventInfo` fills `contentView`, and the notification is posted only when that
        // view was set.
        if (nf.contentView != null) {
            mNotificationManager.notify(String.valueOf(mIconInfoBean.getMapID()),
                    (int) mIconInfoBean.getMapID(), nf);
        }
    }

    @Override
    public void onDestroy() {
    	// Releases the shared apply view, clears all tracked image loads and recycles both
    	// recommendation adapters; the null checks cover a destroy before binding.
    	KPApplyIconSingleView.getInstance(mContext).destroyInstance();
    	if (mImageContainerHelp != null) {
    		mImageContainerHelp.clear();
    	}
    	if (mSimilarIconAdapter != null) {
    		mSimilarIconAdapter.recyle();
    	}
    	if (mKindredIconAdapter != null) {
    		mKindredIconAdapter.recyle();
    	}
    }

    @Override
    public void onStop() {
    }

    @Override
    public String getFirstPreviewImageUrl() {
        // Assumes an icon is bound; there is no null check here.
        return mIconInfoBean.getIconURL();
    }

    @Override
    public ImageView getFirstPreviewImageView() {
        // Looked up on each call, so `initIconPreviewView` must have inflated `mShowMainView`
        // first.
        return (ImageView) mShowMainView.findViewById(R.id.icon_imageview);
    }

    @Override
    public void refreshDownloadBtnState() {
        // Uses the same worker action 4 as `onResume` to recompute the button from the database
        // and file system.
        postThread(4);
    }
}
