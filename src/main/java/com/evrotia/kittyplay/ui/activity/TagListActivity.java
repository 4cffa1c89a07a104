package com.evrotia.kittyplay.ui.activity;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;

import unnamed.LivewpPage;
import unnamed.LoadMoreListPage;
import unnamed.ThemeTabFragment;
import unnamed.WidgetTabFragment;

/**
 * The items of one content type that carry a tag (extras tag and type): the tag as the title and
 * the list, paged as it scrolls.
 */
public class TagListActivity extends CommonCategoryDetailActivity {

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("tag");
    }

    @Override
    protected LoadMoreListPage createPage() {
        String tag = getIntent().getStringExtra("tag");
        int typeId = getIntent().getIntExtra("type", 0);
        if (typeId == PrimaryTab.Theme.getId()) {
            return new ThemeTabFragment(this, null, 0, tag, 0, null);
        } else if (typeId == PrimaryTab.Widget.getId()) {
            return new WidgetTabFragment(this, null, 0, tag, null);
        } else if (typeId == PrimaryTab.Livewp.getId()) {
            return new LivewpPage(this, null, 0, tag, null);
        }
        return null;
    }
}
