package com.calnelio.store;

/**
 * Layout resource IDs, type 0x04: 2130968621 is 0x7F04002D, entry 45. LayoutInflater.inflate and
 * setContentView throw Resources.NotFoundException for a number that is not in the packaged table.
 */
public final class R$layout
{
    public static final int appcenter_activity_main_search = 2130968621;
    /**
     * Each _lowerversion layout is its own entry, 0x7F04002E here beside 0x7F04002D. The ID
     * carries no platform-level qualifier, so any choice between the two happens where the ID is
     * used.
     */
    public static final int appcenter_activity_main_search_lowerversion = 2130968622;
    public static final int appcenter_advertising_jump_tips_layout = 2130968623;
    public static final int appcenter_app_fragment_layout = 2130968624;
    public static final int appcenter_app_rate_fragment_layout = 2130968625;
    public static final int appcenter_app_rate_list_item = 2130968626;
    public static final int appcenter_beautify_main_fragment_layout = 2130968627;
    public static final int appcenter_beautylist_header = 2130968628;
    public static final int appcenter_category_apps_layout = 2130968629;
    public static final int appcenter_category_empty_margin = 2130968630;
    public static final int appcenter_category_game_item_layout = 2130968631;
    public static final int appcenter_category_games_layout = 2130968632;
    public static final int appcenter_category_list_empty_margin = 2130968633;
    public static final int appcenter_category_list_layout = 2130968634;
    public static final int appcenter_category_rate_list_item = 2130968635;
    public static final int appcenter_category_top_bar = 2130968636;
    public static final int appcenter_common_simple_fragment_activity_layout = 2130968637;
    public static final int appcenter_confirm_dialog_layout = 2130968638;
    public static final int appcenter_details_box_view = 2130968639;
    public static final int appcenter_float_window_small = 2130968640;
    public static final int appcenter_game_app_listhead = 2130968641;
    public static final int appcenter_guide_download_view = 2130968642;
    public static final int appcenter_horizon_pager_fragment_tab_view = 2130968643;
    public static final int appcenter_horizon_pager_title_item_view = 2130968644;
    public static final int appcenter_hot_words_item_view = 2130968645;
    public static final int appcenter_loading_progress_big = 2130968646;
    public static final int appcenter_loading_progress_small = 2130968647;
    public static final int appcenter_main_activity = 2130968648;
    public static final int appcenter_main_screen_fragment_layout = 2130968649;
    public static final int appcenter_no_network_layout = 2130968650;
    public static final int appcenter_recommend_card_block_item = 2130968651;
    public static final int appcenter_recommend_card_dialog_item = 2130968652;
    public static final int appcenter_recommend_card_grid_item = 2130968653;
    public static final int appcenter_recommend_card_grid_layout = 2130968654;
    public static final int appcenter_recommend_card_icon_and_text_header = 2130968655;
    public static final int appcenter_recommend_card_image_header = 2130968656;
    public static final int appcenter_recommend_card_layout = 2130968657;
    public static final int appcenter_recommend_card_piece_item = 2130968658;
    public static final int appcenter_recommend_layout = 2130968659;
    public static final int appcenter_recommend_special_banner_detail = 2130968660;
    public static final int appcenter_recommend_special_image_header = 2130968661;
    public static final int appcenter_request_fail_layout = 2130968662;
    public static final int appcenter_search_drop_down_box_item_layout = 2130968663;
    public static final int appcenter_search_drop_down_box_view = 2130968664;
    public static final int appcenter_search_foot_view = 2130968665;
    public static final int appcenter_search_history_item_layout = 2130968666;
    public static final int appcenter_search_hot_words_view = 2130968667;
    public static final int appcenter_search_no_result_view = 2130968668;
    public static final int appcenter_search_result_item_layout = 2130968669;
    public static final int appcenter_search_result_list_view = 2130968670;
    public static final int appcenter_search_state_btn_view = 2130968671;
    public static final int appcenter_search_title_layout = 2130968672;
    public static final int appcenter_search_title_layout_lowerversion = 2130968673;
    public static final int appcenter_wallpaper_loading_state = 2130968674;
    /**
     * 2130968714 is 0x7F04008A, entry 138. The appcenter run above spans entries 45 to 98 without
     * a gap, and this entry lies well past it, so the name prefix has no bearing on numbering.
     */
    public static final int gamecenter_beautify_main_fragment_layout = 2130968714;
}
