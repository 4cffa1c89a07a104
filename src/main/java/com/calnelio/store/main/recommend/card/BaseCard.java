package com.calnelio.store.main.recommend.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnelio.core.image.manager.AsyncImageManager;
import com.calnelio.core.tools.util.DrawUtil;
import com.calnelio.store.R;
import com.calnelio.store.main.recommend.OnBtnClickListener;
import com.calnelio.store.main.recommend.RecommendUtil;
import com.calnelio.store.main.recommend.bean.AppBean;
import com.calnelio.store.main.recommend.bean.CardBean;
import com.calnelio.store.statistics.AppChangedReceiver;

import java.util.List;

/**
 * <br>功能简述: 卡片视图
 */
public abstract class BaseCard implements ICard, AppChangedReceiver.AppChangedListener {
	/**
	 * Constructor registers this card with AppChangedReceiver; onDestroy unregisters it, so every
	 * card built must later be destroyed.
	 */
	protected Context mContext;

	public static final int	ICON_WIDTH					= 56;
	public static final int	HEAD_NO_BACKGOUND_RES		= -1;
	
	/** Background resource of the card head. It should be one of the
	 *  following value:
	 *  	HEAD_NO_BACKGOUND_RES
	 * 		appcenter_ecommend_card_top_border_blue
	 * 		appcenter_recommend_card_top_border_green
	 * 		appcenter_recommend_card_top_border_red
	 * 		appcenter_recommend_card_top_border_yellow
	 * */
	protected int			mHeadBackgroundRes;

	/** Whether the sub-title of the head is shown. */
	protected boolean		mIsShowSubTitle				= false;
	
	/** The column counts of the card. Not show the partial style, then the
	 * column count is one.  */
	protected int			mColumnCount				= 1;
	
	/** Head of this card*/
	protected View			mHeaderView;
	
	/** ViewGroup of this card */
	private ViewGroup		mCard;
	
	/** LayoutInflater object*/
	protected LayoutInflater mInflater;
	
	/** Listener for installs, replacements and removals of apps */
	private AppChangedReceiver.AppChangedListener		mAppChangedListener;
	
	/** Layout of the item in the card. */
	protected int			mItemLayout					= R.layout.appcenter_recommend_card_piece_item;

	/** Count to record that how much item had shown */
	private int				mAlreadyShownItemNumCount;

	/** The max count the item should be shown */
	private int				mMaxItemNum					= Integer.MAX_VALUE;

	private Drawable		mAppDefaultDrawable;
	private Drawable		mBannerDefaultDrawable;

	public BaseCard(Context context, CardBean cardBean) {
		mContext = context;
		// The image manager is fetched with the application context, not the card's context.
		mImageManager = AsyncImageManager.getInstance(mContext.getApplicationContext());
		mCardBean = cardBean;
		mAppBeanList = mCardBean.getAppBeanList();
		mInflater = LayoutInflater.from(mContext);
		mAppDefaultDrawable = mContext.getResources().getDrawable(R.drawable.appcenter_default_app);
		mBannerDefaultDrawable = mContext.getResources().getDrawable(R.drawable.appcenter_banner_default);
		AppChangedReceiver.registerDynamicListener(this);
	}

	/** Title bar views: icon, title and sub-title */
	protected TextView			mSubTitleText;
	protected ImageView			mTitleImage;
	protected TextView			mTitleText;

	/** {@inheritDoc} */
	public View getHead() {
		// preHead runs before the null check, so a subclass that inflates mHeaderView there (as
		// OnSaleCard does) replaces the default header layout.
		preHead();
		if (mHeaderView == null) {
			mHeaderView = mInflater.inflate(R.layout.appcenter_recommend_card_icon_and_text_header, null);
		}
		View item = mHeaderView.findViewById(R.id.item);
		// HEAD_NO_BACKGOUND_RES (-1) keeps the layout's own background.
		if (mHeadBackgroundRes != HEAD_NO_BACKGOUND_RES) {
			item.setBackgroundResource(mHeadBackgroundRes);
		}
		mTitleImage = (ImageView) item.findViewById(R.id.image);
		mTitleText = (TextView) item.findViewById(R.id.text);
		mSubTitleText = (TextView) item.findViewById(R.id.subtext);
		// Inactive image, and set content bar content
		mTitleImage.setVisibility(View.GONE);
		mTitleText.setText(mCardBean.getModuleName());
		String subTitleText = mCardBean.getModuleDesc();
		// The sub-title shows only when the flag is set and the description is non-empty.
		if (TextUtils.isEmpty(subTitleText) || !mIsShowSubTitle) {
			mSubTitleText.setVisibility(View.GONE);
		} else {
			mSubTitleText.setText(subTitleText);
		}
		// Returns the inner R.id.item view, not the inflated root.
		return item;
	}
	
