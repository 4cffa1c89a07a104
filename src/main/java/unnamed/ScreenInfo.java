package unnamed;

import android.content.Context;

import com.evrotia.kittyplay.utils.DeviceUtils;

/**
 * Screen measures for the older screens: the display size and the launcher's icon size.
 */
public class ScreenInfo {

    /** {width, height} of the default display in pixels. */
    public static int[] getScreenSize(Context context) {
        return DeviceUtils.getDisplaySize(context);
    }

    /** The size in pixels of an application icon on this screen (what a launcher shows). */
    public static int getIconSize(Context context) {
        return context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
    }
}
