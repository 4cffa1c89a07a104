/*
 * Holds one titled group of items for a manager list: a type string, an int title, the item list,
 * a column count and flags for expanded and delete modes. Item actions are passed to the
 * DownloadControl singleton, either by position in mList or by mTitle.
 */
package com.evrotia.kittyplay.manager.bean;

import com.evrotia.kittyplay.detail.DetailDownloadDataBean;
import com.evrotia.kittyplay.manager.DownloadControl;

import java.util.ArrayList;
import java.util.List;

public class KittyplayManagerBean {

    private String mType;
    public int mTitle;
    public List<Object> mList;
    public int mColumn;
    public boolean mIsExpand = false;
    public boolean mIsDeleteStatus = false;

    public KittyplayManagerBean(String type, int title) {
        mType = type;
        mTitle = title;
        // The column count is fixed when the bean is built, from the type alone.
        mColumn = DownloadControl.computerColNum(mType);
        mList = new ArrayList<Object>();
    }

    /**
     * Two beans are equal when their titles match, even if their types or lists differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof KittyplayManagerBean) {
            return ((KittyplayManagerBean) o).mTitle == mTitle;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * The detail bean gets the whole list and the index, not just the chosen item. An index
     * outside the list throws.
     */
    public void jumpDetails(int position) {
        Object infoBean = mList.get(position);
        DetailDownloadDataBean dataBean = new DetailDownloadDataBean();
        dataBean.setCurPosition(position);
        dataBean.setBeanList(mList);
        DownloadControl.getInstance().jumpDetails(dataBean, infoBean);
    }

    /**
     * This method does not remove the entry from mList. A null entry is skipped.
     */
    public void deleteInfo(int position) {
        Object infoBean = mList.get(position);
        if (infoBean != null) {
            DownloadControl.getInstance().deleteData(mTitle, infoBean);
        }
    }

    /**
     * Replaces mList with the list DownloadControl returns for the title; nothing is appended.
     */
    public void addInfo() {
        mList = DownloadControl.getInstance().getData(mTitle);
    }

    public void setList(List<Object> list) {
        mList = list;
    }

    public String getmType() {
        return mType;
    }

}
