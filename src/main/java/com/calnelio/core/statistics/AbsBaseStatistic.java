/*
 * Sends joined statistics strings to StatisticsManager and caches install, activate and uninstall
 * records in one SharedPreferences file until they can be reported. A positive app center version
 * code plus a non-empty version name selects the version-tagged upload call; otherwise a plain one
 * is used. Each cached record is a '#'-joined string under a key made of a prefix, a download time
 * or scene name, and the package name. The matching get method reads it once and blanks it, and
 * the isPre...State methods copy its fields into a static map keyed by the index constants, so
 * callers read that map right after a true result.
 */
package com.calnelio.core.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gau.go.gostaticsdk.StatisticsManager;
import com.gau.go.gostaticsdk.beans.OptionBean;
import com.calnelio.core.data.GlobalBuildConstant;
import com.calnelio.core.tools.LogUtils;
import com.evrotia.kittyplay.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 基类
 * 抽象出所有统计数据项和其index对应的关系，并提供相关工具方法
 * 统计数据有些不能立即上传，需先缓存，之后再取出上报，
 * 所以提供了存取的方法，每个统计子类都可能需要该方法功能，所以定义在此
 */
public abstract class AbsBaseStatistic {
	
	protected final static String LOG_TAG = "AbsBaseStatistic";
	
	/**
	 * 各统计项字符串合并分隔符
	 */
	protected final static String STATISTICS_DATA_SEPARATE_STRING = "||"; 	
	
	/**
	 * 缓存统计数据间处理分隔符
	 */
	protected final static String STATISTICS_DATA_SEPARATE_ITEM = "#";
	
	/**
	 * 大包布局组合统计数据间处理分隔符
	 */
	protected final static String LAYOUT_STATISTICS_DATA_SEPARATE = "#";
	
	/**
	 * 24 hours in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, computed in int arithmetic,
	 * which fits well under Integer.MAX_VALUE before being widened to long.
	 */
	protected static final long DOWNLOAD_TO_INSTALL_MAX_INTERVAL_TIME = 24 * 60 * 60 * 1000; // 下载到安装的最大时间差
	public final static String INSTALL_STATISTICS = "install";
	public final static String ACTIVATE_STATISTICS = "activate";
	/**
	 * Key prefixes keep the three record kinds apart in the one preferences file. Install and
	 * activate keys append the download time and then the package name; uninstall keys append the
	 * scene name and then the package name. For example, "INSTALL#" + "42" + "com.a" gives
	 * "INSTALL#42com.a".
	 */
	private final static String INSTALL_PREFIX_KEY = "INSTALL#";
	private final static String UNINSTALL_PREFIX_KEY = "UNINSTALL#";
	private final static String ACTIVATE_PREFIX_KEY = "ACTIVATE#";
	/**
	 * Opened lazily by getSharedPreferences and shared by every save and get method; each of them
	 * calls getSharedPreferences first and skips its work if this is still null.
	 */
	protected static SharedPreferences sSharedPreferences;
	
	/**
	 * ****************************统计数据项索引定义*****************************************
	 */
	/**
	 * 功能点id
	 */
	public final static int FUN_ID = 0;
	
	/**
	 * 发送者
	 */
	public final static int SENDER = 1;
	
	/**
	 * 包名
	 */
	public final static int PACKAGENAME = 2;
	
	/**
	 * 操作代码
	 */
	public final static int OPTION_CODE = 3;
	
	/**
	 * 统计有的入口
	 */
	public final static int ENTRANCE = 4;
	
	/**
	 * tab类别
	 */
	public final static int TAB_CATEGORY = 5;
	
	/**
	 * 位置
	 */
	public final static int POSITION= 6;
	
	/**
	 * 关联对象
	 */
	public final static int ASSOCIATED_OBJ = 7;
	
	/**
	 * 广告id
	 */
	public final static int ADVERT_ID = 8;
	
	/**
	 * 备注
	 */
	public final static int REMARK = 9;
	
	/**
	 * 下载耗时
	 */
	public final static int DOWNLOAD_TIME = 10;
	
	/**
	 * 请求到url
	 */
	public final static int CALL_URL = 11;
	
	/**
	 * Values for the optionResults field of an operation log; BaseSeq101OperationStatistic appends
	 * the number as is.
	 */
	public final static int OPERATE_FAIL = 0; //否
	
	public final static int OPERATE_SUCCESS = 1;//是
	
