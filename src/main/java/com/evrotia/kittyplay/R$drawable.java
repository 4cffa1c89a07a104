package com.evrotia.kittyplay;

/**
 * Holds one int constant per drawable resource, each a packed resource ID that the platform
 * resource table resolves to an image or drawable. The class is final, and every member is a
 * static final primitive with a constant initializer, so javac copies each value into any class
 * that reads it. Changing a number here does not update callers that are already compiled, and it
 * does not update the resource table. The values must match the table built with them, so they
 * must never be edited by hand or shifted one by one.
 */
public final class R$drawable {

  /**
   * The lowest ID in the class, 2130837504, is 0x7F020000. The top byte 0x7F is the package, the
   * next byte 0x02 is the drawable type, and the low 16 bits are the entry index, 0 here. Each
   * later constant adds 1 to the index, so every ID in this class is unique and the range has no
   * gaps.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;

  public static final int abc_btn_borderless_material = 2130837505;

  public static final int abc_btn_check_material = 2130837506;

  /**
   * The entry index is this constant minus 2130837504, and it also shows where the name falls in
   * the order the IDs were given out. Here 2130837507 − 2130837504 = 3, so the ID is 0x7F020003.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;

  public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;

  public static final int abc_btn_default_mtrl_shape = 2130837509;

  public static final int abc_btn_radio_material = 2130837510;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;

  public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;

  public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;

  public static final int abc_cab_background_internal_bg = 2130837517;

  public static final int abc_cab_background_top_material = 2130837518;

  public static final int abc_cab_background_top_mtrl_alpha = 2130837519;

  public static final int abc_dialog_material_background_dark = 2130837520;

  public static final int abc_dialog_material_background_light = 2130837521;

  public static final int abc_edit_text_material = 2130837522;

  public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;

  public static final int abc_ic_clear_mtrl_alpha = 2130837524;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;

  public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;

  public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;

  public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;

  public static final int abc_ic_search_api_mtrl_alpha = 2130837533;

  public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;

  public static final int abc_item_background_holo_dark = 2130837535;

  public static final int abc_item_background_holo_light = 2130837536;

  public static final int abc_list_divider_mtrl_alpha = 2130837537;

  public static final int abc_list_focused_holo = 2130837538;

  public static final int abc_list_longpressed_holo = 2130837539;

  public static final int abc_list_pressed_holo_dark = 2130837540;

  public static final int abc_list_pressed_holo_light = 2130837541;

  public static final int abc_list_selector_background_transition_holo_dark = 2130837542;

  public static final int abc_list_selector_background_transition_holo_light = 2130837543;

  public static final int abc_list_selector_disabled_holo_dark = 2130837544;

  public static final int abc_list_selector_disabled_holo_light = 2130837545;

  public static final int abc_list_selector_holo_dark = 2130837546;

  public static final int abc_list_selector_holo_light = 2130837547;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;

  public static final int abc_popup_background_mtrl_mult = 2130837549;

  public static final int abc_ratingbar_full_material = 2130837550;

  public static final int abc_spinner_mtrl_am_alpha = 2130837551;

  public static final int abc_spinner_textfield_background_material = 2130837552;

  public static final int abc_switch_thumb_material = 2130837553;

  public static final int abc_switch_track_mtrl_alpha = 2130837554;

  public static final int abc_tab_indicator_material = 2130837555;

  public static final int abc_tab_indicator_mtrl_alpha = 2130837556;

  public static final int abc_text_cursor_mtrl_alpha = 2130837557;

  public static final int abc_textfield_activated_mtrl_alpha = 2130837558;

  public static final int abc_textfield_default_mtrl_alpha = 2130837559;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;

  public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;

  public static final int abc_textfield_search_material = 2130837562;

  /**
   * Names with other prefixes continue the same count without a break. This entry is index 59
   * (2130837563 − 2130837504), so its ID is 0x7F02003B, one past the last name above it. Code must
   * not assume that each prefix group begins at its own base value.
   */
  public static final int appcenter_app_category = 2130837563;

  public static final int appcenter_app_down = 2130837564;

  public static final int appcenter_app_download = 2130837565;

  public static final int appcenter_app_ping = 2130837566;

  public static final int appcenter_app_up = 2130837567;

  public static final int appcenter_app_update = 2130837568;

  public static final int appcenter_appcenter_category = 2130837569;

  public static final int appcenter_back_btn_selector = 2130837570;

