/*
 * A button that swaps among three child views of an inflated layout to show one of five download
 * states: a start label, a progress bar with percent text, or a result label with its own text and
 * background. setStatus records the state at once but applies the view changes in a posted
 * runnable, and setProgress builds on it. Taps on the start or result views reach one listener
 * together with the state. A tap in the start state either shows a no-network dialog or first
 * moves the button to the downloading state.
 */
package com.evrotia.kittyplay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;
import com.kittyplay.ex.R;

/**
 * 下载按钮控件
 */
public class DownloadButton extends FrameLayout implements View.OnClickListener {

    private TextView mDownloadView;
    /**
     * Resource id for the start label; 0 means none, and a non-empty mNormalText takes precedence
     * over it.
     */
    private int mNoralText;
    private int mFinishText;
    private int mApplyText;
    private OnDownloadClickListener mClickListener;
    /**
     * Null until the first setStatus, so getStatus returns null and onClick passes null to the
     * listener before then.
     */
    private DownloadStatus mStatus;
    private ProgressBar mProgress;
    private TextView mProgressText;
    private TextView mStartView;
    private View mProgressView;
    private String mNormalText;

    private int mAdvancedText;
    /**
     * Captured once in init, before any state has changed the background of the result view.
     */
    private Drawable mDownloadBackground;

	/** 下载状态 */
    public static enum DownloadStatus {
        NOMARL, // 开始下载
        DOWNLOAD, // 正在下载
        FINISH, // 下载完成
        APPLY, // 已经应用
        ADVANCED // 高阶应用
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.DownloadButton);
        // Attributes are read by position in the DownloadButton styleable, so indexes 0 to 3
        // follow the declared attribute order; a missing attribute yields 0, which setStatus
        // treats as no text.
        mNoralText = array.getResourceId(0, 0);
        mFinishText = array.getResourceId(1, 0);
        mApplyText = array.getResourceId(2, 0);
        mAdvancedText = array.getResourceId(3, 0);
        array.recycle();

