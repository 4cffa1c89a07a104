/*
 * Stacks category sections vertically; each section is a title view and a grid built by the
 * caller, added in list order with the title above its grid.
 */
package com.calnelio.store.main.apps.category;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.calnelio.store.R;

import java.util.List;

public class CategoryView extends LinearLayout {
    
    private Context mContext;
    
    private List<CategoryData> mData;
    
    public static class CategoryData {
        public View mTitle;
        public GridView mContent;
    }
    
    public CategoryView(Context context) {
        super(context);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
    }
    
    public void setCategoryData(List<CategoryData> data) {
        mData = data;
        removeAllViews();
        // The earlier removeAllViews detaches views from a previous call, so the same views can be
        // passed again. Each view gets its own LayoutParams, so the bottom margin lands only on
        // the grid.
        for (int i = 0; i < mData.size(); i++) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(mData.get(i).mTitle, params);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.appcenter_category_margin);
            addView(mData.get(i).mContent, params);
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
    }
    
}