  public static final int appcenter_banner_default = 2130837571;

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

  public static final int appcenter_bt_free_selector = 2130837588;

  public static final int appcenter_bt_open_selector = 2130837589;

  public static final int appcenter_bt_sale_selector = 2130837590;

  public static final int appcenter_bt_title_back_selector = 2130837591;

  public static final int appcenter_bt_top_selector = 2130837592;

  public static final int appcenter_button_corner_shape_grey = 2130837593;

  public static final int appcenter_cancel_btn_nopressed = 2130837594;

  public static final int appcenter_cancel_btn_pressed = 2130837595;

  public static final int appcenter_default_app = 2130837596;

  public static final int appcenter_default_category = 2130837597;

  public static final int appcenter_delete_history_click_icon = 2130837598;

  public static final int appcenter_delete_history_normal_icon = 2130837599;

  public static final int appcenter_delete_search_history_icon = 2130837600;

  public static final int appcenter_dialog_cancel_btn_selector = 2130837601;

  public static final int appcenter_dialog_corner_shape = 2130837602;

  public static final int appcenter_download_num = 2130837603;

  public static final int appcenter_ecommend_card_top_border_blue = 2130837604;

  public static final int appcenter_google_back_1 = 2130837605;

  public static final int appcenter_google_back_2 = 2130837606;

  public static final int appcenter_google_play = 2130837607;

  public static final int appcenter_google_play2 = 2130837608;

  public static final int appcenter_gp_big_image = 2130837609;

  public static final int appcenter_gp_small_image = 2130837610;

  public static final int appcenter_horizon_viewpager_bottom_shadow = 2130837611;

  public static final int appcenter_hot_words_label_bg_selector = 2130837612;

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

  public static final int appcenter_loading_big_dot1 = 2130837628;

  public static final int appcenter_loading_big_dot2 = 2130837629;

  public static final int appcenter_loading_big_dot3 = 2130837630;

  public static final int appcenter_loading_big_dot4 = 2130837631;

  public static final int appcenter_loadingdot_1 = 2130837632;

  public static final int appcenter_loadingdot_2 = 2130837633;

  public static final int appcenter_loadingdot_3 = 2130837634;

  public static final int appcenter_loadingdot_4 = 2130837635;

  public static final int appcenter_main_screen_hotwords_bg_selector = 2130837636;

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

  public static final int appcenter_recommend_card_top_border_green = 2130837652;

  public static final int appcenter_recommend_card_top_border_orange = 2130837653;

  public static final int appcenter_recommend_card_top_border_pink = 2130837654;

  public static final int appcenter_recommend_card_top_border_purple_no_bottom_line = 2130837655;

  public static final int appcenter_recommend_card_top_border_red = 2130837656;

  public static final int appcenter_recommend_card_top_border_sky = 2130837657;

  public static final int appcenter_recommend_card_top_border_yellow = 2130837658;

  public static final int appcenter_recommend_topic_left_icon = 2130837659;

  public static final int appcenter_recommend_topic_right_icon = 2130837660;

  public static final int appcenter_search_app_filesize_icon = 2130837661;

  public static final int appcenter_search_app_star_off = 2130837662;

  public static final int appcenter_search_app_star_on = 2130837663;

  public static final int appcenter_search_associate_icon = 2130837664;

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

  public static final int appcenter_search_history_icon = 2130837677;

  public static final int appcenter_search_no_result_image = 2130837678;

  public static final int appcenter_search_normal_btn = 2130837679;

  public static final int appcenter_star_grey = 2130837680;

  public static final int appcenter_star_yellow = 2130837681;

  public static final int appcenter_trending = 2130837682;

  public static final int appcenter_try_hand = 2130837683;

  public static final int bg_ad_action_button = 2130837684;

  public static final int bg_ad_selector = 2130837685;

  public static final int bg_btn_dialog = 2130837686;

  public static final int bg_btn_download_complete_disable = 2130837687;

  public static final int bg_btn_download_complete_normal = 2130837688;

  public static final int bg_btn_download_complete_pressed = 2130837689;

  public static final int bg_btn_download_complete_selector = 2130837690;

  public static final int bg_btn_download_error_normal = 2130837691;

  public static final int bg_btn_download_error_pressed = 2130837692;

  public static final int bg_btn_download_error_selector = 2130837693;

  public static final int bg_btn_download_normal = 2130837694;

