package com.calnelio.store.main.recommend.card;

import android.view.View;

/**
 * <br>功能简述: 卡片视图接口
 */
public interface ICard {
	/**
	 * Add head view and item view to the card, and last set the resources and then set the top and bottom horizontal line and some space for this card.It should be then return the view of card to CardAdapter.
	 * @return the view of the card
	 */
	View getCard();
	
	/** Provide the head view for this card.*/
	View getHead();
	
	/** Provide the Item view for this card.*/
	View getItem(int position);
}
