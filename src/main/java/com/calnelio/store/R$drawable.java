package com.calnelio.store;

/**
 * Drawable resource IDs, type 0x02: 2130837563 is 0x7F02003B, entry 59. Each number must be unique
 * within the type and match the packaged table. A mismatch loads a different image or throws
 * Resources.NotFoundException.
 */
public final class R$drawable
{
    public static final int appcenter_app_category = 2130837563;
    public static final int appcenter_app_download = 2130837565;
    public static final int appcenter_appcenter_category = 2130837569;
    /**
     * Resources.getDrawable returns a new Drawable on each call, but all instances of one ID share
     * constant state. Call mutate() before changing the alpha or color filter of one of them, or
     * every user of this ID sees the change.
     */
    public static final int appcenter_back_btn_selector = 2130837570;
    public static final int appcenter_beauty_tryhand_selector = 2130837572;
    public static final int appcenter_bg_category_nopressed = 2130837573;
    public static final int appcenter_bg_category_pressed = 2130837574;
    public static final int appcenter_bg_free_nopressed = 2130837575;
    public static final int appcenter_bg_free_pressed = 2130837576;
    public static final int appcenter_bg_open_nopressed = 2130837577;
    public static final int appcenter_bg_open_pressed = 2130837578;
    public static final int appcenter_bg_sale_nopressed = 2130837579;
    public static final int appcenter_bg_sale_pressed = 2130837580;
    public static final int appcenter_bg_title_back_nopressed = 2130837581;
    public static final int appcenter_bg_title_back_pressed = 2130837582;
    public static final int appcenter_bg_top_nopressed = 2130837583;
    public static final int appcenter_bg_top_pressed = 2130837584;
    public static final int appcenter_bg_tryhand_nopressed = 2130837585;
    public static final int appcenter_bg_tryhand_pressed = 2130837586;
    public static final int appcenter_bt_category_selector = 2130837587;
    public static final int appcenter_bt_title_back_selector = 2130837591;
    public static final int appcenter_bt_top_selector = 2130837592;
    public static final int appcenter_button_corner_shape_grey = 2130837593;
    public static final int appcenter_cancel_btn_nopressed = 2130837594;
    public static final int appcenter_cancel_btn_pressed = 2130837595;
    public static final int appcenter_delete_history_click_icon = 2130837598;
    public static final int appcenter_delete_history_normal_icon = 2130837599;
    public static final int appcenter_delete_search_history_icon = 2130837600;
    public static final int appcenter_dialog_cancel_btn_selector = 2130837601;
    public static final int appcenter_dialog_corner_shape = 2130837602;
    public static final int appcenter_google_back_1 = 2130837605;
    public static final int appcenter_google_back_2 = 2130837606;
    public static final int appcenter_google_play = 2130837607;
    public static final int appcenter_google_play2 = 2130837608;
    public static final int appcenter_gp_big_image = 2130837609;
    public static final int appcenter_gp_small_image = 2130837610;
    public static final int appcenter_horizon_viewpager_bottom_shadow = 2130837611;
    public static final int appcenter_hot_words_label_bg_selector_two = 2130837613;
    public static final int appcenter_hot_words_label_click_bg = 2130837614;
    public static final int appcenter_hot_words_label_click_bg_yellow = 2130837615;
    public static final int appcenter_hot_words_label_normal_bg = 2130837616;
    public static final int appcenter_hotwords_click_btn = 2130837617;
    public static final int appcenter_hotwords_refresh_btn_normal = 2130837618;
    public static final int appcenter_hotwords_refresh_btn_press = 2130837619;
    public static final int appcenter_hotwords_refresh_btn_selector = 2130837620;
    public static final int appcenter_icon = 2130837621;
    public static final int appcenter_imageview_back_press = 2130837622;
    public static final int appcenter_imageview_back_selector = 2130837623;
    public static final int appcenter_imageview_back_unpress = 2130837624;
    public static final int appcenter_item_nopressed = 2130837625;
    public static final int appcenter_item_pressed = 2130837626;
    public static final int appcenter_item_selector = 2130837627;
    /**
     * The four big loading dots take consecutive entries 0x7C to 0x7F, and the small dots take
     * 0x80 to 0x83. Stepping through them by adding 1 to an ID works only while these numbers stay
     * consecutive.
     */
    public static final int appcenter_loading_big_dot1 = 2130837628;
    public static final int appcenter_loading_big_dot2 = 2130837629;
    public static final int appcenter_loading_big_dot3 = 2130837630;
    public static final int appcenter_loading_big_dot4 = 2130837631;
    public static final int appcenter_loadingdot_1 = 2130837632;
    public static final int appcenter_loadingdot_2 = 2130837633;
    public static final int appcenter_loadingdot_3 = 2130837634;
    public static final int appcenter_loadingdot_4 = 2130837635;
    public static final int appcenter_main_screen_hotwords_normal_bg = 2130837637;
    public static final int appcenter_main_screen_hotwords_press_bg = 2130837638;
    public static final int appcenter_main_titlebar_icon_search = 2130837639;
    public static final int appcenter_main_titlebar_searchbar_bg = 2130837640;
    public static final int appcenter_main_titlebar_searchbar_bg_click = 2130837641;
    public static final int appcenter_main_titlebar_searchbar_bg_selector = 2130837642;
    public static final int appcenter_nonetwork = 2130837643;
    public static final int appcenter_open_btn_bg_green = 2130837644;
    public static final int appcenter_ranking_selector = 2130837645;
    public static final int appcenter_rating_bar_style = 2130837646;
    public static final int appcenter_recommend_banner_press = 2130837647;
    public static final int appcenter_recommend_card_body = 2130837648;
    public static final int appcenter_recommend_card_dialog = 2130837649;
    public static final int appcenter_recommend_card_download = 2130837650;
    public static final int appcenter_recommend_card_filesize = 2130837651;
    public static final int appcenter_recommend_topic_left_icon = 2130837659;
    public static final int appcenter_recommend_topic_right_icon = 2130837660;
    public static final int appcenter_search_app_star_off = 2130837662;
    public static final int appcenter_search_app_star_on = 2130837663;
    public static final int appcenter_search_back_btn = 2130837665;
    public static final int appcenter_search_back_click = 2130837666;
    public static final int appcenter_search_box_vertical_line = 2130837667;
    public static final int appcenter_search_btn_bg_selector = 2130837668;
    public static final int appcenter_search_btn_selector = 2130837669;
    public static final int appcenter_search_clear_edit_text = 2130837670;
    public static final int appcenter_search_clear_edit_text_btn_selector = 2130837671;
    public static final int appcenter_search_clear_edit_text_press = 2130837672;
    public static final int appcenter_search_click_btn = 2130837673;
    public static final int appcenter_search_delete_history_btn_bg_selector = 2130837674;
    public static final int appcenter_search_delete_history_item_bg_selector = 2130837675;
    public static final int appcenter_search_edit_cursor = 2130837676;
    public static final int appcenter_search_no_result_image = 2130837678;
    public static final int appcenter_search_normal_btn = 2130837679;
    public static final int appcenter_star_grey = 2130837680;
    public static final int appcenter_star_yellow = 2130837681;
    public static final int appcenter_trending = 2130837682;
    public static final int appcenter_try_hand = 2130837683;
    /**
     * Entry indices need not be contiguous. This one is 0x7F020131, entry 305, while
     * appcenter_try_hand above is 0x7F0200B3, entry 179.
     */
    public static final int common_full_open_on_phone = 2130837809;
    public static final int common_ic_googleplayservices = 2130837810;
    /**
     * The common_signin_btn entries run unbroken from 0x7F020133 to 0x7F02014A, 24 entries in name
     * order.
     */
    public static final int common_signin_btn_icon_dark = 2130837811;
    public static final int common_signin_btn_icon_disabled_dark = 2130837812;
    public static final int common_signin_btn_icon_disabled_focus_dark = 2130837813;
    public static final int common_signin_btn_icon_disabled_focus_light = 2130837814;
    public static final int common_signin_btn_icon_disabled_light = 2130837815;
    public static final int common_signin_btn_icon_focus_dark = 2130837816;
    public static final int common_signin_btn_icon_focus_light = 2130837817;
    public static final int common_signin_btn_icon_light = 2130837818;
    public static final int common_signin_btn_icon_normal_dark = 2130837819;
    public static final int common_signin_btn_icon_normal_light = 2130837820;
    public static final int common_signin_btn_icon_pressed_dark = 2130837821;
    public static final int common_signin_btn_icon_pressed_light = 2130837822;
    public static final int common_signin_btn_text_dark = 2130837823;
    public static final int common_signin_btn_text_disabled_dark = 2130837824;
    public static final int common_signin_btn_text_disabled_focus_dark = 2130837825;
    public static final int common_signin_btn_text_disabled_focus_light = 2130837826;
    public static final int common_signin_btn_text_disabled_light = 2130837827;
    public static final int common_signin_btn_text_focus_dark = 2130837828;
    public static final int common_signin_btn_text_focus_light = 2130837829;
    public static final int common_signin_btn_text_light = 2130837830;
    public static final int common_signin_btn_text_normal_dark = 2130837831;
    public static final int common_signin_btn_text_normal_light = 2130837832;
    public static final int common_signin_btn_text_pressed_dark = 2130837833;
    public static final int common_signin_btn_text_pressed_light = 2130837834;
    /**
     * The ic_plusone entries follow at 0x7F020166 to 0x7F020169, entries 358 to 361.
     */
    public static final int ic_plusone_medium_off_client = 2130837862;
    public static final int ic_plusone_small_off_client = 2130837863;
    public static final int ic_plusone_standard_off_client = 2130837864;
    public static final int ic_plusone_tall_off_client = 2130837865;
    /**
     * The 24 fields below have no initializer and take their value in the static block, so they
     * are not constant expressions. Readers load them when R$drawable initializes, and they cannot
     * be switch case labels.
     */
    public static final int appcenter_app_ping;
    public static final int appcenter_app_up;
    public static final int appcenter_banner_default;
    public static final int appcenter_app_down;
    public static final int appcenter_app_update;
    public static final int appcenter_bt_free_selector;
    public static final int appcenter_bt_open_selector;
    public static final int appcenter_bt_sale_selector;
    public static final int appcenter_default_app;
    public static final int appcenter_default_category;
    public static final int appcenter_download_num;
    public static final int appcenter_ecommend_card_top_border_blue;
    public static final int appcenter_hot_words_label_bg_selector;
    public static final int appcenter_main_screen_hotwords_bg_selector;
    public static final int appcenter_recommend_card_top_border_green;
    public static final int appcenter_recommend_card_top_border_orange;
    public static final int appcenter_recommend_card_top_border_pink;
    public static final int appcenter_recommend_card_top_border_purple_no_bottom_line;
    public static final int appcenter_recommend_card_top_border_red;
    public static final int appcenter_recommend_card_top_border_sky;
    public static final int appcenter_recommend_card_top_border_yellow;
    public static final int appcenter_search_app_filesize_icon;
    public static final int appcenter_search_associate_icon;
    public static final int appcenter_search_history_icon;

