/*
 * Dialog body that exposes setters for its tip text, title, title alignment and the cancel and OK
 * click handlers. Child views are looked up by id in onFinishInflate, so every setter works only
 * after the layout has been inflated with those ids present.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kittyplay.ex.R;

public class RatingGuideDialogView extends LinearLayout {
    private TextView mTipsTextView;
    private View mCancelView;
    private View mOkView;
    private TextView mTitleTextView;
    private RelativeLayout mTitleViewLayout;

    public RatingGuideDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTipsTextView = (TextView) findViewById(R.id.tips);
        mCancelView = findViewById(R.id.cancel_btn);
        mOkView = findViewById(R.id.ok_btn);
        mTitleTextView = (TextView) findViewById(R.id.title_textview);
        mTitleViewLayout = (RelativeLayout) findViewById(R.id.title_view_layout);
    }
    
    public void setTips(String tips) {
        mTipsTextView.setText(tips);
    }
    
    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setOnCancelClickListener(OnClickListener listener) {
        mCancelView.setOnClickListener(listener);
    }

    public void setOnOKClickListener(OnClickListener listener) {
        mOkView.setOnClickListener(listener);
    }

    /**
     * Centering also clears the title layout's padding. Other gravities keep whatever padding it
     * currently has, including padding cleared by an earlier centering.
     */
    public void setTitleGravity(int gravity) {
        mTitleViewLayout.setGravity(gravity);
        if (gravity == Gravity.CENTER) {
            mTitleViewLayout.setPadding(0, 0, 0, 0);
        }
    }
}
