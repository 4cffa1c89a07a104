/*
 * Holds the shared-preference file name and the key strings stored in it, so every reader and
 * writer uses the same keys.
 */
package com.calnelio.store.constant;

/**
 * <br>类描述: 关于存储
 * <br>功能详细描述: 一些关于Preference存储的常量，方便统一设置、查找和维护
 */
public class PreferenceConstant {

    /**
     * 描述：Preference存储的文件名称
     */
    public static final String PREF_SAVE_FILE_NAME = "xstore_pref_file";

    public static final String PREF_KEY_GET_GOOGLE_TOKEN_SUCCESS = "pref_key_get_google_token_success";


    /**
     * 描述: 从服务器加载数据的最后时间
     */
    public static final String PREF_KEY_LAST_REQUEST_DATA_TIME = "pref_key_last_request_data_time";

    /**
     * These three keys lack the "pref_" prefix the others use. Changing any key string leaves
     * values already saved under the old key unread.
     */
    public static final String PREF_KEY_RED_ICON_SHOW_TYPE = "key_redicon_show_type";

    public static final String PREF_KEY_RED_ICON_LAST_SHOW_TIME = "key_redicon_last_show_time";

    public static final String PREF_KEY_RED_ICON_IS_SHOW = "key_redicon_is_show";
}
