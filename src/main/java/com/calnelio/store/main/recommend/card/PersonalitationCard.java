/*
 * A plain BaseCard with a fixed yellow-bordered header background, whose rows also show the
 * download info block with the app's file size and download count.
 */
package com.calnelio.store.main.recommend.card;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnelio.store.R;
import com.calnelio.store.main.recommend.bean.AppBean;
import com.calnelio.store.main.recommend.bean.CardBean;

public class PersonalitationCard extends BaseCard {
    public static final int HEAD_BACKGROUND_RES = R.drawable.appcenter_recommend_card_top_border_yellow;

    public PersonalitationCard(Context context, CardBean cardBean) {
		super(context, cardBean);
	}

    public View getHead() {
    	return super.getHead();
    }

    public View getItem(int pos) {
    	// The parent decides whether a row exists, and the app list is indexed only after a
    	// non-null row comes back.
    	View itemView = super.getItem(pos);
    	if (itemView == null) {
    		return null;
    	}
    	AppBean appBean = mAppBeanList.get(pos);
    	itemView.findViewById(R.id.download_info).setVisibility(View.VISIBLE);
    	TextView size = (TextView)itemView.findViewById(R.id.filesize);
        TextView download = (TextView)itemView.findViewById(R.id.download);
    	size.setText(appBean.getSize());
    	download.setText(String.valueOf(appBean.getDownloadCountStr()));
        return itemView;
    }

	@Override
	public void preHead() {
		// Only the background is chosen here, and no header view is inflated as the banner cards
		// do.
		mHeadBackgroundRes = HEAD_BACKGROUND_RES;
	}

}
