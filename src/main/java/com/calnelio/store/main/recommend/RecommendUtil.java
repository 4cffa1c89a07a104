/*
 * Static helpers for the recommend page: installed-app queries through PackageManager, a network
 * check, file writing, dp conversion and price button setup for an AppBean.
 * getPkgNameStringForRecommend builds a comma-separated list of non-system package names, newest
 * install first, and caches it in a static field until doWhenPkgChanged empties it.
 */
package com.calnelio.store.main.recommend;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.TextView;

import com.calnelio.core.tools.util.DrawUtil;
import com.calnelio.store.R;
import com.calnelio.store.main.recommend.bean.AppBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class RecommendUtil {
	/** SD卡根目录 **/
	public static final String SDCARD = Environment.getExternalStorageDirectory().getPath();
	private static final int MAX_UNSYSTEM_APP_NUM = 50;
	private final static float NUM_5F = 0.5F;

	private static String sRecommendPkgString = "";

	public static List<ResolveInfo> getAllInstallAppInfo(Context c) {
		List<ResolveInfo> mPackageNameList = null;
		if (c != null) {
			Intent it = new Intent(Intent.ACTION_MAIN, null);
			it.addCategory(Intent.CATEGORY_LAUNCHER);
			// Returns launcher activities, so an app with several launcher entries appears more
			// than once; the result is null when the context is null.
			mPackageNameList = c.getPackageManager().queryIntentActivities(it, 0);
		}
		return mPackageNameList;
	}

	// 每次进来随机取一张图片
	public static int getHeadBackgroundResRandom(int[] headBackgoundArray) {
		Random rd = new Random();
		// An empty array makes nextInt throw IllegalArgumentException.
		int intdex = rd.nextInt(headBackgoundArray.length);
		return headBackgoundArray[intdex];
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Any non-null active network counts as connected; its connection state is not checked.
		if (cm.getActiveNetworkInfo() == null) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean saveByteToSDFile(byte[] data, String string) {
		boolean b = false;
		FileOutputStream out = null;
		try {
			// Passing false deletes any existing file first and creates missing parent folders;
			// the method returns true only when write, flush and close all succeed.
			File f = createNewFile(string, false);
			out = new FileOutputStream(f);
			out.write(data);
			out.flush();
			out.close();

			b = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return b;
	}

	public static File createNewFile(String path, boolean b) {
		File f = new File(path);
		// With b true an existing file is kept; creation failures are only logged and the File is
		// returned anyway.
		if (!b && f.exists()) {
			f.delete();
		}
		if (!f.exists()) {
			try {
				File p = f.getParentFile();
				if (p != null) {
					if (!p.exists()) {
						p.mkdirs();
					}
				}
				f.createNewFile();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return f;
	}

	public static int dip2px(Context context, float dpValue) {
		return DrawUtil.dip2px(context, dpValue);
	}

	public static void btnDealer(Context mContext, TextView btn, AppBean app) {
		btnDealer(mContext, btn, app, -1);
	}

	public static void btnDealer(Context mContext, TextView btn, AppBean app, int layout) {
		// 每个类型的模块的价格按钮，默认都是free
		if (layout == RecommendAdapter.ON_SALE) {
			btn.setBackgroundResource(R.drawable.appcenter_bt_sale_selector);
		} else {
			// 默认free
			btn.setBackgroundResource(R.drawable.appcenter_bt_free_selector);
		}

		// An installed app overrides both text and background with the open state, whatever the
		// layout.
		if (app.isInstalled(mContext, app.getPkgName())) {
			btn.setText(mContext.getString(R.string.appcenter_open_text));
			btn.setBackgroundResource(R.drawable.appcenter_bt_open_selector);
		} else {
			btn.setText(app.getProcessedPrice(mContext));
		}

		return;
	}

	/**
	 * 获取安装的非系统APP包名，以逗号分隔，顺序是最新安装的APP在最前面<br>
	 * 数量很多时，只取前MAX_UNSYSTEM_APP_NUM个APP
	 */
	public static String getPkgNameStringForRecommend(Context context) {
		// An empty string means not built yet, so a device with no non-system apps rebuilds on
		// every call.
		if (TextUtils.isEmpty(sRecommendPkgString)) {
			sRecommendPkgString = getInstalledNonSystemAppPkgNameString(context);
		}
		return sRecommendPkgString;
	}
	

	public static void doWhenPkgChanged() {
		sRecommendPkgString = "";
	}
	
	private static String getInstalledNonSystemAppPkgNameString(Context context) {
		StringBuffer pkgFixedStr = new StringBuffer();
		PackageManager pm = context.getPackageManager();
		ArrayList<PackageInfo> listInstalledNoSystemApk = getInstalledNonSystemPkgInfo(context);
		ArrayList<PackageInfo> listSortedNoSystemApk = new ArrayList<PackageInfo>();

		for (int i = 0; i < listInstalledNoSystemApk.size(); i++) {
			// The cap is applied before sorting, so the fifty come from getInstalledPackages order
			// and only those are sorted by install time.
			if (i < MAX_UNSYSTEM_APP_NUM) {
				PackageInfo civ = listInstalledNoSystemApk.get(i);
				listSortedNoSystemApk.add(civ);
			}
		}

		// firstInstallTime exists from API level 9, so older devices keep the package manager
		// order.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			InstallTimeComparator comparator = new InstallTimeComparator(pm);
			Collections.sort(listSortedNoSystemApk, comparator);
		}

		for (PackageInfo pack : listSortedNoSystemApk) {
			if (pack != null) {
				pkgFixedStr.append(pack.packageName + ",");
			}
		}

		try {
			// With no packages lastIndexOf returns -1 and deleteCharAt throws; the catch leaves an
			// empty string.
			int end = pkgFixedStr.lastIndexOf(",");
			pkgFixedStr.deleteCharAt(end);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pkgFixedStr.toString();
	}

	private static ArrayList<PackageInfo> getInstalledNonSystemPkgInfo(Context context) {
		ArrayList<PackageInfo> list = new ArrayList<PackageInfo>();
		PackageManager pModle = context.getPackageManager();
		List<PackageInfo> mPackagelist = pModle.getInstalledPackages(0);
		for (int i = 0; i < mPackagelist.size(); i++) {
			PackageInfo appBean = mPackagelist.get(i);
			// Keeps every package whose flags lack FLAG_SYSTEM.
			boolean flag = ((appBean.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0);

			if (flag) {
				list.add(appBean);
			}
		}
		return list;
	}

	public static class InstallTimeComparator implements Comparator<Object> {
		private PackageManager mPackageManager;

		public InstallTimeComparator(PackageManager pm) {
			this.mPackageManager = pm;
		}

		@Override
		public int compare(Object leftObj, Object rightObj) {
			int ret = 0;
			String leftPkg;
			String rightPkg;
			try {
				leftPkg = ((PackageInfo) leftObj).applicationInfo.packageName;
				rightPkg = ((PackageInfo) rightObj).applicationInfo.packageName;
			} catch (Exception e) {
				// An argument that is not a PackageInfo compares as equal.
				return ret;
			}

			try {
				long leftTime = mPackageManager.getPackageInfo(leftPkg, 0).firstInstallTime;
				long rightTime = mPackageManager.getPackageInfo(rightPkg, 0).firstInstallTime;
				if (leftTime != rightTime) {
					// The later install sorts first: left 200 and right 100 give -1, putting left
					// before right; equal times or failed lookups give 0.
					ret = leftTime < rightTime ? 1 : -1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return ret;
		}
	}
}
