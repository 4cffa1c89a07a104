/*
 * Builds image tiles for a list of ListDataBean entries. getView inflates a tile once, caches a
 * ViewHolder in the view's tag, and on every call rewrites the touch view's tag with the current
 * position, which the click and image-loaded listeners read back later. Each tile is a third of
 * the screen width less fixed margins, and its height starts at a default for its type: types 1, 2
 * and 9 use the app height and type 3 the wallpaper height. When an image arrives, its aspect
 * ratio sets the height, unless the result is 10 px or more from that default. A click hands a
 * DetailDataBean built from the whole list to DetailsManager and uploads a click statistic.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.detail.DetailDataBean;
import com.evrotia.kittyplay.detail.DetailsManager;
import com.evrotia.kittyplay.imageload.KPNetworkImageView;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.widget.TouchMaskRelativeLayout;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 猜你喜欢适配器
 * 
 */
public class HomeCardAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so the caller that passed this list and the adapter share one
	 * object.
	 */
	private ArrayList<ListDataBean> mBeanList;
	private NavigationManager mNavigationManager;
	private Context mContext;

	private LinearLayout mContentLayout;
	private DetailsManager mDetailsManager;

	/**
	 * Screen size is read once, when the adapter is constructed; getItemWidth relies on these
	 * values.
	 */
	private int mScreenWidth = ScreenUtils.getScreentWidth(MainApp
			.getInstance());
	private int mScreenHeight = ScreenUtils.getScreentHeight(MainApp
			.getInstance());

	public HomeCardAdapter(Context context, ArrayList<ListDataBean> beanList,
			NavigationManager navigationManager, DetailsManager detailsManager) {
		mContext = context;
		mNavigationManager = navigationManager;
		mBeanList = beanList;
		mDetailsManager = detailsManager;
	}

	@Override
	public int getCount() {
		// A null list gives zero items, so the binding loops in the caller do nothing.
		return mBeanList == null ? 0 : mBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		// A position goes straight to ArrayList.get, so callers must keep it below getCount().
		return mBeanList == null ? null : mBeanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parentView) {

		ViewHolder holder;
		// Inflation and listener wiring happen only for a new view; a reused view keeps its
		// listeners and is only rebound below.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.home_card_item_view,
					null);
			holder = new ViewHolder();
			// Held in final locals so the anonymous listeners can capture them.
			final KPNetworkImageView img = holder.mImageView = (KPNetworkImageView) convertView
					.findViewById(R.id.home_card_item_view);
			final TouchMaskRelativeLayout touchView = holder.mItemTouchView = (TouchMaskRelativeLayout) convertView
					.findViewById(R.id.home_card_item);
			convertView.setTag(holder);
			holder.mImageView
					.setImageLoadedListener(new KPNetworkImageView.OnImageLoadedListener() {
						@Override
						public boolean onHandleImageLoaded(Bitmap bitmap) {
							if (bitmap != null) {
								ViewGroup.LayoutParams layoutParams = img
										.getLayoutParams();
								// Scales the height to the bitmap's aspect ratio at the current
								// width, e.g. width 300 with a 600x400 bitmap gives 300 * 400 /
								// 600 = 200.
								layoutParams.height = layoutParams.width
										* bitmap.getHeight()
										/ bitmap.getWidth();
								LogPrint.d("guessyoulike",
										"layoutParams.height = "
												+ layoutParams.height);
								// Reads the position tag that getView sets on every bind, because the
								// listener is only attached when convertView is null.
								int currentPosition = (Integer) touchView.getTag();
								ListDataBean currentBean = currentPosition < getCount() ? (ListDataBean) getItem(currentPosition)
										: null;
								if (currentBean != null) {
									// Types 1, 2 and 9 snap to the app default and type 3 to the
									// wallpaper default whenever the ratio height is 10 px or more
									// away from it. For example, with a default of 320, a ratio
									// height of 325 is kept but 200 becomes 320. Other types keep
									// the ratio height.
									switch (currentBean.getType()) {
									case 1:
									case 2:
									case 9:
										if (Math.abs(layoutParams.height
												- getItemDefaultHeight()) >= 10) {
											layoutParams.height = getItemDefaultHeight();
										}

										break;
									case 3:
										if (Math.abs(layoutParams.height
												- getWallpaperItemDefaultHeight()) >= 10) {
											layoutParams.height = getWallpaperItemDefaultHeight();
										}
										break;
									}
								}
								img.setLayoutParams(layoutParams);
							}

							return false;
						}
					});
			holder.mItemTouchView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// This tag is the position set on the most recent bind, not the position the
					// listener was created for.
					int positionTag = (Integer) view.getTag();
					ListDataBean listDataBean = (ListDataBean) getItem(positionTag);
					if (listDataBean != null) {
						BaseInfoBean bean = listDataBean.getInfoBean();
						bean.setIntId(listDataBean.getIntId());
						bean.setAlgId(listDataBean.getAlgId());
						// 猜你喜欢
						bean.setTypeID(31L);

						DetailDataBean detailDataBean = new DetailDataBean();
						detailDataBean.init(positionTag, mBeanList);
						mDetailsManager.changeDetailView(detailDataBean);
						if (bean != null) {
							// Runs after the setters above, so the upload carries type 31 and the
							// list entry's ids; the alg id is joined to the classify type with
							// '#', e.g. "a1" and "x" give "a1#x".
							String type = RealTimeStatisticsUtil
									.getClassifyTypeByBean(bean);
							RealTimeStatisticsUtil.upLoadDetailClick2(
									mContext,
									RealTimeStatisticsUtil
											.getStatisAppId(bean),
									String.valueOf(bean.getTypeID()),
									bean.getPosition(), bean.isApk(),
									listDataBean.getIntId(),
									listDataBean.getAlgId() + "#" + type);
						}
					}
				}
			});
		} else {
			// A reused view already carries its holder and both listeners.
			holder = (ViewHolder) convertView.getTag();
		}

		ListDataBean listDataBean = (ListDataBean) getItem(position);
		// Rewritten on every bind so the listeners created with the view act on the item now
		// shown.
		holder.mItemTouchView
				.setTag(position);
		
		holder.mImageView
				.setDefaultImageResId(R.drawable.gomarket_appcenter_feature_default_banner);
		if (listDataBean != null) {
			// Types 1, 2 and 9 load the app preview URL, and type 3 loads the entry's image URL.
			// Any other type leaves the image and layout untouched.
			switch (listDataBean.getType()) {
			case 1:
			case 2:
			case 9:
				holder.mImageView.setImageUrl(listDataBean.getAppInfoBean().getPreViewURL());
				// Fresh params at the default height replace any ratio height that an earlier
				// image set on a recycled tile.
				RelativeLayout.LayoutParams mItemLayoutParams = new RelativeLayout.LayoutParams(
						getItemWidth(), getItemDefaultHeight());
				holder.mImageView.setLayoutParams(mItemLayoutParams);
				LogPrint.d("guessyoulike", "默认，app类型，mItemLayoutParams.height = "
						+ mItemLayoutParams.height);
				break;
			case 3:
				holder.mImageView.setImageUrl(listDataBean.getImageURL());
				mItemLayoutParams = new RelativeLayout.LayoutParams(getItemWidth(),
						getWallpaperItemDefaultHeight());
				holder.mImageView.setLayoutParams(mItemLayoutParams);
				LogPrint.d("guessyoulike", "默认，壁纸类型，mItemLayoutParams.height = "
						+ mItemLayoutParams.height);
				break;
			}
		}

		if (mContentLayout != null) {
			mContentLayout.addView(convertView);
		}

		return convertView;
	}

	private int getItemWidth() {
		// Screen width minus two 8 dp and two 16 dp margins, split into three. If those margins
		// convert to 24 and 48 px, a 1080 px width gives (1080 - 48 - 96) / 3 = 312.
		int columnWidth = (mScreenWidth - ScreenUtils.dip2px(8) * 2 - ScreenUtils
				.dip2px(16) * 2) / 3;
		// For this one model the screen height replaces the width in the same formula.
		if (Build.MODEL.equals("HTC A810e")) {
			columnWidth = (mScreenHeight - ScreenUtils.dip2px(8) * 2 - ScreenUtils
					.dip2px(16) * 2) / 3;
		}
		return columnWidth;

	}

	private int getItemDefaultHeight() {

		LogPrint.d("guessyoulike", "ScreenUtils.sScale = " + ScreenUtils.sScale);
		// Starts from the dimen resource; two device models override it, and the 800 px width
		// check runs last, so it wins over both.
		int defaultHeight = mContext.getResources().getDimensionPixelSize(
				R.dimen.guess_you_like_item_default_height);
		if (Build.MODEL.equals("M351")) {
			defaultHeight = ScreenUtils.dip2px(213.5f);
		} else if (Build.MODEL.equals("M040")) {
			defaultHeight = ScreenUtils.dip2px(195);
		}
		if (ScreenUtils.sScreenWidth == 800) {
			defaultHeight = ScreenUtils.dip2px(195);
		}

		return defaultHeight;
	}

	private int getWallpaperItemDefaultHeight() {
		LogPrint.d("guessyoulike", "ScreenUtils.sScale = " + ScreenUtils.sScale);
		int defaultHeight = mContext.getResources().getDimensionPixelSize(
				R.dimen.guess_you_like_wallpaper_item_default_height);
		// Overrides stack, and a later match wins: M351 first gets 99 dp, then 112.8 dp. A 1080 px
		// width or an 1800 px height also gives 112.8 dp.
		if (Build.MODEL.equals("Nexus 4") || Build.MODEL.equals("M351")) {
			defaultHeight = ScreenUtils.dip2px(99);
		}
		if (Build.MODEL.equals("M351")) {
			defaultHeight = ScreenUtils.dip2px(112.8f);
		}

		if (ScreenUtils.sScreenWidth == 800) {
			defaultHeight = ScreenUtils.dip2px(112.8f);
		}

		if (ScreenUtils.sScreenWidth == 1080
				|| ScreenUtils.sScreenHeight == 1800) {
			defaultHeight = ScreenUtils.dip2px(112.8f);
		}
		return defaultHeight;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * @Title: setBeanList
	 * @Description: 设置数据
	 */
	public void setBeanList(List<ListDataBean> list) {
		// The previous list is emptied in place before the new reference is taken, so anyone still
		// holding it sees it empty. Nothing here refreshes the views.
		if (mBeanList != null) {
			mBeanList.clear();
		}
		mBeanList = (ArrayList<ListDataBean>) list;
	}

	public void initMapid(LinearLayout contentLayout, int mapid) {
	}

	/**
	 * Stored in the item view's tag so a reused view can skip the findViewById lookups.
	 */
	private class ViewHolder {
		public KPNetworkImageView mImageView;
		public TouchMaskRelativeLayout mItemTouchView;
	}

}