  public static final int bg_btn_download_pressed = 2130837695;

  public static final int bg_btn_download_progress = 2130837696;

  public static final int bg_btn_download_progress_below = 2130837697;

  public static final int bg_btn_download_selector = 2130837698;

  public static final int bg_btn_gray_selector = 2130837699;

  public static final int bg_btn_login = 2130837700;

  public static final int bg_btn_ok_disable = 2130837701;

  public static final int bg_btn_ok_selector = 2130837702;

  public static final int bg_btn_orange_selector = 2130837703;

  public static final int bg_btn_red_selector = 2130837704;

  public static final int bg_btn_ringtone_download_waiting = 2130837705;

  public static final int bg_cb_manage = 2130837706;

  public static final int bg_checkbox_selector = 2130837707;

  public static final int bg_exit_ad = 2130837708;

  public static final int bg_exit_ad_btn = 2130837709;

  public static final int bg_exit_ad_btn_pressed = 2130837710;

  public static final int bg_exit_ad_btn_selector = 2130837711;

  public static final int bg_exit_ad_close = 2130837712;

  public static final int bg_exit_ad_close_pressed = 2130837713;

  public static final int bg_exit_ad_close_selector = 2130837714;

  public static final int bg_exit_ad_favour = 2130837715;

  public static final int bg_exit_ad_shadow = 2130837716;

  public static final int bg_exit_ad_star_rating = 2130837717;

  public static final int bg_go_keyboard = 2130837718;

  public static final int bg_guide_checkbox = 2130837719;

  public static final int bg_guide_checkbox_off = 2130837720;

  public static final int bg_guide_checkbox_on = 2130837721;

  public static final int bg_guide_dialog = 2130837722;

  public static final int bg_guide_dialog_got_it_selector = 2130837723;

  public static final int bg_guide_dialog_layout = 2130837724;

  public static final int bg_guide_enter = 2130837725;

  public static final int bg_guide_enter_phone = 2130837726;

  public static final int bg_guide_introduce = 2130837727;

  public static final int bg_guide_introduce_phone = 2130837728;

  public static final int bg_guide_try_it = 2130837729;

  public static final int bg_home_attention_tv_selector = 2130837730;

  public static final int bg_home_more_btn_selector = 2130837731;

  public static final int bg_img_selector = 2130837732;

  public static final int bg_installed_superpage_selector = 2130837733;

  public static final int bg_item_list_selector = 2130837734;

  public static final int bg_item_ringtone_list_selector = 2130837735;

  public static final int bg_login = 2130837736;

  public static final int bg_login_pressed = 2130837737;

  public static final int bg_main_drawer = 2130837738;

  public static final int bg_main_primary_tab = 2130837739;

  public static final int bg_main_setting_clean_cache_selector = 2130837740;

  public static final int bg_pb_three_color = 2130837741;

  public static final int bg_radio_check_selector = 2130837742;

  public static final int bg_radio_checked = 2130837743;

  public static final int bg_radio_normal = 2130837744;

  public static final int bg_rate = 2130837745;

  public static final int bg_rate_btn_selector = 2130837746;

  public static final int bg_rate_shap = 2130837747;

  public static final int bg_reprot_edit_text = 2130837748;

  public static final int bg_ringtone_1 = 2130837749;

  public static final int bg_ringtone_2 = 2130837750;

  public static final int bg_ringtone_3 = 2130837751;

  public static final int bg_ringtone_4 = 2130837752;

  public static final int bg_ringtone_play_btn_selector = 2130837753;

  public static final int bg_search_ad_hot_keys_change_selector = 2130837754;

  public static final int bg_search_ad_hot_keys_selector = 2130837755;

  public static final int bg_search_history_item_selector = 2130837756;

  public static final int bg_search_radio_btn_selector = 2130837757;

  public static final int bg_set_go_keyboard_cross_screen = 2130837758;

  public static final int bg_set_go_keyboard_cross_screen_on = 2130837759;

  public static final int bg_set_go_keyboard_cross_screen_selector = 2130837760;

  public static final int bg_set_go_keyboard_dialog_img = 2130837761;

  public static final int bg_set_go_keyboard_vertical_screen = 2130837762;

  public static final int bg_set_go_keyboard_vertical_screen_on = 2130837763;

  public static final int bg_set_go_keyboard_vertical_screen_selector = 2130837764;

