/*
 * Base for item detail pages: it wires the shared bottom bar (download, share, collect and
 * praise), the download-failure panel and an overlaid back button onto a layout, and leaves the
 * item-specific views to subclasses. Callers run init first, then bindView, which ends by calling
 * onResume; setOnDetailBinderListener makes DetailsManager forward its lifecycle to onStop,
 * onResume and onDestroy. Work passes as message codes through postThread and postOnUiThread to
 * the runThread and runOnUiThread overrides. Static helpers turn remote URLs into local cache
 * paths named by the URL's hash code.
 */
package com.evrotia.kittyplay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnelio.core.tools.util.HttpUtil;
import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.detail.DetailUtil;
import com.evrotia.kittyplay.detail.DetailsManager;
import com.evrotia.kittyplay.download.impl.DownloadContentsFilter;
import com.evrotia.kittyplay.imageload.KPImageLoader;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.main.LayoutSwitcher;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.manager.DownloadBaseInfo;
import com.evrotia.kittyplay.mycollect.MyCollectMananger;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.provider.AppManagerDatabaseUtils;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.FileUtils;
import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;
import com.evrotia.kittyplay.utils.MachineUtils;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.widget.DownloadButton;
import com.kittyplay.ex.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 
 * <br>功能简述: 详情页界面基类
 */
public abstract class DetailPageBinder implements View.OnClickListener {
	public static final String IMAGE_TYPE_JPG = ".jpg";
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected View mLayout;
	protected BaseInfoBean mData;
	protected ImageButton mBackBtn;
	protected DownloadButton mDownloadButton;
	private View mShareButton;
	
	protected AppManagerDatabaseUtils mDatabaseUtils;
	//是否拥有有效连接
	protected boolean mIsValidConnect;
	protected DownloadBaseInfo mDownloadBaseInfo;
	/**
	 * Grows by one on each showDownloadFailView call; from the third call on, the failure panel is
	 * shown instead of a toast.
	 */
	protected int mDownloadFailCount = 0;
	/**
	 * Message codes for postOnUiThread and runOnUiThread; this class itself only posts
	 * UPDATE_BTN_STATE, and subclasses decide what each code does.
	 */
	public static final int DOWNLOAD_PROGRESS = 0;
	public static final int DOWNLOAD_FINISH = 1;
	public static final int DOWNLOAD_FAILED = 2;
	public static final int DOWNLOAD_CANCEL = 3;
	//更新下载按钮状态
	public static final int UPDATE_BTN_STATE = 4;
	
	protected NavigationManager mNavigationManager;
	protected DetailsManager mDetailsManager;
	/**
	 * Static, so shared by every binder: map ids whose praise request is still in flight, created
	 * on the first praise call.
	 */
	private static List<Long> sUploadEvaluateList;
	
	protected KPImageLoader.ImageContainerHelp mImageContainerHelp = new KPImageLoader.ImageContainerHelp();
	
	//por包下载类型：FTP方式
	public static final int DETAIL_DOWNLOAD_TYPE_FTP = 1;
	//por包下载类型：GooglePlay方式
	public static final int DETAIL_DOWNLOAD_TYPE_GOOGLEPLAY = 2;
	//por包下载类型：web方式
	public static final int DETAIL_DOWNLOAD_TYPE_WEB = 3;
	
	//门户站下载地址
	protected String mDownUrlPath;
	
	protected View mDetailShareInfoLayout;
	private View mShareLayoutView;
	private View mOperateDividerView;
	
	private View mShowDownloadFailView;
	private View mDownlaodFailFeedback;
	private View mDownloadFailCancel;
	protected LinearLayout mTopViewLayout;
	
	protected LayoutSwitcher mLayoutSwitcher;
	protected DetailPageBinder mBaseDetailBinder;
	private View mPraiseView;
	private View mUnPraiseView;
    protected ScrollView mDetailScrollView;
    
