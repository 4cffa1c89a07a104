/*
 * A themed confirmation dialog whose title, divider, content text and OK/cancel buttons are
 * inflated in onCreate. Until onCreate runs, the view fields are null and every setter is silently
 * ignored, including listener registration, so call them after show() or create(). Each button
 * runs the caller's listener, if any, and then dismisses the dialog. Attaching to and detaching
 * from the window are reported to DialogStatusObserver.
 */
package com.calnelio.store.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnelio.store.R;

public class ConfirmDialog extends Dialog implements IDialog {

    private TextView mTitleText;

    private TextView mContentText;

    private RelativeLayout mButtonsLayout;

    private Button mOkBtn;

    private Button mCancelBtn;

    /**
     * Read at click time, so replacing a listener later takes effect without rebinding the
     * buttons.
     */
    protected View.OnClickListener mOkOnClickListener;

    protected View.OnClickListener mCancleOnClickListener;

    private View mTilteAndContentLine;

    /*
     * (non-Javadoc)
     * @see android.app.Dialog#Dialog(android.content.Context)
     */
    public ConfirmDialog(Context context) {
        // Uses the app's dialog style when no theme is given.
        this(context, R.style.appcenter_Dialog);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Dialog#Dialog(android.content.Context, int)
     */
    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appcenter_confirm_dialog_layout);
        // Must follow setContentView, because findViewById searches the content that was just set.
        initView();
    }

    private void initView() {
        mTitleText = (TextView) findViewById(R.id.tilte_layout);
        mTitleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTilteAndContentLine = findViewById(R.id.title_divider);
        mContentText = (TextView) findViewById(R.id.content_layout);
        mButtonsLayout = (RelativeLayout) findViewById(R.id.button_layout);
        mOkBtn = (Button) findViewById(R.id.button_ok);
        mCancelBtn = (Button) findViewById(R.id.button_cancel);
        setButtonListener();
    }

    /**
     * Overloads Dialog.setTitle(CharSequence). A String argument picks this more specific method,
     * which writes to the layout's text view rather than the window title.
     */
    public void setTitle(String title) {
        if (mTitleText != null) {
            mTitleText.setText(title);
        }
    }
    
    /**
     * Overrides the framework version so resource titles also go to the custom title view.
     */
    @Override
    public void setTitle(int titleId) {
    	if (mTitleText != null) {
            mTitleText.setText(titleId);
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setTitleVisible(int visibility) {
        if (mTitleText != null) {
            mTitleText.setVisibility(visibility);
        }
    }

    public void setTitleDividerVisible(int visibility) {
        if (mTilteAndContentLine != null) {
            mTilteAndContentLine.setVisibility(visibility);
        }
    }

    public void setContent(String content) {
        if (mContentText != null) {
            mContentText.setText(content);
        }
    }

    public void setContent(int contentId) {
        if (mContentText != null) {
            mContentText.setText(contentId);
        }
    }

    public void setContentVisible(int visibility) {
        if (mContentText != null) {
            mContentText.setVisibility(visibility);
        }
    }

    public void setButtonsLayoutVisible(int visibility) {
        if (mButtonsLayout != null) {
            mButtonsLayout.setVisibility(visibility);
        }
    }

    private void setButtonListener() {
        if (mOkBtn != null) {
            mOkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a click only dismisses the dialog.
                    if (mOkOnClickListener != null) {
                        mOkOnClickListener.onClick(v);
                    }
                    // Runs after the listener, so the listener still sees the dialog showing.
                    ConfirmDialog.this.dismiss();
                }
            });
        }
        if (mCancelBtn != null) {
            mCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCancleOnClickListener != null) {
                        mCancleOnClickListener.onClick(v);
                    }
                    ConfirmDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * A null text keeps the label from the layout but still replaces the listener. A null listener
     * makes the button only dismiss.
     */
    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        if (mCancelBtn != null) {
            if (text != null) {
                mCancelBtn.setText(text);
            }
            mCancleOnClickListener = listener;
        }
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        if (mOkBtn != null) {
            if (text != null) {
                mOkBtn.setText(text);
            }
            mOkOnClickListener = listener;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Fires on every detach, including dismiss, so the observer sees each close.
        DialogStatusObserver.getInstance().onDialogDismiss(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called when the dialog window is attached, which happens on show().
        DialogStatusObserver.getInstance().onDialogShow(this);
    }
}
