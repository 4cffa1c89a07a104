package com.evrotia.kittyplay.views;

import android.view.View;

import com.evrotia.kittyplay.protocol.ClassificationItemBean;

/**
 * @Description: 主页的ViewPager滑动容器，外部容器实现此接口
 */
public interface IContainer {
    /**
     * 获取ContainerView
     * 
     * @return
     */
    View getView();

    /**
     * 数据变更时，更新数据
     * 
     * @param bean
     */
    void updateDataBean(ClassificationItemBean bean);
}