  public static final int bg_set_icon_cancel_button_normal = 2130837765;

  public static final int bg_set_icon_cancel_button_pressed = 2130837766;

  public static final int bg_set_icon_cancel_button_selector = 2130837767;

  public static final int bg_set_icon_desc = 2130837768;

  public static final int bg_set_icon_replace_button_disable = 2130837769;

  public static final int bg_set_icon_replace_button_normal = 2130837770;

  public static final int bg_set_icon_replace_button_pressed = 2130837771;

  public static final int bg_set_icon_replace_button_selector = 2130837772;

  public static final int bg_set_icon_replace_text_color = 2130837773;

  public static final int bg_setting_success = 2130837774;

  public static final int bg_setting_wp_tab_selector = 2130837775;

  public static final int bg_settings_normal = 2130837776;

  public static final int bg_settings_pressed = 2130837777;

  public static final int bg_settings_selector = 2130837778;

  public static final int bg_subject_detail_footer = 2130837779;

  public static final int bg_subject_detail_footer_selector = 2130837780;

  public static final int bg_title_cover = 2130837781;

  public static final int bg_user_avatar = 2130837782;

  public static final int bg_user_avatar_login = 2130837783;

  public static final int bg_user_avatar_logout = 2130837784;

  public static final int bg_wallpaper_detail_download_count = 2130837785;

  public static final int bg_window = 2130837786;

  public static final int bg_wp_album_bar = 2130837787;

  public static final int bg_wp_album_detail_cover = 2130837788;

  public static final int bg_wp_featured_group = 2130837789;

  public static final int bg_wp_share_btn_facebook = 2130837790;

  public static final int bg_wp_share_btn_gplus = 2130837791;

  public static final int bg_wp_share_btn_instagram = 2130837792;

  public static final int bg_wp_share_btn_more = 2130837793;

  public static final int bg_wp_share_btn_twitter = 2130837794;

  public static final int bg_wp_share_facebook = 2130837795;

  public static final int bg_wp_share_facebook_pressed = 2130837796;

  public static final int bg_wp_share_gplus = 2130837797;

  public static final int bg_wp_share_gplus_pressed = 2130837798;

  public static final int bg_wp_share_instagram = 2130837799;

  public static final int bg_wp_share_instagram_pressed = 2130837800;

  public static final int bg_wp_share_more = 2130837801;

  public static final int bg_wp_share_more_pressed = 2130837802;

  public static final int bg_wp_share_twitter = 2130837803;

  public static final int bg_wp_share_twitter_pressed = 2130837804;

  /**
   * Names with a short prefix such as btn_ get their ID only from where they sort among all the
   * names. This entry's index is 301 (2130837805 − 2130837504), so its ID is 0x7F02012D. That
   * number says nothing about any button it draws.
   */
  public static final int btn_close = 2130837805;

  public static final int btn_download_checked = 2130837806;

  public static final int btn_open = 2130837807;

  public static final int btn_wp_detail_show_more = 2130837808;

  /**
   * Drawables that share a name stem but differ in suffix, such as the dark and light forms below,
   * have IDs next to each other only because their names sort next to each other. Do not compute
   * one from the other by adding an offset. Read the named constant.
   */
  public static final int common_full_open_on_phone = 2130837809;

  public static final int common_ic_googleplayservices = 2130837810;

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

  public static final int drawer_shadow = 2130837835;

  public static final int ic_back_black = 2130837836;

  public static final int ic_back_white = 2130837837;

  public static final int ic_checkbox_off = 2130837838;

  public static final int ic_checkbox_on = 2130837839;

  public static final int ic_common_collect = 2130837840;

  public static final int ic_common_collected = 2130837841;

  public static final int ic_common_share = 2130837842;

  public static final int ic_download_count = 2130837843;

  public static final int ic_everyone_attention = 2130837844;

  public static final int ic_exit_ad_mark = 2130837845;

  public static final int ic_font_list_placeholder = 2130837846;

  public static final int ic_main_about = 2130837847;

  public static final int ic_main_blur = 2130837848;

  public static final int ic_main_download = 2130837849;

  public static final int ic_main_drawer = 2130837850;

  public static final int ic_main_favourite = 2130837851;

  public static final int ic_main_feedback = 2130837852;

  public static final int ic_main_menu_search = 2130837853;

  public static final int ic_main_menu_shuffle = 2130837854;

