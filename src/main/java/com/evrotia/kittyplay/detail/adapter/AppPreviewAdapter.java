/*
 * Binds up to six preview image URLs to fixed-size list cells and loads each image through the
 * shared ImageLoadManager. Tapping a cell opens ThemePreviewActivity. getView records which URL
 * each ImageView currently shows in mBoundUrls, and setIcon's callbacks drop any response whose
 * URL no longer matches, so a recycled cell is not painted with an older image. Each successful
 * load widens the cell to the image's aspect ratio, notifies the listener and appends the image
 * size to mPreviewImgBeanList. The click handler passes that list along with the URL list and the
 * position. onRecyle clears the image containers collected during loading.
 */
package com.evrotia.kittyplay.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.detail.ThemePreviewActivity;
import com.evrotia.kittyplay.imageload.ImageLoadManager;
import com.evrotia.kittyplay.imageload.KPImageLoader;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.widget.TouchMaskRelativeLayout;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class AppPreviewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<CharSequence> mGalleryList;
	/**
	 * Cell width and height in pixels. The height stays fixed, while onResponse recomputes the
	 * width from the bitmap's aspect ratio.
	 */
	private static final float WIDTH = ScreenUtils.dip2px(168); // 设置的图片大小
	private static final float MAX_HEIGHT = ScreenUtils.dip2px(280);
	private static final int MAX_SHOW_PREVIEW_COUNT = 6; // 图片预览只显示前六张

	// 封装图片缓存类（为了避免内存泄露）
	private KPImageLoader.ImageContainerHelp mImageContainerHelp;
	/**
	 * Read only by setPreview. While it is false, a failed load falls back to a cached file. It is
	 * updated through setCurNetConnect.
	 */
	private boolean mIsValidConnect = true;
	
	/**
	 * Called from onResponse after every successful image load, so it must be non-null before any
	 * image arrives.
	 */
	IUpdatePreviewUiListener mUpdateUiListener;
	
	// 宽，高数据的封装
	private ArrayList<PreviewImgBean> mPreviewImgBeanList;

	// 每个ImageView当前绑定的图片地址
	private final Map<ImageView, String> mBoundUrls = new WeakHashMap<ImageView, String>();

	public AppPreviewAdapter(Context c, ArrayList<String> gallery,
			IUpdatePreviewUiListener updateUiListenr) {
		super();
		this.mPreviewImgBeanList = new ArrayList<PreviewImgBean>();
		this.mImageContainerHelp = new KPImageLoader.ImageContainerHelp();
		this.mContext = c;
		// Keeps at most MAX_SHOW_PREVIEW_COUNT URLs. The result is a list even for a null gallery,
		// and this is the only assignment, so mGalleryList is never null afterwards.
		this.mGalleryList = filterGalleryList(gallery);
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		this.mUpdateUiListener = updateUiListenr;
	}
	
	/**
	 * 过滤预览图集合
	 * @param gallery
	 * @return
	 */
	public ArrayList<CharSequence> filterGalleryList(ArrayList<String> gallery) {
		// Copies entries in order and stops at the sixth. For example, a 9-URL gallery yields the
		// first 6, and a null gallery yields an empty list.
		ArrayList<CharSequence> charSequenceGalleryList = new ArrayList<CharSequence>();
		if (null != gallery) {
			int size = gallery.size();
			for (int i = 0; i < size; i++) {
				if (i < MAX_SHOW_PREVIEW_COUNT) {
					charSequenceGalleryList.add(gallery.get(i));
				} else {
					break;
				}
			}
		}
		return charSequenceGalleryList;
	}

	@Override
	public int getCount() {
		return null == mGalleryList ? 0 : mGalleryList.size();
	}

	@Override
	public String getItem(int position) {
		// The cast back to String holds because filterGalleryList only adds the Strings passed to
		// the constructor.
		return null == mGalleryList ? null : (String) mGalleryList
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (null == mGalleryList) {
			return null;
		}

		View view = convertView;
		ViewHolder holder;
		// Only a freshly inflated cell gets a new holder and the fixed size. A recycled cell
		// reuses both through its tag.
		if (view == null) {
			view = mInflater.inflate(R.layout.kittyplay_detail_app_listitem, null);
			holder = new ViewHolder();
			holder.mTouchLayout = (TouchMaskRelativeLayout) view
					.findViewById(R.id.kitty_detail_preview_layout);
			holder.mImageView = (ImageView) view
					.findViewById(R.id.kitty_detail_preview_img);
			holder.mImageView.getLayoutParams().width = (int) (WIDTH);
			holder.mImageView.getLayoutParams().height = (int) (MAX_HEIGHT);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The URL is recorded before the load starts, so callbacks from this cell's earlier
		// binding see a mismatch and return without drawing.
		mBoundUrls.put(holder.mImageView, getItem(position));
		setIcon(holder.mImageView, getItem(position),
				AppEnv.Path.APP_MANAGER_ICON_PATH, position + "");
		
		// A new listener is set on each bind so that the captured position matches the item now
		// shown.
		holder.mTouchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The parent's context is cast to Activity to start the screen, so the list must
				// be inflated with an Activity context or a ClassCastException is thrown.
				Intent intent = new Intent(parent.getContext(),
						ThemePreviewActivity.class);
				intent.putCharSequenceArrayListExtra("preview_url",
						mGalleryList); // 预览图集合
				intent.putExtra("preview_position", position); // 位置
				// This list holds sizes only for images that have finished loading, in load order
				// rather than gallery order. An image that loads again, for example after
				// scrolling back, is appended again.
				intent.putParcelableArrayListExtra("preview_url_width_height",
						mPreviewImgBeanList); // 图片的宽，高数据

				((Activity) parent.getContext()).startActivity(intent);
			}
		});
		return view;
	}

	class ViewHolder {
		ImageView mImageView;
		TouchMaskRelativeLayout mTouchLayout;
	}
	
	/**
	 * <br>功能简述:设置预览图标
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param imageView
	 * @param imagUrl
	 * @param fileDir
	 * @param cacheKey
	 */
	private void setIcon(final ImageView imageView, final String imagUrl,
			String fileDir, String cacheKey) {
		KPImageLoader.ImageContainer image = ImageLoadManager
				.getInstance().getImage(imagUrl,
						new KPImageLoader.ImageListener() {
							@Override
							public void onResponse(KPImageLoader.ImageContainer response, boolean arg1) {
								// The cell was rebound to another URL, or its weak-map entry is
								// gone, so this result is ignored.
								if (!imagUrl.equals(mBoundUrls.get(imageView))) {
									return;
								}
								Bitmap bitmap = response.getBitmap();
								if (null != bitmap) {
									int bitmapW = bitmap.getWidth();
									int bitmapH = bitmap.getHeight();
									// MAX_HEIGHT is cast to int first, then the integer arithmetic
									// runs. For example, with 840 px and a 720x1280 bitmap,
									// 840*720/1280 = 472.5, which truncates to 472 px and keeps
									// the aspect ratio at the fixed height.
									imageView.getLayoutParams().width = (int) (MAX_HEIGHT)
											* bitmapW / bitmapH;
									imageView.setImageBitmap(bitmap);
									
									// 判断该imageView是否做过标记
									Object oldTag = imageView.getTag();
									// 新的优先
									if (null != oldTag
											&& (oldTag instanceof Runnable)) {
										// 清空之前的标记
										imageView.setTag(null);
										// A Runnable left in the view's tag is consumed once. The
										// tag is cleared before posting, so a later load does not
										// run the same task again.
										Runnable r = (Runnable) oldTag;
										// 执行此任务
										imageView.post(r);
									}
									imageView.setBackgroundResource(R.drawable.transparent_bg);
									
									mUpdateUiListener.onImageLoadedFinishCallback();
									
									// 保存该图片相对应的宽，高数据
									PreviewImgBean previewImgBean = new PreviewImgBean(imagUrl, bitmapW, bitmapH);
									mPreviewImgBeanList.add(previewImgBean);
									
								} else {
									// A response without a bitmap leaves the current image
									// untouched and shows the default banner as the background.
									imageView.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
								}
							}

							@Override
							public void onErrorResponse(VolleyError arg0) {
								if (!imagUrl.equals(mBoundUrls.get(imageView))) {
									return;
								}
								imageView.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
								// Draws the cached copy only when setCurNetConnect has reported no
								// connection. Otherwise only the banner background remains.
								setPreview(imageView, imagUrl);
							}
				}, true, false);
		// Each load's container goes to the helper so that onRecyle can clear them through it.
		mImageContainerHelp.addImageContainer(image);
	}
	
	/**
	 * <br>功能简述:通知适配器更新数据
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * <br>功能简述:活动销毁时调用
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	public void onRecyle() {
		if (null != mImageContainerHelp) {
			// Meant for the hosting screen's teardown. Nothing in the adapter calls it.
			mImageContainerHelp.clear();
		}
	}
	
	/**
	 * <br>功能简述:读取当前网络连接状况
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param isValidConnect
	 */
	public void setCurNetConnect(boolean isValidConnect) {
		mIsValidConnect = isValidConnect;
	}
	
	/**
	 * <br>功能简述:断网情况下,设置软件详情预览图
	 * <br>功能详细描述: 
	 * <br>注意:
	 * @param imageView
	 * @param imagUrl
	 */
	private void setPreview(ImageView imageView, String imagUrl) {
		// The file name is the URL's String.hashCode in decimal, which may be negative. For
		// example, a hash of -15 gives DOWNLOADMANAGER_CACHE_PATH + "-15".
		if (!mIsValidConnect) {
			// 断网情况下,设置软件详情预览图
			imageView.setImageBitmap(BitmapUtil
					.createBitmap2(AppEnv.Path.DOWNLOADMANAGER_CACHE_PATH
							+ String.valueOf((imagUrl.hashCode()))));
		}
	}
	
	/**
	 * 图片加载状态回调对外的接口
	 *
	 */
	public interface IUpdatePreviewUiListener {
		/**
		 * Invoked after every successful image load, not once after all images finish.
		 */
		public void onImageLoadedFinishCallback();
	}
}
