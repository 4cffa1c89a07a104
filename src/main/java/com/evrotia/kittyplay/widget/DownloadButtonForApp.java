/*
 * Shows a download control in one of four states, each using its own child view: a start label for
 * NOMARL, a progress bar with percent text for DOWNLOAD, and a download label for FINISH and
 * APPLY. Callers drive it through setStatus and setProgress, which record the status at once but
 * post the view changes to the UI queue, so the views catch up only when that update runs. Clicks
 * on either label go through onClick, which checks the network, may move NOMARL to DOWNLOAD, and
 * then tells the listener.
 */
package com.evrotia.kittyplay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;
import com.kittyplay.ex.R;

public class DownloadButtonForApp extends FrameLayout implements View.OnClickListener {

    private TextView mDownloadView;

    private View mProgressView;

    private ProgressBar mProgress;

    private TextView mProgressText;

    private TextView mStartView;

    /**
     * Start label text; whenever it is non-empty it wins over mNoralText.
     */
    private String mNormalText;
    
    private OnDownloadClickListener mClickListener;
    
    /**
     * Null until the first setStatus call; it changes at call time, while the views follow only
     * when the posted update runs.
     */
    private DownloadStatus mStatus;

    /**
     * Resource id for the start label in NOMARL, used only when mNormalText is empty.
     */
    private int mNoralText;

    /**
     * Resource ids for the download label in FINISH and APPLY; setting either one also clears that
     * label's drawables.
     */
    private int mFinishText;

    private int mApplyText;

    public DownloadButtonForApp(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attributes are read as resource ids; 0 means unset, and setStatus then leaves that
        // label as it is.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadButton);
        mNoralText = typedArray.getResourceId(R.styleable.DownloadButton_normalText, 0);
        mFinishText = typedArray.getResourceId(R.styleable.DownloadButton_finishText, 0);
        mApplyText = typedArray.getResourceId(R.styleable.DownloadButton_applyText, 0);

        typedArray.recycle();

        // mStatus stays null here, so no state is drawn until a caller sets one.
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then attached by addView below, so the whole layout
        // becomes this frame's only child.
        View descView = inflater.inflate(R.layout.kittyplay_detail_widget_downloadbutton, null);
        mDownloadView = (TextView) descView.findViewById(R.id.kittyplay_detail_widget_download_btn);
        mDownloadView.setOnClickListener(this);

        mStartView = (TextView) descView.findViewById(R.id.kittyplay_detail_widget_download_btn_start);
        mStartView.setOnClickListener(this);

        mProgressView = descView.findViewById(R.id.kittyplay_detail_widget_download_progress_layout);
        mProgress = (ProgressBar) descView.findViewById(R.id.kittyplay_detail_widget_download_progress__progressbar);
        mProgressText = (TextView) descView.findViewById(R.id.kittyplay_detail_widget_download_progress__text);

        addView(descView);

    }

    public void setOnDownloadClickListener(OnDownloadClickListener listener) {
        mClickListener = listener;
    }

    /**
     * A new id is used only by a later status change; a label already on screen is not redrawn.
     */
    public void setNoralText(int noralText) {
        mNoralText = noralText;
    }

    public void setFinishText(int finishText) {
        mFinishText = finishText;
    }

    public void setApplyText(int applyText) {
        mApplyText = applyText;
    }

    /**
     * A status change here posts a view update, and that update's DOWNLOAD branch resets the bar
     * to 0 when it runs; the given progress is posted after it, so it is shown last.
     */
    public void setProgress(final int progress) {
        setStatus(DownloadStatus.DOWNLOAD);
        post(new Runnable() {
            @Override
            public void run() {
                mProgress.setProgress(progress);
                // The text is the bare number with a percent sign, so 42 shows as "42%".
                mProgressText.setText(progress + "%");
            }
        });
    }

    public interface OnDownloadClickListener {
        public void onClick(View v, DownloadStatus status);
    }
    
    public enum DownloadStatus {
        NOMARL, DOWNLOAD, FINISH, APPLY;
    }
    

    /**
     * Sets the start label at once, whatever the status; a later NOMARL update shows this same
     * text again.
     */
    public void setDownloadText(String text) {
        this.mNormalText = text;
        mStartView.setText(this.mNormalText);
    }

    public void setStatus(final DownloadStatus status) {
        // Setting the current status again posts nothing, so setProgress while already in DOWNLOAD
        // does not reset the bar.
        if (mStatus != status) {
            mStatus = status;

            // The update reads mStatus when it runs, not the argument: NOMARL then DOWNLOAD, both
            // set before either runs, draws DOWNLOAD twice.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mStatus == DownloadStatus.NOMARL) {
                        mDownloadView.setVisibility(View.GONE);
                        mProgressView.setVisibility(View.GONE);
                        mStartView.setVisibility(View.VISIBLE);
                        // An empty text falls back to the start text id, if one is set.
                        if (TextUtils.isEmpty(mNormalText)) {
                            if (mNoralText != 0) {
                                mStartView.setText(mNoralText);
                            }
                            return;
                        }
                        mStartView.setText(mNormalText);
                    } else if (mStatus == DownloadStatus.DOWNLOAD) {
                        mProgressView.setVisibility(View.VISIBLE);
                        mDownloadView.setVisibility(View.GONE);
                        mStartView.setVisibility(View.GONE);
                        // Resets the bar and text; a progress posted after this update follows it.
                        mProgress.setProgress(0);
                        mProgressText.setText(0 + "%");
                    } else if (mStatus == DownloadStatus.FINISH) {
                        mDownloadView.setVisibility(View.VISIBLE);
                        mProgressView.setVisibility(View.GONE);
                        mStartView.setVisibility(View.GONE);
                        // Without a finish id only the visibility changes, and the label keeps its
                        // current text and drawables.
                        if (mFinishText == 0) {
                            return;
                        }
                        mDownloadView.setText(mFinishText);
                        mDownloadView.setCompoundDrawables(null, null, null, null);
                    } else if (mStatus == DownloadStatus.APPLY) {
                        mDownloadView.setVisibility(View.VISIBLE);
                        mStartView.setVisibility(View.GONE);
                        mProgressView.setVisibility(View.GONE);
                        // Same as FINISH: no apply id leaves text and drawables untouched.
                        if (mApplyText == 0) {
                            return;
                        }
                        mDownloadView.setText(mApplyText);
                        mDownloadView.setCompoundDrawables(null, null, null, null);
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

        // Without a network, outside FINISH and APPLY, the status stays the same and the listener
        // is not called.
        if (mStatus != DownloadStatus.FINISH && mStatus != DownloadStatus.APPLY
                && !GoStorePhoneStateUtil.isNetWorkAvailable(getContext())) {
            MyDialog.showNoNetWorkDialog(getContext());
        } else {
            // The status is switched before the listener call, so a click made in NOMARL reports
            // DOWNLOAD.
            if (mStatus == DownloadStatus.NOMARL) {
                setStatus(DownloadStatus.DOWNLOAD);
            }
            if (mClickListener != null) {
                // Both labels route here, and v tells which was clicked; with a network and no
                // status set yet, the listener gets null.
                mClickListener.onClick(v, mStatus);
            }
        }
    }

}
