/*
 * Shows per-task download progress notifications and turns a tapped cancel button into a cancel
 * call on DownloadManager. A process-wide singleton built from the application context registers a
 * receiver for the cancel broadcast and builds the PendingIntent that opens MainActivity. update
 * reuses or builds an ongoing custom-layout notification cached per task id. finish and failed
 * replace it with a tagged completion or failure notification, and cancel and cancelAll remove it.
 * Each of these four clears the cache entry. Notification ids are the task id cast to int.
 */
package com.evrotia.kittyplay.download.impl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.evrotia.kittyplay.MainActivity;
import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.download.DownloadTask;
import com.kittyplay.ex.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DownloadNotificationImpl implements DownloadNotification {
    /**
     * Broadcast action carried by each task's cancel PendingIntent and matched by the receiver
     * registered in initNotification.
     */
    private static final String CANCEL_DOWNLOADING = "cancel_downloading";
    private static DownloadNotificationImpl sDownloadNotification;
    private static NotificationManager sNotificationManager;
    private PendingIntent mPendingIntent;
    /**
     * Cached notifications by task id, held weakly so the garbage collector may drop one between
     * updates; createNotification then builds a fresh one.
     */
    private Map<Long, WeakReference<Notification>> mNotificationMap = new HashMap<Long, WeakReference<Notification>>();
    private Context mContext;

    /**
     * Ticker format: download name followed by status text
     */
    public static final String DOWNLOAD_TICKER_FORMAT_STRING = "%1$s %2$s";;

    /**
     * A null context throws. Keeping only the application context stops the long-lived singleton
     * from holding an Activity.
     */
    private DownloadNotificationImpl(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        mContext = context.getApplicationContext();
        initNotification();
    }

    @SuppressWarnings("deprecation")
    private void initNotification() {
        // The shared content intent opens MainActivity with extras pagetype 8 and finished false.
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent of the same
        // identity.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("pagetype", 8);
        intent.putExtra("finished", false);
        intent.setClass(mContext, MainActivity.class);

        mPendingIntent = PendingIntent
                .getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        sNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Maps a cancel broadcast back to DownloadManager.cancelDownloadById; a broadcast without
        // a taskId extra yields id 0.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(CANCEL_DOWNLOADING)) {
                    long taskId = intent.getLongExtra("taskId", 0);
                    DownloadManager downmgr = DownloadManager.getInstance(mContext);
                    downmgr.cancelDownloadById(taskId);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(CANCEL_DOWNLOADING);
        mContext.registerReceiver(receiver, filter);
    }

    @SuppressWarnings("deprecation")
    private Notification createNotification(long id) {
        Notification notification = null;
        WeakReference<Notification> weakReference = mNotificationMap.get(id);
        if (weakReference != null) {
            notification = weakReference.get();
        }
        if (notification == null) {
            notification = new NotificationCompat.Builder(mContext).setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_logo).build();
            notification.contentView = new RemoteViews(mContext.getPackageName(),
                    R.layout.download_notification);
            notification.contentIntent = mPendingIntent;
            // Assigning flags overwrites whatever the builder set, leaving only
            // FLAG_ONGOING_EVENT, so the progress notification cannot be swiped away.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            // The cancel button is shown only on API level 11 and above and is hidden below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                notification.contentView.setViewVisibility(R.id.cancel_download, View.VISIBLE);
            } else {
                notification.contentView.setViewVisibility(R.id.cancel_download, View.GONE);
            }
            mNotificationMap.put(id, new WeakReference<Notification>(notification));
        }
        return notification;
    }

    /**
     * Synchronized so concurrent first calls build one instance; after that the context argument
     * is ignored.
     */
    public static synchronized DownloadNotification getInstance(Context context) {
        if (sDownloadNotification == null) {
            sDownloadNotification = new DownloadNotificationImpl(context);
        }
        return sDownloadNotification;
    }

    @Override
    public void update(DownloadTask info) {
        // The percent text and the progress bar both use getAlreadyDownloadPercent on a 0 to 100
        // scale; for example, 42 shows "42%" and fills 42 of 100.
        Notification notification = createNotification(info.getId());
        notification.contentView.setTextViewText(R.id.download_notification_percent,
                String.valueOf(info.getAlreadyDownloadPercent()) + "%");
        String name = info.getDownloadName();
        // Unlike finish and failed, which only replace a null name, an empty name is also replaced
        // here, by a string resource.
        if (TextUtils.isEmpty(name)) {
            name = mContext.getString(R.string.gomarket_gostore_wallpaper);
        }
        notification.contentView.setTextViewText(R.id.download_notification_name, name);
        notification.contentView.setProgressBar(R.id.download_notification_progress, 100,
                info.getAlreadyDownloadPercent(), false);
        // Each task gets its own broadcast PendingIntent, told apart by request code (int) id, so
        // the cancel buttons of parallel downloads carry their own taskId. FLAG_ONE_SHOT lets each
        // one be sent only once.
        Intent intent = new Intent(CANCEL_DOWNLOADING);
        intent.putExtra("taskId", info.getId());
        PendingIntent pendingintent = PendingIntent.getBroadcast(mContext, (int) info.getId(),
                intent, PendingIntent.FLAG_ONE_SHOT);
        notification.contentView.setOnClickPendingIntent(R.id.cancel_download, pendingintent);
        // Posted without a tag, so cancel((int) id) in finish, failed and cancel removes it.
        sNotificationManager.notify((int) info.getId(), notification);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void finish(DownloadTask info) {
        // The untagged progress notification is removed first. The completion notification is then
        // posted with tag String.valueOf(id), so the tag and id pair differs from the untagged
        // one.
        sNotificationManager.cancel((int) info.getId());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pagetype", 8);
        intent.putExtra("finished", true);
        intent.setClass(mContext, MainActivity.class);

        // Request code (int) id keeps each task's completion intent separate, and the finished
        // extra is true here.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, (int) info.getId(),
                intent, 0);
        String downloadName = info.getDownloadName();
        String tikcer;
        if (downloadName != null) {
            tikcer = String.format(DOWNLOAD_TICKER_FORMAT_STRING, downloadName,
                    mContext.getString(R.string.gomarket_appgame_notification_ticker_complete_text));
        } else {
            tikcer = String.format(DOWNLOAD_TICKER_FORMAT_STRING, info.getmTypeName(), mContext.getString(R.string.gomarket_appgame_notification_ticker_complete_text));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.
        setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notify)
                .setTicker(tikcer)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(tikcer)
                .setContentText(mContext.getString(R.string.gomarket_font_click_use_text));
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_logo));
        Notification notification = mBuilder.build();
        // The completion notification is posted only when the built notification has a
        // contentView; otherwise nothing replaces the removed progress notification.
        if (notification.contentView != null) {
            sNotificationManager.notify(String.valueOf(info.getId()),(int) info.getId(), notification);
        }
        // Dropping the cache entry makes a later update for the same id build a new notification
        // instead of reusing this one.
        mNotificationMap.remove(info.getId());
    }

    @Override
    public void cancel(DownloadTask info) {
        sNotificationManager.cancel((int) info.getId());
        mNotificationMap.remove(info.getId());
    }

    @SuppressWarnings("deprecation")
    @Override
    public void failed(DownloadTask info) {
        sNotificationManager.cancel((int) info.getId());
        String downloadName = info.getDownloadName();
        String tikcer;
        if (downloadName != null) {
            tikcer = String.format(DOWNLOAD_TICKER_FORMAT_STRING, downloadName,
                    mContext.getString(R.string.download_notification_failed));
        } else {
            tikcer = String.format(DOWNLOAD_TICKER_FORMAT_STRING, info.getmTypeName(), mContext.getString(R.string.download_notification_failed));
        }
        Notification notification = new Notification(R.drawable.ic_logo, tikcer,
                System.currentTimeMillis());
        notification.setLatestEventInfo(mContext, tikcer,
                mContext.getString(R.string.gomarket_font_download_failed_text), mPendingIntent);
        // FLAG_AUTO_CANCEL makes the failure notification disappear when tapped; tapping opens
        // MainActivity through the shared intent with finished false.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        if (notification.contentView != null) {
            sNotificationManager.notify(String.valueOf(info.getId()),(int) info.getId(), notification);
        }
        mNotificationMap.remove(info.getId());
    }

    @Override
    public void cancelAll() {
        // Removes every notification this app posted, including tagged completion and failure
        // ones, and empties the cache.
        sNotificationManager.cancelAll();
        mNotificationMap.clear();
    }

}
