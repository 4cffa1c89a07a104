/*
 * Builds a card whose header shows the card's own icon in the title image with the separator line
 * hidden. Its rows are inflated directly from the block item layout rather than taken from
 * BaseCard, each with an icon, name and recommendation message. A click on a row opens its app
 * through OnBtnClickListener.
 */
package com.calnelio.store.main.recommend.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnelio.core.tools.util.DrawUtil;
import com.calnelio.store.R;
import com.calnelio.store.main.recommend.OnBtnClickListener;
import com.calnelio.store.main.recommend.RecommendUtil;
import com.calnelio.store.main.recommend.bean.AppBean;
import com.calnelio.store.main.recommend.bean.CardBean;

public class RoundPicCard extends BaseCard {
    public static final int HEAD_BACKGROUND_RES = R.drawable.appcenter_recommend_card_top_border_purple_no_bottom_line;
    public static final int PORTRAIT_WIDTH = 36;

    public RoundPicCard(Context context, CardBean cardBean) {
        super(context, cardBean);
    }

    public View getHead() {
        View headView = super.getHead();
        mTitleImage.setVisibility(View.VISIBLE);
        headView.findViewById(R.id.line).setVisibility(View.GONE);
        // The default image is set before setImage, so the view has something to show until the
        // card icon replaces it.
        setDefaultImage(mTitleImage, true);
        // Both sides are PORTRAIT_WIDTH + 20 = 56 dip, the same size as each row's app icon, and
        // dip2px converts them for this screen.
        setImage(mCardBean.getIcon(), RecommendUtil.dip2px(mContext,
                PORTRAIT_WIDTH + 20), RecommendUtil.dip2px(mContext,
                PORTRAIT_WIDTH + 20), mTitleImage, mCardBean.getRequestModuleId());
        return headView;
    }

    public View getItem(int pos) {
        // Unlike cards that rely on super.getItem, this method never returns null, and an
        // out-of-range pos throws from the list.
        AppBean appBean = mAppBeanList.get(pos);
        View itemView = mInflater.inflate(R.layout.appcenter_recommend_card_block_item, null);
        ImageView icon = (ImageView) itemView.findViewById(R.id.image);
        TextView name = (TextView) itemView.findViewById(R.id.name);
        TextView desc = (TextView) itemView.findViewById(R.id.desc);
        setDefaultImage(icon);
        setImage(appBean.getIcon(), RecommendUtil.dip2px(mContext, 56), RecommendUtil.dip2px(mContext, 56),
                icon, mCardBean.getRequestModuleId());
        name.setText(appBean.getName());
        // Ellipsizing at the end is forced only when the screen DPI is above 240, so at 240 or
        // below the description keeps whatever the layout sets.
        if (DrawUtil.getScreenDPI(mContext) > 240) {
            desc.setEllipsize(TextUtils.TruncateAt.END);
        }
        desc.setText(appBean.getRemdMsg());
        itemView.setOnClickListener(new OnBtnClickListener(mContext, mCardBean, appBean));
        setMargin1dip(itemView);
        return itemView;
    }

    @Override
    public void preHead() {
        mHeadBackgroundRes = HEAD_BACKGROUND_RES;
    }

}
