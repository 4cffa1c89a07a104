/*
 * Opens promotion click-through URLs, sending redirect-style ones to a market task and others to
 * the browser, and reports callback URLs with retries. sendCallBackUrl posts a worker through
 * MessageHandler that calls requestData once per attempt; requestData does one GET and counts a
 * first body byte of "1" as success.
 */
package com.evrotia.kittyplay.utils;

import android.content.Context;

import com.evrotia.kittyplay.base.handler.MessageHandler;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 第三方联盟统计工具
 * 
 */

public class PromoteStatisticsUtil {

	/**
	 * 点击后的跳转
	 * 
	 * @param context
	 * @param callBackUrl
	 */
	public static void statisticsHttpCallbackUrl(Context context, final String callBackUrl) {
		if (GotoMarketIgnoreBrowserTask.isRedirectUrl(callBackUrl)) {
			// 重定向，跳转市场
			GotoMarketIgnoreBrowserTask.startExecuteTask(context, callBackUrl);
			LogPrint.d("AdView", "PromoteStatisticsUtil" + " 重定向");
		} else {
			// 正常跳转
			AppUtils.gotoBrowser(context, callBackUrl);
			LogPrint.d("AdView", "PromoteStatisticsUtil" + " 不是重定向");
		}
	}

	/**
	 * 请求回调地址，在线程中执行，失败时最多重试5次
	 * 
	 * @param context
	 * @param httpCallbackUrl
	 * 
	 */
	public static void sendCallBackUrl(final Context context, final String httpCallbackUrl) {
		// 当回调网址不为空的时候向回调网址发送请求
		if (httpCallbackUrl != null && !"".equals(httpCallbackUrl)) {
			// 将发送http地址的任务post到线程中执行
			if (GoStorePhoneStateUtil.isNetWorkAvailable(context)) {
				// The network is checked here and again in each attempt; if it is offline at this
				// point, nothing is posted or sent.
				MessageHandler.postRunnableConcurrently(new Runnable() {

					@Override
					public void run() {
						// Allows at most five attempts. Each failure, offline included, sleeps 10
						// s, so five failures sleep about 50 s before the loop ends.
						int count = 5;
						while (count > 0) {
							// A fresh timestamp makes each retry URL distinct.
							String url = httpCallbackUrl + "&ts=" + System.currentTimeMillis();
							if (requestData(context, url)) {
								break;
							} else {
								try {
									Thread.sleep(1000 * 10);
								} catch (InterruptedException e) {
									// If the sleep is interrupted, the loop keeps counting down.
									ExceptionUtils.printStackTrace(e);
								}
							}
							count--;
						}
					}
				});
			}
		}
	}

	/**
	 * 发送请求，返回内容首字节为"1"时表示成功
	 * 
	 * @param context
	 * @param httpCallbackUrl
	 */
	private static boolean requestData(Context context, String httpCallbackUrl) {
		if (GoStorePhoneStateUtil.isNetWorkAvailable(context)) {
			InputStream returnData = null;
			HttpClient httpClient = null;
			try {
				HttpGet httpRequest = new HttpGet(httpCallbackUrl);
				httpClient = new DefaultHttpClient();
				HttpResponse response = httpClient.execute(httpRequest);
				HttpEntity entity = response.getEntity();
				if (entity == null) {
					return false;
				}
				returnData = entity.getContent();
				// An empty body reads -1, whose byte never equals "1", so it counts as failure.
				byte[] bb = { (byte) returnData.read() };
				boolean isSuccess = "1".equals(new String(bb));
				if (isSuccess) {
					return true;
				}
			} catch (ClientProtocolException e) {
				ExceptionUtils.printStackTrace(e);
			} catch (IOException e) {
				ExceptionUtils.printStackTrace(e);
			} finally {
				// Each call builds its own client, so the stream and connection manager are
				// released here on every path.
				if (returnData != null) {
					try {
						returnData.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
		return false;
	}
}
