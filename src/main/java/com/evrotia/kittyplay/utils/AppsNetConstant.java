/*
 * Gathers the app center's server base and request paths in one place, and every address starts
 * from SERVER. The China and other-region entries both equal SERVER. All paths but two end in an
 * open ?rd= query for the caller to complete. VERSION_CHECK_URL is the only entry that already
 * includes the server.
 */
package com.evrotia.kittyplay.utils;

/**
 * 服务器地址与接口路径。所有地址都来自一个设置：系统属性 kittyplay.server（默认 http://127.0.0.1:8686）。
 * 路径后面接随机数或参数。
 */
public class AppsNetConstant {

	/**
	 * The value is read once when the class loads, so changing the system property afterwards
	 * changes no constant.
	 */
	public static final String SERVER = System.getProperty("kittyplay.server", "http://127.0.0.1:8686");

	/** 国内/国外用户的应用中心地址 */
	public static final String APP_CENTER_URL_CHINA = SERVER;
	public static final String APP_CENTER_URL_OTHERS = SERVER;

	/** 分类与列表 */
	public static final String APP_CENTER_CLASSIFICATION_PATH = "/kittyplay/classify?rd=";
	/** 虚拟ID(1~100)的分类与列表 */
	public static final String APP_CENTER_CLASSIFICATION_PATH_BY_VIRTUAL = "/kittyplay/classify/virtual?rd=";
	public static final String APP_CENTER_DETAIL_PATH = "/kittyplay/detail?rd=";
	public static final String DETAIL_RECOMMEND_PATH = "/kittyplay/detail/recommend?rd=";
	public static final String REPORT_PATH = "/kittyplay/report?rd=";
	/** 资源好评 */
	public static final String RESOURCE_EVALUATE_PATH = "/kittyplay/praise?rd=";
	public static final String GUESS_YOU_LIKE_URL = "/kittyplay/guesslike?rd=";
	/** 热门推荐 */
	public static final String RESOURCE_COMMOND_URL = "/kittyplay/rescommend?rd=";
	public static final String SEARCH_TAG_URL = "/kittyplay/tag?rd=";
	public static final String HOT_LABEL = "/kittyplay/hotlabel?rd=";
	public static final String SEARCH_CONTENT_PATH = "/kittyplay/search?rd=";
	public static final String SEARCH_KEYWORD_PATH = "/kittyplay/search/keyword?rd=";
	public static final String AD_STATE_PATH = "/kittyplay/adstate?rd=";
	/** 各分类最近更新时间 */
	public static final String TYPE_LASTEST_UPATETIME = "/kittyplay/lastupdate?rd=";
	public static final String APP_CHECK_FOR_UPDATE = "/kittyplay/checkupdate?rd=";
	/** 用户协议文本，后接协议类型 */
	public static final String KITTY_PLAY_USER_AGREEMENT_GET = "/kittyplay/agreement?type=";
	/** 版本检测（"|||"分隔的文本） */
	public static final String VERSION_CHECK_URL = SERVER + "/versions/check?";
}