	/*
	 * Initialize the UI's elements of the item
	 */
	protected ImageView mItemImage;
	protected TextView mName;
	protected TextView mDesc;
	protected TextView mPriceBtn;
	protected CardBean mCardBean;
	
	/*
	 * Real view of the item.
	 */
	protected View mItem;
	AsyncImageManager mImageManager;
	protected List<AppBean> mAppBeanList;
	
	/*
	 * Subclasses may override this method to extend the item, using
	 * mItem and the other item views set up here.
	 */
	/** {@inheritDoc} */
	public View getItem(int position) {
		// Once mMaxItemNum items are built, returns null and getCard skips it. preCard resets the
		// count for each new card.
		if (mAlreadyShownItemNumCount >= mMaxItemNum) {
			return null;
		} 
		
		mAlreadyShownItemNumCount++;
		// position must be below mAppBeanList.size().
		AppBean app = mAppBeanList.get(position);
		mItem = mInflater.inflate(mItemLayout, null);
		mItemImage = (ImageView) mItem.findViewById(R.id.image);
		mName = (TextView) mItem.findViewById(R.id.name);
		mDesc = (TextView) mItem.findViewById(R.id.desc);
		int screenDpi = DrawUtil.getScreenDPI(mContext);
		// Descriptions are ellipsized only above 240 dpi.
		if (screenDpi > 240) {
			mDesc.setEllipsize(TextUtils.TruncateAt.END);
		}
		mPriceBtn = (TextView) mItem.findViewById(R.id.price_new_btn);
		
		// The placeholder is set first so it shows until the async load replaces it.
		setDefaultImage(mItemImage);
		setImage(app.getIcon(), RecommendUtil.dip2px(mContext, ICON_WIDTH), RecommendUtil.dip2px(mContext, ICON_WIDTH), mItemImage, mCardBean.getRequestModuleId());
		mName.setText(app.getName());
		
		if(TextUtils.isEmpty(app.getRemdMsg())) {
			mDesc.setVisibility(View.GONE);
		} else {
			mDesc.setText(app.getRemdMsg());
		}

		RecommendUtil.btnDealer(mContext, mPriceBtn, app);
		mItem.setOnClickListener(new OnBtnClickListener(mContext, mCardBean, app));
		setMargin1dip(mItem);
		mPriceBtn.setOnClickListener(new OnBtnClickListener(mContext, mCardBean, app));

		return mItem;
	}
	
	/**
	 * Replaces the item's layout params, so the item must sit in a LinearLayout.
	 */
	public void setMargin1dip(View item) {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = RecommendUtil.dip2px(mContext, 1);
		param.setMargins(margin , 0 , margin , 0);
		item.setLayoutParams(param);
	}
	
	public void setMaxItemNum(int maxItemNum) {
		mMaxItemNum = maxItemNum;
	}
	
	/**
	 * Add head view and item view to the card, and last set the resources and
	 * then set the top and bottom horizontal line and some space for this
	 * card.It should be then return the view of card to CardAdapter.
	 * 
	 * @return the view of the card
	 */
	public View getCard() {
		/* This method should be called before getHead and getItem */
		preCard();
		mCard = (ViewGroup) mInflater.inflate(R.layout.appcenter_recommend_card_layout, null);
		View headView = getHead();
		if (headView != null) {
			mCard.addView(headView);
		}
		View itemView = null;
		// mColumnCount equals 1 means no table style
		for (int i = 0; i < mAppBeanList.size() / mColumnCount; i++) {
			itemView = getItem(i);
			if (itemView != null && i == 0) {
				onFirstItem(itemView);
			}
			// The last row is the smaller of the row count and the limit: 10 rows with a limit of
			// 3 mark row 2.
			if (itemView != null && i == Math.min(mAppBeanList.size() / mColumnCount - 1, mMaxItemNum - 1)) {
				onLastItem(itemView);
			}
			// Only single-column items are tagged here. Grid cells tag themselves, and
			// onInstallOrReplace finds items by these tags.
			if (itemView != null && mColumnCount == 1) {
				itemView.setTag(mAppBeanList.get(i).getPkgName());
			}
			if (itemView != null) {
				mCard.addView(itemView);
			}
		}
		setAppChangedListener(this);
		
		final int moduleId = mCardBean.getModuleId();
		
		// These tags carry the module id, statistic type and shown packages for statistics
		// collection.
		mCard.setTag(R.id.AppCenterModuleId, moduleId);
		mCard.setTag(R.id.AppCenterStatisticType, mCardBean.getStatisticType());
		
		// Put the pkgs which were shown to the tag of mCard.It is used to storing the statistics data
		String shownContent = "";
		// Currently, we only collect the shown pkg list of moduleId 100357 and 100358
		if (moduleId == 100357 || moduleId == 100358) {
			// Takes 6 packages when at least 6 exist, else 3, capped at the list size. 5 apps give
			// 3 and 2 apps give 2. The names are joined as "a#b#c".
			int count = mAppBeanList.size() >= 6 ? 6 : 3;
			count = Math.min(count, mAppBeanList.size());
			for (int i = 0; i < count; i++) {
				if (!TextUtils.isEmpty(shownContent)) {
					shownContent += "#" + mAppBeanList.get(i).getPkgName();
				} else {
					shownContent += mAppBeanList.get(i).getPkgName();
				}
			}
		}
		// Other modules get an empty string.
		mCard.setTag(R.id.AppCenterCardShownContent, shownContent);
		return mCard;
	}
	
