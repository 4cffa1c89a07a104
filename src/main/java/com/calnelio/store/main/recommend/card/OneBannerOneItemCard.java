/*
 * Extends the special banner card so that the banner mask opens the card's first app instead of
 * the banner, and each app row also shows a rating bar, file size and download count. The header
 * comes from the image header layout with its title section hidden.
 */
package com.calnelio.store.main.recommend.card;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnelio.store.R;
import com.calnelio.store.main.recommend.OnBtnClickListener;
import com.calnelio.store.main.recommend.TouchMaskRelativeLayout;
import com.calnelio.store.main.recommend.bean.AppBean;
import com.calnelio.store.main.recommend.bean.CardBean;

import java.util.List;

public class OneBannerOneItemCard extends SpecialBannerCard {

	/**
	 * These three views hold the parts of the most recently built row, because each getItem call
	 * overwrites them.
	 */
	private View mRatingBarLayout;
	private RatingBar mRatingBar;
	private View mDownloadInfo;
	
	public OneBannerOneItemCard(Context context, CardBean cardBean) {
		super(context, cardBean);
	}

	public View getHead() {
	    // The parent call has already put a banner listener on the mask, and it is replaced below
	    // only when the card has at least one app, so with a null or empty list the banner click
	    // stays.
	    mHead = super.getHead();
	    mMask = (TouchMaskRelativeLayout) mHead.findViewById(R.id.mask);
        List<AppBean> appBean = mCardBean.getAppBeanList();
        if (appBean != null && !appBean.isEmpty()) {
            AppBean bean = appBean.get(0);
            mMask.setOnClickListener(new OnBtnClickListener(mContext, mCardBean, bean));
        }
        return mHead;
	}
	
	public void preHead() {
        mHeaderView = mInflater.inflate(R.layout.appcenter_recommend_card_image_header, null);
        mHeaderView.findViewById(R.id.include_title).setVisibility(View.GONE);
        // The parent's preHead is not called, so no random header background is drawn from its
        // pool.
        mHeadBackgroundRes = -1;
    }

    public View getItem(int pos) {
		// The list is read before the parent can return null, so pos must be a valid index or this
		// throws.
		AppBean appBean = mAppBeanList.get(pos);
		View itemView = super.getItem(pos);
		if (itemView == null) {
			return null;
		}
		mRatingBarLayout = itemView.findViewById(R.id.ratingBar_ll);
		mRatingBar = (RatingBar)itemView.findViewById(R.id.ratingBar);
		mDownloadInfo = itemView.findViewById(R.id.download_info);
		TextView size = (TextView)itemView.findViewById(R.id.filesize);
        TextView download = (TextView)itemView.findViewById(R.id.download);
		mRatingBarLayout.setVisibility(View.VISIBLE);
		// This is the fallback rating: a score of "3.5" shows 3.5 stars, while null or unparsable
		// text makes parseFloat throw, the exception is printed, and 5 stars show.
		float score = 5.0f;
		try {
			score = Float.parseFloat(appBean.getScore());
		} catch (Exception e) {
			e.printStackTrace();
		}
        mRatingBar.setRating(score);
        mDownloadInfo.setVisibility(View.VISIBLE);
        size.setText(appBean.getSize());
        download.setText(appBean.getDownloadCountStr());
		return itemView;
	}

}
