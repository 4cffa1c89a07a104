/*
 * Builds request URLs by joining the host from KtpDataLoader, a fixed path and a random long, with
 * one helper per endpoint.
 */
package com.evrotia.kittyplay.data;

import android.content.Context;

import com.evrotia.kittyplay.utils.AppsNetConstant;

import java.util.Random;

/**
 * 拼接请求地址：主机 + 路径 + 随机数（保证每次地址不同）
 */
public class UrlUtil {

	/**
	 * Seeded from the clock when the class loads.
	 */
	private static final Random sRandom = new Random(System.currentTimeMillis());

	public static String getAppCenterHost(Context context) {
		return KtpDataLoader.getAppCenterHost(context);
	}

	public static String getSearchKeywordRequestUrl(Context context) {
		return getUrl(context, AppsNetConstant.SEARCH_KEYWORD_PATH);
	}

	public static String getSearchContentRequestUrl(Context context) {
		return getUrl(context, AppsNetConstant.SEARCH_CONTENT_PATH);
	}

	public static String getDetailRecommendRequestUrl(Context context) {
		return getUrl(context, AppsNetConstant.DETAIL_RECOMMEND_PATH);
	}

	public static String getAdStateRequestUrl(Context context) {
		return getUrl(context, AppsNetConstant.AD_STATE_PATH);
	}

	private static String getUrl(Context context, String path) {
		// The random long is appended with no separator and can be negative, for example host +
		// path + "-42".
		return getAppCenterHost(context) + path + sRandom.nextLong();
	}
}
