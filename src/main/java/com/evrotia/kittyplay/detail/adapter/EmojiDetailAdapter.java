/*
 * Builds a single preview view for one image URL rather than a list adapter. The constructor
 * inflates the cell, fixes its size and starts loading the image at once. On success, the image
 * view keeps a 280 dp height and gets a width matching the bitmap's aspect ratio. On failure, it
 * shows a default banner and, if setCurNetConnect has reported no connection, a bitmap read from
 * the download cache. Callers take the view from getView and call recyle to clear the image
 * container.
 */
package com.evrotia.kittyplay.detail.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.imageload.ImageLoadManager;
import com.evrotia.kittyplay.imageload.KPImageLoader;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

public class EmojiDetailAdapter {
	/**
	 * 详情预览图的实际视图衡量值
	 */
	private static final float WIDTH = (ScreenUtils.dip2px(168) +0.5f);
	/**
	 * The starting size before the bitmap arrives. onResponse replaces the width and resets the
	 * height.
	 */
	private static final float HEIGHT = (ScreenUtils.dip2px(280) + 0.5f);
	
	/**
	 * 图片轮播图的视图
	 */
	private View mView;
	/**
	 * 轮播图的图片视图
	 */
	private ImageView mImageView;

	// 封装图片缓存类（为了避免内存泄露）
	private KPImageLoader.ImageContainerHelp mImageContainerHelp;
	/**
	 * Checked only in the error path, so it must be set before the load fails for the offline
	 * fallback to apply.
	 */
	private boolean mIsValidConnect = true;
	
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param url 预览图地址
	 */
	public EmojiDetailAdapter (Context context, String url) {
		
		mImageContainerHelp = new KPImageLoader.ImageContainerHelp();
		createView(context, url);
	}
	
	/**
	 * 创建一个通用View的视图
	 * @param context
	 * @param url
	 */
	public void createView(Context context, String url) {
	    LayoutInflater mInflater = LayoutInflater.from(context);
	    mView = mInflater.inflate(R.layout.kittyplay_detail_theme_listitem, null);
	    mImageView = (ImageView) mView.findViewById(R.id.kitty_detail_theme_img);
	    mImageView.getLayoutParams().width = (int)WIDTH;
	    mImageView.getLayoutParams().height = (int)HEIGHT;
	    // url must be non-null, since its hashCode is computed here.
	    setIcon(mImageView, url, AppEnv.Path.APP_MANAGER_ICON_PATH, url.hashCode() + "");
	    
	}
	
	/**
	 * 获取视图
	 * @return
	 */
	
	public View getView() {
		return mView;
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
	private void setIcon( final ImageView imageView, final String imagUrl,
			String fileDir, String cacheKey) {
		// Because the tag holds the URL, the Runnable branch in onResponse fires only if something
		// else replaced the tag before the response.
		imageView.setTag(imagUrl);
		KPImageLoader.ImageContainer image = ImageLoadManager
				.getInstance().getImage(imagUrl,
						new KPImageLoader.ImageListener() {
							@Override
							public void onResponse(KPImageLoader.ImageContainer response, boolean arg1) {
								Bitmap bitmap = response.getBitmap();
								if (null != bitmap) {
									int bitmapW = bitmap.getWidth();
									int bitmapH = bitmap.getHeight();
									// mImageView is the same view as the imageView parameter,
									// since the only caller passes it. For example, with 280 dp at
									// 840 px and a 1080x1920 bitmap, the width is 1080*840/1920 =
									// 472.5, truncated to 472 px.
									mImageView.getLayoutParams().height = ScreenUtils.dip2px(280);
									mImageView.getLayoutParams().width = bitmapW
											* mImageView.getLayoutParams().height / bitmapH;
									imageView.setBackgroundResource(R.drawable.transparent_bg);
									imageView.setImageBitmap(bitmap);
									// 判断该imageView是否做过标记
									Object oldTag = imageView.getTag();
									// 新的优先
									if (null != oldTag
											&& (oldTag instanceof Runnable)) {
										// 清空之前的标记
										imageView.setTag(null);
										Runnable r = (Runnable) oldTag;
										// 执行此任务
										imageView.post(r);
									}
								} else {
									imageView.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
								}
							}

							@Override
							public void onErrorResponse(VolleyError arg0) {
								imageView.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
								// Falls back to the cached file only while offline. When online,
								// only the banner background shows.
								setPreview(imageView, imagUrl);
							}
				}, true, false);
		// The container is kept so that recyle can clear it later.
		mImageContainerHelp.addImageContainer(image);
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
		if (!mIsValidConnect) {
			// 断网情况下,设置软件详情预览图
			imageView.setImageBitmap(BitmapUtil
					.createBitmap2(AppEnv.Path.DOWNLOADMANAGER_CACHE_PATH
							+ String.valueOf((imagUrl.hashCode()))));
		}
	}

	/**
	 * 释放资源
	 */
	public void recyle() {
		// Meant for when the view is discarded. Nothing here calls it.
		if (null != mImageContainerHelp) {
			mImageContainerHelp.clear();
		}
	}

}
