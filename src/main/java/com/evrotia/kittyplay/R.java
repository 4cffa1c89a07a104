package com.evrotia.kittyplay;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class id {
		public static final int AppCenterCardShownContent=0x7f0f0000;
		public static final int AppCenterModuleId=0x7f0f0001;
		public static final int AppCenterStatisticType=0x7f0f0002;
		public static final int action0=0x7f0f0263;
		public static final int action_bar=0x7f0f0048;
		public static final int action_bar_activity_content=0x7f0f0003;
		public static final int action_bar_container=0x7f0f0047;
		public static final int action_bar_root=0x7f0f0043;
		public static final int action_bar_spinner=0x7f0f0004;
		public static final int action_bar_subtitle=0x7f0f002c;
		public static final int action_bar_title=0x7f0f002b;
		public static final int action_context_bar=0x7f0f0049;
		public static final int action_divider=0x7f0f0267;
		public static final int action_menu_divider=0x7f0f0005;
		public static final int action_menu_presenter=0x7f0f0006;
		public static final int action_mode_bar=0x7f0f0045;
		public static final int action_mode_bar_stub=0x7f0f0044;
		public static final int action_mode_close_button=0x7f0f002d;
		public static final int activity_chooser_view_content=0x7f0f002e;
		public static final int adUnit=0x7f0f01ce;
		public static final int ad_action_button=0x7f0f01d4;
		public static final int ad_company_logo=0x7f0f01d1;
		public static final int ad_desc=0x7f0f01d3;
		public static final int ad_icon=0x7f0f01d0;
		public static final int ad_name=0x7f0f01d2;
		public static final int ad_view=0x7f0f0171;
		public static final int adjust_height=0x7f0f001c;
		public static final int adjust_width=0x7f0f001d;
		public static final int album_child_divider=0x7f0f01f7;
		public static final int album_name_tv=0x7f0f022d;
		public static final int alertTitle=0x7f0f0038;
		public static final int always=0x7f0f001e;
		public static final int app_change_icon=0x7f0f00b6;
		public static final int app_change_num=0x7f0f00b8;
		public static final int app_download_icon=0x7f0f00b7;
		public static final int app_download_num=0x7f0f00b9;
		public static final int app_fragment_category_linearlayout=0x7f0f00d7;
		public static final int app_fragment_trending_linearlayout=0x7f0f00d9;
		public static final int app_go_google_player_view=0x7f0f0147;
		public static final int app_icon=0x7f0f013e;
		public static final int app_logo=0x7f0f00b3;
		public static final int app_name=0x7f0f0140;
		public static final int app_price=0x7f0f00b4;
		public static final int app_rate_list=0x7f0f00ae;
		public static final int app_recycler_view=0x7f0f009e;
		public static final int app_starts=0x7f0f0141;
		public static final int app_state_single_text=0x7f0f013f;
		public static final int app_state_text=0x7f0f0149;
		public static final int app_title=0x7f0f00b5;
		public static final int appcenter_app_categories_name=0x7f0f00d8;
		public static final int appcenter_app_top_name=0x7f0f00bf;
		public static final int appcenter_app_tryhand_name=0x7f0f00bd;
		public static final int appcenter_dropdownbox_interface=0x7f0f00a4;
		public static final int appcenter_hotwords_interface=0x7f0f00a2;
		public static final int appcenter_searchresult_interface=0x7f0f00a3;
		public static final int apps_scrollview=0x7f0f00a9;
		public static final int back_btn=0x7f0f014a;
		public static final int banner=0x7f0f0112;
		public static final int banner_action=0x7f0f0271;
		public static final int beauty_fragment_main_scroll=0x7f0f00ba;
		public static final int beginning=0x7f0f0019;
		public static final int blank=0x7f0f0110;
		public static final int bottom_line=0x7f0f013b;
		public static final int btn_ad_action=0x7f0f01a5;
		public static final int btn_no=0x7f0f0066;
		public static final int btn_ok=0x7f0f0155;
		public static final int btn_rate_and_like=0x7f0f0065;
		public static final int btn_request_retry=0x7f0f026d;
		public static final int btn_ringtone_play_or_stop=0x7f0f0270;
		public static final int btn_set=0x7f0f01ae;
		public static final int btn_set_as=0x7f0f01bd;
		public static final int btn_wp_album_detail_collect=0x7f0f0229;
		public static final int btn_wp_album_detail_share=0x7f0f0228;
		public static final int btn_wp_detail_download_album=0x7f0f0158;
		public static final int btn_wp_detail_share_facebook=0x7f0f028e;
		public static final int btn_wp_detail_share_google=0x7f0f028f;
		public static final int btn_wp_detail_share_instagram=0x7f0f0290;
		public static final int btn_wp_detail_share_more=0x7f0f0291;
		public static final int btn_wp_detail_share_twitter=0x7f0f028d;
		public static final int buttonPanel=0x7f0f003e;
		public static final int button_cancel=0x7f0f00ce;
		public static final int button_layout=0x7f0f00cd;
		public static final int button_ok=0x7f0f00cf;
		public static final int cancel_action=0x7f0f0264;
		public static final int category_apps_gridview=0x7f0f00c0;
		public static final int category_games_bg=0x7f0f00c1;
		public static final int category_games_gridview=0x7f0f00c4;
		public static final int category_games_icon=0x7f0f00c2;
		public static final int category_games_name=0x7f0f00c3;
		public static final int category_listview=0x7f0f00c5;
		public static final int category_top_bar_back=0x7f0f00c6;
		public static final int category_top_bar_search=0x7f0f00c8;
		public static final int category_top_bar_title=0x7f0f00c7;
		public static final int cb_group_select_all=0x7f0f0213;
		public static final int chb_agree_protocal=0x7f0f01c5;
		public static final int checkbox=0x7f0f0040;
		public static final int chk_ringtone_alarm=0x7f0f017d;
		public static final int chk_ringtone_call=0x7f0f017b;
		public static final int chk_ringtone_notice=0x7f0f017c;
		public static final int chronometer=0x7f0f0269;
		public static final int clear_edit=0x7f0f014f;
		public static final int collapseActionView=0x7f0f001f;
		public static final int collect_btn=0x7f0f022e;
		public static final int common_simple_activity_fragment_frame=0x7f0f00c9;
		public static final int contentPanel=0x7f0f0039;
		public static final int content_layout=0x7f0f00cc;
		public static final int crop_wp=0x7f0f01aa;
		public static final int cs_wallpaper=0x7f0f01b8;
		public static final int custom=0x7f0f003d;
		public static final int customPanel=0x7f0f003c;
		public static final int data_parser_error=0x7f0f00ac;
		public static final int data_parser_error1=0x7f0f01c0;
		public static final int decor_content_parent=0x7f0f0046;
		public static final int default_activity_button=0x7f0f0031;
		public static final int delete_all_history_btn=0x7f0f013a;
		public static final int delete_history_icon=0x7f0f012b;
		public static final int delete_history_layout=0x7f0f012a;
		public static final int desc=0x7f0f0103;
		public static final int detail_btn=0x7f0f022f;
		public static final int detail_ctrl_btn_layout=0x7f0f00d4;
		public static final int details_content=0x7f0f00d1;
		public static final int details_content_long=0x7f0f00d3;
		public static final int details_content_short=0x7f0f00d2;
		public static final int details_expansion_or_collapse=0x7f0f00d5;
		public static final int details_title=0x7f0f00d0;
		public static final int dialog=0x7f0f0023;
		public static final int disableHome=0x7f0f0012;
		public static final int download=0x7f0f0107;
		public static final int download_image=0x7f0f0142;
		public static final int download_info=0x7f0f0116;
		public static final int download_num=0x7f0f0143;
		public static final int drawer_layout=0x7f0f005f;
		public static final int drop_down_box_no_data_tip=0x7f0f0124;
		public static final int drop_down_box_transparent_bg=0x7f0f0123;
		public static final int drop_down_item_delete_history_icon=0x7f0f0120;
		public static final int drop_down_item_icon=0x7f0f011d;
		public static final int drop_down_item_icon_layout=0x7f0f011c;
		public static final int drop_down_item_state_btn=0x7f0f011f;
		public static final int drop_down_item_state_layout=0x7f0f011e;
		public static final int drop_down_item_text=0x7f0f0121;
		public static final int dropdown=0x7f0f0024;
		public static final int earch_no_result_text=0x7f0f013d;
		public static final int edit_query=0x7f0f004a;
		public static final int elv_download=0x7f0f0262;
		public static final int elv_search_tab_history=0x7f0f01b3;
		public static final int end=0x7f0f001a;
		public static final int end_padder=0x7f0f026c;
		public static final int expand_activities_button=0x7f0f002f;
		public static final int expand_lv_subject=0x7f0f0276;
		public static final int expanded_menu=0x7f0f003f;
		public static final int fadeline=0x7f0f00b2;
		public static final int filesize=0x7f0f0117;
		public static final int first_row_label_layout=0x7f0f00e6;
		public static final int fl_ad_container=0x7f0f005c;
		public static final int fl_container=0x7f0f0097;
		public static final int fl_dialog_below_button=0x7f0f0175;
		public static final int fl_dialog_content=0x7f0f0174;
		public static final int fl_drawer_header=0x7f0f023b;
		public static final int fl_multi_thumbs=0x7f0f0164;
		public static final int fl_recommend=0x7f0f0074;
		public static final int fl_ringtone_detail=0x7f0f026e;
		public static final int float_window_image_big=0x7f0f00db;
		public static final int float_window_view=0x7f0f00dc;
		public static final int google_player_icon=0x7f0f0148;
		public static final int guess_you_like=0x7f0f0076;
		public static final int guide_dialog_got_it=0x7f0f0178;
		public static final int gv_set_icon_installed_app=0x7f0f0069;
		public static final int gv_wp_category=0x7f0f027b;
		public static final int history_between_delete_btn_line_view=0x7f0f0139;
		public static final int history_icon=0x7f0f0129;
		public static final int history_records_layout=0x7f0f0137;
		public static final int history_text=0x7f0f012c;
		public static final int home=0x7f0f0007;
		public static final int homeAsUp=0x7f0f0013;
		public static final int home_album_item=0x7f0f01f3;
		public static final int home_elv=0x7f0f01c7;
		public static final int hot_key_words_text=0x7f0f0130;
		public static final int hot_words_categories=0x7f0f00e4;
		public static final int hot_words_label_five=0x7f0f00ec;
		public static final int hot_words_label_four=0x7f0f00eb;
		public static final int hot_words_label_layout=0x7f0f00e5;
		public static final int hot_words_label_one=0x7f0f00e7;
		public static final int hot_words_label_six=0x7f0f00ed;
		public static final int hot_words_label_three=0x7f0f00e9;
		public static final int hot_words_label_two=0x7f0f00e8;
		public static final int hot_words_to_history_line=0x7f0f0134;
		public static final int hotwords_layout=0x7f0f012f;
		public static final int hotwords_request_failed_tip=0x7f0f012e;
		public static final int ib_group_select=0x7f0f0232;
		public static final int ib_subject_download_all=0x7f0f0059;
		public static final int icon=0x7f0f0033;
		public static final int iconGridview=0x7f0f01cd;
		public static final int icon_back=0x7f0f011a;
		public static final int icon_detail_viewflipper=0x7f0f01cc;
		public static final int icon_loading=0x7f0f0077;
		public static final int ifRoom=0x7f0f0020;
		public static final int image=0x7f0f0030;
		public static final int imageView=0x7f0f006f;
		public static final int img_btn_app_download=0x7f0f01d6;
		public static final int img_btn_ringtone_download=0x7f0f0215;
		public static final int include_common_222_list1=0x7f0f01db;
		public static final int include_common_222_list2=0x7f0f01dc;
		public static final int include_common_222_list3=0x7f0f0236;
		public static final int include_common_222_list4=0x7f0f0237;
		public static final int include_download_icon1=0x7f0f01e9;
		public static final int include_download_icon2=0x7f0f01ea;
		public static final int include_download_icon3=0x7f0f01eb;
		public static final int include_download_icon4=0x7f0f01ec;
		public static final int include_download_wp_222_list1=0x7f0f01ef;
		public static final int include_download_wp_222_list2=0x7f0f01f0;
		public static final int include_home_album_thumb=0x7f0f01f4;
		public static final int include_home_topic_thumb=0x7f0f0203;
		public static final int include_item_icon1=0x7f0f0207;
		public static final int include_item_icon2=0x7f0f0208;
		public static final int include_item_icon3=0x7f0f0209;
		public static final int include_item_icon4=0x7f0f020a;
		public static final int include_item_subject_cover=0x7f0f0220;
		public static final int include_subject_detail_cover=0x7f0f0278;
		public static final int include_title=0x7f0f010f;
		public static final int include_wp_album1=0x7f0f0230;
		public static final int include_wp_album2=0x7f0f0231;
		public static final int include_wp_album_detail_cover=0x7f0f0227;
		public static final int include_wp_detail_guess1=0x7f0f0284;
		public static final int include_wp_detail_guess2=0x7f0f0285;
		public static final int include_wp_detail_guess3=0x7f0f0286;
		public static final int include_wp_detail_thumb=0x7f0f0169;
		public static final int indicator=0x7f0f0153;
		public static final int info=0x7f0f026b;
		public static final int item=0x7f0f0100;
		public static final int item_touch_helper_previous_elevation=0x7f0f0008;
		public static final int iv_ad_icon=0x7f0f01a1;
		public static final int iv_ad_rating=0x7f0f01a2;
		public static final int iv_app_icon=0x7f0f01d5;
		public static final int iv_banner=0x7f0f01d9;
		public static final int iv_banner_cover=0x7f0f019e;
		public static final int iv_banner_mark=0x7f0f019f;
		public static final int iv_change_23=0x7f0f009d;
		public static final int iv_close_btn=0x7f0f005d;
		public static final int iv_common=0x7f0f015f;
		public static final int iv_content=0x7f0f020c;
		public static final int iv_detail_collect=0x7f0f0157;
		public static final int iv_detail_share=0x7f0f0159;
		public static final int iv_download_state=0x7f0f01e3;
		public static final int iv_feel_lucky=0x7f0f015a;
		public static final int iv_font_name=0x7f0f01f1;
		public static final int iv_group_delete_all=0x7f0f021a;
		public static final int iv_group_img=0x7f0f0219;
		public static final int iv_group_indicator=0x7f0f0210;
		public static final int iv_history_delete=0x7f0f021c;
		public static final int iv_icon=0x7f0f01e5;
		public static final int iv_icon_detail_list=0x7f0f020b;
		public static final int iv_icon_detail_thumb=0x7f0f01c9;
		public static final int iv_icon_selected=0x7f0f01e8;
		public static final int iv_mulit_image_preview=0x7f0f01af;
		public static final int iv_ringtone_play=0x7f0f0214;
		public static final int iv_selected=0x7f0f01ee;
		public static final int iv_set_icon_installed_app_icon=0x7f0f021e;
		public static final int iv_share=0x7f0f0279;
		public static final int iv_single_thumb=0x7f0f026f;
		public static final int iv_timing_wallpaper_source_sp_cover=0x7f0f0225;
		public static final int iv_timing_wallpaper_source_sp_selector=0x7f0f0226;
		public static final int iv_title=0x7f0f01e1;
		public static final int iv_wp_detail_share=0x7f0f028c;
		public static final int iv_wp_from_album_cover=0x7f0f027d;
		public static final int iv_wp_preview=0x7f0f0094;
		public static final int layout_manage_222_list1=0x7f0f020e;
		public static final int layout_manage_222_list2=0x7f0f020f;
		public static final int left_drawer=0x7f0f0060;
		public static final int line=0x7f0f010e;
		public static final int line1=0x7f0f0133;
		public static final int line2=0x7f0f0135;
		public static final int line3=0x7f0f0136;
		public static final int line_layout=0x7f0f0109;
		public static final int listMode=0x7f0f000f;
		public static final int list_icon_detail=0x7f0f01c8;
		public static final int list_item=0x7f0f0032;
		public static final int listview=0x7f0f0113;
		public static final int ll=0x7f0f010a;
		public static final int ll_ad_container=0x7f0f01dd;
		public static final int ll_common_tab_strip=0x7f0f016b;
		public static final int ll_content=0x7f0f0201;
		public static final int ll_data_detail=0x7f0f01a8;
		public static final int ll_detail=0x7f0f01a6;
		public static final int ll_detail_bottom_bar=0x7f0f0156;
		public static final int ll_multi_thumb_thumbs=0x7f0f0166;
		public static final int ll_process=0x7f0f01de;
		public static final int ll_rate=0x7f0f0061;
		public static final int ll_tag=0x7f0f007d;
		public static final int ll_timing_wallpaper_source_sp=0x7f0f01b4;
		public static final int ll_title=0x7f0f01e0;
		public static final int ll_wallpaper_detail_guess_change=0x7f0f0282;
		public static final int ll_wallpaper_featured_title=0x7f0f0233;
		public static final int load_progress=0x7f0f00b1;
		public static final int loading=0x7f0f00aa;
		public static final int loading1=0x7f0f01be;
		public static final int loading_progress_content=0x7f0f00ee;
		public static final int lv_load_next=0x7f0f0163;
		public static final int lv_search_history_child=0x7f0f021d;
		public static final int lv_timing_wallpaper_source_sp=0x7f0f01b6;
		public static final int main_background_img=0x7f0f00f4;
		public static final int main_background_view=0x7f0f00a5;
		public static final int main_content_fragment_frame=0x7f0f00f6;
		public static final int main_drawer_blur=0x7f0f0249;
		public static final int main_drawer_blur_detail=0x7f0f024d;
		public static final int main_drawer_blur_icon=0x7f0f024a;
		public static final int main_drawer_blur_more=0x7f0f024b;
		public static final int main_drawer_blur_text=0x7f0f024c;
		public static final int main_drawer_download=0x7f0f023c;
		public static final int main_drawer_download_icon=0x7f0f023d;
		public static final int main_drawer_download_more=0x7f0f023f;
		public static final int main_drawer_download_text=0x7f0f023e;
		public static final int main_drawer_favourite=0x7f0f0240;
		public static final int main_drawer_favourite_icon=0x7f0f0241;
		public static final int main_drawer_favourite_more=0x7f0f0243;
		public static final int main_drawer_favourite_text=0x7f0f0242;
		public static final int main_drawer_feedback=0x7f0f024e;
		public static final int main_drawer_feedback_icon=0x7f0f024f;
		public static final int main_drawer_feedback_more=0x7f0f0251;
		public static final int main_drawer_feedback_text=0x7f0f0250;
		public static final int main_drawer_layout=0x7f0f00f3;
		public static final int main_drawer_setting=0x7f0f0252;
		public static final int main_drawer_setting_icon=0x7f0f0253;
		public static final int main_drawer_setting_more=0x7f0f0255;
		public static final int main_drawer_setting_text=0x7f0f0254;
		public static final int main_drawer_share=0x7f0f0256;
		public static final int main_drawer_share_icon=0x7f0f0257;
		public static final int main_drawer_share_more=0x7f0f0259;
		public static final int main_drawer_share_text=0x7f0f0258;
		public static final int main_drawer_update=0x7f0f025a;
		public static final int main_drawer_update_icon=0x7f0f025b;
		public static final int main_drawer_update_more=0x7f0f025d;
		public static final int main_drawer_update_text=0x7f0f025c;
		public static final int main_drawer_wallpaper=0x7f0f0244;
		public static final int main_drawer_wallpaper_detail=0x7f0f0248;
		public static final int main_drawer_wallpaper_icon=0x7f0f0245;
		public static final int main_drawer_wallpaper_more=0x7f0f0246;
		public static final int main_drawer_wallpaper_text=0x7f0f0247;
		public static final int main_screen_search_hot_words_layout=0x7f0f00f8;
		public static final int main_screen_search_hot_words_view=0x7f0f00fa;
		public static final int main_shadow_layer=0x7f0f00f5;
		public static final int main_titlebar_layout=0x7f0f00f7;
		public static final int main_titlebar_search_hint_text=0x7f0f00fd;
		public static final int main_titlebar_search_icon=0x7f0f00fc;
		public static final int main_titlebar_search_layout=0x7f0f00fb;
		public static final int mainfragment_content_layout=0x7f0f00fe;
		public static final int mainview_network_tips_view=0x7f0f00e3;
		public static final int mainviewpager=0x7f0f00e2;
		public static final int manager_update_titlebar=0x7f0f00a8;
		public static final int mask=0x7f0f0111;
		public static final int media_actions=0x7f0f0266;
		public static final int menu_confirm=0x7f0f0296;
		public static final int menu_delete=0x7f0f0292;
		public static final int menu_main_search=0x7f0f0293;
		public static final int menu_main_shuffle=0x7f0f0294;
		public static final int menu_search_search=0x7f0f0295;
		public static final int middle=0x7f0f001b;
		public static final int module_left_linearlayout=0x7f0f00bc;
		public static final int module_linearlayout=0x7f0f00bb;
		public static final int module_right_linearlayout=0x7f0f00be;
		public static final int more=0x7f0f010d;
		public static final int multiply=0x7f0f0026;
		public static final int name=0x7f0f0102;
		public static final int nativeAdMedia=0x7f0f01cf;
		public static final int network_bad_state=0x7f0f0151;
		public static final int network_error=0x7f0f00ab;
		public static final int network_error1=0x7f0f01bf;
		public static final int never=0x7f0f0021;
		public static final int no_more_tip=0x7f0f0127;
		public static final int no_network=0x7f0f00af;
		public static final int no_network_text=0x7f0f00ff;
		public static final int none=0x7f0f0014;
		public static final int normal=0x7f0f0010;
		public static final int outer_frame=0x7f0f0101;
		public static final int pager=0x7f0f016d;
		public static final int parentPanel=0x7f0f0035;
		public static final int pbtn_download=0x7f0f0154;
		public static final int plus_one_button=0x7f0f0064;
		public static final int pr=0x7f0f0106;
		public static final int prg_download_and_play=0x7f0f0218;
		public static final int price_new_btn=0x7f0f0108;
		public static final int progress1=0x7f0f00ef;
		public static final int progress2=0x7f0f00f0;
		public static final int progress3=0x7f0f00f1;
		public static final int progress4=0x7f0f00f2;
		public static final int progress_circular=0x7f0f0009;
		public static final int progress_horizontal=0x7f0f000a;
		public static final int progressbar=0x7f0f0168;
		public static final int pv_icon=0x7f0f01e7;
		public static final int pv_process=0x7f0f01ed;
		public static final int radio=0x7f0f0042;
		public static final int radio_group_search=0x7f0f01b0;
		public static final int radio_search_all=0x7f0f01b2;
		public static final int radio_search_current=0x7f0f01b1;
		public static final int ratingBar=0x7f0f0115;
		public static final int ratingBar_ll=0x7f0f0114;
		public static final int rb_wp_settings_mode_cross_screen=0x7f0f01ac;
		public static final int rb_wp_settings_mode_fixed=0x7f0f01ba;
		public static final int rb_wp_settings_mode_normal=0x7f0f01b9;
		public static final int rb_wp_settings_mode_not_crop=0x7f0f01bb;
		public static final int rb_wp_settings_mode_scrollable=0x7f0f01bc;
		public static final int rb_wp_settings_mode_vertical_screen=0x7f0f01ad;
		public static final int recommend_banner=0x7f0f0075;
		public static final int recommend_scrollview=0x7f0f0119;
		public static final int refresh_search_hot_words_btn=0x7f0f00f9;
		public static final int report_email_edt_txt=0x7f0f0179;
		public static final int report_reason_edt_txt=0x7f0f017a;
		public static final int request_fail=0x7f0f00b0;
		public static final int request_fail_refresh=0x7f0f011b;
		public static final int rl_common_tag=0x7f0f016e;
		public static final int rl_icon=0x7f0f01e4;
		public static final int rl_search_no_results=0x7f0f0162;
		public static final int rl_setting_about=0x7f0f0072;
		public static final int rl_setting_clean_cache=0x7f0f006c;
		public static final int rl_setting_reset_font=0x7f0f0070;
		public static final int rl_wp_detail_guess=0x7f0f0280;
		public static final int rl_wp_from_album=0x7f0f027c;
		public static final int rp_wp_settings_mode=0x7f0f01ab;
		public static final int sale_info=0x7f0f0118;
		public static final int screen=0x7f0f0027;
		public static final int scrollView=0x7f0f003a;
		public static final int search_badge=0x7f0f004c;
		public static final int search_bar=0x7f0f004b;
		public static final int search_btn=0x7f0f014d;
		public static final int search_btns_layout=0x7f0f014c;
		public static final int search_button=0x7f0f004d;
		public static final int search_close_btn=0x7f0f0052;
		public static final int search_container=0x7f0f0067;
		public static final int search_drop_down_box_list=0x7f0f0125;
		public static final int search_drop_down_page_layout=0x7f0f0122;
		public static final int search_edit=0x7f0f0150;
		public static final int search_edit_frame=0x7f0f004e;
		public static final int search_edit_layout=0x7f0f014b;
		public static final int search_go_btn=0x7f0f0054;
		public static final int search_history_list=0x7f0f0138;
		public static final int search_hot_words_bottom_view=0x7f0f0132;
		public static final int search_hot_words_page_layout=0x7f0f012d;
		public static final int search_hot_words_view=0x7f0f0131;
		public static final int search_key_word=0x7f0f0057;
		public static final int search_loading=0x7f0f0128;
		public static final int search_mag_icon=0x7f0f004f;
		public static final int search_main_view=0x7f0f00a0;
		public static final int search_no_network_tip=0x7f0f00a6;
		public static final int search_no_result_layout=0x7f0f0145;
		public static final int search_no_result_view_image=0x7f0f013c;
		public static final int search_plate=0x7f0f0050;
		public static final int search_progressing=0x7f0f0146;
		public static final int search_result_bottom_line_view=0x7f0f0126;
		public static final int search_result_list=0x7f0f0144;
		public static final int search_src_text=0x7f0f0051;
		public static final int search_voice_btn=0x7f0f0055;
		public static final int second_row_label_layout=0x7f0f00ea;
		public static final int select_dialog_listview=0x7f0f0056;
		public static final int shadow_line=0x7f0f00a7;
		public static final int shortcut=0x7f0f0041;
		public static final int showCustom=0x7f0f0015;
		public static final int showHome=0x7f0f0016;
		public static final int showTitle=0x7f0f0017;
		public static final int small_window_layout=0x7f0f00d6;
		public static final int split_action_bar=0x7f0f000b;
		public static final int src_atop=0x7f0f0028;
		public static final int src_in=0x7f0f0029;
		public static final int src_over=0x7f0f002a;
		public static final int status_bar_latest_event_content=0x7f0f0265;
		public static final int sub_title_loading=0x7f0f007b;
		public static final int subject_child_divider=0x7f0f0206;
		public static final int submit_area=0x7f0f0053;
		public static final int subtext=0x7f0f010c;
		public static final int sv_detail=0x7f0f01a7;
		public static final int sv_multi_thumbs=0x7f0f0165;
		public static final int tab=0x7f0f016c;
		public static final int tabMode=0x7f0f0011;
		public static final int tab_home_primary=0x7f0f025f;
		public static final int tag_refresh_flag=0x7f0f000c;
		public static final int tag_task_flag=0x7f0f000d;
		public static final int text=0x7f0f010b;
		public static final int text2=0x7f0f026a;
		public static final int textSpacerNoButtons=0x7f0f003b;
		public static final int tilte_layout=0x7f0f00ca;
		public static final int time=0x7f0f0268;
		public static final int timing_wallpaper_settings_frequency_12hours=0x7f0f018d;
		public static final int timing_wallpaper_settings_frequency_1hour=0x7f0f018a;
		public static final int timing_wallpaper_settings_frequency_1min=0x7f0f0187;
		public static final int timing_wallpaper_settings_frequency_24hours=0x7f0f018e;
		public static final int timing_wallpaper_settings_frequency_30min=0x7f0f0189;
		public static final int timing_wallpaper_settings_frequency_3hours=0x7f0f018b;
		public static final int timing_wallpaper_settings_frequency_5min=0x7f0f0188;
		public static final int timing_wallpaper_settings_frequency_6hours=0x7f0f018c;
		public static final int timing_wallpaper_settings_frequency_main=0x7f0f0186;
		public static final int timing_wallpaper_settings_mode_fixed=0x7f0f0190;
		public static final int timing_wallpaper_settings_mode_normal=0x7f0f018f;
		public static final int timing_wallpaper_settings_mode_not_crop=0x7f0f0191;
		public static final int timing_wallpaper_settings_mode_scrollable=0x7f0f0192;
		public static final int timing_wallpaper_settings_source_downloaded=0x7f0f0195;
		public static final int timing_wallpaper_settings_source_main=0x7f0f0193;
		public static final int timing_wallpaper_settings_source_selected=0x7f0f0194;
		public static final int timing_wallpaper_settings_source_text=0x7f0f027a;
		public static final int title=0x7f0f0034;
		public static final int title_divider=0x7f0f00cb;
		public static final int title_layout=0x7f0f00a1;
		public static final int title_loading=0x7f0f0078;
		public static final int title_loading_anim=0x7f0f0079;
		public static final int title_loading_white=0x7f0f007a;
		public static final int title_template=0x7f0f0037;
		public static final int toolbar=0x7f0f025e;
		public static final int topPanel=0x7f0f0036;
		public static final int topcursor=0x7f0f00e1;
		public static final int topic=0x7f0f0105;
		public static final int topic_layout=0x7f0f0104;
		public static final int toplayout=0x7f0f00dd;
		public static final int topscrollview=0x7f0f00de;
		public static final int toptitle_content=0x7f0f00e0;
		public static final int toptitlelayout=0x7f0f00df;
		public static final int tp_end_time=0x7f0f0180;
		public static final int tp_start_time=0x7f0f017f;
		public static final int tv_about_text=0x7f0f0073;
		public static final int tv_actionbar_title=0x7f0f0058;
		public static final int tv_ad_desc=0x7f0f01a4;
		public static final int tv_ad_title=0x7f0f01a3;
		public static final int tv_agreement=0x7f0f005b;
		public static final int tv_app_name=0x7f0f01d7;
		public static final int tv_app_summary=0x7f0f01d8;
		public static final int tv_banner_mark=0x7f0f01da;
		public static final int tv_cache_size=0x7f0f006e;
		public static final int tv_clean_cache_title=0x7f0f006d;
		public static final int tv_common_title=0x7f0f016f;
		public static final int tv_detail_desc_desc=0x7f0f015d;
		public static final int tv_detail_desc_more=0x7f0f015e;
		public static final int tv_detail_desc_report=0x7f0f015c;
		public static final int tv_detail_desc_title=0x7f0f015b;
		public static final int tv_dialog_left_btn=0x7f0f0176;
		public static final int tv_dialog_right_btn=0x7f0f0177;
		public static final int tv_dialog_title=0x7f0f0173;
		public static final int tv_font_size=0x7f0f01f2;
		public static final int tv_footer=0x7f0f0238;
		public static final int tv_group_count=0x7f0f0212;
		public static final int tv_group_title=0x7f0f0211;
		public static final int tv_guide_protocal=0x7f0f01c6;
		public static final int tv_guide_skip=0x7f0f01c4;
		public static final int tv_guide_title=0x7f0f01c1;
		public static final int tv_guide_try_it=0x7f0f01c3;
		public static final int tv_guide_txt=0x7f0f01c2;
		public static final int tv_history_key=0x7f0f021b;
		public static final int tv_home_album_detail=0x7f0f01f5;
		public static final int tv_home_album_name=0x7f0f01f6;
		public static final int tv_home_attention_11=0x7f0f01f8;
		public static final int tv_home_attention_12=0x7f0f01f9;
		public static final int tv_home_attention_13=0x7f0f01fa;
		public static final int tv_home_attention_21=0x7f0f01fb;
		public static final int tv_home_attention_22=0x7f0f01fc;
		public static final int tv_home_attention_23=0x7f0f01fd;
		public static final int tv_home_attention_31=0x7f0f01fe;
		public static final int tv_home_attention_32=0x7f0f01ff;
		public static final int tv_home_attention_33=0x7f0f0200;
		public static final int tv_home_subject_detail=0x7f0f0205;
		public static final int tv_home_topic_name=0x7f0f0204;
		public static final int tv_hot_key_11=0x7f0f0098;
		public static final int tv_hot_key_12=0x7f0f0099;
		public static final int tv_hot_key_13=0x7f0f009a;
		public static final int tv_hot_key_21=0x7f0f009b;
		public static final int tv_hot_key_22=0x7f0f009c;
		public static final int tv_icon_name=0x7f0f01e6;
		public static final int tv_livewp_detail_info_name=0x7f0f0239;
		public static final int tv_livewp_detail_info_size=0x7f0f023a;
		public static final int tv_more=0x7f0f0202;
		public static final int tv_multi_thumb_download_count=0x7f0f0167;
		public static final int tv_name=0x7f0f020d;
		public static final int tv_no_data=0x7f0f01b7;
		public static final int tv_no_download=0x7f0f0261;
		public static final int tv_progress=0x7f0f01e2;
		public static final int tv_rate_content=0x7f0f0063;
		public static final int tv_rate_title=0x7f0f0062;
		public static final int tv_reset_font_title=0x7f0f0071;
		public static final int tv_ringtone_name=0x7f0f0216;
		public static final int tv_ringtone_size=0x7f0f0217;
		public static final int tv_search_no_result=0x7f0f0272;
		public static final int tv_set_go_keyboard_tab=0x7f0f0096;
		public static final int tv_set_icon_cancel=0x7f0f006a;
		public static final int tv_set_icon_info=0x7f0f0068;
		public static final int tv_set_icon_installed_app_name=0x7f0f021f;
		public static final int tv_set_icon_replace=0x7f0f006b;
		public static final int tv_set_wallpaper_tab=0x7f0f0095;
		public static final int tv_single_thumb_download_count=0x7f0f016a;
		public static final int tv_sleep_mode_detail=0x7f0f017e;
		public static final int tv_step_1=0x7f0f0181;
		public static final int tv_step_1_desc=0x7f0f0182;
		public static final int tv_step_2=0x7f0f0183;
		public static final int tv_step_2_desc=0x7f0f0184;
		public static final int tv_step_3=0x7f0f0185;
		public static final int tv_subject_detail=0x7f0f0224;
		public static final int tv_subject_item_detail=0x7f0f0222;
		public static final int tv_subject_item_name=0x7f0f0221;
		public static final int tv_subject_name=0x7f0f0223;
		public static final int tv_subject_ringtone_name=0x7f0f0275;
		public static final int tv_subject_wp_detail=0x7f0f0274;
		public static final int tv_subject_wp_name=0x7f0f0273;
		public static final int tv_tab_left=0x7f0f01ca;
		public static final int tv_tab_right=0x7f0f01cb;
		public static final int tv_text=0x7f0f0277;
		public static final int tv_timing_wallpaper_source_sp_more=0x7f0f01b5;
		public static final int tv_title=0x7f0f01df;
		public static final int tv_wallpaper_detail_guess_change=0x7f0f0283;
		public static final int tv_wallpaper_featured_title_name=0x7f0f0235;
		public static final int tv_wallpaper_featured_title_time=0x7f0f0234;
		public static final int tv_wp_album_detail_belong=0x7f0f022b;
		public static final int tv_wp_album_detail_desc=0x7f0f022c;
		public static final int tv_wp_album_detail_name=0x7f0f022a;
		public static final int tv_wp_detail_guess=0x7f0f0281;
		public static final int tv_wp_detail_information_size=0x7f0f0288;
		public static final int tv_wp_detail_information_title=0x7f0f0287;
		public static final int tv_wp_detail_information_upload_time=0x7f0f028a;
		public static final int tv_wp_detail_information_uploader=0x7f0f0289;
		public static final int tv_wp_detail_report=0x7f0f028b;
		public static final int tv_wp_from_album_name=0x7f0f027f;
		public static final int tv_wp_from_album_name_title=0x7f0f027e;
		public static final int twallpaper_frequency_detail=0x7f0f008a;
		public static final int twallpaper_frequency_main=0x7f0f0088;
		public static final int twallpaper_frequency_more=0x7f0f008b;
		public static final int twallpaper_frequency_title=0x7f0f0089;
		public static final int twallpaper_mode_detail=0x7f0f008e;
		public static final int twallpaper_mode_main=0x7f0f008c;
		public static final int twallpaper_mode_more=0x7f0f008f;
		public static final int twallpaper_mode_title=0x7f0f008d;
		public static final int twallpaper_sleepmode_detail=0x7f0f0093;
		public static final int twallpaper_sleepmode_main=0x7f0f0090;
		public static final int twallpaper_sleepmode_more=0x7f0f0092;
		public static final int twallpaper_sleepmode_title=0x7f0f0091;
		public static final int twallpaper_source_detail=0x7f0f0086;
		public static final int twallpaper_source_main=0x7f0f0084;
		public static final int twallpaper_source_more=0x7f0f0087;
		public static final int twallpaper_source_title=0x7f0f0085;
		public static final int twallpaper_switch=0x7f0f007f;
		public static final int twallpaper_switch_title=0x7f0f007e;
		public static final int twallpaper_wifionly_detail=0x7f0f0083;
		public static final int twallpaper_wifionly_main=0x7f0f0080;
		public static final int twallpaper_wifionly_switch=0x7f0f0082;
		public static final int twallpaper_wifionly_title=0x7f0f0081;
		public static final int up=0x7f0f000e;
		public static final int update_content_tv=0x7f0f0198;
		public static final int update_top_bar_area=0x7f0f00ad;
		public static final int useLogo=0x7f0f0018;
		public static final int version_code_tv=0x7f0f0196;
		public static final int version_name=0x7f0f005a;
		public static final int version_size_tv=0x7f0f0197;
		public static final int vertical_line=0x7f0f014e;
		public static final int vf_banner_player=0x7f0f0152;
		public static final int view_banner_action=0x7f0f01a0;
		public static final int view_division_line=0x7f0f0172;
		public static final int view_img_mask=0x7f0f0160;
		public static final int view_page_loading=0x7f0f007c;
		public static final int vp_common=0x7f0f0170;
		public static final int vp_guide=0x7f0f005e;
		public static final int vp_home_primary=0x7f0f0260;
		public static final int vs_common_title=0x7f0f0161;
		public static final int vs_detail_empty=0x7f0f01a9;
		public static final int vs_request_error=0x7f0f009f;
		public static final int widget_guide_step1_content_tv=0x7f0f019a;
		public static final int widget_guide_step1_title_tv=0x7f0f0199;
		public static final int widget_guide_step2_content_tv=0x7f0f019c;
		public static final int widget_guide_step2_title_tv=0x7f0f019b;
		public static final int widget_guide_step3_title_tv=0x7f0f019d;
		public static final int window_relative=0x7f0f00da;
		public static final int withText=0x7f0f0022;
		public static final int wrap_content=0x7f0f0025;
	}

    public static final class layout {
        public static final int abc_action_bar_title_item=0x7f040000;
        public static final int abc_action_bar_up_container=0x7f040001;
        public static final int abc_action_bar_view_list_nav_layout=0x7f040002;
        public static final int abc_action_menu_item_layout=0x7f040003;
        public static final int abc_action_menu_layout=0x7f040004;
        public static final int abc_action_mode_bar=0x7f040005;
        public static final int abc_action_mode_close_item_material=0x7f040006;
        public static final int abc_activity_chooser_view=0x7f040007;
        public static final int abc_activity_chooser_view_list_item=0x7f040008;
        public static final int abc_alert_dialog_material=0x7f040009;
        public static final int abc_dialog_title_material=0x7f04000a;
        public static final int abc_expanded_menu_layout=0x7f04000b;
        public static final int abc_list_menu_item_checkbox=0x7f04000c;
        public static final int abc_list_menu_item_icon=0x7f04000d;
        public static final int abc_list_menu_item_layout=0x7f04000e;
        public static final int abc_list_menu_item_radio=0x7f04000f;
        public static final int abc_popup_menu_item_layout=0x7f040010;
        public static final int abc_screen_content_include=0x7f040011;
        public static final int abc_screen_simple=0x7f040012;
        public static final int abc_screen_simple_overlay_action_mode=0x7f040013;
        public static final int abc_screen_toolbar=0x7f040014;
        public static final int abc_search_dropdown_item_icons_2line=0x7f040015;
        public static final int abc_search_view=0x7f040016;
        public static final int abc_select_dialog_material=0x7f040017;
        public static final int abc_simple_dropdown_hint=0x7f040018;
        public static final int actionbar_search_box=0x7f040019;
        public static final int actionbar_subject_downloadall=0x7f04001a;
        public static final int activity_about=0x7f04001b;
        public static final int activity_agreement=0x7f04001c;
        public static final int activity_exit_ad=0x7f04001d;
        public static final int activity_guide=0x7f04001e;
        public static final int activity_main=0x7f04001f;
        public static final int activity_rate=0x7f040020;
        public static final int activity_search=0x7f040021;
        public static final int activity_set_icon=0x7f040022;
        public static final int activity_setting=0x7f040023;
        public static final int activity_setting_success=0x7f040024;
        public static final int activity_splash=0x7f040025;
        public static final int activity_tag=0x7f040026;
        public static final int activity_timing_wallpaper_source=0x7f040027;
        public static final int activity_twallpaper_settings=0x7f040028;
        public static final int activity_wallpaper_preview=0x7f040029;
        public static final int activity_wallpaper_settings=0x7f04002a;
        public static final int ad_hot_keys_presenter=0x7f04002b;
        public static final int app_list=0x7f04002c;
        public static final int appcenter_activity_main_search=0x7f04002d;
        public static final int appcenter_activity_main_search_lowerversion=0x7f04002e;
        public static final int appcenter_advertising_jump_tips_layout=0x7f04002f;
        public static final int appcenter_app_fragment_layout=0x7f040030;
        public static final int appcenter_app_rate_fragment_layout=0x7f040031;
        public static final int appcenter_app_rate_list_item=0x7f040032;
        public static final int appcenter_beautify_main_fragment_layout=0x7f040033;
        public static final int appcenter_beautylist_header=0x7f040034;
        public static final int appcenter_category_apps_layout=0x7f040035;
        public static final int appcenter_category_empty_margin=0x7f040036;
        public static final int appcenter_category_game_item_layout=0x7f040037;
        public static final int appcenter_category_games_layout=0x7f040038;
        public static final int appcenter_category_list_empty_margin=0x7f040039;
        public static final int appcenter_category_list_layout=0x7f04003a;
        public static final int appcenter_category_rate_list_item=0x7f04003b;
        public static final int appcenter_category_top_bar=0x7f04003c;
        public static final int appcenter_common_simple_fragment_activity_layout=0x7f04003d;
        public static final int appcenter_confirm_dialog_layout=0x7f04003e;
        public static final int appcenter_details_box_view=0x7f04003f;
        public static final int appcenter_float_window_small=0x7f040040;
        public static final int appcenter_game_app_listhead=0x7f040041;
        public static final int appcenter_guide_download_view=0x7f040042;
        public static final int appcenter_horizon_pager_fragment_tab_view=0x7f040043;
        public static final int appcenter_horizon_pager_title_item_view=0x7f040044;
        public static final int appcenter_hot_words_item_view=0x7f040045;
        public static final int appcenter_loading_progress_big=0x7f040046;
        public static final int appcenter_loading_progress_small=0x7f040047;
        public static final int appcenter_main_activity=0x7f040048;
        public static final int appcenter_main_screen_fragment_layout=0x7f040049;
        public static final int appcenter_no_network_layout=0x7f04004a;
        public static final int appcenter_recommend_card_block_item=0x7f04004b;
        public static final int appcenter_recommend_card_dialog_item=0x7f04004c;
        public static final int appcenter_recommend_card_grid_item=0x7f04004d;
        public static final int appcenter_recommend_card_grid_layout=0x7f04004e;
        public static final int appcenter_recommend_card_icon_and_text_header=0x7f04004f;
        public static final int appcenter_recommend_card_image_header=0x7f040050;
        public static final int appcenter_recommend_card_layout=0x7f040051;
        public static final int appcenter_recommend_card_piece_item=0x7f040052;
        public static final int appcenter_recommend_layout=0x7f040053;
        public static final int appcenter_recommend_special_banner_detail=0x7f040054;
        public static final int appcenter_recommend_special_image_header=0x7f040055;
        public static final int appcenter_request_fail_layout=0x7f040056;
        public static final int appcenter_search_drop_down_box_item_layout=0x7f040057;
        public static final int appcenter_search_drop_down_box_view=0x7f040058;
        public static final int appcenter_search_foot_view=0x7f040059;
        public static final int appcenter_search_history_item_layout=0x7f04005a;
        public static final int appcenter_search_hot_words_view=0x7f04005b;
        public static final int appcenter_search_no_result_view=0x7f04005c;
        public static final int appcenter_search_result_item_layout=0x7f04005d;
        public static final int appcenter_search_result_list_view=0x7f04005e;
        public static final int appcenter_search_state_btn_view=0x7f04005f;
        public static final int appcenter_search_title_layout=0x7f040060;
        public static final int appcenter_search_title_layout_lowerversion=0x7f040061;
        public static final int appcenter_wallpaper_loading_state=0x7f040062;
        public static final int banner_player=0x7f040063;
        public static final int btn_download_process=0x7f040064;
        public static final int choice_menu_confirm=0x7f040065;
        public static final int common_detail_bottom_bar=0x7f040066;
        public static final int common_detail_desc=0x7f040067;
        public static final int common_image=0x7f040068;
        public static final int common_load_next_exp_list=0x7f040069;
        public static final int common_load_next_list=0x7f04006a;
        public static final int common_multi_thumb=0x7f04006b;
        public static final int common_progressbar=0x7f04006c;
        public static final int common_single_thumb=0x7f04006d;
        public static final int common_tab_strip=0x7f04006e;
        public static final int common_tag=0x7f04006f;
        public static final int common_title_for_image=0x7f040070;
        public static final int common_viewpager=0x7f040071;
        public static final int detail_division_line=0x7f040072;
        public static final int detail_empty_hint=0x7f040073;
        public static final int dialog_common=0x7f040074;
        public static final int dialog_common_content=0x7f040075;
        public static final int dialog_guide=0x7f040076;
        public static final int dialog_report=0x7f040077;
        public static final int dialog_ringtone_setting=0x7f040078;
        public static final int dialog_set_go_keyboard_bg=0x7f040079;
        public static final int dialog_sleep_mode_time_picker=0x7f04007a;
        public static final int dialog_theme_apply=0x7f04007b;
        public static final int dialog_twallpaper_frequency=0x7f04007c;
        public static final int dialog_twallpaper_setmode=0x7f04007d;
        public static final int dialog_twallpaper_source=0x7f04007e;
        public static final int dialog_version_update=0x7f04007f;
        public static final int dialog_widget_guide=0x7f040080;
        public static final int exit_ad_presenter=0x7f040081;
        public static final int fragment_detail=0x7f040082;
        public static final int fragment_go_keyboard_wallpaper_settings=0x7f040083;
        public static final int fragment_multi_image_preview=0x7f040084;
        public static final int fragment_search=0x7f040085;
        public static final int fragment_search_one=0x7f040086;
        public static final int fragment_subject_detail=0x7f040087;
        public static final int fragment_timingwallpaper_source_sp=0x7f040088;
        public static final int fragment_wallpaper_settings=0x7f040089;
        public static final int gamecenter_beautify_main_fragment_layout=0x7f04008a;
        public static final int guide_enter=0x7f04008b;
        public static final int guide_introduce=0x7f04008c;
        public static final int home=0x7f04008d;
        public static final int icon_detail_horizontal_list=0x7f04008e;
        public static final int icon_detail_top=0x7f04008f;
        public static final int icon_gridview=0x7f040090;
        public static final int item_ad_unit=0x7f040091;
        public static final int item_app_list=0x7f040092;
        public static final int item_banner_ad=0x7f040093;
        public static final int item_common_222_list=0x7f040094;
        public static final int item_common_ad_222_list=0x7f040095;
        public static final int item_download_horizontal_progress_list=0x7f040096;
        public static final int item_download_icon=0x7f040097;
        public static final int item_download_icon_list=0x7f040098;
        public static final int item_download_vertical_progress=0x7f040099;
        public static final int item_download_vertical_progress_list=0x7f04009a;
        public static final int item_font=0x7f04009b;
        public static final int item_home_album=0x7f04009c;
        public static final int item_home_attention=0x7f04009d;
        public static final int item_home_group_expandable_lv=0x7f04009e;
        public static final int item_home_subject=0x7f04009f;
        public static final int item_icon=0x7f0400a0;
        public static final int item_icon_detail_list=0x7f0400a1;
        public static final int item_icon_list=0x7f0400a2;
        public static final int item_manage_222=0x7f0400a3;
        public static final int item_manage_222_list=0x7f0400a4;
        public static final int item_manager_group=0x7f0400a5;
        public static final int item_ringtone_list=0x7f0400a6;
        public static final int item_search_elv_group=0x7f0400a7;
        public static final int item_search_elv_history_child=0x7f0400a8;
        public static final int item_search_history_child_listview=0x7f0400a9;
        public static final int item_set_icon=0x7f0400aa;
        public static final int item_subject=0x7f0400ab;
        public static final int item_subject_ad=0x7f0400ac;
        public static final int item_subject_detail_list_group=0x7f0400ad;
        public static final int item_tag=0x7f0400ae;
        public static final int item_twallpaper_source_sp=0x7f0400af;
        public static final int item_wallpaper_album_detail_header=0x7f0400b0;
        public static final int item_wallpaper_album_list=0x7f0400b1;
        public static final int item_wallpaper_choice_group=0x7f0400b2;
        public static final int item_wallpaper_featured_list=0x7f0400b3;
        public static final int item_wallpaper_featured_title=0x7f0400b4;
        public static final int item_wp_choice_child=0x7f0400b5;
        public static final int item_wp_load_next_footer=0x7f0400b6;
        public static final int item_wp_source_my_child=0x7f0400b7;
        public static final int item_wp_source_my_group=0x7f0400b8;
        public static final int layout_recommend_ad=0x7f0400b9;
        public static final int livewp_detail_info=0x7f0400ba;
        public static final int main_drawer_content=0x7f0400bb;
        public static final int main_menu_search=0x7f0400bc;
        public static final int main_menu_shuffle=0x7f0400bd;
        public static final int main_menu_user=0x7f0400be;
        public static final int main_primary_tab=0x7f0400bf;
        public static final int manage_content=0x7f0400c0;
        public static final int notification_media_action=0x7f0400c1;
        public static final int notification_media_cancel_action=0x7f0400c2;
        public static final int notification_template_big_media=0x7f0400c3;
        public static final int notification_template_big_media_narrow=0x7f0400c4;
        public static final int notification_template_lines=0x7f0400c5;
        public static final int notification_template_media=0x7f0400c6;
        public static final int notification_template_part_chronometer=0x7f0400c7;
        public static final int notification_template_part_time=0x7f0400c8;
        public static final int request_error_hint=0x7f0400c9;
        public static final int ringtone_detail=0x7f0400ca;
        public static final int search_banner=0x7f0400cb;
        public static final int search_no_result=0x7f0400cc;
        public static final int search_tab_strip=0x7f0400cd;
        public static final int select_dialog_item_material=0x7f0400ce;
        public static final int select_dialog_multichoice_material=0x7f0400cf;
        public static final int select_dialog_singlechoice_material=0x7f0400d0;
        public static final int subject_detail=0x7f0400d1;
        public static final int subject_detail_list=0x7f0400d2;
        public static final int subject_detail_list_footer=0x7f0400d3;
        public static final int subject_detail_list_header=0x7f0400d4;
        public static final int support_simple_spinner_dropdown_item=0x7f0400d5;
        public static final int tablerow_twallpaper_source=0x7f0400d6;
        public static final int wallpaper_category_grid=0x7f0400d7;
        public static final int wallpaper_detail_from=0x7f0400d8;
        public static final int wallpaper_detail_guess=0x7f0400d9;
        public static final int wallpaper_detail_info=0x7f0400da;
        public static final int wallpaper_detail_share=0x7f0400db;
        public static final int wp_source_content=0x7f0400dc;
    }
    public static final class menu {
        public static final int menu_download_manage=0x7f100000;
        public static final int menu_main=0x7f100001;
        public static final int menu_search=0x7f100002;
        public static final int menu_wp_choice=0x7f100003;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f030000;
    }
    public static final class raw {
        public static final int appcenter_cache_101=0x7f070000;
        public static final int appcenter_cache_117=0x7f070001;
        public static final int appcenter_product=0x7f070002;
        public static final int appcenter_svn=0x7f070003;
        public static final int appcenter_uid=0x7f070004;
        public static final int appcenter_version=0x7f070005;
        public static final int gtm_analytics=0x7f070006;
    }
    public static final class xml {
        public static final int livewallpaper=0x7f060000;
    }
    /**
     * Each constant is an Android resource id of the form 0xPPTTEEEE: package 0x7f, type 0x0e for this
     * table, then the entry index. For example, 0x7f0e009c splits into package 0x7f, type 0x0e and
     * entry 0x009c (156).
     */
    public static final class color {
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
    /**
     * The ids follow the same 0xPPTTEEEE form as the color table, with type byte 0x09. For example,
     * 0x7f0900b8 is package 0x7f, type 0x09, entry 0x00b8 (184).
     */
    public static final class dimen {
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
    /**
     * Holds one int constant per drawable resource, each a packed resource ID that the platform
     * resource table resolves to an image or drawable. The class is final, and every member is a
     * static final primitive with a constant initializer, so javac copies each value into any class
     * that reads it. Changing a number here does not update callers that are already compiled, and it
     * does not update the resource table. The values must match the table built with them, so they
     * must never be edited by hand or shifted one by one.
     */
    public static final class drawable {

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
    /**
     * Integer ids use type byte 0x0a; the seven fields span entries 0x0000 to 0x0006.
     */
    public static final class integer {
        public static final int abc_config_activityDefaultDur = 0x7f0a0002;
        public static final int abc_config_activityShortDur = 0x7f0a0003;
        public static final int abc_max_action_buttons = 0x7f0a0001;
        public static final int appcenter_main_recommened_card_details_max_line = 0x7f0a0000;
        public static final int cancel_button_image_alpha = 0x7f0a0004;
        /**
         * This is a resource id, not a version number. The number itself is read with
         * Resources.getInteger.
         */
        public static final int google_play_services_version = 0x7f0a0005;
        public static final int status_bar_notification_info_maxnum = 0x7f0a0006;
    }
}
