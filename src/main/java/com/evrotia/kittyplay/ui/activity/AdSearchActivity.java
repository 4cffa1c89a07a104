/*
 * Builds a list of web search engines for one keyword from the intent's extras and opens the
 * tapped engine's results in a browser. onCreate fills engines and the shown names in the same
 * order, so a list position is also an index into engines, which onItemClick relies on.
 */
package com.evrotia.kittyplay.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.kittyplay.model.search.AdHotKeysSearch;
import com.evrotia.kittyplay.model.search.AdSearchEngine;
import com.kittyplay.ex.R;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Searches a hot keyword on the web (extras search_key and search_engine): the keyword and the
 * search engines, the default one first; a tapped engine opens its results for the keyword.
 */
public class AdSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private final ArrayList<AdSearchEngine> engines = new ArrayList<AdSearchEngine>();
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        AdHotKeysSearch hotKey = (AdHotKeysSearch) getIntent().getSerializableExtra("search_key");
        // Without a search_key extra the keyword is empty, and a tapped engine opens its
        // keywordUrl with nothing appended.
        keyword = hotKey == null ? "" : hotKey.keyword;
        ((TextView) findViewById(R.id.tv_title)).setText(keyword);
        ArrayList<Parcelable> list = getIntent().getParcelableArrayListExtra("search_engine");
        ArrayList<String> names = new ArrayList<String>();
        if (list != null) {
            for (Parcelable item : list) {
                AdSearchEngine engine = (AdSearchEngine) item;
                // Default engines go to the front and the others to the end, so [A, B(default), C]
                // becomes [B, A, C]; with two defaults, the later one ends up first.
                engines.add(engine.isDefault ? 0 : engines.size(), engine);
            }
        }
        for (AdSearchEngine engine : engines) {
            names.add(engine.name);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                names));
        listView.setOnItemClickListener(this);
        ((android.view.ViewGroup) findViewById(R.id.fl_container)).addView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AdSearchEngine engine = engines.get(position);
        String url;
        try {
            // The keyword is URL-encoded in UTF-8 and appended to the engine's keywordUrl; a space
            // becomes "+".
            url = engine.keywordUrl + URLEncoder.encode(keyword, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Falls back to the engine's plain url, without the keyword.
            url = engine.url;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
