/*
 * Binds ListDataBean items to the cells of a column grid, inflating one of two cell layouts
 * depending on whether the more-ID passed in is positive. A new cell gets a ViewHolder stored as
 * its tag, and every bind reads it back to refresh badge, pay marker, name, rating, pay text and
 * label from the item's AppInfoBean. The adapter-wide feature value decides whether the label
 * shows the pro tag or the name. It also decides whether the banner carries a loading callback
 * that hides the label once the image has loaded. coverViewSetting sets the aspect proportion of a
 * new cell from the item's type.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evrotia.kittyplay.imageload.KPNetworkImageView;
import com.evrotia.kittyplay.protocol.AppInfoBean;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.kittyplay.ex.R;

import java.util.List;

/**
 * 网格视图适配器
 * 
 */
public class ThreeGridAdapter extends BaseNumColumnAdapter<ListDataBean> {

	/**
	 * 专题标签
	 */
	public static final int TAG_FEATURE = 33;
	/**
	 * 专题名字
	 */
	public static final int NAME_FEATURE = 35;
	/**
	 * 付费标示为：1的不显示付费标签
	 */
	private static final int PAID_TSIGN = 1;
	/**
	 * These are adapter-wide settings, fixed by the constructor or by setTsign, and they are read
	 * on every bind.
	 */
	private int mMoreID = 0;
	private int mFeature = 0;
	private int mTsign = 0;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param data
	 *            数据
	 * @param parent
	 *            网格容器列表
	 * @param MoreID
	 *            如果MoreID大于零则显示AppDetailLayout,否则显示普通样式的Layout
	 * @param feature
	 */
	public ThreeGridAdapter(Context context, List<ListDataBean> data, ViewGroup parent, int MoreID,
			int feature) {
		super(context, data, parent);
		mMoreID = MoreID;
		mFeature = feature;
	}

