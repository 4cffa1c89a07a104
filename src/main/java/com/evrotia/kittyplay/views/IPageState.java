/*
 * Contract for a list that loads in pages: it takes a scroll listener and a page-event listener,
 * starts a page load, and is told when that load ends.
 */
package com.evrotia.kittyplay.views;

import com.evrotia.kittyplay.widget.zrclistview.widget.ZrcListView;

/**
 * 分页加载接口
 */
public interface IPageState {

    /**
     * 设置列表滚动监听
     */
    void setOnScrollListener(ZrcListView.OnScrollListener listener);

    /**
     * 设置分页事件的监听器
     * 
     * @param pageEvent
     */
    void setPageEventListener(IPageEvent pageEvent);

    /**
     * 开始分页加载数据
     */
    void loadNextPaging();

    /**
     * 加载完成
     */
    void loadNextPageFinish();

    void setEnablePage(boolean enablePage);

}
