/*
 * Decides how a downloaded font can be applied on this device and carries out that choice.
 * checkFontSupport turns the font's limits and the presence of a settings-app fonts folder into
 * code 1001, 1002 or 1003. applyFont uses that code and the root flag to show an enable dialog,
 * open display settings, hand a package file to FontManager, or apply the font through
 * FontManager. applyFontViaRoot copies the file into FontManager's app fonts path via
 * installFontFile and reports the outcome back to FontManager.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evrotia.kittyplay.detail.FontManager;
import com.evrotia.kittyplay.model.font.FontDetail;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.kittyplay.ex.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FontSetter {
	
	public static int checkFontSupport(FontDetail font){
		// 1001 is kept when the font is null or the settings fonts folder is absent. Otherwise,
		// e.g. with limited=1 and maxSdk=19, SDK 18 gives 1003 and SDK 21 gives 1002 unless fontId
		// is -1.
		int supported = 1001;
		if(font != null){
			int maxSdk = font.maxSdk;
			int limited = font.limited;
			if (new File("/data/data/com.android.settings/app_fonts/").exists()) {
				// A nonzero limited with maxSdk 0 gives 1003 on every SDK level.
				if (maxSdk == 0 && limited != 0) {
					supported = 1003;
				} else if ((limited != 0 && Build.VERSION.SDK_INT <= maxSdk)) {
					supported = 1003;
				} else if (font.fontId == -1L) {
					supported = 1003;
				} else {
					supported = 1002;
				}
			}
		}
		return supported;
	}

	@SuppressLint("NewApi")
	public static boolean makeFileAccessible(String fontFile) {

		// The setters' return values are ignored, so true only means no exception was thrown;
		// setReadable(true, false) grants read to all users, not just the owner.
		boolean result = true;
		try {
			File file = new File(fontFile);
			file.setExecutable(true);
			file.setWritable(true);
			file.setReadable(true, false);
		} catch (SecurityException e) {
			Log.e("changeFilePermission", "changeFilePermission : File[" + fontFile + "] permission error, " + e);
			result = false;
		} catch (Exception e) {
			// Any other exception retries once with the owner-only readable form.
			try {
				File file = new File(fontFile);
				file.setExecutable(true);
				file.setReadable(true);
				file.setWritable(true);
			} catch (Exception e1) {
				result = false;
			}
		}

		return result;
	}

	/**
	 * 安装字体文件，返回安装结果，0为成功，1和2为失败
	 */
	private static int installFontFile(FontDetail font, String fontFilePath) {
		String fontPath = FontManager.getInstance().getAppFontsPath();
		int result = 0;

		// A null path gives 2 and an empty path gives 1.
		if (fontPath == null) {
			result = 2;
		} else if ("".equals(fontPath)) {
			result = 1;
		} else {
			String fontName = FontManager.getFontFileName();
			// When FontManager's file name equals the literal checked here, the file is written
			// under the substitute name and also copied under a bold name; the bold copy's result
			// does not change the return value.
			if("Roboto-Regular.ttf".equals(fontName)){
				fontName = "DroidSans.ttf";
			}
			String newFontFile = fontPath + "/" + fontName;

			// 复制字体到目标目录
			boolean success = FontInstaller.copyFile(fontFilePath, newFontFile);
			if (!success) {
				result = 1;
			} else {
				// 赋予字体文件的可读可写可执行权限
				makeFileAccessible(newFontFile);
				
				if ("Roboto-Regular.ttf".equals(FontManager.getFontFileName())) {
					FontInstaller.copyFile(fontFilePath, fontPath + "/DroidSans-Bold.ttf");
					String newFontFile2 = fontPath + "/DroidSans-Bold.ttf";
					makeFileAccessible(newFontFile2);
				}
			}
		}
		return result;
	}

	public static void openDisplaySettings(Context context) {
		// 跳转到设置页面
		try {
			Intent intent = new Intent("android.settings.DISPLAY_SETTINGS");
			// NEW_TASK allows starting from a context that is not an Activity; if the start
			// throws, the exception is only printed and no toast is shown.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			Toast.makeText(context, R.string.kittyplay_font_flipfont_use_tosettings_toast_prompt_text, Toast.LENGTH_SHORT)
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isFlipFontSupported() {
		boolean bSupport = false;
		// Reads the system Configuration by reflection through the hidden
		// ActivityManagerNative.getDefault().getConfiguration(), then checks that the field looked
		// up below is non-null; any missing class, method or field yields false.
		try {
            Class<?> activityManagerNativeClass = Class
                    .forName("android.app.ActivityManagerNative");

            Method methodGetDefault = activityManagerNativeClass
                    .getDeclaredMethod("getDefault");
            methodGetDefault.setAccessible(true);
            Object iActivityManager = methodGetDefault.invoke(null);

            Method methodGetConfiguration = iActivityManager.getClass()
                    .getDeclaredMethod("getConfiguration");
            methodGetConfiguration.setAccessible(true);
            Configuration config = (Configuration) methodGetConfiguration
                    .invoke(iActivityManager);
            
            Field field = config.getClass().getDeclaredField("FlipFont");
            field.setAccessible(true);
            bSupport = field.get(config) != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
		return bSupport;
	}

	public static boolean applyFont(BaseActivity parentActivity, FontDetail detail, String downloadPath) {
		int supportState = checkFontSupport(detail);
		boolean applied = true;
		// Without root, any state except 1003 only shows the enable dialog and still returns true,
		// even for a null detail.
		if(!FontManager.getInstance().isRoot() && supportState != 1003){
			FontManager.getInstance().showEnableDialog(parentActivity);
		}else{
			if(detail == null ){
				return false;
			}
			// fontId -1 opens display settings for both 1002 and 1003, ahead of the 1003 package
			// check.
			if (detail.fontId == -1L 
					&& (supportState == 1003 || supportState == 1002)) {
				FontSetter.openDisplaySettings(parentActivity);
			} else if (supportState == 1003) {
				// For 1003, display settings open when AppUtils.isPackageVersion accepts the
				// font's package; otherwise an existing file at downloadPath goes to
				// installFontApk, or a toast reports it missing.
				if (AppUtils.isPackageVersion(parentActivity, detail.packageName, null)) {
					FontSetter.openDisplaySettings(parentActivity);
				} else {
					String filePath = downloadPath;
					if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
						Toast.makeText(parentActivity, parentActivity.getResources().getString(R.string.font_apk_file_not_exist),
								Toast.LENGTH_SHORT).show();
					} else {
						FontManager.getInstance().installFontApk(downloadPath);
					}
				}
			} else if (supportState == 1002) {
				FontManager.getInstance().applyFont(parentActivity, detail, downloadPath);
			} else {
				// Reached only with root and state 1001; besides a null detail, this is the only
				// case reported as not applied.
				applied = false;
			}
		}
		return applied;
	}

	public static void applyFontViaRoot(BaseActivity parentActivity, FontDetail detail, String downloadPath) {
		// Only state 0 counts as success; both 1 and 2 go to the failure callback.
		int state = FontSetter.installFontFile(detail, downloadPath);
		if (state == 0) {
			FontManager.getInstance().onInstallSuccess(parentActivity);

		} else {
			FontManager.getInstance().onInstallFailed(parentActivity);
		}
	}
}
