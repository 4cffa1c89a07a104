/*
 * Builds a card whose items use a dialog-style layout, with the card's description shown as a
 * topic inside each item instead of as a header sub-title. BaseCard.getCard calls getItem once per
 * app; this getItem keeps no shown-item count, so a limit set with setMaxItemNum does not apply
 * here. Because the column count stays at one, getCard tags each item with its package name, which
 * lets install and removal events find the item and refresh its button.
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

/**
 * <br>功能简述: 卡片视图
 */
public class HotSingleCard extends BaseCard{
	public static final int	HEAD_BACKGROUND_RES			= R.drawable.appcenter_recommend_card_top_border_green;
	
	public HotSingleCard(Context context, CardBean cardBean) {
		super(context, cardBean);
	}

	public void preHead() {
		mHeadBackgroundRes = HEAD_BACKGROUND_RES;
		mIsShowSubTitle = false;
	}
	
	public View getHead() {
		return super.getHead();
	}
	
	public View getItem(int position) {
		AppBean appBean = mAppBeanList.get(position);
		View v = mInflater.inflate(R.layout.appcenter_recommend_card_dialog_item, null);
		TextView topic = (TextView) v.findViewById(R.id.topic);
		ImageView img = (ImageView) v.findViewById(R.id.image);
		TextView nameTextView = (TextView) v.findViewById(R.id.name);
		TextView desc = (TextView) v.findViewById(R.id.desc);
		// Above 240 dpi a long description ends with an ellipsis.
		int screenDpi = DrawUtil.getScreenDPI(mContext);
		if (screenDpi > 240) {
			desc.setEllipsize(TextUtils.TruncateAt.END);
		}
		TextView downloadBtn = (TextView) v.findViewById(R.id.price_new_btn);
		
		// The headerview does not set, so here set it by myself
		String subTitile = mCardBean.getModuleDesc();
		topic.setText(subTitile);
		// An empty or null recommendation message hides the description line entirely.
		if(TextUtils.isEmpty(appBean.getRemdMsg())) {
			desc.setVisibility(View.GONE);
		} else {
			desc.setText(appBean.getRemdMsg());
		}
		setDefaultImage(img);
		setImage(appBean.getIcon(), RecommendUtil.dip2px(mContext, ICON_WIDTH), RecommendUtil.dip2px(mContext, ICON_WIDTH), img, mCardBean.getRequestModuleId());
		nameTextView.setText(appBean.getName());
		RecommendUtil.btnDealer(mContext, downloadBtn, appBean);
		v.setOnClickListener(new OnBtnClickListener(mContext, mCardBean, appBean));
		setMargin1dip(v);
		downloadBtn.setOnClickListener(new OnBtnClickListener(mContext, mCardBean, appBean));
		return v;
	}
}
