package com.calnelio.store.search.data;

/**
 * 列表中item的状态类型
 */
public class SearchItemStateType {

    /**  未下载 **/
    public static final int FREE_STATE = 0;

    /**  已安装 **/
    public static final int OPEN_STATE = 1;

    /**  有更新 **/
    public static final int UPDATE_STATE = 2;
}
