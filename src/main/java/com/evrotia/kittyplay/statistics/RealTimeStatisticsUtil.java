/*
 * Builds statistics records as "||"-delimited text and hands them to StatisticsManager, either at
 * once or after storing them as rows in the statistics database for upLoadStaticDataBatch. Most
 * public methods defer their work with MessageHandler.postRunnable and build records through
 * getGeneralStatistic, which adds device, version, country and entrance fields. The current
 * entrance lives in a preferences file: upLoadLoginOptionStaticData saves it and later records
 * read it back. A download click saves a '#'-joined record keyed by package name.
 * upLoadInstalledStatistic consumes that record on install and parses it into the static
 * sMPreInstallMap.
 */
package com.evrotia.kittyplay.statistics;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calnelio.core.tools.util.HttpUtil;
import com.calnelio.store.util.GoogleAdvertisingIdUtils;
import com.gau.go.gostaticsdk.StatisticsManager;
import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.protocol.AppInfoBean;
import com.evrotia.kittyplay.protocol.BaseDataBean;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ExpressionInfoBean;
import com.evrotia.kittyplay.protocol.FontInfoBean;
import com.evrotia.kittyplay.protocol.IconInfoBean;
import com.evrotia.kittyplay.protocol.RingInfoBean;
import com.evrotia.kittyplay.protocol.WallpaperInfoBean;
import com.evrotia.kittyplay.provider.AppManagerDatabaseUtils;
import com.evrotia.kittyplay.provider.EmojiDataBean;
import com.evrotia.kittyplay.provider.FontDataBean;
import com.evrotia.kittyplay.provider.IDataBaseBean;
import com.evrotia.kittyplay.provider.IconApkDataBean;
import com.evrotia.kittyplay.provider.IconDataBean;
import com.evrotia.kittyplay.provider.RingDataBean;
import com.evrotia.kittyplay.provider.StatisticsDataBean;
import com.evrotia.kittyplay.provider.StatisticsDatabaseHandler;
import com.evrotia.kittyplay.provider.ThemeDataBean;
import com.evrotia.kittyplay.provider.WallPaperDataBean;
import com.evrotia.kittyplay.provider.WidgetDataBean;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.GoMarketPublicUtil;
import com.evrotia.kittyplay.utils.PreferenceUtil;
import com.evrotia.kittyplay.utils.PreferencesManager;
import com.evrotia.kittyplay.utils.PromoteStatisticsUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 实时统计工具类
 * 
 */
public class RealTimeStatisticsUtil {

	// 数组角标
	public static final int TARGET_ID = 0;

	public static final int ENTRANCE = 1;

	public static final int CATEGORY = 2;

	public static final int ACTION = 3;

	public static final int POSITION = 4;

	/**
	 * Position 5 of the '#' install record. String.split drops trailing empty strings, so a record
	 * saved with an empty callback URL splits into only five parts, and this key is then absent
	 * from sMPreInstallMap.
	 */
	public static final int INSTALL_CALLBACK_URL = 5;

	public static final boolean DEBUG = false;

	private static final String TAG = "StatisticsUtil";

	// 预安装记录
	private static Map<Integer, String> sMPreInstallMap = new HashMap<Integer, String>();

	/**
	 * 分隔符
	 */
	private static final String STATISTICS_DATA_SEPARATE_ITEM = "#";
	/**
	 * Joins the fields of one upload line. In a multi-record upload, separate lines are joined by
	 * "\r\n" instead.
	 */
	private static final String STATISTICS_ITEM_SEPARATE = "||";

	/**
	 * A prebuilt, URL-encoded referrer query fragment with campaign tracking parameters. It starts
	 * with '&' so it can be appended to a link that already has a query.
	 */
	public final static String KITTY_PLAY_GA = "&referrer=utm_source%3DKPTheme%26utm_medium%3Dhyperlink%26utm_campaign%3DKPTheme";

	public static void isDebug(final Context context) {
	}

