/*
 * Frame layout holding a vertical LinearLayout with id list, found after inflation, into which
 * callers add result views. Adding a view makes the list visible. clearAll empties it but leaves
 * its visibility unchanged, and does nothing before inflation.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kittyplay.ex.R;

public class SearchContentView extends FrameLayout {

    private LinearLayout mListLayout;
    public SearchContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mListLayout = (LinearLayout) findViewById(R.id.list);
    }
    
    public void addChildView(View view,ViewGroup.LayoutParams params) {
        mListLayout.setVisibility(View.VISIBLE);
        mListLayout.addView(view, params);
    }
    
    public void clearAll() {
        if(mListLayout != null) {
            mListLayout.removeAllViews();
        }
    }
}
