/*
 * Reads product settings from the gomarket_product_config XML resource into a lazily created
 * singleton, and resolves the channel uid used elsewhere. getInstance builds the instance once;
 * its constructor keeps the application context in a static field and parses the XML, after which
 * the getters return the parsed strings. The uid path is static and does not need the instance:
 * getUid prefers the value stored in the gomarket_uid_config preferences, falls back to the raw
 * uid resource, and writes whatever it settles on back through setUid so later calls take the
 * preference branch.
 */
package com.evrotia.kittyplay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;

import com.calnelio.core.tools.util.HttpUtil;
import com.kittyplay.ex.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * gostore setting helper
 * 
 */
public class GoMarketPublicUtil {
	/**
	 * gostore setting parser data using
	 */
	private static final String ATTRIBUTE_VALUE = "value";
	/**
	 * Tag names looked up in the product config; each tag carries its data in the value attribute.
	 */
	private static final String ATTRIBUTE_CLIENTID = "clientId";
	private static final String ATTRIBUTE_PRODUCTFORM = "productForm";
	private static final String ATTRIBUTE_PRODUCTPATH = "productName";
	private static final String USER_IS_COVER = "useriscover";
	private static final String ATTRIBUTE_SDK_VERSIONNAME = "sdk_versionName";
	private static final String ATTRIBUTE_SDK_VERSIONCODE = "sdk_versonCode";
	private static final String ATTRBUTE_SDK_UID = "sdk_uid";
	private static final String STATISTICS_USER_COMMON = "statisticsusercommon";
	private static final String RANDOM_DEVICE_ID = "random_device_id";
	private static final String DEFAULT_RANDOM_DEVICE_ID = "0000000000000000";

	/**
	 * productForm
	 */
	public static final int PRODUCT_FORM_APK = 0;
	public static final int PRODUCT_FORM_SDK = 1;

	/**
	 * productName
	 */
	public static final int PRODUCT_LAUNCHER = 1;
	public static final int PRODUCT_3GMARKET = 9;

	/**
	 * data statistics
	 */
	public static final String STATISTICS_DATA_SEPARATE_STRING = "||";
	public static final String STATISTICS_DATA_LINEFEED = "\r\n";
	public static final String STATISTICS_DATA_CODE = "UTF-8";
	public static final String STATISTICS_DATA_ENCRYPT_KEY = "ENCRYPT_KEY_HERE";
	/**
	 * go sdk
	 */
	public static final String SDK_VER_CODE = "45";
	public static final String SDK_VER_NAME = "3.3.1";

	private boolean mIsFirstTime = true;
	private boolean mIsNeedShowSS = false;
	private boolean mIsNeedCheckUpdate = false;

	private String mProductName;
	private String mSDK_VersionName;
	private String mSDK_VersionCode;
	private String mSdk_Uid = "000";
	private Activity mActivity = null;
	/**
	 * -1 marks a value the config never set; isProductAPKForm relies on this for mProductForm.
	 */
	private int mClientId = -1;
	private int mProductForm = -1;

	/**
	 * return application CONTEXT
	 */
	private static Context sContext = null;
	/**
	 * SINGLE LETON
	 */
	private static GoMarketPublicUtil sInstance = null;

	private GoMarketPublicUtil(Context context) {
		// The application context is stored rather than the one passed in, so the static reference
		// lives with the process rather than with the caller's component.
		sContext = context.getApplicationContext();
		parserXmlData();
	}

	/**
	 * 单例对象获取接口
	 * 
	 * @param context
	 *            the context
	 * @return the GoMarketPublicUtil instance, or null if creation failed
	 */
	public synchronized static GoMarketPublicUtil getInstance(Context context) {
		// If construction throws, for example when the config resource cannot be loaded, sInstance
		// stays null, null is returned and the next call tries again.
		if (sInstance == null) {
			try {
				sInstance = new GoMarketPublicUtil(context);
			} catch (Exception e) {
			}
		}
		return sInstance;
	}

