/*
 * A view that shows the apps of one recommendation card: a banner image in the list header, and
 * one row per app below it. The constructor reads a serialized CardBean from the Bundle and
 * inflates the layouts. It then calls initView to wire the list, header and back button, and
 * loadData to attach the adapter and start the banner load. The order matters, because loadData
 * needs the views that initView finds. Clicking a row launches the app if it is installed, or
 * opens its details page otherwise, and uploads a statistic either way. While the view is attached
 * to a window, install, replace and uninstall broadcasts for any listed package redraw the list.
 */
package com.calnelio.store.main.recommend.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnelio.core.image.manager.AsyncImageManager;
import com.calnelio.core.tools.util.AppUtil;
import com.calnelio.core.tools.util.DrawUtil;
import com.calnelio.store.R;
import com.calnelio.store.main.recommend.OnBtnClickListener;
import com.calnelio.store.main.recommend.RecommendUtil;
import com.calnelio.store.main.recommend.bean.AppBean;
import com.calnelio.store.main.recommend.bean.CardBean;
import com.calnelio.store.statistics.AppChangedReceiver;
import com.calnelio.store.statistics.BasicNormalOperationStatistic;
import com.calnelio.store.util.floatwindow.AppDetailsJumpUtil;
import com.calnelio.store.util.floatwindow.GoToGooglePlay;
import com.calnelio.store.util.manager.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialBannerDetailFragment extends RelativeLayout implements
		AdapterView.OnItemClickListener, AppChangedReceiver.AppChangedListener {

	/**
	 * Key under which createIntent stores the card and under which the constructor reads it back.
	 */
	public static final String EXTRA_CARDBEAN = "cardBean";
	private ImageView mHeaderImgView;
	private Context mContext;
	private LayoutInflater mInflater;
	private ImageView mIconBack;
	private CardBean mCardBean;
	/**
	 * Starts empty, so the list shows no rows if the bundle is null or reading the card throws.
	 */
	private List<AppBean> mAppBeanList = new ArrayList<AppBean>();
	private DetailAdatper mAdapter;
	private ListView mListView;
	private Drawable mAppDefaultDrawable;
	private Drawable mBannerDefaultDrawable;
	private AsyncImageManager mImageManager;
	private RelativeLayout mHeaderLayout;

	public SpecialBannerDetailFragment(Context context, Bundle bundle) {
		super(context);
		this.mContext = context;
		// A failed cast or lookup is only printed; mAppBeanList then keeps its empty list.
		if (null != bundle) {
			try {
				mCardBean = (CardBean) bundle.getSerializable(EXTRA_CARDBEAN);
				mAppBeanList = mCardBean.getAppBeanList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mImageManager = AsyncImageManager.getInstance(mContext
				.getApplicationContext());
		mInflater = LayoutInflater.from(mContext);
		// Attaching to this view lets the later findViewById calls on this view find listview and
		// icon_back.
		mInflater.inflate(R.layout.appcenter_recommend_special_banner_detail,
				this, true);
		// Inflated without a parent because it becomes a header of the ListView in initView.
		mHeaderLayout = (RelativeLayout) mInflater.inflate(
				R.layout.appcenter_recommend_special_image_header, null);
		initView();
		loadData();
	}

	public void initView() {
		mListView = (ListView) findViewById(R.id.listview);
		// The header is added before loadData calls setAdapter. Passing false as isSelectable
		// keeps header taps from reaching onItemClick.
		mListView.addHeaderView(mHeaderLayout, null, false);
		mListView.setOnItemClickListener(this);
		mHeaderImgView = (ImageView) mHeaderLayout.findViewById(R.id.item);
		mIconBack = (ImageView) findViewById(R.id.icon_back);
		mIconBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back icon can only close the host when the context is an Activity; otherwise
				// the tap does nothing.
				if (null != mContext && mContext instanceof Activity) {
					((Activity) mContext).finish();
				}
			}
		});
		// 初始化默认资源
		mAppDefaultDrawable = getResources().getDrawable(
				R.drawable.appcenter_default_app);
		mBannerDefaultDrawable = getResources().getDrawable(
				R.drawable.appcenter_banner_default);
	}

	public void loadData() {
		mAdapter = new DetailAdatper(mContext);
		mListView.setAdapter(mAdapter);
			// 异步加载banner图
			setDefaultImage(mHeaderImgView, true);
			setImage(mCardBean.getBanner(), 0,
					RecommendUtil.dip2px(mContext, 125f), mHeaderImgView, true);
		
	}

	@Override
	protected void onAttachedToWindow() {
		// Registration here and removal in onDetachedFromWindow are paired, so the broadcasts
		// reach this view only while it is on screen.
		super.onAttachedToWindow();
		// 注册广播监听
		AppChangedReceiver.registerDynamicListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 取消广播监听
		AppChangedReceiver.unRegisterListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// parent.getAdapter() returns the ListView's header-wrapping adapter, so position counts
		// the header row. Its getItem maps position 1 to mAppBeanList index 0.
		Adapter adapter = parent.getAdapter();
		AppBean appBean = (AppBean) adapter.getItem(position);
		doWhenItemClick(mContext, appBean);
	}

	/***
	 * 空项时加载默认资源
	 */
	private void setDefaultImage(ImageView imageView, boolean isBannder) {
		// CENTER_INSIDE suits the small placeholder; setImage switches to CENTER_CROP once a real
		// bitmap arrives.
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		if (!isBannder) {
			imageView.setImageDrawable(mAppDefaultDrawable);

		} else {
			imageView.setImageDrawable(mBannerDefaultDrawable);

		}
	}

	/***
	 * 应用列表的适配器
	 * 
	 */
	class DetailAdatper extends BaseAdapter {
		private Context mContext;

		public DetailAdatper(Context context) {
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return mAppBeanList.size();
		}

		@Override
		public Object getItem(int position) {
			return mAppBeanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Here position is already an index into mAppBeanList, because the header is not
			// counted.
			AppBean appBean = mAppBeanList.get(position);
			// Child views are looked up once per inflated row and kept in its tag, so recycled
			// rows skip findViewById.
			if (convertView == null) {
				holder = new Holder();
				convertView = mInflater.inflate(
						R.layout.appcenter_recommend_card_piece_item, null);
				holder.mImage = (ImageView) convertView.findViewById(R.id.image);
				holder.mName = (TextView) convertView.findViewById(R.id.name);
				holder.mDesc = (TextView) convertView.findViewById(R.id.desc);
				holder.mPriceInfo = (TextView) convertView.findViewById(R.id.sale_info);
				holder.mDownloadSize = (TextView) convertView.findViewById(R.id.filesize);
				holder.mDownloadCount = (TextView) convertView.findViewById(R.id.download);
				holder.mDownloadInfo = convertView.findViewById(R.id.download_info);
				holder.mPriceBtn = (TextView) convertView.findViewById(R.id.price_new_btn);
				holder.mRatingBarLayout = convertView.findViewById(R.id.ratingBar_ll);
				holder.mRatingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
				holder.mLine = (RelativeLayout) convertView
						.findViewById(R.id.line);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// Resetting to the placeholder first keeps a recycled row from showing the previous
			// app's icon while the new one loads.
			setDefaultImage(holder.mImage, false);
			// The icon URL stored in the tag is what setImage's callback compares against, so a
			// late bitmap for an earlier app is dropped.
			holder.mImage.setTag(appBean.getIcon());
			setImage(appBean.getIcon(), 0,
					RecommendUtil.dip2px(mContext, 125f), holder.mImage, false);
			holder.mName.setText(appBean.getName());
				
			if(DrawUtil.getScreenDPI(mContext) > 240){
				holder.mDesc.setEllipsize(TextUtils.TruncateAt.END);
			}
			
			if (!TextUtils.isEmpty(appBean.getRemdMsg())) {
				holder.mDesc.setVisibility(View.VISIBLE);
				holder.mDesc.setText(appBean.getRemdMsg());
			} else {
				holder.mDesc.setVisibility(View.GONE);
			}
			// The rating falls back to 5.0 when the score is null or not a number. For example,
			// "3.5" gives 3.5, while "abc" throws, is caught, and gives 5.0.
			float score = 5.0f;
			try {
				score = Float.parseFloat(appBean.getScore());
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder.mRatingBar.setRating(score);

			holder.mPriceBtn
					.setOnClickListener(new OnBtnClickListener(mContext,
							mCardBean, appBean));
			// For layout 7 the recommendation text moves into the price line and the description
			// is hidden; any other layout shows size, download count and rating.
			if (mCardBean.getLayout() == 7) {
				holder.mDesc.setVisibility(View.GONE);
				holder.mPriceInfo.setVisibility(View.VISIBLE);
				holder.mPriceInfo.setText(appBean.getRemdMsg());
			}else{
				holder.mDownloadInfo.setVisibility(View.VISIBLE);
				holder.mDownloadSize.setText(appBean.getSize());
				holder.mDownloadCount.setText(appBean.getDownloadCountStr());
				holder.mRatingBarLayout.setVisibility(View.VISIBLE);
			}
			RecommendUtil.btnDealer(mContext, holder.mPriceBtn, appBean,mCardBean.getLayout());
			
			// INVISIBLE hides the separator on every row but keeps its space in the layout.
			holder.mLine.setVisibility(View.INVISIBLE);
			return convertView;
		}

		public class Holder {
			public ImageView mImage;
			public TextView mName;
			public TextView mDesc;
			public TextView mPriceInfo;
			public TextView mDownloadSize;
			public TextView mDownloadCount;
			public View mDownloadInfo;
			public RatingBar mRatingBar;
			public View mRatingBarLayout;
			public RelativeLayout mLine;
			public TextView mPriceBtn;
		}

	}

	/***
	 * 异步加载图片
	 * 
	 */
	private void setImage(final String url, int defaultRscId, int maxWidth,
			final ImageView imageView, final boolean isBannder) {
		// The callback only acts on a loaded, non-null bitmap. Banner images are applied directly;
		// row icons are applied only if the view's tag still equals the requested URL.
		mImageManager.loadImage(url, "featrue",
				defaultRscId, maxWidth, true, null,
				new AsyncImageManager.AsyncImageLoadedCallBack() {
					@Override
					public void imageLoaded(Bitmap bitmap, String imageUrl,
							boolean isLoaded, int type) {
						if (isBannder) {

							if (isLoaded && bitmap != null) {
								imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
								imageView.setImageBitmap(bitmap);
							}
						} else {
							// 列表项被复用时只显示与当前tag对应的图片
							if (isLoaded && bitmap != null
									&& null != imageView.getTag()
									&& imageView.getTag().equals(url)) {
								imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
								imageView.setImageBitmap(bitmap);
							}
						}
					}
				});

	}

	/**
	 * Builds the Intent for SpecialBannerDetailActivity, putting the card under EXTRA_CARDBEAN so
	 * the constructor can read it from the extras.
	 */
	public static Intent createIntent(Context context, CardBean cardBean) {
		Intent intent = new Intent(context,
				SpecialBannerDetailActivity.class);
		intent.putExtra(EXTRA_CARDBEAN, cardBean);
		return intent;
	}

	/***
	 * 点击时的响应
	 * 
	 */
	private void doWhenItemClick(Context context, AppBean appBean) {
		if (null == context || null == appBean) {
			return;
		}
		// For an installed package the app is started and an open-app statistic is sent; otherwise
		// the user is sent to the app's page and a download-click statistic is sent.
		if (AppUtil.isAppExist(context, appBean.getPkgName())) {// 程序已安装
			AppUtils.safeStartActivity(context, appBean.getPkgName());
			BasicNormalOperationStatistic
					.uploadOpenAppOperationStatistic(
							context,
							CardBean.getTabIndex(mCardBean.getRequestModuleId()),
							String.valueOf(mCardBean.getModuleId()),
							String.valueOf(appBean.getMapId()),
							String.valueOf(mCardBean.getStatisticType()),
							appBean.getIsAd());
		} else {// 程序未安装
			// The details page needs an Activity; any other context falls back to opening the
			// market with the download URL.
			if (mContext instanceof Activity) {
				AppDetailsJumpUtil.gotoAppDetails((Activity) mContext,
						appBean.getAdUrl(), appBean.getDownloadUrl(),
						appBean.getIsAd(), true);
			} else {
				GoToGooglePlay.gotoGoogleMarket(mContext,
						appBean.getDownloadUrl(), true);
			}
			BasicNormalOperationStatistic.uploadDownloadClickedOperationStatistic(
					context,
					CardBean.getTabIndex(mCardBean.getRequestModuleId()),
					appBean.getPkgName(),
					String.valueOf(mCardBean.getModuleId()),
					String.valueOf(appBean.getMapId()),
					String.valueOf(mCardBean.getStatisticType()),
					appBean.getIsAd(), appBean.getClickCallUrl(),
					appBean.getInstallCallUrl());
		}
	}
	
	/**
	 * A single match is enough to redraw every row through getView, so the loop stops at the first
	 * listed package that equals pkgName.
	 */
	private void onInstallOrReplace(String pkgName, boolean isInstall) {
		if (mAdapter != null ) {
			for (AppBean appinfo : mAppBeanList) {
				if (appinfo.getPkgName().equals(pkgName)) {
					mAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	@Override
	public void onAppInstalled(String pkgName) {
		onInstallOrReplace(pkgName, true);
	}

	@Override
	public void onAppReplaced(String pkgName) {
		onInstallOrReplace(pkgName, true);
	}
	
	@Override
	public void onAppUninstalled(String pkgName) {
		onInstallOrReplace(pkgName, false);
	}
}
