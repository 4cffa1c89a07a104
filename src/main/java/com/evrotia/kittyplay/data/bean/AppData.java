/*
 * Describes one installed app by name, package, icon, a system-or-user type and a protected flag,
 * and defines how apps sort. Sorting a list of these with compareTo puts every protected app ahead
 * of every unprotected one, and orders each group by app name.
 */
package com.evrotia.kittyplay.data.bean;

import android.graphics.drawable.Drawable;

/**
 * <br>ClassName: AppData
 * <br>Description: 应用数据信息
 */

public class AppData implements Comparable<AppData> {
	/**
	 * 系统应用
	 */
	public static final int TYPE_SYS = 1;
	/**
	 * 用户安装应用
	 */
	public static final int TYPE_INSTALL = 2;

	private String mName;// app名称
	private String mAppName;// app名称
	private String mPackageName;// 应用程序包名
	private Drawable mIcon;// 应用程序图标
	/**
	 * Defaults to TYPE_INSTALL until setAppType is called; the class defines only TYPE_SYS and
	 * TYPE_INSTALL, but the setter accepts any int.
	 */
	private int mAppType = TYPE_INSTALL; // 应用类型
	private boolean mIsProtected = false;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public boolean getIsProtected() {
		return mIsProtected;
	}

	public void setIsProtected(boolean isProtect) {
		mIsProtected = isProtect;
	}

	/**
	 * 获得应用程序名称
	 *
	 * @return
	 */
	public String getAppName() {
		return mAppName;
	}

	/**
	 * 设置应用程序名称
	 *
	 * @param appName
	 */
	public void setAppName(String appName) {
		this.mAppName = appName;
	}

	/**
	 * 获得应用类型
	 *
	 * @return
	 */
	public int getAppType() {
		return mAppType;
	}

	/**
	 * 设置应用程序类型
	 *
	 * @param appType
	 */
	public void setAppType(int appType) {
		mAppType = appType;
	}

	/**
	 * 获得应用程序图标
	 *
	 * @return
	 */
	public Drawable getIcon() {
		return mIcon;
	}

	/**
	 * 设置应用程序图标
	 *
	 * @param icon
	 */
	public void setIcon(Drawable icon) {
		this.mIcon = icon;
	}

	/**
	 * 获得应用程序包名
	 *
	 * @return
	 */
	public String getPackageName() {
		return mPackageName;
	}

	/**
	 * 设置应用程序包名
	 *
	 * @param packageName
	 */
	public void setPackageName(String packageName) {
		this.mPackageName = packageName;
	}

	@Override
	public int compareTo(AppData another) {
		// A protected app sorts before an unprotected one (-1) and after it (1). When both flags
		// match, the result comes from String.compareTo on mAppName, which throws a
		// NullPointerException if either name is null. Example: protected "Zip" against
		// unprotected "App" gives -1, whatever the names.
		int r = 0;
		if (mIsProtected == true && another.mIsProtected == false) {
			r = -1;
		} else if (mIsProtected == false && another.mIsProtected == true) {
			r = 1;
		} else if ((mIsProtected == true && another.mIsProtected == true)
				|| (mIsProtected == false && another.mIsProtected == false)) {
			return mAppName.compareTo(another.mAppName);

		}
		return r;
	}

}
