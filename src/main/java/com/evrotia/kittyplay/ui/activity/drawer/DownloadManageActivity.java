/*
 * Lists play records from the content provider: onCreate sets the title, attaches a ListView with
 * a ManagedListAdapter and fills it from loadItems. The rows match getSelection, optionally
 * narrowed to wallpapers, newest download first. getTitleText and getSelection are the points a
 * subclass changes, as CollectManageActivity does. Tapping a wallpaper row builds a
 * WallpaperDetail from the row and opens the preview; other rows do nothing.
 */
package com.evrotia.kittyplay.ui.activity.drawer;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.kittyplay.database.PlayColumns;
import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.model.wallpaper.WallpaperDetail;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.wallpaper.WallpaperPreviewActivity;
import com.kittyplay.ex.R;

import java.util.ArrayList;

import unnamed.ManagedListAdapter;

/**
 * The downloaded items of the play records (only the wallpapers with extra wp_source_flag, when
 * the timing wallpaper's source is being picked); a downloaded wallpaper opens in the preview.
 */
public class DownloadManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleText());
        final ManagedListAdapter adapter = new ManagedListAdapter(this, 0, true, true) {
            @Override
            protected void onItemClick(int position) {
                Type item = (Type) items.get(position);
                // Only wallpaper rows have an action, and the detail carries the row's id, file
                // path and image URL.
                if (item.typeId == PrimaryTab.Wallpaper.getId()) {
                    WallpaperDetail wallpaper = new WallpaperDetail();
                    wallpaper.id = item.id;
                    wallpaper.path = item.path;
                    wallpaper.imageUrl = item.imageUrl;
                    Intent intent = new Intent(activity, WallpaperPreviewActivity.class);
                    intent.putExtra("wallpaper", wallpaper);
                    BaseActivity.launch(activity, intent);
                }
            }
        };
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        ((ViewGroup) findViewById(R.id.fl_container)).addView(listView);
        adapter.setItems(loadItems(getIntent().getBooleanExtra("wp_source_flag", false)));
    }

    protected String getTitleText() {
        return "Downloads";
    }

    /**
     * The rows this screen lists: downloaded (status 5).
     */
    protected String getSelection() {
        return PlayColumns.DOWNLOAD_STATUS + "=5";
    }

    private ArrayList loadItems(boolean wallpapersOnly) {
        ArrayList items = new ArrayList();
        String selection = getSelection();
        String[] args = null;
        // The type filter is appended to whatever getSelection returns, so a subclass's selection
        // is narrowed too, with the wallpaper type id bound to the "?" placeholder.
        if (wallpapersOnly) {
            selection += " AND " + PlayColumns.TYPE_ID + "=?";
            args = new String[] {String.valueOf(PrimaryTab.Wallpaper.getId())};
        }
        // The columns are read back by position below, so indexes 0 to 5 must match this
        // projection's order; sorting by DOWNLOAD_TIME DESC puts the newest download first.
        Cursor cursor = getContentResolver().query(PlayColumns.CONTENT_URI, new String[] {
                PlayColumns.WID, PlayColumns.TYPE_ID, PlayColumns.NAME, PlayColumns.SAVE_PATH,
                PlayColumns.PREVIEW_URL, PlayColumns.SIZE}, selection, args,
                PlayColumns.DOWNLOAD_TIME + " DESC");
        // A null cursor gives an empty list.
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                Type item = new Type();
                item.id = cursor.getInt(0);
                item.typeId = cursor.getInt(1);
                item.name = cursor.getString(2);
                item.path = cursor.getString(3);
                item.imageUrl = cursor.getString(4);
                item.totalSize = cursor.getLong(5);
                // Downloaded size is set equal to total size, so each row counts as fully
                // downloaded.
                item.downloadedSize = item.totalSize;
                items.add(item);
            }
        } finally {
            // Closed in finally, so an exception while reading still releases the cursor.
            cursor.close();
        }
        return items;
    }
}
