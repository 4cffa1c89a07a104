/*
 * Posts a notification that opens RateActivity, at most once per installation. Two preference keys
 * control this. "rate_time" is saved on the first check, and "rate_id" is set after the
 * notification is shown; either one blocks later showings.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.evrotia.kittyplay.ui.activity.RateActivity;
import com.kittyplay.ex.R;

public class RateNotifier {

	/**
	 * show rate notification 1 time
	 * 
	 * @param context
	 */
	public static void showRateNotificationIfNeeded(Context context) {
		boolean label = shouldShowRate(context);
		if (label == true) {
			showRateNotification(context);
			// The flag is saved only after posting, so later calls see it and skip.
			PreferenceUtils.putPreference(context, "rate_id", true);
		}

	}

	/**
	 * show rate notification
	 * 
	 * @param context
	 */
	public static void showRateNotification(Context context) {
		if (context != null) {
			String title = context.getString(R.string.rate_tv_like);
			String link = context
					.getString(R.string.rate_notification_rate_text);
			Intent intent = new Intent(context, RateActivity.class);
			// NEW_TASK is needed because the context may not be an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context);
			builder.setContentTitle(title);
			builder.setContentText(link);
			builder.setSmallIcon(R.mipmap.ic_launcher);
			builder.setAutoCancel(true);
			builder.setContentIntent(contentIntent);
			builder.setWhen(System.currentTimeMillis());
			builder.setDefaults(Notification.DEFAULT_ALL);
			NotificationManager maNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The string resource id doubles as the notification id, so posting again replaces the
			// earlier notification instead of adding one.
			maNotificationManager.notify(R.string.rate_notification_rate_text,
					builder.build());
		}
	}

	/**
	 * Judge whether to show rate: true only when the rate notification has
	 * not been shown and no first check time is stored yet; that time is
	 * stored then.
	 * 
	 * @param context
	 * @return
	 */
	private static boolean shouldShowRate(Context context) {
		boolean result = false;
		boolean rateId = (Boolean) PreferenceUtils.getPreference(context,
				"rate_id", false);
		if (rateId == false) {
			// The default is cast to long so that getPreference chooses the Long getter; an int 0
			// would read the key as an Integer and fail the Long cast.
			long rate_time = (Long) PreferenceUtils.getPreference(context,
					"rate_time", (long) 0);
			long currentTime = System.currentTimeMillis();
			// Only the first check ever sees 0. Saving the current time here makes every later
			// check return false, even without the flag.
			if (rate_time == 0) {
				PreferenceUtils.putPreference(context, "rate_time",
						currentTime);
				result = true;
			}

		}
		return result;

	}

}
