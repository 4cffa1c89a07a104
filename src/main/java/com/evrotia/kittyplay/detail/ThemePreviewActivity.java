/*
 * Shows a horizontally paged preview of images whose URLs come from the launching intent, with one
 * page per URL, opening at the requested position. Pages are built only once the content area size
 * is known, because each full image is requested at that size, and that size is kept in static
 * fields for later launches. Each page may first show a smaller image from the matching
 * PreviewImgBean while the full image loads under a centered loading view. A loaded full image
 * tags its ImageView so late smaller-image callbacks leave it alone. Every request is registered
 * in mImageContainerHelp and cleared in onDestroy, and tapping an image closes the activity.
 */
package com.evrotia.kittyplay.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.detail.adapter.PreviewImgBean;
import com.evrotia.kittyplay.imageload.ImageLoadManager;
import com.evrotia.kittyplay.imageload.KPImageLoader;
import com.evrotia.kittyplay.imageload.KPImageLoader.ImageContainer;
import com.evrotia.kittyplay.imageload.KPImageLoader.ImageListener;
import com.evrotia.kittyplay.utils.scroller.ScreenScroller;
import com.evrotia.kittyplay.utils.scroller.ScreenScrollerListener;
import com.evrotia.kittyplay.utils.scroller.ScrollerViewGroup;
import com.evrotia.kittyplay.views.RotateView;
import com.kittyplay.ex.R;

import java.util.ArrayList;

