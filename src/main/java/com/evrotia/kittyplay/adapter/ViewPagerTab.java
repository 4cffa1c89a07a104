/*
 * Page contract for TabAdapter: a page supplies its view, reacts to selection and is told when it
 * is destroyed.
 */
package com.evrotia.kittyplay.adapter;

import android.view.View;

public interface ViewPagerTab {
    public void onDestroy();
    public View getView();
    public void setTabSelected(boolean fromLocal);
}