	/**
	 * Results of isPreInstallState, isPreUnInstallState and isPreActivateState, keyed by the field
	 * index constants. Each map is created on its first successful read and cleared and refilled
	 * on every later one. A read that finds nothing leaves it holding the previous record.
	 */
	protected static Map<Integer, String> sMPreInstallMap = null;
	protected static Map<Integer, String> sMPreUnInstallMap = null;
	protected static Map<Integer, String> sMPreActiveMap = null;	
	
	/**
	 * 上传统计数据,供各seq操作统计类使用
	 * @param context
	 * @param seq
	 * @param funId
	 * @param operationLogBuffer
	 * @param params
	 */
	protected static void uploadStatisticData(Context context, final int seq, final int funId, StringBuffer operationLogBuffer, Object... params) {
		// Logs the outgoing string at debug level before any upload branch is chosen.
		LogUtils.d(LOG_TAG, "uploadStatisticData(" + StringUtil.toString(operationLogBuffer) + ")");
		
		// A positive version code together with a non-empty version name selects
		// uploadStaticDataForDiy, which also sends the code as a string, the name and the uid
		// channel; otherwise the plain upload method of the branch is used.
		int versionCode = GlobalBuildConstant.getAppCenterVersionCode(context);
		String versionName = GlobalBuildConstant.getAppCenterVersionName(context);
		// Only FUNCTION_ID_APPCHANGED (321) takes this branch; it always passes OptionBean(3,
		// true) and ignores params.
		if (isAnywayImmediatelyUpload(funId)) { // 特殊功能点
			if (versionCode > 0 && !TextUtils.isEmpty(versionName)) {
				StatisticsManager.getInstance(context).uploadStaticDataForDiy(seq, funId, StringUtil.toString(operationLogBuffer), null, 
						String.valueOf(versionCode), versionName, GlobalBuildConstant.getUidChannel(context), new OptionBean(3, true));
	    	} else {
	    		// Without version info the options upload still carries the same OptionBean(3,
	    		// true).
	    		StatisticsManager.getInstance(context).uploadStaticDataForOptions(seq, funId, StringUtil.toString(operationLogBuffer), null, new OptionBean(3, true));
	    	}
		} else { // 普通功能点
			// params[0] is cast to Boolean, so any other type there throws ClassCastException; any
			// params after the first are ignored.
			if (params.length > 0) { // 第一个参数为布尔型选项
				if (versionCode > 0 && !TextUtils.isEmpty(versionName)) {
					StatisticsManager.getInstance(context).uploadStaticDataForDiy(seq, funId, StringUtil.toString(operationLogBuffer), null, 
							String.valueOf(versionCode), versionName, GlobalBuildConstant.getUidChannel(context), new OptionBean(0, (Boolean) params[0]));
		    	} else {
		    		StatisticsManager.getInstance(context).uploadStaticDataForOptions(seq, funId, StringUtil.toString(operationLogBuffer), null, new OptionBean(0, (Boolean) params[0]));
		    	}
			} else {
				// With no extra params and no version info, the plain uploadStaticData call sends
				// neither an OptionBean nor the uid channel.
				if (versionCode > 0 && !TextUtils.isEmpty(versionName)) {
					StatisticsManager.getInstance(context).uploadStaticDataForDiy(seq, funId, StringUtil.toString(operationLogBuffer), null, 
							String.valueOf(versionCode), versionName, GlobalBuildConstant.getUidChannel(context));
		    	} else {
		    		StatisticsManager.getInstance(context).uploadStaticData(seq, funId, StringUtil.toString(operationLogBuffer));
		    	}
			}
		}
	}
	
