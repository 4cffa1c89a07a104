package com.evrotia.kittyplay;

/**
 * The ids follow the same 0xPPTTEEEE form as the color table, with type byte 0x09. For example,
 * 0x7f0900b8 is package 0x7f, type 0x09, entry 0x00b8 (184).
 */
public final class R$dimen {
    /**
     * Names are sorted alphabetically, but indices are not. Entries 0x0000 to 0x002d are scattered
     * among names that otherwise run upward from 0x002e.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f090026;
    public static final int abc_action_bar_default_height_material = 0x7f09001a;
    public static final int abc_action_bar_default_padding_material = 0x7f09001b;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f09002c;
    public static final int abc_action_bar_navigation_padding_start_material = 0x7f090027;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f090028;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f09002d;
    public static final int abc_action_bar_progress_bar_size = 0x7f09001c;
    public static final int abc_action_bar_stacked_max_height = 0x7f09002e;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f09002f;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f090030;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f090031;
    public static final int abc_action_button_min_height_material = 0x7f090032;
    public static final int abc_action_button_min_width_material = 0x7f090033;
    public static final int abc_action_button_min_width_overflow_material = 0x7f090034;
    /**
     * This is entry 0x0000, the lowest in the table, even though it sorts well after the earlier
     * abc_ names.
     */
    public static final int abc_alert_dialog_button_bar_height = 0x7f090000;
    public static final int abc_button_inset_horizontal_material = 0x7f090035;
    public static final int abc_button_inset_vertical_material = 0x7f090036;
    public static final int abc_button_padding_horizontal_material = 0x7f090037;
    public static final int abc_button_padding_vertical_material = 0x7f090038;
    public static final int abc_config_prefDialogWidth = 0x7f09001f;
    public static final int abc_control_corner_material = 0x7f090039;
    public static final int abc_control_inset_material = 0x7f09003a;
    public static final int abc_control_padding_material = 0x7f09003b;
    public static final int abc_dialog_list_padding_vertical_material = 0x7f09003c;
    public static final int abc_dialog_min_width_major = 0x7f09003d;
    public static final int abc_dialog_min_width_minor = 0x7f09003e;
    public static final int abc_dialog_padding_material = 0x7f09003f;
    public static final int abc_dialog_padding_top_material = 0x7f090040;
    /**
     * The field is declared in the dimen table, so its id has type byte 0x09 regardless of the
     * name. Any lookup must use a dimen accessor on Resources.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f090041;
    public static final int abc_disabled_alpha_material_light = 0x7f090042;
    public static final int abc_dropdownitem_icon_width = 0x7f090043;
    public static final int abc_dropdownitem_text_padding_left = 0x7f090044;
    public static final int abc_dropdownitem_text_padding_right = 0x7f090045;
    public static final int abc_edit_text_inset_bottom_material = 0x7f090046;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f090047;
    public static final int abc_edit_text_inset_top_material = 0x7f090048;
    public static final int abc_floating_window_z = 0x7f090049;
    public static final int abc_list_item_padding_horizontal_material = 0x7f09004a;
    public static final int abc_panel_menu_list_width = 0x7f09004b;
    public static final int abc_search_view_preferred_width = 0x7f09004c;
    public static final int abc_search_view_text_min_width = 0x7f090020;
    public static final int abc_switch_padding = 0x7f090029;
    public static final int abc_text_size_body_1_material = 0x7f09004d;
    public static final int abc_text_size_body_2_material = 0x7f09004e;
    public static final int abc_text_size_button_material = 0x7f09004f;
    public static final int abc_text_size_caption_material = 0x7f090050;
    public static final int abc_text_size_display_1_material = 0x7f090051;
    public static final int abc_text_size_display_2_material = 0x7f090052;
    public static final int abc_text_size_display_3_material = 0x7f090053;
    public static final int abc_text_size_display_4_material = 0x7f090054;
    public static final int abc_text_size_headline_material = 0x7f090055;
    public static final int abc_text_size_large_material = 0x7f090056;
    public static final int abc_text_size_medium_material = 0x7f090057;
    public static final int abc_text_size_menu_material = 0x7f090058;
    public static final int abc_text_size_small_material = 0x7f090059;
    public static final int abc_text_size_subhead_material = 0x7f09005a;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f09001d;
    public static final int abc_text_size_title_material = 0x7f09005b;
    public static final int abc_text_size_title_material_toolbar = 0x7f09001e;
    public static final int ad_padding = 0x7f09005c;
    public static final int album_item_divider_height = 0x7f09005d;
    public static final int appcenter_beauty_wallpaper_margin = 0x7f09005e;
    public static final int appcenter_beauty_wallpaper_size = 0x7f09005f;
    public static final int appcenter_button_layout_height = 0x7f090005;
    public static final int appcenter_category_icon_margin_left = 0x7f090060;
    public static final int appcenter_category_icon_size = 0x7f090061;
    public static final int appcenter_category_list_margin_top = 0x7f090062;
    public static final int appcenter_category_margin = 0x7f090063;
    public static final int appcenter_category_margin_top = 0x7f090064;
    public static final int appcenter_common_titlebar_height = 0x7f090065;
    public static final int appcenter_details_content_text_default_height = 0x7f090066;
    public static final int appcenter_details_content_top_spacing = 0x7f090067;
    public static final int appcenter_details_ctrl_btn_layout_height = 0x7f090068;
    public static final int appcenter_details_ctrl_btn_layout_width = 0x7f090069;
    public static final int appcenter_details_side_margin = 0x7f09006a;
    public static final int appcenter_details_title_top_spacing = 0x7f09006b;
    public static final int appcenter_dialog_button_margin_left = 0x7f090006;
    public static final int appcenter_dialog_button_margin_right = 0x7f090007;
    public static final int appcenter_dialog_button_ok_and_cancel_height = 0x7f090008;
    public static final int appcenter_dialog_button_ok_and_cancel_width = 0x7f090009;
    public static final int appcenter_dialog_content_height = 0x7f09000a;
    public static final int appcenter_dialog_title_height = 0x7f09000b;
    public static final int appcenter_dialog_width = 0x7f09000c;
    /**
     * The four appcenter_gp_install_btn_ fields take entries 0x0001 to 0x0004, ahead of the
     * appcenter_ names sorted before them.
     */
    public static final int appcenter_gp_install_btn_height = 0x7f090001;
    public static final int appcenter_gp_install_btn_margin_left_edge = 0x7f090002;
    public static final int appcenter_gp_install_btn_margin_top_include_btn_height = 0x7f090003;
    public static final int appcenter_gp_install_btn_width = 0x7f090004;
    public static final int appcenter_horizon_viewpager_cursor_height = 0x7f09006c;
    public static final int appcenter_horizon_viewpager_shadow_height = 0x7f09006d;
    public static final int appcenter_horizon_viewpager_title_item_margin = 0x7f09006e;
    public static final int appcenter_horizon_viewpager_title_item_size = 0x7f09006f;
    public static final int appcenter_horizon_viewpager_title_margin_top = 0x7f090070;
    public static final int appcenter_horizon_viewpager_titlelayout_height = 0x7f090071;
    public static final int appcenter_icon_name_size = 0x7f090072;
    public static final int appcenter_icon_width = 0x7f090073;
    public static final int appcenter_item_banner_height = 0x7f090074;
    public static final int appcenter_item_banner_width = 0x7f090075;
    public static final int appcenter_landscape_banner_height = 0x7f090076;
    public static final int appcenter_loading_progress_big_size = 0x7f090077;
    public static final int appcenter_loading_progress_small_size = 0x7f090078;
    /**
     * Entries 0x000d to 0x0016 belong to these drawer-menu fields and sit in the low block, not
     * with the neighbouring 0x0079 and 0x007b.
     */
    public static final int appcenter_main_drawermenu_manager_btn_height = 0x7f09000d;
    public static final int appcenter_main_drawermenu_manager_btn_text_size = 0x7f09000e;
    public static final int appcenter_main_drawermenu_manager_btn_width = 0x7f09000f;
    public static final int appcenter_main_drawermenu_manager_update_height = 0x7f090010;
    public static final int appcenter_main_drawermenu_manager_update_image_height = 0x7f090011;
    public static final int appcenter_main_drawermenu_manager_update_image_width = 0x7f090012;
    public static final int appcenter_main_drawermenu_manager_update_padding_top = 0x7f090013;
    public static final int appcenter_main_drawermenu_manager_update_relative_padding_left_and_right = 0x7f090014;
    public static final int appcenter_main_drawermenu_manager_update_relative_padding_top_and_bottom = 0x7f090015;
    public static final int appcenter_main_drawermenu_manager_update_relative_textsize = 0x7f090016;
    public static final int appcenter_main_drawermenu_width = 0x7f090025;
    public static final int appcenter_main_screen_search_hotwords_horizontal_spacing = 0x7f090079;
    public static final int appcenter_main_screen_search_hotwords_vertical_spacing = 0x7f09007a;
    public static final int appcenter_main_title_icon_height = 0x7f09002a;
    public static final int appcenter_main_titlebar_icon_margin_left = 0x7f09007b;
    public static final int appcenter_main_titlebar_icon_size = 0x7f09007c;
    public static final int appcenter_main_titlebar_searchbar_height = 0x7f09007d;
    public static final int appcenter_main_titlebar_searchbar_hint_text_margin_left = 0x7f09007e;
    public static final int appcenter_main_titlebar_searchbar_hint_text_size = 0x7f09007f;
    public static final int appcenter_main_titlebar_searchbar_icon_size = 0x7f090080;
    public static final int appcenter_main_titlebar_searchbar_margin_right = 0x7f090081;
    public static final int appcenter_main_titlebar_searchbar_margin_top = 0x7f090082;
    /**
     * The field holds a resource id, not the ratio itself. The value comes from Resources at
     * runtime and depends on the resources packaged with the app.
     */
    public static final int appcenter_recommend_banner_height_width_ratio = 0x7f090083;
    public static final int appcenter_recommend_card_top_image_margin = 0x7f090084;
    public static final int appcenter_recommend_landscape_banner_height_width_ratio = 0x7f090085;
    public static final int appcenter_recommend_title_bar_height = 0x7f090086;
    public static final int appcenter_report_button_width = 0x7f090017;
    public static final int appcenter_report_window_width = 0x7f090018;
    public static final int appcenter_reveal_back_margin = 0x7f090087;
    public static final int appcenter_search_box_height = 0x7f090088;
    public static final int appcenter_search_box_margin_right = 0x7f090089;
    public static final int appcenter_search_btn_margin_right = 0x7f09008a;
    public static final int appcenter_search_btns_layout_width = 0x7f09008b;
    public static final int appcenter_search_delete_btn_margin_right = 0x7f09008c;
    public static final int appcenter_search_edit_text_margin_left = 0x7f09008d;
    public static final int appcenter_search_hotwords_history_item_height = 0x7f09008e;
    public static final int appcenter_search_hotwords_horizontal_spacing = 0x7f09008f;
    public static final int appcenter_search_hotwords_item_height = 0x7f090090;
    public static final int appcenter_search_hotwords_item_padding = 0x7f090091;
    public static final int appcenter_search_hotwords_vertical_spacing = 0x7f090092;
    public static final int appcenter_search_no_result_view_height = 0x7f090093;
    public static final int appcenter_search_no_result_view_width = 0x7f090094;
    public static final int appcenter_search_result_app_icon_size = 0x7f090095;
    public static final int appcenter_search_result_download_stars_marginleft = 0x7f090019;
    public static final int appcenter_search_result_item_height = 0x7f090096;
    public static final int appcenter_search_title_bar_height = 0x7f090097;
    public static final int appcenter_state_btn_height = 0x7f090098;
    public static final int appcenter_state_btn_text_size = 0x7f090099;
    public static final int appcenter_state_btn_width = 0x7f09009a;
    public static final int appcenter_tmp_icon_width = 0x7f09009b;
    public static final int appcenter_top_bar_back_margin_left = 0x7f09009c;
    public static final int appcenter_top_bar_height = 0x7f09009d;
    public static final int appcenter_top_bar_margin = 0x7f09009e;
    public static final int appcenter_top_bar_title_size = 0x7f09009f;
    public static final int appcenter_wallpaper_list_width = 0x7f09002b;
    public static final int banner_indicator_height = 0x7f0900a0;
    public static final int banner_indicator_spacing = 0x7f0900a1;
    public static final int banner_indicator_width = 0x7f0900a2;
    public static final int circle_process_width = 0x7f0900a3;
    public static final int common_btn_radius = 0x7f0900a4;
    public static final int common_horizontal_margin = 0x7f0900a5;
    public static final int common_vertical_margin = 0x7f0900a6;
    public static final int dialog_fixed_height_major = 0x7f090021;
    public static final int dialog_fixed_height_minor = 0x7f090022;
    public static final int dialog_fixed_width_major = 0x7f090023;
    public static final int dialog_fixed_width_minor = 0x7f090024;
    public static final int disabled_alpha_material_dark = 0x7f0900a7;
    public static final int disabled_alpha_material_light = 0x7f0900a8;
    public static final int drawer_right_margin = 0x7f0900a9;
    public static final int exit_ad_title = 0x7f0900aa;
    public static final int guide_dialog_radius = 0x7f0900ab;
    public static final int icon_default_app_icon_size = 0x7f0900ac;
    public static final int icon_detail_listview_divider = 0x7f0900ad;
    public static final int icon_detail_listview_margin_left = 0x7f0900ae;
    public static final int icon_detail_thumb_margin_bottom = 0x7f0900af;
    public static final int icon_detail_thumb_margin_top = 0x7f0900b0;
    public static final int image_space_size = 0x7f0900b1;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0900b2;
    public static final int manage_font_image_padding = 0x7f0900b3;
    public static final int notification_large_icon_height = 0x7f0900b4;
    public static final int notification_large_icon_width = 0x7f0900b5;
    public static final int notification_subtext_size = 0x7f0900b6;
    public static final int progressbar_size = 0x7f0900b7;
    /**
     * Sorting is by string, so t10 and t11 fall between t1 and t2. Their indices follow that
     * string order: t1 is 0x00b8, t10 is 0x00b9 and t2 is 0x00bb.
     */
    public static final int t1 = 0x7f0900b8;
    public static final int t10 = 0x7f0900b9;
    public static final int t11 = 0x7f0900ba;
    public static final int t2 = 0x7f0900bb;
    public static final int t3 = 0x7f0900bc;
    public static final int t4 = 0x7f0900bd;
    public static final int t5 = 0x7f0900be;
    public static final int t6 = 0x7f0900bf;
    public static final int t7 = 0x7f0900c0;
    public static final int t8 = 0x7f0900c1;
    public static final int t9 = 0x7f0900c2;
    public static final int wallpaper_tag_layout_left_margin = 0x7f0900c3;
    public static final int wallpaper_tag_layout_top_margin = 0x7f0900c4;
    public static final int wallpaper_tag_view_more_button_bottom_margin = 0x7f0900c5;
    public static final int wallpaper_tag_view_more_button_width = 0x7f0900c6;
    /**
     * Entry 0x00c7 is the highest index, so the dimen type has 200 entries (0x00c7 + 1).
     */
    public static final int wallpaper_tag_view_view_border_width = 0x7f0900c7;
}
