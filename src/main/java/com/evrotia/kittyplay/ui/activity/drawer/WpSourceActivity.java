package com.evrotia.kittyplay.ui.activity.drawer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.kittyplay.ex.R;

import unnamed.PreferenceUtils;

/**
 * The source of the timing wallpaper (the setting twallpaper_source that the timing wallpaper
 * service reads): the downloaded wallpapers or the selected albums. The choice is also held in
 * the static fields that the source pages compare with.
 */
public class WpSourceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String[] SOURCES = {"DOWNLOADED", "SELECTED"};
    private static final String[] NAMES = {"Downloaded wallpapers", "Selected albums"};

    /** The chosen source: DOWNLOADED, SELECTED or a theme package. */
    public static String selectedSource;
    /** The group the chosen source belongs to (DOWNLOADED or SELECTED). */
    public static String selectedLabel;
    /** The chosen album of SELECTED, 0 for the first. */
    public static int selectedSourceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        ((TextView) findViewById(R.id.tv_title)).setText("Wallpaper source");
        selectedSource = (String) PreferenceUtils.getPreference(this, "twallpaper_source",
                "SELECTED");
        selectedLabel = "DOWNLOADED".equals(selectedSource) ? "DOWNLOADED" : "SELECTED";
        selectedSourceId = (Integer) PreferenceUtils.getPreference(this, "twallpaper_source_id", 0);
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice, NAMES));
        listView.setItemChecked("DOWNLOADED".equals(selectedLabel) ? 0 : 1, true);
        listView.setOnItemClickListener(this);
        ((ViewGroup) findViewById(R.id.fl_container)).addView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedSource = SOURCES[position];
        selectedLabel = SOURCES[position];
        PreferenceUtils.putPreference(this, "twallpaper_source", selectedSource);
        finish();
    }
}
