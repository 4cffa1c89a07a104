/*
 * A BaseCard that keeps the parent's header and rows and only fixes the header background to a
 * blue top border.
 */
package com.calnelio.store.main.recommend.card;

import android.content.Context;
import android.view.View;

import com.calnelio.store.R;
import com.calnelio.store.main.recommend.bean.CardBean;

public class SpecialNoBannerCard extends BaseCard {
    public static final int HEAD_BACKGROUND_RES = R.drawable.appcenter_ecommend_card_top_border_blue;

    public SpecialNoBannerCard(Context context, CardBean cardBean) {
        super(context, cardBean);
    }

    public View getHead() {
    	return super.getHead();
    }

    public View getItem(int pos) {
        return super.getItem(pos);
    }

	@Override
	public void preHead() {
		mHeadBackgroundRes = HEAD_BACKGROUND_RES;
	}

}
