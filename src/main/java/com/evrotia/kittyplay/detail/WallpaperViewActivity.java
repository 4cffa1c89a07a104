/*
 * Shows one image full-screen in a PhotoView and finishes at once when the intent carries no image
 * URL. Loading is posted to run after the view is laid out, so the status bar height can be read
 * from the window frame. When the preview URL starts with "http", the preview is requested at its
 * given size alongside the main image, and mMainImageShown stops a late preview from replacing the
 * main one. Otherwise, an activity entered in download state decodes the image from mUrl directly.
 * Requests are kept in mImageContainerHelp and cleared in onDestroy.
 */
package com.evrotia.kittyplay.detail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.imageload.ImageLoadManager;
import com.evrotia.kittyplay.imageload.KPImageLoader;
import com.evrotia.kittyplay.imageload.KPImageLoader.ImageContainer;
import com.evrotia.kittyplay.imageload.KPImageLoader.ImageListener;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.views.RotateView;
import com.evrotia.kittyplay.views.photoview.PhotoView;
import com.kittyplay.ex.R;

public class WallpaperViewActivity extends Activity {
	public static final String IMG_URL = "img_url";
	public static final String DOWNLOAD_ENTER_STATE = "download_enter_state";
	public static final String PREVIEW_IMG_URL = "preview_img_url";
	public static final String PREVIEW_IMAGE_WIDTH = "preview_img_width";
	public static final String PREVIEW_IMAGE_HEIGHT = "preview_img_height";
	private String mUrl;
	private PhotoView mImageView;
	private RotateView mProgressBar;
	private ImageContainer mContainer;
	private KPImageLoader.ImageContainerHelp mImageContainerHelp = new KPImageLoader.ImageContainerHelp ();
	private String mFailTip;
	private int mStatusBarHeight;
	private String mPreviewImgUrl;
	private int mPreviewImgWidth;
	private int mPreviewImgHeight;
	private boolean mDownloadEnterState;
	private boolean mMainImageShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mUrl = getIntent().getStringExtra(IMG_URL);
		// On a null or empty URL no content view is set and initView never runs.
		if (mUrl == null || TextUtils.isEmpty(mUrl)) {
			finish();
		} else {
            LogPrint.i("AAAB","imageurl=" + mUrl);
			mPreviewImgUrl = getIntent().getStringExtra(PREVIEW_IMG_URL);
			mPreviewImgWidth = getIntent().getIntExtra(PREVIEW_IMAGE_WIDTH, 0);
			mPreviewImgHeight = getIntent().getIntExtra(PREVIEW_IMAGE_HEIGHT, 0);
			mDownloadEnterState = getIntent().getBooleanExtra(DOWNLOAD_ENTER_STATE, false);
			setContentView(R.layout.wallerpaper_view);
			initView();
		}
	}
	
	private void initView() {
		mImageView = (PhotoView) findViewById(R.id.image);
		mImageView.setScaleType(ScaleType.CENTER);
		mProgressBar = (RotateView) findViewById(R.id.progerss_bar);
		mFailTip = getString(R.string.fail_tips);
		// Posted so it runs after the view is attached and the window frame reports the status
		// bar.
		mImageView.post(new Runnable() {
			@Override
			public void run() {
				initStatusBarHeight();
				// The "http" prefix check ignores case; any other preview value falls through to
				// the download-state branch.
				if (mPreviewImgUrl != null && mPreviewImgUrl.toLowerCase().startsWith("http")) {
                    loadBlurImage(mImageView, mPreviewImgUrl);
					
					ImageContainer imgContainer = ImageLoadManager.getInstance().getImage(mUrl, new ImageListener() {
						@Override
						public void onResponse(ImageContainer response, boolean isImmediate) {
							Bitmap b = response.getBitmap();
							if (b != null && mImageView != null) {
								LogPrint.i("AAAB","width=" + b.getWidth() + " height=" + b.getHeight() + " screenHeight=" + ScreenUtils.sScreenHeight);
								mProgressBar.setVisibility (View.GONE);
								mImageView.setImageBitmap(response.getBitmap());
								mMainImageShown = true;
								mImageView.setBackgroundResource(0);
								// The second argument is half the absolute difference between
								// twice the bitmap width and the screen width: width 600 on a 1080
								// screen gives (1200 - 1080) / 2 = 60, and width 400 gives (1080 -
								// 800) / 2 = 140.
								if (b.getWidth() * 2 > ScreenUtils.sScreenWidth) {
									mImageView.zoomTo(2, (b.getWidth() * 2 - ScreenUtils.sScreenWidth) / 2, 0);
								} else {
									mImageView.zoomTo(2, (ScreenUtils.sScreenWidth - b.getWidth() * 2) / 2, 0);
								}
							} else {
								mImageView.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
							}
						}
						@Override
						public void onErrorResponse(VolleyError error) {
							// On failure only the loading view is hidden; any preview already
							// shown stays.
							mProgressBar.setVisibility (View.GONE);
						}
					}, 0, (ScreenUtils.sScreenHeight - mStatusBarHeight) / 2, false, true);
					mImageContainerHelp.addImageContainer(imgContainer);
				} else {
					if (mDownloadEnterState) {
						mProgressBar.setVisibility (View.GONE);
						// The decode runs on the UI thread inside the posted runnable.
						Bitmap bitmap = BitmapUtil.createBitmap2(mUrl);
						if (bitmap != null && mImageView != null) {
							mImageView.setImageBitmap(bitmap);
							mImageView.setBackgroundResource(0);
						}
					}
				}
			}
		});
	}
	
	private void loadBlurImage(final ImageView imageView, String url) {
        try {
            KPImageLoader.ImageContainer imgContainer = ImageLoadManager.getInstance().getImage(url, 
                    new KPImageLoader.ImageListener() {
                        
                        public void onResponse(KPImageLoader.ImageContainer container, boolean fromCache) {
                            // Once the main image is shown, a late preview result is ignored.
                            if (mMainImageShown) {
                                return;
                            }
                            Bitmap b = container.getBitmap();
                            if (b != null && imageView != null) {
                                imageView.setImageBitmap(b);
                                imageView.setBackgroundDrawable(null);
                            } else {
                                imageView.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
                            }
                        };
                        public void onErrorResponse(VolleyError error) {
                            if (imageView != null && !mMainImageShown) {
                                imageView.setImageDrawable(null);
                                imageView.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
                            }
                        };
            }, mPreviewImgWidth, mPreviewImgHeight, true, true); 
            mImageContainerHelp.addImageContainer(imgContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
	
	private void initStatusBarHeight() {
		Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height.
        mStatusBarHeight = frame.top;
        LogPrint.i("AAAB","statusBarHeight=" + mStatusBarHeight);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mImageContainerHelp.clear();
	}

}
