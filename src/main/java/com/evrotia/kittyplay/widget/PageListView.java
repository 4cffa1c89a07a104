/*
 * ListView that acts as its own scroll listener and passes each scroll-state change to an
 * OnPageScrollListener. It also shows and hides a bottom progress bar inside a ViewGroup the
 * caller supplies. Both progress calls go through a Handler, so the view work runs later on that
 * Handler's thread, in the order the calls were made.
 */
package com.evrotia.kittyplay.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

public class PageListView extends ListView implements AbsListView.OnScrollListener {
    //common progress bar
    private CommonProgress mCommonProgress = null;
    private static final int LOADING_PROGRESS = 8209;
    private static final int LOADING_PROGRESS_FINISH = 8210;
    private OnPageScrollListener mListener;
    //common progress
    private FrameLayout.LayoutParams mCommonProgressLP;
    
    //进度条Handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 显示进度条
                case LOADING_PROGRESS :
                    try {
                        // A failure while inflating, casting or adding the bar is printed and
                        // dropped, so a load request never throws to its caller.
                        showCommonProgress((ViewGroup) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // 移除进度条
                case LOADING_PROGRESS_FINISH :
                    removeCommonProgress();
                    break;
            }
        }
    };

    private LayoutInflater mInflater;

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only one scroll listener is kept. If another is set later, the state callbacks below
        // stop.
        setOnScrollListener(this);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 滚动状态值 
     * static final int SCROLL_STATE_FLING = 2 滚动状态，已经不是手触屏 
     * static final int SCROLL_STATE_IDLE = 0 停滞状态, 列表满屏或小于一屏 
     * static final int SCROLL_STATE_TOUCH_SCROLL = 1 手触屏滚动
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only state changes reach the page listener; states outside these three are ignored.
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE :
                if (mListener != null) {
                    mListener.onIdleListener(view);
                }
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL :
                if (mListener != null) {
                    mListener.onTouchScrollListener(view);
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING :
                if (mListener != null) {
                    mListener.onFlingListener(view);
                }
                break;
            default :
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {


    }
    

    public void setOnPageScrollListener(OnPageScrollListener listener) {
        mListener = listener;
    }

    public interface OnPageScrollListener {
        /**
         * 静止状态的监听
         * 
         * @param view
         */
        public void onIdleListener(AbsListView view);

        /**
         * 触动状态的监听
         * 
         * @param view
         */
        public void onTouchScrollListener(AbsListView view);

        /**
         * 滑动状态的监听
         * 
         * @param view
         */
        public void onFlingListener(AbsListView view);
    }
    
    
    /**
     * 加载进度条
     * 
     * @param view
     */
    public void loadProgress(ViewGroup view) {
        // The container rides in the message's obj field.
        mHandler.sendMessage(mHandler.obtainMessage(LOADING_PROGRESS, view));
    }

    /**
     * 移除进度条
     */
    public void loadProgressFinish() {
        mHandler.sendEmptyMessage(LOADING_PROGRESS_FINISH);
    }

    private void showCommonProgress(ViewGroup appView) {
        if (appView == null) {
            return;
        }
        boolean isNew = false;
        // The bar is inflated and added only on the first call: 40dp tall, full width, at the
        // bottom. A container passed in later calls is ignored, because the bar stays in the first
        // one.
        if (mCommonProgress == null) {
            mCommonProgress = (CommonProgress) mInflater.inflate(
                    R.layout.gomarket_appgame_common_progress, null);
            mCommonProgressLP = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT, ScreenUtils.dip2px(40), Gravity.BOTTOM);
            appView.addView(mCommonProgress, mCommonProgressLP);
            isNew = true;
        }
        
        // setVisibility is called only when the bar is new or hidden.
        boolean show = isNew || mCommonProgress.getVisibility() != VISIBLE;

        if (show) {
            mCommonProgress.setVisibility(VISIBLE);
        }
        
    }

    private void removeCommonProgress() {
            if (mCommonProgress != null) {
                // The bar is hidden, not removed, so the next loadProgress can show it again
                // without inflating.
                mCommonProgress.setVisibility(GONE);
            }
    }

}
