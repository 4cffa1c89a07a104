/*
 * Builds a module description from server JSON: scalar fields such as id, name, images, layout,
 * page and statistics type, plus nested lists. The static parseJsonArray makes one bean per array
 * element through parseJsonObject, and the two-argument parseJsonObject fills all fields. The
 * nested data that gets parsed depends on which keys exist: "childmodules" goes to
 * BaseModuleInfoBean together with the extra data object, while "contents" becomes rank lists when
 * the layout is TRENDING and content resources otherwise. Parsing again on the same bean
 * overwrites every scalar field but keeps earlier lists when the new JSON lacks their keys.
 */
package com.calnelio.core.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseModuleDataItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private final static String DEFAULT_VALUE_STRING = "";
	private final static int DEFAULT_VALUE_INT = 0;

    /**
     * Layout codes compared against mLayout; parsing here only tests for TRENDING, and the values
     * jump from 9 to 12 with no constants for 10 or 11.
     */
    public final static int TRENDING = 1;
	public final static int PERSONALITATION = 2;
	public final static int BASEON = 3;
	public final static int SPECIAL_BANNER = 4;
	public final static int ROUND_PIC = 5;
	public final static int SPECIAL_NO_BANNER = 6;
	public final static int ON_SALE = 7;
	public final static int HOT_SIGLE = 8;
    public final static int GRID = 9;
    public final static int ONE_BANNER_ONE_ITEM = 12;
    public final static int PERSONALITATION_ENHANCED = 13;

	/**
	 * Possible mDataType values; parseJsonObject does not read them and instead picks nested lists
	 * by which keys are present.
	 */
	public final static int DATATYPE_CHILD_MODULES = 1;
	public final static int DATATYPE_CONTENT_RESOURCE = 2;

	/**
	 * 模块统计类型：0表示常规统计（默认值），1表示个人化统计模块类型（内部版），2表示个人化统计模块类型（外部版），3表示编辑精选模块类型，
	 * 4表示模块关联编辑精选类型，5表示手动关联模块类型，6表示排行榜模块类型，7表示商业化推荐，8表示个人化兜底方案
	 */
	public final static int STATISTICSTYPE_INNER_PERSONILIZATION_A = 1; // 个人化统计模块类型（内部版）
	public final static int STATISTICSTYPE_INNER_PERSONILIZATION_B = 2; // 个人化统计模块类型（外部版）
    public final static int STATISTICSTYPE_ANKIT = 3; //编辑精选模块类型
	public final static int STATISTICSTYPE_EDITOR_CHOICE = 4; // 模块关联编辑精选类型
	public final static int STATISTICSTYPE_MANUAL_ASSOCIATE = 5; // 手动关联模块类型
	public final static int STATISTICSTYPE_RANKLIST = 6; // 排行榜模块类型
	public final static int STATISTICSTYPE_COMMERCIAL = 7; // 商业化推荐
	public final static int STATISTICSTYPE_DEFAULT_PERSONILIZATION = 8; // 个人化兜底方案

	/**
	 * Each scalar field below is overwritten on every parseJsonObject call, defaulting to 0 or
	 * DEFAULT_VALUE_STRING when its key is absent.
	 */
	private int mModuleId;
	private String mModuleName;
	private String mModuleDesc;
	private String mModuleSubTitle;
	private String mBackImage;
	private String mIcon;
	private long mDataVersion;
	private int mDataType;
	private int mLayout;
	private int mPages;

	private int mPageId;
	private String mPackageNames;
	private int mStatisticType;
	/**
	 * These lists stay null unless the matching key appears in parsed JSON, and mRankListList is
	 * only set for TRENDING layouts.
	 */
	private List<BaseModuleInfoBean> mModuleInfoList;
	private List<BaseContentResourceInfoBean> mContentResourceInfoList;
    private List<BaseRankListBean> mRankListList;

	public int getModuleId() {
		return mModuleId;
	}

	public void setModuleId(int mModuleId) {
		this.mModuleId = mModuleId;
	}

	public String getModuleName() {
		return mModuleName;
	}

	public void setModuleName(String mModuleName) {
		this.mModuleName = mModuleName;
	}

	public String getModuleDesc() {
		return mModuleDesc;
	}

	public void setModuleDesc(String mModuleDesc) {
		this.mModuleDesc = mModuleDesc;
	}

	public String getModuleSubTitle() {
		return mModuleSubTitle;
	}

	public void setModuleSubTitle(String mModuleSubTitle) {
		this.mModuleSubTitle = mModuleSubTitle;
	}

	public String getBackImage() {
		return mBackImage;
	}

	public void setBackImage(String mBackImage) {
		this.mBackImage = mBackImage;
	}

	public String getIcon() {
		return mIcon;
	}

	public void setIcon(String mIcon) {
		this.mIcon = mIcon;
	}

	public long getDataVersion() {
		return mDataVersion;
	}

	public void setDataVersion(long mDataVersion) {
		this.mDataVersion = mDataVersion;
	}

	public int getDataType() {
		return mDataType;
	}

	public void setDataType(int mDataType) {
		this.mDataType = mDataType;
	}

	public int getLayout() {
		return mLayout;
	}

	public void setLayout(int mLayout) {
		this.mLayout = mLayout;
	}

	public int getPages() {
		return mPages;
	}

	public void setPages(int mPages) {
		this.mPages = mPages;
	}

	public int getPageId() {
		return mPageId;
	}

	public void setPageId(int mPageId) {
		this.mPageId = mPageId;
	}

	public String getPackageNames() {
		return mPackageNames;
	}

	public void setPackageNames(String mPackageNames) {
		this.mPackageNames = mPackageNames;
	}

	public int getStatisticType() {
		return mStatisticType;
	}

	public void setStatisticType(int mStatisticType) {
		this.mStatisticType = mStatisticType;
	}

	public List<BaseModuleInfoBean> getModuleInfoList() {
		return mModuleInfoList;
	}

	public void setModuleInfoList(List<BaseModuleInfoBean> mModuleInfoList) {
		this.mModuleInfoList = mModuleInfoList;
	}

	public List<BaseContentResourceInfoBean> getContentResourceInfoList() {
		return mContentResourceInfoList;
	}

	public void setContentResourceInfoList(
			List<BaseContentResourceInfoBean> mContentResourceInfoList) {
		this.mContentResourceInfoList = mContentResourceInfoList;
	}

    public void setRankListList(List<BaseRankListBean> rankListList) {
        mRankListList = rankListList;
    }

    public List<BaseRankListBean> getRankListList() {
        return mRankListList;
    }

    /**
	 * 解析json的返回结果集
	 * 
	 * @param json
	 */
	public static List<BaseModuleDataItemBean> parseJsonArray(JSONArray json) {
		// A null or empty array returns null; elements that are not objects are logged and
		// skipped, so the list may be shorter than the array.
		if (json == null || json.length() < 1) {
			return null;
		}

		List<BaseModuleDataItemBean> list = new ArrayList<BaseModuleDataItemBean>();
		for (int i = 0; i < json.length(); i++) {
			BaseModuleDataItemBean bean = new BaseModuleDataItemBean();
			try {
				JSONObject jsObject = json.getJSONObject(i);
				bean.parseJsonObject(jsObject);
				list.add(bean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public void parseJsonObject(JSONObject json) {
		// Passes a null data object, so any child modules are parsed without the extra context the
		// two-argument form accepts.
		parseJsonObject(json, null);
	}

	public void parseJsonObject(JSONObject json, JSONObject data) {
		// A null object returns at once and leaves every field, lists included, unchanged.
		if (json == null) {
			return;
		}

		mModuleId = json.optInt("moduleId", DEFAULT_VALUE_INT);
		mModuleName = json.optString("moduleName", DEFAULT_VALUE_STRING);
		mModuleDesc = json.optString("moduleDesc", DEFAULT_VALUE_STRING);
		mModuleSubTitle = json.optString("moduleSubtitle", DEFAULT_VALUE_STRING);
		mBackImage = json.optString("backImage", DEFAULT_VALUE_STRING);
		mIcon = json.optString("icon", DEFAULT_VALUE_STRING);
		// The int default 0 widens to a long here.
		mDataVersion = json.optLong("dataVersion", DEFAULT_VALUE_INT);
		mDataType = json.optInt("dataType", DEFAULT_VALUE_INT);

		// mLayout must be assigned before the "contents" branch below, because that branch chooses
		// its parser from this value.
		mLayout = json.optInt("layout", DEFAULT_VALUE_INT);
		mPages = json.optInt("pages", DEFAULT_VALUE_INT);

		mPageId = json.optInt("pageid", DEFAULT_VALUE_INT);
		mPackageNames = json.optString("packagenames", DEFAULT_VALUE_STRING);
		mStatisticType = json.optInt("statisticstype", DEFAULT_VALUE_INT);

		// Presence of the key, not mDataType, decides; if both "childmodules" and "contents"
		// exist, both lists are filled.
		if (json.has("childmodules")) {
			mModuleInfoList = BaseModuleInfoBean.parseJsonArray(
					json.optJSONArray("childmodules"), data);
		}

       if(json.has("contents")){
           // For TRENDING, "contents" is read as an array of objects that each hold a "trendings"
           // array, and only the first two entries count. Entry 0 is parsed with 0 as the first
           // argument and replaces mRankListList; entry 1 is parsed with TRENDING (1) and
           // appended. With three entries, the list holds entry 0's items and then entry 1's, and
           // the third entry is ignored.
           if (mLayout == TRENDING) {
               JSONArray datas = json.optJSONArray("contents");
               for (int i = 0; i < datas.length(); i++) {
                   if (i == 0) {
                       mRankListList = BaseRankListBean.parseJsonArray(0, datas.optJSONObject(i).optJSONArray("trendings"));
                   } else if (i == 1) {
                       // Entry 0 may have produced null, so a new list is created here before
                       // entry 1's items are appended.
                       if (mRankListList == null) {
                           mRankListList = new ArrayList<BaseRankListBean>();
                       }
                       List<BaseRankListBean> trendings = BaseRankListBean.parseJsonArray(Integer.valueOf(TRENDING), datas.optJSONObject(i).optJSONArray("trendings"));
                       if (trendings != null) {
                           mRankListList.addAll(trendings);
                       }
                   }
               }
           } else {
               // For every other layout, the whole "contents" array becomes content resources, and
               // mRankListList is not touched.
               mContentResourceInfoList = BaseContentResourceInfoBean.parseJsonArray(json.optJSONArray("contents"));
           }
       }
	}
}
