package com.calnelio.store;

/**
 * Dimension resource IDs, type 0x09: 2131296350 is 0x7F09005E, entry 94. A field with an
 * initializer is a constant expression, copied into every class that reads it. A changed number
 * therefore reaches those classes only after they are rebuilt.
 */
public final class R$dimen
{
    public static final int appcenter_beauty_wallpaper_margin = 2131296350;
    public static final int appcenter_beauty_wallpaper_size = 2131296351;
    public static final int appcenter_button_layout_height = 2131296261;
    public static final int appcenter_category_icon_margin_left = 2131296352;
    public static final int appcenter_category_icon_size = 2131296353;
    public static final int appcenter_category_list_margin_top = 2131296354;
    public static final int appcenter_category_margin = 2131296355;
    public static final int appcenter_category_margin_top = 2131296356;
    public static final int appcenter_common_titlebar_height = 2131296357;
    public static final int appcenter_details_content_text_default_height = 2131296358;
    public static final int appcenter_details_content_top_spacing = 2131296359;
    public static final int appcenter_details_ctrl_btn_layout_height = 2131296360;
    public static final int appcenter_details_ctrl_btn_layout_width = 2131296361;
    public static final int appcenter_details_side_margin = 2131296362;
    public static final int appcenter_details_title_top_spacing = 2131296363;
    public static final int appcenter_dialog_button_margin_left = 2131296262;
    public static final int appcenter_dialog_button_margin_right = 2131296263;
    public static final int appcenter_dialog_button_ok_and_cancel_height = 2131296264;
    public static final int appcenter_dialog_button_ok_and_cancel_width = 2131296265;
    public static final int appcenter_dialog_content_height = 2131296266;
    public static final int appcenter_dialog_title_height = 2131296267;
    public static final int appcenter_dialog_width = 2131296268;
    public static final int appcenter_horizon_viewpager_cursor_height = 2131296364;
    public static final int appcenter_horizon_viewpager_shadow_height = 2131296365;
    public static final int appcenter_horizon_viewpager_title_item_margin = 2131296366;
    public static final int appcenter_horizon_viewpager_title_item_size = 2131296367;
    public static final int appcenter_horizon_viewpager_title_margin_top = 2131296368;
    public static final int appcenter_horizon_viewpager_titlelayout_height = 2131296369;
    public static final int appcenter_icon_name_size = 2131296370;
    public static final int appcenter_item_banner_height = 2131296372;
    public static final int appcenter_item_banner_width = 2131296373;
    public static final int appcenter_landscape_banner_height = 2131296374;
    public static final int appcenter_loading_progress_big_size = 2131296375;
    public static final int appcenter_loading_progress_small_size = 2131296376;
    public static final int appcenter_main_drawermenu_manager_btn_height = 2131296269;
    public static final int appcenter_main_drawermenu_manager_btn_text_size = 2131296270;
    public static final int appcenter_main_drawermenu_manager_btn_width = 2131296271;
    public static final int appcenter_main_drawermenu_manager_update_height = 2131296272;
    public static final int appcenter_main_drawermenu_manager_update_image_height = 2131296273;
    public static final int appcenter_main_drawermenu_manager_update_image_width = 2131296274;
    public static final int appcenter_main_drawermenu_manager_update_padding_top = 2131296275;
    public static final int appcenter_main_drawermenu_manager_update_relative_padding_left_and_right = 2131296276;
    public static final int appcenter_main_drawermenu_manager_update_relative_padding_top_and_bottom = 2131296277;
    public static final int appcenter_main_drawermenu_manager_update_relative_textsize = 2131296278;
    public static final int appcenter_main_drawermenu_width = 2131296293;
    public static final int appcenter_main_screen_search_hotwords_horizontal_spacing = 2131296377;
    public static final int appcenter_main_screen_search_hotwords_vertical_spacing = 2131296378;
    public static final int appcenter_main_title_icon_height = 2131296298;
    public static final int appcenter_main_titlebar_icon_margin_left = 2131296379;
    public static final int appcenter_main_titlebar_icon_size = 2131296380;
    public static final int appcenter_main_titlebar_searchbar_height = 2131296381;
    public static final int appcenter_main_titlebar_searchbar_hint_text_margin_left = 2131296382;
    public static final int appcenter_main_titlebar_searchbar_hint_text_size = 2131296383;
    public static final int appcenter_main_titlebar_searchbar_icon_size = 2131296384;
    public static final int appcenter_main_titlebar_searchbar_margin_right = 2131296385;
    public static final int appcenter_main_titlebar_searchbar_margin_top = 2131296386;
    /**
     * A dimension read with getDimension comes back as a float. getDimensionPixelSize and
     * getDimensionPixelOffset return whole pixels and drop any fraction, which matters for a
     * ratio.
     */
    public static final int appcenter_recommend_banner_height_width_ratio = 2131296387;
    public static final int appcenter_recommend_card_top_image_margin = 2131296388;
    public static final int appcenter_recommend_landscape_banner_height_width_ratio = 2131296389;
    public static final int appcenter_recommend_title_bar_height = 2131296390;
    public static final int appcenter_report_button_width = 2131296279;
    public static final int appcenter_report_window_width = 2131296280;
    public static final int appcenter_reveal_back_margin = 2131296391;
    public static final int appcenter_search_box_height = 2131296392;
    public static final int appcenter_search_box_margin_right = 2131296393;
    public static final int appcenter_search_btn_margin_right = 2131296394;
    public static final int appcenter_search_btns_layout_width = 2131296395;
    public static final int appcenter_search_delete_btn_margin_right = 2131296396;
    public static final int appcenter_search_edit_text_margin_left = 2131296397;
    public static final int appcenter_search_hotwords_history_item_height = 2131296398;
    public static final int appcenter_search_no_result_view_height = 2131296403;
    public static final int appcenter_search_no_result_view_width = 2131296404;
    public static final int appcenter_search_result_download_stars_marginleft = 2131296281;
    public static final int appcenter_search_result_item_height = 2131296406;
    public static final int appcenter_search_title_bar_height = 2131296407;
    public static final int appcenter_state_btn_height = 2131296408;
    public static final int appcenter_state_btn_text_size = 2131296409;
    public static final int appcenter_state_btn_width = 2131296410;
    public static final int appcenter_tmp_icon_width = 2131296411;
    public static final int appcenter_top_bar_back_margin_left = 2131296412;
    public static final int appcenter_top_bar_height = 2131296413;
    public static final int appcenter_top_bar_margin = 2131296414;
    public static final int appcenter_top_bar_title_size = 2131296415;
    public static final int appcenter_wallpaper_list_width = 2131296299;
    /**
     * 2131296257 is 0x7F090001, entry 1. The gp_install_btn entries fill entries 1 to 4, and two
     * of them are assigned in the static block.
     */
    public static final int appcenter_gp_install_btn_height = 2131296257;
    /**
     * This blank final is set only in the static block below, so it is not a constant expression.
     * It cannot serve as a case label or annotation value, and readers fetch it when the class
     * initializes.
     */
    public static final int appcenter_gp_install_btn_margin_left_edge;
    public static final int appcenter_gp_install_btn_margin_top_include_btn_height;
    public static final int appcenter_gp_install_btn_width = 2131296260;
    /**
     * The same rule applies to the six blank finals from here on, all of them assigned in the
     * static block.
     */
    public static final int appcenter_icon_width;
    public static final int appcenter_search_hotwords_horizontal_spacing;
    public static final int appcenter_search_hotwords_item_height;
    public static final int appcenter_search_hotwords_item_padding;
    public static final int appcenter_search_hotwords_vertical_spacing;
    public static final int appcenter_search_result_app_icon_size;

    static {
        // Each blank final must be assigned exactly once here. Leaving one out or assigning one
        // twice is a compile error. Entries 0x02 and 0x03 fill the gap between 0x01 and 0x04
        // declared above.
        appcenter_gp_install_btn_margin_left_edge = 2131296258;
        appcenter_gp_install_btn_margin_top_include_btn_height = 2131296259;
        // 2131296371 is 0x7F090073, entry 115, between the initialized entries 114 and 116 above.
        appcenter_icon_width = 2131296371;
        appcenter_search_hotwords_horizontal_spacing = 2131296399;
        appcenter_search_hotwords_item_height = 2131296400;
        appcenter_search_hotwords_item_padding = 2131296401;
        appcenter_search_hotwords_vertical_spacing = 2131296402;
        appcenter_search_result_app_icon_size = 2131296405;
    }
}
