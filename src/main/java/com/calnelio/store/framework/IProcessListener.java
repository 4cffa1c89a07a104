package com.calnelio.store.framework;

/**
 * <br>类描述: 处理数据监听
 * <br>功能详细描述: 一些数据处理完毕（如数据加载、数据处理）后的监听。
 */
public interface IProcessListener {

    /**
     * processId is the reporting Manager's ID, such as Manager.ID_WALLPAPER_DOWNLOAD.
     */
    void onProcessFinish(int processId);
}
