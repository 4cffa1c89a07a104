/*
 * Turns a RecommendBean into list rows, one card view per module that is kept. updateData takes
 * the bean's card list, asks RecommendRulls for module IDs to hide, and filterData builds
 * mCardBeanActualList, which getCount, getItem and getView all index. getView picks a card class
 * from the module's layout code, reorders its apps through RecommendRulls, and caches the finished
 * view by position in mViewHolder until the next updateData or clear. A caller feeds in each new
 * bean through updateData and then calls notifyDataSetChanged.
 */
package com.calnelio.store.main.recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnelio.core.tools.LogUtils;
import com.calnelio.store.main.recommend.bean.CardBean;
import com.calnelio.store.main.recommend.card.BaseCard;
import com.calnelio.store.main.recommend.card.BaseOnCard;
import com.calnelio.store.main.recommend.card.GridCard;
import com.calnelio.store.main.recommend.card.HotSingleCard;
import com.calnelio.store.main.recommend.card.OnSaleCard;
import com.calnelio.store.main.recommend.card.OneBannerOneItemCard;
import com.calnelio.store.main.recommend.card.PersonalitationCard;
import com.calnelio.store.main.recommend.card.RoundPicCard;
import com.calnelio.store.main.recommend.card.SpecialBannerCard;
import com.calnelio.store.main.recommend.card.SpecialNoBannerCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class RecommendAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Same list object the RecommendBean holds, since getCardBeanList returns its field, so
     * clear() here empties the bean's list too.
     */
    private List<CardBean> mCardBeanList; // 模块数组：单独以一个数组来表示
    /**
     * Rows actually shown: mCardBeanList minus hidden, empty or unsupported modules, in source
     * order.
     */
    protected List<CardBean> mCardBeanActualList;
    private RecommendBean mRecommendBean;
    /**
     * Holds module IDs, not positions: the union of both RecommendRulls hide sets, matched against
     * getModuleId in filterData.
     */
    private Set<Integer> mDeleteBeanPositionSet; // 记录需要屏蔽的模块ID
    private RecommendRulls mRull;
    /**
     * Row views keyed by adapter position; a cached view is returned instead of convertView, so
     * ListView recycling never moves a card to another position.
     */
    private HashMap<Integer, View> mViewHolder;

    public final static int TRENDING = 1;
    public final static int PERSONALITATION = 2;
    public final static int BASEON = 3;
    public final static int SPECIAL_BANNER = 4;
    public final static int ROUND_PIC = 5;
    public final static int SPECIAL_NO_BANNER = 6;
    public final static int ON_SALE = 7;
    public final static int HOT_SIGLE = 8;
    public final static int GRID = 9;
    public final static int WALLPAPER_MODULE_ID = 101834;
    public final static int ONE_BANNER_ONE_ITEM = 12;
    public final static int PERSONALITATION_ENHANCED = 13;


    public RecommendAdapter(Context context, RecommendBean recommendBean) {
        super();
        this.mContext = context;
        this.mRull = RecommendRulls.getInstance(context);
        // A null bean leaves every list null, so getCount returns 0 until a later updateData
        // succeeds.
        updateData(recommendBean);
    }

    /**
     * Returns false and keeps the previous data on null; after true the caller must call
     * notifyDataSetChanged.
     */
    public boolean updateData(RecommendBean recommendBean) {
        if (recommendBean == null) {
            return false;
        }
        mRecommendBean = recommendBean;
        mCardBeanList = mRecommendBean.getCardBeanList();
        // Must run before filterData, which reads this set; showCardAtMost builds a new set, so
        // adding the enhanced IDs to it changes nothing else.
        mDeleteBeanPositionSet = mRull.showCardAtMost(mRecommendBean, RecommendRulls.BASEON_COUNT_ATMOST);
        Set<Integer> s = mRull.showCardAtMostEnhanced(mRecommendBean);
        mDeleteBeanPositionSet.addAll(s);
        filterData();
        // The cache is dropped because the same positions now point at different modules.
        if (mViewHolder == null) {
            mViewHolder = new HashMap<Integer, View>();
        } else {
            mViewHolder.clear();
        }
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A cached row wins, so each position's card is built once per data load.
        if (mViewHolder != null && mViewHolder.containsKey(position)) {
            convertView = mViewHolder.get(position);
        } else {
            CardBean cardBean = mCardBeanActualList.get(position);
            if (cardBean != null && cardBean.getModuleId() == WALLPAPER_MODULE_ID) {
                // Returns the recycled view unchanged; filterData already drops this module, so
                // this only matters if the two lists disagree.
                return convertView;
            }
            int layout = cardBean.getLayout();
            BaseCard mainCard = null;
            if (layout == TRENDING) { // 好评/热门/新品
                // Leaves three type-0 and three type-1 apps, or none when either kind has fewer
                // than three.
                mRull.notInstalledFirstInRandom(cardBean, RecommendRulls.COLUMN_COUNT_THREE);
                mainCard = new GridCard(mContext, cardBean);
                mainCard.setColomnCount(RecommendRulls.COLUMN_COUNT_THREE);
                ((GridCard)mainCard).setImageIcon(true);
            } else if (layout == PERSONALITATION) { // 个性化
                mRull.notInstalledFirstInRandom(cardBean);
                mainCard = new PersonalitationCard(mContext, cardBean);
                mainCard.setMaxItemNum(3);
            } else if (layout == BASEON) { // 基于
                mRull.notInstalledFirstInRandom(cardBean);
                mainCard = new BaseOnCard(mContext, cardBean);
                mainCard.setMaxItemNum(1);
            } else if (layout == SPECIAL_BANNER) { // 专题
                mRull.notInstalledFirstInRandom(cardBean);
                mainCard = new SpecialBannerCard(mContext, cardBean);
                mainCard.setMaxItemNum(2);
            } else if (layout == ROUND_PIC) {
                mainCard = new RoundPicCard(mContext, cardBean);
            } else if (layout == SPECIAL_NO_BANNER) {
                mRull.notInstalledFirstInRandom(cardBean);
                mainCard = new SpecialNoBannerCard(mContext, cardBean);
                mainCard.setMaxItemNum(3);
            } else if (layout == ON_SALE) { // 折扣
                mainCard = new OnSaleCard(mContext, cardBean);
                mainCard.setMaxItemNum(2);
            } else if (layout == HOT_SIGLE) { // 热门单品
                mainCard = new HotSingleCard(mContext, cardBean);
            } else if (layout == GRID) {
                mRull.notInstalledFirstInRandom(cardBean);
                // Below two apps no card is made and the row falls through to the hidden
                // placeholder.
                if (cardBean.getAppBeanList().size() >= RecommendRulls.COLUMN_COUNT_TWO) {
                    mainCard = new GridCard(mContext, cardBean);
                    mainCard.setColomnCount(RecommendRulls.COLUMN_COUNT_TWO);
                    ((GridCard) mainCard).setImageIcon(false);
                    ((GridCard)mainCard).setMaxItemNum(2);
                }
            } else if (layout == ONE_BANNER_ONE_ITEM) {
                mainCard = new OneBannerOneItemCard(mContext, cardBean);
            } else if (layout == PERSONALITATION_ENHANCED) {
                mRull.notInstalledFirstInRandom(cardBean);
                mainCard = new GridCard(mContext, cardBean);
                mainCard.setColomnCount(RecommendRulls.COLUMN_COUNT_THREE);
                ((GridCard)mainCard).setMaxItemNum(2);
                ((GridCard)mainCard).setShowDownloadCount(true);
                ((GridCard)mainCard).setShowMore(true);
            }
            // Only real cards are cached; a failed row gets a fresh placeholder on every call.
            if (mainCard != null) {
                convertView = mainCard.getCard();
                convertView.setTag(mainCard);
                mViewHolder.put(position, convertView);
            }
            LogUtils.d("cym", "RecommendAdapter.getView(" + position + ", "
                    + (cardBean != null ? cardBean.getModuleName() : "--null--") + ", " + layout + "," + mainCard + ", " + convertView + ")");
            // Layouts with no branch above, or a GRID with too few apps, get a GONE TextView so
            // the ListView never receives null.
            if (convertView == null) {
                LogUtils.e("cym", "RecommendAdapter.getView(error, null, " + position + ", "
                        + (cardBean != null ? cardBean.getModuleName() : "--null--") + ", " + layout + ")");
                TextView textView = new TextView(mContext);
                textView.setVisibility(View.GONE);
                convertView = textView;
            }
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Zero when no bean was ever loaded, which is also when mCardBeanActualList is still null.
        return mCardBeanList == null ? 0 : mCardBeanActualList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCardBeanActualList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID.
        return position;
    }
    
    /**
     * Rebuilds mCardBeanActualList in place from mCardBeanList, keeping source order and the same
     * list instance.
     */
    public void filterData(){
        if (mCardBeanActualList == null) {
            mCardBeanActualList = new ArrayList<CardBean>();
        } else {
            mCardBeanActualList.clear();
        }
        int cardBeanListLen = mCardBeanList == null ? 0 : mCardBeanList.size();
        for (int i = 0; i < cardBeanListLen; i++) {
            CardBean cardBean = mCardBeanList.get(i);
            if (cardBean != null && cardBean.getModuleId() == WALLPAPER_MODULE_ID) {
                continue;
            }
            if (cardBean != null && !mDeleteBeanPositionSet.contains(cardBean.getModuleId())) {
                int dataType = cardBean.getDataType();
                int layout = cardBean.getLayout();
                // Only modules of data type 2 are shown; any other value is skipped.
                if (dataType != 2) {
                    continue;
                }

                if (cardBean.getAppBeanList().size() == 0) {
                    continue;
                }

                // Accepted layouts are 1 to 9, 12 and 13; for example a module with layout 10 is
                // dropped even when it has apps.
                if (layout == ONE_BANNER_ONE_ITEM || layout == PERSONALITATION_ENHANCED || (layout > 0 && layout < 10)) {
                    // Minimum app counts match the column counts used in getView: TRENDING and
                    // PERSONALITATION_ENHANCED need three, GRID needs two, so a TRENDING module
                    // with two apps is skipped.
                    if (layout == TRENDING && cardBean.getAppBeanList().size() < 3) {
                        continue;
                    } else if (layout == PERSONALITATION_ENHANCED && cardBean.getAppBeanList().size() < 3) {
                        continue;
                    } else if (layout == GRID && cardBean.getAppBeanList().size() < 2) {
                        continue;
                    }
                    mCardBeanActualList.add(cardBean);
                }
            }
        }
    }

    /**
     * After this both lists are empty, so getCount returns 0 until updateData loads a new bean.
     */
    public void clear(){
        if (mRecommendBean != null) {
            mRecommendBean = null;
        }
        
        if (mCardBeanList != null) {
            mCardBeanList.clear();
        }
        
        if (mCardBeanActualList != null) {
            mCardBeanActualList.clear();
        }
        // Calls onDestroy on each cached card, then empties the cache.
        if (mViewHolder != null) {
            for (View cachedView : mViewHolder.values()) {
                if (cachedView != null) {
					if (cachedView.getTag() instanceof BaseCard) {
			            ((BaseCard)cachedView.getTag()).onDestroy();
					}
                }
            }
            mViewHolder.clear();
        }
    }

}
