/*
 * Shows one or more ads from a ClassificationItemBean in two stacked ImageViews and cross-fades
 * between them every 7 seconds while the view is visible. updateView loads the first one or two
 * ads and starts the timer; each tick of mRunnable sends a message to MyHandler, which calls
 * startChangeAnimation, and doAnimation fades the front image out and the back one in. When the
 * fade-in ends, mCurAdIndex advances and the next ad is loaded into the view that just faded out,
 * so the two views take turns. Visibility changes start and stop the timer, onDestory removes it,
 * and a click reads the ListDataBean stored as the tag of the image.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.kittyplay.ex.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 首页组View
 * 
 */
public class AdView extends RelativeLayout implements IHomeContainer<ClassificationItemBean>, View.OnClickListener {

    /**
     * Ads in display order, replaced on each updateView; mCurAdIndex points into it at the ad on
     * screen.
     */
    private List<ListDataBean> mListDataBeanList;
    private ImageView mAdImgViewOne;
    private ImageView mAdImgViewTwo;
    private int mCurAdIndex = 0;

    private Context mContext;

    private Handler mHandler;

    private HomeManager mHomeManager;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept for the Google Play, browser and statistics calls made in onClick.
        mContext = context;
        // A plain Handler binds to the looper of the constructing thread, so the fade animations
        // posted through it run on the thread that owns the views.
        mHandler = new MyHandler(this);
    }

    public void setHomeManager(HomeManager homeManager) {
        this.mHomeManager = homeManager;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAdImgViewOne = (ImageView) findViewById(R.id.home_ad_img_one);
        mAdImgViewTwo = (ImageView) findViewById(R.id.home_ad_img_two);
        // Only the first ad is seen until the first switch; the second view waits behind with the
        // next ad already loaded.
        mAdImgViewTwo.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateView(ClassificationItemBean classificationItemBean) {
        // A null or empty list matches neither branch, so the views keep whatever they showed and
        // no timer starts.
        mListDataBeanList = classificationItemBean.getListDataBeanList();
        if (mListDataBeanList != null && mListDataBeanList.size() == 1) {
            // 只有一个广告位
            mCurAdIndex = 0;
            loadAdImage(mAdImgViewOne, mListDataBeanList.get(0), true);
            LogPrint.d("AdIndex", "只有一个广告 size = " + mListDataBeanList.size());
        } else if (mListDataBeanList != null && mListDataBeanList.size() > 1) {
            mCurAdIndex = 0;
            loadAdImage(mAdImgViewOne, mListDataBeanList.get(mCurAdIndex), true);
            // With two or more ads the second view is preloaded with index 1, without a fade,
            // because it stays invisible until the first switch.
            loadAdImage(mAdImgViewTwo, mListDataBeanList.get(mCurAdIndex + 1), false);
            LogPrint.d("AdIndex", "多个广告 size = " + mListDataBeanList.size());
            changeAdImgView();
        }
    }

    /**
     * 切换广告显示
     */
    private void changeAdImgView() {
        if (mListDataBeanList != null
                && (mListDataBeanList == null || mListDataBeanList.size() != 1)) {
            // Removing first keeps a single pending chain, since mRunnable re-posts itself and a
            // second post would double the switch rate.
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 7000L);
        }
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The switch goes through a message rather than running here so MyHandler can reach
            // the view through its weak reference.
            mHandler.sendEmptyMessage(0);
            // Re-posts itself, giving one switch every 7000 ms until removeCallbacks stops it.
            mHandler.postDelayed(this, 7000L);
        }
    };

    private static class MyHandler extends Handler {

        /**
         * A weak reference lets a pending message not keep a detached AdView in memory; a
         * collected view just skips the switch.
         */
        private WeakReference<AdView> mAdViewWR;

        MyHandler(AdView view) {
            mAdViewWR = new WeakReference<AdView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mAdViewWR != null) {
                AdView view = mAdViewWR.get();
                if (view != null) {
                    view.startChangeAnimation();
                }
            }

        }

    }

    /**
     * 切换广告显示
     */
    private void startChangeAnimation() {
        // With an even count the index parity alone tells which view is in front, so no visibility
        // check is needed.
        if (mListDataBeanList != null && mListDataBeanList.size() % 2 == 0) {
            if (mCurAdIndex % 2 == 0) {
                doAnimation(mAdImgViewOne, mAdImgViewTwo);
            } else {
                doAnimation(mAdImgViewTwo, mAdImgViewOne);
            }
        } else {
            // With an odd count the wrap from the last index to 0 breaks the parity pattern, so
            // visibility decides. Example with 3 ads: index 0 with One visible hides One; index 1
            // with Two visible hides Two; index 2 with One visible hides One; index 0 now finds
            // One invisible and hides Two.
            if (mCurAdIndex % 2 == 0 && mAdImgViewOne.getVisibility() == View.VISIBLE) {
                doAnimation(mAdImgViewOne, mAdImgViewTwo);
            } else if (mCurAdIndex % 2 == 0 && mAdImgViewOne.getVisibility() == View.INVISIBLE) {
                doAnimation(mAdImgViewTwo, mAdImgViewOne);
            } else if (mCurAdIndex % 2 > 0 && mAdImgViewTwo.getVisibility() == View.VISIBLE) {
                doAnimation(mAdImgViewTwo, mAdImgViewOne);
            } else if (mCurAdIndex % 2 > 0 && mAdImgViewTwo.getVisibility() == View.INVISIBLE) {
                doAnimation(mAdImgViewOne, mAdImgViewTwo);
            }
        }
    }

    /**
     * 动画效果
     * 
     * @param hideImg
     * @param showImg
     */
    private void doAnimation(final ImageView hideImg, final ImageView showImg) {
        if (hideImg != null && showImg != null) {
            // Both views are made visible first so the incoming image is drawn during its fade-in;
            // the outgoing one is hidden again when its fade ends.
            hideImg.setVisibility(VISIBLE);
            showImg.setVisibility(VISIBLE);

            // 隐藏的先淡出去
            hideImg.clearAnimation();
            // The outgoing image dims only to 0.3 over 2000 ms and is then set INVISIBLE by the
            // listener below.
            AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0.3f);
            alphaAnim.setDuration(2000);
            hideImg.startAnimation(alphaAnim);
            alphaAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hideImg.setVisibility(INVISIBLE);
                }
            });

            // 现显示的再淡入
            showImg.clearAnimation();
            AlphaAnimation alphaAnim2 = new AlphaAnimation(0f, 1f);
            alphaAnim2.setInterpolator(new AccelerateInterpolator());
            // The fade-in starts 600 ms later and lasts 1500 ms, ending at 2100 ms, about 100 ms
            // after the fade-out ends, so hideImg is already invisible when its next image is
            // loaded.
            alphaAnim2.setStartOffset(600);
            alphaAnim2.setDuration(1500);
            showImg.startAnimation(alphaAnim2);
            // Raising the incoming view above its sibling makes it the one that is drawn and
            // clicked once both are visible.
            showImg.bringToFront();
            alphaAnim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 修改图片索引
                    modifyCurAdIndex();
                    int targetAdIndex = getNextAdIndex(mCurAdIndex);
                    // The ad after the current one is loaded into the hidden view so it is ready
                    // for the next switch. Example with 3 ads: index becomes 2, getNextAdIndex
                    // gives 0, and ad 0 goes into the hidden view.
                    loadAdImage(hideImg, mListDataBeanList.get(targetAdIndex), false);
                }
            });
        }
    }

    /**
     * 修改图片在集合中的索引
     */
    public void modifyCurAdIndex() {
        // Wraps to 0 after the last index; with 3 ads it cycles 0, 1, 2, 0.
        if (mListDataBeanList != null) {
            int length = mListDataBeanList.size();
            if (mCurAdIndex < length - 1) {
                mCurAdIndex++;
            } else {
                mCurAdIndex = 0;
            }
        }
    }

    /**
     * 获取下一张广告的索引
     * 
     * @param curIndex
     * @return
     */
    private int getNextAdIndex(int curIndex) {
        // Returns 0 for a null list or when curIndex is the last index, so with 3 ads curIndex 2
        // gives 0.
        int result = 0;
        if (mListDataBeanList != null) {
            int length = mListDataBeanList.size();
            if (curIndex < length - 1) {
                result = curIndex + 1;
            } else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * 加载广告图片
     * 
     * @param imgView
     * @param bean
     * @param isDoAnim
     */
    private void loadAdImage(final ImageView imgView, final ListDataBean bean, final boolean isDoAnim) {
        if (bean != null) {
            // The listener and tag are set before the image arrives, so a click opens the ad even
            // if the image fails to load.
            imgView.setOnClickListener(this);
            imgView.setTag(bean);
            String imageUrl = bean.getImageURL();
            ImageLoadManager.getInstance().getImage(imageUrl, new KPImageLoader.ImageListener() {

                @Override
                public void onResponse(KPImageLoader.ImageContainer response, boolean isImmediate) {
                    Bitmap bitmap = response.getBitmap();
                    if (bitmap != null) {
                        imgView.setImageBitmap(bitmap);
                        // Only the first view on updateView fades in over 500 ms; preloaded hidden
                        // views skip it since they are not yet seen.
                        if (isDoAnim) {
                            imgView.clearAnimation();
                            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                            animation.setInterpolator(new AccelerateInterpolator());
                            animation.setDuration(500);
                            imgView.startAnimation(animation);
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }, true, false);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        Object object = view.getTag();
        if (object != null) {
            // The tag is always the ListDataBean set in loadAdImage, the only place this view
            // becomes the click listener.
            ListDataBean listDataBean = (ListDataBean) object;
            AppInfoBean appInfoBean = listDataBean.getAppInfoBean();
            if (appInfoBean != null) {
                int dowType = appInfoBean.getDownloadType();
                String dowURL = appInfoBean.getDownloadUrl();
                // Type 2 opens the URL through Google Play and type 3 through the promote
                // statistics call; other types do neither but still send the statistics below.
                if (dowType == 2) {
                    AppUtils.gotoGooglePlay(mContext, dowURL);
                    LogPrint.d("AdView", "adview onclick 跳转到googleplay");
                } else if (dowType == 3) {
                    PromoteStatisticsUtil.statisticsHttpCallbackUrl(mContext, dowURL);
                    LogPrint.d("AdView", "adview onclick 跳转到浏览器");
                }
                //广告统计
                String callBackUrl = appInfoBean.getCallBackURL();
                // The click callback is sent only for a non-empty URL.
                if (callBackUrl != null && !"".equals(callBackUrl)) {
                    PromoteStatisticsUtil.sendCallBackUrl(mContext, callBackUrl);
                }

                //安装成功后会调用的统计
                callBackUrl = appInfoBean.getInstallCallBackURL();
                // The install callback is saved with the app details so it can be reported later,
                // not sent now.
                if (callBackUrl != null && !"".equals(callBackUrl) && appInfoBean != null) {
                    RealTimeStatisticsUtil.saveInstallList(
                            mContext,
                            appInfoBean.getAppID() + "",
                            "b000",
                            RealTimeStatisticsUtil.getCurrnetEntrance(mContext) + "",
                            appInfoBean.getTypeID() + "",
                            appInfoBean.getPackageName(),
                            appInfoBean.getPosition(),
                            callBackUrl);
                }
            }
        }
    }

    @Override
    public void onPause() {
        LogPrint.d("AdView", "onPause");
    }

    @Override
    public void onResume() {
        LogPrint.d("AdView", "onResume");
    }

    @Override
    public void onDestory() {
        // Clears both fades and click listeners, then removes the pending switch so no message
        // reaches the view afterwards.
        if (mAdImgViewOne != null) {
            mAdImgViewOne.clearAnimation();
            mAdImgViewOne.setOnClickListener(null);
        }
        if (mAdImgViewTwo != null) {
            mAdImgViewTwo.clearAnimation();
            mAdImgViewTwo.setOnClickListener(null);
        }
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            LogPrint.d("AdView", "停掉计时器");
        }

        LogPrint.d("AdView", "onDestory");
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Starting on VISIBLE and stopping otherwise keeps ads from switching while the view is
        // hidden.
        if (visibility == View.VISIBLE) {
            changeAdTimer(true);
        } else {
            changeAdTimer(false);
        }
    }

    /**
     * 启动或停掉广告动画
     * 
     * @param isStart
     */
    public void changeAdTimer(boolean isStart) {
        // Nothing is started or stopped for a null list or a single ad, since no timer is posted
        // for those.
        if (mListDataBeanList != null
                && (mListDataBeanList == null || mListDataBeanList.size() != 1)) {
            if (isStart) {
                // The size check excludes an empty list, which would pass the outer test.
                if (mHandler != null && mRunnable != null && mListDataBeanList.size() > 1) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 7000L);
                    LogPrint.d("AdView", "启动计时器");
                }
            } else {
                if (mHandler != null && mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                    LogPrint.d("AdView", "停掉计时器");
                }
            }
        }
    }
}
