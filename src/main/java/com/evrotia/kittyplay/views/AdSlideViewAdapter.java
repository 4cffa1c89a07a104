/*
 * Feeds a ViewPager with an endlessly repeating banner carousel built from a
 * ClassificationItemBean's list. It reports a count of Integer.MAX_VALUE and maps each page
 * position onto the list by modulo. Every page is a new ImageView with a default banner
 * background; its bitmap arrives later from ImageLoadManager and is scaled to screen width. Clicks
 * read the bean back from the view tag, open Google Play or a web statistics URL, fire callback
 * URLs and record install statistics.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.imageload.ImageLoadManager;
import com.evrotia.kittyplay.imageload.KPImageLoader;
import com.evrotia.kittyplay.protocol.AppInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.PromoteStatisticsUtil;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

import java.util.List;

public class AdSlideViewAdapter extends PagerAdapter {

	private List<ListDataBean> mListDataBeanList; // banner数据组

	private AlphaAnimation mAlphaAnimation; // 图片alpha动画

	private ImageView mImageView;
	
	private Context mContext;

	/**
	 * Values of AppInfoBean.getDownloadType that choose the click action; any other value opens
	 * nothing, but the callback URLs are still sent.
	 */
	public static final int DETAIL_DOWNLOAD_TYPE_GOOGLEPLAY = 2; // 点击直接跳到googleplay
	public static final int DETAIL_DOWNLOAD_TYPE_WEB = 3; // 点击直接跳浏览器

	/**
	 * The list must be non-empty, because instantiateItem divides the position by its size.
	 */
	public AdSlideViewAdapter(Context context, ClassificationItemBean classificationItemBean) {
		mListDataBeanList = classificationItemBean.getListDataBeanList();
		this.mContext = context;
	}
	

	@Override
	public int getCount() {
		// Reports a practically unbounded count so the pager can keep scrolling; each position
		// wraps onto the real list in instantiateItem.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page's ImageView itself as the key object, so identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object instanceof View) {
			container.removeView((View) object);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: with 3 banners, position 7 shows banner 7 % 3 = 1.
		int realPosition = position % mListDataBeanList.size();
		mImageView = new ImageView(mContext);
		mImageView.setAnimation(mAlphaAnimation);
		mImageView.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Pages are loaded without the fade-in, so the bitmap replaces the default background at
		// once.
		loadAdImage(mImageView, mListDataBeanList.get(realPosition), false);
		container.addView(mImageView);

		return mImageView;
	}

	private View.OnClickListener mOnAdClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			// The tag is set in loadAdImage; a view without one ignores the click.
			ListDataBean dataBean = (ListDataBean)v.getTag();

			if (dataBean == null) {
				return;
			}
			AppInfoBean appInfoBean = dataBean.getAppInfoBean();
			if (appInfoBean != null) {
				int downloadType = appInfoBean.getDownloadType();
				String downloadUrl = appInfoBean.getDownloadUrl();
				if (downloadType == DETAIL_DOWNLOAD_TYPE_GOOGLEPLAY) {
					AppUtils.gotoGooglePlay(mContext, downloadUrl);
					LogPrint.d("AdView", "adview onclick 跳转到googleplay");

				} else if (downloadType == DETAIL_DOWNLOAD_TYPE_WEB) {
					PromoteStatisticsUtil.statisticsHttpCallbackUrl(mContext, downloadUrl);
					LogPrint.d("AdView", "adview onclick 跳转到浏览器");

				}
				// Callback URLs are sent whatever the download type, but only when they are
				// non-null and non-empty.
				String callbackUrl = appInfoBean.getCallBackURL();
				if (callbackUrl != null && !"".equals(callbackUrl)) {
					PromoteStatisticsUtil.sendCallBackUrl(mContext, callbackUrl);
				}
				String installCallbackUrl = appInfoBean.getInstallCallBackURL();
				if (installCallbackUrl != null && !"".equals(installCallbackUrl)) {
					if (dataBean.getAppInfoBean() != null) {
						// Records an install entry with the app ID, the literal "b000", the
						// current entrance, type ID, package name, position and install callback
						// URL.
						RealTimeStatisticsUtil.saveInstallList(mContext, String.valueOf(dataBean.getAppInfoBean()
								.getAppID()), "b000", String.valueOf(RealTimeStatisticsUtil
								.getCurrnetEntrance(mContext)), dataBean.getAppInfoBean().getTypeID() + "",
								dataBean.getAppInfoBean().getPackageName(), dataBean.getAppInfoBean().getPosition(),
								installCallbackUrl);
					}

				}
			}

		}
	};

	/**
	 * A null bean leaves the page with its default background and no click listener.
	 */
	private void loadAdImage(final ImageView imageView, ListDataBean dataBean, final boolean isDoAnim) {
		if (dataBean != null) {
			imageView.setOnClickListener(mOnAdClickListener);
			imageView.setTag(dataBean);
			String urlString = dataBean.getImageURL();
			ImageLoadManager.getInstance().getImage(urlString, new KPImageLoader.ImageListener() {
				@Override
				public void onErrorResponse(VolleyError error) {

				}

				@Override
				public void onResponse(KPImageLoader.ImageContainer container, boolean isImmediate) {
					Bitmap bitmap = container.getBitmap();
					if (bitmap != null) {
						int bitmapWidth = bitmap.getWidth();
						int bitmapHeight = bitmap.getHeight();
						// The scale maps the bitmap width onto the screen width, and the same
						// factor on both axes keeps the aspect ratio. Example: a 540x270 bitmap on
						// a 1080 px screen gives 2.0 and a 1080x540 result.
						float ralScale = ScreenUtils.sScreenWidth * 1F / bitmapWidth; // 缩放比
						Matrix m = new Matrix();
						m.setScale(ralScale, ralScale);
						bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, m, true);
						imageView.setImageBitmap(bitmap);
						// When requested, the old animation is cleared and the image fades from 0
						// to full alpha over 500 ms with an accelerating curve.
						if (isDoAnim) {
							imageView.clearAnimation();
							AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
							alphaAnimation.setInterpolator(new AccelerateInterpolator());
							alphaAnimation.setDuration(500);
							imageView.startAnimation(alphaAnimation);
						}
					}
				}
			}, true, false);
		}
	}

}
