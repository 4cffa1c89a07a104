/*
 * Builds a card whose header is a banner image with a clickable mask that opens the banner target,
 * loaded at a fixed height of 125 dip. preHead inflates the image header with its blank area
 * hidden and picks one of four colored top borders at random. onDestroy tears down the mask
 * listener and drops the head view and app list that subclasses reuse.
 */
package com.calnelio.store.main.recommend.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calnelio.store.R;
import com.calnelio.store.main.recommend.OnBannerClickListener;
import com.calnelio.store.main.recommend.RecommendUtil;
import com.calnelio.store.main.recommend.TouchMaskRelativeLayout;
import com.calnelio.store.main.recommend.bean.CardBean;

public class SpecialBannerCard extends BaseCard {

    public static final int BANNER_HEIGHT = 125;
    
    /**
     * This is the pool that RecommendUtil picks the header background from, one entry per preHead
     * call.
     */
    private int[] mHearBackGroundResBox =
        new int[] {
            R.drawable.appcenter_recommend_card_top_border_yellow,
            R.drawable.appcenter_recommend_card_top_border_orange,
            R.drawable.appcenter_recommend_card_top_border_sky,
            R.drawable.appcenter_recommend_card_top_border_pink
        };

    /**
     * The mask and head are kept in fields so subclasses can rebind the mask's click and onDestroy
     * can release both.
     */
    protected TouchMaskRelativeLayout mMask;
    
    protected View mHead;
    
    public SpecialBannerCard(Context context, CardBean cardBean) {
        super(context, cardBean);

    }

    public View getHead() {
    	mHead = super.getHead();
        mMask = (TouchMaskRelativeLayout) mHead.findViewById(R.id.mask);
        mMask.setOnClickListener(new OnBannerClickListener(mContext, mCardBean));
        ImageView banner = (ImageView) mHead.findViewById(R.id.banner);
        setDefaultImage(banner, true);
        // Only the height is fixed, at 125 dip converted to pixels, and the banner URL comes from
        // the card bean.
        setImage(mCardBean.getBanner(), 0, RecommendUtil.dip2px(mContext, BANNER_HEIGHT), banner, mCardBean.getRequestModuleId());
    	return mHead;
    }
    
    public View getItem(int pos) {
        return super.getItem(pos);
    }

	@Override
	public void preHead() {
        mHeaderView = mInflater.inflate(R.layout.appcenter_recommend_card_image_header, null);
        mHeaderView.findViewById(R.id.blank).setVisibility(View.GONE);
        mHeadBackgroundRes = RecommendUtil.getHeadBackgroundResRandom(mHearBackGroundResBox);
	}
	
	@Override
    public void onDestroy() {
	    super.onDestroy();
	    // The null check covers a card destroyed before getHead ran, and a second onDestroy after
	    // the field was cleared.
	    if (mMask != null) {
	        mMask.onDestroy();
	        mMask.setOnClickListener(null);
	    }
	    mMask = null;
	    mHead = null;
	    // Once the list is cleared, getItem can no longer index apps, so no rows may be built
	    // after onDestroy.
	    mAppBeanList = null;
    }
    

}
