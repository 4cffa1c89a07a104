/*
 * Gathers device and app details into a plain-text report and opens a mail app to send feedback
 * with optional file attachments. getBasePhoneInfo builds newline-separated lines, most of them in
 * key=value form. getReportUrl turns an existing file path into a file Uri, or returns null. Both
 * startMalil overloads end in one ACTION_SEND_MULTIPLE intent, which drops null attachments, so a
 * null from getReportUrl can be passed straight in.
 */
package com.evrotia.kittyplay.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.widget.Toast;

import com.calnelio.core.tools.util.HttpUtil;
import com.evrotia.kittyplay.crash.KtpErrorReporter;
import com.kittyplay.ex.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 应用邮件反馈工具类
 */
public class AppFeedback {

	/**
	 * 邮件目的地址
	 */
	private static final String APP_FEEDBACK_MAIL = "feedback@mail.example"; // 应用反馈的邮件接收地址
	/**
	 * Kept as an array because Intent.EXTRA_EMAIL expects String[]; the three-argument startMalil
	 * uses it as the recipient list.
	 */
	public static final String[] FEEDBACK_RECEIVER = { APP_FEEDBACK_MAIL };

	/**
	 * 获取基本手机机型信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getBasePhoneInfo(Context context) {
		StringBuilder text = new StringBuilder();
		text.append(DownloadUtil.getVps(context, GoMarketPublicUtil.getUid(context)));
		text.append("\nProduct=" + android.os.Build.PRODUCT);
		text.append("\nPhoneModel=" + android.os.Build.MODEL);
		text.append("\nKernel=" + MachineUtils.getLinuxKernel());
		text.append("\nROM=" + android.os.Build.DISPLAY);
		text.append("\nBoard=" + android.os.Build.BOARD);
		text.append("\nDevice=" + android.os.Build.DEVICE);
		text.append("\nDensity=" + context.getResources().getDisplayMetrics().density);
		text.append("\nPackageName=" + context.getPackageName());
		text.append("\nAndroidVersion=" + Build.VERSION.RELEASE);
		// Bytes are divided twice by 1024 with integer truncation, e.g. 3,221,225,472 bytes gives
		// 3072 MB; anything under 1 MB shows as 0.
		long totalSize = KtpErrorReporter.getTotalInternalMemorySize() / 1024 / 1024;
		text.append("\nTotalMemSize=" + totalSize + "MB");
		long availableSize = KtpErrorReporter.getAvailableInternalMemorySize() / 1024 / 1024;
		text.append("\nFreeMemSize=" + availableSize + "MB");
		// maxMemory is this process's heap ceiling, e.g. 268,435,456 bytes becomes 256 after both
		// divisions.
		int appHeapSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
		text.append("\nRom App Heap Size=" + Integer.toString(appHeapSize) + "MB");
		text.append("\nUid = " + GoMarketPublicUtil.getUid(context));
		text.append("\n" + AppUtils.buildCountryCode(context));
		text.append("\n" + AppUtils.buildSimOperator(context));
		text.append("\n" + HttpUtil.buildNetworkState(context));
		// Ending with a newline makes any text appended after the report start on its own line.
		text.append("\n");
		return text.toString();
	}

	/**
	 * 获取Uri
	 * 
	 * @param fileName 文件名
	 * @return
	 */
	public static Uri getReportUrl(String fileName){
		Uri uri = null;
		File file = new File(fileName);
		if (file.exists()) {
			uri = Uri.parse("file://" + fileName);
		}
		return uri;
	}
	/**
	 * 启动mail 客户端
	 * 
	 * @param context 上下文对象
	 * @param subject 邮件标题
	 * @param text 邮件正文
	 * @param uris 邮件附件
	 */
	public static void startMalil(
			Context context, String subject, String text, Uri... uris) {
		startMalil(context, FEEDBACK_RECEIVER, subject, text, uris);
	}

	/**
	 * 启动mail 客户端
	 * 
	 * @param context
	 * 			上下文对象
	 * @param emails
	 * 			收件人地址
	 * @param subject
	 * 			邮件标题
	 * @param text
	 * 			邮件正文
	 * @param uris
	 * 			邮件的附件
	 */
	public static void startMalil(Context context, String[] emails, String subject, String text,
			Uri... uris) {
		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		// Without this flag, starting an activity from a non-Activity context such as the
		// application context throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_EMAIL, emails);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		ArrayList<Parcelable> vUris = new ArrayList<Parcelable>();
		// Null entries are skipped, so passing (null, x) attaches only x; calling with no
		// attachments gives an empty array and no loop passes.
		for (int i = 0; i < uris.length; i++) {
			Uri uri = uris[i];
			if (uri != null) {
				vUris.add(uri);
			}
		}
		// EXTRA_STREAM is set only when at least one non-null attachment remains.
		if (vUris != null && vUris.size() > 0) {
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, vUris);
		}
		intent.setType("plain/text");
		try {
			// When no app can handle the intent, startActivity throws; the catch shows a toast
			// instead of letting the app crash.
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, R.string.gomarket_appgame_error_record_noemail,
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
