package com.evrotia.kittyplay.views.viewpagerindicator;

/**
 * Adapter that supplies an icon resource for each page.
 */
public interface IconPagerAdapter {
    /**
     * Get the icon resource id for the item at the given position in the adapter.
     * 
     * @param position Position index to get the icon resource id for
     * @return Resource ID of the icon
     */
    int getIconResId(int position);

    // From PagerAdapter
    int getCount();
}