	/**
	 * <br>功能描述:缓存安装的准备数据
	 * <br>功能详细描述:例如预安装数据
	 * @param funId
	 * @param sender
	 * @param packageName
	 * @param optionCode
	 * @param position
	 * @param associated
	 * @param remark
	 * @param downloadTime
	 */
	public static void saveReadyInstallList(Context context, int funId, String sender, String packageName,
			String optionCode, String entrance, String tabCategory, String position, String associated, String advertId, 
			String remark, String downloadTime, String url) {
		// Nothing is cached unless both optionCode and packageName are non-empty, so a later
		// getInstallData for that key returns null.
		if (!TextUtils.isEmpty(optionCode) && !TextUtils.isEmpty(packageName)) {
			StringBuffer stringBuffer = new StringBuffer();
			// Field order must match the index constants FUN_ID to CALL_URL, because
			// isPreInstallState reads the split array by those indexes. A value containing '#'
			// splits into extra pieces and shifts every later field, and a null String is appended
			// as "null".
			stringBuffer.append(funId).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(sender).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(packageName).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(optionCode).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(entrance).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(tabCategory).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(position).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(associated).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(advertId).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(remark).append(STATISTICS_DATA_SEPARATE_ITEM);
			// The DOWNLOAD_TIME slot holds the save time in milliseconds, not the downloadTime
			// argument, which only goes into the key.
			stringBuffer.append(System.currentTimeMillis()).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(url);
			
			// Called for its side effect of opening and caching sSharedPreferences; the static
			// field is then read directly.
			getSharedPreferences(context);
			if(sSharedPreferences != null) {
				SharedPreferences.Editor editor = sSharedPreferences.edit();
				// A second save with the same downloadTime and packageName overwrites the first;
				// commit writes synchronously before returning.
				editor.putString(INSTALL_PREFIX_KEY + downloadTime+ packageName, stringBuffer.toString());
				editor.commit();
			}
		}
	}
	
	/**
	 * 获得缓存的安装数据，并清除该缓存
	 * @return
	 */
	public static String[] getInstallData(Context context, String packageName, String downloadTime) {
		// Stays null when the key is absent or blank, which callers treat as no pending record.
		String[] saveString = null;
		getSharedPreferences(context);
		if(sSharedPreferences != null) {			
			String savedInstallString = sSharedPreferences.getString(INSTALL_PREFIX_KEY + downloadTime + packageName, "");
			if (!TextUtils.isEmpty(savedInstallString)) {
				// A single '#' is not a regex metacharacter, so split matches it literally.
				// Trailing empty strings are dropped, so an empty url leaves 11 elements instead
				// of 12.
				saveString = savedInstallString.split(STATISTICS_DATA_SEPARATE_ITEM);
				SharedPreferences.Editor editor = sSharedPreferences.edit();
				// The entry is blanked rather than removed, and since an empty string reads as
				// missing, each saved record can be read only once.
				editor.putString(INSTALL_PREFIX_KEY  + downloadTime + packageName, "");
				editor.commit();
			}
		}
		return saveString;
	}
	
	/**
	 * 是否为预安装
	 * @return
	 */
	public static synchronized boolean isPreInstallState(Context context, String packageName, String downloadTime) {
		boolean isPreInstall = true;
		// This read consumes the cached record, so a second call with the same arguments returns
		// false until the record is saved again.
		String[] preInstallData = getInstallData(context, packageName, downloadTime);
		// More than one element lets FUN_ID and SENDER (indexes 0 and 1) be read without a length
		// check. Each later index falls back to "" when the array is short, and DOWNLOAD_TIME
		// falls back to "0". For example, a record saved with an empty url splits into 11 parts
		// and CALL_URL maps to "".
		if (preInstallData != null && preInstallData.length > 1) {
			if (sMPreInstallMap == null) {
				sMPreInstallMap = new HashMap<Integer, String>();
			} 
			
			// The method is synchronized on the class, so concurrent calls to it do not interleave
			// their writes to this shared map.
			sMPreInstallMap.clear();
			sMPreInstallMap.put(FUN_ID, StringUtil.toString(preInstallData[FUN_ID]));
			sMPreInstallMap.put(SENDER, preInstallData[SENDER]);
			sMPreInstallMap.put(PACKAGENAME, preInstallData.length > PACKAGENAME ? preInstallData[PACKAGENAME] : "");
			sMPreInstallMap.put(OPTION_CODE, preInstallData.length > OPTION_CODE ? preInstallData[OPTION_CODE] : "");
			sMPreInstallMap.put(ENTRANCE, preInstallData.length > ENTRANCE ? preInstallData[ENTRANCE] : "");
			sMPreInstallMap.put(TAB_CATEGORY, preInstallData.length > TAB_CATEGORY ? preInstallData[TAB_CATEGORY] : "");
			sMPreInstallMap.put(POSITION, preInstallData.length > POSITION ? preInstallData[POSITION] : "");
			sMPreInstallMap.put(ASSOCIATED_OBJ, preInstallData.length > ASSOCIATED_OBJ ? preInstallData[ASSOCIATED_OBJ] : "");
			sMPreInstallMap.put(ADVERT_ID, preInstallData.length > ADVERT_ID ? preInstallData[ADVERT_ID] : "");
			sMPreInstallMap.put(REMARK, preInstallData.length > REMARK ? preInstallData[REMARK] : "");
			sMPreInstallMap.put(DOWNLOAD_TIME, preInstallData.length > DOWNLOAD_TIME ? preInstallData[DOWNLOAD_TIME] : "0");
			sMPreInstallMap.put(CALL_URL, preInstallData.length > CALL_URL ? preInstallData[CALL_URL] : "");
		} else {
			// On a miss the map keeps what the previous successful call stored, so it should be
			// read only after a true result.
			isPreInstall = false;
		}
		
		return isPreInstall;
	}
	
