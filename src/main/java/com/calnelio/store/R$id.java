package com.calnelio.store;

/**
 * View ID resources, type 0x0F: adjust_height 2131689500 is 0x7F0F001C, entry 28. IDs only need to
 * be unique within this type. findViewById walks the tree and returns the first view carrying the
 * number, so one ID may be reused across layouts. Initialized fields are constant expressions and
 * may be case labels in a switch over getId().
 */
public final class R$id
{
    public static final int adjust_height = 2131689500;
    public static final int adjust_width = 2131689501;
    public static final int app_change_icon = 2131689654;
    public static final int app_change_num = 2131689656;
    public static final int app_download_icon = 2131689655;
    public static final int app_download_num = 2131689657;
    public static final int app_fragment_category_linearlayout = 2131689687;
    public static final int app_fragment_trending_linearlayout = 2131689689;
    public static final int app_go_google_player_view = 2131689799;
    public static final int app_icon = 2131689790;
    public static final int app_logo = 2131689651;
    public static final int app_name = 2131689792;
    public static final int app_price = 2131689652;
    public static final int app_rate_list = 2131689646;
    public static final int app_starts = 2131689793;
    public static final int app_state_single_text = 2131689791;
    public static final int app_state_text = 2131689801;
    public static final int app_title = 2131689653;
    public static final int appcenter_app_categories_name = 2131689688;
    public static final int appcenter_app_top_name = 2131689663;
    public static final int appcenter_app_tryhand_name = 2131689661;
    public static final int appcenter_dropdownbox_interface = 2131689636;
    public static final int appcenter_hotwords_interface = 2131689634;
    public static final int appcenter_searchresult_interface = 2131689635;
    public static final int apps_scrollview = 2131689641;
    public static final int back_btn = 2131689802;
    public static final int banner = 2131689746;
    public static final int beauty_fragment_main_scroll = 2131689658;
    public static final int blank = 2131689744;
    public static final int bottom_line = 2131689787;
    public static final int button_cancel = 2131689678;
    public static final int button_layout = 2131689677;
    public static final int button_ok = 2131689679;
    public static final int category_apps_gridview = 2131689664;
    public static final int category_games_bg = 2131689665;
    public static final int category_games_gridview = 2131689668;
    public static final int category_games_icon = 2131689666;
    public static final int category_games_name = 2131689667;
    public static final int category_listview = 2131689669;
    public static final int category_top_bar_back = 2131689670;
    public static final int category_top_bar_search = 2131689672;
    public static final int category_top_bar_title = 2131689671;
    public static final int clear_edit = 2131689807;
    public static final int common_simple_activity_fragment_frame = 2131689673;
    public static final int content_layout = 2131689676;
    public static final int data_parser_error = 2131689644;
    public static final int data_parser_error1 = 2131689920;
    public static final int delete_all_history_btn = 2131689786;
    public static final int delete_history_icon = 2131689771;
    public static final int delete_history_layout = 2131689770;
    public static final int desc = 2131689731;
    public static final int detail_ctrl_btn_layout = 2131689684;
    public static final int details_content = 2131689681;
    public static final int details_content_long = 2131689683;
    public static final int details_content_short = 2131689682;
    public static final int details_expansion_or_collapse = 2131689685;
    public static final int details_title = 2131689680;
    public static final int download = 2131689735;
    public static final int download_image = 2131689794;
    public static final int download_info = 2131689750;
    public static final int download_num = 2131689795;
    public static final int drop_down_box_no_data_tip = 2131689764;
    public static final int drop_down_box_transparent_bg = 2131689763;
    public static final int drop_down_item_delete_history_icon = 2131689760;
    public static final int drop_down_item_icon = 2131689757;
    public static final int drop_down_item_icon_layout = 2131689756;
    public static final int drop_down_item_state_btn = 2131689759;
    public static final int drop_down_item_state_layout = 2131689758;
    public static final int drop_down_item_text = 2131689761;
    public static final int earch_no_result_text = 2131689789;
    public static final int fadeline = 2131689650;
    public static final int filesize = 2131689751;
    public static final int first_row_label_layout = 2131689702;
    public static final int float_window_image_big = 2131689691;
    public static final int float_window_view = 2131689692;
    public static final int google_player_icon = 2131689800;
    public static final int history_between_delete_btn_line_view = 2131689785;
    public static final int history_icon = 2131689769;
    public static final int history_records_layout = 2131689783;
    public static final int history_text = 2131689772;
    public static final int hot_key_words_text = 2131689776;
    public static final int hot_words_categories = 2131689700;
    /**
     * hot_words_label_one to three are 0xE7 to 0xE9, and four to six are 0xEB to 0xED.
     * second_row_label_layout takes 0xEA between them, so an ID computed as one + n is correct
     * only for n up to 2.
     */
    public static final int hot_words_label_five = 2131689708;
    public static final int hot_words_label_four = 2131689707;
    public static final int hot_words_label_layout = 2131689701;
    public static final int hot_words_label_one = 2131689703;
    public static final int hot_words_label_six = 2131689709;
    public static final int hot_words_label_three = 2131689705;
    public static final int hot_words_label_two = 2131689704;
    public static final int hot_words_to_history_line = 2131689780;
    public static final int hotwords_layout = 2131689775;
    public static final int hotwords_request_failed_tip = 2131689774;
    public static final int icon_back = 2131689754;
    public static final int image = 2131689520;
    public static final int include_title = 2131689743;
    public static final int item = 2131689728;
    public static final int line = 2131689742;
    /**
     * line1 is 0x7F0F0133, and line2 and line3 are 0x135 and 0x136. hot_words_to_history_line
     * holds 0x134, so the line IDs are not one contiguous run.
     */
    public static final int line1 = 2131689779;
    public static final int line2 = 2131689781;
    public static final int line3 = 2131689782;
    public static final int line_layout = 2131689737;
    public static final int listview = 2131689747;
    public static final int ll = 2131689738;
    public static final int load_progress = 2131689649;
    public static final int loading = 2131689642;
    /**
     * loading1, network_error1 and data_parser_error1 are 0x7F0F01BE to 0x7F0F01C0, far from
     * loading, network_error and data_parser_error at 0x7F0F00AA to 0x7F0F00AC.
     */
    public static final int loading1 = 2131689918;
    public static final int loading_progress_content = 2131689710;
    public static final int main_background_img = 2131689716;
    public static final int main_background_view = 2131689637;
    public static final int main_content_fragment_frame = 2131689718;
    public static final int main_drawer_layout = 2131689715;
    public static final int main_screen_search_hot_words_layout = 2131689720;
    public static final int main_screen_search_hot_words_view = 2131689722;
    public static final int main_shadow_layer = 2131689717;
    public static final int main_titlebar_layout = 2131689719;
    public static final int main_titlebar_search_hint_text = 2131689725;
    public static final int main_titlebar_search_icon = 2131689724;
    public static final int main_titlebar_search_layout = 2131689723;
    public static final int mainfragment_content_layout = 2131689726;
    public static final int mainviewpager = 2131689698;
    public static final int mainview_network_tips_view = 2131689699;
    public static final int manager_update_titlebar = 2131689640;
    public static final int mask = 2131689745;
    public static final int module_left_linearlayout = 2131689660;
    public static final int module_linearlayout = 2131689659;
    public static final int module_right_linearlayout = 2131689662;
    public static final int more = 2131689741;
    public static final int name = 2131689730;
    public static final int network_bad_state = 2131689809;
    public static final int network_error = 2131689643;
    public static final int network_error1 = 2131689919;
    public static final int no_more_tip = 2131689767;
    public static final int no_network = 2131689647;
    public static final int no_network_text = 2131689727;
    public static final int none = 2131689492;
    public static final int outer_frame = 2131689729;
    public static final int pr = 2131689734;
    public static final int price_new_btn = 2131689736;
    /**
     * progress1 to progress4 are consecutive, 0x7F0F00EF to 0x7F0F00F2.
     */
    public static final int progress1 = 2131689711;
    public static final int progress2 = 2131689712;
    public static final int progress3 = 2131689713;
    public static final int progress4 = 2131689714;
    public static final int ratingBar = 2131689749;
    public static final int ratingBar_ll = 2131689748;
    public static final int recommend_scrollview = 2131689753;
    public static final int refresh_search_hot_words_btn = 2131689721;
    public static final int request_fail = 2131689648;
    public static final int request_fail_refresh = 2131689755;
    public static final int sale_info = 2131689752;
    public static final int search_btn = 2131689805;
    public static final int search_btns_layout = 2131689804;
    public static final int search_drop_down_box_list = 2131689765;
    public static final int search_drop_down_page_layout = 2131689762;
    public static final int search_edit = 2131689808;
    public static final int search_edit_layout = 2131689803;
    public static final int search_history_list = 2131689784;
    public static final int search_hot_words_bottom_view = 2131689778;
    public static final int search_hot_words_page_layout = 2131689773;
    public static final int search_hot_words_view = 2131689777;
    public static final int search_loading = 2131689768;
    public static final int search_main_view = 2131689632;
    public static final int search_no_network_tip = 2131689638;
    public static final int search_no_result_layout = 2131689797;
    public static final int search_no_result_view_image = 2131689788;
    public static final int search_progressing = 2131689798;
    public static final int search_result_bottom_line_view = 2131689766;
    public static final int search_result_list = 2131689796;
    public static final int second_row_label_layout = 2131689706;
    public static final int shadow_line = 2131689639;
    public static final int small_window_layout = 2131689686;
    public static final int subtext = 2131689740;
    /**
     * tag_refresh_flag and tag_task_flag are 0x7F0F000C and 0x7F0F000D. View.setTag(int, Object)
     * throws IllegalArgumentException for a key that belongs to the framework or to no package. An
     * ID with 0x7F as its top byte is valid there.
     */
    public static final int tag_refresh_flag = 2131689484;
    public static final int tag_task_flag = 2131689485;
    public static final int text = 2131689739;
    public static final int tilte_layout = 2131689674;
    public static final int title_divider = 2131689675;
    public static final int title_layout = 2131689633;
    public static final int topcursor = 2131689697;
    public static final int topic = 2131689733;
    public static final int topic_layout = 2131689732;
    public static final int toplayout = 2131689693;
    public static final int topscrollview = 2131689694;
    public static final int toptitle_content = 2131689696;
    public static final int toptitlelayout = 2131689695;
    public static final int update_top_bar_area = 2131689645;
    public static final int vertical_line = 2131689806;
    public static final int window_relative = 2131689690;
    /**
     * These three are blank finals set in the static block below, so they are not constant
     * expressions. A switch over view IDs cannot name them as case labels, though an if chain can.
     */
    public static final int AppCenterCardShownContent;
    public static final int AppCenterModuleId;
    public static final int AppCenterStatisticType;

    static {
        // These are the first entries of the type: 2131689472 is 0x7F0F0000, entry 0, followed by
        // entries 1 and 2. As keys for View.setTag(int, Object) they meet the application-ID rule.
        AppCenterCardShownContent = 2131689472;
        AppCenterModuleId = 2131689473;
        AppCenterStatisticType = 2131689474;
    }
}
