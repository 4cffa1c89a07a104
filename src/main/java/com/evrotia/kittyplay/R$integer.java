package com.evrotia.kittyplay;

/**
 * Integer ids use type byte 0x0a; the seven fields span entries 0x0000 to 0x0006.
 */
public final class R$integer {
    public static final int abc_config_activityDefaultDur = 0x7f0a0002;
    public static final int abc_config_activityShortDur = 0x7f0a0003;
    public static final int abc_max_action_buttons = 0x7f0a0001;
    public static final int appcenter_main_recommened_card_details_max_line = 0x7f0a0000;
    public static final int cancel_button_image_alpha = 0x7f0a0004;
    /**
     * This is a resource id, not a version number. The number itself is read with
     * Resources.getInteger.
     */
    public static final int google_play_services_version = 0x7f0a0005;
    public static final int status_bar_notification_info_maxnum = 0x7f0a0006;
}
