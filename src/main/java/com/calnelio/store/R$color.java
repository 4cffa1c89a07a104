package com.calnelio.store;

/**
 * Color resource IDs. Each value packs the package byte 0x7F, the type byte 0x0E and an entry
 * index, so 2131623947 is 0x7F0E000B, entry 11. A value that does not match the packaged resource
 * table makes a lookup return another resource or throw Resources.NotFoundException.
 */
public final class R$color
{
    public static final int appcenter_app_center_white = 2131623947;
    public static final int appcenter_app_tab_no_select = 2131623948;
    public static final int appcenter_app_tab_select = 2131623949;
    /**
     * If an entry is a state list, Resources.getColor gives only its default color, while
     * getColorStateList keeps every state. The *_selector entries here sit at 0xA5 to 0xAA, apart
     * from the plain colors.
     */
    public static final int appcenter_card_more_color_selector = 2131624101;
    public static final int appcenter_delete_history_btn_click_color = 2131623951;
    public static final int appcenter_detail_button_color = 2131623952;
    public static final int appcenter_detail_download_color = 2131623953;
    public static final int appcenter_detail_downnum_color = 2131623954;
    public static final int appcenter_detail_text_color = 2131623955;
    public static final int appcenter_drop_down_box_item_text_color = 2131623956;
    public static final int appcenter_drop_down_box_transparent_color = 2131623957;
    public static final int appcenter_free_click_color = 2131623958;
    public static final int appcenter_free_normal_color = 2131623959;
    public static final int appcenter_free_text_color_selector = 2131624102;
    public static final int appcenter_half_transparent = 2131623960;
    public static final int appcenter_half_transparent1 = 2131623961;
    public static final int appcenter_hot_words_click_color = 2131623962;
    public static final int appcenter_hot_words_click_color_two = 2131623963;
    public static final int appcenter_hot_words_normal_color = 2131623964;
    public static final int appcenter_main_fragment_backgroud = 2131623965;
    public static final int appcenter_main_titlebar_bg_color = 2131623967;
    public static final int appcenter_no_wallpaper_text_color = 2131623968;
    public static final int appcenter_open_normal_color = 2131623969;
    public static final int appcenter_open_text_color_selector = 2131624104;
    public static final int appcenter_report_button_background = 2131623970;
    public static final int appcenter_report_button_textcolor = 2131623971;
    public static final int appcenter_report_divider_color = 2131623972;
    public static final int appcenter_report_textcolor = 2131623973;
    public static final int appcenter_report_username_textcolor = 2131623974;
    public static final int appcenter_transparent_background = 2131623976;
    public static final int appcenter_wallpaper_item_default_color = 2131623977;
    public static final int appcenter_wallpaper_list_default_color = 2131623978;
    public static final int common_action_bar_splitter = 2131624027;
    public static final int common_signin_btn_dark_text_default = 2131624028;
    public static final int common_signin_btn_dark_text_disabled = 2131624029;
    public static final int common_signin_btn_dark_text_focused = 2131624030;
    public static final int common_signin_btn_dark_text_pressed = 2131624031;
    public static final int common_signin_btn_default_background = 2131624032;
    public static final int common_signin_btn_light_text_default = 2131624033;
    public static final int common_signin_btn_light_text_disabled = 2131624034;
    public static final int common_signin_btn_light_text_focused = 2131624035;
    public static final int common_signin_btn_light_text_pressed = 2131624036;
    public static final int common_signin_btn_text_dark = 2131624105;
    public static final int common_signin_btn_text_light = 2131624106;
    /**
     * These four are blank finals set in the static block below, so they are not constant
     * expressions. Other classes read them at run time and cannot use them as switch case labels.
     */
    public static final int appcenter_common_bg_color_grey;
    public static final int appcenter_hot_words_text_color_selector;
    public static final int appcenter_main_screen_hotwords_text_color;
    public static final int appcenter_search_page_bg;

    static {
        appcenter_common_bg_color_grey = 2131623950;
        appcenter_hot_words_text_color_selector = 2131624103;
        appcenter_main_screen_hotwords_text_color = 2131623966;
        appcenter_search_page_bg = 2131623975;
    }
}
