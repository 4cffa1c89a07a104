/*
 * Builds one preview view for a font image. The constructor inflates the cell, sizes it from
 * ScreenUtils.getWidth(435) and getHeight(776), and starts loading the given URL. loadIcon can
 * later load another URL into the same view. A successful load resets the height to 280 dp and
 * derives the width from the bitmap's aspect ratio. A failure only sets a default banner
 * background, with no cached-file fallback. Every load's container is kept so that recyle can
 * clear them.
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
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

/**
 * 字体详情预览图的视图
 */
public class FontDetailAdapter {
	/**
	 * 详情预览图的实际视图衡量值
	 */
	private static final float WIDTH = (ScreenUtils.getWidth(435) );
	/**
	 * This is only the initial size. onResponse replaces both dimensions once a bitmap arrives.
	 */
	private static final float HEIGHT = (ScreenUtils.getHeight(776) );
	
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
	 * 构造函数
	 * @param context 上下文
	 * @param url 预览图地址
	 */
	public FontDetailAdapter (Context context, String url) {
		
		mImageContainerHelp = new KPImageLoader.ImageContainerHelp();
		createView(context, url);
	}
	
	/**
	 * 创建一个通用View的视图
	 * @param context
	 * @param url
	 */
	public void createView(Context context,String url) {
	    LayoutInflater mInflater = LayoutInflater.from(context);
	    mView = mInflater.inflate(R.layout.kittyplay_detail_theme_listitem, null);
	    mImageView = (ImageView) mView.findViewById(R.id.kitty_detail_theme_img);
	    mImageView.getLayoutParams().width = (int)WIDTH;
	    mImageView.getLayoutParams().height = (int)HEIGHT;
	    // url must be non-null, since its hashCode is computed here.
	    setIcon(mImageView, url, AppEnv.Path.APP_MANAGER_ICON_PATH, url.hashCode() + "");
	}
	
	
	/**
	 * <br>功能简述:加载图片
	 * <br>功能详细描述: 
	 * <br>注意:
	 * @param imagUrl
	 */
	public void loadIcon(final String imagUrl){
		// Each call starts a new load into the same ImageView and adds another container to the
		// helper. imagUrl must be non-null.
		setIcon(mImageView, imagUrl, AppEnv.Path.APP_MANAGER_ICON_PATH, imagUrl.hashCode() + "");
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
		// The URL tag is never compared here. It only keeps the Runnable branch below from firing,
		// unless the tag is replaced before the response.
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
									mImageView.getLayoutParams().height = ScreenUtils.dip2px(280);
									// For example, a 600x1200 bitmap at a 280 dp height of 840 px
									// gives 600*840/1200 = 420 px wide. The int arithmetic
									// truncates any fraction.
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
								// On failure, any image already shown stays in place, and only the
								// banner background is set.
								imageView.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
							}
				}, true, false);
		mImageContainerHelp.addImageContainer(image);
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
