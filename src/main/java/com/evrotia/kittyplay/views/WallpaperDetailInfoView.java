package com.evrotia.kittyplay.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calnelio.core.tools.util.HttpUtil;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.detail.DetailsManager;
import com.evrotia.kittyplay.detail.adapter.DetailTagAdapter;
import com.evrotia.kittyplay.home.HomeCardView;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.CommondInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.protocol.WallpaperInfoBean;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.MachineUtils;
import com.evrotia.kittyplay.utils.PreferencesManager;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WallpaperDetailInfoView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Name of the preference file that holds the last-request timestamps, one key per map id.
	 */
	public static final String RES_COMMOND_PREFERENCE = "res_commond_preference";
	public static final String REQUEST_RES_COMMOND_TIME_INTERVAL = "request_res_commond_time_interval";//每天只请求一次
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int.
	 */
	public static final int TIME_INTERVAL = 24 * 60 * 60 * 1000;//一天
	private Context mContext;
	private ProportionImageView mAuthorImg;
	private TextView mAuthorName;
	private TextView mLink;
	private TextView mCopyrightValue;
	private LinearLayout mDetailInfoCntView;
	private LinearLayout mDetailLinkLayout;
	private String mMapId;
	private String mPkgName = "";
	private String mTypeID = "";
	private String mAlgId = "";
	private String mIntId = "";
	
	private TextView mDetailtitle;
	private LinearLayout mGuessLayoutDown;
	private LinearLayout mTagLayout ;
	private LinearLayout mTagLineOne;
	private LinearLayout mTagLineTwo;
	private ImageView mLine1;
	private ImageView mLine2;

	private DetailTagAdapter mTagAdapter;
	private NavigationManager mNavigationManager;
	private DetailsManager mDetailsManager;
	/**
	 * Set on the first initRescommendAndTag call so the recommendation task starts only once per
	 * view instance.
	 */
	private boolean mHasInitedRecommendAndTags;
	private ResCommondAsyncTask mResCommondAsyncTask;
	private Handler mHandler;

	public WallpaperDetailInfoView(Context context) {
		super(context);
		this.mContext = context;
	}

	public WallpaperDetailInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public WallpaperDetailInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mDetailInfoCntView = (LinearLayout) findViewById(R.id.kittyplay_detail_content);
		mAuthorImg = (ProportionImageView)findViewById(R.id.kittyplay_detail_link_img);
		mAuthorName = (TextView)findViewById(R.id.detail_cnt_link_item_author);
		mLink = (TextView)findViewById(R.id.detail_cnt_link_item_link);
		mLine2 = (ImageView) findViewById(R.id.kittyplay_detail_content_img2);
		mGuessLayoutDown = (LinearLayout)findViewById(R.id.guess_you_like_show);
		mLine1 = (ImageView) findViewById(R.id.kittyplay_detail_content_img1);
		mTagLayout = (LinearLayout)findViewById(R.id.detail_tag_list);
		mTagLineOne = (LinearLayout) mTagLayout.findViewById(R.id.detail_tag_list_one);
		mTagLineTwo = (LinearLayout) mTagLayout.findViewById(R.id.detail_tag_list_two);
		mDetailLinkLayout = (LinearLayout)mDetailInfoCntView.findViewById(R.id.kittyplay_detail_link_cnt);
		mCopyrightValue = (TextView)mDetailInfoCntView.findViewById(R.id.kittyplay_detail_copyright_cnt);		
		// Runs after the child lookups because it reads mDetailInfoCntView's layout params.
		initDetailCntHeight();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	

	/**
	 * 本地化的作者或上传者标签
	 * @return
	 */
	private String getUploaderKey(){
		String key = "uploader";
		// For zh, the Chinese label is used only when HttpUtil reports zh_cn, so other Chinese
		// variants keep the English default. The returned label is used as a map key in
		// setDetailCnt, so the incoming map must be keyed by the label for the current language.
		// getDesignerKey and getSourceLinkKey follow the same pattern.
		String lan = MachineUtils.getLanguage(mContext).toLowerCase();
		if (lan.equals("zh")) { // 只有简体中文使用中文标签
			lan = HttpUtil.getLanguage(mContext).toLowerCase();
			if (lan.equals("zh_cn")){
				key = "上传者";
			}
		} else if (lan.equals("ko")) {
			key = "업로드 자";
		} else if (lan.equals("de")) {
			key = "Der uploader";
		} else if (lan.equals("ru")) {
			key = "загрузка";
		} else if (lan.equals("fr")) {
			key = "Télépartageurs";
		} else if (lan.equals("ja")) {
			key = "投稿者";
		}
		return key; 
	}
	
	/**
	 * 本地化的设计师标签
	 * @return
	 */
	private String getDesignerKey(){
		String key = "designer";
		String lan = MachineUtils.getLanguage(mContext).toLowerCase();
		if (lan.equals("zh")) { // 只有简体中文使用中文标签
			lan = HttpUtil.getLanguage(mContext).toLowerCase();
			if (lan.equals("zh_cn")){
				key = "设计师";
			}
		} else if (lan.equals("ko")) {
			key = "디자이너";
		} else if (lan.equals("de")) {
			key = "Designer";
		} else if (lan.equals("ru")) {
			key = "Дизайнер";
		} else if (lan.equals("fr")) {
			key = "Designer";
		} else if (lan.equals("ja")) {
			key = "デザイナー";
		}
		return key; 
	}
	
	/**
	 * 本地化的源链
	 * @return
	 */
	private String getSourceLinkKey(){
		String key = "Source link";
		String lan = MachineUtils.getLanguage(mContext).toLowerCase();
		if (lan.equals("zh")) { // 只有简体中文使用中文标签
			lan = HttpUtil.getLanguage(mContext).toLowerCase();
			if (lan.equals("zh_cn")){
				key = "首页";
			}
		} else if (lan.equals("ko")) {
			key = "디자이너 웹페이지";
		} else if (lan.equals("de")) {
			key = "Quellenlink";
		} else if (lan.equals("ru")) {
			key = "Ссылка";
		} else if (lan.equals("fr")) {
			key = "Lien de sources ";
		} else if (lan.equals("ja")) {
			key = "ソースリンク";
		}
		return key; 
	}
	
	@SuppressWarnings("deprecation")
	public void setDetailCnt(Map<String, String> designer,Map<String, String> uploader){
		// With both maps null, the method returns before touching any view, so the link layout
		// keeps its previous visibility.
		if (designer == null && uploader == null) {
			return;
		}
		
		mDetailLinkLayout.setVisibility(View.VISIBLE);	
		
		if ( designer != null) { //有设计师字段
			String designerKey = getDesignerKey();
			String linkKey = getSourceLinkKey();
			 
			// The designer's name, link and picture are each optional; a view changes only when
			// its localized key or "userpicture" is present.
			if (designer.containsKey(designerKey)) { //设计师字段
				String designerName = designer.get(designerKey);
				
				mAuthorName.setText(designerName);
			}
			if (designer.containsKey(linkKey)) {
				mLink.setVisibility(View.VISIBLE);
				String link = designer.get(linkKey);
				// The link value is parsed as HTML and also auto-linkified; LinkMovementMethod
				// makes the links respond to taps.
				mLink.setText(Html.fromHtml(link));
				mLink.setAutoLinkMask(Linkify.ALL);
				mLink.setMovementMethod(LinkMovementMethod.getInstance());
			}
			if (designer.containsKey("userpicture")) {
				String head_url = designer.get("userpicture");
				mAuthorImg.setVisibility(View.VISIBLE);
				mAuthorImg.setImageUrl(head_url);
			}
		}
		//有上传者字段
		if ( uploader != null) {
			String uploaderKey  = getUploaderKey();
			
			// The uploader block runs after the designer block. When both maps carry a name, the
			// uploader's name overwrites the designer's and the source link is hidden again.
			if (uploader.containsKey(uploaderKey)) {
				String designerName = uploader.get(uploaderKey);
				mAuthorName.setText(designerName);
				mLink.setVisibility(View.GONE);//上传者不显示源链
			}
		}
	}

	public void setDetailCntCopyright(int type){
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			mCopyrightValue.setVisibility(View.VISIBLE);
			mCopyrightValue.setText(R.string.detail_flickr_copyright_part);
			break;
		default:
			mCopyrightValue.setVisibility(View.INVISIBLE);
			mCopyrightValue.setText(R.string.detail_flickr_copyright_no);
			break;
		}
	}
	
	public void initDetailTagView(Map<String, String> tagdata, DetailsManager dm){
		// tagdata must not be null. An empty map hides the divider and the tag area and builds no
		// tags.
		if (tagdata.size() == 0) {
			mLine1.setVisibility(View.GONE);
			mTagLayout.setVisibility(View.GONE);
			return ;
		}
		mLine1.setVisibility(View.VISIBLE);
		mTagLayout.setVisibility(View.VISIBLE);

		// Integer.parseInt(mMapId) throws if setMapId or setDetailData has not supplied a numeric
		// id first.
		mTagAdapter = new DetailTagAdapter(mContext, tagdata, mNavigationManager, Integer.parseInt(mMapId), 2, dm);
		// Usable row width is the screen width minus 16dp of margin on each side.
		int allWidth = ScreenUtils.sScreenWidth - ScreenUtils.dip2px(16) * 2;
		int tagLineOneWidthDis = 0;
		int tagLineTwoWidthDis = 0;
		boolean end = false;
		// 标签最多排两行，放不下时停止添加
		for (int i = 0; i < mTagAdapter.getCount(); i++) {
			View view = mTagAdapter.getView(i, null, null);
			float length = AppUtils.getTextViewLength((Button)view.findViewById(R.id.detail_tag), (String)mTagAdapter.getItem(i));
			float rightDis = mContext.getResources().getDimension(R.dimen.detail_tag_item_right_margin);
			// The width budgeted for a tag is its measured text length plus the adapter's fixed
			// text padding plus the right margin.
			float tagWidth = length + DetailTagAdapter.ITEM_TEXT_PADDING_WIDTH + rightDis;
			// The comparison is strict, and line one accepts a tag only while line two is still
			// GONE. Once a tag spills to line two, line one takes no more. For example, with
			// allWidth 984 and tags 300 wide: tags 1–3 fill line one (used 0, 300, 600; 984 − 900
			// leaves 84), and tag 4 goes to line two.
			if(allWidth - tagLineOneWidthDis > tagWidth && mTagLineTwo.getVisibility() == View.GONE){
				tagLineOneWidthDis = (int) (tagLineOneWidthDis + tagWidth);
				mTagLineOne.addView(view);
			}else if(allWidth - tagLineTwoWidthDis > tagWidth){
				tagLineTwoWidthDis = (int) (tagLineTwoWidthDis + tagWidth);
				mTagLineTwo.setVisibility(View.VISIBLE);
				mTagLineTwo.addView(view);
			}else{
				// Stops at the first tag that fits neither line, so later, shorter tags are not
				// tried.
				end = true ;
			}
			if(end){
				return ;
			}
		}
	}
	
	public void initRescommendAndTag(WallpaperInfoBean info){
		if (!mHasInitedRecommendAndTags) {
			mHasInitedRecommendAndTags = true;
			showResCommondView(info);
		}
	}
	
	
	public void onDestory() {
		// Clears the tag rows and their adapter-created views.
		if (mTagLayout != null) {
			mTagLayout.removeAllViews();
		}
	}
	
	public void setContext(Context context) {
		this.mContext = context;
		// The handler is created here, so setContext must be called before the recommendation
		// listener fires. The handler binds to the calling thread's looper.
		initHandler();
	}

	public void setNavigationManager(NavigationManager navigationManager) {
		this.mNavigationManager = navigationManager;
	}
	
	public void setDetailsManager(DetailsManager dm) {
		this.mDetailsManager = dm;
	}

	public void initDetailCntHeight() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDetailInfoCntView.getLayoutParams();
		// The default height is 100dp, and the checks below override it for specific device
		// models. The cast requires this child's params to be RelativeLayout.LayoutParams.
		params.height = ScreenUtils.dip2px(100);
		
		if (Build.MODEL.equals("XT907")
				|| Build.MODEL.equals("9900")) {
			params.height = ScreenUtils.dip2px(90);
		}
		if (Build.MODEL.equals("ZTE U930")) {
			params.height = ScreenUtils.dip2px(105);
		}

		mDetailInfoCntView.setLayoutParams(params);
	}
	
	public void showResCommondView(BaseInfoBean info) {
		// Both containers are made visible before loading starts, so they are shown even if no
		// recommendations arrive.
		mLine2.setVisibility(View.VISIBLE);
		mGuessLayoutDown.setVisibility(View.VISIBLE);
		initResCommondView(info);
	}
	
	public void setShowMapId(String mapId){
	}
	
	public void setMapId(String mapId){
		this.mMapId = mapId;
	}
	
	public void setPkgName(String pkgName){
		this.mPkgName = pkgName;
	}
	
	public void setTypeId(String typeId){
		this.mTypeID = typeId;
	}

	public void setDetailData(int position, String mapId,
			String pkgName, String typeId, String mAlgId, String mIntId) {
		setMapId(mapId);
		setPkgName(pkgName);
		setTypeId(typeId);
		this.mAlgId = mAlgId;
		this.mIntId = mIntId;
	}

	@Override
	public void onClick(View view) {
		if (mContext == null)
			return;

		switch (view.getId()) {
		default:
			break;
		}
	}
	
	public static boolean gotoShowMore(Context context, String resLink) {
		boolean issucess = false;
		if(context == null || resLink == null || "".equals(resLink.trim()))
			return issucess;
		
		// The intent is limited to a single package. If that fails with any exception, the link
		// opens through AppUtils.gotoBrowser and the method still returns false. It returns true
		// only when startActivity succeeds.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(resLink));
		intent.setPackage("com.android.vending");
		if (context instanceof Activity) {
			intent.setFlags(0x40000000);
		} else {
			// A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
			issucess = true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			AppUtils.gotoBrowser(context, resLink);
		} catch (Exception ex) {
			ex.printStackTrace();
			AppUtils.gotoBrowser(context, resLink);
		}
			
		return issucess;
	}

	private void initResCommondView(BaseInfoBean info) {
		// Replaces any earlier task reference, which is what the handler and stopResCommendTask
		// act on.
		mResCommondAsyncTask = new ResCommondAsyncTask(info);
		mResCommondAsyncTask.execute(true, true, null);
	}

	private class ResCommondAsyncTask extends AsyncTask<Boolean, Boolean, List<ListDataBean>> {
		/**
		 * Starts empty; the query listener replaces it with the fetched list.
		 */
		private List<ListDataBean> mListBeans = new ArrayList<ListDataBean>();
		private BaseInfoBean mBaseInfoBean;
		
		public ResCommondAsyncTask(BaseInfoBean info){
			mBaseInfoBean = info;
		}
		
		public List<ListDataBean> getDataList() {
			return mListBeans;
		}
		
		@Override
		protected List<ListDataBean> doInBackground(Boolean... booleans) {
			// The cache key is the same string that stopResCommendTask passes to cancelLoader.
			ClassificationItemBean tempItemBean = KtpDataManager.getInstance().getLocalData("key_resource_commond_" + mMapId);
			// 本地无数据或距上次请求已超过时间间隔时才重新请求
			if (tempItemBean == null || (tempItemBean != null && tempItemBean.getListDataBeanList().size() == 0) 
					||AppUtils.isTimeIntervalEnough(getResCommondPreferences(mContext, REQUEST_RES_COMMOND_TIME_INTERVAL+"_"+mMapId),TIME_INTERVAL)) {
				// Refetches when the cache is absent, when the cached list is empty, or when
				// AppUtils.isTimeIntervalEnough judges the stored timestamp older than
				// TIME_INTERVAL. Otherwise the cached list is returned directly.
				KtpDataManager.getInstance().queryResCommondList(RECOMMOND_TYPE_WALLPAPER, 
						Integer.parseInt(mMapId), mPkgName,
						new KtpDataLoader.LoadDataListner<CommondInfoBean>() {
							@Override
							public void onErrorResponse(VolleyError error) {
								LogPrint.d("DetailInfoView", "获取相关推荐列表失败！");
							}
							 
				
							@Override
							public void onDataListner(CommondInfoBean result) {
								// The timestamp is stored before the null check, so even a null
								// result defers the next request for the interval.
								setResCommondPreferences(mContext, REQUEST_RES_COMMOND_TIME_INTERVAL+"_"+mMapId, System.currentTimeMillis());
								if (result != null) {
									mListBeans = result.getCommandBeanList();
									// Signals mHandler to rebuild the view from getDataList().
									// This covers results that arrive after doInBackground has
									// already returned its list.
									mHandler.sendEmptyMessage(0);
									if(null != mBaseInfoBean){
										int type = mBaseInfoBean.getType();
										// Statistics are uploaded only for base-info types 2 and
										// 9.
										if (type == 2
												|| type == 9) {
												RealTimeStatisticsUtil.uploadResCommand(mContext,
														RealTimeStatisticsUtil.getStatisAppId(mBaseInfoBean),
														String.valueOf(mBaseInfoBean.getTypeID()),
														mBaseInfoBean.getPosition(), mBaseInfoBean.isApk(),result.getIntId(),
														result.getAlgId());
										}
									}
									
									if (mListBeans != null && mListBeans.size() > 0) {
										int size = mListBeans.size();
										for (int i=0;i<size;i++) {
											// Each bean gets the response's algorithm and
											// interaction ids. This happens after the handler
											// message is sent.
											mListBeans.get(i).setAlgId(result.getAlgId());
											mListBeans.get(i).setIntId(result.getIntId());
										}
									}
								}
							}
						}
					);	
					
			}else {
				if (tempItemBean != null) {
					mListBeans = tempItemBean.getListDataBeanList();
					LogPrint.d("KtpDataLoader", "猜你喜欢的数据从本地拿");
				}
			}
			
			return mListBeans;
		}

		@Override
		protected void onPostExecute(List<ListDataBean> listDataBeans) {
			// A null or empty list leaves the recommendation area untouched.
			if (listDataBeans != null && listDataBeans.size() > 0) {
				makeResCommondView(listDataBeans);
			}
			
			super.onPostExecute(listDataBeans);
		}
		
	}

	public void initHandler() {
		mHandler= new Handler(new Handler.Callback() {  
			@Override  
			public boolean handleMessage(Message msg) {
				// The callback returns false and reads the current task's list. After
				// stopResCommendTask clears the reference, it does nothing.
				if (mResCommondAsyncTask != null)
					makeResCommondView(mResCommondAsyncTask.getDataList());
				return false;  
			}  
		});
	}

	public void makeResCommondView(List<ListDataBean> list){

		if (list != null){
			// Clears the container first, so repeated calls from onPostExecute and the handler
			// replace the card instead of stacking cards.
			mGuessLayoutDown.removeAllViews();
			ArrayList<ListDataBean> tempList = randomResCommondData(list);	
			// Each call shows at most three items, chosen again at random, in a HomeCardView tied
			// to the parsed map id.
			HomeCardView dr = new HomeCardView(getContext(),mNavigationManager, mDetailsManager, tempList, Integer.parseInt(mMapId));
			dr.setTitleColor(Color.parseColor("#ffffff"));
			dr.setStatisticsInfo(mTypeID, mAlgId, mIntId);
			dr.updateView(null);
			
			mGuessLayoutDown.addView(dr);			
		}
	}

	public void initToast(List<ListDataBean> list){
	}
	
	/**
	 * 每次从中随机取三个推荐
	 * @param dataList
	 * @return
	 */
	public static ArrayList<ListDataBean> randomResCommondData(List<ListDataBean> dataList){
		ArrayList<ListDataBean> tmpList = new ArrayList<ListDataBean>();
		if (dataList != null) {
			int dataSize = dataList.size();
			// Caps the result at 3, or at the list size when smaller. For example, 5 items yield 3
			// random indices in 0..4, and 2 items yield both.
			int randomSize = 3;//最后推荐3个结果
			if(randomSize > dataSize)
				randomSize = dataSize;
			
			int[] selectedItemIndex = new int[randomSize];
			int[] randArr = AppUtils.randomNumArray(0, dataSize-1, randomSize);
			// If AppUtils.randomNumArray returns null, the first randomSize items are taken in
			// order.
			if(randArr == null){
				randArr = new int[randomSize];
				for(int i = 0; i< randArr.length; i++)
					randArr[i] = i;
			}
			for (int index = 0; index < randArr.length; index++) {
				tmpList.add(dataList.get(randArr[index]));
			}
		}
		
		return tmpList;
	}
	
	public static void setResCommondPreferences(Context context, String key, long time) {
		if (context != null) {
			PreferencesManager preferences = new PreferencesManager(context, RES_COMMOND_PREFERENCE);
			// commit() writes the timestamp synchronously. A null context skips the write.
			preferences.edit().putLong(key, time).commit();
		}
	}
	
	public static long getResCommondPreferences(Context context, String key) {
		if (context != null) {
			PreferencesManager preferences = new PreferencesManager(context, RES_COMMOND_PREFERENCE);
			// Returns 0 when no timestamp is stored; a null context also yields 0.
			return preferences.getLong(key, 0);
		}
		
		return 0;
	}
	
	public void stopResCommendTask() {
		String url = "key_resource_commond_"+mMapId;
		// Cancels the pending network load by the same key used for the local cache.
		KtpDataManager.getInstance().cancelLoader(url);
		
		if (mResCommondAsyncTask != null && !mResCommondAsyncTask.isCancelled()) {
			// Cancels with interruption and drops the reference, so a later handler message no
			// longer rebuilds the view.
			mResCommondAsyncTask.cancel(true);
			mResCommondAsyncTask = null;
		}
	}
	public static final int GUESS_YOU_LIKE_CACHE_KEY = 36987;
	public static final int RECOMMOND_TYPE_THEME = 1;
	/**
	 * Passed as the recommendation type to queryResCommondList.
	 */
	public static final int RECOMMOND_TYPE_WALLPAPER = 2;
}