	private void parserXmlData() {
		XmlResourceParser xrp = sContext.getResources().getXml(R.xml.gomarket_product_config);
		if (xrp == null)
			return;
		try {
			// Walks the parse events to the end. For each start tag the value attribute is matched
			// against the known tag names, so <clientId value="12"/> sets mClientId to 12. Unknown
			// tags and tags without a value are skipped and leave the field's default.
			while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
				if (xrp.getEventType() == XmlResourceParser.START_TAG) {
					String tag = xrp.getName();
					String value = xrp.getAttributeValue(null, ATTRIBUTE_VALUE);
					if (tag != null) {
						if (tag.equals(ATTRIBUTE_CLIENTID)) {
							// A non-numeric value makes Integer.valueOf throw; the catch below
							// then ends the walk, so any later tags keep their defaults.
							if (value != null)
								mClientId = Integer.valueOf(value);
						} else if (tag.equals(ATTRIBUTE_PRODUCTFORM)) {
							if (value != null)
								mProductForm = Integer.valueOf(value);
						} else if (tag.equals(ATTRIBUTE_PRODUCTPATH)) {
							if (value != null)
								mProductName = value;
						} else if (tag.equals(ATTRIBUTE_SDK_VERSIONNAME)) {
							if (value != null)
								mSDK_VersionName = value;
						} else if (tag.equals(ATTRIBUTE_SDK_VERSIONCODE)) {
							if (value != null)
								mSDK_VersionCode = value;
						} else if (tag.equals(ATTRBUTE_SDK_UID)) {
							if (value != null)
								mSdk_Uid = value;
						}
					}
				}
				xrp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (xrp != null) {
				// The parser is closed whether the walk finishes or fails.
				xrp.close();
			}
		}
	}

	/**
	 * Persists the uid under gomarket_uid in the gomarket_uid_config preferences, overwriting any
	 * earlier value; getUid reads the same key.
	 */
	public static void setUid(Context context, String uid) {
		String liteSettingName = "gomarket_uid_config";
		PreferencesManager mSharedPreferences = new PreferencesManager(context, liteSettingName);
		// write uid
		mSharedPreferences.putString("gomarket_uid", uid);
		mSharedPreferences.commit();
	}

	public static String getUid(Context context) {
		try {
			String liteSettingName = "gomarket_uid_config";
			PreferencesManager mSharedPreferences = new PreferencesManager(context, liteSettingName);
			// preferece first
			String inURI = mSharedPreferences.getString("gomarket_uid", ""); // 这里默认值不能是null, 否则出异常
			// A whitespace-only stored value counts as empty and falls through to the raw
			// resource.
			inURI = inURI.trim();
			if (!inURI.equals("")) {
				return inURI;
			}
		} catch (Exception e) {
		}
		// find in rawresource
		InputStream inputStream = context.getResources().openRawResource(R.raw.uid);
		// 定义一个临时数组
		byte[] tmp = new byte[1024];
		// 读取到的字节数
		int len = -1;
		// Only the bytes returned by this single read, at most 1024, become the uid. They are
		// decoded with the platform default charset, trimmed and stripped of remaining newlines,
		// so " 200\r\n" gives "200".
		try {
			// 读数据,保存在tmp数组中
			len = inputStream.read(tmp);
			if (len > 0) {
				byte[] dst = new byte[len];
				for (int i = 0; i < len; i++) {
					dst[i] = tmp[i];
				}
				String inURI = new String(dst);
				inURI = inURI.trim();
				if (inURI.contains("\n")) {
					inURI = inURI.replaceAll("\n", "");
				}
				// Caching the resolved value lets later calls return it from preferences without
				// reading the resource.
				setUid(context, inURI);
				return inURI;
			}
		} catch (IOException e) {
			// 如果有错，则赋予默认值
		} finally {
			// 关闭文件流
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
		// An empty resource or a read error falls back to "1", which is stored just like a
		// resolved uid.
		setUid(context, "1");
		return "1";
	}

	/**
	 * get go sdk version name
	 * 
	 * @return
	 */
	public String getSDKVersionName() {
		return mSDK_VersionName;
	}

	/**
	 * get go sdk version code
	 * 
	 * @return
	 */
	public String getSDKVersionCode() {
		return mSDK_VersionCode;
	}

	/**
	 * @return sdk_uid
	 */
	public String getSDKUid() {
		return mSdk_Uid;
	}

	/**
	 * 获取虚拟生成的IMEI
	 * @param context
	 * @return
	 */
	public static String getVirtualIMEI(Context context) {
		return HttpUtil.getVirtualIMEI(context);
	}

	/**
	 * 判断本产品的版本是否是APK形式
	 * 
	 * @return true表示 APK 形式；false表示SDK 形式
	 */
	public boolean isProductAPKForm() {
		// An unset form (-1) reports SDK form; otherwise only PRODUCT_FORM_APK (0) counts as APK
		// form.
		if (-1 == mProductForm) {
			return false;
		}
		return mProductForm == PRODUCT_FORM_APK;
	}
}
