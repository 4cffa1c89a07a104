package com.evrotia.kittyplay.ui.activity.drawer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.evrotia.kittyplay.manager.tab.WpChoiceTab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.SecondTabStrip;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.Arrays;

import de.greenrobot.event.EventBus;

import unnamed.BasePagerAdapter;
import unnamed.ContentView;
import unnamed.LabelCount;
import unnamed.PreferenceUtils;
import unnamed.SourceContentView;
import unnamed.TabChangeEvent;
import unnamed.WallpaperChoiceFragment;
import unnamed.WallpaperSourceFragment;

/**
 * Picks where the timing wallpaper takes its pictures from. Its pages, in WpChoiceTab order: the
 * downloaded and collected wallpapers, the choice albums, the installed topics. A page posts the
 * chosen source as a LabelCount on the event bus (a null label clears it); it is kept here for the
 * pages to show and saved as twallpaper_source (the album id as twallpaper_source_id), the
 * settings that the timing wallpaper reads.
 */
public class WpSourceActivity extends BaseActivity {

    public static String selectedSource;
    public static int selectedSourceId;

    private ViewPager pager;
    private SourceContentView localPage;
    private WallpaperChoiceFragment choicePage;
    private WallpaperSourceFragment subjectPage;
    private boolean firstShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_wallpaper_source);
        selectedSource = (String) PreferenceUtils.getPreference(this, "twallpaper_source", "SELECTED");
        selectedSourceId = (Integer) PreferenceUtils.getPreference(this, "twallpaper_source_id", 0);
        localPage = new SourceContentView(this, null);
        choicePage = new WallpaperChoiceFragment(this);
        subjectPage = new WallpaperSourceFragment(this);
        EventBus.getDefault().register(this);

        pager = (ViewPager) findViewById(R.id.vp_common);
        // All pages stay made: each is one object that registers on the bus when its view is made.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new PagesAdapter(new ArrayList(Arrays.asList(
                getResources().getStringArray(R.array.wp_source_tabs)))));
        SecondTabStrip strip = (SecondTabStrip) findViewById(R.id.ll_common_tab_strip);
        strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        strip.setViewPager(pager);
    }

    /** Tells the page at position that it shows (its view is made by then). */
    void showPage(int position) {
        if (position == WpChoiceTab.Local.ordinal()) {
            localPage.onShown();
        } else if (position == WpChoiceTab.Choice.ordinal()) {
            choicePage.loadOnce();
        }
        // The topics page scans again on this event.
        TabChangeEvent event = new TabChangeEvent();
        event.index = position;
        EventBus.getDefault().post(event);
    }

    public void onEvent(LabelCount event) {
        selectedSource = event.label;
        selectedSourceId = event.count;
        if (event.label == null) {
            PreferenceUtils.removePreference(this, "twallpaper_source");
        } else {
            PreferenceUtils.putPreference(this, "twallpaper_source", event.label);
        }
        PreferenceUtils.putPreference(this, "twallpaper_source_id", event.count);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        localPage.onHidden();
        choicePage.onHidden();
        subjectPage.onDetach();
        super.onDestroy();
    }

    private class PagesAdapter extends BasePagerAdapter {

        PagesAdapter(ArrayList titles) {
            super(WpSourceActivity.this, titles);
        }

        @Override
        protected ContentView createContentView(int position) {
            if (position == WpChoiceTab.Local.ordinal()) {
                return localPage;
            }
            return position == WpChoiceTab.Choice.ordinal() ? choicePage : subjectPage;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) mData.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object view = super.instantiateItem(container, position);
            // The first page shows before any page is selected.
            if (!firstShown && position == pager.getCurrentItem()) {
                firstShown = true;
                showPage(position);
            }
            return view;
        }
    }
}
