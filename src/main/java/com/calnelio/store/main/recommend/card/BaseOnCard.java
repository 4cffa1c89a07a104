package com.calnelio.store.main.recommend.card;

import android.content.Context;
import android.view.View;

import com.calnelio.store.R;
import com.calnelio.store.main.recommend.bean.CardBean;

/**
 * <br>功能简述: 卡片视图
 */
public class BaseOnCard extends BaseCard{
	public static final int	HEAD_BACKGROUND_RES			= R.drawable.appcenter_ecommend_card_top_border_blue;
	
	private static final String POPULAR_AMONG = "POPULAR AMONG";
	private static final String USERS = "USERS";

	public BaseOnCard(Context context, CardBean cardBean) {
		super(context, cardBean);
	}

	/**
	 * Runs before the base header is built, giving this card the blue top border.
	 */
	public void preHead() {
		mHeadBackgroundRes = HEAD_BACKGROUND_RES;
	}

	/**
	 * The title is set again from the module name after the base fills the head views.
	 */
	public View getHead() {
		View item = super.getHead();
		String moduleName = mCardBean.getModuleName();
		mTitleText.setText(moduleName);
		return item;
	}

	public View getItem(int position) {
		return super.getItem(position);
	}

	/**
	 * Add head view and item view to the card, and last set the resources and then set the top and bottom horizontal
	 * line and some space for this card.It should be then return the view of card to CardAdapter.
	 * 
	 * @return the view of the card
	 */
	public View getCard() {
		return super.getCard();
	}
}
