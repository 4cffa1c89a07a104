package com.calnelio.store;

/**
 * String resource IDs, type 0x08: appcenter_advertising_jump_tips 2131231107 is 0x7F080183, entry
 * 387. Initialized fields are constant expressions copied into every reader, so a renumbered entry
 * reaches callers only once they are rebuilt.
 */
public final class R$string
{
    public static final int appcenter_advertising_jump_tips = 2131231107;
    public static final int appcenter_app_categories = 2131231108;
    public static final int appcenter_app_top = 2131231110;
    public static final int appcenter_appcenter_update_text = 2131231183;
    public static final int appcenter_apps_on_sale = 2131231111;
    public static final int appcenter_base_on_apps = 2131231112;
    public static final int appcenter_category_apps_list_title = 2131231113;
    public static final int appcenter_category_apps_title = 2131231114;
    public static final int appcenter_category_games_list_title = 2131231115;
    public static final int appcenter_category_games_title = 2131231116;
    public static final int appcenter_delete_history_all = 2131231117;
    public static final int appcenter_hot_key_words_text = 2131231123;
    public static final int appcenter_main_title_beauty = 2131231125;
    public static final int appcenter_main_title_manager = 2131231127;
    public static final int appcenter_main_title_wallpaper = 2131231129;
    public static final int appcenter_main_titlebar_searchbar_hint = 2131231130;
    public static final int appcenter_manager_uninstall = 2131231131;
    public static final int appcenter_manager_updates = 2131231132;
    public static final int appcenter_manager_wallpaper = 2131231133;
    public static final int appcenter_more = 2131231134;
    public static final int appcenter_network_unavailable_tip = 2131231135;
    public static final int appcenter_notification_update_content = 2131231138;
    public static final int appcenter_request_fail = 2131231140;
    public static final int appcenter_request_fail_refresh = 2131231141;
    public static final int appcenter_sale = 2131231142;
    public static final int appcenter_search_no_result_text = 2131231144;
    public static final int appcenter_trending = 2131231145;
    public static final int appcenter_update_text = 2131231149;
    public static final int appcenter_wallpaper_apply = 2131231150;
    public static final int appcenter_wallpaper_detail = 2131231151;
    public static final int appcenter_wallpaper_download = 2131231152;
    public static final int appcenter_wallpaper_download_fail = 2131231153;
    public static final int appcenter_wallpaper_download_network_fail = 2131231154;
    public static final int appcenter_wallpaper_download_success = 2131231155;
    public static final int appcenter_wallpaper_load_fail = 2131231156;
    public static final int appcenter_wallpaper_loading = 2131231157;
    public static final int appcenter_wallpaper_report = 2131231158;
    public static final int appcenter_wallpaper_report_cancel = 2131231159;
    public static final int appcenter_wallpaper_report_desprit = 2131231160;
    public static final int appcenter_wallpaper_report_email = 2131231161;
    public static final int appcenter_wallpaper_report_email_null = 2131231162;
    public static final int appcenter_wallpaper_report_mail = 2131231163;
    public static final int appcenter_wallpaper_report_message_null = 2131231164;
    public static final int appcenter_wallpaper_report_send = 2131231165;
    public static final int appcenter_wallpaper_report_success = 2131231166;
    public static final int appcenter_wallpaper_report_tile = 2131231167;
    public static final int appcenter_wallpaper_set_fail = 2131231168;
    public static final int appcenter_wallpaper_set_success = 2131231169;
    public static final int appcenter_wallpaper_size = 2131231170;
    public static final int appcenter_wallpaper_title = 2131231171;
    public static final int appcenter_wallpaper_upload_time = 2131231172;
    public static final int appcenter_wallpaper_uploader = 2131231173;
    public static final int appgame_main_title_apps = 2131231174;
    public static final int appgame_main_title_beauty = 2131231175;
    public static final int appgame_main_title_games = 2131231176;
    public static final int appgame_main_title_recommend = 2131231177;
    public static final int newappcenter_network_unavailabe = 2131231178;
    public static final int newappcenter_wait = 2131231179;
    /**
     * The common_ entries begin lower than the appcenter entries above, at 0x7F08000D (entry 13).
     * Declaration order here does not follow the numbers.
     */
    public static final int common_android_wear_notification_needs_update_text = 2131230733;
    public static final int common_android_wear_update_text = 2131230734;
    public static final int common_android_wear_update_title = 2131230735;
    public static final int common_google_play_services_api_unavailable_text = 2131230736;
    public static final int common_google_play_services_enable_button = 2131230737;
    public static final int common_google_play_services_enable_text = 2131230738;
    public static final int common_google_play_services_enable_title = 2131230739;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131230740;
    public static final int common_google_play_services_install_button = 2131230741;
    public static final int common_google_play_services_install_text_phone = 2131230742;
    public static final int common_google_play_services_install_text_tablet = 2131230743;
    public static final int common_google_play_services_install_title = 2131230744;
    public static final int common_google_play_services_invalid_account_text = 2131230745;
    public static final int common_google_play_services_invalid_account_title = 2131230746;
    public static final int common_google_play_services_needs_enabling_title = 2131230747;
    public static final int common_google_play_services_network_error_text = 2131230748;
    public static final int common_google_play_services_network_error_title = 2131230749;
    public static final int common_google_play_services_notification_needs_update_title = 2131230750;
    public static final int common_google_play_services_notification_ticker = 2131230751;
    public static final int common_google_play_services_sign_in_failed_text = 2131230752;
    public static final int common_google_play_services_sign_in_failed_title = 2131230753;
    public static final int common_google_play_services_unknown_issue = 2131230754;
    public static final int common_google_play_services_unsupported_text = 2131230755;
    public static final int common_google_play_services_unsupported_title = 2131230756;
    public static final int common_google_play_services_update_button = 2131230757;
    public static final int common_google_play_services_update_text = 2131230758;
    public static final int common_google_play_services_update_title = 2131230759;
    public static final int common_google_play_services_updating_text = 2131230760;
    public static final int common_google_play_services_updating_title = 2131230761;
    public static final int common_open_on_phone = 2131230762;
    public static final int common_signin_button_text = 2131230763;
    public static final int common_signin_button_text_long = 2131230764;
    /**
     * 2131231109 is 0x7F080185, entry 389, between appcenter_app_categories (0x184) and
     * appcenter_app_top (0x186), even though it is declared after the common_ block.
     */
    public static final int appcenter_app_name = 2131231109;
    /**
     * These are blank finals assigned by the static block below, so they are not constant
     * expressions and cannot be case labels or annotation values. Resources.getString still takes
     * them like any int.
     */
    public static final int appcenter_delete_history_dialog_btn_cancel;
    public static final int appcenter_delete_history_dialog_btn_delete;
    public static final int appcenter_delete_history_dialog_content;
    public static final int appcenter_delete_history_dialog_tilte;
    public static final int appcenter_free_text;
    public static final int appcenter_main_title_apps;
    public static final int appcenter_main_title_games;
    public static final int appcenter_main_title_recommend;
    public static final int appcenter_network_unstable;
    public static final int appcenter_no_network;
    public static final int appcenter_open_text;
    public static final int appcenter_search_box_default_content;
    public static final int appcenter_trending_apps_free;
    public static final int appcenter_trending_apps_open;
    public static final int appcenter_trending_apps_update;
    /**
     * 2131231257 is 0x7F080219 and 2131231256 is 0x7F080218, so no_wallpaper_btn_text is numbered
     * one below no_wallpaper_text although it is declared after it.
     */
    public static final int appcenter_no_wallpaper_text = 2131231257;
    public static final int appcenter_no_wallpaper_btn_text = 2131231256;
    /**
     * Two more blank finals sit among the initialized fields, and the static block sets them too.
     */
    public static final int appcenter_request_fail_last_page;
    public static final int appcenter_search_no_more_tip;
    public static final int appcenter_wallpaper_report_wrong_email = 2131231258;
    /**
     * The auth_ entries are 0x7F080222 and 0x7F080223, entries 546 and 547, the highest string
     * numbers in this class.
     */
    public static final int auth_google_play_services_client_facebook_display_name = 2131231266;
    public static final int auth_google_play_services_client_google_display_name = 2131231267;

    static {
        // There is one assignment for each of the 17 blank finals declared above. Leaving one out
        // or adding a second is a compile error.
        appcenter_delete_history_dialog_btn_cancel = 2131231118;
        appcenter_delete_history_dialog_btn_delete = 2131231119;
        appcenter_delete_history_dialog_content = 2131231120;
        appcenter_delete_history_dialog_tilte = 2131231121;
        appcenter_free_text = 2131231122;
        appcenter_main_title_apps = 2131231124;
        appcenter_main_title_games = 2131231126;
        appcenter_main_title_recommend = 2131231128;
        appcenter_network_unstable = 2131231136;
        appcenter_no_network = 2131231137;
        appcenter_open_text = 2131231139;
        // request_fail_last_page is 0x7F0801D0 and search_no_more_tip is 0x7F0801D1, directly
        // after appcenter_appcenter_update_text at 0x7F0801CF.
        appcenter_request_fail_last_page = 2131231184;
        appcenter_search_box_default_content = 2131231143;
        appcenter_search_no_more_tip = 2131231185;
        appcenter_trending_apps_free = 2131231146;
        appcenter_trending_apps_open = 2131231147;
        appcenter_trending_apps_update = 2131231148;
    }
}