	/**
	 * 缓存激活的准备数据
	 * <br>功能详细描述:激活预安装数据
	 */
	public static void saveReadyActivateList(Context context, int funId, String sender, String packageName, String optionCode, String entrance, String tabCategory, String position, String associated, 
			String advertId, String remark, String downloadTime, String url) {
		// Same layout and guard as saveReadyInstallList, but under the ACTIVATE# prefix, so
		// install and activate records for the same downloadTime and package exist side by side.
		if (!TextUtils.isEmpty(optionCode) && !TextUtils.isEmpty(packageName)) {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(funId).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(sender).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(packageName).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(optionCode).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(entrance).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(tabCategory).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(position).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(associated).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(advertId).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(remark).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(System.currentTimeMillis()).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(url);
			
			getSharedPreferences(context);
			if(sSharedPreferences != null) {
				SharedPreferences.Editor editor = sSharedPreferences.edit();
				// As with installs, the save time fills the DOWNLOAD_TIME slot and downloadTime
				// only shapes the key.
				editor.putString(ACTIVATE_PREFIX_KEY + downloadTime+ packageName, stringBuffer.toString());
				editor.commit();
			}
		}
	}
	
	/**
	 * 获得缓存的激活数据，并清除该缓存
	 * @return
	 */
	public static String[] getActivateData(Context context, String packageName, String downloadTime) {
		String[] saveString = null;
		getSharedPreferences(context);
		if(sSharedPreferences != null) {			
			String savedActivateString = sSharedPreferences.getString(ACTIVATE_PREFIX_KEY + downloadTime + packageName, "");
			// As in getInstallData, the record is split on '#' and then set to "", so it is
			// returned once.
			if (!TextUtils.isEmpty(savedActivateString)) {
				saveString = savedActivateString.split(STATISTICS_DATA_SEPARATE_ITEM);
				SharedPreferences.Editor editor = sSharedPreferences.edit();
				editor.putString(ACTIVATE_PREFIX_KEY  + downloadTime + packageName, "");
				editor.commit();
			}
		}
		return saveString;
	}
	
	/**
	 * 是否为预激活
	 * @return
	 */
	public static synchronized boolean isPreActivateState(Context context, String packageName, String downloadTime) {
		boolean isPreActivate = true;
		// Consumes the ACTIVATE# record and fills sMPreActiveMap by the same index rules as
		// isPreInstallState; the class lock is shared with the other two synchronized check
		// methods.
		String[] preActivateData = getActivateData(context, packageName, downloadTime);
		if (preActivateData != null && preActivateData.length > 1) {
			if (sMPreActiveMap == null) {
				sMPreActiveMap = new HashMap<Integer, String>();
			} 
			
			sMPreActiveMap.clear();
			sMPreActiveMap.put(FUN_ID, StringUtil.toString(preActivateData[FUN_ID]));
			sMPreActiveMap.put(SENDER, preActivateData[SENDER]);
			sMPreActiveMap.put(PACKAGENAME, preActivateData.length > PACKAGENAME ? preActivateData[PACKAGENAME] : "");
			sMPreActiveMap.put(OPTION_CODE, preActivateData.length > OPTION_CODE ? preActivateData[OPTION_CODE] : "");
			sMPreActiveMap.put(ENTRANCE, preActivateData.length > ENTRANCE ? preActivateData[ENTRANCE] : "");
			sMPreActiveMap.put(TAB_CATEGORY, preActivateData.length > TAB_CATEGORY ? preActivateData[TAB_CATEGORY] : "");
			sMPreActiveMap.put(POSITION, preActivateData.length > POSITION ? preActivateData[POSITION] : "");
			sMPreActiveMap.put(ASSOCIATED_OBJ, preActivateData.length > ASSOCIATED_OBJ ? preActivateData[ASSOCIATED_OBJ] : "");
			sMPreActiveMap.put(ADVERT_ID, preActivateData.length > ADVERT_ID ? preActivateData[ADVERT_ID] : "");
			sMPreActiveMap.put(REMARK, preActivateData.length > REMARK ? preActivateData[REMARK] : "");
			// DOWNLOAD_TIME defaults to "0" rather than "", as in the other two map fills.
			sMPreActiveMap.put(DOWNLOAD_TIME, preActivateData.length > DOWNLOAD_TIME ? preActivateData[DOWNLOAD_TIME] : "0");
			sMPreActiveMap.put(CALL_URL, preActivateData.length > CALL_URL ? preActivateData[CALL_URL] : "");
		} else {
			isPreActivate = false;
		}
		
		return isPreActivate;
	}

	
    /*
     * <br>功能简述: 是否为立即上传的功能点
     * @param funId
     * @return
     */
    private static boolean isAnywayImmediatelyUpload(int funId) {
    	// Only 321 counts as an immediate-upload function id; any other id goes through the normal
    	// branches of uploadStatisticData.
    	if (funId == BaseSeq101OperationStatistic.FUNCTION_ID_APPCHANGED) {
    		return true;
    	} else {
    		return false;
    	}
    }
	
