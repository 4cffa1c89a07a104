package unnamed;

import android.content.Context;

import com.gau.go.gostaticsdk.StatisticsManager;

/**
 * The older version's usage statistics: one record per event, its fields joined by "||" (the
 * content type, the operation, 1 or 0 for success, then the event's own values, empty where
 * null), handed to the statistics SDK.
 */
public class Analytics {

	public static void logEvent(Context context, String typeId, String operation, boolean success,
			String entrance, String name, String position, String id, String extra) {
		String[] fields = {typeId, operation, success ? "1" : "0", entrance, name, position, id, extra};
		StringBuilder record = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			record.append(i == 0 ? "" : "||").append(fields[i] == null ? "" : fields[i]);
		}
		StatisticsManager.getInstance(context).upLoadStaticData(record.toString());
	}
}
