package com.evrotia.kittyplay.data;

import com.evrotia.kittyplay.protocol.ClassificationItemBean;

/**
 * 用于本地数据的存储
 * */
public interface IDataBeanCache {

    /**
     * 将数据（json字符串）保存到本地文件中。
     * 目前用的是SD通道接口的文件路径
     * */
    public boolean saveDataBean(String key, ClassificationItemBean classificationItemBean);

    /**
     * 加载本地数据。找不到时会返回null.有异常会捕捉成异常
     * */
    public ClassificationItemBean loadDataBean(String key);

    /**
     * 清除本地数据。
     * */
    public boolean removeDataBean(String key);

    /**
     * 是否存在这份缓存。
     * */
    public boolean isCache(String key);

    /**
     * 清除所有的本地数据。
     * */
    public boolean clean();
}
