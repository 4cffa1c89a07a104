/*
 * Holds one page of search results: the page id, the total page count and the list of result
 * items. Each is set and read through plain accessors with no checks, and the setter keeps the
 * given list itself.
 */
package com.evrotia.kittyplay.data.bean;

import java.util.List;

public class SearchResultBean {

    private int mPageCount;
    private int mPageId;
    private List<SearchResultItemBean> mListDataBeans;

    public int getPageCount() {
        return mPageCount;
    }

    public int getPageId() {
        return mPageId;
    }

    public List<SearchResultItemBean> getListDataBeans() {
        return mListDataBeans;
    }

    public void setPageCount(int pagecount) {
        this.mPageCount = pagecount;
    }

    public void setListDataBeans(List<SearchResultItemBean> jDatas) {
        this.mListDataBeans = jDatas;
    }

    public void setPageId(int id) {
        this.mPageId = id;

    }

}
