package com.evrotia.kittyplay.detail;

/**
 * <br>ClassName: DetailConstant
 * <br>Description: 记录详情里面的出错类型
 */
public class DetailConstant {

	/**
	 * 下载异常类型 网络链接超时
	 */
	public static final String DOWNLOAD_FAILED_CONNECTION_TIMEOUT = "下载异常类型：网络链接超时";

	/**
	 * 下载异常类型 网址不可达
	 */
	public static final String DOWNLOAD_FAILED_NETWORK_UNREACHABLE = "下载异常类型：网址不可达";

	/**
	 * 下载异常类型 不可判断的异常
	 */
	public static final String DOWNLOAD_FAILED_NOT_DETERMINED = "下载异常类型：不可判断";

	/**
	 * 下载异常类型 Permission denied 权限错误
	 */
	public static final String DOWNLOAD_FAILED_NO_SD = "下载异常类型：没有SD卡";

	/**
	 * 下载异常类型 no space
	 */
	public static final String DOWNLOAD_FAILED_NO_SPACE_LEFT = "下载异常类型: sd空间满";

	/**
	 * 下载异常类型 Network_Unavailable
	 */
	public static final String DOWNLOAD_FAILED_NETWORK_UNAVAIL = "下载异常类型：网络无效";

	/**
	 * 图标应用异常类型 包名为email格式
	 */
	public static final String ICON_CANNOT_APPLY_EMAIL = "图标bitmap不为空，但是包名为email格式，无法创建图标快捷方式";

	/**
	 * 图标应用异常类型 图片加载失败
	 */
	public static final String ICON_CANNOT_APPLY_IMG_LOAD_FAIL = "图标bitmap为空时，加载图标不成功，无法创建图标快捷方式";

	/**
	 * 图标应用异常类型 图片加载成功但包名为email格式
	 */
	public static final String ICON_CANNOT_APPLY_IMG_LOADED_BUT_EMAIL = "图标bitmap为空，加载图标成功，但是包名为 email格式，" +
			"无法创建图标快捷方式";

	/**
	 * 动态壁纸异常类型
	 */
	public static final String APP_CANNOT_APPLY_LIVE_WALLPAPER = "动态壁纸类型，" +
			"通过包名创建intent无法启动动态壁纸应用";

	/**
	 * 应用Go主题异常类型
	 */
	public static final String APP_CANNOT_APPLY_GO_THEME = "Go系列主题类型，跳转不到对应的设置界面";

	/**
	 * 壁纸异常类型
	 */
	public static final String WALLPAPER_CANNOT_APPLY_CATCH_EXCEPTION = "直接设置壁纸抛出异常";

	/**
	 * 铃声设置时返回uri为空
	 */
	public static final String RINGTONE_SETTING_FAILED_URI_NULL = "铃声设置失败，设置铃声uri返回为空";

	/**
	 * 字体应用异常类型,字体列表未root或者 获取root权限时异常
	 */
	public static final String FONT_CANNOT_APPLY_GET_ROOT_OUTTIME = "未root 或者 获取root权限超时";
}