        init(context);
    }

	/**
	 * 初始化view
	 * 
	 * @param context
	 *            context
	 */
    private void init(Context context) {
        // Inflated without a parent and then added to this frame; the three state views all come
        // from this layout and are shown or hidden by setStatus.
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.kittyplay_detail_widget_downloadbutton, null);
        mDownloadView = (TextView) contentView
                .findViewById(R.id.kittyplay_detail_widget_download_btn);
        // Both clickable views share this class's onClick, so the listener receives whichever view
        // was tapped.
        mDownloadView.setOnClickListener(this);
        mDownloadBackground = mDownloadView.getBackground();

        mStartView = (TextView) contentView
                .findViewById(R.id.kittyplay_detail_widget_download_btn_start);
        mStartView.setOnClickListener(this);
        mProgressView = contentView
                .findViewById(R.id.kittyplay_detail_widget_download_progress_layout);
        mProgress = (ProgressBar) contentView
                .findViewById(R.id.kittyplay_detail_widget_download_progress__progressbar);
        mProgressText = (TextView) contentView
                .findViewById(R.id.kittyplay_detail_widget_download_progress__text);
        addView(contentView);
    }
    
    

	/**
	 * 设置监听按钮
	 */
    public void setOnDownloadClickListener(OnDownloadClickListener listener) {
        mClickListener = listener;
    }

    /**
     * The text setters only store the id; it appears at the next status change, because views are
     * updated only when setStatus sees a new state.
     */
    public void setNoralText(int text) {
        mNoralText = text;
    }

    public void setFinishText(int text) {
        mFinishText = text;
    }

    public void setApplyText(int text) {
        mApplyText = text;
    }

	/**
	 * 设置下载进度
	 * 
	 * @param value
	 *            过程
	 */
    public void setProgress(final int value) {
        // Forces the DOWNLOAD state. When switching from another state, the posted view update
        // resets the bar to 0; the value is posted after it, so it is shown last.
        setStatus(DownloadStatus.DOWNLOAD);
        post(new Runnable() {
            @Override
            public void run() {
                mProgress.setProgress(value);
                mProgressText.setText(String.valueOf(value) + "%");
            }
        });
    }

    /**
     * Updates the start label immediately, and also wins over the resource id on later NOMARL
     * renders.
     */
    public void setDownloadText(String text) {
        mNormalText = text;
        mStartView.setText(mNormalText);
    }

	/**
	 * 设置状态
	 * 
	 * @param status
	 *            状态
	 */
    public void setStatus(DownloadStatus status) {
        // A call with the current state is ignored entirely, so repeating a state neither resets
        // the progress nor reapplies text.
        if (mStatus != status) {
            mStatus = status;
            post(new Runnable() {

                @Override
                public void run() {

                    // The runnable reads mStatus when it runs, not when it was posted: two quick
                    // changes post two runnables that both render the latest state.
                    if (mStatus == DownloadStatus.NOMARL) {
                        mDownloadView.setVisibility(View.GONE);
                        mProgressView.setVisibility(View.GONE);
                        mStartView.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(mNormalText)) {
                            mStartView.setText(mNormalText);
                        } else if (mNoralText != 0) {
                            mStartView.setText(mNoralText);
                        }
                    } else if (mStatus == DownloadStatus.DOWNLOAD) {
                        mProgressView.setVisibility(View.VISIBLE);
                        mDownloadView.setVisibility(View.GONE);
                        mStartView.setVisibility(View.GONE);
                        // Resets the bar and text; a value posted after this update follows it.
                        mProgress.setProgress(0);
                        mProgressText.setText(0 + "%");
                    } else if (mStatus == DownloadStatus.FINISH) {
                        mDownloadView.setVisibility(View.VISIBLE);
                        mProgressView.setVisibility(View.GONE);
                        mStartView.setVisibility(View.GONE);
                        mDownloadView.setBackgroundDrawable(mDownloadBackground);
                        // Compound drawables are cleared only when a text id is set; with id 0 the
                        // inflated text and icons stay as they are.
                        if (mFinishText != 0) {
                            mDownloadView.setText(mFinishText);
                            mDownloadView.setCompoundDrawables(null, null, null, null);
                        }
                    } else if (mStatus == DownloadStatus.APPLY) {
                        mDownloadView.setVisibility(View.VISIBLE);
                        mStartView.setVisibility(View.GONE);
                        mProgressView.setVisibility(View.GONE);
                        mDownloadView.setBackgroundDrawable(mDownloadBackground);
                        if (mApplyText != 0) {
                            mDownloadView.setText(mApplyText);
                            mDownloadView.setCompoundDrawables(null, null, null, null);
                        }
                    } else if (mStatus == DownloadStatus.ADVANCED) {
                        mDownloadView.setVisibility(View.VISIBLE);
                        mStartView.setVisibility(View.GONE);
                        mProgressView.setVisibility(View.GONE);
                        if (mAdvancedText != 0) {
                            mDownloadView.setText(mAdvancedText);
                            mDownloadView.setCompoundDrawables(null, null, null, null);
                            // The advanced background is only set together with its text; FINISH
                            // and APPLY restore the original background.
                            mDownloadView.setBackgroundResource(R.drawable.download_btn_bg_advanced);
                        }
                    }
                }
            });
        }
    }

    public DownloadStatus getStatus() {
        return mStatus;
    }

    @Override
    public void onClick(View v) {
        // Without a network, a tap in the start state shows a dialog and the listener is not
        // called.
        if (mStatus == DownloadStatus.NOMARL && !GoStorePhoneStateUtil.isNetWorkAvailable(getContext())) {
            MyDialog.showNoNetWorkDialog(getContext());
            return;
        }
        if (mStatus == DownloadStatus.NOMARL) {
            setStatus(DownloadStatus.DOWNLOAD);
        }
        // The listener receives the state after the switch, so a tap on the start view is reported
        // as DOWNLOAD.
        if (mClickListener != null) {
            mClickListener.onClick(v, mStatus);
        }
    }

	/** 按钮监听事件 */
    public interface OnDownloadClickListener {
        void onClick(View v, DownloadStatus status);
    }

}
