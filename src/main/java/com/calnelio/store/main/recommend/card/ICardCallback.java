package com.calnelio.store.main.recommend.card;

/**
 * <br>功能简述: 卡片布局接口
 * <br>功能详细描述: 卡片View 的获取方法 从ICard里拆分出来
 */
public interface ICardCallback {
	/**
	 * These three methods are called before getCard, getHead, getItem
	 * is called. So subclass should overwrite these three methods to 
	 * initialize some attributes of the card. For example, It can 
	 * set mHeadBackGroundRes in these three methods to achieve 
	 * different effect. If the initialization works can be done at 
	 * the getCard, getHead, getItem, no need to override these three 
	 * method.
	 */
	public void preGetCard();
	/**
	 * BaseCard does not implement this interface. Its getCard calls preCard, and getHead calls
	 * preHead, for the same purpose.
	 */
	public void preGetHead();
	public void preGetItem();
	
	
	/**
	 * These three methods are called after getCard, getHead, getItem
	 * is called. So subclass should overwrite these three methods to
	 * finish the work, such as change the style of the card.
	 */
	public void postGetCard();
	public void postGetHead();
	public void postGetItem();
}
