/*
 * Turns each user action into one Analytics event through log, with a fixed operation code per
 * method. typeId is 0 where no content type applies. The boolean becomes the success flag and the
 * int id is sent as a decimal string. Every other Analytics argument is null, except name, which
 * only the download and home-load events fill.
 */
package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsContants;

/** The named events of the older version, recorded through Analytics under the program's operation codes. */
public class StatisticsEvents {

	public static void logShareClick(Context context, int typeId, int id) {
		log(context, typeId, RealTimeStatisticsContants.OPERATE_SHARE_CLICK, true, null, id);
	}

	public static void logDownloadClick(Context context, int typeId, String source, String name, int id) {
		log(context, typeId, RealTimeStatisticsContants.OPERATE_DOWNLOAD, true, name, id);
	}

	/**
	 * Collecting and uncollecting log the same operation, told apart only by the success flag.
	 */
	public static void logCollect(Context context, boolean collected, int typeId, int id) {
		log(context, typeId, RealTimeStatisticsContants.OPERATE_COLECT, collected, null, id);
	}

	public static void logBannerClick(Context context, int typeId, int id) {
		log(context, typeId, RealTimeStatisticsContants.OPERATE_DETAIL_CLICK, true, null, id);
	}

	public static void logBlurClick(Context context, boolean loaded, int id) {
		log(context, 0, RealTimeStatisticsContants.OPERATE_ONE_KEY_BLUR, loaded, null, id);
	}

	public static void logWallpaperSet(Context context, int id) {
		// typeId is the Wallpaper tab's id, since setting a wallpaper has no caller-given type.
		log(context, PrimaryTab.Wallpaper.getId(), RealTimeStatisticsContants.OPERATE_APPLY_CLICK, true, null, id);
	}

	/** How long the home page took to load, in milliseconds. */
	public static void logHomeLoad(Context context, int duration) {
		// The duration goes in the name slot as text and the id is 0; a load of 1250 ms sends name
		// "1250".
		log(context, 0, RealTimeStatisticsContants.OPERATE_INIT_HOME, true, String.valueOf(duration), 0);
	}

	private static void log(Context context, int typeId, String operation, boolean success, String name, int id) {
		Analytics.logEvent(context, String.valueOf(typeId), operation, success, null, name, null,
				String.valueOf(id), null);
	}
}
