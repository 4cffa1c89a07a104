/*
 * Binds ListDataBean items to banner rows in a ZrcListView and, when the Facebook app is
 * installed, inserts a placeholder bean that becomes a Facebook native-ad row. obtainView builds
 * or reuses a ViewHolder and binds the row's content. For ad rows, getView collapses a newly
 * created view, onPostObtainView starts a NativeAd load, and onAdLoaded fills the row and shows it
 * again. Banner images come through ImageLoadManager and are also written to the share folder, so
 * later share clicks can attach a local file. onClick and mFaceBookAdShareListener route taps to
 * navigation, statistics or ShareUtil, downloading the image on a MessageHandler runnable when no
 * saved file exists; mNativeAd is the shared state between ad binding and ad sharing.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calnelio.core.tools.util.HttpUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.data.UrlUtil;
import com.evrotia.kittyplay.detail.DetailDataBean;
import com.evrotia.kittyplay.imageload.ImageLoadManager;
import com.evrotia.kittyplay.imageload.KPImageLoader;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.protocol.AppInfoBean;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.FileUtils;
import com.evrotia.kittyplay.utils.PromoteStatisticsUtil;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.utils.ShareUtil;
import com.evrotia.kittyplay.views.BaseNumColumnAdapter;
import com.evrotia.kittyplay.widget.TouchMaskRelativeLayout;
import com.evrotia.kittyplay.widget.zrclistview.widget.ZrcAbsListView;
import com.evrotia.kittyplay.widget.zrclistview.widget.ZrcListView;
import com.kittyplay.ex.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class EventViewAdapterEx extends BaseNumColumnAdapter implements View.OnClickListener {
	/**
	 * Adapter view types returned by getItemViewType; they sit in 0..2, matching getViewTypeCount,
	 * which is the length of mType (3).
	 */
	private static final int TYPE_BANNER_TOPIC = 0;
	private static final int TYPE_BANNER_DETAIL = 1;
	private static final int TYPE_FACE_BOOK_AD = 2;

	/**
	 * Values of ListDataBean.getType() as they arrive in the data; getItemViewType maps each to
	 * the TYPE_ constant one lower, and unknown values fall back to TYPE_BANNER_TOPIC.
	 */
	private static final int EVENT_TYPE_BANNER_TOPIC = 1;
	private static final int EVENT_TYPE_BANNER_DETAIL = 2;
	private static final int EVENT_TYPE_FACE_BOOK_AD = 3;  // facebook的广告类型
	private static final int FACEBOOK_AD_POSITION = 4;  // facebook广告放在第5个位置，列表从0开始
	/**
	 * Package checked with AppUtils.isAppExist before an ad placeholder is inserted into the list.
	 */
	public static final String PACKAGE_FACEBOOK = "com.facebook.katana";

	/**
	 * Same list object the caller passed in, so the ad insertion in the constructor and
	 * updateView's addAll also change the caller's list.
	 */
	private List<ListDataBean> mBeansList;
	// 类型映射：专题(1) 详情(2) facebook广告(3)
	private final int[] mType = new int[] {EVENT_TYPE_BANNER_TOPIC, EVENT_TYPE_BANNER_DETAIL, EVENT_TYPE_FACE_BOOK_AD};

	private Context mContext;
	private ClassificationItemBean mItemBean;
	private NativeAd mNativeAd;  // facebook的广告位
	private NavigationManager mNavigationManager;
	/**
	 * Time of the last accepted share-button click, used to drop repeat clicks that come within
	 * 1000 ms.
	 */
	private long mLastClickTime = 0;

	public EventViewAdapterEx(Context context, List<ListDataBean> beanslist,
			ZrcListView zrcListView) {
		super(context, beanslist, zrcListView);
		mContext = context;
		mBeansList = beanslist;

		// 添加facebook的广告项到列表中
		if (mBeansList != null
				&& AppUtils.isAppExist(mContext, PACKAGE_FACEBOOK)
				&& !existFaceBookAd(mBeansList)) {
			// Placeholder carrying no content of its own; the ad row's title, body and image all
			// come from the NativeAd once it loads.
			ListDataBean dataBean = new ListDataBean("0", "0", "", "3", "", "",""); // facebook的广告类型type为3
			// With 4 or fewer items the ad goes at the end; e.g. with 3 items it lands at index 3,
			// and with 10 items at index 4, pushing the old fifth item to index 5.
			if (mBeansList.size() <= FACEBOOK_AD_POSITION) {
				mBeansList.add(dataBean);
			} else {
				mBeansList.add(FACEBOOK_AD_POSITION, dataBean);
			}
		}
	}

	/**
	 * 判断该位置是否已经有了facebook的广告
	 */
	private boolean existFaceBookAd(List<ListDataBean> list) {
		// Checks only the slot the constructor would have used: index 4 when the list has more
		// than 4 items, otherwise the last item. An ad bean at any other index is not detected.
		if (list == null || list.isEmpty()) {
			return false;
		}
		int size = list.size();
		ListDataBean dataBean = null;
		if (size > FACEBOOK_AD_POSITION) {
			dataBean = list.get(FACEBOOK_AD_POSITION);
		} else {
			dataBean = list.get(size - 1);
		}

		if (dataBean == null) {
			return false;
		} else {
			return dataBean.getType() == EVENT_TYPE_FACE_BOOK_AD;
		}
	}

	/**
	 * Must be set before topic or detail rows are tapped, because onClick calls mNavigationManager
	 * without a null check.
	 */
	public void setNavigationManager(NavigationManager navigationManager) {
		mNavigationManager = navigationManager;
	}

	@Override
	public int getCount() {
		return mBeansList == null ? 0 : mBeansList.size();
	}

	@Override
	public ListDataBean getItem(int position) {
		// Returns null only when there is no list; an out-of-range position throws from List.get.
		return mBeansList == null ? null : mBeansList.get(position);
	}

	/**
	 * Appends a page of beans to the shared list and redraws. Nothing happens when the adapter was
	 * built with a null list, and no ad placeholder is added among the new items.
	 */
	public void updateView(List<ListDataBean> beansList) {
		if (mBeansList != null) {
			mBeansList.addAll(beansList);
			notifyDataSetChanged();
		}
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted before a row.
		return position;
	}

	@Override
	public View obtainView(int position, View convertView) {
		// Inflates one layout for all three row types, so a recycled view of any type has every
		// holder field set.
		final int itemViewType = getItemViewType(position);
		final ListDataBean dataBean = getItem(position);
		final EventViewAdapterEx.ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			switch (itemViewType) {
			case TYPE_BANNER_TOPIC:
			case TYPE_BANNER_DETAIL:
			case TYPE_FACE_BOOK_AD:
				convertView = View.inflate(mContext, R.layout.home_banner_view, null);
				holder.mBannerImageView = (ImageView) convertView.findViewById(R.id.event_image_view);
				holder.mBannerTouchView = (TouchMaskRelativeLayout) convertView
						.findViewById(R.id.event_content_layout);
				holder.mRecommendedName = (TextView) convertView.findViewById(R.id.recommended_name);
				holder.mRecommendedTime = (TextView) convertView.findViewById(R.id.recommended_time);
				holder.mRecommendedDesc = (TextView) convertView.findViewById(R.id.recommended_desc);

				holder.mShareImageView = (ImageView) convertView.findViewById(R.id.event_share_btn);
				holder.mTitleBottomSpace = (ImageView) convertView.findViewById(R.id.title_bottom_space);

				holder.mFacebookBtn = (ImageButton) convertView.findViewById(R.id.event_item_facebook);
				holder.mTwitterBtn = (ImageButton) convertView.findViewById(R.id.event_item_twitter);
				holder.mGplusBtn = (ImageButton) convertView.findViewById(R.id.event_item_gplus);
				holder.mMoreBtn = (ImageButton) convertView.findViewById(R.id.event_item_more);

				break;
			}
			// convertView stays null only when itemViewType matched no case, e.g. -1 returned for
			// a null list.
			if (convertView != null) {
				convertView.setTag(holder);
			}
		} else {
			holder = (EventViewAdapterEx.ViewHolder) convertView.getTag();
		}

		// The share button is bound on every row type; ad rows rebind it to the ad listener below.
		// Its tag is the row's bean.
		holder.mShareImageView.setOnClickListener(this);
		holder.mShareImageView.setTag(dataBean);

		switch (itemViewType) {
		case TYPE_BANNER_TOPIC:
		case TYPE_BANNER_DETAIL:
			// makeBannerView resets the image, starts its load and binds the whole content area to
			// this adapter's onClick.
			makeBannerView(position, dataBean, holder);
			holder.mRecommendedName.setText(dataBean.getmRecommendedMsg());
			holder.mRecommendedTime.setText(dataBean.getmRecommendedTime());
			// A shown description hides the spacer with GONE. An empty one hides the description
			// and makes the spacer INVISIBLE, so the spacer still takes its space.
			if (dataBean.getRecommendedDesc() != null && !dataBean.getRecommendedDesc().equals("")) {
				holder.mRecommendedDesc.setText(dataBean.getRecommendedDesc());
				holder.mRecommendedDesc.setVisibility(View.VISIBLE);
				holder.mTitleBottomSpace.setVisibility(View.GONE);
			} else {
				holder.mRecommendedDesc.setVisibility(View.GONE);
				holder.mTitleBottomSpace.setVisibility(View.INVISIBLE);
			}

			// Each button's tag is the row's bean, so onClick can tell which row was tapped.
			holder.mFacebookBtn.setTag(dataBean);
			holder.mTwitterBtn.setTag(dataBean);
			holder.mGplusBtn.setTag(dataBean);
			holder.mMoreBtn.setTag(dataBean);

			holder.mFacebookBtn.setOnClickListener(this);
			holder.mTwitterBtn.setOnClickListener(this);
			holder.mGplusBtn.setOnClickListener(this);
			holder.mMoreBtn.setOnClickListener(this);

			break;
			
		case TYPE_FACE_BOOK_AD:
			// Ad rows tag the buttons with the holder, but mFaceBookAdShareListener reads its data
			// from mNativeAd rather than from the tag.
			holder.mFacebookBtn.setTag(holder);
			holder.mTwitterBtn.setTag(holder);
			holder.mGplusBtn.setTag(holder);
			holder.mMoreBtn.setTag(holder);
			
			holder.mFacebookBtn.setOnClickListener(mFaceBookAdShareListener);
			holder.mTwitterBtn.setOnClickListener(mFaceBookAdShareListener);
			holder.mGplusBtn.setOnClickListener(mFaceBookAdShareListener);
			holder.mMoreBtn.setOnClickListener(mFaceBookAdShareListener);
			holder.mShareImageView.setOnClickListener(mFaceBookAdShareListener);
			
			break;
		}

		return convertView;
	}

	@Override
	protected void onPostObtainView(final View parentView, View convertView, int position) {
		int viewType = getItemViewType(position);
		switch (viewType) {
		case TYPE_FACE_BOOK_AD:
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.mBannerImageView
					.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
			// Destroying the previous ad before replacing it keeps one live NativeAd; onAdLoaded
			// compares against mNativeAd, so a late callback from a replaced ad is ignored.
			if (mNativeAd != null) {
				mNativeAd.destroy();
			}
			mNativeAd = new NativeAd(mContext, "YOUR_FB_NATIVE_AD_PLACEMENT_ID");  // 申请下来的广告id
			mNativeAd.setAdListener(new AdListener() {

				@Override
				public void onError(Ad ad, AdError error) {
					// Ad loading error
					holder.mBannerImageView
							.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
				}

				@Override
				public void onAdLoaded(Ad ad) {
					if (mNativeAd != null && mNativeAd == ad) {
						// Detaches the ad from any view it was registered on before inflateAd
						// registers the banner image again.
						mNativeAd.unregisterView();
						inflateAd(mNativeAd, holder, mContext);
						// Undoes getView's 1-pixel GONE collapse so the row takes its content
						// height; a new row whose ad never loads stays hidden.
						parentView.setVisibility(View.VISIBLE);
						parentView.setLayoutParams(new ZrcAbsListView.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
					}
				}

				@Override
				public void onAdClicked(Ad ad) {

				}
			});
			// Anything thrown by loadAd is printed and swallowed, so binding the list goes on.
			try {
				mNativeAd.loadAd();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Whether convertView was null must be captured before super.getView, which may create the
		// view.
		boolean newView = false;
		if (convertView == null) {
			newView = true;
		}
		View view = super.getView(position, convertView, parent);
		int viewType = getItemViewType(position);
		// 新建的广告项先隐藏，广告加载完成后再显示
		if (viewType == TYPE_FACE_BOOK_AD && newView) {
			// Only newly created ad views are collapsed; a recycled view keeps the size and
			// visibility it already had.
			view.setLayoutParams(new ZrcAbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			view.invalidate();
			view.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Fills an ad row from a loaded NativeAd: the title goes into the name view, the body into the
	 * description view and the cover into the banner image. It is static and works only through
	 * its arguments.
	 */
	public static void inflateAd(NativeAd nativeAd, ViewHolder holder, Context context) {
		TextView nativeAdTitle = holder.mRecommendedName;
		TextView nativeAdSocialContext = holder.mRecommendedDesc;
		ImageView nativeAdImage = holder.mBannerImageView;
		// Setting the Text
		nativeAdTitle.setText(nativeAd.getAdTitle());
		nativeAdSocialContext.setText(nativeAd.getAdBody());
		nativeAdSocialContext.setVisibility(View.VISIBLE);

		// Downloading and setting the ad cover image.
		NativeAd.Image nativeAdCoverImg = nativeAd.getAdCoverImage();
		if (nativeAdCoverImg != null) {
			int bmpWidth = nativeAdCoverImg.getWidth();
			int bmpHeight = nativeAdCoverImg.getHeight();
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			int screenWidth = metrics.widthPixels;
			int screenHeight = metrics.heightPixels;
			// Scales the cover to the screen width and caps its height at a third of the screen
			// height. For example, a 1200x628 cover on a 1080x1920 screen gives rate 0.9 and a
			// height of 565, which is under the 640 cap.
			double rate = (double) screenWidth / bmpWidth;
			double heightAdd = bmpHeight * rate;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth,
					Math.min((int) heightAdd, screenHeight / 3));
			nativeAdImage.setLayoutParams(layoutParams);
		}
		NativeAd.downloadAndDisplayImage(nativeAdCoverImg, nativeAdImage);
		// cache the images
		if (nativeAdCoverImg != null) {
			final String url = nativeAdCoverImg.getUrl();
			if (!TextUtils.isEmpty(url)) {
				// The file name is the url's hashCode, the same name mFaceBookAdShareListener
				// derives, so both look up the same cached file.
				final String fileName = "" + url.hashCode();
				if (!FileUtils.isFileExist(getShareSavePath(fileName))) {
					// Runs on a concurrent runnable because downloadImg makes a blocking HTTP
					// request.
					MessageHandler.postRunnableConcurrently(new Runnable() {
						@Override
						public void run() {
							downloadImg(url, fileName);
						}
					});
				}
			}
		}

		// Registering the image view lets the ad SDK handle taps on it as ad clicks.
		nativeAd.registerViewForInteraction(nativeAdImage);
	}

	@Override
	public int getViewTypeCount() {
		// Three view types, matching the TYPE_ constants 0 to 2.
		return mType.length;
	}

	@Override
	public int getItemViewType(int position) {
		if (mBeansList == null) {
			return -1;
		}
		// Unknown bean types are drawn as topic banners.
		switch (mBeansList.get(position).getType()) {
		case EVENT_TYPE_BANNER_TOPIC:
			return TYPE_BANNER_TOPIC;
		case EVENT_TYPE_BANNER_DETAIL:
			return TYPE_BANNER_DETAIL;
		case EVENT_TYPE_FACE_BOOK_AD:
			return TYPE_FACE_BOOK_AD;
		default:
			return TYPE_BANNER_TOPIC;
		}
	}

	/**
	 * One holder per inflated view, stored as the view's tag; obtainView and onPostObtainView read
	 * it back from that tag.
	 */
	class ViewHolder {
		ImageView mBannerImageView;
		TouchMaskRelativeLayout mBannerTouchView;

		TextView mRecommendedName;
		TextView mRecommendedTime;
		TextView mRecommendedDesc;

		ImageButton mFacebookBtn;
		ImageButton mTwitterBtn;
		ImageButton mGplusBtn;
		ImageButton mMoreBtn;

		ImageView mShareImageView;
		ImageView mTitleBottomSpace;
	}

	/**
	 * Loads the row's banner image and, once it arrives, stretches the view to the screen width at
	 * the bitmap's aspect ratio and caches the bitmap under the bean's rid for sharing.
	 */
	private void makeBannerView(int position, final ListDataBean bean, final ViewHolder viewHolder) {
		// Clears the bitmap, background and tag left by a previous row, because holders are reused.
		viewHolder.mBannerImageView.setImageBitmap(null);
		viewHolder.mBannerImageView
				.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
		// The tag holds the url this holder is waiting for; an empty tag means no image is
		// expected.
		viewHolder.mBannerImageView.setTag("");
		if (bean.getImageURL() != null) {
			viewHolder.mBannerImageView.setTag(bean.getImageURL());
			ImageLoadManager.getInstance().getImage(bean.getImageURL(), new KPImageLoader.ImageListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					viewHolder.mBannerImageView
							.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
				}

				@Override
				public void onResponse(KPImageLoader.ImageContainer imageContainer, boolean isImmediate) {
					final Bitmap bitmap = imageContainer.getBitmap();
					if (bitmap != null && viewHolder.mBannerImageView != null) {
						// A response whose url differs from the tag belongs to an earlier row this
						// recycled holder showed, so it is dropped.
						if (((String) viewHolder.mBannerImageView.getTag()).equals(imageContainer
								.getRequestUrl())) {
							
							viewHolder.mBannerImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
							int screenW = ScreenUtils.sScreenWidth;
							ViewGroup.LayoutParams params = viewHolder.mBannerImageView.getLayoutParams();
							// For example, a 720x360 bitmap on a 1080-pixel-wide screen gives a
							// height of 1080*360/720 = 540.
							params.height = screenW * bitmap.getHeight() / bitmap.getWidth();
							viewHolder.mBannerImageView.setLayoutParams(params);
							// Cached under the bean's rid, the name that onClick checks before
							// sharing, so later shares can skip the network.
							if (!FileUtils.isFileExist(getShareSavePath("" + bean.getRid()))) {
								MessageHandler.postRunnable(new Runnable() {
									@Override
									public void run() {
										FileUtils.saveByteToSDFile(FileUtils.bitmap2Bytes(bitmap),
												getShareSavePath("" + bean.getRid()));
									}
								});
							}
						}
					} else {
						viewHolder.mBannerImageView
								.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
					}
				}
			}, true, true);
		}

		viewHolder.mBannerTouchView.setOnClickListener(this);
		viewHolder.mBannerTouchView.setTag(bean);
	}

	/**
	 * Two separate folders are used: getShareImgPath builds the path handed to ShareUtil, while
	 * getShareSavePath is where images are written and checked for.
	 */
	public static String getShareImgPath(String picName) {
		return AppEnv.Path.KITTY_SHARE_IMG_PATH + picName + ".jpg";
	}

	public static String getShareSavePath(String picName) {
		return AppEnv.Path.EXTERNAL_FILE + "/download/share/" + picName + ".jpg";
	}

	private void shareWithImg(Context context, String title, String msg, String fileName) {
		// Turns the file name into a path in the share image folder before handing off to
		// ShareUtil.shareViaOther.
		ShareUtil.shareViaOther(mContext, title, msg, getShareImgPath(fileName));
	}

	private void shareImg(ListDataBean dataBean) {
		// The message is the recommended text in brackets, then the description (empty when null),
		// two spaces, and the formatted download label.
		String desc = dataBean.getRecommendedDesc();
		if (desc == null) {
			desc = "";
		}
		shareWithImg(mContext, mContext.getString(R.string.gomarket_app_name), "["
				+ dataBean.getmRecommendedMsg() + "]" + desc + "  "
				+ mContext.getString(R.string.event_share_download_label_collection, "http://share.example/app"), "" + dataBean.getRid());
	}
	
	/**
	 * 下载分享的图片
	 * @param dataBean	要分享的数据项
	 * @param listener	下载完成回调
	 */
	public void downloadImg(ListDataBean dataBean,DownloadImgListener listener) {
		// Without a bean, the generic detail message is shared with an empty file name, and the
		// listener is not called.
		if (dataBean == null) {
			shareWithImg(mContext, mContext.getString(R.string.gomarket_app_name), mContext.getString(R.string.kittyplay_detail_share_msg, "http://share.example/app"), "");
		} else {
			// The listener runs only after a successful download, on the same thread; onClick
			// calls this from a concurrent runnable.
			if (downloadImg(dataBean.getImageURL(), "" + dataBean.getRid()) && listener != null) {
				listener.onDownloadFinishCallback(dataBean);
			}
		}
	}
	
	/**
	 * Returns false for a null url, a status other than 200, or when an exception or
	 * OutOfMemoryError is caught.
	 */
	private static boolean downloadImg(String url, String fileName) {
		System.out.println("downloadImg="+url);
		if (url != null) {
			HttpGet request = new HttpGet(url);
			HttpClient client = new DefaultHttpClient();
			InputStream in = null;
			Bitmap bitmap = null;
			try {
				// Blocking request; every call in this class runs it from a MessageHandler
				// runnable.
				HttpResponse response = client.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) {
					in = response.getEntity().getContent();
					bitmap = BitmapFactory.decodeStream(in);
					// The decoded bitmap is re-encoded through FileUtils.bitmap2Bytes and written
					// to the share save path under the given name.
					FileUtils.saveByteToSDFile(FileUtils.bitmap2Bytes(bitmap), getShareSavePath(fileName));
					return true;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, including the early return: it closes the stream, recycles
				// the bitmap and shuts down the client's connections.
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (bitmap != null) {
					bitmap.recycle();
				}
				client.getConnectionManager().shutdown();
			}
		}
		return false;
	}

	/**
	 * Called once a share image has been downloaded and saved for the given bean.
	 */
	interface DownloadImgListener {
		void onDownloadFinishCallback(ListDataBean dataBean);
	}
	
	/**
	 * Shares the bean with its saved image. The null branch is not reached from downloadImg, which
	 * handles a null bean before calling the listener.
	 */
	DownloadImgListener mDownloadListener = new DownloadImgListener() {

		@Override
		public void onDownloadFinishCallback(ListDataBean dataBean) {
			if (dataBean != null) {
				shareImg(dataBean);
			} else {
				shareWithImg(mContext, mContext.getString(R.string.gomarket_app_name), mContext.getString(R.string.kittyplay_detail_share_msg, "http://share.example/app"), "");
			}
		}
	};

	@Override
	public void onClick(final View v) {
		final ListDataBean dataBean;
		// Dispatches on the clicked view's id; each banner-row view handled here carries its row's
		// ListDataBean as tag.
		if (v.getId() == R.id.event_share_btn) {
			long curTime = System.currentTimeMillis();
			long intervalTime = curTime - mLastClickTime;
			// Clicks less than 1000 ms after the last accepted one are ignored. For example, a
			// click 500 ms after an accepted one is dropped, and mLastClickTime keeps the earlier
			// time.
			if (intervalTime >= 1000) {
				mLastClickTime = curTime;

				dataBean = (ListDataBean) v.getTag();
				if (dataBean != null && FileUtils.isFileExist(getShareSavePath(dataBean.getRid() + ""))) {
					shareImg(dataBean);
				} else {
					// Without a cached file, the image is downloaded off the main thread, and the
					// share happens in mDownloadListener once the file is saved.
					MessageHandler.postRunnableConcurrently(new Runnable() {
						@Override
						public void run() {
							final ListDataBean bean = (ListDataBean) v.getTag();
							downloadImg(bean, mDownloadListener);
						}
					});
				}
			}
		} else if (v.getId() == R.id.event_content_layout) {
			dataBean = (ListDataBean) v.getTag();
			if (dataBean != null) {
				// Action type 10 opens a web page. Relative values get the app center host as a
				// prefix, and the language is appended as a query parameter.
				if (dataBean.getActType() == 10) {

					// Topic banners report their rid; other rows report the type id of their info
					// bean.
					if (dataBean.getType() == EVENT_TYPE_BANNER_TOPIC) {
						RealTimeStatisticsUtil.upLoadTabClickOptionStaticData(mContext,
								dataBean.getRid());
					} else {
						RealTimeStatisticsUtil.upLoadTabClickOptionStaticData(mContext,
								dataBean.getInfoBean().getTypeID());
					}
					String url = dataBean.getActValue();
					if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
						url = UrlUtil.getAppCenterHost(mContext) + url;
					}
					url += "&lang=" + HttpUtil.getLanguage(mContext);
					AppUtils.gotoBrowser(mContext, url);
				} else if (dataBean.getType() == EVENT_TYPE_BANNER_TOPIC && dataBean.getRid() > 0) {
					// 进到专题页
					mNavigationManager.showTabBrowserFragment(dataBean.getName(), dataBean.getRid());
				} else if (dataBean.getActType() == 3) {
					// Action type 3 only sends promotion callbacks and records an install entry;
					// it opens no page.
					String tjUrl = dataBean.getActValue();
					if (tjUrl != null) {
						PromoteStatisticsUtil.statisticsHttpCallbackUrl(mContext, tjUrl);
					}
					AppInfoBean appInfo = dataBean.getAppInfoBean();
					String url = null;
					if (appInfo != null) {
						url = appInfo.getCallBackURL();
						if (url != null && !"".equals(url)) {
							PromoteStatisticsUtil.sendCallBackUrl(mContext, url);
						}
						// url ends up holding the install callback url, and the install entry is
						// saved only when that url is non-empty.
						url = appInfo.getInstallCallBackURL();
					}
					if (url != null && !"".equals(url) && appInfo != null) {
						RealTimeStatisticsUtil.saveInstallList(mContext,
								String.valueOf(appInfo.getAppID()), "b000",
								String.valueOf(RealTimeStatisticsUtil.getCurrnetEntrance(mContext)),
								"" + appInfo.getTypeID(), appInfo.getPackageName(),
								appInfo.getPosition(), url);
					}
				} else {
					// 进到详情页
					BaseInfoBean infoBean = dataBean.getInfoBean();

					// The detail page is opened on a one-item list at index 0.
					List<ListDataBean> list = new ArrayList<ListDataBean>();
					list.add(dataBean);
					DetailDataBean detailDataBean = new DetailDataBean();
					detailDataBean.init(0, list, dataBean.getTypeId());
					mNavigationManager.showDetailPage("", detailDataBean);

					// 记录详情页点击统计
					if (infoBean != null) {
						String classifyType = "a010";
						if (infoBean != null) {
							classifyType = RealTimeStatisticsUtil.getClassifyTypeByBean(infoBean);
						}
						RealTimeStatisticsUtil.upLoadDetailClick2(mContext,
								RealTimeStatisticsUtil.getStatisAppId(infoBean),
								String.valueOf(infoBean.getTypeID()), infoBean.getPosition(),
								infoBean.isApk(), "", classifyType);
					}
				}
			}
		} else if (v.getId() == R.id.event_item_facebook) {
			// The Facebook share passes the remote image url, while Twitter and Google+ pass a
			// local path from getShareImgPath.
			dataBean = (ListDataBean) v.getTag();

			String desc = dataBean.getRecommendedDesc();
			if (desc == null) {
				desc = "";
			}
			ShareUtil.shareFaceBook(mContext, mContext.getString(R.string.gomarket_app_name), "["
					+ dataBean.getmRecommendedMsg() + "]" + desc + "  "
					+ mContext.getString(R.string.event_share_download_label_collection, "http://share.example/app"),
					dataBean.getImageURL());
		} else if (v.getId() == R.id.event_item_twitter) {
			dataBean = (ListDataBean) v.getTag();

			String desc = dataBean.getRecommendedDesc();
			if (desc == null) {
				desc = "";
			}
			ShareUtil.shareTwitter(mContext, mContext.getString(R.string.gomarket_app_name), "["
					+ dataBean.getmRecommendedMsg() + "]" + desc + "  "
					+ mContext.getString(R.string.event_share_download_label_collection, "http://share.example/app"),
					getShareImgPath("" + dataBean.getRid()));
		} else if (v.getId() == R.id.event_item_gplus) {
			dataBean = (ListDataBean) v.getTag();

			String desc = dataBean.getRecommendedDesc();
			if (desc == null) {
				desc = "";
			}
			ShareUtil.shareGooglePlus(mContext, mContext.getString(R.string.gomarket_app_name), "["
					+ dataBean.getmRecommendedMsg() + "]" + desc + "  "
					+ mContext.getString(R.string.event_share_download_label_collection, "http://share.example/app"),
					getShareImgPath("" + dataBean.getRid()));
		} else if (v.getId() == R.id.event_item_more) {
			dataBean = (ListDataBean) v.getTag();
			// Same cached-or-download flow as the share button, but without the 1000 ms guard.
			if (dataBean != null && FileUtils.isFileExist(getShareSavePath(dataBean.getRid() + ""))) {
				shareImg(dataBean);
			} else {
				MessageHandler.postRunnableConcurrently(new Runnable() {
					@Override
					public void run() {
						final ListDataBean bean = (ListDataBean) v.getTag();
						downloadImg(bean, mDownloadListener);
					}
				});
			}
		}
	}
	
	/**
	 * Share handler for ad rows; it ignores the clicked view and its tag and shares the current
	 * mNativeAd's title, body and cover image.
	 */
	private View.OnClickListener mFaceBookAdShareListener = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            final String imagePath;
            final String adCoverUrl;
            if (mNativeAd == null || mNativeAd.getAdCoverImage() == null) {
                return;
            }
            adCoverUrl = mNativeAd.getAdCoverImage().getUrl();
            if (TextUtils.isEmpty(adCoverUrl)) {
                return;
            }
            final String picName = adCoverUrl.hashCode() + "";
            imagePath = getShareSavePath(picName);
            // The download is only started here. The Twitter and Google+ cases share nothing until
            // a later click finds the saved file, while Facebook uses the url and the default case
            // passes the path either way.
            if (!FileUtils.isFileExist(imagePath)) {
                MessageHandler.postRunnableConcurrently(new Runnable() {
                    @Override
                    public void run() {
                        downloadImg(adCoverUrl, picName);
                    }
                });
            }
            switch (view.getId()) {
            case R.id.event_item_facebook:
                ShareUtil.shareFaceBook(mContext, mNativeAd.getAdTitle(), mNativeAd.getAdBody(),
                        adCoverUrl);
                break;

            case R.id.event_item_twitter:
                if (FileUtils.isFileExist(imagePath)) {
                    ShareUtil.shareTwitter(mContext, mNativeAd.getAdTitle(), mNativeAd.getAdBody(),
                            imagePath);
                }
                break;

            case R.id.event_item_gplus:
                if (FileUtils.isFileExist(imagePath)) {
                    ShareUtil.shareGooglePlus(mContext, mNativeAd.getAdTitle(),
                            mNativeAd.getAdBody(), imagePath);
                }
                break;

            // Any other id, including the share button and the more button, goes to the generic
            // share.
            default:
                ShareUtil.shareViaOther(mContext, mNativeAd.getAdTitle(), mNativeAd.getAdBody(),
                        imagePath);
                break;
            }
        }
    };

}
