/*
 * Shows one category's list: onCreate sets the title from getTitleText, builds the page with
 * createPage, attaches it to the container and starts the first load. Both methods can be
 * overridden, as TagListActivity does, while onCreate and onDestroy stay shared. page is kept in a
 * field so that onDestroy can reach it.
 */
package com.evrotia.kittyplay.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.kittyplay.manager.tab.LivewpCategoryTab;
import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.manager.tab.Tab;
import com.evrotia.kittyplay.manager.tab.ThemeCategoryTab;
import com.evrotia.kittyplay.manager.tab.WidgetCategoryTab;
import com.kittyplay.ex.R;

import unnamed.LivewpPage;
import unnamed.LoadMoreListPage;
import unnamed.ThemeTabFragment;
import unnamed.WidgetTabFragment;

/**
 * One category of a content type (extras cate_id, cate_name, type_id): its name and the list of
 * its newest items, paged as the list scrolls.
 */
public class CommonCategoryDetailActivity extends BaseActivity {

    private LoadMoreListPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleText());
        page = createPage();
        // createPage returns null for an unmatched type id, and the screen then shows only the
        // title.
        if (page != null) {
            page.createView((ViewGroup) findViewById(R.id.fl_container));
            page.loadOnce();
        }
    }

    protected String getTitleText() {
        return getIntent().getStringExtra("cate_name");
    }

    /**
     * The list page of the intent's content type, null for a type with none here.
     */
    protected LoadMoreListPage createPage() {
        int cateId = getIntent().getIntExtra("cate_id", 0);
        String cateName = getIntent().getStringExtra("cate_name");
        int typeId = getIntent().getIntExtra("type_id", 0);
        // Each branch passes the category id and a Tab built from that type's Recent tab id and
        // the category name, so the list shows the category's newest items.
        if (typeId == PrimaryTab.Theme.getId()) {
            return new ThemeTabFragment(this, new Tab(ThemeCategoryTab.Recent.getId(), cateName),
                    cateId, null, 0, null);
        } else if (typeId == PrimaryTab.Widget.getId()) {
            return new WidgetTabFragment(this, new Tab(WidgetCategoryTab.Recent.getId(), cateName),
                    cateId, null, null);
        } else if (typeId == PrimaryTab.Livewp.getId()) {
            return new LivewpPage(this, new Tab(LivewpCategoryTab.Recent.getId(), cateName),
                    cateId, null, null);
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Checked again because page is null when no type matched.
        if (page != null) {
            page.onHidden();
        }
        super.onDestroy();
    }
}
