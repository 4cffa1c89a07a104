/*
 * Page-change listener that posts the fragment's search refresh event each time the pager selects
 * a page.
 */
package unnamed;

import android.support.v4.view.ViewPager;

class SearchTabPageListener extends ViewPager.SimpleOnPageChangeListener {
    final SearchTabFragment fragment;

    SearchTabPageListener(SearchTabFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPageSelected(int position) {
        this.fragment.postRefreshEvent();
    }
}
