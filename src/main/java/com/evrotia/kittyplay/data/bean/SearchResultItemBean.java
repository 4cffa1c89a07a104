/*
 * Extends the simple search result with the Gson-mapped "contents" list of items.
 */
package com.evrotia.kittyplay.data.bean;

import com.google.gson.annotations.SerializedName;
import com.evrotia.kittyplay.protocol.ListDataBean;

import java.util.List;

public class SearchResultItemBean extends SearchSimpleResultBean {

    @SerializedName("contents")
    private List<ListDataBean> mContent;
    
    public List<ListDataBean> getContent() {
        return mContent;
    }
    
    /**
     * <br>功能简述: 清除不必要的数据
     */
    public void clearData() { 
        // Empties the list in place, so anyone holding the list from getContent sees it empty too;
        // a null list is skipped.
        if (mContent != null) {
            mContent.clear();
        }
    }
}