  public static final int ic_main_menu_shuffle_spot = 2130837855;

  public static final int ic_main_menu_user = 2130837856;

  public static final int ic_main_rate = 2130837857;

  public static final int ic_main_setting = 2130837858;

  public static final int ic_main_share = 2130837859;

  public static final int ic_main_update = 2130837860;

  public static final int ic_main_wallpaper = 2130837861;

  public static final int ic_plusone_medium_off_client = 2130837862;

  public static final int ic_plusone_small_off_client = 2130837863;

  public static final int ic_plusone_standard_off_client = 2130837864;

  public static final int ic_plusone_tall_off_client = 2130837865;

  public static final int ic_radio_off = 2130837866;

  public static final int ic_radio_on = 2130837867;

  public static final int ic_ringtone_detail_big_waiting = 2130837868;

  public static final int ic_ringtone_detail_pause = 2130837869;

  public static final int ic_ringtone_detail_play = 2130837870;

  public static final int ic_ringtone_detail_waiting = 2130837871;

  public static final int ic_ringtone_list_download = 2130837872;

  public static final int ic_ringtone_list_download_error = 2130837873;

  public static final int ic_ringtone_list_pause = 2130837874;

  public static final int ic_ringtone_list_play = 2130837875;

  public static final int ic_ringtone_list_setting = 2130837876;

  public static final int ic_ringtone_list_waiting = 2130837877;

  public static final int ic_search_cursor = 2130837878;

  public static final int ic_search_edit_delete = 2130837879;

  public static final int ic_search_edit_text_underline = 2130837880;

  public static final int ic_search_history_delete_all = 2130837881;

  public static final int ic_search_history_group = 2130837882;

  public static final int ic_search_histroy_delete = 2130837883;

  public static final int ic_search_non = 2130837884;

  public static final int ic_search_radio_btn = 2130837885;

  public static final int ic_search_radio_btn_pressed = 2130837886;

  public static final int ic_search_tag_group = 2130837887;

  public static final int ic_setting_success_ad = 2130837888;

  public static final int ic_setting_success_tick = 2130837889;

  public static final int ic_settings_more = 2130837890;

  public static final int ic_subject_download = 2130837891;

  public static final int ic_tab_app = 2130837892;

  public static final int ic_tab_app_selected = 2130837893;

  public static final int ic_tab_emoji = 2130837894;

  public static final int ic_tab_emoji_selected = 2130837895;

  public static final int ic_tab_font = 2130837896;

  public static final int ic_tab_font_selected = 2130837897;

  public static final int ic_tab_home = 2130837898;

  public static final int ic_tab_home_selected = 2130837899;

  public static final int ic_tab_icon = 2130837900;

  public static final int ic_tab_icon_selected = 2130837901;

  public static final int ic_tab_livewp = 2130837902;

  public static final int ic_tab_livewp_selected = 2130837903;

  public static final int ic_tab_ringtone = 2130837904;

  public static final int ic_tab_ringtone_selected = 2130837905;

  public static final int ic_tab_subject = 2130837906;

  public static final int ic_tab_subject_selected = 2130837907;

  public static final int ic_tab_theme = 2130837908;

  public static final int ic_tab_theme_selected = 2130837909;

  public static final int ic_tab_wallpaper = 2130837910;

  public static final int ic_tab_wallpaper_selected = 2130837911;

  public static final int ic_tab_widget = 2130837912;

  public static final int ic_tab_widget_selected = 2130837913;

  public static final int ic_twallpaper_logo = 2130837914;

  public static final int ic_wallpaper_detail_more = 2130837915;

  public static final int ic_wallpaper_detail_more_selected = 2130837916;

  public static final int ic_wallpaper_detail_report = 2130837917;

  public static final int ic_wp_album_detail_btn = 2130837918;

  public static final int ic_wp_source_more = 2130837919;

  public static final int icon_ad_key_change = 2130837920;

  public static final int icon_blur = 2130837921;

  public static final int icon_detail_tab_text_selector = 2130837922;

  public static final int icon_detail_tab_tv_selector = 2130837923;

  public static final int img_ad = 2130837924;

  public static final int img_ad2 = 2130837925;

  public static final int img_ad_error = 2130837926;

  public static final int img_ad_loading = 2130837927;

  public static final int img_balloon = 2130837928;

  public static final int img_checked = 2130837929;

  public static final int img_confirm = 2130837930;

  public static final int img_delete = 2130837931;