public class ThemePreviewActivity extends Activity {
	public static final String PREVIEW_URL = "preview_url";
	public static final String PREVIEW_URL_WIDTH_HEIGHT = "preview_url_width_height";
	public static final String PREVIEW_POSITION = "preview_position";
	private ArrayList<String> mUrls;
	private int mPosition = 0;
	private KPImageLoader.ImageContainerHelp mImageContainerHelp = new KPImageLoader.ImageContainerHelp ();
	private ScrollerViewGroup mScrollerViewGroup;
	/**
	 * Static, so the measured content size is shared by every instance; once both values are
	 * non-zero, later launches build pages at once instead of waiting for layout.
	 */
	private static int sContentWidth = 0 ;
	private static int sContentHeigth = 0;
	private ArrayList<PreviewImgBean> mPreviewImgBeanList;
	@Override
    @SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mScrollerViewGroup = new ScrollerViewGroup(ThemePreviewActivity.this, mScreenScrollerListener);
		mScrollerViewGroup.setBackgroundColor(0xFFFFFFFF);
        mScrollerViewGroup.setIsNeedGap(false);
        setContentView(mScrollerViewGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        mUrls = getIntent().getStringArrayListExtra(PREVIEW_URL);
        // Unchecked cast of the extra to a list of PreviewImgBean; the extra may be absent,
        // leaving the list null.
        mPreviewImgBeanList = (ArrayList<PreviewImgBean>)getIntent().getExtras().get(PREVIEW_URL_WIDTH_HEIGHT);
        mPosition = getIntent().getIntExtra(PREVIEW_POSITION, 0);
        if (sContentHeigth == 0 || sContentWidth == 0) {
        	// Content size is unknown until the first layout pass
        	final FrameLayout layout = (FrameLayout) findViewById(android.R.id.content);
			layout.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Read after layout, so the content FrameLayout reports its real size rather
					// than zero.
					sContentWidth = layout.getWidth();
					sContentHeigth = layout.getHeight();
					initImageViews();
					// Unregisters so the pages are built only once; the older method is tried
					// first, and the newer one is called only if that throws on API 16 or later.
					try {
						layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					} catch (Exception e) {
						if (Build.VERSION.SDK_INT >= 16) {
                            layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
					}
				}
			});
        } else {
            initImageViews();
        }
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }
	
	@Override
	public void onAttachedToWindow() {
	    super.onAttachedToWindow();
	    
	}
	
	private void initImageViews() {
		if (mUrls == null && mPreviewImgBeanList != null) {
			return;
		}
		// Without URLs no pages are added and the scroller stays empty.
		if (mUrls == null) {
			return;
		}
		// The screen count matches the number of pages added in the loop below.
		mScrollerViewGroup.setScreenCount(mUrls.size());
		int size = mUrls.size();
		for (int i = 0; i < size; i++) {
			FrameLayout fl = new FrameLayout(this);
			fl.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			final ImageView imageView = new ImageView(this);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			String imgUrl = mUrls.get(i);
			// A bean is used only when its index exists and its URL equals this page's URL; with
			// two beans and three URLs, the third page gets no smaller image.
			if (mPreviewImgBeanList != null && mPreviewImgBeanList.size() > i) {
				PreviewImgBean bean = mPreviewImgBeanList.get(i);
				if (bean.getImgUrl().equals(imgUrl)) {
					loadBlurImage(imageView, bean);
				}
			}
			
			// Inflated without a parent; its centered layout params are set before it is added to
			// the page.
			final RotateView loadingView = (RotateView) LayoutInflater.from(this).inflate(R.layout.view_page_loading, null);
			// The full image is requested at the measured content size, so this must run after
			// sContentWidth and sContentHeigth are set.
			ImageContainer imgContainer = ImageLoadManager.getInstance().getImage(imgUrl, 
					new ImageListener() {
						@Override
						public void onResponse(ImageContainer response, boolean isImmediate) {
							Bitmap b = response.getBitmap();
							if (b != null && imageView != null) {
								loadingView.setVisibility(View.GONE);
								imageView.setImageBitmap(b);
								// The tag marks that the full image is in place; the smaller-image
								// callbacks check it and stop.
								imageView.setTag(Boolean.TRUE);
								imageView.setBackgroundDrawable(null);
							} else {
								// A response without a bitmap shows the default banner and leaves
								// the loading view visible.
								imageView.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
							}
						}
						
						@Override
						public void onErrorResponse(VolleyError error) {
							if (imageView != null) {
								loadingView.setVisibility(View.GONE);
								imageView.setImageDrawable(null);
								imageView.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
							}
						}
					}, sContentWidth, sContentHeigth, true, true);
			// Registered so onDestroy can clear this request along with the rest.
			mImageContainerHelp.addImageContainer(imgContainer);
			fl.addView(imageView);
			FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);   
			params.gravity=Gravity.CENTER;  
			loadingView.setLayoutParams(params);
			fl.addView(loadingView);
			mScrollerViewGroup.addScreenView(fl);
		}
		// Jumps to the start page only after every page is added; mPosition is 0 when the extra is
		// missing.
		mScrollerViewGroup.gotoViewByIndex(mPosition);
	}
	
	/**
	 * Requests the bean's own URL at the bean's width and height, and keeps the container for
	 * clearing in onDestroy.
	 */
	private void loadBlurImage(final ImageView imageView, PreviewImgBean bean) {
		if (bean == null) {
			return;
		}
		mImageContainerHelp.addImageContainer(ImageLoadManager.getInstance().getImage(bean.getImgUrl(), 
				new KPImageLoader.ImageListener() {
					
					public void onResponse(KPImageLoader.ImageContainer container, boolean fromCache) {
						// A non-null tag means the full image has already been set, so this result
						// is dropped.
						if (imageView.getTag() != null) {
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
						if (imageView != null && imageView.getTag() == null) {
							imageView.setImageDrawable(null);
							imageView.setBackgroundResource(R.drawable.gomarket_appcenter_feature_default_banner);
						}
					};
		}, bean.getImgWidth(), bean.getImgHeight(), true, true)); 
	}
	
    /**
     * The callbacks change no state here, and getScreenScroller returns null.
     */
    private ScreenScrollerListener mScreenScrollerListener = new ScreenScrollerListener() {
        
        @Override
        public void setScreenScroller(ScreenScroller scroller) {
        }

        @Override
        public void scrollBy(int x, int y) {
        }

        @Override
        public void onScrollStart() {
        }

        @Override
        public void onScrollFinish(int axisValue) {
        }

        @Override
        public void onScrollChanged(int axisValue, int axis) {
        }

        @Override
        public void onScreenChanged(int axisValue, int axis) {
            if (mScrollerViewGroup.getScreenScroller() != null && axisValue == mScrollerViewGroup.getScreenScroller().getScreenCount() - 1) {
            }
        }

        @Override
        public void onFlingStart() {
        }

        @Override
        public void onFlingIntercepted() {
        }

        @Override
        public void invalidate() {
        }

        @Override
        public ScreenScroller getScreenScroller() {
            return null;
        }

        @Override
        public int getScrollY() {
            return 0;
        }

        @Override
        public int getScrollX() {
            return 0;
        }
    };
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the image requests before the page views are removed.
		mImageContainerHelp.clear();
		mScrollerViewGroup.removeAllViews();
	}
	
}