	/**
	 * 进入统计 g001
	 * 
	 * @param entrance
	 *            来源类型--标志从哪个入口进入
	 * @param targetId
	 *            应用ID
	 */
	public static void upLoadLoginOptionStaticData(final Context context, final int entrance, final String targetId) {
		MessageHandler.postRunnable(new Runnable() {

			public void run() {
				isDebug(context);
				// The entrance is saved before the record is built because getGeneralStatistic
				// reads it back through getCurrnetEntrance, so this g001 record and every later
				// record carry the new value.
				saveCurrnetEntrance(context, entrance);
				// Only the target id, the operation code and position "-1" are filled in;
				// category, apk flag and both ga id fields stay empty.
				StringBuffer buffer = getGeneralStatistic(context, targetId, "g001", "", "-1", "", "", "");

				// Upload exceptions are caught and printed, so a failed upload loses only this one
				// record.
				try {
					StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 上传点击的下载和安装的统计，并通过 RealTimeStatisticsUtil.saveInstallList() 记录安装信息
	 * 
	 * @param appId
	 *            应用ID
	 * @param operateCode
	 *            操作类型
	 * @param categoryId
	 *            二级分类ID
	 * @param position
	 *            位置ID
	 * @param pkgName
	 *            包名
	 * @param isApk
	 *            是否是apk
	 * @param intId
	 *            对应 ga_id
	 * @param algId
	 *            对应 ga_algorithm_id
	 */
	public static void upLoadDownloadStatistic(final Context context, final long appId, final String operateCode,
			final String categoryId, final int position, final String pkgName, final int isApk, final String intId,
			final String algId) {
		// Uploads the click record first, then saves an install record for pkgName so that
		// upLoadInstalledStatistic can later report the install with the same id, category and
		// position.
		MessageHandler.postRunnable(new Runnable() {

			public void run() {
				isDebug(context);
				// Arguments become text by string concatenation, so a null intId or algId is sent
				// as the text "null".
				StringBuffer buffer = getGeneralStatistic(context, appId + "", operateCode, categoryId, position + "",
						isApk + "", intId + "", algId + "");

				try {
					StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 下载率
				isDebug(context);
				// The entrance stored here is whatever upLoadLoginOptionStaticData saved last, or
				// -1 if nothing was saved. The callback URL is empty, so no install callback is
				// requested for this record. A later save for the same package overwrites this
				// record.
				saveInstallList(context, String.valueOf(appId), operateCode, String.valueOf(getCurrnetEntrance(context)),
						categoryId, pkgName, position, "");
			}
		});
	}

	/**
	 * 详情点击 c000
	 * 
	 * @param context
	 * @param appId
	 */
	public static void upLoadDetailClick2(final Context context, final long appId, final String categoryId,
			final int position, final int isApk, final String intId, final String algId) {
		MessageHandler.postRunnable(new Runnable() {
			public void run() {
				// Same c000 record layout and arguments as uploadResCommand.
				StringBuffer buffer = getGeneralStatistic(context, appId + "", "c000", categoryId, position + "", isApk
						+ "", intId + "", algId + "");
				try {
					StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 上传资源指令 c000
	 */
	public static void uploadResCommand(final Context context, final long appId, final String categoryId,
			final int position, final int isApk, final String intId, final String algId) {
		MessageHandler.postRunnable(new Runnable() {
			public void run() {
				// Deferred like the other click records; any upload exception is printed and the
				// record is dropped.
				StringBuffer buffer = getGeneralStatistic(context, appId + "", "c000", categoryId, position + "", isApk
						+ "", intId + "", algId + "");
				try {
					StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void upLoadShareClick(final Context context, final long appId, final String categoryId,
			final int position) {
		MessageHandler.postRunnable(new Runnable() {
			public void run() {
				isDebug(context);
				// Shares and likes send only id, operation, category and position; the apk flag
				// and the ga id fields stay empty.
				StringBuffer buffer = getGeneralStatistic(context, appId + "", "share", categoryId, position + "",
						"", "", "");
				try {
					StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void upLoadLikeClick(final Context context, final long appId, final String categoryId,
			final int position) {
		MessageHandler.postRunnable(new Runnable() {
			public void run() {
				isDebug(context);
				StringBuffer buffer = getGeneralStatistic(context, appId + "", "like", categoryId, position + "", "",
						"", "");
				try {
					StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 换一换的点击数据
	 * 
	 * @param context
	 */
	public static void upLoadChangeClick(final Context context, final String typeId, final String mapId,
			final String algId, final String intId) {
		MessageHandler.postRunnable(new Runnable() {
			public void run() {
				isDebug(context);
				// mapId goes into the target field and typeId into the category field. Position is
				// fixed at -1, and intId and algId fill the two ga id fields.
				StringBuffer buffer = getGeneralStatistic(context, mapId, "change", typeId, -1 + "", "", intId, algId);
				try {
					StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * ftp下载结束上传统计 download_ftp
	 * 
	 * @param context
	 * @param appId
	 * @param categoryId
	 * @param position
	 * @param isApk
	 */
	public static void upLoadFtpDownloadFinsh(final Context context, final long appId, final String categoryId,
			final int position, final int isApk) {
		MessageHandler.postRunnable(new Runnable() {
			public void run() {
				isDebug(context);
				// Sent with operation download_ftp, carrying the apk flag but no ga ids.
				StringBuffer buffer = getGeneralStatistic(context, appId + "", "download_ftp", categoryId, position + "",
						isApk + "", "", "");

				try {
					StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 每天上传一次基础信息统计
	 * 
	 * @param context
	 */
	public static void upLoad19Statistic(final Context context) {
		MessageHandler.postRunnable(new Runnable() {
			public void run() {
				// Limits the basic-info upload to once per calendar day, using a date marker kept
				// in the same preferences file that holds the entrance.
				boolean isUploaded = false; // 是否已经上传
				Calendar calendar;
				PreferencesManager yearsManager = new PreferencesManager(context, "realtime_statistics_appgame_data_cn", 0);
				if (yearsManager != null) {
					String save = yearsManager.getString("realtime_statistics_19_upload_date", null);

					calendar = Calendar.getInstance();
					// The marker concatenates the year, the zero-based month and the day of month
					// without separators or padding. It stays the same for the whole local day and
					// changes when the day changes.
					String laster = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH) + calendar.get(Calendar.DAY_OF_MONTH);

					if (save != null) {
						if (save.equals(laster)) {
							isUploaded = true;
						}
					}
					// The new marker is committed before the upload runs, so each day gets at most
					// one attempt, even if the upload call below throws.
					if (!isUploaded) {
						yearsManager.putString("realtime_statistics_19_upload_date", laster);
						yearsManager.commit();
					} else {
						return;
					}
				}
				isDebug(context);
				// Unlike the other records, this one goes through upLoadBasicInfoStaticData with
				// fixed arguments plus the uid instead of a getGeneralStatistic line.
				StatisticsManager.getInstance(context).upLoadBasicInfoStaticData(String.valueOf(47), GoMarketPublicUtil.getUid(context), false, false, "-1", false);
			}
		});
	}

	/**
	 * 安装完毕，上传安装统计
	 * context 
	 * packageName
	 */
	public static void upLoadInstalledStatistic(final Context context, final String packageName) {
		MessageHandler.postRunnable(new Runnable() {
			public void run() {
				// isPreInstallState consumes the saved record for this package and, when one
				// exists, refills sMPreInstallMap. A package with no record, or with a record of
				// only one part, sends nothing.
				if (isPreInstallState(context, packageName)) {
					String mapId = sMPreInstallMap.get(TARGET_ID);
					String operateCode = "b000";
					// Operation b000 is reported by default; if the saved click used d000, the
					// install is reported as e000 instead. Example: record "123#2#5#d000#3" yields
					// target 123, category 5, position 3 and operation e000.
					if ("d000".equals(sMPreInstallMap.get(ACTION))) {
						operateCode = "e000";
					}
					String position = sMPreInstallMap.get(POSITION);
					String categoryId = sMPreInstallMap.get(CATEGORY);
					// An empty position part becomes -1. A record shorter than five parts leaves
					// POSITION unset, and TextUtils.isEmpty treats that null the same way.
					if (TextUtils.isEmpty(position)) {
						position = -1 + "";
					}
					isDebug(context);
					// The apk field is always "1" for install records.
					StringBuffer buffer = getGeneralStatistic(context, mapId, operateCode, categoryId, position, "1",
							"", "");
					try {
						StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					String callbackUrl = sMPreInstallMap.get(INSTALL_CALLBACK_URL);
					// 增加安装回调
					if (callbackUrl != null && !callbackUrl.equals("")) {
						PromoteStatisticsUtil.sendCallBackUrl(context, callbackUrl);
					}
				}
			}
		});
	}

	/**
	 * 一键虚化上传
	 * 
	 * @param context
	 */
	public static void upLoadOneKeyBlurStatisticMethod(final Context context) {
		// 第一次记录点击的时间
		if (PreferenceUtil.getOneKeyBlurClickTime(context, 0) == 0) {
			// The first call only stores the click time and uploads nothing; a stored 0 is read as
			// "never clicked".
			PreferenceUtil.setOneKeyBlurClickTime(context, System.currentTimeMillis());
		} else {
			long lastTime = PreferenceUtil.getOneKeyBlurClickTime(context, System.currentTimeMillis());
			// 间隔达到 1天 才上传
			if (AppUtils.isTimeIntervalEnough(lastTime, 86400000)) {
				// 上传数据
				upLoadOneKeyBlurStatistic(context);
				// 从新记录当前一键虚化时间
				PreferenceUtil.setOneKeyBlurClickTime(context, System.currentTimeMillis());
				// upLoadOneKeyBlurStatistic reads the count before it returns, so the reset here
				// does not change the value being uploaded; the next one-day window starts
				// counting from 0.
				PreferenceUtil.setOneKeyBlurClickCount(context, 0);
			}
		}

	}

	/**
	 * 虚化壁纸按钮点击数据 blur，上传点击次数
	 * 
	 * @param context
	 */
	public static void upLoadOneKeyBlurStatistic(final Context context) {
		// The count is read on the calling thread when the upload is scheduled, not when the
		// runnable runs, so a later reset or increment does not change the uploaded number.
		final String count = PreferenceUtil.getOneKeyBlurClickCount(context, 0) + "";
		MessageHandler.postRunnable(new Runnable() {

			public void run() {
				isDebug(context);
				// The click count is sent in the ga id field. The apk field is fixed at "0", and
				// target, category and position are left empty.
				StringBuffer buffer = getGeneralStatistic(context, "", "blur", "", "", "0", count, "");
				try {
					StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取通用统计字符串
	 * 
	 * @param context
	 * @param targetId
	 * @param operate
	 * @param categoryId
	 * @param posId
	 * @param isApk
	 * @param objId
	 * @param algId
	 * @return
	 */
	private static StringBuffer getGeneralStatistic(final Context context, String targetId, String operate,
			String categoryId, String posId, String isApk, String objId, String algId) {
		// Produces 20 fields joined by 19 separators, with no separator after the final
		// advertising id. Stored protocol-17 rows in upLoadStaticDataBatch use the same first
		// sixteen fields, then go straight to the advertising id, leaving out the apk flag and
		// both ga ids, so the two layouts must change together.
		StringBuffer buffer = new StringBuffer();
		buffer.append("17").append(STATISTICS_ITEM_SEPARATE);// 协议包号
		// The Android ID comes from Settings.Secure through getAndoridId, while
		// upLoadExceptionData and the batch path use HttpUtil.getAndroidID instead.
		buffer.append(getAndoridId(context)).append(STATISTICS_ITEM_SEPARATE);// 机器标识码
		buffer.append(getTime()).append(STATISTICS_ITEM_SEPARATE);// 时间
		buffer.append(69).append(STATISTICS_ITEM_SEPARATE);// 渠道号
		buffer.append(targetId).append(STATISTICS_ITEM_SEPARATE);// 应用ID
		buffer.append(operate).append(STATISTICS_ITEM_SEPARATE);// 操作类型
		buffer.append(1).append(STATISTICS_ITEM_SEPARATE);// 终端类型
		buffer.append(getSimCountry(context)).append(STATISTICS_ITEM_SEPARATE);// 国家码
		buffer.append(GoMarketPublicUtil.getUid(context)).append(STATISTICS_ITEM_SEPARATE);// uid
		buffer.append(AppUtils.getVersionCodeByPkgName(context, context.getPackageName())).append(
				STATISTICS_ITEM_SEPARATE);// 客户端字符串版本号
		buffer.append(AppUtils.getVersionNameByPkgName(context, context.getPackageName()))
				.append(STATISTICS_ITEM_SEPARATE);// 客户端版本号
		// Read from preferences on every call, so a record carries the entrance saved at the time
		// it is built, or -1 if none was ever saved.
		buffer.append(getCurrnetEntrance(context)).append(STATISTICS_ITEM_SEPARATE);// 来自啥子类型（也叫入口）
		buffer.append(categoryId).append(STATISTICS_ITEM_SEPARATE);// 类型ID
		buffer.append(StatisticsManager.getInstance(context).getVerionName())
				.append(STATISTICS_ITEM_SEPARATE);// 实时统计SDK版本号
		buffer.append(posId).append(STATISTICS_ITEM_SEPARATE);// 位置ID
		buffer.append(StatisticsManager.getGOID(context)).append(STATISTICS_ITEM_SEPARATE);// GO用户id
		buffer.append(isApk).append(STATISTICS_ITEM_SEPARATE);// 是否应用
		buffer.append("" + objId).append(STATISTICS_ITEM_SEPARATE);// ga_id
		buffer.append("" + algId).append(STATISTICS_ITEM_SEPARATE);// ga_algorithm_id
		buffer.append(GoogleAdvertisingIdUtils.getInstance(context).getId());// googleid
		return buffer;
	}

	/**
	 * 生成异常统计字符串
	 * 
	 * @param androidId
	 * @param time
	 * @param requsetType
	 * @param code
	 * @param simCountry
	 * @param uid
	 * @param versionCode
	 * @param versionName
	 * @param putin
	 * @param virtualIMEI
	 * @param gOId
	 * @param momdel
	 * @param descriptionInfo
	 * @return
	 */
	private static String createException(String androidId, String time, String requsetType, int code,
			String simCountry, String uid, int versionCode, String versionName, int putin, String virtualIMEI,
			String gOId, String momdel, String descriptionInfo) {
		// Writes 18 fields for protocol 41, with the description as the last field and no trailing
		// separator. The three literal 0 fields take no data from the arguments.
		StringBuffer buffer = new StringBuffer();
		buffer.append("41").append(STATISTICS_ITEM_SEPARATE);// 协议包号
		buffer.append(androidId).append(STATISTICS_ITEM_SEPARATE);// 机器标识码
		buffer.append(time).append(STATISTICS_ITEM_SEPARATE);// 时间
		buffer.append(80).append(STATISTICS_ITEM_SEPARATE);// 渠道号
		buffer.append(0).append(STATISTICS_ITEM_SEPARATE);// 保留字段
		buffer.append(requsetType).append(STATISTICS_ITEM_SEPARATE);// 业务类型
		buffer.append(code).append(STATISTICS_ITEM_SEPARATE);// 异常指令码
		buffer.append(simCountry).append(STATISTICS_ITEM_SEPARATE);// 国家码
		buffer.append(uid).append(STATISTICS_ITEM_SEPARATE);// uid
		buffer.append(versionCode).append(STATISTICS_ITEM_SEPARATE);// 客户端字符串版本号
		buffer.append(versionName).append(STATISTICS_ITEM_SEPARATE);// 客户端版本号
		buffer.append(putin).append(STATISTICS_ITEM_SEPARATE);// 来自啥子类型（也叫入口）
		buffer.append(0).append(STATISTICS_ITEM_SEPARATE);// 保留字段
		buffer.append(0).append(STATISTICS_ITEM_SEPARATE);// 保留字段
		buffer.append(virtualIMEI).append(STATISTICS_ITEM_SEPARATE);// IMEI
		buffer.append(gOId).append(STATISTICS_ITEM_SEPARATE);// GO用户id
		buffer.append(momdel).append(STATISTICS_ITEM_SEPARATE);// 机器信息 (产品模式_ 硬件板子型号)
		buffer.append(descriptionInfo);
		return buffer.toString();
	}

	/**
	 * 上传异常统计
	 * 
	 * @param context
	 * @param requestType
	 * @param code
	 * @param descriptionInfo
	 *            每条非空描述生成一行
	 */
	public static void upLoadExceptionData(Context context, String requestType, int code, String... descriptionInfo) {
		// A null or empty description array sends nothing. Unlike most uploads here, this method
		// is not deferred through MessageHandler and has no try/catch, so it runs on the caller's
		// thread and any exception reaches the caller.
		if (descriptionInfo != null && descriptionInfo.length > 0) {

			// The shared fields are computed once and reused for every description line, so all
			// lines from one call carry the same time and device data.
			String androidId = HttpUtil.getAndroidID(context);
			String time = getTime();
			String countryCode = getSimCountry(context);
			String uid = GoMarketPublicUtil.getUid(context);
			int versionCode = AppUtils.getVersionCodeByPkgName(context, context.getPackageName());
			String versionName = AppUtils.getVersionNameByPkgName(context, context.getPackageName());
			int putInType = getCurrnetEntrance(context);
			String virtualIMEI = HttpUtil.getVirtualIMEI(context);
			String goid = StatisticsManager.getGOID(context);
			String momdel = Build.MODEL + "_" + Build.BOARD;

			StringBuffer infoSb = new StringBuffer();
			// Example: descriptions ("timeout", "", "reset") yield two lines joined by a single
			// "\r\n". If every description is empty, infoSb stays empty and nothing is uploaded.
			int infoLen = descriptionInfo.length;
			for (int i = 0; i < infoLen; i++) {
				String info = descriptionInfo[i];
				// Empty descriptions are skipped, and "\r\n" is written only between lines that
				// were actually written.
				if (!TextUtils.isEmpty(info)) {
					if (infoSb.length() > 0) {
						infoSb.append("\r\n");
					}
					infoSb.append(createException(androidId, time, requestType, code, countryCode, uid, versionCode,
							versionName, putInType, virtualIMEI, goid, momdel, info));
				}
			}

			isDebug(context);
			if (infoSb.length() > 0) {
				StatisticsManager.getInstance(context).upLoadStaticData(infoSb.toString());
			}
		}
	}

	/**
	 * tab点击，存入统计数据库
	 * 
	 * @param context
	 * @param typeId
	 */
	public static void upLoadTabClickOptionStaticData(final Context context, final long typeId) {
		MessageHandler.postRunnable(new Runnable() {
			public void run() {
				// Nothing is uploaded here; the h000 row waits in the statistics database until
				// upLoadStaticDataBatch sends it.
				StatisticsDatabaseHandler statisticsDatabaseHandler = AppManagerDatabaseUtils.getInstance()
						.getStatisticsDatabaseHandler();
				StatisticsDataBean dataBean = new StatisticsDataBean();
				dataBean.setmProtocolNum("17");
				dataBean.setmTime(getTime());
				// The map id is empty and the position is -1. The Android ID and the advertising
				// id are not stored in the row; they are filled in when the batch line is built.
				dataBean.setmMapId("");
				dataBean.setmOperateCode("h000");
				dataBean.setmCountry(getSimCountry(context));
				// The channel id column of the row holds the uid, which the batch writes at the
				// same position where live records put the uid.
				dataBean.setmChannelId(GoMarketPublicUtil.getUid(context));
				dataBean.setmVersionCode(String.valueOf(AppUtils.getVersionCodeByPkgName(context,
						context.getPackageName())));
				dataBean.setmVersionName(AppUtils.getVersionNameByPkgName(context, context.getPackageName()));
				dataBean.setmEntrance(String.valueOf(getCurrnetEntrance(context)));
				dataBean.setmTypeId(String.valueOf(typeId));
				dataBean.setmSdkName(StatisticsManager.getInstance(context).getVerionName());
				dataBean.setmPosition(-1);
				dataBean.setmGoid(StatisticsManager.getGOID(context));

				statisticsDatabaseHandler.insertStatistics(dataBean);
			}
		});
	}

	/**
	 * 批量上传
	 * 
	 * @param context
	 */
	public static void upLoadStaticDataBatch(Context context) {
		try {
			isDebug(context);
			// All rows are sent in a single upload call, one line per row. Any exception while
			// reading rows or building the text is caught and printed, and then nothing is
			// uploaded.
			StringBuffer statisticsStringBuffer = new StringBuffer();

			StatisticsDatabaseHandler statisticsDatabaseHandler = AppManagerDatabaseUtils.getInstance()
					.getStatisticsDatabaseHandler();
			List<StatisticsDataBean> statisticsDatabeans = statisticsDatabaseHandler.queryAllStatistics();
			int size = statisticsDatabeans.size();
			for (int i = 0; i < size; i++) {
				StatisticsDataBean dataBean = statisticsDatabeans.get(i);

				// Only rows tagged "17" or "41" produce text, and each tag has its own layout. A
				// null protocol number makes equals throw, which ends the whole batch.
				String number = dataBean.getmProtocolNum();
				if (number.equals("17")) {
					statisticsStringBuffer.append(number);
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(HttpUtil.getAndroidID(context));
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmTime());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(69);
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmMapId());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmOperateCode());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(1);
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmCountry());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmChannelId());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmVersionCode());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmVersionName());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmEntrance());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmTypeId());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmSdkName());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmPosition());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmGoid());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(GoogleAdvertisingIdUtils.getInstance(context).getId());
				} else if (number.equals("41")) {
					// Protocol-41 rows come from the timing methods. Here the stored type id fills
					// the fifth field, where protocol-17 rows put the map id.
					statisticsStringBuffer.append("41");
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(HttpUtil.getAndroidID(context));
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmTime());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(171);
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmTypeId());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmOperateCode());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(1);
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmCountry());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmChannelId());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmVersionCode());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmVersionName());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmEntrance());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append("");
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					// The success flag kept in the position slot is written as a boolean: a stored
					// 1 becomes "true" and a stored 0 becomes "false".
					statisticsStringBuffer.append((dataBean.getmPosition() == 1));
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append("");
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmGoid());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					// The related object, remark, remark1 and remark3 hold the network type, the
					// timing text, the failure code and the failure description.
					// upLoadDownloadTimeConsumeStatistic and
					// upLoadWallpaperLoadiingTimeConsumeStatistic set these fields, while
					// upLoadTimeConsumeStatistic leaves remark1 and remark3 unset.
					statisticsStringBuffer.append(dataBean.getmRelatedObject());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getmRemark());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getRemark1());
					statisticsStringBuffer.append(STATISTICS_ITEM_SEPARATE);
					statisticsStringBuffer.append(dataBean.getRemark3());
				}

				// 对于多行数据的处理
				if (i != size - 1) {
					statisticsStringBuffer.append("\r\n");
				}
			}

			StatisticsManager.getInstance(context).upLoadStaticData(statisticsStringBuffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * tab分类点击统计
	 * 
	 * @param context
	 * @param operateCode
	 * @param typeId
	 */
	public static void upLoadTabItemClick(final Context context, final String operateCode, final int typeId) {
		MessageHandler.postRunnable(new Runnable() {

			public void run() {
				isDebug(context);
				// Tab item clicks send no target id. The type id fills the category field, and the
				// position is -1.
				StringBuffer buffer = getGeneralStatistic(context, "", operateCode, typeId + "", "-1", "", "", "");
				try {
					StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 获取当前入口
	 * 
	 * @param context
	 * @return
	 */
	public static int getCurrnetEntrance(Context context) {
		// Returns -1 when no entrance has been saved. The same preferences file also holds the
		// daily marker used by upLoad19Statistic.
		PreferencesManager yearsManager = new PreferencesManager(context, "realtime_statistics_appgame_data_cn", 0);
		int result = -1;
		if (yearsManager != null) {
			result = yearsManager.getInt("realtime_statistics_current_entrance_key_cn", -1);
		}
		return result;
	}

	/**
	 * 保存当前入口
	 * 
	 * @param context
	 * @param entrance
	 */
	public static void saveCurrnetEntrance(Context context, int entrance) {
		PreferencesManager yearsManager = new PreferencesManager(context, "realtime_statistics_appgame_data_cn", 0);
		if (yearsManager != null) {
			yearsManager.putInt("realtime_statistics_current_entrance_key_cn", entrance);
			yearsManager.commit();
		}
	}

	/**
	 * 当做应用处理 下载记录
	 * 
	 * @param context
	 * @param appId
	 *            应用ID
	 * @param operateCode
	 *            操作码
	 * @param entrance
	 *            当前入口类型
	 * @param categoryId
	 *            分类id
	 * @param pkgName
	 *            包名 //用来记录下载
	 * @param position
	 *            位置id
	 * @param installCallBackUrl
	 *            安装回调url，安装完成后请求
	 */
	public static void saveInstallList(Context context, String appId, String operateCode, String entrance,
			String categoryId, String pkgName, int position, String installCallBackUrl) {
		// A null callback URL becomes empty. The record then ends with '#', and that trailing
		// empty part is lost on split, leaving five parts.
		String tempInstallCallBackUrl = installCallBackUrl == null ? "" : installCallBackUrl;
		StringBuffer buffer = new StringBuffer();
		// The layout is appId#entrance#categoryId#operateCode#position#callbackUrl, matching the
		// TARGET_ID to INSTALL_CALLBACK_URL indexes that isPreInstallState uses; for example
		// "123#2#5#d000#3#".
		buffer.append(appId).append(STATISTICS_DATA_SEPARATE_ITEM);
		buffer.append(entrance).append(STATISTICS_DATA_SEPARATE_ITEM);
		buffer.append(categoryId).append(STATISTICS_DATA_SEPARATE_ITEM);
		buffer.append(String.valueOf(operateCode)).append(STATISTICS_DATA_SEPARATE_ITEM);
		buffer.append(String.valueOf(position)).append(STATISTICS_DATA_SEPARATE_ITEM);
		buffer.append(tempInstallCallBackUrl);
		PreferencesManager preference = new PreferencesManager(context, "preference_gogame_apk", Context.MODE_PRIVATE);
		// Keyed by package name, so a later save for the same package replaces the earlier record.
		preference.putString(pkgName, buffer.toString());
		preference.commit();
	}

	/**
	 * 是否存在安装记录
	 * 和getinstallData相关
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isPreInstallState(Context context, String packageName) {
		// getInstallData removes the stored record while reading it, so this returns true at most
		// once per saved record. As a side effect it refills sMPreInstallMap.
		String[] values = getInstallData(context, packageName);
		boolean flag = true;
		// A record of one part is rejected. A record of two or more parts clears the map and
		// stores one key per part, so keys for missing parts stay absent.
		if (values == null || values.length <= 1) {
			flag = false;
		} else {
			sMPreInstallMap.clear();
			for (int i = 0, length = values.length; i < length; i++) {
				switch (i) {
				case 0:
					sMPreInstallMap.put(TARGET_ID, values[i]);
					break;
				case 1:
					sMPreInstallMap.put(ENTRANCE, values[i]);
					break;
				case 2:
					sMPreInstallMap.put(CATEGORY, values[i]);
					break;
				case 3:
					sMPreInstallMap.put(ACTION, values[i]);
					break;
				case 4:
					sMPreInstallMap.put(POSITION, values[i]);
					break;
				case 5:
					sMPreInstallMap.put(INSTALL_CALLBACK_URL, values[i]);
					break;

				// Parts beyond the sixth are ignored.
				default:
					break;
				}
			}
		}
		return flag;
	}

	public static String[] getInstallData(Context context, String packagename) {
		PreferencesManager preference = new PreferencesManager(context, "preference_gogame_apk", Context.MODE_PRIVATE);
		
		// An empty stored string is treated the same as no record: it returns null without
		// removing anything.
		String cacheString = preference.getString(packagename, "");
		String[] values = null;
		if (cacheString == null || cacheString.length() == 0) {
			return null;
		}
		// split takes a regular expression, in which '#' has no special meaning. Trailing empty
		// parts are dropped, so "123#2#5#d000#3#" gives five parts.
		values = cacheString.split(STATISTICS_DATA_SEPARATE_ITEM);
		// The entry is removed right after reading, so each download record is reported as
		// installed at most once.
		preference.remove(packagename);
		preference.commit();
		return values;
	}

	public static Map<Integer, String> getPreHashMap() {
		// Returns the live shared map, not a copy. It holds the parts of the record that
		// isPreInstallState parsed last.
		return sMPreInstallMap;
	}

	/**
	 * 上传搜索内容
	 * 
	 * @param context
	 */
	public static void upLoadSearchContentStatistic(final Context context, final String keyWords,
			final boolean operateCode) {
		MessageHandler.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Search records use their own protocol-25 layout, with the time placed before the
				// device ids. Every field, including the last, is followed by the separator.
				StringBuffer buffer = new StringBuffer();
				buffer.append("25").append(STATISTICS_ITEM_SEPARATE);
				buffer.append(getTime()).append(STATISTICS_ITEM_SEPARATE);
				buffer.append(HttpUtil.getVirtualIMEI(context)).append(STATISTICS_ITEM_SEPARATE);
				buffer.append(getAndoridId(context)).append(STATISTICS_ITEM_SEPARATE);
				buffer.append(StatisticsManager.getGOID(context)).append(STATISTICS_ITEM_SEPARATE);
				buffer.append(getSimCountry(context)).append(STATISTICS_ITEM_SEPARATE);
				buffer.append(GoMarketPublicUtil.getUid(context)).append(STATISTICS_ITEM_SEPARATE);
				buffer.append(
						AppUtils.getVersionCodeByPkgName(context, context.getPackageName()))
						.append(STATISTICS_ITEM_SEPARATE);
				buffer.append(AppUtils.getVersionNameByPkgName(context, context.getPackageName()))
						.append(STATISTICS_ITEM_SEPARATE);
				buffer.append("174").append(STATISTICS_ITEM_SEPARATE);
				buffer.append("").append(STATISTICS_ITEM_SEPARATE);
				buffer.append(keyWords).append(STATISTICS_ITEM_SEPARATE);
				buffer.append("s001").append(STATISTICS_ITEM_SEPARATE);
				// The boolean is sent as 1 or 0.
				buffer.append(operateCode ? 1 : 0).append(STATISTICS_ITEM_SEPARATE);
				buffer.append("").append(STATISTICS_ITEM_SEPARATE);
				buffer.append("").append(STATISTICS_ITEM_SEPARATE);
				buffer.append("").append(STATISTICS_ITEM_SEPARATE);
				
				try {
					StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取Andoid.id
	 * 
	 * @param context
	 */
	public static String getAndoridId(Context context) {
		// A null result is written as the text "null" when StringBuffer.append adds it to a
		// record.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 发送圣诞节上传活动数据
	 * 
	 * @param context
	 */
	public static void upLoadChristmasStatistic(final Context context) {
		MessageHandler.postRunnable(new Runnable() {

			@Override
			public void run() {
				isDebug(context);
				// Sends an s000 record in which only the operation and position -1 are filled in.
				StringBuffer buffer = getGeneralStatistic(context, "", "s000", "", "-1", "", "", "");

				try {
					StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void upLoadWallpaperSlideStatistic(final Context context,
			final RealTimeStatisticsContants.WallpaperSlideCount action) {
		MessageHandler.postRunnable(new Runnable() {

			@Override
			public void run() {
				// A null action sends nothing; otherwise action.toString() fills the ga id field
				// of an h001 record.
				if (action != null) {
					isDebug(context);
					StringBuffer buffer = getGeneralStatistic(context, "", "h001", "", "-1", "", action.toString(), "");

					try {
						StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 收藏率统计
	 * 
	 * @param context
	 * @param id
	 * @param categoryId
	 * @param typeCategory
	 */
	public static void upLoadCollectStatistic(final Context context, final String id, final String categoryId,
			final String typeCategory, final boolean isCollected) {
		MessageHandler.postRunnable(new Runnable() {

			@Override
			public void run() {
				isDebug(context);
				// Collected is sent as "1" and not collected as "-1" in the ga id field, with
				// typeCategory in the algorithm id field.
				String actionFlag = "-1";
				if (isCollected) {
					actionFlag = "1";
				}
				StringBuffer buffer = getGeneralStatistic(context, id, "s001", categoryId, "-1", "", actionFlag,
						typeCategory);

				try {
					StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 上传分类列表下拉刷新
	 * 
	 * @param context
	 * @param typeClassify
	 * @param refreshCount
	 *            为刷新次数
	 */
	public static void upLoadListDropDownCountStatistic(final Context context, final String typeClassify,
			final int refreshCount) {
		MessageHandler.postRunnable(new Runnable() {

			@Override
			public void run() {
				isDebug(context);
				// typeClassify fills both the target field and the category field, and the refresh
				// count goes into the ga id field of an x000 record.
				StringBuffer buffer = RealTimeStatisticsUtil.getGeneralStatistic(context, typeClassify,
						"x000", typeClassify, "-1", "", refreshCount + "", "");

				try {
					StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static String getClassifyTypeByBean(BaseDataBean data) {
		// An AppInfoBean maps by its type code: 9 gives a03, 2 gives a01 and 13 gives a09. Any
		// other type code falls through to a010, as do null and unlisted classes.
		if (data instanceof AppInfoBean) {
			AppInfoBean appData = (AppInfoBean) data;
			// 小插件
			if (appData.getType() == 9) {
				return "a03";
			}

			if (appData.getType() == 2) {
				return "a01";
			} else if (appData.getType() == 13) {
				return "a09";
			}
		} else if (data instanceof WallpaperInfoBean) {
			return "a04";
		} else if (data instanceof RingInfoBean) {
			return "a06";
		} else if (data instanceof ExpressionInfoBean) {
			return "a08";
		} else if (data instanceof FontInfoBean) {
			return "a07";
		} else if (data instanceof IconInfoBean) {
			return "a05";
		}

		return "a010";
	}

	public static String getClassifyTypeByDBBean(IDataBaseBean dataBaseBean) {

		// Database beans map by class alone, using the same codes as getClassifyTypeByBean;
		// IconApkDataBean shares a09 with AppInfoBean type 13, and null or any other class gives
		// a010.
		if (dataBaseBean instanceof ThemeDataBean) {
			return "a01";
		} else if (dataBaseBean instanceof WidgetDataBean) {
			return "a03";
		} else if (dataBaseBean instanceof WallPaperDataBean) {
			return "a04";
		} else if (dataBaseBean instanceof RingDataBean) {
			return "a06";
		} else if (dataBaseBean instanceof EmojiDataBean) {
			return "a08";
		} else if (dataBaseBean instanceof FontDataBean) {
			return "a07";
		} else if (dataBaseBean instanceof IconDataBean) {
			return "a05";
		} else if (dataBaseBean instanceof IconApkDataBean) {
			return "a09";
		}
		return "a010";
	}

	/**
	 * 上传下载耗时 b000
	 * 
	 * @param context
	 * @param mapId
	 * @param netType
	 *            当前网络类型
	 * @param isSuccess
	 *            是否成功
	 * @param timeAll
	 *            整体耗时
	 * @param failType
	 *            失败类型
	 * @param failDec
	 *            失败原因
	 */
	public static void upLoadDownloadTimeConsumeStatistic(final Context context, final long mapId,
			final String netType, boolean isSuccess, final long timeAll,
			final RealTimeStatisticsContants.DonwloadFailType failType, final String failDec) {

		// The success flag is computed before posting so the runnable captures a final int. It is
		// stored in the position slot, and the batch later writes it as true or false.
		final int success = isSuccess ? 1 : 0;

		MessageHandler.postRunnable(new Runnable() {

			@Override
			public void run() {
				// This row is only stored; it reaches the upload when upLoadStaticDataBatch next
				// runs.
				StatisticsDatabaseHandler statisticsDatabaseHandler = AppManagerDatabaseUtils.getInstance()
						.getStatisticsDatabaseHandler();
				StatisticsDataBean dataBean = new StatisticsDataBean();
				dataBean.setmProtocolNum("41");
				dataBean.setmTime(getTime());
				dataBean.setmOperateCode("b000");
				dataBean.setmCountry(getSimCountry(context));
				dataBean.setmChannelId(GoMarketPublicUtil.getUid(context));
				dataBean.setmVersionCode(String.valueOf(AppUtils.getVersionCodeByPkgName(context,
						context.getPackageName())));
				dataBean.setmVersionName(AppUtils.getVersionNameByPkgName(context, context.getPackageName()));
				dataBean.setmEntrance(String.valueOf(getCurrnetEntrance(context)));
				// The map id goes into the type id column, which the batch writes as the fifth
				// field of the protocol-41 line.
				dataBean.setmTypeId(String.valueOf(mapId));
				dataBean.setmPosition(success);
				dataBean.setmGoid(StatisticsManager.getGOID(context));
				dataBean.setmRelatedObject(netType);
				dataBean.setmRemark("" + timeAll);
				// remark1 stays unset when no failure type is given, and remark3 is set to failDec
				// even when failDec is null.
				if (failType != null) {
					dataBean.setRemark1(failType.mCode);
				}
				dataBean.setRemark3(failDec);

				statisticsDatabaseHandler.insertStatistics(dataBean);
			}
		});

	}

	/**
	 * 上传壁纸加载耗时 load_wp
	 * 
	 * @param context
	 * @param appId
	 * @param netType
	 *            当前网络类型
	 * @param isSuccess
	 *            是否成功
	 * @param timeAll
	 *            整体耗时
	 * @param failType
	 *            失败类型
	 * @param failDec
	 *            失败原因
	 */
	public static void upLoadWallpaperLoadiingTimeConsumeStatistic(final Context context, final long appId,
			final String netType, boolean isSuccess, final long timeAll,
			final RealTimeStatisticsContants.DonwloadFailType failType, final String failDec) {

		final int success = isSuccess ? 1 : 0;

		MessageHandler.postRunnable(new Runnable() {

			@Override
			public void run() {
				StatisticsDatabaseHandler statisticsDatabaseHandler = AppManagerDatabaseUtils.getInstance()
						.getStatisticsDatabaseHandler();
				StatisticsDataBean dataBean = new StatisticsDataBean();
				dataBean.setmProtocolNum("41");
				dataBean.setmTime(getTime());
				// Same row layout as upLoadDownloadTimeConsumeStatistic; only the operation code
				// load_wp and the id passed in differ.
				dataBean.setmOperateCode("load_wp");
				dataBean.setmCountry(getSimCountry(context));
				dataBean.setmChannelId(GoMarketPublicUtil.getUid(context));
				dataBean.setmVersionCode(String.valueOf(AppUtils.getVersionCodeByPkgName(context,
						context.getPackageName())));
				dataBean.setmVersionName(AppUtils.getVersionNameByPkgName(context, context.getPackageName()));
				dataBean.setmEntrance(String.valueOf(getCurrnetEntrance(context)));
				dataBean.setmTypeId(String.valueOf(appId));
				dataBean.setmPosition(success);
				dataBean.setmGoid(StatisticsManager.getGOID(context));
				dataBean.setmRelatedObject(netType);
				dataBean.setmRemark("" + timeAll);
				if (failType != null) {
					dataBean.setRemark1(failType.mCode);
				}
				dataBean.setRemark3(failDec);

				statisticsDatabaseHandler.insertStatistics(dataBean);
			}
		});

	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////工具方法
	/**
	 * 获取appId 使用getIntent 方法获取到的对象BaseInfoBean
	 * 
	 * @param infoBean
	 * @return
	 */
	public static long getStatisAppId(BaseInfoBean infoBean) {
		long appId = 0;
		if (null != infoBean) {
			int type = infoBean.getType();
			// The type code decides which bean class the cast expects, so a bean whose class does
			// not match its type code throws ClassCastException. Types 10 and 11 both read a
			// RingInfoBean.
			if (type == 12) {
				ExpressionInfoBean data = (ExpressionInfoBean) infoBean;
				appId = data.getMapID();
			} else if (type == 11) {
				RingInfoBean data = (RingInfoBean) infoBean;
				appId = data.getMapID();
			} else if (type == 10) {
				RingInfoBean data = (RingInfoBean) infoBean;
				appId = data.getMapID();
			} else if (type == 7) {
				FontInfoBean data = (FontInfoBean) infoBean;
				appId = data.getMapID();
			} else if (type == 14) {
				IconInfoBean data = (IconInfoBean) infoBean;
				appId = data.getMapID();
			} else if (type == 2
					|| type == 9) {
				// Types 2 and 9 read getAppID instead of getMapID. A null bean or an unlisted type
				// returns 0.
				AppInfoBean data = (AppInfoBean) infoBean;
				appId = data.getAppID();
			} else if (type == 3) {
				WallpaperInfoBean data = (WallpaperInfoBean) infoBean;
				appId = data.getMapID();
			}
		}
		return appId;
	}

	/**
	 * 获得时间
	 * 
	 * @return
	 */
	public static String getTime() {
		String time = "0";
		try {
			Date date = new Date();
			// A new formatter is built on each call. The time is always rendered in GMT+8 rather
			// than the device zone, and "0" is returned if formatting throws.
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			TimeZone gmt = TimeZone.getTimeZone("GMT+8");
			format.setTimeZone(gmt);
			time = format.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 拿到国家码
	 */
	public static String getSimCountry(Context mContext) {
		String country = null;
		try {
			TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			if (manager != null) {
				// Any Throwable from the telephony service is ignored, so the locale fallback
				// below still applies.
				country = manager.getSimCountryIso();
			}
		} catch (Throwable e) {
		}

		if (country == null || country.equals("")) {
			// Without a SIM country, the default locale's country is used, and that value can
			// itself be an empty string.
			country = Locale.getDefault().getCountry();
		}
		if (null == country) {
			country = "error";
		}
		return country;
	}

	/**
	 * 上传耗时统计，存入统计数据库
	 * 
	 * @param context
	 * @param typeId
	 * @param operateCode
	 * @param netType
	 *            当前网络类型
	 * @param isSuccess
	 *            是否成功
	 * @param timeAll
	 *            整体耗时
	 * @param timeNet
	 *            网络耗时
	 * @param timeGetParam
	 *            获取参数耗时
	 * @param timeParse
	 *            解析耗时
	 */
	public static void upLoadTimeConsumeStatistic(final Context context, final long typeId, final String operateCode,
			final String netType, boolean isSuccess, final long timeAll, final long timeNet,
			final long timeGetParam, final long timeParse) {

		final int success = isSuccess ? 1 : 0;

		MessageHandler.postRunnable(new Runnable() {

			@Override
			public void run() {
				StatisticsDatabaseHandler statisticsDatabaseHandler = AppManagerDatabaseUtils.getInstance()
						.getStatisticsDatabaseHandler();
				StatisticsDataBean dataBean = new StatisticsDataBean();
				dataBean.setmProtocolNum("41");
				dataBean.setmTime(getTime());
				// Unlike the download and wallpaper timing rows, the operation code here is
				// supplied by the caller.
				dataBean.setmOperateCode(operateCode);
				dataBean.setmCountry(getSimCountry(context));
				dataBean.setmChannelId(GoMarketPublicUtil.getUid(context));
				dataBean.setmVersionCode(String.valueOf(AppUtils.getVersionCodeByPkgName(context,
						context.getPackageName())));
				dataBean.setmVersionName(AppUtils.getVersionNameByPkgName(context, context.getPackageName()));
				dataBean.setmEntrance(String.valueOf(getCurrnetEntrance(context)));
				dataBean.setmTypeId(String.valueOf(typeId));
				dataBean.setmPosition(success);
				dataBean.setmGoid(StatisticsManager.getGOID(context));
				dataBean.setmRelatedObject(netType);
				// The remark lists the total, parameter, network and parse times in that order,
				// which differs from the argument order. For example, timeAll 500, timeNet 300,
				// timeGetParam 20 and timeParse 80 give "500,20,300,80".
				dataBean.setmRemark(String.format("%d,%d,%d,%d", timeAll, timeGetParam, timeNet, timeParse));

				statisticsDatabaseHandler.insertStatistics(dataBean);
			}
		});

	}

	/**
	 * 壁纸高级设置点击统计
	 */
	public static void upLoadWallpaperAdvancedSettingClick(final Context context, final long appId,
			final String operateCode, final String categoryId, final int position, final String pkgName,
			final int isApk, final String intId, final String algId) {
		MessageHandler.postRunnable(new Runnable() {

			@Override
			public void run() {
				isDebug(context);
				// Same field use as upLoadDownloadStatistic, but only the upload is done here; no
				// install record is saved.
				StringBuffer buffer = getGeneralStatistic(context, appId + "", operateCode, categoryId, position + "",
						isApk + "", intId + "", algId + "");

				try {
					StatisticsManager.getInstance(context).upLoadStaticData(buffer.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
