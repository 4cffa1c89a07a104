/*
 * Loads wallpaper image URLs from the content provider off the UI thread and hands them to a
 * SourceContentView. doInBackground runs two queries in order, downloaded items first and then
 * collected items. Each query passes its cursor to readGroup, which appends a SourceGroup with id
 * 0 or 1 to groups and stores that group's URLs in itemsByGroup under the same id. onPostExecute
 * then passes both collections to the owner, but only while the activity is still alive.
 */
package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evrotia.kittyplay.database.PlayColumns;
import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.kittyplay.ex.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LoadDownloadsTask extends AsyncTask<Void, Object, Void> {

    /**
     * Both selections are limited to the wallpaper type id; the downloaded one also requires
     * download_status 5.
     */
    public static final String DOWNLOADED_SELECTION = "download_status=5 AND type_id="
            + PrimaryTab.Wallpaper.getId();

    public static final String COLLECTED_SELECTION = "is_collected=1 AND type_id="
            + PrimaryTab.Wallpaper.getId();

    /**
     * The activity is held weakly, so a pending task does not stop it from being collected; both
     * callbacks check it again before using it.
     */
    private WeakReference activityRef;

    private SourceContentView owner;

    private ArrayList groups;

    /**
     * Maps a group id (0 for downloads, 1 for collections) to its list of image URL strings. It
     * stays null until a query returns at least one row.
     */
    private SparseArray itemsByGroup;

    public LoadDownloadsTask(BaseActivity activity, SourceContentView owner) {
        activityRef = new WeakReference(activity);
        this.owner = owner;
    }

    private void queryDownloads(BaseActivity activity) {
        Cursor cursor = activity.getContentResolver().query(PlayColumns.CONTENT_URI,
                SourceContentView.urlColumns, DOWNLOADED_SELECTION, null,
                "type_id ASC, download_time DESC");
        // Downloads are ordered newest download_time first within each type.
        readGroup(activity, cursor, 0);
    }

    /**
     * A group entry is added even when its cursor is null or empty, so a group can exist with no
     * list in itemsByGroup.
     */
    private synchronized void readGroup(BaseActivity context, Cursor cursor, int groupId) {
        SourceGroup group = new SourceGroup();
        group.id = groupId;
        if (groupId == 0) {
            group.title = context.getString(R.string.wp_source_my_download_title);
        } else {
            group.title = context.getString(R.string.wp_source_my_collection_title);
        }
        if (groups == null) {
            groups = new ArrayList();
        }
        groups.add(group);
        if (cursor != null && cursor.getCount() > 0) {
            try {
                if (itemsByGroup == null) {
                    itemsByGroup = new SparseArray();
                }
                // Reuses the list if this group id was already read, so a repeated call appends
                // rather than replaces.
                ArrayList list = (ArrayList) itemsByGroup.get(groupId, null);
                if (list == null) {
                    list = new ArrayList();
                    itemsByGroup.put(groupId, list);
                }

                while (cursor.moveToNext()) {
                    // Column 0 is preview_url and column 1 is download_url, following the order of
                    // SourceContentView.urlColumns.
                    String preview = cursor.getString(0);
                    String download = cursor.getString(1);
                    // With no preview, the download URL is cut at the last occurrence of the first
                    // suffix in SIZE_SUFFIXES that it contains. For example, if that suffix starts
                    // at index 20, only the first 20 characters are kept. A URL with no matching
                    // suffix is used unchanged.
                    if (TextUtils.isEmpty(preview) && download != null) {
                        for (String suffix : ImageUrlResolver.SIZE_SUFFIXES) {
                            int index = download.lastIndexOf(suffix);
                            if (index >= 0) {
                                download = download.substring(0, index);
                                break;
                            }
                        }
                    } else {
                        // Reached when a preview exists, or when both preview and download are
                        // missing; in that second case the value is empty and is skipped below.
                        download = preview;
                    }
                    if (!TextUtils.isEmpty(download)) {
                        list.add(download);
                    }
                }
            } finally {
                // The cursor is closed in finally, so a failure while reading rows still releases
                // it.
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        } else if (groups == null) {
            groups = new ArrayList();
        }
    }

    private void queryCollections(BaseActivity activity) {
        Cursor cursor = activity.getContentResolver().query(PlayColumns.CONTENT_URI,
                SourceContentView.urlColumns, COLLECTED_SELECTION, null,
                "type_id ASC");
        readGroup(activity, cursor, 1);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The background work runs only if the activity is still reachable and alive; otherwise
        // both collections stay null.
        final BaseActivity activity = (BaseActivity) activityRef.get();
        if (AppUtils.isActivityAlive(activity)) {
            queryDownloads(activity);
            queryCollections(activity);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        final BaseActivity activity = (BaseActivity) activityRef.get();
        if (AppUtils.isActivityAlive(activity)) {
            // Runs on the UI thread, so the owner can touch its views here.
            owner.showSources(groups, itemsByGroup);
        }
    }

}
