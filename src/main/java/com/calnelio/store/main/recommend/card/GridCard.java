/*
 * Builds a recommendation card whose items are rows of a grid, each row holding up to mColumnCount
 * app cells side by side. BaseCard.getCard drives it: preCard resets the row counter, preHead
 * picks the yellow border, getHead adds an optional more link, then getItem runs once per full
 * row, and onFirstItem and onLastItem adjust padding on the first and last rows. The setters for
 * icon or banner images, download counts, the more link and the row limit must be called before
 * getCard to take effect.
 */
package com.calnelio.store.main.recommend.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnelio.store.R;
import com.calnelio.store.main.recommend.OnBannerClickListener;
import com.calnelio.store.main.recommend.OnBtnClickListener;
import com.calnelio.store.main.recommend.RecommendUtil;
import com.calnelio.store.main.recommend.bean.AppBean;
import com.calnelio.store.main.recommend.bean.CardBean;

/**
 * <br>
 * 功能简述: 卡片视图
 */
public class GridCard extends BaseCard {
	/**
	 * Cell view and price button of the most recently built cell; each new cell overwrites them,
	 * so onDestroy clears listeners only on the last cell.
	 */
	private View mConvertView;
	/** Price button of the last built grid item */
	private TextView mNewPriceBtn;
	private TextView mMore;
	private boolean mIsShowMore;

	public static final int		HEAD_BACKGROUND_RES			= R.drawable.appcenter_recommend_card_top_border_yellow;

	public GridCard(Context context, CardBean cardBean) {
		super(context, cardBean);
	}
	
	public static final int GRID_BANNER_WIDTH = 143;
	public static final int GRID_BANNER_HEIGHT = 99;

	/**
	 * Super returns the inner item view of the header, which replaces mHeaderView; the more link
	 * is looked up inside it and opens the card's banner target only when mIsShowMore is set.
	 */
	public View getHead() {
		mHeaderView = super.getHead();
		mMore  = (TextView) mHeaderView.findViewById(R.id.more);
		if (mIsShowMore == true) {
			mMore.setVisibility(View.VISIBLE);
			mMore.setOnClickListener(new OnBannerClickListener(mContext, mCardBean));
		} else {
			mMore.setVisibility(View.GONE);
		}
		return mHeaderView;
	}

	private TextView mDownloadCount;
	private boolean mIsShowDownloadCount;

	private boolean mIsImageShowIcon = true;

	/**
	 * These hide BaseCard's private counter and limit of the same name; getItem, preCard and
	 * setMaxItemNum here read and write only these copies.
	 */
	private int mAlreadyShownItemNumCount;
	private int mMaxItemNum = Integer.MAX_VALUE;

	public View getItem(int position) {
		// The limit counts rows, not apps: with a limit of 2 and three columns, at most six cells
		// are built.
		if (mAlreadyShownItemNumCount >= mMaxItemNum) {
			return null;
		}
		mAlreadyShownItemNumCount++;
		ViewGroup gridLayout = (ViewGroup) mInflater.inflate(R.layout.appcenter_recommend_card_grid_layout, null);
		/* One row of the grid */
		for (int i = 0; i < mColumnCount; i++) {
			// Row position maps to a flat list index: row 1 with three columns covers apps 3, 4
			// and 5, and the break ends a short row once the list runs out.
			int column = position * mColumnCount + i;
			if (column >= mAppBeanList.size()) {
				break;
			}
			AppBean appBean = mAppBeanList.get(column);
			mConvertView = mInflater.inflate(R.layout.appcenter_recommend_card_grid_item, null);
			/* Get the element view */
			ImageView image = (ImageView) mConvertView.findViewById(R.id.image);

			// Icons get a fixed square size from the icon width dimension, centred in the cell;
			// banners keep the size given by the item layout.
			if (mIsImageShowIcon == true) {
				int imgWidth = (int) mContext.getResources().getDimension(R.dimen.appcenter_icon_width);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				image.setLayoutParams(lp);
			}
			TextView name = (TextView) mConvertView.findViewById(R.id.name);
			mNewPriceBtn = (TextView) mConvertView.findViewById(R.id.price_new_btn);
			mDownloadCount = (TextView) mConvertView.findViewById(R.id.download);

			/* Pulls up the application image, can be selected by the configuration icon, or use the guide image */
			setDefaultImage(image);
			setImage(mIsImageShowIcon ? appBean.getIcon() : appBean.getBanner(), RecommendUtil.dip2px(mContext, GRID_BANNER_WIDTH),
					RecommendUtil.dip2px(mContext, GRID_BANNER_HEIGHT), image, mCardBean.getRequestModuleId());
			name.setText(appBean.getName());

			if (mIsShowDownloadCount) {
				mDownloadCount.setVisibility(View.VISIBLE);
				mDownloadCount.setText(String.valueOf(appBean.getDownloadCountStr()));
			} else {
				mDownloadCount.setVisibility(View.GONE);
			}
			
			RecommendUtil.btnDealer(mContext, mNewPriceBtn, appBean);
			/* Add click listeners to the price button and the item */
			mNewPriceBtn.setOnClickListener(new OnBtnClickListener(mContext, mCardBean, appBean));
			mConvertView.setOnClickListener(new OnBtnClickListener(mContext, mCardBean, appBean));
			mConvertView.setTag(appBean.getPkgName());
			// Equal weight gives each cell the same share of the row among its siblings.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			lp.weight = 1;
			gridLayout.addView(mConvertView, lp);
		}
		return gridLayout;
	}
	
	public void preCard() {
		mAlreadyShownItemNumCount = 0;
	}

	public void setImageIcon(boolean isImageShowIcon) {
		mIsImageShowIcon = isImageShowIcon;
	}
	
	public void setMaxItemNum(int maxItemNum) {
		mMaxItemNum = maxItemNum;
	}

	public void preHead() {
		mHeadBackgroundRes = HEAD_BACKGROUND_RES;
	}

	public void onFirstItem(View item) {
		super.onFirstItem(item);
		int padding = RecommendUtil.dip2px(mContext, 10);
		item.setPadding(item.getPaddingLeft(), padding, item.getPaddingRight(), item.getPaddingBottom());
	}

	/**
	 * When one row is both first and last, getCard calls onFirstItem first, so this call resets
	 * its 10dp top padding to 0 and then sets an 8dp bottom padding.
	 */
	public void onLastItem(View item) {
		super.onLastItem(item);
		int padding = RecommendUtil.dip2px(mContext, 8);
		item.setPadding(item.getPaddingLeft(), 0, item.getPaddingRight(), padding);
	}

	public void setShowDownloadCount(boolean isShowDownloadCount) {
		mIsShowDownloadCount = isShowDownloadCount;
	}

	public void setShowMore(boolean isShowMore) {
		mIsShowMore = isShowMore;
	}
	
	public void onDestroy() {
		super.onDestroy();
		if (mNewPriceBtn != null) {
			mNewPriceBtn.setOnClickListener(null);
		}

		if (mConvertView != null) {
			mConvertView.setOnClickListener(null);
		}
		mNewPriceBtn = null;
		mConvertView = null;
	}
}
