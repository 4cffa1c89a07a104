/*
 * Custom RelativeLayout that fills the info section of a detail screen: after inflation it caches
 * its child views, then callers push content through setters and identifiers through
 * setDetailData. Tags are packed into at most two rows by measured text width, and the content
 * block switches between a fixed collapsed height and wrap-content when shrinking is enabled.
 * Clicks open a report form that is sent through the data manager, or open a store URL with a
 * browser fallback. Related items come from a local cache or, when that is missing, empty or due
 * for refresh, from the network; up to three are picked at random and shown in a card view.
 * setContext must run before related items are requested, because the network callback posts to
 * the handler it creates.
 */
package com.evrotia.kittyplay.detail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import com.evrotia.kittyplay.provider.AppManagerDatabaseUtils;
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

public class DetailInfoView extends RelativeLayout implements View.OnClickListener {
	public final static int GUESS_YOU_LIKE_CACHE_KEY = 36987;
	/**
	 * Key prefix; the real key appends "_" and the map id, so each item keeps its own last fetch
	 * time.
	 */
	public final static String REQUEST_RES_COMMOND_TIME_INTERVAL = "request_res_commond_time_interval";
	/**
	 * Name of the preference store that holds the last fetch time of related items for each map
	 * id.
	 */
	public final static String RES_COMMOND_PREFERENCE = "res_commond_preference";
	/**
	 * Refresh period for related items in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, one day.
	 */
	public final static int TIME_INTERVAL = 24 * 60 * 60 * 1000;
	public final static int RECOMMOND_TYPE_THEME = 1;
	public final static int RECOMMOND_TYPE_WALLPAPER = 2;

	private AppManagerDatabaseUtils mDatabaseUtils = null;
	private LayoutInflater mInflater;
	private TextView mNameView;
	private ImageView mPaidImageView;
	private TextView mDetailCntView;
	private TextView mDetailtitle;
	private TextView mReport;
	private TextView mDownloadTotal;
	private ImageView mOpenDetailBtnView;
	private LinearLayout mDetailInfoCntView;
	private TextView mMoreBtnView;
	private LinearLayout mGuessLayoutDown;
	private RelativeLayout mIntroductionLayout;
	private TextView mIntroductionCnt;
	private ImageView mLine4;
	private ImageView mLine5;
	/**
	 * Latest related-items task; the handler reads its list after the network callback has
	 * replaced it.
	 */
	private ResCommondAsyncTask mResCommondAsyncTask;
	private NavigationManager mNavigationManager;
	private Context mContext;
	private DetailsManager mDetailsManager;
	/**
	 * Created in initHandler through setContext; the network callback posts to it, so it must
	 * exist before related items are loaded.
	 */
	private Handler mHandler;
	/**
	 * Kept as a string but parsed with Integer.parseInt for tags, reports, related items and the
	 * card view, so it must hold a decimal integer before any of those run.
	 */
	private String mMapId;
	private String mPkgName = "";
	private int mType;
	private String mTypeID = "";
	private String mAlgId = "";
	private String mIntId = "";
	/**
	 * Target of the more link; set by setIntroductionMoreBtn and opened through gotoShowMore.
	 */
	private String mAppGooglePlayUrl = "";
	private LinearLayout mTagLayout;
	private DetailTagAdapter mTagAdapter;
	private LinearLayout mTagLineOne;
	private LinearLayout mTagLineTwo;
	private LinearLayout mDetailLinkLayout;
	private TextView mCopyrightKey;
	private LinearLayout mCopyrightValue;
	private LinearLayout mDetailCopyrightLayout;

	//是否能收缩信息简介
	private boolean mCanShrinkageDetail = false;

	public void setCanShrinkageDetail(boolean canShrinkageDetail) {
		this.mCanShrinkageDetail = canShrinkageDetail;
	}

	public DetailInfoView(Context context) {
		super(context);
		this.mContext = context;
	}

	public DetailInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public DetailInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mInflater = LayoutInflater.from(mContext);
		mNameView = (TextView) findViewById(R.id.kittyplay_detail_name);
		mPaidImageView = (ImageView) findViewById(R.id.kittyplay_detail_paid);
		mDetailCntView = (TextView) findViewById(R.id.kittyplay_detail_content_frist);
		mDetailtitle = (TextView) findViewById(R.id.kittyplay_detail_content_title);
		mReport = (TextView) findViewById(R.id.kittyplay_detail_content_report);
		// Underlines the report label with anti-aliased text so it reads as a link; clicks on it
		// are handled by this view.
		mReport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mReport.getPaint().setAntiAlias(true);
		mReport.setText(R.string.kittyplay_detail_reporrt);
		mReport.setOnClickListener(this);