    static {
        // Assignment order here differs from declaration order above, which is harmless because
        // each blank final is set exactly once. Dropping any line stops the class from compiling.
        appcenter_app_down = 2130837564;
        appcenter_app_ping = 2130837566;
        appcenter_app_up = 2130837567;
        appcenter_app_update = 2130837568;
        appcenter_banner_default = 2130837571;
        appcenter_bt_free_selector = 2130837588;
        appcenter_bt_open_selector = 2130837589;
        appcenter_bt_sale_selector = 2130837590;
        appcenter_default_app = 2130837596;
        appcenter_default_category = 2130837597;
        appcenter_download_num = 2130837603;
        // 2130837604 is 0x7F020064, entry 100. The other card top border entries run from 0x94 to
        // 0x9A, so related names need not have adjacent numbers.
        appcenter_ecommend_card_top_border_blue = 2130837604;
        appcenter_hot_words_label_bg_selector = 2130837612;
        appcenter_main_screen_hotwords_bg_selector = 2130837636;
        appcenter_recommend_card_top_border_green = 2130837652;
        appcenter_recommend_card_top_border_orange = 2130837653;
        appcenter_recommend_card_top_border_pink = 2130837654;
        appcenter_recommend_card_top_border_purple_no_bottom_line = 2130837655;
        appcenter_recommend_card_top_border_red = 2130837656;
        appcenter_recommend_card_top_border_sky = 2130837657;
        appcenter_recommend_card_top_border_yellow = 2130837658;
        appcenter_search_app_filesize_icon = 2130837661;
        appcenter_search_associate_icon = 2130837664;
        appcenter_search_history_icon = 2130837677;
    }
}