	@Override
	public View obtainView(final int position, View convertView) {
		ListDataBean bean = null;
		BaseInfoBean baseInfoBean;
		// A position past the list leaves bean null, so a cell is still created and returned but
		// nothing is bound into it.
		if (position < mListDataBeanList.size()) {
			bean = mListDataBeanList.get(position);
		}

		// Views are looked up only for a new cell; recycled cells reuse their holder, so the
		// layout choice is per adapter, not per position.
		if (convertView == null) {
			//如果MoreID大于零则显示AppDetailLayout,否则显示普通样式的Layout
			final ViewHolder vh = new ViewHolder();
			if (mMoreID > 0) {
				// This layout fills name, rating and pay text; mProTag and mTagView stay null, so
				// the later null checks skip the label logic.
				convertView = mInflater.inflate(R.layout.three_grid_adapter_layout_and_appinfo,
						null, false);
				vh.mBannerView = (KPNetworkImageView) convertView
						.findViewById(R.id.three_grid_adapter_banner);
				vh.mFeatureView = (ImageView) convertView
						.findViewById(R.id.three_grid_adapter_feature);
				vh.mPayView = (ImageView) convertView.findViewById(R.id.three_grid_adapter_pay);
				vh.mNameView = (TextView) convertView.findViewById(R.id.appinfo_details_layout_name);
				vh.mRatingView = (RatingBar) convertView
						.findViewById(R.id.appinfo_details_layout_rating);
				vh.mPayTextView = (TextView) convertView
						.findViewById(R.id.appinfo_details_layout_pay);
			} else {
				convertView = mInflater.inflate(R.layout.three_grid_adapter_layout, null, false);
				vh.mBannerView = (KPNetworkImageView) convertView
						.findViewById(R.id.three_grid_adapter_banner);
				vh.mFeatureView = (ImageView) convertView
						.findViewById(R.id.three_grid_adapter_feature);
				vh.mPayView = (ImageView) convertView.findViewById(R.id.three_grid_adapter_pay);
				vh.mProTag = (TextView) convertView.findViewById(R.id.pro_tag);
				vh.mTagView = convertView.findViewById(R.id.tag);

				// For feature values 33, 35, 26, -1 and -2 the banner gets isLayout(false), a
				// placeholder image and a loading callback; any other value only gets
				// isLayout(true).
				if (mFeature == TAG_FEATURE || mFeature == NAME_FEATURE
						|| mFeature == 26 || mFeature == -1
						|| mFeature == -2) {
					if (mFeature != -1 && mFeature == -2) {
					}
					vh.mBannerView.isLayout(false);
					vh.mBannerView
							.setImageResource(R.drawable.gomarket_appcenter_feature_default_banner);
					// The callback captures this holder, so it keeps acting on the same cell views
					// after the cell is recycled for another position.
					vh.mBannerView.setOnLoadingBitmap(new KPNetworkImageView.OnLoadingBitmap() {

						@Override
						public void loading(int state) {
							// 1: 图片加载完成时隐藏标签；2: 加载失败时重新显示标签
							if (state == 1) {
								if (vh.mProTag.getVisibility() == View.VISIBLE) {
									vh.mProTag.setVisibility(View.INVISIBLE);
									vh.mTagView.setVisibility(View.INVISIBLE);
								}
							} else if (state == 2) {
								if (vh.mProTag.getVisibility() == View.INVISIBLE
										&& !TextUtils.isEmpty(vh.mProTag.getText())) {
									vh.mProTag.setVisibility(View.VISIBLE);
									vh.mTagView.setVisibility(View.VISIBLE);
								}
							}

						}
					});
				} else {
					vh.mBannerView.isLayout(true);
				}
			}
			// The proportion is applied only when the cell is created, from the item at that
			// position; recycled cells keep it, and a null bean leaves it unchanged.
			coverViewSetting(convertView, bean);
			convertView.setTag(vh);
		}

		ViewHolder vh = (ViewHolder) convertView.getTag();
		if (bean != null) {
			baseInfoBean = bean.getInfoBean();
			if (baseInfoBean instanceof AppInfoBean) {

				AppInfoBean appInfoBean = (AppInfoBean) baseInfoBean;
				int feature = appInfoBean.getFeature();
				// Feature 6 shows the hot drawable, 1 shows the new drawable, and anything else
				// hides the badge.
				if (feature == 6) {
					vh.mFeatureView.setVisibility(View.VISIBLE);
					vh.mFeatureView.setImageResource(R.drawable.list_tab_appinfo_hot);
				} else if (feature == 1) {
					vh.mFeatureView.setVisibility(View.VISIBLE);
					vh.mFeatureView.setImageResource(R.drawable.list_tab_appinfo_new);
				} else {
					vh.mFeatureView.setVisibility(View.INVISIBLE);
				}

				// 付费/免费
				if (appInfoBean.getIsFree() == 1 && mFeature != 26
						&& mTsign != PAID_TSIGN) {
					vh.mPayView.setVisibility(View.VISIBLE);
				} else {
					vh.mPayView.setVisibility(View.INVISIBLE);
				}

				// mNameView is non-null only in the details layout, so this block runs only for
				// adapters with a positive more-ID.
				if (vh.mNameView != null) {
					vh.mNameView.setText(appInfoBean.getName());
					vh.mRatingView.setRating(appInfoBean.getScore());
					if (appInfoBean.getIsFree() == 1) {
						vh.mPayTextView.setText(mContext.getString(R.string.appinfo_pay));
					} else {
						vh.mPayTextView.setText(mContext.getString(R.string.appinfo_free));
					}
				}

				if (vh.mProTag != null && vh.mTagView != null) {
					// Adapter feature 33 or -2 with a pro tag uses the tag, and 35 or -1 with a
					// name uses the name. Otherwise 26 uses the pro tag or empty text, and any
					// other case, such as 33 with no pro tag, gets empty text.
					if ((mFeature == TAG_FEATURE || mFeature == -2)
							&& appInfoBean.getProTag() != null) {
						vh.mProTag.setText(appInfoBean.getProTag());
					} else if ((mFeature == NAME_FEATURE || mFeature == -1)
							&& appInfoBean.getName() != null) {
						vh.mProTag.setText(appInfoBean.getName());
					} else {
						if (mFeature == 26) {
							if (appInfoBean.getProTag() != null) {
								vh.mProTag.setText(appInfoBean.getProTag());
							} else {
								vh.mProTag.setText("");
							}
						} else {
							vh.mProTag.setText("");
						}
					}
				}
			} else {
				// Items whose info bean is not an AppInfoBean hide the badge, the pay marker and
				// the label.
				vh.mFeatureView.setVisibility(View.INVISIBLE);
				vh.mPayView.setVisibility(View.INVISIBLE);
				if (vh.mProTag != null && vh.mTagView != null) {
					vh.mProTag.setVisibility(View.INVISIBLE);
					vh.mTagView.setVisibility(View.INVISIBLE);
					vh.mProTag.setText("");
				}

			}
			// The image URL is set on every bind, so a recycled cell requests this item's image
			// rather than keeping the previous one.
			vh.mBannerView.setImageUrl(bean.getImageURL());
			vh.mBannerView.setDefaultImageResId(R.drawable.gomarket_appcenter_feature_default_banner);
		}
		return convertView;
	}

	/**
	 * A value of 1 (PAID_TSIGN) hides the pay marker; it applies from the next bind of each cell.
	 */
	public void setTsign(int tsign) {
		mTsign = tsign;
	}

	/**
	 * 封装控件
	 * 
	 * 
	 */
	static class ViewHolder {

		KPNetworkImageView mBannerView;
		//名称，标签。功能一样，根据不同的专题类型进行设置标签或者名称 标签：33 名称：35
		TextView mProTag;
		ImageView mFeatureView;
		ImageView mPayView;
		TextView mNameView;
		RatingBar mRatingView;
		TextView mPayTextView;
		View mTagView;

	}

	/**
	 * Picks the proportion by root view class: item type 12 gets 1.52 for the relative layout or
	 * 1.32 for the frame layout, and other types get 1.85 or 1.65. A null view, bean or info bean
	 * returns early with nothing set.
	 */
	private void coverViewSetting(View view, ListDataBean bean) {
		if (view == null || bean == null || bean.getInfoBean() == null) {
			return;
		}
		BaseInfoBean baseInfoBean = bean.getInfoBean();
		if (view instanceof ProportionRelativeLayout) {
			float scale;
			if (baseInfoBean.getType() == 12) {
				scale = 1.52f;
			} else {
				scale = 1.85f;
			}
			((ProportionRelativeLayout) view).setProportion(scale);
		} else if (view instanceof ProportionFrameLayout) {
			float scale;
			if (baseInfoBean.getType() == 12) {
				scale = 1.32f;
			} else {
				scale = 1.65f;
			}
			((ProportionFrameLayout) view).setProportion(scale);
		}

	}
}
