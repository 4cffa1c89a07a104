package com.evrotia.kittyplay.service;

/**
 * Holds the content lists that pushed messages and the home page open by virtual type id.
 */
public class GoMsgPushService {

	/**
	 * Virtual type ids lie in 1..100 (KtpDataLoader.isVirtualId). An entrance id of
	 * AppEntranceManager is taken as the start type id when none is given, so the lists with an
	 * entrance share its number (theme 12, wallpaper 13, widget 22, emoji 28, single icons 29);
	 * live wallpapers, fonts and ringtones have none and take numbers no entrance uses.
	 */
	public enum ListEnum {
		LIST_THEME(12),
		LIST_WALLPAPER(13),
		LIST_WIDGET(22),
		LIST_LIVE_WALLPAPER(40),
		LIST_ICON(29),
		LIST_EMOJI(28),
		LIST_FONT(41),
		LIST_RING(42);

		public final int mVirtualId;

		ListEnum(int virtualId) {
			mVirtualId = virtualId;
		}

		/** The list with this virtual id, or null. */
		public static ListEnum valueOfById(int virtualId) {
			for (ListEnum list : values()) {
				if (list.mVirtualId == virtualId) {
					return list;
				}
			}
			return null;
		}
	}
}
