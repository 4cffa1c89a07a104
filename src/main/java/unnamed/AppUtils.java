/*
 * Static helpers built on the package manager and intents. They look up installed packages, their
 * versions, labels and launchable activities. They start apps, store pages, web links, installs
 * and uninstalls, and read device and account facts. Package lookups go through the PackageManager
 * of the passed Context and turn a missing package into a default value such as false, 0, "0.0" or
 * null instead of throwing. openApp falls back first to findMainActivity and then to launchApp,
 * and both store openers fall back to openGooglePlayWebUrl when no store app takes the intent.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.kittyplay.ex.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public final class AppUtils {

    /**
     * Queries MAIN activities in the DEFAULT category limited to pkgName and returns the first
     * whose activityInfo.packageName equals pkgName, or null when none does; openApp relies on it
     * when a package has no launch intent.
     */
    public static ResolveInfo findMainActivity(PackageManager pm,String pkgName) {
		boolean isExist = false;
		ResolveInfo r = null;

		Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(pkgName);
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        
       

        if(infos != null){
        	int count = infos.size();
        	for (int i = 0; i < count; i++) {
        		r = infos.get(i);
                if (pkgName.equals(r.activityInfo.packageName)) {
                	isExist = true;
                    break;
                }
            }

        }

        // After a loop with no match, r still holds the last entry inspected, so it is cleared
        // here to make "not found" return null.
        if(!isExist){
        	r = null;
        }
        return r;
	}
	/**
	 * 获取设备信息 KitKat_4.4,19
	 */
	public static String getDeviceInfo(){
		// Joins model, release and API level with commas; for example, model X1 on Android 4.4
		// yields "X1,4.4,19".
		StringBuilder deviceInfo = new StringBuilder();
		deviceInfo.append(Build.MODEL).append(",");
		deviceInfo.append(Build.VERSION.RELEASE).append(",");
		deviceInfo.append(Build.VERSION.SDK_INT);
		return deviceInfo.toString();
	}
	
    /**
     * Reads the telephony device ID, which needs the phone-state permission and can be null when
     * the device reports none.
     */
    public static String getDeviceId2(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceIdString = telephonyManager.getDeviceId();
		return deviceIdString;
    }

   /**
    * Loads the activity's label through the given PackageManager, using the context's own when
    * manager is null, and maps a null label to an empty string.
    */
   public static String getAppLabel(final Context context, PackageManager manager, ResolveInfo info) {
        if (manager == null) {
            manager = context.getPackageManager();
        }
        CharSequence label = info.activityInfo.loadLabel(manager);
        return (label != null) ? label.toString() : "";
    }

    /**
     * Asks the launcher by broadcast to add a home-screen shortcut that starts the explicit
     * component pkgName/className. The icon is the bitmap resized to the launcher icon size, or
     * the drawable iconId from the calling context's package when bitmap is null.
     */
    public static void createShortcut(final Context activity,
                                      final String shortcutName,
                                      final String pkgName,
                                      final String className,
                                      Bitmap bitmap, final int iconId,
                                      boolean isDuplicate){
        // 创建快捷键
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);

        // 指定快捷方式启动的Activity，setClassName的第二个参数必须是完整类名
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(pkgName, className); // 设置你这个快捷方式对应的class

        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        // 是否允许重复创建
        if (!isDuplicate) {
            // The extra is written only when duplicates are refused, so passing true leaves it
            // absent.
            shortcutIntent.putExtra("duplicate", isDuplicate);
        }
        // 快捷方式的操作
        // 要使用自定义的icon,所以这里用bitmap
        if (bitmap != null) {
            int size = bitmap.getWidth();
            // The factor comes from the width alone and is applied to both axes, so the aspect
            // ratio is kept; for example, an icon size of 96 and a bitmap 192 pixels wide give
            // 0.5, halving both sides.
            float s = (ScreenInfo.getIconSize(activity)) / (float) size;
            // A factor of zero or less, from a non-positive icon size, leaves the bitmap unscaled.
            if (s > 0) {
                bitmap = BitmapScaler.zoomBitmap(bitmap, s);
            }
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
        } else {
            Parcelable icon = Intent.ShortcutIconResource.fromContext(activity,
                    iconId);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        }
        activity.sendBroadcast(shortcutIntent);
    }


	/**
	 * Below Honeycomb, plain execute() is used. From Honeycomb on, execute() runs tasks one after
	 * another on a single background thread, so the thread-pool executor is requested to let tasks
	 * run concurrently.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void executeAsyncTask(AsyncTask asyncTask) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			asyncTask.execute(new Void[0]);
		} else {
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		}
	}
	
	/**判断应程序是否安装
	 * @param packageName表示包名
	 * @return boolean true表示安装成功，否则没有安装
	 * */
	public static boolean isPackageInstalled(Context context, String packageName) {
	    // A null or empty name counts as not installed without any query; otherwise a
	    // NameNotFoundException from the lookup means the package is absent.
	    if (!TextUtils.isEmpty(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
	}

	/**
	 * Returns true for an installed package whose versionName equals version, or for any installed
	 * version when version is null or empty; a missing package gives false.
	 */
	public static boolean isPackageVersion(Context context, String packageName, String version) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			if (packageInfo != null) {
				if (version == null || "".equals(version) || version.equals(packageInfo.versionName)) {
					return true;
				} else if ("Varies with device".equals(packageInfo.versionName)) {
					// 版本号为 "Varies with device" 时也视为匹配
					return true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return false;
	}
	
	
	/**
	 * Treats a null, destroyed or finishing activity as not alive, so callers can skip UI work on
	 * it.
	 */
	public static boolean isActivityAlive(BaseActivity activity) {
		if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
			return false;
		}
		return true;
	}

	/**
	 * Matches the whole string against the platform's EMAIL_ADDRESS pattern, not just a substring
	 * of it.
	 */
	public static boolean isValidEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * 随机取 count个不同的数， 左右包含 min 和 max
	 */
	public static int[] randomDistinctInts(int count, int min, int max) {
		// Draws each slot uniformly from min to max inclusive; for example, min 3 and max 7 give a
		// width of 5, so Math.random()*5+3 truncates to a value from 3 to 7.
		int[] array = new int[count];
		for (int i = 0; i < array.length; i++) {
			array[i] = (int) ((Math.random() * (max - min + 1)) + min);
			/*遍历上一个， 再组一个重复一次, 做不重复*/
			for (int j = 0; j < i; j++) {
				if (array[i] == array[j]) {
					// On a repeat, i-- cancels the loop's i++ so the same slot is drawn again.
					// count must therefore not exceed max - min + 1, or no unused value remains
					// and the loop never ends.
					i--;
					break;
				}
			}
		}
		return array;
	}

	/**
	 * 获取默认Home应用的包名
	 * @return 默认Home 应用程序的包名；如果获取失败返回 “”
	 */
	public static String getHomePackageName(Context context) {
        // Resolves the activity that answers MAIN/HOME with MATCH_DEFAULT_ONLY and reads its
        // package name.
        final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(homeIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return info == null ? "" : info.activityInfo.packageName;
	}

    public static void openGooglePlayWithReferrer(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Uri uri = null;
            final boolean invalidUri = url.startsWith("market://");
            if (invalidUri) {
                uri = Uri.parse(url + "&referrer=utm_source%3Dcom.kittyplay.ex_kittyplay%26utm_medium%3DHyperlink%26utm_campaign%3Dkittyplay");
            } else {
                uri = Uri.parse("market://details?id=" + url + "&referrer=utm_source%3Dcom.kittyplay.ex_kittyplay%26utm_medium%3DHyperlink%26utm_campaign%3Dkittyplay");
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Restricting the intent to the Play Store app keeps other handlers of market links
            // from being chosen.
            intent.setPackage("com.android.vending");
            // From an Activity the store page opens without history, so it leaves no back-stack
            // entry; any other context needs NEW_TASK to start an activity at all.
            if (context instanceof Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch(ActivityNotFoundException e) {
                e.printStackTrace();
                if (!invalidUri) {
                    openGooglePlayWebUrl(context, url);
                }
            }
        }
    }

   /**
    * Returns every launcher-category activity across installed packages, or null for a null
    * context.
    */
   public static List getLauncherActivities(Context context){
		if (context != null) {
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<android.content.pm.ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
			return list;
		}
		return null;
	}
	
    /**
     * Same flow as openGooglePlayWithReferrer, but market links are opened without a referrer; the
     * web fallback still adds one.
     */
    public static void openGooglePlay(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Uri uri = null;
            final boolean invalidUri = url.startsWith("market://");
            if (invalidUri) {
                uri = Uri.parse(url);
            } else {
                uri = Uri.parse("market://details?id=" + url);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            if (context instanceof Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch(ActivityNotFoundException e) {
                e.printStackTrace();
                if (!invalidUri) {
                    openGooglePlayWebUrl(context, url);
                }
            }
        }
    }

    /**
     * Opens url with whatever app handles ACTION_VIEW for it, always in a new task, and shows the
     * no-store-or-browser message when no app does.
     */
    public static void openUrl(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.download_error_no_google_play_or_browser), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Builds the https store details page for the package name in url, adds the referrer and opens
     * it in a new task; it is reached only when no store app accepted the market intent.
     */
    private static void openGooglePlayWebUrl(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + url + "&referrer=utm_source%3Dcom.kittyplay.ex_kittyplay%26utm_medium%3DHyperlink%26utm_campaign%3Dkittyplay");
            if (uri != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.download_error_no_google_play_or_browser), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

	/**
	 * Scans every account AccountManager returns and reports true on the first one of type
	 * com.google.
	 */
	public static boolean hasGoogleAccount(Context context) {
        AccountManager accMan = (AccountManager)context.getSystemService(Context.ACCOUNT_SERVICE);
        Account[] accArray = accMan.getAccounts();
        int i = 0;
        for(; i < accArray.length; i ++) {
            if(accArray[i].type.equals("com.google")) {
                return true;
            }
        }
        return false;
    }
	
	/**
	 * Starts pkgName's launcher entry in a new task and returns whether startActivity ran without
	 * error. A package without a launch intent yields null, so addFlags throws and the catch shows
	 * the uninstalled prompt and returns false.
	 */
	public static boolean launchApp(final Context context, final String pkgName) {
		boolean launched = false;
		try {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			launched = true;
		} catch (Exception e) {
			Toast.makeText(context, R.string.app_uninstalled_prompt, Toast.LENGTH_SHORT).show();
			if (e != null) {
				e.printStackTrace();
			}
		}
		return launched;
	}

	/**
	 * 打开一个应用，找不到启动入口时交给 launchApp 处理
	 */
	public static void openApp( final Context mContext, final String packageName) {
		// Tries the package's launch intent, then an explicit intent to the MAIN/DEFAULT activity
		// from findMainActivity. When neither exists it hands off to launchApp, whose own lookup
		// fails the same way and shows the uninstalled prompt.
		final PackageManager packageManager = mContext.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(packageName);
		 if(intent == null){
			 ResolveInfo r = findMainActivity(packageManager, packageName);
			 if(r != null){
			 	 intent = new Intent();
				 ComponentName cname = new ComponentName(packageName, r.activityInfo.name);
				 intent.setComponent(cname);
			 }
         }
		if(intent != null){
			mContext.startActivity(intent);
		}else{
			launchApp(mContext,packageName);
		}
	}
	
	/**
	 * Returns the installed versionCode, or 0 when the name is null or the package is not found.
	 */
	public static int getVersionCode(final Context context, String psckName) {

		int versionCode = 0;

		if (psckName != null) {
			PackageManager pm = context.getPackageManager();

			try {
				PackageInfo appPArInfo = pm.getPackageInfo(psckName, 0);

				versionCode = appPArInfo.versionCode;

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return versionCode;
	}
	/**
	 * Starts from "0.0" for a null name or a missing package; an installed package returns its
	 * versionName as is, and that value may itself be null.
	 */
	public static String getVersionName(final Context context, String psckName) {

		String versionName = "0.0";

		if (psckName != null) {
			PackageManager pm = context.getPackageManager();

			try {
				PackageInfo appPArInfo = pm.getPackageInfo(psckName, 0);

				versionName = appPArInfo.versionName;

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return versionName;
	}
	
	  /**
	   * Loads the application's label and falls back to its package name when the label is null;
	   * any failure, a missing package included, leaves the result null.
	   */
	  public static String getAppName(Context context,String packageName){
	    	String appName = null;
	    	try{
	            PackageManager packageManager = context.getPackageManager();
	            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
	            		PackageManager.GET_META_DATA);
	            CharSequence appNameChar = applicationInfo.loadLabel(packageManager);
	            if(appNameChar != null){
	            	appName = appNameChar.toString();
	            }else{
	            	appName = applicationInfo.packageName;
	            }
	    	}catch (Exception e) {
				e.printStackTrace();
			}
	    	return appName;
	    }
	  
    /**
     * Opens the system uninstall screen for pkgName through ACTION_DELETE on a package: URI. The
     * call returns without waiting, and a failure to start the screen is logged, not thrown.
     */
    public static void uninstallApp(final Context context, final String pkgName) {
		try {
			Uri packageURI = Uri.parse("package:" + pkgName);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
			context.startActivity(uninstallIntent);
		} catch (Exception e) {
			Log.e(AppUtils.class.getSimpleName(),"uninstall [" + pkgName +"] error...", e);
		}
	}  
    	
  public static void installApk(final Context context, final String file) {
	  // An empty path does nothing, and any failure to start the installer is logged.
	  if(!TextUtils.isEmpty(file)){
		  try{
		  	  File destFile = new File(file);
	         Intent intent = new Intent();
	         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	         intent.setAction(Intent.ACTION_VIEW);
	         // The package-archive MIME type on a file URI directs this view intent to the package
	         // installer.
	         intent.setDataAndType(Uri.fromFile(destFile), "application/vnd.android.package-archive");
	         context.startActivity(intent);
	     }catch (Exception err) {
	    	 Log.e(AppUtils.class.getSimpleName(),"install [" + file +"] error...", err);
	     }
	  }
       
   }

   /**
    * Reads an asset into a UTF-8 string and returns "" when opening or reading fails; the finally
    * block closes the stream on every path.
    */
   public static String readAssetText(Context context, String path) {
		String resultString = "";
		InputStream in = null;
		try {
			in = context.getResources().getAssets().open(path);
			// The buffer is sized from available() and filled by a single read, so the whole asset
			// is expected to arrive in one call.
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			resultString = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	    return resultString;
    }
 
}
