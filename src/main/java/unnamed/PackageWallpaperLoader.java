/*
 * Finds wallpaper packs and reads the wallpaper URLs each pack lists. Installed non-system apps
 * qualify when their application class is one of three known names, or when TimingWallpaperConfig
 * holds an existing path for the package. Lists come from the pack's "wp.cfg" asset, with
 * "config.json" and "data.json" as fallbacks. Each entry offers two URLs, and the device country
 * picks one. Subfolders of a root path stored in TimingWallpaperConfig are also reported as custom
 * packs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.evrotia.kittyplay.manager.timingwallpaper.TimingWallpaperConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageWallpaperLoader {
    
    /**
     * Reads the named JSON asset from another package and returns either the "outer" or the
     * "inner" URL of each element of its "wp" array.
     */
    private static ArrayList readAssetLines(Context context,
    										String pkgName,
    										String assetName) {
    	ArrayList wallpapers = null;
    	Context wpContext;
    	try {
    		wpContext = context.createPackageContext(pkgName, 0);
    		InputStream is = wpContext.getAssets().open(assetName, AssetManager.ACCESS_STREAMING);
            String line;
            String res = "";
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            try {
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators, which works for JSON because line
                    // breaks are only whitespace there.
                    res += line;
                }
                if (!TextUtils.isEmpty(res)) {
                	// Non-empty content without a "wp" array still yields an empty list, not null.
                	wallpapers = new ArrayList();
                	boolean isOuterWp = isNonChinaLocale(context.getResources());
                	JSONObject jItem = new JSONObject(res);
                	JSONArray jItems = jItem.optJSONArray("wp");
                	if (jItems != null && jItems.length() > 0) {
                		int len = jItems.length();
                		for (int i = 0; i < len; i++) {
                			JSONObject item = jItems.optJSONObject(i);
                			String outer = item.optString("outer");
                			String inner = item.optString("inner");
                			String url = outer;
                			if (!isOuterWp) {
                				url = inner;
                			}
                			wallpapers.add(url);
                		}
                	}
                }
            } catch (Exception e) {
            	e.printStackTrace();
            	// A parse failure returns null. If the package context or asset cannot be opened,
            	// the outer catch leaves the result null as well.
            	return null;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return wallpapers;
    }

    /**
     * Fills the two caller-supplied lists in parallel, so index i in appName labels the package at
     * index i in packages.
     */
    public static void scanInstalledWallpapers(Context context, ArrayList packages,
            ArrayList appName) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> wpApps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        if (wpApps != null) {
            int size = wpApps.size();
            for (int i = 0; i < size; i++) {
                ApplicationInfo ai = wpApps.get(i);
                // System apps and updated system apps are never treated as wallpaper packs.
                if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                        || (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    continue;
                }

                if (!isWallpaperPackage(context, ai.packageName)) {
                    continue;
                }

                if (TextUtils.isEmpty(AppUtils.getAppName(context, ai.packageName))) {
                    continue;
                }
                // Only "wp.cfg" is read here, so packs that carry only the JSON assets are left
                // out of the lists.
                ArrayList wallpapers = readWpConfig(context, ai.packageName);
                if (wallpapers != null && wallpapers.size() > 0) {
                    // The label is the last dot-separated segment of the package name; with no
                    // dot, lastIndexOf gives -1 and the whole name is used.
                    int pos = ai.packageName.lastIndexOf('.');
                    String appNamo = ai.packageName.substring(pos + 1);
                    int len = appNamo.length();
                    boolean shouldTruncate = false;
                    // strip trailing digits from the last package segment
                    for (int j = len - 1; j > 0; j--) {
                        char digit = appNamo.charAt(j);
                        if (digit < '0' || digit > '9') {
                            len = j + 1;
                            shouldTruncate = true;
                            break;
                        }
                    }
                    if (shouldTruncate) {
                        appNamo = appNamo.substring(0, len);
                    }
                    
                    // A package name ending in a dot leaves an empty segment, and that package is
                    // skipped.
                    if (TextUtils.isEmpty(appNamo)) {
                        continue;
                    }
                    
                    // These two segment values are replaced by fixed labels; every other segment
                    // is used as it stands.
                    if ("ddd".equals(appNamo)) {
                        appNamo = "i3d";
                    } else if ("kk".equals(appNamo)) {
                        appNamo = "best";
                    }
                    packages.add(ai.packageName);
                    appName.add(appNamo);
                }
            }
            // custom wallpapers stored locally
                ArrayList customWps = loadCustomWallpapers(context);
                if (customWps != null && !customWps.isEmpty()) {
                    for (Object wp : customWps) {
                        String pkg = (String) wp;
                        if (!packages.contains(pkg)) {
                            int pos = pkg.lastIndexOf(".");
                            // Folder names with no dot are skipped, because there is no segment to
                            // use as a label.
                            if (pos > -1) {
                                String appNamo = pkg.substring(pos + 1);
                                appName.add(appNamo);
                                packages.add(pkg);
                            }
                        }
                    }
                }
        }
    }

    /**
     * Stops at the first qualifying pack. Unlike scanInstalledWallpapers, it matches on the
     * application class alone, not on a cached path, and it also accepts packs whose URLs come
     * only from the JSON assets.
     */
    public static boolean hasWallpapers(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        if (apps == null) {
            apps = new ArrayList<ApplicationInfo>();
        }
        boolean hasWallpapers = false;
        int count = apps.size();
        for (int idx = 0; idx < count; idx++) {
            ApplicationInfo ai = apps.get(idx);
            if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                continue;
            }

            if (isSuperPageApp(ai.className)) {
                String appName = AppUtils.getAppName(context, ai.packageName);
                if (appName != null && appName.length() != 0) {
                    // A pack counts only if one of its sources yields at least one URL.
                    ArrayList wallpapers = loadPackageWallpapers(context, ai.packageName);
                    if (wallpapers != null && wallpapers.size() > 0) {
                        hasWallpapers = true;
                        break;
                    }
                }
            }
        }
        // fall back to custom local wallpapers
        if (!hasWallpapers) {
            ArrayList customWps = loadCustomWallpapers(context);
            hasWallpapers = customWps != null && !customWps.isEmpty();
        }
        return hasWallpapers;
    }

    public static boolean isWallpaperPackage(Context context, String pkgName) {
        boolean isWpPackage = false;

        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if (ai != null) {
                // A package qualifies by its application class or by an existing cached path, even
                // if it has no wallpaper list.
                if (isSuperPageApp(ai.className) || hasCachedPackage(context, pkgName)) {
                    isWpPackage = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed is logged and reported as not a wallpaper pack.
            e.printStackTrace();
        }

        return isWpPackage;
    }

    private static boolean isNonChinaLocale(Resources res) {
        // The country code is compared with China's country code. An empty country, or any other
        // country, counts as outside China and selects the "outer" URL.
        Locale locale = res.getConfiguration().locale;
        String curLocale = locale.getCountry();
        curLocale = curLocale.toLowerCase(Locale.ENGLISH);
        String chinaLocale = Locale.CHINA.getCountry();
        return !(chinaLocale.equalsIgnoreCase(curLocale));
    }

    private static boolean isSuperPageApp(String appClassName) {
        return "cn.m15.superpage.SuperPageApplication".equals(appClassName)
                || "com.miwo.superpage.SuperPageApplication".equals(appClassName)
                || "com.newcool.SuperPageApplication".equals(appClassName);
    }

    private static ArrayList loadCustomWallpapers(Context context) {
        ArrayList wallpapers = null;
        TimingWallpaperConfig wpConfigHelper = new TimingWallpaperConfig(context);
        // The stored value holds the root folder path followed by the same key string, and only
        // the text before that string is used.
        String wpConfigs = wpConfigHelper.getValue("###");
        if (!TextUtils.isEmpty(wpConfigs)) {
            String rootPath = wpConfigs.substring(0, wpConfigs.indexOf("###"));
            File rootDir = new File(rootPath);
            if (rootDir.isDirectory()) {
                File[] wpDirs = rootDir.listFiles();
                if (wpDirs != null && wpDirs.length > 0) {
                    wallpapers = new ArrayList();
                    int count = wpDirs.length;
                    for (int i = 0; i < count; i++) {
                        File wpDir = wpDirs[i];
                        // Plain files are ignored, and a subfolder is listed only when AppUtils
                        // returns a non-null name for the folder's name.
                        if (wpDir.isDirectory()) {
                            String appName = AppUtils.getAppName(context, wpDir.getName());
                            if (appName != null) {
                                wallpapers.add(wpDir.getName());
                            }
                        }
                    }
                }
            }
        }
        // Null means no stored root, a root that is not a folder, or an empty root; a list with no
        // matches can also be returned.
        return wallpapers;
    }

    public static ArrayList loadPackageWallpapers(Context context, String pkgName) {
    	ArrayList wallpapers = null;
    	// Sources are tried in the order "wp.cfg", "config.json", "data.json", and the first that
    	// yields a non-empty list wins.
    	wallpapers = readWpConfig(context, pkgName);
        if(wallpapers == null || wallpapers.isEmpty())
        	wallpapers = readAssetLines(context, pkgName, "config.json");
        if(wallpapers == null || wallpapers.isEmpty())
        	wallpapers = readAssetLines(context, pkgName, "data.json");
        
        return wallpapers;
    }

    private static boolean hasCachedPackage(Context context, String pkgName) {
        boolean cached = false;
        TimingWallpaperConfig wpConfigHelper = new TimingWallpaperConfig(context);
        // The value stored under the package name is a path, and the package counts as cached only
        // while that path exists.
        String dstPath = wpConfigHelper.getValue(pkgName);
        if (!TextUtils.isEmpty(dstPath)) {
            File f = new File(dstPath);
            if (f.exists()) {
                cached = true;
            }
        }
        return cached;
    }

    /**
     * Never returns null; on any failure it returns the URLs collected so far.
     */
    private static ArrayList readWpConfig(Context context, String pkgName) {
        ArrayList wallpapers = new ArrayList();
        BufferedReader br = null;
        try {
            boolean isOuterWp = isNonChinaLocale(context.getResources());
            Context wpContext = context.createPackageContext(pkgName, 0);
            AssetManager am = wpContext.getAssets();
            InputStream inputStream = am.open("wp.cfg", AssetManager.ACCESS_STREAMING);

            br = new BufferedReader(new InputStreamReader(inputStream));

            String info;
            while ((info = br.readLine()) != null) {
                if (info.length() > 0) {
                    String[] params = info.split(",", 3);
                    // Lines with fewer than three fields are skipped.
                    if (params.length == 3) {
                        String outer = params[1].trim();
                        String inner = params[2].trim();
                        String set = outer;
                        if (!isOuterWp) {
                            set = inner;
                        }
                        wallpapers.add(set);
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return wallpapers;
    }
}
