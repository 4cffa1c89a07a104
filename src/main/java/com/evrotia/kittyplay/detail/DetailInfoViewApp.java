package com.evrotia.kittyplay.detail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.detail.adapter.DetailTagAdapter;
import com.evrotia.kittyplay.home.HomeCardView;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.CommondInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.DialogUtils;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.PreferencesManager;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.utils.StringUtil;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DetailInfoViewApp extends RelativeLayout implements View.OnClickListener{
	/** 获取推荐资源的请求事件间隔(一天) */
	public static final int TIME_INTERVAL = 24 * 60 * 60 * 1000;
	public static final int RECOMMOND_TYPE_THEME = 1; //本地应用（主题）相关推荐
	public static final int RECOMMOND_TYPE_WALLPAPER = 2; //本地应用（壁纸）相关推荐
	/**
	 * Name of the preferences file that holds one last-fetch timestamp per map; the key is
	 * REQUEST_RES_COMMOND_TIME_INTERVAL plus "_" plus the map id, e.g.
	 * "request_res_commond_time_interval_42".
	 */
	public static final String RES_COMMOND_PREFERENCE = "res_commond_preference"; //相关推荐首选项
	public static final String REQUEST_RES_COMMOND_TIME_INTERVAL = "request_res_commond_time_interval"; //相关推荐本地缓存时间间隔
	public static final int GUESS_YOU_LIKE_CACHE_KEY = 36987;
	private NavigationManager mNavigationManager;
	private DetailsManager mDetailsManager;
	private TextView mNameView;
	private TextView mDetailtitle;
	private TextView mReport;
	private TextView mDownloadTotal;
	private TextView mPublisherText;
	private ImageView mPaidImageView;
	private ImageView mOpenDetailBtnView;
	private LinearLayout mDetailInfoCntView;
	private TextView mMoreBtnView;
	private ImageView mLine5;
	private LinearLayout mGuessLayoutDown;
	private TextView mIntroductionCnt;
	private ImageView mLine4;

	private LinearLayout mTagLayout;
	private LinearLayout mTagLineOne;
	private LinearLayout mTagLineTwo;
	private DetailTagAdapter mTagAdapter;

	private LinearLayout mDetailLinkLayout;
	private LinearLayout mDetailCopyrightLayout;
	private TextView mCopyrightKey;
	private LinearLayout mCopyrightValue;

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Kept as a string but parsed to an int for the tag adapter, the report request, the
	 * recommendation card and the fetch, so a non-numeric value throws NumberFormatException on
	 * those paths.
	 */
	private String mMapId;
	private String mPkgName = "";
	private int mType;
	private String mTypeID = "";
	private String mAlgId = "";
	private String mIntId = "";
	private String mAppGooglePlayUrl = "";
	/**
	 * The most recent recommendation task; the handler reads its list when a fetched response
	 * arrives.
	 */
	private ResCommondAsyncTask mResCommondAsyncTask;
	/**
	 * Null until setContext runs initHandler; the fetch listener posts to it, so setContext must
	 * come before a remote response is delivered.
	 */
	private Handler mHandler;
	
	public DetailInfoViewApp(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	
	public DetailInfoViewApp(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public DetailInfoViewApp(Context context) {
		super(context);
		mContext = context;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child lookups and the inflater are set up here because the XML children exist only once
		// inflation has finished.
		mInflater = LayoutInflater.from(mContext);
		mNameView = (TextView)findViewById(R.id.kittyplay_detail_name);
		mPaidImageView = (ImageView) findViewById(R.id.kittyplay_detail_paid);
		mDetailtitle = (TextView)findViewById(R.id.kittyplay_detail_content_title);
		mReport = (TextView)findViewById(R.id.kittyplay_detail_content_report);
		// Sets only the underline flag, replacing any other paint flags, which is why
		// anti-aliasing is switched back on afterwards.
		mReport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mReport.getPaint().setAntiAlias(true);// 抗锯齿
		mReport.setText(R.string.kittyplay_detail_reporrt);
		mReport.setOnClickListener(this);
		mDownloadTotal = (TextView)findViewById(R.id.kittyplay_detail_download_total);
		mPublisherText = (TextView)findViewById(R.id.kitty_detail_publisher);
		mOpenDetailBtnView = (ImageView)findViewById(R.id.kittyplay_detail_content_open_btn);
		mOpenDetailBtnView.setOnClickListener(this);
		mDetailInfoCntView = (LinearLayout)findViewById(R.id.kittyplay_detail_content);
		mDetailInfoCntView.setOnClickListener(this);
		mMoreBtnView = (TextView)findViewById(R.id.kittyplay_detail_content_more);
		mLine5 = (ImageView)findViewById(R.id.kittyplay_detail_content_img5);
		mGuessLayoutDown = (LinearLayout)findViewById(R.id.guess_you_like_show);
		mIntroductionCnt = (TextView)findViewById(R.id.kittyplay_detail_content_introduction_cnt);
		mLine4 = (ImageView)findViewById(R.id.kittyplay_detail_content_img4);
		mTagLayout = (LinearLayout) findViewById(R.id.detail_tag_list);
		mTagLineOne = (LinearLayout) mTagLayout.findViewById(R.id.detail_tag_list_one);
		mTagLineTwo = (LinearLayout) mTagLayout.findViewById(R.id.detail_tag_list_two);

		mDetailLinkLayout = (LinearLayout) mDetailInfoCntView.findViewById(R.id.kittyplay_detail_link_cnt);
		mDetailCopyrightLayout = (LinearLayout)mDetailInfoCntView.findViewById(R.id.kittyplay_detail_copyright_cnt);
		mCopyrightKey = (TextView)mDetailCopyrightLayout.findViewById(R.id.detail_cnt_copyright_key);
		mCopyrightValue = (LinearLayout)mDetailCopyrightLayout.findViewById(R.id.detail_cnt_copyright_value);
		
		// Starts the introduction block in its collapsed height; onClick expands it from this
		// state.
		initDetailCntHeight();
	}

	/**
	 * Adds one "key: value" row per map entry, in the map's own iteration order; a null map leaves
	 * the link section untouched and hidden as the layout set it.
	 */
	public void setDetailCntLink(Map<String, String> keyValues){
		if (keyValues != null){
			mDetailLinkLayout.setVisibility(LinearLayout.VISIBLE);
			Set<String> keys = keyValues.keySet();
			for (String key : keys){
				String value = keyValues.get(key);
				View linkItem = mInflater.inflate(R.layout.detail_cnt_link_item, null);
				TextView linkKeyTextView = (TextView) linkItem.findViewById(R.id.detail_cnt_link_item_key);
				linkKeyTextView.setText(key + ": ");
				TextView linkValueTextView = (TextView) linkItem.findViewById(R.id.detail_cnt_link_item_value);
				linkValueTextView.setText(value);
				mDetailLinkLayout.addView(linkItem);
			}
		}
	}

	/**
	 * Codes outside 0..6 return before the section is made visible. Code 0 shows one icon with the
	 * "no" caption, and codes 1 to 6 show one to three icons with the "part" caption; for example,
	 * 1 adds three icons and then the caption.
	 */
	public void setDetailCntCopyright(String key, int value){
		if (value < 0 || value > 6){
			return;
		}
		mDetailCopyrightLayout.setVisibility(LinearLayout.VISIBLE);
		mCopyrightKey.setText(key + ": ");
		switch (value){
		case 0:
			int[] idx = {R.drawable.cc_copyright_def};
			setCopyrightView(mCopyrightValue, idx, R.string.detail_flickr_copyright_no);
			break;
		case 1:
			int[] idx1 = {R.drawable.cc_copyright_by, R.drawable.cc_copyright_nc, R.drawable.cc_copyright_sa};
			setCopyrightView(mCopyrightValue, idx1, R.string.detail_flickr_copyright_part);
			break;
		case 2:
			int[] idx2 = {R.drawable.cc_copyright_by, R.drawable.cc_copyright_nc};
			setCopyrightView(mCopyrightValue, idx2, R.string.detail_flickr_copyright_part);
			break;
		case 3:
			int[] idx3 = {R.drawable.cc_copyright_by, R.drawable.cc_copyright_nc, R.drawable.cc_copyright_nd};
			setCopyrightView(mCopyrightValue, idx3, R.string.detail_flickr_copyright_part);
			break;
		case 4:
			int[] idx4 = {R.drawable.cc_copyright_by};
			setCopyrightView(mCopyrightValue, idx4, R.string.detail_flickr_copyright_part);
			break;
		case 5:
			int[] idx5 = {R.drawable.cc_copyright_by, R.drawable.cc_copyright_sa};
			setCopyrightView(mCopyrightValue, idx5, R.string.detail_flickr_copyright_part);
			break;
		case 6:
			int[] idx6 = {R.drawable.cc_copyright_by, R.drawable.cc_copyright_nd};
			setCopyrightView(mCopyrightValue, idx6, R.string.detail_flickr_copyright_part);
			break;
		}
	}
	/**
	 * Appends one 18 dp square icon per resource id, in array order, then a single caption text
	 * view after them.
	 */
	private void setCopyrightView(LinearLayout copyRightLayout, int[] resIds, int resTextId){
		if (copyRightLayout != null){
			int len = resIds.length;
			for (int i = 0; i < len; i++){
				ImageView copyright = (ImageView)mInflater.inflate(R.layout.detail_cnt_copyright_img, null);
				LayoutParams cnLp = new RelativeLayout.LayoutParams(
						ScreenUtils.dip2px(18), 
						ScreenUtils.dip2px(18));
				copyright.setLayoutParams(cnLp);
				copyright.setBackgroundResource(resIds[i]);
				copyRightLayout.addView(copyright);
			}
			TextView copyright_text = (TextView)mInflater.inflate(R.layout.detail_cnt_copyright_text, null);
			copyright_text.setText(resTextId);
			copyRightLayout.addView(copyright_text);
		}
	}

	/**
	 * Packs tags into two rows by measured width. Row one takes items while row two is still
	 * hidden. Once an item does not fit, row two is shown and takes items until one fits neither
	 * row, and the loop then stops, so the remaining tags are dropped. Example with a usable width
	 * of 984 px: items of 400 and 400 fill row one to 800, a 300 item cannot fit in the 184 left,
	 * so it opens row two. After that, a 500 item goes to row two because row one is no longer
	 * tried.
	 */
	public void initDetailTagView(Map<String, String> tags, DetailsManager detailsManager){
		if(tags.size()==0){
			mLine4.setVisibility(View.GONE);
			mTagLayout.setVisibility(View.GONE);
		}else{
			mLine4.setVisibility(View.VISIBLE);
			mTagLayout.setVisibility(View.VISIBLE);
			// mMapId is parsed here, so setMapId or setDetailData must run before this call.
			mTagAdapter = new DetailTagAdapter(mContext, tags, mNavigationManager, Integer.parseInt(mMapId), mType, detailsManager);
			// Usable width is the screen width minus 16 dp of margin on each side.
			int maxItemWidth = ScreenUtils.sScreenWidth - ScreenUtils.dip2px(16) * 2;
			int countOneRow = 0;
			int countTwoRow = 0;
			for(int i=0; i<mTagAdapter.getCount(); i++){
				View item = mTagAdapter.getView(i, null, null);
				Button tv = (Button) item.findViewById(R.id.detail_tag);
				float itemWidth = AppUtils.getTextViewLength(tv, (String)mTagAdapter.getItem(i));
				float marginRight = mContext.getResources().getDimension(R.dimen.detail_tag_item_right_margin);
				// The measured text width alone would underestimate the button, so the adapter's
				// padding and the item's right margin are added to get its real footprint.
				float allItemWidth = itemWidth + DetailTagAdapter.ITEM_TEXT_PADDING_WIDTH + marginRight;//item总宽度 = TextView 计算宽度+ TextView 左右padding+marginRight;
				// The check on row two being GONE relies on the layout starting it hidden; after
				// row two is shown, row one is never filled again.
				if(maxItemWidth-countOneRow>allItemWidth && mTagLineTwo.getVisibility()==View.GONE){
					mTagLineOne.addView(item);
					countOneRow = (int) (countOneRow+allItemWidth);
				}else if(maxItemWidth-countTwoRow>allItemWidth){
					mTagLineTwo.setVisibility(View.VISIBLE);
					countTwoRow = (int) (countTwoRow+allItemWidth);
					mTagLineTwo.addView(item);
				}else{
					break;
				}

			}
		}
	}
	
	/**
	 * 移除标签视图
	 */
	public void onDestory(){		
		// Clears only the tag container; the other sections keep their views.
		if(mTagLayout!=null){
			mTagLayout.removeAllViews();
		}
	}
	
	/**
	 * Also creates the handler on the calling thread's looper, so it is normally called from the
	 * UI thread.
	 */
	public void setContext(Context context){
		mContext = context;
		//初始化Handler与Context相关
		initHandler();
	}
	
	public void setNavigationManager(NavigationManager navigationManager){
		mNavigationManager = navigationManager;
	}
	
	public void setDetailsManager(DetailsManager detailsManager){
		mDetailsManager = detailsManager;
	}
	
	public void setDetailName(String name){
		mNameView.setText(name);
	}
	
	public void setPublisherName(String name) {
		mPublisherText.setText(name);
	}
	
	public void setDetailNameGone(){
		mNameView.setVisibility(View.GONE);
	}
	
	public void setPaidShowOrGone(boolean show){
		if(show){
			mPaidImageView.setVisibility(View.VISIBLE);
		}else{
			mPaidImageView.setVisibility(View.GONE);
		}
	}
	
	public void setDownloadTotal(String downloadTotal){
		// Appends a plus sign, so "1000" is shown as "1000+".
		mDownloadTotal.setText(downloadTotal + "+");
	}

	public void setShowMapId(String mapId){
	}
	
	public void setIntroductionShowOrGone(boolean show){
		if(show){
			mIntroductionCnt.setVisibility(View.VISIBLE);
		}else{
			mIntroductionCnt.setVisibility(View.GONE);
		}
	}
	
	public void setIntroductionCnt(String introduction){
		mIntroductionCnt.setText(introduction);
	}
	
	/**
	 * Only after this call does the "more" link react to clicks; a null or blank URL is ignored
	 * later by onClick and gotoShowMore.
	 */
	public void setIntroductionMoreBtn(String googlePlayUrl){
		mMoreBtnView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mMoreBtnView.getPaint().setAntiAlias(true);// 抗锯齿
		mMoreBtnView.setText(R.string.kittyplay_detail_more_btn);
		mMoreBtnView.setOnClickListener(this);
		mAppGooglePlayUrl = googlePlayUrl;
	}
	
	/**
	 * Fixes the introduction at its full wrapped height and removes the toggle, so onClick is no
	 * longer reached from the content area.
	 */
	public void setOpenDetailBtnHide(){
		mOpenDetailBtnView.setVisibility(View.GONE);;
		mDetailInfoCntView.setOnClickListener(null);
		RelativeLayout.LayoutParams linearParams = 
	              (RelativeLayout.LayoutParams) mDetailInfoCntView.getLayoutParams(); //取控件当前的布局参数
		linearParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		mDetailInfoCntView.setLayoutParams(linearParams);
	}
	
	/**
	 * Collapsed height is 125 dp, replaced with 90 dp or 105 dp when Build.MODEL matches one of
	 * the listed model strings; the check is exact and case-sensitive.
	 */
	public void initDetailCntHeight(){
		RelativeLayout.LayoutParams linearParams = 
	              (RelativeLayout.LayoutParams) mDetailInfoCntView.getLayoutParams(); //取控件当前的布局参数
		linearParams.height = ScreenUtils.dip2px(125);
		if (Build.MODEL.equals("XT907") || Build.MODEL.equals("9900")){
			linearParams.height = ScreenUtils.dip2px(90);
		}
		if (Build.MODEL.equals("ZTE U930")){
			linearParams.height = ScreenUtils.dip2px(105);		
		}
		mDetailInfoCntView.setLayoutParams(linearParams);
	}
	/**
	 * 展示推荐资源的View
	 * @param commond
	 */
	public void showResCommondView(BaseInfoBean commond) {
		// Shows the divider and container first; the cards themselves are added once the
		// background task or the handler delivers data.
		mLine5.setVisibility(View.VISIBLE);
		mGuessLayoutDown.setVisibility(View.VISIBLE);
		initResCommondView(commond);
	}
	
	public void setMapId(String mapId){
		mMapId = mapId;
	}
	
	public void setPkgName(String pkgName){
		mPkgName = pkgName;
	}
	
	public void setType(int type){
		mType = type;
	}
	public void setTypeId(String id){
		mTypeID = id;
	}
	
	/**
	 * Sets every field the tag, report and recommendation paths read; algId and introID are passed
	 * on to the recommendation card for statistics.
	 */
	public void setDetailData(int type,String mapid,String pkgName,String typeID,String algId,String introID){
		setType(type);
		setMapId(mapid);
		setPkgName(pkgName);
		setTypeId(typeID);
		mAlgId =algId;
		mIntId = introID;
	}

	@Override
	public void onClick(View v){
		// Clicks are ignored until a context exists, because every branch needs resources or
		// starts dialogs.
		if(mContext == null){
			return;
		}
		switch(v.getId()){
		case R.id.kittyplay_detail_content:
		case R.id.kittyplay_detail_content_open_btn: {
			// The current state is read from the button image: if it still shares the "open"
			// drawable's constant state, the block is collapsed and is expanded to wrap its
			// content; otherwise it is reset to the collapsed height.
			if(mOpenDetailBtnView.getDrawable().getConstantState().equals(
					mContext.getResources().getDrawable(R.drawable.detail_info_open_btn_app).getConstantState())){
				mOpenDetailBtnView.setImageResource(R.drawable.detail_info_close_btn_app);
				RelativeLayout.LayoutParams linearParams = 
			              (RelativeLayout.LayoutParams) mDetailInfoCntView.getLayoutParams(); //取控件当前的布局参数
				linearParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				mDetailInfoCntView.setLayoutParams(linearParams);
			}else{
				mOpenDetailBtnView.setImageResource(R.drawable.detail_info_open_btn_app);
				initDetailCntHeight();
			}
			break;
		}
		case R.id.kittyplay_detail_content_report: {
			// The first dialog only confirms; choosing to go on dismisses it and opens the report
			// form.
			DialogUtils.openReportFunction(mContext, new OnClickListener(){

				@Override
				public void onClick(View v) {
					DialogUtils.dismiss(mContext);
					report();
				}
				});
			break;
		}
		case R.id.kittyplay_detail_content_more:
			if(mAppGooglePlayUrl!=null){
				gotoShowMore(mContext, mAppGooglePlayUrl);
			}
			break;
		}
	}


	/**
	 * Returns true only when startActivity returns without throwing. A null context, a null URL or
	 * a blank URL returns false with no action. If the launch fails, it opens the URL through
	 * AppUtils.gotoBrowser and still returns false.
	 */
	public static boolean gotoShowMore(Context context, String googlePlayUrl){
		boolean result = false;
		if (context != null && googlePlayUrl != null && !"".equals(googlePlayUrl.trim())){
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayUrl));
			// Limits the view intent to the com.android.vending package, so that app is the only
			// possible target; if none is installed, the ActivityNotFoundException path falls back
			// to the browser.
			intent.setPackage("com.android.vending");
			// A non-activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK; from
			// an activity, NO_HISTORY keeps the opened page off the back stack.
			if(context instanceof Activity){
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			}else{ 
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			try {
				context.startActivity(intent);
				result = true;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				AppUtils.gotoBrowser(context, googlePlayUrl);
			} catch (Exception e){
				e.printStackTrace();
				AppUtils.gotoBrowser(context, googlePlayUrl);
			}
		}
		return result;
	}
	
	/**
	 * Builds the report form and hands it to DialogUtils together with a submit handler and a
	 * cancel handler.
	 */
	private void report(){
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        View reportView = null;
    	
        reportView = inflater.inflate(R.layout.kittyplay_user_report_layout, null);
    	reportView.setFocusable(true);
    	final EditText emailEditText = (EditText)reportView.findViewById(R.id.input_email_edittext);
    	final EditText reportContentEditText = (EditText)reportView.findViewById(R.id.input_report_content_edittext);
		
    	OnClickListener okOnClickListener = new OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				String email = StringUtil.toString(emailEditText.getText());
				// The email must be non-empty and must pass StringUtil.isEmail; otherwise a prompt
				// is shown and the form stays open.
				if(!StringUtil.isEmpty(email) && StringUtil.isEmail(email)){
					String content = StringUtil.toString(reportContentEditText.getText());
					if (StringUtil.isEmpty(content)) {
						Toast.makeText(getContext(), 
								getContext().getResources().getString(R.string.kittyplay_report_content_empty_prompt), Toast.LENGTH_LONG).show();
					} else {
						// The report body is the user's text, a blank line, the stored
						// download-failure description, a blank line and the stored apply-failure
						// description.
						String desc = content + "\n\n" +
						 		DetailUtil.getDownloadFailedDesc(mContext, "download_failed_desc")
						 		+ "\n\n" + DetailUtil.getApplyFailedDesc(mContext, "apply_failed_desc");
						// The dialog is closed before the request is sent, so an error is reported
						// only by a toast and the form is not reopened.
						DialogUtils.dismiss(mContext);
						KtpDataManager.getInstance().report(Integer.parseInt(mMapId), desc, "", email, "", new KtpDataLoader.LoadDataListner<Boolean>() {
							
							@Override
							public void onErrorResponse(VolleyError error) {
								Toast.makeText(getContext(), getContext().getResources().getString(R.string.kittyplay_report_content_send_error), Toast.LENGTH_SHORT).show();
							}
							
							@Override
							public void onDataListner(Boolean data) {
								Toast.makeText(getContext(), getContext().getResources().getString(R.string.kittyplay_report_content_send_success), Toast.LENGTH_LONG).show();
								// Both stored failure descriptions are reset to the fixed
								// placeholder text only after a successful send, so a failed send
								// keeps them for the next report.
								DetailUtil.setDownloadFailedDesc(mContext, "download_failed_desc", "无");
								DetailUtil.setApplyFailedDesc(mContext, "apply_failed_desc", "无");
							}
						});
					}
				} else {
					Toast.makeText(getContext(), 
							getContext().getResources().getString(R.string.kittyplay_report_email_empty_prompt), Toast.LENGTH_LONG).show();
				}
			}
		};
		DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling only closes the dialog; nothing is sent.
				dialog.dismiss();
			}
		};
		DialogUtils.openReport(mContext, reportView, okOnClickListener, cancelListener);
	}

	/**
	 * 获取相关推荐数据
	 * @param commond
	 */
	private void initResCommondView(BaseInfoBean commond) {
		// A new task is created on each call because an AsyncTask instance can be executed only
		// once.
		mResCommondAsyncTask = new ResCommondAsyncTask(commond);
		mResCommondAsyncTask.execute(true, true, null);
	}
	/**
	 * 初始化Handler
	 */
	public void initHandler(){
		// Handles fetched recommendations: the message carries no data, so the list is read from
		// the current task, and nothing happens while the task is null.
		mHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if (mResCommondAsyncTask != null) {
					List<ListDataBean> listBeans = mResCommondAsyncTask.getDataList();
					makeResCommondView(listBeans);
				}
				return false;
			}
		});
	}
	/**
	 * 初始化相关推荐View
	 * @param beans
	 */
	public void makeResCommondView(List<ListDataBean> beans){		
		// A null list leaves the existing cards in place; otherwise old cards are removed so that
		// repeated deliveries do not stack.
		if (beans != null) {
			mGuessLayoutDown.removeAllViews();
			ArrayList<ListDataBean> contentBeans = randomResCommondData(beans);
			HomeCardView card = new HomeCardView(getContext(), mNavigationManager, mDetailsManager, contentBeans,Integer.parseInt(mMapId));
			card.setStatisticsInfo(mTypeID, mAlgId, mIntId);
			card.updateView(null);
			mGuessLayoutDown.addView(card);
		}
	}
	
	/**
	 * 获取指定条数的无序列表
	 * @param rList
	 */
	public static ArrayList<ListDataBean> randomResCommondData(List<ListDataBean> rList) {
		 ArrayList<ListDataBean> arrayList = new ArrayList<ListDataBean>();
		 if (rList != null) {
			 final int MAX_SUM = 3;
			 int sum = MAX_SUM > rList.size() ? rList.size() : MAX_SUM;
			 int[] counts = new int[sum];
			 int[] randoms = AppUtils.randomNumArray(0, rList.size() - 1, sum);
			 if (randoms == null) {
				randoms = new int[sum];
				for (int i = 0; i < randoms.length; i++) {
					randoms[i] = i;
				}
			}
			 for (int i = 0; i < randoms.length; i++) {
				arrayList.add(rList.get(randoms[i]));
			}
		 }
		 return arrayList;
	}
	/**
	 * 设置SharedPreferences
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void setResCommondPreferences(Context context, String key, long value){
		if(context != null){
			// A null context skips the write silently.
			new PreferencesManager(context, RES_COMMOND_PREFERENCE).edit().putLong(key, value).commit();
		}
	}
	/**
	 * 获取SharedPreferences值
	 * @param context
	 * @param key
	 * @return
	 */
	public static long getResCommondPreferences(Context context, String key){
		// Returns 0 when the context is null or the key has never been written.
		long time_interval = 0;
		if(context != null){
			PreferencesManager preferencesManager = new PreferencesManager(context, RES_COMMOND_PREFERENCE);
			time_interval = preferencesManager.getLong(key, 0);
		}
		return time_interval;
	}
	
	/**
	 * Loads recommendations for mMapId. A usable cache is returned directly, while a remote fetch
	 * returns its result later through the listener and mHandler.
	 */
	private class ResCommondAsyncTask extends AsyncTask<Boolean, Boolean, List<ListDataBean>> {

		/**
		 * Starts empty, so the fetch path returns an empty list and onPostExecute draws nothing;
		 * the listener replaces this field when the response arrives.
		 */
		private List<ListDataBean> mListBeans = new ArrayList<ListDataBean>();
		private BaseInfoBean mBaseInfoBean;
		
		public ResCommondAsyncTask(BaseInfoBean baseInfoBean){
			mBaseInfoBean = baseInfoBean;
		}

		public List<ListDataBean> getDataList(){
			return mListBeans;
		}

		@Override
		protected List<ListDataBean> doInBackground(Boolean... args) {
			//1、从缓存读取相关推荐Bean对象
			ClassificationItemBean mClassificationItemBean = null;
			mClassificationItemBean = KtpDataManager.getInstance().getLocalData("key_resource_commond_"+mMapId);
			// A fetch is made when there is no cached bean, when its list is empty, or when a day
			// has passed since the stored fetch time for this map.
			if ((mClassificationItemBean == null) 
						|| (mClassificationItemBean != null && mClassificationItemBean.getListDataBeanList().size() == 0)
						|| AppUtils.isTimeIntervalEnough(getResCommondPreferences(mContext, REQUEST_RES_COMMOND_TIME_INTERVAL+"_"+mMapId), TIME_INTERVAL)
					) {//缓存数据超过一天则重新获取缓存数据
				KtpDataManager.getInstance().queryResCommondList(mType,Integer.parseInt(mMapId),mPkgName, new KtpDataLoader.LoadDataListner<CommondInfoBean>() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogPrint.d("DetailInfoView", "获取相关推荐列表失败！");
					}

					@Override
					public void onDataListner(CommondInfoBean data) {						
						// The timestamp is written on every successful response, even one with
						// null data, which delays the next fetch for a day.
						setResCommondPreferences(mContext, REQUEST_RES_COMMOND_TIME_INTERVAL+"_"+mMapId, System.currentTimeMillis());
						if (data != null) {
							mListBeans = data.getCommandBeanList();
							
							// Signals the handler, which reads mListBeans through getDataList and
							// rebuilds the cards on the handler's thread.
							mHandler.sendEmptyMessage(0);
							if(mBaseInfoBean != null){
								int type = mBaseInfoBean.getType();
								// Statistics are uploaded only when the source item's type is 2 or
								// 9.
								if(type==2 || type==9){
									RealTimeStatisticsUtil.uploadResCommand(mContext, RealTimeStatisticsUtil
											.getStatisAppId(mBaseInfoBean), String.valueOf(mBaseInfoBean.getTypeID()), mBaseInfoBean.getPosition(), mBaseInfoBean.isApk(),data.getIntId(), data.getAlgId());
								}
							}

							if (mListBeans != null && mListBeans.size()>0) {
								int size = mListBeans.size();
								for (int i = 0; i < size; i++) {
									// Each returned item is tagged with the response's algId and
									// intId.
									mListBeans.get(i).setAlgId(data.getAlgId());
									mListBeans.get(i).setIntId(data.getIntId());
								}
							}
						}
					}
				});
			} else { //缓存数据
				if (mClassificationItemBean != null) {
					mListBeans = mClassificationItemBean.getListDataBeanList();
				}
			}
			return mListBeans;
		}

		@Override
		protected void onPostExecute(List<ListDataBean> result) {
			// Only non-empty results are drawn here, so the cached path renders in this method and
			// the fetch path renders through the handler.
			if (result != null && result.size() > 0) {
				makeResCommondView(result);				
			}
			super.onPostExecute(result);
		}
	}
}