	/**
	 * <br>功能描述:缓存卸载的准备数据
	 * <br>功能详细描述:例如预卸载数据
	 * @param funId
	 * @param sender
	 * @param packageName
	 * @param optionCode
	 * @param position
	 * @param remark
	 * @param sceneName
	 */
	public static void saveReadyUnInstallList(Context context, int funId, String sender, String packageName, String optionCode, String position, String remark, String sceneName) {
		// Delegates with entrance, tabCategory, associated and advertId set to "", keeping remark.
		saveReadyUnInstallList(context, funId, sender, packageName, optionCode, "", "", position, "", "", remark, sceneName);
	}
	
	/**
	 * <br>功能描述:缓存卸载的准备数据
	 * <br>功能详细描述:例如预卸载数据
	 * @param funId
	 * @param sender
	 * @param packageName
	 * @param optionCode
	 * @param position
	 * @param associated
	 * @param advertId
	 * @param sceneName
	 */
	public static void saveReadyUnInstallList(Context context, int funId, String sender, String packageName, String optionCode, String position, String associated, String advertId, String sceneName) {
		// Delegates with entrance, tabCategory and remark set to "", keeping associated and
		// advertId.
		saveReadyUnInstallList(context, funId, sender, packageName, optionCode, "", "", position, associated, advertId, "", sceneName);
	}
	
	/**
	 * <br>功能描述:缓存卸载的准备数据
	 * <br>功能详细描述:例如预卸载数据
	 * @param funId
	 * @param sender
	 * @param packageName
	 * @param optionCode
	 * @param position
	 * @param associated
	 * @param remark
	 * @param sceneName
	 */
	public static void saveReadyUnInstallList(Context context, int funId, String sender, String packageName,
			String optionCode, String entrance, String tabCategory, String position, String associated, String advertId, 
			String remark, String sceneName) {
		// Same guard as the install cache: an empty optionCode or packageName stores nothing.
		if (!TextUtils.isEmpty(optionCode) && !TextUtils.isEmpty(packageName)) {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(funId).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(sender).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(packageName).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(optionCode).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(entrance).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(tabCategory).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(position).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(associated).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(advertId).append(STATISTICS_DATA_SEPARATE_ITEM);
			stringBuffer.append(remark).append(STATISTICS_DATA_SEPARATE_ITEM);
			// Uninstall records end with the save time and carry no url, so a record without '#'
			// inside its fields splits into 11 parts and has no CALL_URL slot.
			stringBuffer.append(System.currentTimeMillis());
			
			getSharedPreferences(context);
			if(sSharedPreferences != null) {
				SharedPreferences.Editor editor = sSharedPreferences.edit();
				// Keyed by sceneName rather than a download time, so one package can have a
				// pending uninstall record per scene.
				editor.putString(UNINSTALL_PREFIX_KEY + sceneName + packageName, stringBuffer.toString());
				editor.commit();
			}
		}
	}
	
	/**
	 * 获得缓存的预卸载数据，并清除该缓存
	 * @return
	 */
	public static String[] getUnInstallData(Context context, String packageName, String sceneName) {
		String[] saveString = null;
		getSharedPreferences(context);
		if(sSharedPreferences != null) {			
			String savedUnInstallString = sSharedPreferences.getString(UNINSTALL_PREFIX_KEY + sceneName + packageName, "");
			if (!TextUtils.isEmpty(savedUnInstallString)) {
				// Same read-once behaviour as getInstallData: split on '#', then the key is set to
				// "".
				saveString = savedUnInstallString.split(STATISTICS_DATA_SEPARATE_ITEM);

				SharedPreferences.Editor editor = sSharedPreferences.edit();
				editor.putString(UNINSTALL_PREFIX_KEY + sceneName + packageName, "");
				editor.commit();
			}
		}
		return saveString;
	}
	
