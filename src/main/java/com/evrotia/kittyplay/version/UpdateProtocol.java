/*
 * Plain holder for one parsed update response, whose seven public fields are filled in order by
 * UpdateProtocolParser.
 */
package com.evrotia.kittyplay.version;

/**
 * 网络升级协议数据类
 */
public class UpdateProtocol {

	/**
	 * 网络协议返回的字段数
	 */
	public static final int PRO_FIELD_COUNT = 7;
	
	/**
	 * 升级动作
	 */
	public int mUpdateAction = -1;
	/**
	 * 升级提示
	 */
	public String mUpdateTip;
	/**
	 * 升级地址
	 */
	public String mUpdateUrl;
	
	/**
	 * Fourth response field, kept as the raw string.
	 */
	public String mNewVerDate;
	/**
	 * 新版本名称
	 */
	public String mNewVerName;
	/**
	 * 新版本描述
	 */
	public String mNewVerDescribe;
	
	/**
	 * 新版本号
	 */
	public int mNewVerNum = 0;
}
