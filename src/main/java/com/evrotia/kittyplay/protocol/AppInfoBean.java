/*
 * Holds one app entry as delivered in the server's JSON, with Gson's @SerializedName mapping each
 * short key such as appid or packname onto a field of this bean. Nearly every member is a plain
 * getter and setter pair, so values keep the form the JSON gives them, and many numbers stay
 * strings. Two methods do more. getPreviewImageList splits the packed pics string into image URLs
 * on each call. getMapID hands the app id to the base class as the key that tells entries apart.
 * Gson also fills the inherited extendinfos, flickrinfos and flickrcopyright keys on the same
 * object, because it walks superclass fields too.
 */
package com.evrotia.kittyplay.protocol;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppInfoBean extends BaseInfoBean {
	
	/**
	 * app的某些Tag
	 */
	@SerializedName("protag")
	private String mProTag;
	
	/**
	 * app的某些Tag的ids
	 */
	@SerializedName("protagids")
	private String mProTagIds;

    /**
     * Callback scope codes, with DETAIL as 1, DOWNLOAD as 2 and ALL as 3; nothing inside this
     * class reads them, so changing a value only affects code that compares against it.
     */
    public static final int CBACK_URL_FOR_ALL = 3;
    public static final int CBACK_URL_FOR_DETAIL = 1;
    public static final int CBACK_URL_FOR_DOWNLOAD = 2;
    /**
     * FREE_TAG is 0 and PAY_TAG is 1, while NEW_TAG is also 1, so a bare value of 1 means paid or
     * new only according to which field it is compared with.
     */
    public static final int FREE_TAG = 0;
    public static final int HOT_TAG = 6;
	/**
	 * Unlike the other tag constants this one is a String, so it has to be compared with equals
	 * against string data, not with == against an int field such as mTag.
	 */
	public static final String ICONPACK_TAG = "1048";
    /**
     * A cback value of 1 matches this; when the JSON has no cback key mCallBack stays at 0, which
     * does not match.
     */
    public static final int NEED_TO_CBACK = 1;
    public static final int NEW_TAG = 1;
    public static final int PAY_TAG = 1;
  /**
   * apptype类型
   */
  @SerializedName("apptype")
  private int mAppType;
  
  // 电子书的作者、更新目录等的json字段

  /**
   * 电子书目录
   */
  @SerializedName("dirstr")
  private String mEBookDirInfo;
  /**
   * 电子书作者
   */
  @SerializedName("author")
  private String mEBookAuthor;
  /**
   * 更新至
   */
  @SerializedName("ccount")
  private String mEBookCount;
  
  /**
   * Kept as a String and separate from the numeric app id below; this class never derives one from
   * the other.
   */
  @SerializedName("marketid")
  private String mMarketID;

  /**
   * getMapID returns this id as the bean's map key, so an absent appid key leaves it at 0, the
   * same key BaseInfoBean returns by default.
   */
  @SerializedName("appid")
  private long mAppID;

  /**
   * Read from packname; the alias below comes from its own pkgalias key and is never computed from
   * this value.
   */
  @SerializedName("packname")
  private String mPackageName;
  
  @SerializedName("pkgalias")
  private String mPackageAlias;

  @SerializedName("name")
  private String mName;

  /**
   * 应用图标url
   */
  @SerializedName("icon")
  private String mIconURL;

  /**
   * 预览图url
   */
  @SerializedName("preview")
  private String mPreViewURL;
  
  /**
   * 预览图片的url集合
   */
  @SerializedName("pics")
  private String mImagesURL;


  /**
   * 版本号
   */
  @SerializedName("version")
  private String mVersion;

  /**
   * 发布版本号
   */
  @SerializedName("versioncode")
  private String mVersionCode;



  /**
   * Stored as the float the JSON gives; the integer grade below is a separate key, not a rounding
   * of this score.
   */
  @SerializedName("score")
  private float mScore;

  /**
   * 软件评级
   */
  @SerializedName("grade")
  private int mGrade;

  /**
   * The comment count is kept as a String, so callers must parse it before any arithmetic, and
   * non-numeric text passes through unchanged.
   */
  @SerializedName("commentsnum")
  private String mComments;

  /**
   * 软件下载次数
   */
  @SerializedName("downloadcount")
  private int mDownloadCount;

  /**
   * 软件下载次数的文字
   */
  @SerializedName("dlcs")
  private String mDownloadCountMsg;


  /**
   * 开发者
   */
  @SerializedName("developer")
  private String mDeveloper;


  /**
   * 软件详细/描述
   */
  @SerializedName("detail")
  private String mDetail;

  /**
   * 更新日志内容
   */
  @SerializedName("updatelog")
  private String mUpdateLog;


  /**
   * 开发者评级
   */
  @SerializedName("devgrade")
  private int mDeveloperGrade;

  
  
  /**
   * Read from feature and paired with the icon URL from ficon; each is stored on its own, so a
   * missing key leaves 0 or null.
   */
  @SerializedName("feature")
  private int mFeature;

  @SerializedName("ficon")
  private String mFeatureIconURL;
  
  @SerializedName("detailurl")
  private String mDetailURL;
  
                 /**
                  * 软件大小
                  */
                 @SerializedName("size")
                 private String mSize;

                 /**
                  * 软件的标签
                  */
                 @SerializedName("typeinfo")
                 private String mTypeInfo;

                 /**
                  * 软件的简介
                  */
                 @SerializedName("summary")
                 private String mSummary;

                 /**
                  * 支持
                  */
                 @SerializedName("support")
                 private String mSupport;
                 
                 /**
                  * 是否免费
                  */
               @SerializedName("isfree")
               private int mIsFree;
               
               /**
                * 是否支持优惠券
                */
               @SerializedName("issupport_coupons")
               private int mIsSupportCoupons;
               
               /**
                * 使用优惠券之前的原价格
                */
            @SerializedName("oldprice")
            private String mOldPriceMsg;

               
               /**
                * 原价格的改变时间
                */
               @SerializedName("changetime")
               private String mPriceChangeTime;
                 
               /**
                * 标签
                */
               @SerializedName("tag")
               private int mTag;
               
               /**
                * 价格描述
                */
            @SerializedName("pricedesc")
            private String mPriceMsg;
               
               /**
                * 计费ID
                */
               @SerializedName("payid")
               private String mPayID;
               
               /**
               * 收费能力点,用于控制计费能力
               */
              @SerializedName("paytype")
              private String mPayType;
               
               /**
                * 价格
                */
               @SerializedName("price")
               private String mPrice;
               
               /**
                * 积分类型
                */
               @SerializedName("jftype")
               private int mIntegrationType;
               
               /**
                * 积分
                */
               @SerializedName("jf")
               private int mIntegrationCount;
               
               /**
                * Receives the JSON typeid value as a String and has no accessor; the inherited
                * getTypeID returns BaseInfoBean's separate long field, which only setTypeID fills.
                */
               @SerializedName("typeid")
               private String mTypeID;
               
     /**
      * 该app是否配置为优惠券
      */
   @SerializedName("unusual")
   private int mUnusual;
   
   /**
    * vote
    */
  @SerializedName("vote")
  private String mVote;
  
  /**
   * Returns the vote text exactly as received; this accessor pair sits among the field
   * declarations but works like the others.
   */
  public String getVote() {
	    return mVote;
  }

	public void setVote(String vote) {
	    mVote = vote;
	}

   /**
    * Returns the raw unusual int; an absent key gives 0.
    */
   public int getUnusual() {
        return mUnusual;
    }

    public void setUnusual(int unusual) {
        this.mUnusual = unusual;
    }

   
   /**
    * 下载方式
    */
   @SerializedName("downloadtype")
   private int mDownloadType;

               /**
                * 下载地址
                */
               @SerializedName("downloadurl")
               private String mDownloadUrl;

               /**
                * 资源的source
                */
               @SerializedName("resourceurl")
               private String mResourceURL;

               /**
                * 获取方式
                */
               @SerializedName("obtaintype")
               private int mObtainResourceType;

               /**
                * 是否需要回调
                */
               @SerializedName("cback")
               private int mCallBack;

               /**
                * 回调类型
                */
               @SerializedName("cbacktype")
               private int mCallBackType;

               /**
                * 回调url
                */
               @SerializedName("cbackurl")
               private String mCallBackURL;

               /**
            * 安装成功回调url
            */
           @SerializedName("icbackurl")
           private String mInstallCallBackURL;
               
               /**
                * 资源安装成功后的动作
                */
               @SerializedName("treatment")
               private int mInstallHandler;



               /**
                * 更新时间
                */
               @SerializedName("updatetime")
               private String mUpdateTime;

               /**
                * 更新时间的文字
                */
               @SerializedName("updatetimedesc")
               private String mUpdateTimeMsg;

               /**
                * Raw int from detailstyle, stored without any check against a known set of styles.
                */
               @SerializedName("detailstyle")
               private int mDetailStyle;

            /**
             * Recommendation text from remdmsg; its companion type comes from the separate
             * remdtype key below.
             */
            @SerializedName("remdmsg")
            private String mRecommendedMsg;
            
            @SerializedName("remdtype")
            private int mRecommendeType;

            
            /**
             * 免费应用的下载地址
             */
            @SerializedName("freedownloadurl")
            private String mFreeDownloadUrl;

            
            /**
             * 免费包名称
             */
            @SerializedName("freepackagename")
            private String mFreePackageName;


            /**
             * detailtype and effect are plain ints; an absent key leaves either at 0.
             */
            @SerializedName("detailtype")
            private int mDetailType;

            @SerializedName("effect")
            private int mEffect;

            
            public ArrayList<String> getPreviewImageList() {
                final ArrayList<String> list = new ArrayList<String>();
                // trim serves only the blank test; the split entries keep any spaces they carry.
                if (mImagesURL != null && !mImagesURL.trim().equals("")) {
                    // split takes a regular expression, but @ has no special meaning there, so @@
                    // matches literally; trailing empty pieces are discarded by split.
                    final String[] listArray = mImagesURL.split("@@");
                    final int length = listArray.length;
                    int i = 0;
                    while (i < length) {
                        final String item = listArray[i];
                        final int index = item.indexOf("##");
                        // An entry that starts with ## gives index 0 and so adds an empty URL
                        // string to the list.
                        if (index != -1) {
                            final String imageUrl = item.substring(0, index);
                            list.add(imageUrl);
                        }
                        i++;
                    }
                }
                return list;
            }

            /**
             * Same value getMapID returns; changing it through setAppID also changes the bean's
             * map key.
             */
            public long getAppID() {
                return mAppID;
            }

            public void setAppID(long appID) {
                mAppID = appID;
            }

            public String getPackageName() {
                return mPackageName;
            }

            public void setPackageName(String packageName) {
                mPackageName = packageName;
            }
            
            public String getPackageAlias() {
                return mPackageAlias;
            }

            public void setPackageAlias(String packageAlias) {
                mPackageAlias = packageAlias;
            }

            public String getName() {
                return mName;
            }

            public void setName(String name) {
                mName = name;
            }

            public String getIconURL() {
                return mIconURL;
            }

            public void setIconURL(String iconURL) {
                mIconURL = iconURL;
            }

            public String getPreViewURL() {
                return mPreViewURL;
            }

            public void setPreViewURL(String preViewURL) {
                mPreViewURL = preViewURL;
            }

            public String getVersion() {
                return mVersion;
            }

            public void setVersion(String version) {
                mVersion = version;
            }

            public String getVersionCode() {
                return mVersionCode;
            }

            public void setVersionCode(String versionCode) {
                mVersionCode = versionCode;
            }

            public String getSize() {
                return mSize;
            }

            public void setSize(String size) {
                mSize = size;
            }

            public String getSummary() {
                return mSummary;
            }

            public void setSummary(String summary) {
                mSummary = summary;
            }

            public String getTypeInfo() {
                return mTypeInfo;
            }

            public void setTypeInfo(String typeinfo) {
                mTypeInfo = typeinfo;
            }

            /**
             * Returns the raw tag int from the JSON; it is not checked against the tag constants
             * above.
             */
            public int getTag() {
                return mTag;
            }

            public void setTag(int tag) {
                mTag = tag;
            }

            public float getScore() {
                return mScore;
            }

            public void setScore(float score) {
                mScore = score;
            }

            public int getGrade() {
                return mGrade;
            }

            public void setGrade(int grade) {
                mGrade = grade;
            }

            public String getComments() {
                return mComments;
            }

            public void setComments(String comments) {
                mComments = comments;
            }

            /**
             * The int count and the dlcs text are independent keys; this class never formats one
             * into the other.
             */
            public int getDownloadCount() {
                return mDownloadCount;
            }

            public void setDownloadCount(int downloadCount) {
                mDownloadCount = downloadCount;
            }

            public String getDownloadCountMsg() {
                return mDownloadCountMsg;
            }

            public void setDownloadCountMsg(String downloadCountMsg) {
                mDownloadCountMsg = downloadCountMsg;
            }

            public String getDeveloper() {
                return mDeveloper;
            }

            public void setDeveloper(String developer) {
                mDeveloper = developer;
            }

            public int getDeveloperGrade() {
                return mDeveloperGrade;
            }

            public void setDeveloperGrade(int developerGrade) {
                mDeveloperGrade = developerGrade;
            }

            public String getDetail() {
                return mDetail;
            }

            public void setDetail(String detail) {
                mDetail = detail;
            }

            public String getUpdateLog() {
                return mUpdateLog;
            }

            public void setUpdateLog(String updateLog) {
                mUpdateLog = updateLog;
            }

            public String getSupport() {
                return mSupport;
            }

            public void setSupport(String support) {
                mSupport = support;
            }

            /**
             * Returns the packed @@/## string unchanged; getPreviewImageList gives the split URLs.
             */
            public String getImagesURL() {
                return mImagesURL;
            }

            /**
             * getPreviewImageList reparses on every call, so the next call reflects the string set
             * here.
             */
            public void setImagesURL(String imagesURL) {
                mImagesURL = imagesURL;
            }

           public int getAppType() {
                  return mAppType;
              }

              public void setAppType(int appType) {
                  mAppType = appType;
              }

              public String getEBookAuthor() {
                  return mEBookAuthor;
               }

               public void setEBookAuthor(String eBookAuthor) {
                   mEBookAuthor = eBookAuthor;
               }

              public String getEBookCount() {
                  return mEBookCount;
              }

              public void setEBookCount(String eBookCount) {
                 mEBookCount = eBookCount;
              }

              public String getEBookDirInfo() {
                  return mEBookDirInfo;
              }

              public void setEBookDirInfo(String eBookDirInfo) {
                 mEBookDirInfo = eBookDirInfo;
              }

              /**
               * Returns the isfree int as received rather than a boolean; an absent key gives 0.
               */
              public int getIsFree() {
                  return mIsFree;
              }

              public void setIsFree(int isFree) {
                  mIsFree = isFree;
              }

              /**
               * Price is kept as text, so it is neither parsed nor validated here.
               */
              public String getPrice() {
                  return mPrice;
              }

              public void setPrice(String price) {
                  mPrice = price;
              }

              public String getPriceMsg() {
                  return mPriceMsg;
              }

              public void setPriceMsg(String priceMsg) {
                  mPriceMsg = priceMsg;
              }

              /**
               * The old price and its change time come from separate keys and are not linked by
               * any logic in this class.
               */
              public String getOldPriceMsg() {
                  return mOldPriceMsg;
              }

              public void setOldPriceMsg(String oldPriceMsg) {
                  mOldPriceMsg = oldPriceMsg;
              }

              public String getPriceChangeTime() {
                  return mPriceChangeTime;
              }

              public void setPriceChangeTime(String priceChangeTime) {
                  mPriceChangeTime = priceChangeTime;
              }

              public String getPayType() {
                  return mPayType;
              }

              public void setPayType(String payType) {
                  mPayType = payType;
              }

              public String getPayID() {
                  return mPayID;
              }

              public void setPayID(String payID) {
                  mPayID = payID;
              }

              public int getIntegrationType() {
                  return mIntegrationType;
              }

              public void setIntegrationType(int integrationType) {
                  mIntegrationType = integrationType;
              }

              public int getIntegrationCount() {
                  return mIntegrationCount;
              }

              public void setIntegrationCount(int integrationCount) {
                  mIntegrationCount = integrationCount;
              }

              public int getDownloadType() {
                  return mDownloadType;
              }

              public void setDownloadType(int downloadType) {
                  mDownloadType = downloadType;
              }

              public String getDownloadUrl() {
                  return mDownloadUrl;
              }

              public void setDownloadUrl(String downloadUrl) {
                  mDownloadUrl = downloadUrl;
              }

              public String getResourceURL() {
                  return mResourceURL;
              }

              public void setResourceURL(String resourceURL) {
                  mResourceURL = resourceURL;
              }

              public int getObtainResourceType() {
                  return mObtainResourceType;
              }

              public void setObtainResourceType(int obtainResourceType) {
                  mObtainResourceType = obtainResourceType;
              }

              /**
               * Raw cback value; comparing it with NEED_TO_CBACK tells whether a callback is
               * wanted.
               */
              public int getCallBack() {
                  return mCallBack;
              }

              public void setCallBack(int callBack) {
                  mCallBack = callBack;
              }

              /**
               * Raw cbacktype value, stored without being mapped onto the CBACK_URL_FOR constants.
               */
              public int getCallBackType() {
                  return mCallBackType;
              }

              public void setCallBackType(int callBackType) {
                  mCallBackType = callBackType;
              }

              public String getCallBackURL() {
                  return mCallBackURL;
              }

              public void setCallBackURL(String callBackURL) {
                  mCallBackURL = callBackURL;
              }

               /**
                * Install callback URL from icbackurl, held apart from the general callback URL
                * from cbackurl.
                */
               public String getInstallCallBackURL() {
                   return mInstallCallBackURL;
               }

               public void setInstallCallBackURL(String installCallBackURL) {
                   mInstallCallBackURL = installCallBackURL;
               }
               
              public int getInstallHandler() {
                  return mInstallHandler;
              }

              public void setInstallHandler(int installHandler) {
                  mInstallHandler = installHandler;
              }

              public String getUpdateTime() {
                  return mUpdateTime;
              }

              public void setUpdateTime(String updateTime) {
                  mUpdateTime = updateTime;
              }

              public String getUpdateTimeMsg() {
                  return mUpdateTimeMsg;
              }

              public void setUpdateTimeMsg(String updateTimeMsg) {
                  mUpdateTimeMsg = updateTimeMsg;
              }

              public int getDetailStyle() {
			    return mDetailStyle;
              }

		     public void setDetailStyle(int detailStyle) {
			     mDetailStyle = detailStyle;
              }

			 public String getRecommendedMsg() {
				return mRecommendedMsg;
			 }

			 public void setRecommendedMsg(String recommendedMsg) {
				this.mRecommendedMsg = recommendedMsg;
			 }

			public int getRecommendeType() {
				return mRecommendeType;
			}

			public void setRecommendeType(int recommendeType) {
				this.mRecommendeType = recommendeType;
			}
			
			
            public int getFeature() {
                return mFeature;
            }

            public void setFeature(int feature) {
                mFeature = feature;
            }
          
            public String getFeatureIconURL() {
                return mFeatureIconURL;
            }

            public void setFeatureIconURL(String featureIconURL) {
               mFeatureIconURL = featureIconURL;
            }
            
            public int getDetailType() {
                return mDetailType;
            }

            public void setDetailType(int detailType) {
               mDetailType = detailType;
            }
            
            public String getDetailURL() {
                   return mDetailURL;
            }

            public void setDetailURL(String detailURL) {
                mDetailURL = detailURL;
            }

            public int getEffect() {
                return mEffect;
            }

            public void setEffect(int effect) {
               mEffect = effect;
            }

            public int getIsSupportCoupons() {
                return mIsSupportCoupons;
            }

            public void setIsSupportCoupons(int isSupportCoupons) {
                mIsSupportCoupons = isSupportCoupons;
            }

            public String getMarketID() {
                return mMarketID;
            }

            public void setMarketID(String marketID) {
                mMarketID = marketID;
            }
           
          public String getFreeDownloadUrl() {
    		    return mFreeDownloadUrl;
          }
    
    	  public void setFreeDownloadUrl(String freeDownloadUrl) {
    		    this.mFreeDownloadUrl = freeDownloadUrl;
          }
    	  
    	  /**
    	   * No setter exists for this field, so only deserialization from freepackagename fills
    	   * it.
    	   */
    	  public String getFreePackageName() {
    		    return mFreePackageName;
          }
    	 
    	  /**
    	   * protag can be set here as well as by deserialization; the matching ids string below
    	   * has only a getter.
    	   */
    	  public void setProTag(String pTag) {
    		    mProTag = pTag;
    	  }
    	  
    	  public String getProTag() {
    		    return mProTag;
    	  }
    	  
    	  /**
    	   * Only deserialization from protagids fills this field, since no setter exists for it.
    	   */
    	  public String getProTagIds() {
    		    return mProTagIds;
    	  }
    	  
    	  /**
    	   * Overrides the base default of 0, so entries of this type are keyed by their app id.
    	   */
    	  @Override
    	  public long getMapID() {
    		    return getAppID();
    	  }

}
