package com.evrotia.kittyplay.protocol;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BaseInfoBean extends BaseDataBean {

  /**
   * 分类ID，应用=31
   */
  public static final int RECOMMOND_RES_CATEGORY_ID = 31;

  /**
   * 扩展信息的原始key/value列表
   */
  @SerializedName("extendinfos")
  private List<Map<String, String>> mExtendInfosList = new ArrayList<Map<String, String>>();
  /**
   * 扩展信息的Map缓存
   */
  private Map<String, String> mExtendInfoMap;
  

  /**
   * 资源类型
   */
  private int mType;

  /**
   * 请求列表时的位置信息
   */
  private int mPosition;

  /**
   * 资源TypeId
   */
  private long mTypeID;

  /**
   * 列表图片地址
   */
  private String mListImageUrl;

  /**
   * flickr数据列表
   */
  @SerializedName("flickrinfos")
  private List<Map<String, String>> mFlickrinfosList = new ArrayList<Map<String, String>>();

  /**
   * 特定信息的Map
   */
  private LinkedHashMap<String, String> mFlickInfoMap;

  /**
   * 版权类型，-1为默认值
   */
  @SerializedName("flickrcopyright")
  private int mFlickrCopyright = -1;

  /** 核心参数 **/
  private String mIntId = "";

  /** 系统参数 **/
  private String mAlgId = "";
  
    public String getmListImageUrl() {
        return mListImageUrl;
    }
    
    public void setmListImageUrl(final String mListImageUrl) {
        this.mListImageUrl = mListImageUrl;
    }
    
    /**
     * 获得扩展信息，只保留key和value都非空的项
     * 
     * @return
     */
    public Map<String, String> getExtendInfoMap() {
        // Built only once; later calls return the cached map even if the source list has changed
        // since.
        if (mExtendInfoMap == null) {
            mExtendInfoMap = new LinkedHashMap<String, String>();
            if (mExtendInfosList != null && mExtendInfosList.size() > 0) {
                final int extendInfoSize = mExtendInfosList.size();
                Map<String, String> valueMap = new HashMap<String, String>();
                for (int i = 0; i < extendInfoSize; i++) {
                    valueMap = mExtendInfosList.get(i);
                    final String key = valueMap.get("key");
                    final String value = valueMap.get("value");
                    // Entries whose key or value is null or empty are skipped. For a repeated key
                    // the later value wins but keeps the key's first position, so [a=1, b="", a=2]
                    // gives {a=2}.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        mExtendInfoMap.put(key, value);
                    }
                }
            }
        }
        // Returns the cached map itself, so a caller's changes to it show up in every later call.
        return mExtendInfoMap;
    }
    
    /**
     * 获取缓存的flickr的版权信息
     * 
     * @return
     */
    public Map<String, String> getFlickrInfoMap() {
        // Same lazy, cached build as getExtendInfoMap, applied to the flickrinfos list with the
        // same skipping of empty keys and values.
        if (mFlickInfoMap == null) {
            mFlickInfoMap = new LinkedHashMap<String, String>();
            if (mFlickrinfosList != null && mFlickrinfosList.size() > 0) {
                final int extendInfoSize = mFlickrinfosList.size();
                Map<String, String> valueMap = new HashMap<String, String>();
                for (int i = 0; i < extendInfoSize; i++) {
                    valueMap = mFlickrinfosList.get(i);
                    final String key = valueMap.get("key");
                    final String value = valueMap.get("value");
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        mFlickInfoMap.put(key, value);
                    }
                }
            }
        }
        return mFlickInfoMap;
    }
    
    /**
     * 获取版权类型
     * 
     * @return the 版权类型
     */
    public int getFlickrCopyrightType() {
        return mFlickrCopyright;
    }
    
    /**
     * 设置资源类型
     * 
     * @param type
     */
    public void setType(final int type) {
        this.mType = type;
    }
    
    /**
     * 获取资源类型
     * 
     * @return the 类型
     */
    public int getType() {
        return mType;
    }
    
    public void setPosition(final int position) {
        this.mPosition = position;
    }
    
    /**
     * @return the position
     */
    public int getPosition() {
        return mPosition;
    }
    
    public void setTypeID(final long typeID) {
        this.mTypeID = typeID;
    }
    
    public long getTypeID() {
        return mTypeID;
    }
    
    /**
     * 是否是apk
     * 
     * @return 1为apk，否则为0
     */
    public int isApk() {
        // Types 2 and 9 give 1; every other value, including the default 0, gives 0.
        if (mType == 2 || mType == 9) {
            return 1;
        }
        return 0;
        
    }
    
    public String getIntId() {
        return mIntId;
    }
    
    public void setIntId(final String intId) {
        this.mIntId = intId;
    }
    
    /**
     * 系统参数
     * 
     * @return the alg id
     */
    public String getAlgId() {
        return mAlgId;
    }
    
    public void setAlgId(final String algId) {
        this.mAlgId = algId;
    }
    
    /**
     * Non-static inner class, so an instance needs an enclosing bean, as in bean.new ExtendInfo();
     * all its values, counts and sizes included, are Strings.
     */
    public class ExtendInfo {
        private String mUploadTime;
        private String mDownloadCount;
        private String mStar;
        private String mSize;
        private String mRemark;
        
        public String getDownloadCount() {
            return mDownloadCount;
        }
        
        public void setDownloadCount(final String downloadCount) {
            this.mDownloadCount = downloadCount;
        }
        
        public String getStar() {
            return mStar;
        }
        
        public void setStar(final String star) {
            this.mStar = star;
        }
        
        public String getSize() {
            return mSize;
        }
        
        public void setSize(final String size) {
            this.mSize = size;
        }
        
        public String getUploadTime() {
            return mUploadTime;
        }
        
        public void setUploadTime(final String uploadTime) {
            this.mUploadTime = uploadTime;
        }
        
        public String getRemark() {
            return mRemark;
        }
        
        public void setRemark(final String remark) {
            this.mRemark = remark;
        }
        
    }
    
    /**
     * Also a non-static inner class needing an enclosing bean; it holds three plain String fields.
     */
    public class UserInfo {
        private String mName;
        private String mCountry;
        private String mModel;
        
        public String getName() {
            return mName;
        }
        
        public void setName(final String name) {
            this.mName = name;
        }
        
        public String getCountry() {
            return mCountry;
        }
        
        public void setCountry(final String country) {
            this.mCountry = country;
        }
        
        public String getModel() {
            return mModel;
        }
        
        public void setModel(final String model) {
            this.mModel = model;
        }
        
    }
    
    /**
     * 用于区分各个实体类信息的Map的key值，子类覆盖
     * 
     * @return
     */
    public long getMapID() {
        // Every bean that does not override this shares the key 0, so such beans cannot be told
        // apart by it.
        return 0;
    }
    
}