	/**
	 * 是否为预卸载
	 * @return
	 */
	public static synchronized boolean isPreUnInstallState(Context context, String packageName, String sceneName) {
		boolean isPreUnInstall = true;
		// preInstallData holds the UNINSTALL# record here; the map gets keys FUN_ID through
		// DOWNLOAD_TIME only, so CALL_URL is never set in sMPreUnInstallMap.
		String[] preInstallData = getUnInstallData(context, packageName, sceneName);
		if (preInstallData != null && preInstallData.length > 1) {
			if (sMPreUnInstallMap == null) {
				sMPreUnInstallMap = new HashMap<Integer, String>();
			} 
 			
			sMPreUnInstallMap.clear();
			sMPreUnInstallMap.put(FUN_ID, StringUtil.toString(preInstallData[FUN_ID]));
			sMPreUnInstallMap.put(SENDER, preInstallData[SENDER]);
			sMPreUnInstallMap.put(PACKAGENAME, preInstallData.length > PACKAGENAME ? preInstallData[PACKAGENAME] : "");
			sMPreUnInstallMap.put(OPTION_CODE, preInstallData.length > OPTION_CODE ? preInstallData[OPTION_CODE] : "");
			sMPreUnInstallMap.put(ENTRANCE, preInstallData.length > ENTRANCE ? preInstallData[ENTRANCE] : "");
			sMPreUnInstallMap.put(TAB_CATEGORY, preInstallData.length > TAB_CATEGORY ? preInstallData[TAB_CATEGORY] : "");
			sMPreUnInstallMap.put(POSITION, preInstallData.length > POSITION ? preInstallData[POSITION] : "");
			sMPreUnInstallMap.put(ASSOCIATED_OBJ, preInstallData.length > ASSOCIATED_OBJ ? preInstallData[ASSOCIATED_OBJ] : "");
			sMPreUnInstallMap.put(ADVERT_ID, preInstallData.length > ADVERT_ID ? preInstallData[ADVERT_ID] : "");
			sMPreUnInstallMap.put(REMARK, preInstallData.length > REMARK ? preInstallData[REMARK] : "");
			sMPreUnInstallMap.put(DOWNLOAD_TIME, preInstallData.length > DOWNLOAD_TIME ? preInstallData[DOWNLOAD_TIME] : "0");
		} else {
			isPreUnInstall = false;
		}
		
		return isPreUnInstall;
	}
	
	/**
	 * 上传统计数据及地理位置信息
	 * @param context
	 * @param seq
	 * @param funId
	 * @param operationLogBuffer
	 * @param location 地理位置信息
	 */
	protected static void uploadStatisticDataAndLocation(Context context, int seq, int funId, StringBuffer operationLogBuffer, String location) {
		// Uses the same version check as uploadStatisticData but always attaches OptionBean(1,
		// location), in both the Diy and the options upload.
		int versionCode = GlobalBuildConstant.getAppCenterVersionCode(context);
		String versionName = GlobalBuildConstant.getAppCenterVersionName(context);
		if (versionCode > 0 && !TextUtils.isEmpty(versionName)) {
			StatisticsManager.getInstance(context).uploadStaticDataForDiy(seq, funId, StringUtil.toString(operationLogBuffer), null, 
					String.valueOf(versionCode), versionName, GlobalBuildConstant.getUidChannel(context), new OptionBean(1, location));
    	} else {
    		StatisticsManager.getInstance(context).uploadStaticDataForOptions(seq, funId, StringUtil.toString(operationLogBuffer), null, new OptionBean(1, location));
    	}
	}
	
	/**
	 * 获取SharedPreferences
	 * @param context
	 * @return
	 */
	public synchronized static SharedPreferences getSharedPreferences(Context context) {
		// Lazily opens the private file store_statistic_install_file. Only the first caller's
		// context is used; later calls return the cached instance whatever context they pass, and
		// synchronization keeps the null check and assignment to one thread at a time.
		if (sSharedPreferences == null) {
			sSharedPreferences = context.getSharedPreferences("store_statistic_install_file", Context.MODE_PRIVATE);
		}
		return sSharedPreferences;
	}
}
