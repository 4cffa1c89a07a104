package com.evrotia.kittyplay;

/**
 * Each constant is an Android resource id of the form 0xPPTTEEEE: package 0x7f, type 0x0e for this
 * table, then the entry index. For example, 0x7f0e009c splits into package 0x7f, type 0x0e and
 * entry 0x009c (156).
 */
public final class R$color {
    /**
     * Field order is alphabetical, not by id. This field is entry 0x009c, while the next field
     * with a lower id begins at 0x0000.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f0e009c;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f0e009d;
    /**
     * This is entry 0x0000, the lowest index in the color table.
     */
    public static final int abc_input_method_navigation_guard = 0x7f0e0000;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f0e009e;
    public static final int abc_primary_text_disable_only_material_light = 0x7f0e009f;
    public static final int abc_primary_text_material_dark = 0x7f0e00a0;
    public static final int abc_primary_text_material_light = 0x7f0e00a1;
    public static final int abc_search_url_text = 0x7f0e00a2;
    public static final int abc_search_url_text_normal = 0x7f0e0001;
    public static final int abc_search_url_text_pressed = 0x7f0e0002;
    public static final int abc_search_url_text_selected = 0x7f0e0003;
    public static final int abc_secondary_text_material_dark = 0x7f0e00a3;
    public static final int abc_secondary_text_material_light = 0x7f0e00a4;
    public static final int accent_material_dark = 0x7f0e0004;
    public static final int accent_material_light = 0x7f0e0005;
    public static final int ad_action_button_bg = 0x7f0e0006;
    public static final int ad_bg_mask = 0x7f0e0007;
    public static final int ad_cta_color = 0x7f0e0008;
    public static final int ad_desc_text_color = 0x7f0e0009;
    public static final int ad_name_text_color = 0x7f0e000a;
    public static final int appcenter_app_center_white = 0x7f0e000b;
    public static final int appcenter_app_tab_no_select = 0x7f0e000c;
    public static final int appcenter_app_tab_select = 0x7f0e000d;
    /**
     * Entries 0x009c to 0x00ad form a separate run after the contiguous 0x0000 to 0x009b block, so
     * they are interleaved with lower ids in name order.
     */
    public static final int appcenter_card_more_color_selector = 0x7f0e00a5;
    public static final int appcenter_common_bg_color_grey = 0x7f0e000e;
    public static final int appcenter_delete_history_btn_click_color = 0x7f0e000f;
    public static final int appcenter_detail_button_color = 0x7f0e0010;
    public static final int appcenter_detail_download_color = 0x7f0e0011;
    public static final int appcenter_detail_downnum_color = 0x7f0e0012;
    public static final int appcenter_detail_text_color = 0x7f0e0013;
    public static final int appcenter_drop_down_box_item_text_color = 0x7f0e0014;
    public static final int appcenter_drop_down_box_transparent_color = 0x7f0e0015;
    public static final int appcenter_free_click_color = 0x7f0e0016;
    public static final int appcenter_free_normal_color = 0x7f0e0017;
    public static final int appcenter_free_text_color_selector = 0x7f0e00a6;
    public static final int appcenter_half_transparent = 0x7f0e0018;
    public static final int appcenter_half_transparent1 = 0x7f0e0019;
    public static final int appcenter_hot_words_click_color = 0x7f0e001a;
    public static final int appcenter_hot_words_click_color_two = 0x7f0e001b;
    public static final int appcenter_hot_words_normal_color = 0x7f0e001c;
    public static final int appcenter_hot_words_text_color_selector = 0x7f0e00a7;
    public static final int appcenter_main_fragment_backgroud = 0x7f0e001d;
    public static final int appcenter_main_screen_hotwords_text_color = 0x7f0e001e;
    public static final int appcenter_main_titlebar_bg_color = 0x7f0e001f;
    public static final int appcenter_no_wallpaper_text_color = 0x7f0e0020;
    public static final int appcenter_open_normal_color = 0x7f0e0021;
    public static final int appcenter_open_text_color_selector = 0x7f0e00a8;
    public static final int appcenter_report_button_background = 0x7f0e0022;
    public static final int appcenter_report_button_textcolor = 0x7f0e0023;
    public static final int appcenter_report_divider_color = 0x7f0e0024;
    public static final int appcenter_report_textcolor = 0x7f0e0025;
    public static final int appcenter_report_username_textcolor = 0x7f0e0026;
    public static final int appcenter_search_page_bg = 0x7f0e0027;
    public static final int appcenter_transparent_background = 0x7f0e0028;
    public static final int appcenter_wallpaper_item_default_color = 0x7f0e0029;
    public static final int appcenter_wallpaper_list_default_color = 0x7f0e002a;
    public static final int background_floating_material_dark = 0x7f0e002b;
    public static final int background_floating_material_light = 0x7f0e002c;
    public static final int background_material_dark = 0x7f0e002d;
    public static final int background_material_light = 0x7f0e002e;
    public static final int banner_indicator_active = 0x7f0e002f;
    public static final int banner_indicator_inactive = 0x7f0e0030;
    public static final int bg_dialog = 0x7f0e0031;
    public static final int bg_dialog_button_pressed = 0x7f0e0032;
    public static final int bg_guide_dialog_txt = 0x7f0e0033;
    public static final int bg_home_attention_pressed = 0x7f0e0034;
    public static final int bg_home_more_pressed = 0x7f0e0035;
    public static final int bg_home_ringtone = 0x7f0e0036;
    public static final int bg_light_pressed = 0x7f0e0037;
    public static final int bg_rate_btn = 0x7f0e0038;
    public static final int bg_ringtone_download_waiting = 0x7f0e0039;
    public static final int bg_ringtone_progressbar = 0x7f0e003a;
    public static final int bg_search_group = 0x7f0e003b;
    public static final int bg_search_history_item = 0x7f0e003c;
    public static final int bg_search_history_item_pressed = 0x7f0e003d;
    public static final int bg_setting_cache_size = 0x7f0e003e;
    public static final int bg_setting_clean_cache_title = 0x7f0e003f;
    public static final int black_light = 0x7f0e0040;
    public static final int bright_foreground_disabled_material_dark = 0x7f0e0041;
    public static final int bright_foreground_disabled_material_light = 0x7f0e0042;
    public static final int bright_foreground_inverse_material_dark = 0x7f0e0043;
    public static final int bright_foreground_inverse_material_light = 0x7f0e0044;
    public static final int bright_foreground_material_dark = 0x7f0e0045;
    public static final int bright_foreground_material_light = 0x7f0e0046;
    public static final int button_material_dark = 0x7f0e0047;
    public static final int button_material_light = 0x7f0e0048;
    public static final int c1 = 0x7f0e0049;
    public static final int c1_1 = 0x7f0e004a;
    public static final int c2 = 0x7f0e004b;
    public static final int c3 = 0x7f0e004c;
    public static final int c4 = 0x7f0e004d;
    public static final int c5 = 0x7f0e004e;
    public static final int c5_hot_key = 0x7f0e004f;
    public static final int c5_hot_key_pressed = 0x7f0e0050;
    public static final int c5_thirty_percent = 0x7f0e0051;
    public static final int c5_translucence = 0x7f0e0052;
    public static final int c6 = 0x7f0e0053;
    public static final int c6_press = 0x7f0e0054;
    public static final int c7 = 0x7f0e0055;
    public static final int c7_disable = 0x7f0e0056;
    public static final int c7_press = 0x7f0e0057;
    public static final int c8 = 0x7f0e0058;
    public static final int c8_press = 0x7f0e0059;
    public static final int c9 = 0x7f0e005a;
    public static final int common_action_bar_splitter = 0x7f0e005b;
    public static final int common_signin_btn_dark_text_default = 0x7f0e005c;
    public static final int common_signin_btn_dark_text_disabled = 0x7f0e005d;
    public static final int common_signin_btn_dark_text_focused = 0x7f0e005e;
    public static final int common_signin_btn_dark_text_pressed = 0x7f0e005f;
    public static final int common_signin_btn_default_background = 0x7f0e0060;
    public static final int common_signin_btn_light_text_default = 0x7f0e0061;
    public static final int common_signin_btn_light_text_disabled = 0x7f0e0062;
    public static final int common_signin_btn_light_text_focused = 0x7f0e0063;
    public static final int common_signin_btn_light_text_pressed = 0x7f0e0064;
    public static final int common_signin_btn_text_dark = 0x7f0e00a9;
    public static final int common_signin_btn_text_light = 0x7f0e00aa;
    public static final int dialog_edit_text_stroke = 0x7f0e0065;
    public static final int dim_foreground_disabled_material_dark = 0x7f0e0066;
    public static final int dim_foreground_disabled_material_light = 0x7f0e0067;
    public static final int dim_foreground_material_dark = 0x7f0e0068;
    public static final int dim_foreground_material_light = 0x7f0e0069;
    public static final int division_line = 0x7f0e006a;
    public static final int drawer_header_bg = 0x7f0e006b;
    public static final int grey = 0x7f0e006c;
    public static final int grey_dark = 0x7f0e006d;
    public static final int highlighted_text_material_dark = 0x7f0e006e;
    public static final int highlighted_text_material_light = 0x7f0e006f;
    public static final int hint_foreground_material_dark = 0x7f0e0070;
    public static final int hint_foreground_material_light = 0x7f0e0071;
    public static final int img_background = 0x7f0e0072;
    public static final int img_overlay_pressed = 0x7f0e0073;
    public static final int link_text_material_dark = 0x7f0e0074;
    public static final int link_text_material_light = 0x7f0e0075;
    public static final int login_desc_text_color = 0x7f0e0076;
    public static final int material_blue_grey_800 = 0x7f0e0077;
    public static final int material_blue_grey_900 = 0x7f0e0078;
    public static final int material_blue_grey_950 = 0x7f0e0079;
    public static final int material_deep_teal_200 = 0x7f0e007a;
    public static final int material_deep_teal_500 = 0x7f0e007b;
    public static final int primary_dark_material_dark = 0x7f0e007c;
    public static final int primary_dark_material_light = 0x7f0e007d;
    public static final int primary_material_dark = 0x7f0e007e;
    public static final int primary_material_light = 0x7f0e007f;
    public static final int primary_text_default_material_dark = 0x7f0e0080;
    public static final int primary_text_default_material_light = 0x7f0e0081;
    public static final int primary_text_disabled_material_dark = 0x7f0e0082;
    public static final int primary_text_disabled_material_light = 0x7f0e0083;
    /**
     * The field holds an id, not a color value. The actual color is read through Resources at
     * runtime, and an id missing from the packaged table makes that lookup throw
     * Resources.NotFoundException.
     */
    public static final int red = 0x7f0e0084;
    public static final int red_dark = 0x7f0e0085;
    public static final int ripple_material_dark = 0x7f0e0086;
    public static final int ripple_material_light = 0x7f0e0087;
    public static final int search_ad_hot_key = 0x7f0e0088;
    public static final int search_history_divider_color = 0x7f0e0089;
    public static final int secondary_text_default_material_dark = 0x7f0e008a;
    public static final int secondary_text_default_material_light = 0x7f0e008b;
    public static final int secondary_text_disabled_material_dark = 0x7f0e008c;
    public static final int secondary_text_disabled_material_light = 0x7f0e008d;
    public static final int set_go_keyboard_img_strokes = 0x7f0e008e;
    public static final int set_icon_cancel_normal = 0x7f0e008f;
    public static final int set_icon_cancel_pressed = 0x7f0e0090;
    public static final int set_icon_info_bg = 0x7f0e0091;
    public static final int set_icon_replace_disable = 0x7f0e0092;
    public static final int switch_thumb_disabled_material_dark = 0x7f0e0093;
    public static final int switch_thumb_disabled_material_light = 0x7f0e0094;
    public static final int switch_thumb_material_dark = 0x7f0e00ab;
    public static final int switch_thumb_material_light = 0x7f0e00ac;
    public static final int switch_thumb_normal_material_dark = 0x7f0e0095;
    public static final int switch_thumb_normal_material_light = 0x7f0e0096;
    public static final int tab_text_normal = 0x7f0e0097;
    public static final int twallpaper_settings_bg = 0x7f0e0098;
    public static final int twallpaper_settings_detail = 0x7f0e0099;
    public static final int twallpaper_settings_title = 0x7f0e009a;
    public static final int txt_radio_selector = 0x7f0e00ad;
    /**
     * Entry 0x009b is the last one in the lower run; the next id, 0x009c, starts the upper block.
     */
    public static final int wallpaper_detail_download_count_and_info = 0x7f0e009b;
}