    /**
     * Built without a Looper argument, so runOnUiThread runs on the thread that created the
     * binder; the binder must be built on the main thread for that code to touch views.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			runOnUiThread(msg.what, msg.obj);
			return true;
		}
	});
    
    public void setBackBtnListener(View.OnClickListener listener) {
    	mBackBtn.setOnClickListener(listener);
    }
	
	/**
	 * Must run before bindView, which needs mContext for the back button and mData for the collect
	 * state.
	 */
	public void init(Context context, NavigationManager navigationManager,
			BaseInfoBean baseInfoBean, DetailsManager detailsManager) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.mData = baseInfoBean;
		this.mDatabaseUtils = AppManagerDatabaseUtils.getInstance();
		this.mNavigationManager = navigationManager;
		this.mDetailsManager = detailsManager;
	}
	
	public void setOnDetailBinderListener() {
		this.mDetailsManager.setOnDetailBinderListener(mDetailBinderListener);
	}

	/**
	 * Order matters: the top layout and scroll view are found before bindDetailView runs, and the
	 * bottom bar exists before subclass binding. The back button is added last so it is drawn
	 * above the other children, and onResume runs once all views are in place.
	 */
	public void bindView(View layout) {
		mTopViewLayout = (LinearLayout) layout.findViewById(R.id.kitty_detail_layout);
		mDetailScrollView = (ScrollView) layout.findViewById(R.id.detail_content_scrollview_layout);
		initBottomBar(layout);
		bindDetailView(layout);
		initDownloadFailView(layout);
		initBackBtn(layout);
		onResume();
	}

	/**
	 * Casts the root to RelativeLayout, so any other root type throws ClassCastException; with no
	 * alignment rules the button sits at the top-left, inset 4 dp each way.
	 */
	private void initBackBtn(View layout) {
		mBackBtn = new ImageButton(mContext);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = ScreenUtils
				.dip2px(4);
		params.leftMargin = ScreenUtils
				.dip2px(4);
		mBackBtn.setBackgroundColor(Color.TRANSPARENT);
		mBackBtn.setImageResource(R.drawable.wallpaper_detail_back_btn_selector);
		mBackBtn.setLayoutParams(params);
		((RelativeLayout) layout).addView(mBackBtn);
	}
	
	/**
	 * A non-positive height, with a context present, uses the detail_preview_height dimension,
	 * already in pixels; any other height is taken as dp. Example: 0 gives that dimension, 120
	 * gives dip2px(120). Margins are in dp, and before bindView nothing changes because
	 * mTopViewLayout is still null.
	 */
	public void setPreviewViewLayoutParams(View previewView, int viewHeight, int marginStartDp, int marginTopDp, int marginEndDp, int marginBottomDp) {
		int viewHeightInPx = (viewHeight <= 0 && mContext != null) ? (int)mContext.getResources().getDimension(R.dimen.detail_preview_height) : ScreenUtils.dip2px(viewHeight);
		if (mTopViewLayout != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeightInPx);
			params.setMargins(ScreenUtils.dip2px(marginStartDp), ScreenUtils.dip2px(marginTopDp), ScreenUtils.dip2px(marginEndDp), ScreenUtils.dip2px(marginBottomDp));
			mTopViewLayout.setLayoutParams(params);
		}
	}
	
	private void initBottomBar(View layout) {
		mDownloadButton = (DownloadButton) layout.findViewById(R.id.kitty_detail_download);
		mDownloadButton.setOnDownloadClickListener(getDownloadClickListener());
		mShareButton = layout.findViewById(R.id.kitty_detail_share);
		mShareButton.setOnClickListener(this);
		mPraiseView = layout.findViewById(R.id.kitty_detail_praise);
		mPraiseView.setOnClickListener(this);
		mUnPraiseView = layout.findViewById(R.id.kitty_detail_unpraise);
		mUnPraiseView.setOnClickListener(this);
		// The initial state follows the collect list: uncollected items show the praise view,
		// collected ones the unpraise view.
		if(MyCollectMananger.getInstance().isCollected(mData)){
			mPraiseView.setVisibility(View.GONE);
			mUnPraiseView.setVisibility(View.VISIBLE);
		}else{
			mPraiseView.setVisibility(View.VISIBLE);
			mUnPraiseView.setVisibility(View.GONE);
		}
		mShareLayoutView = layout.findViewById(R.id.share_layout);
		mOperateDividerView = layout.findViewById(R.id.operate_divider);
	}
	
	private void initDownloadFailView(View layout) {
		mShowDownloadFailView = layout.findViewById(R.id.kitty_detail_download_error);
		mDownlaodFailFeedback = layout.findViewById(R.id.kitty_detail_download_text);
		mDownlaodFailFeedback.setOnClickListener(this);
		mDownloadFailCancel = layout.findViewById(R.id.kittyplay_download_fial_cancel);
		mDownloadFailCancel.setOnClickListener(this);
	}
	
	/**
	 * A non-null argument must be a Throwable or the cast throws; its failure type picks the toast
	 * text, and a report of description, message and stack frames is saved. With null, the generic
	 * toast text is shown and an empty report is saved.
	 */
	public void showDownloadFailView(Object object){
		
		
		String toastDesc = mContext.getResources().getString(R.string.kittyplay_detail_download_fail_toast);
		String savedDesc = "";
		
		if(object != null){
			Throwable e = (Throwable)object;
			int code = DetailUtil.getDownloadFailedType(e);
			toastDesc = DetailUtil.getDownloadFailedDescription(mContext, code);
			
			StackTraceElement[] stackTraceElements = e.getStackTrace();
			
			StringBuilder builder = new StringBuilder();
			if(stackTraceElements != null)
			{
				// Each frame becomes one line of class, file and line number.
				for(int i = 0 ; i < stackTraceElements.length ; i++)
				{
					builder.append(stackTraceElements[i].getClassName());
					builder.append(" ");
					builder.append(stackTraceElements[i].getFileName());
					builder.append(" ");
					builder.append(stackTraceElements[i].getLineNumber());
					builder.append("\n");
				}
			}
			
			savedDesc = toastDesc + "\n\n" + e.getMessage() + "\n" + 
					builder.toString();
		}
		
		
		mDownloadFailCount ++;
		// Example: the first and second failures show a toast, while the third and every later one
		// show the panel.
		if(mDownloadFailCount >= 3){
			mShowDownloadFailView.setVisibility(View.VISIBLE);
		}else{
			Toast.makeText(mContext,toastDesc,Toast.LENGTH_SHORT).show();

		}
		
		// Written on every call under the same key, so it replaces the previous report, even with
		// an empty one.
		DetailUtil.setDownloadFailedDesc(mContext, "download_failed_desc", savedDesc);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kitty_detail_download_text:
			mNavigationManager.showFeedback(2,String.valueOf(getMapId()));
			break;
		case R.id.kittyplay_download_fial_cancel:
			mShowDownloadFailView.setVisibility(View.GONE);
			break;
		case R.id.kitty_detail_share:
			if (mData != null) {
				RealTimeStatisticsUtil.upLoadShareClick(mContext, getMapId(), String.valueOf(mData.getTypeID()), mData.getPosition());
			}
			share(mContext, mContext.getString(R.string.gomarket_app_name),
					mContext.getString(R.string.kittyplay_detail_share_msg, "https://play.google.com/store/apps/details?id=" + mContext.getPackageName()));
			break;
		// Both views share one toggle: each click sends a praise, which praise drops for ids
		// already recorded or in flight, then flips the collect state and swaps which view is
		// shown.
		case R.id.kitty_detail_unpraise:
		case R.id.kitty_detail_praise:
			praise(mContext, getMapId());
			if(!MyCollectMananger.getInstance().isCollected(mData)){
				MyCollectMananger.getInstance().collect(mData);
				mPraiseView.setVisibility(View.GONE);
				mUnPraiseView.setVisibility(View.VISIBLE);
			}else{
				MyCollectMananger.getInstance().cancelCollect(mData);
				mUnPraiseView.setVisibility(View.GONE);
				mPraiseView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
	
	public abstract DownloadButton.OnDownloadClickListener getDownloadClickListener();

	public abstract void bindDetailView(View view);

	public abstract void onDestroy();

	public abstract void onResume();

	public abstract void onStop();
	

	private void share(Context context, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(Intent.createChooser(intent,
				context.getString(R.string.gomarket_app_name)));
	}
	
	/**
	 * Sends at most one praise per map id. Negative ids, a missing evaluate handler and ids
	 * already in the evaluate table return at once, and ids in sUploadEvaluateList wait for their
	 * reply. Success stores the id with value "1", so later calls stop at the table check, while
	 * an error only clears the in-flight mark so the id can be tried again.
	 */
	private void praise(Context context, final long mapid) {
		// 禁止重复赞
		if (mapid < 0 || AppManagerDatabaseUtils.getInstance().getEvaluateDatabaseHandler() == null
				|| AppManagerDatabaseUtils.getInstance().getEvaluateDatabaseHandler().checkEvaluateExist(String.valueOf(mapid))) {
			return;
		}
		if (sUploadEvaluateList == null) {
			sUploadEvaluateList = new LinkedList<Long>();
		}
		//上传中不能再上传
		if (sUploadEvaluateList.contains(mapid)) {
			return;
		}
		sUploadEvaluateList.add(mapid);
		KtpDataManager.getInstance().praise(mapid, 1, new KtpDataLoader.LoadDataListner<Boolean>() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// mapid is a long, so it is boxed and remove(Object) drops the value; an int here
				// would call remove(int) and drop by index.
				sUploadEvaluateList.remove(mapid);	
			}
			
			@Override
			public void onDataListner(Boolean object) {
				AppManagerDatabaseUtils.getInstance().getEvaluateDatabaseHandler()
						.insertEvaluate(String.valueOf(mapid), "1");
				if (mContext != null && mData != null) {
					RealTimeStatisticsUtil.upLoadLikeClick(mContext, getMapId(), String.valueOf(mData.getTypeID()), mData.getPosition());
				}
				sUploadEvaluateList.remove(mapid);
			}
		});
	}
	
	public void setShareBtnListener(View.OnClickListener listener) {
		if (mShareButton != null) {
			mShareButton.setOnClickListener(listener);
		}
	}
	
	public void postOnUiThread(int what) {
		postOnUiThread(what, null);
	}

	public void postOnUiThread(int what, Object object) {
		if (object == null) {
			mHandler.sendEmptyMessage(what);
		} else {
			mHandler.sendMessage(mHandler.obtainMessage(what, object));
		}
	}

	public void postThread(int what) {
		postThread(what, null);
	}

	/**
	 * Pairs with postOnUiThread: both hand a message code to an override, runThread here and
	 * runOnUiThread there, which do nothing unless a subclass overrides them.
	 */
	public void postThread(final int what, final Object object) {
		MessageHandler.postRunnableConcurrently(new Runnable() {
			@Override
			public void run() {
				runThread(what, object);
			}
		});
	}

	public void runOnUiThread(int what, Object object) {
	}

	public void runThread(int what, Object object) {
	}

	public abstract void getView();
	public abstract void refreshDownloadBtnState();
	public abstract String getFirstPreviewImageUrl();
	/**
	 * 
	 * <br>类描述:获得图片下载地址
	 * @param picUrl
	 * @return
	 */
	public static String getPicDownloadUrl(String picUrl){
		if(picUrl.toLowerCase().startsWith("http")){
			picUrl = AppEnv.Path.KITTY_DOWNLOAD_PIC_PATH + picUrl.hashCode() + IMAGE_TYPE_JPG;
		}
		return picUrl;
	}
	
	/**
	 * Prefers the path from getPicDownloadUrl; the old-path file of the same name is returned only
	 * when the new file is missing and the old one exists. Otherwise the new path comes back even
	 * if no file is there.
	 */
	public static String getPicDownloadUrlForUse(String picUrl) {
		if (picUrl.toLowerCase().startsWith("http")) {
			String preUrl = getPicDownloadUrl(picUrl);
			if (!FileUtils.isFileExist(preUrl)) {
				String oldPreUrl = AppEnv.Path.KITTY_DOWNLOAD_PIC_PATH_OLD + picUrl.hashCode() + IMAGE_TYPE_JPG;
				if (FileUtils.isFileExist(oldPreUrl)) {
					return oldPreUrl;
				}
			}
			picUrl = preUrl;
		}
		return picUrl;
	}
	
	/**
	 * 
	 * <br>类描述:获得下载地址
	 * @param url
	 * @return
	 */
	public static String getDownloadUrl(String url){
		if(url.toLowerCase().startsWith("http")){
			final int offset = url.lastIndexOf(".");
			if(offset != -1){
				url = AppEnv.Path.KITTY_DOWNLOAD_PATH + url.hashCode() + url.substring(offset, url.length());
			}else{
				url = AppEnv.Path.KITTY_DOWNLOAD_PATH + url.hashCode();
			}

		}
		return url;
	}
	
	public abstract ImageView getFirstPreviewImageView();
	
	public void setDownUrlPath(String downUrlPath) {
		this.mDownUrlPath = downUrlPath;
	}
	
	/**
	 * 
	 * <br>描述: 刷新下载按钮状态（检测状态的时候没有网络）
	 * @param downloadInfo
	 */
	public void refreshDownloadBtnUINotNetwork(DownloadBaseInfo downloadInfo) {
		mDownloadBaseInfo = downloadInfo;
		if (mDownloadBaseInfo.isDownload()) {
			postOnUiThread(UPDATE_BTN_STATE, true);
		}
	}
	
	
	/**
	 * When the preview has no image yet, the runnable is stored as the view's tag, replacing any
	 * earlier tag, and null is returned; null also comes back when there is no preview view.
	 */
	public Drawable getFirstPreviewImageDrawable(Runnable listner) {
		final ImageView v = getFirstPreviewImageView();
		if (v == null) {
			return null;
		}
		//没有图片的时候先设置监听
		if (v.getDrawable() == null) {
			v.setTag(listner);
		}
		//返回图片
		return v.getDrawable();
	}
	
	public void setDownloadInfo(DownloadBaseInfo downloadInfo) {
		mDownloadBaseInfo = downloadInfo;
	}
	
	/**
	 * Sets the flag at once from plain network availability, then a background task replaces it
	 * with the result of DownloadContentsFilter.isValidConnct; reads made before that task ends
	 * see only the first answer.
	 */
	public void isValidConnect() {
		if (GoStorePhoneStateUtil.isNetWorkAvailable(mContext)) {
			mIsValidConnect = true;
		} else {
			mIsValidConnect = false;
		}
		MessageHandler.postRunnableConcurrently(new Runnable() {			
			@Override
			public void run() {
				mIsValidConnect = DownloadContentsFilter.isValidConnct();				
			}
		});
	}

	
	/**
	 * Forwards DetailsManager lifecycle calls to this binder's abstract methods once
	 * setOnDetailBinderListener has registered it.
	 */
	DetailsManager.OnDetailBinderLifetimeListener mDetailBinderListener =  new DetailsManager.OnDetailBinderLifetimeListener() {

		@Override
		public void onStop() {
			DetailPageBinder.this.onStop();
		}

		@Override
		public void onResume() {
			DetailPageBinder.this.onResume();
		}

		@Override
		public void onDestory() {
			DetailPageBinder.this.onDestroy();
		}

	};

	public String getAlgId(){
	    return mData != null ? mData.getAlgId() : "";
	}
	
	
	public String getIntId(){
	    return mData != null ? mData.getIntId() : "";
	}
	
    /**
     * For Chinese the country code decides: only zh_cn gets the localized label, so zh_tw gets
     * size. Korean, German, Russian, French and Japanese get fixed labels, and every other
     * language falls back to size.
     */
    protected String getSizeKey() {
        String curLang = MachineUtils.getLanguage(mContext).toLowerCase();
        if (curLang.equals("zh")) {
            String country = HttpUtil.getLanguage(mContext).toLowerCase();
            if (country.equals("zh_cn")) {
                return "\u5927\u5c0f";
            } else {
                return "size";
            }
        }else if(curLang.equals("ko")){
        	return "\ud06c\uae30";
        }else if(curLang.equals("de")){
        	return "Gr\u00f6\u00dfe";
        }else if(curLang.equals("ru")){
        	return "\u0440\u0430\u0437\u043c\u0435\u0440";
        }else if(curLang.equals("fr")){
        	return "Taille de";
        }else if (curLang.equals("ja")) {
            return "\u5927\u304d\u3055";
        } else {
            return "size";
        }
    }
    public abstract long getMapId();
    
	public LinearLayout getTopViewLayout() {
		return mTopViewLayout;
	}
	
	/**
	 * The divider is shown exactly when the share layout is hidden. Calling this before bindView
	 * throws, as both views are still null.
	 */
	public void setShareButtonVisible(boolean isVisible) {
		if (isVisible) {
			mShareLayoutView.setVisibility(View.VISIBLE);
		} else {
			mShareLayoutView.setVisibility(View.GONE);
		}
		if (!isVisible) {
			mOperateDividerView.setVisibility(View.VISIBLE);
		} else {
			mOperateDividerView.setVisibility(View.GONE);
		}
	}
	
}