		mDownloadTotal = (TextView) findViewById(R.id.kittyplay_detail_download_total);
		mOpenDetailBtnView = (ImageView) findViewById(R.id.kittyplay_detail_content_open_btn);
		mOpenDetailBtnView.setOnClickListener(this);
		mDetailInfoCntView = (LinearLayout) findViewById(R.id.kittyplay_detail_content);
		mDetailInfoCntView.setOnClickListener(this);
		mMoreBtnView = (TextView) findViewById(R.id.kittyplay_detail_content_more);
		mLine5 = (ImageView) findViewById(R.id.kittyplay_detail_content_img5);
		mGuessLayoutDown = (LinearLayout) findViewById(R.id.guess_you_like_show);
		mIntroductionLayout = (RelativeLayout) findViewById(R.id.kittyplay_detail_introdution_title);
		mIntroductionCnt = (TextView) findViewById(R.id.kittyplay_detail_content_introduction_cnt);
		mLine4 = (ImageView) findViewById(R.id.kittyplay_detail_content_img4);
		mTagLayout = (LinearLayout) findViewById(R.id.detail_tag_list);
		mTagLineOne = (LinearLayout) mTagLayout.findViewById(R.id.detail_tag_list_one);
		mTagLineTwo = (LinearLayout) mTagLayout.findViewById(R.id.detail_tag_list_two);
		mDetailLinkLayout = (LinearLayout) mDetailInfoCntView
				.findViewById(R.id.kittyplay_detail_link_cnt);
		mDetailCopyrightLayout = (LinearLayout) mDetailInfoCntView
				.findViewById(R.id.kittyplay_detail_copyright_cnt);
		mCopyrightKey = (TextView) mDetailCopyrightLayout
				.findViewById(R.id.detail_cnt_copyright_key);
		mCopyrightValue = (LinearLayout) mDetailCopyrightLayout
				.findViewById(R.id.detail_cnt_copyright_value);

	}

	/**
	 * Appends one inflated row per map entry, with ": " after the key, in the map's iteration
	 * order. Rows are only added, so calling again adds more rows. A null map changes nothing.
	 */
	public void setDetailCntLink(Map<String, String> mapLink) {
		if (mapLink != null) {
			mDetailLinkLayout.setVisibility(View.VISIBLE);
			Set<String> keys = mapLink.keySet();
			for (String key : keys) {
				String value = mapLink.get(key);
				View linkView = mInflater.inflate(R.layout.detail_cnt_link_item, null);
				TextView keyText = (TextView) linkView.findViewById(R.id.detail_cnt_link_item_key);
				keyText.setText(key + ": ");
				TextView valueText = (TextView) linkView
						.findViewById(R.id.detail_cnt_link_item_value);
				valueText.setText(value);
				mDetailLinkLayout.addView(linkView);
			}
		}
	}

	/**
	 * 
	 * @param copyright 版权标识
	 * @param copyrightType 版权类型，取值0到6
	 */
	public void setDetailCntCopyright(String copyright, int copyrightType) {
		// Types outside 0 to 6 return before the section is made visible, so it keeps whatever
		// visibility it had.
		if (copyrightType < 0 || copyrightType > 6) {
			return;
		}
		mDetailCopyrightLayout.setVisibility(View.VISIBLE);
		mCopyrightKey.setText(copyright + ": ");
		// Each type chooses the icons for the row; type 0 uses one default icon with its own text,
		// types 1 to 6 share the partial-rights text. For example type 3 adds three icons and then
		// the text view.
		switch (copyrightType) {
			case 0 :
				int[] iconAllArray = { R.drawable.cc_copyright_def };
				setCopyrightView(mCopyrightValue, iconAllArray,
						R.string.detail_flickr_copyright_no);
				break;
			case 1 :
				int[] iconSaArray = { R.drawable.cc_copyright_by, R.drawable.cc_copyright_nc,
						R.drawable.cc_copyright_sa };
				setCopyrightView(mCopyrightValue, iconSaArray, R.string.detail_flickr_copyright_part);
				break;
			case 2 :
				int[] iconByNcArray = { R.drawable.cc_copyright_by, R.drawable.cc_copyright_nc };
				setCopyrightView(mCopyrightValue, iconByNcArray,
						R.string.detail_flickr_copyright_part);
				break;
			case 3 :
				int[] iconByNcNdArray = { R.drawable.cc_copyright_by, R.drawable.cc_copyright_nc,
						R.drawable.cc_copyright_nd };
				setCopyrightView(mCopyrightValue, iconByNcNdArray,
						R.string.detail_flickr_copyright_part);
				break;
			case 4 :
				int[] iconBysaArray = { R.drawable.cc_copyright_by };
				setCopyrightView(mCopyrightValue, iconBysaArray,
						R.string.detail_flickr_copyright_part);
				break;
			case 5 :
				int[] iconBySaArray = { R.drawable.cc_copyright_by, R.drawable.cc_copyright_sa };
				setCopyrightView(mCopyrightValue, iconBySaArray,
						R.string.detail_flickr_copyright_part);
				break;
			case 6 :
				int[] iconBycdArray = { R.drawable.cc_copyright_by, R.drawable.cc_copyright_nd };
				setCopyrightView(mCopyrightValue, iconBycdArray,
						R.string.detail_flickr_copyright_part);
				break;
			default :
				break;
		}
	}

	/**
	 * Adds one 18dp square image per icon id and then a single text view to the given layout;
	 * existing children stay, so repeated calls append. A null layout adds nothing.
	 */
	private void setCopyrightView(LinearLayout copyrightValue, int[] iconArray, int textId) {
		if (copyrightValue != null) {
			for (int id : iconArray) {
				ImageView img = (ImageView) mInflater.inflate(R.layout.detail_cnt_copyright_img,
						null);
				LayoutParams lp = new LayoutParams(ScreenUtils.dip2px(18), ScreenUtils.dip2px(18));
				img.setLayoutParams(lp);
				img.setBackgroundResource(id);
				copyrightValue.addView(img);
			}
			TextView text = (TextView) mInflater.inflate(R.layout.detail_cnt_copyright_text, null);
			text.setText(textId);
			copyrightValue.addView(text);
		}

	}

	/**
	 * The map must be non-null. An empty map hides the tag section and its divider; otherwise an
	 * adapter builds each tag view and they are packed by width into two rows. The adapter
	 * constructor parses mMapId, so setMapId must have run.
	 */
	public void initDetailTagView(Map<String, String> map, DetailsManager detailsManager) {
		if (map.size() == 0) {
			mLine4.setVisibility(View.GONE);
			mTagLayout.setVisibility(View.GONE);
		} else {
			mLine4.setVisibility(View.VISIBLE);
			mTagLayout.setVisibility(View.VISIBLE);
			mTagAdapter = new DetailTagAdapter(mContext, map, mNavigationManager,
					Integer.parseInt(mMapId), mType, detailsManager);
			int screenWidth = ScreenUtils.sScreenWidth;
			// 可用宽度：屏幕宽度减去两侧各16的边距
			int maxWidth = screenWidth - (ScreenUtils.dip2px(16) * 2);
			int countOne = 0;
			int countTwo = 0;
			for (int i = 0; i < mTagAdapter.getCount(); i++) {
				View itemView = mTagAdapter.getView(i, null, null);
				Button tagButton = (Button) itemView.findViewById(R.id.detail_tag);
				float printLength = AppUtils.getTextViewLength(tagButton,
						(String) mTagAdapter.getItem(i));
				float marginRight = mContext.getResources()
						.getDimension(R.dimen.detail_tag_item_right_margin);
				// Space a tag takes: fixed text padding plus measured text width plus the right
				// margin.
				float realLength = DetailTagAdapter.ITEM_TEXT_PADDING_WIDTH + printLength
						+ marginRight;
				// Row one is filled while it has room and row two is still hidden; once a tag
				// overflows into row two, every later tag goes there. Example with maxWidth 1000
				// and widths 400, 400, 300: the first two go to row one (countOne 800), the third
				// does not fit in the remaining 200, so row two opens with it.
				if ((maxWidth - countOne) > realLength && mTagLineTwo.getVisibility() == View.GONE) {
					mTagLineOne.addView(itemView);
					// The compound assignment narrows to int, so fractional widths are dropped
					// from the running total.
					countOne += realLength;
				} else if ((maxWidth - countTwo) > realLength) {
					mTagLineTwo.setVisibility(View.VISIBLE);
					mTagLineTwo.addView(itemView);
					countTwo += realLength;
				} else {
					// The first tag that fits neither row ends the loop; later, possibly shorter
					// tags are not tried.
					return;
				}
			}
		}
	}

	/**
	 * Clears the tag container's children when the host is torn down.
	 */
	public void onDestory() {
		if (mTagLayout != null) {
			mTagLayout.removeAllViews();
		}
	}

	/**
	 * Also fetches the database helper and creates the handler, so it has to be called before
	 * showResCommondView.
	 */
	public void setContext(Context context) {
		this.mContext = context;
		mDatabaseUtils = AppManagerDatabaseUtils.getInstance();
		initHandler();
	}

	public void setNavigationManager(NavigationManager navigationManager) {
		mNavigationManager = navigationManager;
	}

	public void setDetailsManager(DetailsManager detailsManager) {
		mDetailsManager = detailsManager;
	}

	public void setDetailName(String name) {
		mNameView.setText(name);
	}

	public void setDetailNameGone() {
		mNameView.setVisibility(View.GONE);
	}

	public void setPaidShowOrGone(boolean paidFlag) {
		if (paidFlag) {
			mPaidImageView.setVisibility(View.VISIBLE);
			return;
		}
		mPaidImageView.setVisibility(View.GONE);
	}

	public void setDownloadTotal(String total) {
		// Shows the count with a trailing plus, e.g. "5000" becomes "5000+".
		mDownloadTotal.setText(total + "+");
	}

	public void setShowMapId(String mapId) {
	}

	public void setIntroductionShowOrGone(boolean introFlag) {
		if (introFlag) {
			mIntroductionLayout.setVisibility(View.VISIBLE);
			mIntroductionCnt.setVisibility(View.VISIBLE);
			return;
		}
		mIntroductionLayout.setVisibility(View.GONE);
		mIntroductionCnt.setVisibility(View.GONE);
	}

	public void setIntroductionCnt(String introduction) {
		mIntroductionCnt.setText(introduction);
	}

	/**
	 * Styles the more label as an underlined link, routes its clicks to onClick and stores the URL
	 * for gotoShowMore.
	 */
	public void setIntroductionMoreBtn(String url) {
		mMoreBtnView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mMoreBtnView.getPaint().setAntiAlias(true);
		mMoreBtnView.setText(R.string.kittyplay_detail_more_btn);
		mMoreBtnView.setOnClickListener(this);

		mAppGooglePlayUrl = url;
	}

	/**
	 * For content that needs no toggle: hides the arrow, removes the block's click handler and
	 * lets the block grow to full height.
	 */
	public void setOpenDetailBtnHide() {
		mOpenDetailBtnView.setVisibility(View.GONE);
		mDetailInfoCntView.setOnClickListener(null);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mDetailInfoCntView
				.getLayoutParams();
		lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		mDetailInfoCntView.setLayoutParams(lp);
	}

	/**
	 * Collapsed height of the content block: 110dp, or 95dp on two listed device models.
	 */
	public void initDetailCntHeight() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mDetailInfoCntView
				.getLayoutParams();
		lp.height = ScreenUtils.dip2px(110);
		if (Build.MODEL.equals("XT907") || Build.MODEL.equals("9900")) {
			lp.height = ScreenUtils.dip2px(95);
		}
		if (Build.MODEL.equals("ZTE U930")) {
			lp.height = ScreenUtils.dip2px(110);
		}
		mDetailInfoCntView.setLayoutParams(lp);
	}

	/**
	 * Shows the divider and container for related items, then starts loading them.
	 */
	public void showResCommondView(BaseInfoBean infoBean) {
		mLine5.setVisibility(View.VISIBLE);
		mGuessLayoutDown.setVisibility(View.VISIBLE);
		initResCommondView(infoBean);
	}

	public void setMapId(String mapId) {
		mMapId = mapId;
	}

	public void setPkgName(String pkgName) {
		mPkgName = pkgName;
	}

	public void setType(int type) {
		mType = type;
	}

	public void setTypeId(String typeID) {
		mTypeID = typeID;
	}

	/**
	 * Sets every identifier used by tags, reports and related items; algId and intId are passed on
	 * to the card view for statistics.
	 */
	public void setDetailData(int type, String mapid, String pkgName, String typeId,
			String algId, String intId) {
		setType(type);
		setMapId(mapid);
		setPkgName(pkgName);
		setTypeId(typeId);
		mAlgId = algId;
		mIntId = intId;
	}

	public void setFristText(CharSequence text) {
		mDetailCntView.setText(text);
	}

	/**
	 * Clicks are ignored while no context is set.
	 */
	public void onClick(View v) {
		if (mContext == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.kittyplay_detail_content :
			case R.id.kittyplay_detail_content_open_btn :
				// The toggle works only when shrinking is enabled; the current arrow is identified
				// by comparing its drawable's constant state with the open arrow's.
				if (mCanShrinkageDetail) {
					final Drawable constantState = mContext.getResources().getDrawable(
							R.drawable.detail_info_open_btn);
					// The open arrow means the block is collapsed: switch to the close arrow and
					// expand to wrap content.
					if (mOpenDetailBtnView.getDrawable().getConstantState()
							.equals(constantState.getConstantState())) {
						mOpenDetailBtnView.setImageResource(R.drawable.detail_info_close_btn);
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mDetailInfoCntView
								.getLayoutParams();
						lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
						mDetailInfoCntView.setLayoutParams(lp);
						return;
					}
					// Otherwise collapse back to the fixed height and show the open arrow again.
					mOpenDetailBtnView.setImageResource(R.drawable.detail_info_open_btn);
					initDetailCntHeight();
				}

				break;
			case R.id.kittyplay_detail_content_report :
				// A first dialog confirms the report; its button dismisses it and opens the form
				// built in report().
				DialogUtils.openReportFunction(mContext, new OnClickListener() {

					public void onClick(View v) {
						DialogUtils.dismiss(mContext);
						report();
					}
				});
				break;
			case R.id.kittyplay_detail_content_more :
				// Blank URLs are filtered inside gotoShowMore.
				if (mAppGooglePlayUrl != null) {
					gotoShowMore(mContext, mAppGooglePlayUrl);
				}
				break;
			default :
				break;
		}
	}

	/**
	 * Opens the URL restricted to a single store app package; an Activity starts it with no
	 * history, other contexts need FLAG_ACTIVITY_NEW_TASK to start an activity. If starting fails,
	 * the URL goes to AppUtils.gotoBrowser and false is returned. A null context, null URL or
	 * blank URL returns false without doing anything; true means the store intent started.
	 */
	public static boolean gotoShowMore(Context context, String url) {
		boolean flag = false;
		if (context != null && url != null && !"".equals(url.trim())) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.setPackage("com.android.vending");
			if (context instanceof Activity) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			} else {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			try {
				context.startActivity(intent);
				flag = true;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				AppUtils.gotoBrowser(context, url);
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.gotoBrowser(context, url);
			}
		}
		return flag;
	}

	/**
	 * Builds the report form and shows it through DialogUtils; cancelling only dismisses the
	 * dialog.
	 */
	private void report() {
		LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View mView = mInflater.inflate(R.layout.kittyplay_user_report_layout, null);

		mView.setFocusable(true);
		final EditText emailEditText = (EditText) mView.findViewById(R.id.input_email_edittext);
		final EditText reportContentEditText = (EditText) mView
				.findViewById(R.id.input_report_content_edittext);
		OnClickListener mClickListener = new OnClickListener() {

			public void onClick(View v) {
				String email = StringUtil.toString(emailEditText.getText());
				// The email must be present and pass StringUtil.isEmail, and the content must be
				// non-empty; each failure shows a toast and keeps the form open.
				if (StringUtil.isEmpty(email) || !StringUtil.isEmail(email)) {
					Toast.makeText(
							getContext(),
							getContext().getResources().getString(
									R.string.kittyplay_report_email_empty_prompt),
							Toast.LENGTH_LONG).show();
					return;
				}
				String content = StringUtil.toString(reportContentEditText.getText());
				if (StringUtil.isEmpty(content)) {
					Toast.makeText(
							getContext(),
							getContext().getResources().getString(
									R.string.kittyplay_report_content_empty_prompt),
							Toast.LENGTH_LONG).show();
					return;
				}
				// The stored download and apply failure descriptions are appended, each after a
				// blank line, so the report carries them.
				String tag = DetailUtil.getDownloadFailedDesc(mContext,
						"download_failed_desc");
				String openTag = DetailUtil.getApplyFailedDesc(mContext,
						"apply_failed_desc");
				content = content + "\n\n" + tag + "\n\n" + openTag;
				DialogUtils.dismiss(mContext);
				// The form is dismissed before the request is sent; mMapId is parsed as int here.
				KtpDataManager.getInstance().report(Integer.parseInt(mMapId), content, "", email,
						"", new KtpDataLoader.LoadDataListner<Boolean>() {

							public void onErrorResponse(VolleyError error) {
								Toast.makeText(
										getContext(),
										getContext().getResources().getString(
												R.string.kittyplay_report_content_send_error),
										Toast.LENGTH_SHORT).show();
							}

							// On success both stored descriptions are overwritten with a fixed
							// value, so they are not sent again with the next report.
							public void onDataListner(Boolean result) {
								Toast.makeText(
										getContext(),
										getContext().getResources().getString(
												R.string.kittyplay_report_content_send_success),
										Toast.LENGTH_LONG).show();
								// 清除tag值
								DetailUtil.setDownloadFailedDesc(mContext,
										"download_failed_desc",
										"\u65e0");
								DetailUtil.setApplyFailedDesc(mContext,
										"apply_failed_desc", "\u65e0");
							}
						});
			}
		};
		DialogInterface.OnCancelListener mCancelListener = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		};
		DialogUtils.openReport(mContext, mView, mClickListener, mCancelListener);
	}

	/**
	 * Each call starts a new task; mResCommondAsyncTask then points to the latest one, which is
	 * the one the handler reads.
	 */
	private void initResCommondView(BaseInfoBean infoBean) {
		// 请求并且展示相关推荐
		mResCommondAsyncTask = new ResCommondAsyncTask(infoBean);
		mResCommondAsyncTask.execute(true, true, null);
	}

	/**
	 * Loads related items off the main thread; cached data reaches the view through onPostExecute,
	 * while a network reply reaches it through mHandler.
	 */
	private class ResCommondAsyncTask extends AsyncTask<Boolean, Boolean, List<ListDataBean>> {
		private BaseInfoBean mBaseInfoBean;
		/**
		 * Starts as an empty list and is replaced by the cached list or by the network reply.
		 */
		private List<ListDataBean> mListBeans = new ArrayList<ListDataBean>();

		public ResCommondAsyncTask(BaseInfoBean infoBean) {
			super();
			mBaseInfoBean = infoBean;
		}

		public List<ListDataBean> getDataList() {
			return mListBeans;
		}

		@Override
		protected List<ListDataBean> doInBackground(Boolean... params) {
			// 是否已经耗时超过24小时，超过24小时应该重新调接口
			ClassificationItemBean bean = KtpDataManager.getInstance().getLocalData(
					"key_resource_commond_" + mMapId);
			// Fetches again when there is no cache, the cached list is empty, or
			// AppUtils.isTimeIntervalEnough accepts the stored fetch time for this map id (0 when
			// never stored) against TIME_INTERVAL.
			if (bean == null
					|| (bean != null && bean.getListDataBeanList().size() == 0)
					|| AppUtils.isTimeIntervalEnough(
							getResCommondPreferences(mContext, REQUEST_RES_COMMOND_TIME_INTERVAL
									+ "_" + mMapId), TIME_INTERVAL)) {
				// 无缓存、缓存为空或已过期时重新请求
				KtpDataManager.getInstance().queryResCommondList(mType,
						Integer.parseInt(mMapId), mPkgName,
						new KtpDataLoader.LoadDataListner<CommondInfoBean>() {

							@Override
							public void onErrorResponse(VolleyError error) {
								LogPrint.d(DetailInfoView.class.getSimpleName(), "获取相关推荐列表失败！");
							}

							@Override
							public void onDataListner(CommondInfoBean result) {
								// The fetch time is saved on every reply, even a null one, so the
								// next fetch waits for the interval.
								setResCommondPreferences(mContext,
										REQUEST_RES_COMMOND_TIME_INTERVAL + "_" + mMapId,
										System.currentTimeMillis());
								if (result != null) {
									mListBeans = result.getCommandBeanList();
									// The handler redraws from getDataList, which now returns this
									// reply's list.
									mHandler.sendEmptyMessage(0);
									if (mBaseInfoBean != null) {
										int type = mBaseInfoBean.getType();
										// Statistics are uploaded only for base bean types 2 and
										// 9.
										if (type == 2 || type == 9) {
											RealTimeStatisticsUtil.uploadResCommand(mContext,
													RealTimeStatisticsUtil
															.getStatisAppId(mBaseInfoBean),
													String.valueOf(mBaseInfoBean.getTypeID()),
													mBaseInfoBean.getPosition(),
													mBaseInfoBean.isApk(), result.getIntId(),
													result.getAlgId());
										}
									}
									if (mListBeans != null && mListBeans.size() > 0) {
										final int SIZE = mListBeans.size();
										// Each bean receives the reply's algId and intId.
										for (int i = 0; i < SIZE; i++) {
											mListBeans.get(i).setAlgId(result.getAlgId());
											mListBeans.get(i).setIntId(result.getIntId());
										}
									}
								}
							}
						});
			} else if (bean != null) {
				mListBeans = bean.getListDataBeanList();
			}
			// When a request was issued, this returns whatever mListBeans holds at this moment;
			// the reply is drawn separately through the handler.
			return mListBeans;
		}

		@Override
		protected void onPostExecute(List<ListDataBean> result) {
			// A null or empty result draws nothing and leaves the container as it was.
			if (result != null && result.size() > 0) {
				makeResCommondView(result);
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * For any message the callback redraws from the current task's list; returning false lets the
	 * Handler's own handleMessage run as well.
	 */
	public void initHandler() {
		mHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (mResCommondAsyncTask != null) {
					makeResCommondView(mResCommondAsyncTask.getDataList());
				}
				return false;
			}
		});
	}

	/**
	 * Replaces the container's content with one card view of up to three randomly chosen beans;
	 * mMapId is parsed as int here.
	 */
	public void makeResCommondView(List<ListDataBean> dataBeans) {
		if (dataBeans != null) {
			mGuessLayoutDown.removeAllViews();
			ArrayList<ListDataBean> beans = randomResCommondData(dataBeans);
			HomeCardView homeCardView = new HomeCardView(getContext(), mNavigationManager,
					mDetailsManager, beans, Integer.parseInt(mMapId));
			homeCardView.setStatisticsInfo(mTypeID, mAlgId, mIntId);
			homeCardView.updateView(null);
			mGuessLayoutDown.addView(homeCardView);
		}
	}

	/**
	 * 返回一个随机选取的最多三项数据的List
	 */
	public static ArrayList<ListDataBean> randomResCommondData(List<ListDataBean> listBeans) {
		int threePlace = 3;
		ArrayList<ListDataBean> resultList = new ArrayList<ListDataBean>();
		if (listBeans != null) {
			final int SIZE = listBeans.size();
			// Takes min(size, 3) indices from 0 to size - 1 through AppUtils.randomNumArray; size
			// 5 gives three indices from 0 to 4, and size 2 gives two from 0 to 1.
			int length = (SIZE > threePlace ? threePlace : SIZE);
			int[] randomArray = new int[length];
			int index = 0;
			int startNum = 0;
			int endNum = SIZE - 1;
			randomArray = AppUtils.randomNumArray(startNum, endNum, randomArray.length);
			// randomArray为null时按顺序取前几项
			if (randomArray == null) {
				randomArray = new int[length];
				for (int i = 0; i < randomArray.length; i++) {
					randomArray[i] = i;
				}
			}
			// The result follows the order of randomArray, one bean per index.
			for (int i = 0; i < randomArray.length; i++) {
				index = randomArray[i];
				resultList.add(listBeans.get(index));
			}
		}
		return resultList;
	}

	/**
	 * Stores a long under the given key in the RES_COMMOND_PREFERENCE store and commits it; a null
	 * context does nothing.
	 */
	public static void setResCommondPreferences(Context context, String key, long value) {
		if (context != null) {
			PreferencesManager pm = new PreferencesManager(context, RES_COMMOND_PREFERENCE);
			pm.edit().putLong(key, value).commit();
		}
	}

	/**
	 * Returns the stored long, or 0 when the key is missing or the context is null.
	 */
	public static long getResCommondPreferences(Context context, String key) {
		if (context != null) {
			PreferencesManager pm = new PreferencesManager(context, RES_COMMOND_PREFERENCE);
			return pm.getLong(key, 0);
		}
		return 0;
	}
}
