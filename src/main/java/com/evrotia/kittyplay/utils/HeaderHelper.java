/*
 * Builds a transparent, full-width placeholder view of the given pixel height; IHeader is the
 * interface for views that accept such a header.
 */
package com.evrotia.kittyplay.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kittyplay.ex.R;

public class HeaderHelper {
    
    public interface IHeader {
        public void addHeader(View v);
    }
    
    public static View createHeader(Context context, int headerHeight) {
        // 创建一个透明的占位头部视图
        View header = new View(context);
        header.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        header.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 
                headerHeight));
        return header;
    }
}
