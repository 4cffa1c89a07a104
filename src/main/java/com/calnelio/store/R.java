package com.calnelio.store;

public final class R {
    /**
     * Animation IDs, type 0x05: appcenter_activity_enter 2131034124 is 0x7F05000C, entry 12.
     */
    public static final class anim {
        public static final int appcenter_activity_enter = 2131034124;
        public static final int appcenter_activity_exit = 2131034125;
        public static final int appcenter_enter = 2131034126;
        public static final int appcenter_exit = 2131034127;
    }
    /**
     * Attribute IDs. The R$styleable arrays hold these same numbers, so both classes must change
     * together.
     */
    public static final class attr {
        public static final int AppCenterMaskDrawable = 2130772009;
        public static final int AppCenterboundcolor = 2130772008;
        public static final int AppCenterproportion = 2130772007;
        public static final int circleCrop = 2130772036;
        public static final int imageAspectRatio = 2130772035;
        public static final int imageAspectRatioAdjust = 2130772034;
    }
    /**
     * Color resource IDs. Each value packs the package byte 0x7F, the type byte 0x0E and an entry
     * index, so 2131623947 is 0x7F0E000B, entry 11. A value that does not match the packaged resource
     * table makes a lookup return another resource or throw Resources.NotFoundException.
     */
    public static final class color {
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
    /**
     * Dimension resource IDs, type 0x09: 2131296350 is 0x7F09005E, entry 94. A field with an
     * initializer is a constant expression, copied into every class that reads it. A changed number
     * therefore reaches those classes only after they are rebuilt.
     */
    public static final class dimen {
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
    /**
     * Drawable resource IDs, type 0x02: 2130837563 is 0x7F02003B, entry 59. Each number must be unique
     * within the type and match the packaged table. A mismatch loads a different image or throws
     * Resources.NotFoundException.
     */
    public static final class drawable {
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
    /**
     * View ID resources, type 0x0F: adjust_height 2131689500 is 0x7F0F001C, entry 28. IDs only need to
     * be unique within this type. findViewById walks the tree and returns the first view carrying the
     * number, so one ID may be reused across layouts. Initialized fields are constant expressions and
     * may be case labels in a switch over getId().
     */
    public static final class id {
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
    /**
     * Integer resource IDs, type 0x0A: 2131361792 is 0x7F0A0000, entry 0, and
     * google_play_services_version is entry 5.
     */
    public static final class integer {
        public static final int appcenter_main_recommened_card_details_max_line = 2131361792;
        public static final int google_play_services_version = 2131361797;
    }
    /**
     * Layout resource IDs, type 0x04: 2130968621 is 0x7F04002D, entry 45. LayoutInflater.inflate and
     * setContentView throw Resources.NotFoundException for a number that is not in the packaged table.
     */
    public static final class layout {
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
    /**
     * Raw resource IDs, type 0x07, entries 0x7F070000 to 0x7F070006. Resources.openRawResource opens
     * them as streams.
     */
    public static final class raw {
        public static final int appcenter_cache_101 = 2131165184;
        public static final int appcenter_cache_117 = 2131165185;
        public static final int appcenter_product = 2131165186;
        public static final int appcenter_svn = 2131165187;
        public static final int appcenter_uid = 2131165188;
        public static final int appcenter_version = 2131165189;
        public static final int gtm_analytics = 2131165190;
    }
    /**
     * String resource IDs, type 0x08: appcenter_advertising_jump_tips 2131231107 is 0x7F080183, entry
     * 387. Initialized fields are constant expressions copied into every reader, so a renumbered entry
     * reaches callers only once they are rebuilt.
     */
    public static final class string {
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
    /**
     * Style IDs, type 0x0B: 2131427649 is 0x7F0B0141. appcenter_Dialog is entry 0x140 and, being set
     * in the static block, is not a constant expression.
     */
    public static final class style {
        public static final int appcenter_Half_TransparentActivity = 2131427649;
        public static final int appcenter_Half_TransparentActivity_Animation = 2131427650;
        public static final int appcenter_StoreTheme = 2131427651;
        public static final int appcenter_StoreTheme_Translucent = 2131427652;
        public static final int appcenter_animation = 2131427653;
        public static final int appcenter_custom_rating_bar_style = 2131427654;
        public static final int appcenter_ratingBar = 2131427655;
        public static final int appcenter_Dialog;

        static {
            appcenter_Dialog = 2131427648;
        }
    }
    /**
     * Each array lists attribute IDs in ascending order, and each index constant is a position in its
     * array. obtainStyledAttributes returns a TypedArray indexed the same way, so reordering an array
     * without renumbering its indices reads the wrong attribute.
     */
    public static final class styleable {
        public static final int[] AppCenterProportionLayout = { 2130772007, 2130772008 };
        public static final int AppCenterProportionLayout_AppCenterboundcolor = 1;
        public static final int AppCenterProportionLayout_AppCenterproportion = 0;
        public static final int[] AppCenterTouchMaskLayout = { 2130772009 };
        public static final int AppCenterTouchMaskLayout_AppCenterMaskDrawable = 0;
        /**
         * Index 0 is 0x7F010042 and index 2 is 0x7F010044, matching imageAspectRatioAdjust and
         * circleCrop in R$attr.
         */
        public static final int[] LoadingImageView = { 2130772034, 2130772035, 2130772036 };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }
}
