/*
 * Gson-mapped header of one search result group, binding the JSON keys type, viewtype, name and
 * num to fields. The viewtype value has a getter but no setter here, so it is filled by Gson or
 * stays 0.
 */
package com.evrotia.kittyplay.data.bean;

import com.google.gson.annotations.SerializedName;

public class SearchSimpleResultBean {
    @SerializedName("type")
    private int mType;
    @SerializedName("viewtype")
    private int mViewPage;
    @SerializedName("name")
    private String mName;
    @SerializedName("num")
    private int mNum;

    /**
     * <br>功能简述: icon专题 0 隐藏 1显示
     * @return
     */
    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public int getViewPage() {
        return mViewPage;
    }

    public int getNum() {
        return mNum;
    }
    
    public void setName(String name) {
        mName = name;
    }
    
    public void setNum(int num) {
        this.mNum = num;
    }
    
    
    public void setType(int type) {
        this.mType = type;
    }
}
