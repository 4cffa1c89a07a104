/*
 * Builds a sale card with a clickable banner header and app items that show a sale message in
 * place of the description. It reuses BaseCard's item building and then alters the views that
 * super.getItem leaves in mItem, mPriceBtn and mDesc, so those fields must be read right after
 * that call.
 */
package com.calnelio.store.main.recommend.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnelio.store.R;
import com.calnelio.store.main.recommend.OnBannerClickListener;
import com.calnelio.store.main.recommend.OnBtnClickListener;
import com.calnelio.store.main.recommend.RecommendUtil;
import com.calnelio.store.main.recommend.TouchMaskRelativeLayout;
import com.calnelio.store.main.recommend.bean.AppBean;
import com.calnelio.store.main.recommend.bean.CardBean;

/**
 * <br>功能简述: 卡片视图
 */
public class OnSaleCard extends BaseCard {
	public OnSaleCard(Context context, CardBean cardBean) {
		super(context, cardBean);
	}

	/**
	 * Inflating the image header here, before BaseCard.getHead runs, makes the base skip its
	 * default header layout and apply the red border to this one.
	 */
	public void preHead() {
		mHeadBackgroundRes = R.drawable.appcenter_recommend_card_top_border_red;
		mHeaderView = mInflater.inflate(R.layout.appcenter_recommend_card_image_header, null);
	}
	
	public View getHead() {
		View item = super.getHead();
		mMask = (TouchMaskRelativeLayout) item.findViewById(R.id.mask);
		mMask.setOnClickListener(new OnBannerClickListener(mContext, mCardBean));
		ImageView bannerImg = (ImageView) item.findViewById(R.id.banner);
		setDefaultImage(bannerImg, true);
		setImage(mCardBean.getBanner(), 0, RecommendUtil.dip2px(mContext, 125), bannerImg, mCardBean.getRequestModuleId());
		return item;
	}

	private TouchMaskRelativeLayout mMask;

	@Override
	public View getItem(int position) {
		View item = super.getItem(position);
		// A null from super means the item limit was reached, so there are no views to adjust.
		if (item == null) {
			return null;
		}
		AppBean appBean = mAppBeanList.get(position);
		TextView saleInfo = (TextView) mItem.findViewById(R.id.sale_info);
		saleInfo.setVisibility(View.VISIBLE);
		mPriceBtn.setOnClickListener(new OnBtnClickListener(mContext, mCardBean, appBean));
		// The price button is handled again with the card layout passed as well, replacing the
		// handling super applied.
		RecommendUtil.btnDealer(mContext, mPriceBtn, appBean, mCardBean.getLayout());
		saleInfo.setText(appBean.getRemdMsg());
		mDesc.setVisibility(View.GONE);
		View line = item.findViewById(R.id.line);
		line.setVisibility(View.INVISIBLE);
		return mItem;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mMask != null) {
			mMask.onDestroy();
			mMask.setOnClickListener(null);
		}
		mMask = null;
	}
}