	public void setColomnCount(int count) {
		mColumnCount = count;
	}
	
	public int getColumnCount() {
		return mColumnCount;
	}
	
	public void onFirstItem(View item) {}
	
	/**
	 * Hides the R.id.line divider of the last item, if the layout has one.
	 */
	public void onLastItem(View item) {
		setLastItemBottomLineInvisible(item);
	}
	
	// Make bottom line of last item invisible
	private void setLastItemBottomLineInvisible(View lastItem ) {
		View line = lastItem.findViewById(R.id.line);
		if(line != null) {
			line.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Subclasses with their own counter override this to reset that counter instead.
	 */
	public void preCard() {
		mAlreadyShownItemNumCount = 0;
	}

	protected void setDefaultImage(ImageView imageView, boolean isBanner) {
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		if (!isBanner) {
			imageView.setImageDrawable(mAppDefaultDrawable);
		} else {
			imageView.setImageDrawable(mBannerDefaultDrawable);
		}
	}
	
	protected void setDefaultImage(ImageView imageView) {
		setDefaultImage(imageView, false);
	}
	
	/**
	 * Images are saved under a path keyed by the request module id. Only an original-image
	 * callback replaces the placeholder, switching to CENTER_CROP.
	 */
	protected void setImage(String url, int widthLimit, int heightLimit , final ImageView imageView, final int id) {
		final String savePath = CardBean.getImageSavePath(id);
		mImageManager.loadImage(url, savePath, widthLimit, heightLimit , true, null, new AsyncImageManager.AsyncImageLoadedCallBack() {

					public void imageLoaded(Bitmap imageBitmap, String imageUrl, boolean isOriginalImage, int requestCode) {
						if (isOriginalImage) {
							imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
							imageView.setImageBitmap(imageBitmap);
						}
					}
				});
	}
	
	/**
	 * Refreshes the price button of the view tagged with pkgName. It needs mCard from getCard, and
	 * an empty name is ignored.
	 */
	private void onInstallOrReplace(String pkgName, boolean isInstallBtn) {
		if (!TextUtils.isEmpty(pkgName) && mCard != null) {
			View item = mCard.findViewWithTag(pkgName);
			if (item != null) {
				for (AppBean appBean : mAppBeanList) {
					if (pkgName.equals(appBean.getPkgName()) && isInstallBtn == true) {
						TextView priceBtn = (TextView) item.findViewById(R.id.price_new_btn);
						if (priceBtn != null) {
							RecommendUtil.btnDealer(mContext, priceBtn, appBean);
						}
					} else if (pkgName.equals(appBean.getPkgName()) && isInstallBtn == false) {
						TextView priceBtn = (TextView) item.findViewById(R.id.price_new_btn);
						if (priceBtn != null) {
							RecommendUtil.btnDealer(mContext, priceBtn, appBean);
						}
					}
				}
			}
		}
	}
	
	public AppChangedReceiver.AppChangedListener getAppChangedListener() {
		return mAppChangedListener;
	}

	public void setAppChangedListener(AppChangedReceiver.AppChangedListener listener) {
		mAppChangedListener = listener;
	}
	
	/**
	 * This method is called before getHead is called. So subclass should
	 * overwrite this method to initialize some attributes of the head.
	 * It can set mHeadBackGroundRes here and other attributes, such as
	 * effect the behavior of method of getHead. 
	 */
	public abstract void preHead();
	
	/* Invoke by BroadcastReceiver */
	public void onAppInstalled(String pkgName) {
		onInstallOrReplace(pkgName, true);
	}
	
	/** {@inheritDoc} */
	public void onAppReplaced(String pkgName) {
		onInstallOrReplace(pkgName, true);
	}
	
	/** {@inheritDoc} */
	public void onAppUninstalled(String pkgName) {
		onInstallOrReplace(pkgName, false);
	}
	
	/**
	 * Clears listeners of the most recently built item only. mAppBeanList is nulled, so getCard
	 * and getItem must not run afterwards.
	 */
	public void onDestroy() {
		if (mPriceBtn != null) {
			mPriceBtn.setOnClickListener(null);
		}
		if (mItem != null) {
			mItem.setOnClickListener(null);
		}
		mPriceBtn = null;
		mItem = null;
		mCardBean = null;
		mAppBeanList = null;
		AppChangedReceiver.unRegisterListener(this);
	}
}
