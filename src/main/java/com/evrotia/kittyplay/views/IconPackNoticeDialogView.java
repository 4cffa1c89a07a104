package com.evrotia.kittyplay.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.kittyplay.ex.R;

/**
 * Body of the icon pack notice dialog (layout iconpack_notice_dialog); its close button is the
 * child with id iv_close_btn.
 */
public class IconPackNoticeDialogView extends LinearLayout {
    private View mCloseView;

    public IconPackNoticeDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCloseView = findViewById(R.id.iv_close_btn);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        mCloseView.setOnClickListener(listener);
    }
}
