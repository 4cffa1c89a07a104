/*
 * Runs downloads through one shared instance on the application context. start files each request
 * under a "type:id" key, marks it waiting and hands download to a two-thread pool. download
 * streams the URL into a ".part" file beside savePath, renames it into place, frees the key, then
 * reports complete or failed. update is the single place that sets state and progress, writes the
 * records and tells listeners, so Downloader dialogs and the stored records see the same sequence
 * of states.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evrotia.kittyplay.database.PlayRecords;
import com.evrotia.kittyplay.manager.download.internal.DownloadPathHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the older version's downloads, two at a time: each request's file is fetched from its
 * downloadUrl into its savePath, its state (1 waiting, 2 connecting, 4 downloading with progress,
 * 5 complete, 6 failed) is stored in the play records and told to its listeners. A running
 * download is found by content type and id.
 */
public class DownloadTaskManager {

    private static DownloadTaskManager instance;

    private final Context context;
    /**
     * Guarded by this; it holds a request only from start until download ends, so the same item
     * can be queued again once its download finished or failed.
     */
    private final Map<String, DownloadRequest> tasks = new HashMap<String, DownloadRequest>();
    /**
     * With two threads, a third queued request stays in state 1 until one of the running downloads
     * ends.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    private DownloadTaskManager(Context context) {
        this.context = context;
    }

    public static synchronized DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTaskManager(context.getApplicationContext());
        }
        return instance;
    }

    private static String key(int typeId, int id) {
        // For example, type 3 and id 42 give the key "3:42".
        return typeId + ":" + id;
    }

    /**
     * The running download of an item, null when there is none.
     */
    public synchronized DownloadRequest getTask(int typeId, int id) {
        return tasks.get(key(typeId, id));
    }

    /**
     * Queues request; false when it has no address or the item is already downloading.
     */
    public synchronized boolean start(final DownloadRequest request) {
        String key = key(request.typeId, request.id);
        // An empty address or a key already in tasks rejects the request without touching its
        // state.
        if (TextUtils.isEmpty(request.downloadUrl) || tasks.containsKey(key)) {
            return false;
        }
        if (TextUtils.isEmpty(request.savePath)) {
            request.savePath = DownloadPathHelper.getSavePath(context, request.typeId,
                    request.downloadUrl);
        }
        tasks.put(key, request);
        // State 1 is stored, told and the key is in tasks before the pool picks the request up, so
        // getTask finds it at once.
        update(request, 1, 0);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        });
        return true;
    }

    private void download(DownloadRequest request) {
        File file = new File(request.savePath);
        // Bytes go to the ".part" file, so savePath only ever holds a completed file.
        File part = new File(request.savePath + ".part");
        boolean done = false;
        HttpURLConnection connection = null;
        try {
            update(request, 2, 0);
            connection = (HttpURLConnection) new URL(request.downloadUrl).openConnection();
            // Any status outside 2xx, such as 404 (404 / 100 = 4), is turned into an exception and
            // ends as state 6.
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            // A missing content length (-1 or 0) falls back to the request's own size; if that is
            // 0 too, progress stays at 0.
            long total = connection.getContentLength() > 0 ? connection.getContentLength()
                    : request.size;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                long read = 0;
                int shown = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    read += n;
                    // Held at 99 until the rename succeeds; 5000 of 10000 bytes read gives 50.
                    int progress = total > 0 ? (int) Math.min(99, read * 100 / total) : 0;
                    // Updates only when the percentage changes, so listeners get at most one call
                    // per percent, not one per 8 KB chunk.
                    if (progress != shown) {
                        shown = progress;
                        update(request, 4, progress);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // An old file is deleted first; done is true only if that delete (when needed) and the
            // rename both succeed.
            done = (!file.exists() || file.delete()) && part.renameTo(file);
        } catch (Exception e) {
            done = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        synchronized (this) {
            // The key is freed before the final update, so a listener told of state 5 or 6 can
            // start the same item again.
            tasks.remove(key(request.typeId, request.id));
        }
        if (done) {
            request.downloadTime = System.currentTimeMillis();
            update(request, 5, 100);
        } else {
            part.delete();
            update(request, 6, request.progress);
        }
    }

    private void update(DownloadRequest request, int state, int progress) {
        request.state = state;
        request.progress = progress;
        // Progress is told as it goes; the records keep the states.
        if (state != 4 || progress == 0) {
            // For example, state 4 is recorded once, at 0 percent; later percentages such as 37
            // are only told to listeners.
            PlayRecords.saveTask(context, request);
        }
        request.notifyChanged();
    }
}