  public static final int img_detail_empty = 2130837932;

  public static final int img_download_failed_for_list = 2130837933;

  public static final int img_download_waiting_for_list = 2130837934;

  public static final int img_downloading_for_list = 2130837935;

  public static final int img_gomarket_appgame_default_start_loading = 2130837936;

  public static final int img_imageview_radio_selector = 2130837937;

  public static final int img_list_collapsed = 2130837938;

  public static final int img_list_expanded = 2130837939;

  public static final int img_manager_download_failed_big = 2130837940;

  public static final int img_manager_download_waiting_big = 2130837941;

  public static final int img_manager_downloading_big = 2130837942;

  public static final int img_no_local_resources = 2130837943;

  public static final int img_no_selected = 2130837944;

  public static final int img_place_holder = 2130837945;

  public static final int img_radio_selector = 2130837946;

  public static final int img_request_error = 2130837947;

  public static final int img_selected = 2130837948;

  public static final int img_uncheck = 2130837949;

  public static final int img_unselected = 2130837950;

  public static final int img_wp_settings_mode_fixed = 2130837951;

  public static final int img_wp_settings_mode_fixed_pressed = 2130837952;

  public static final int img_wp_settings_mode_fixed_selector = 2130837953;

  public static final int img_wp_settings_mode_normal = 2130837954;

  public static final int img_wp_settings_mode_normal_pressed = 2130837955;

  public static final int img_wp_settings_mode_normal_selector = 2130837956;

  public static final int img_wp_settings_mode_not_crop = 2130837957;

  public static final int img_wp_settings_mode_not_crop_pressed = 2130837958;

  public static final int img_wp_settings_mode_not_crop_selector = 2130837959;

  public static final int img_wp_settings_mode_scrollable = 2130837960;

  public static final int img_wp_settings_mode_scrollable_pressed = 2130837961;

  public static final int img_wp_settings_mode_scrollable_selector = 2130837962;

  public static final int line_divider = 2130837963;

  public static final int menu_item_pressed = 2130837964;

  public static final int menu_selector_item = 2130837965;

  public static final int ssdk_auth_title_back = 2130837966;

  public static final int ssdk_back_arr = 2130837967;

  public static final int ssdk_logo = 2130837968;

  public static final int ssdk_title_div = 2130837969;

  public static final int start_up_icon = 2130837970;

  public static final int start_up_loading = 2130837971;

  public static final int start_up_title = 2130837972;

  /**
   * The numbered start_up_title_ entries follow character order, not numeric order. _1 is
   * 2130837973, _10 is 2130837974, _11 is 2130837975, and only then does _2 get 2130837976. A loop
   * that makes IDs by adding n to start_up_title_1 would pick the wrong frame once n reaches 1.
   * Each frame has to be looked up by its named constant.
   */
  public static final int start_up_title_1 = 2130837973;

  /**
   * This is index 470 (2130837974 − 2130837504), one higher than start_up_title_1 and one lower
   * than start_up_title_11.
   */
  public static final int start_up_title_10 = 2130837974;

  public static final int start_up_title_11 = 2130837975;

  public static final int start_up_title_2 = 2130837976;

  public static final int start_up_title_3 = 2130837977;

  public static final int start_up_title_4 = 2130837978;

  public static final int start_up_title_5 = 2130837979;

  public static final int start_up_title_6 = 2130837980;

  public static final int start_up_title_7 = 2130837981;

  public static final int start_up_title_8 = 2130837982;

  public static final int start_up_title_9 = 2130837983;

  /**
   * start_up_title_sub and start_up_title_white come after start_up_title_9 because letters sort
   * after digits. Their IDs are 2130837984 and 2130837985, directly after the numbered run.
   */
  public static final int start_up_title_sub = 2130837984;

  public static final int start_up_title_white = 2130837985;

  public static final int startup_logo = 2130837986;

  public static final int subject_detail_gp = 2130837987;

  public static final int sw_on_off_selector = 2130837988;

  /**
   * This is the highest index, 485 (2130837989 − 2130837504), which gives 0x7F0201E5. The constant
   * does not sort alphabetically among the other names, yet it still takes the next free number.
   * Its ID follows the order in which entries were numbered, not its position in the name order.
   * Of the 486 drawable IDs, from index 0 to 485, this is the last one.
   */
  public static final int notification_template_icon_bg = 2130837989;
}
