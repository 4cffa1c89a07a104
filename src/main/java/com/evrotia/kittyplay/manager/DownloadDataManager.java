/*
 * Lists and removes locally held store items by category, where the category is a string resource
 * id used only as a key. getData queries the matching database table through
 * AppManagerDatabaseUtils and keeps only items whose package is installed or whose file is still
 * on disk. deleteData removes one item of a category, either by opening the system uninstall
 * screen or by deleting its row and files, and then drops its cached preview image. One shared
 * instance keeps the context it was first created with.
 */
package com.evrotia.kittyplay.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evrotia.kittyplay.detail.FontManager;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.provider.AppManagerDatabaseUtils;
import com.evrotia.kittyplay.provider.EmojiDataBean;
import com.evrotia.kittyplay.provider.FontDataBean;
import com.evrotia.kittyplay.provider.IconApkDataBean;
import com.evrotia.kittyplay.provider.IconDataBean;
import com.evrotia.kittyplay.provider.RingDataBean;
import com.evrotia.kittyplay.provider.ThemeDataBean;
import com.evrotia.kittyplay.provider.WallPaperDataBean;
import com.evrotia.kittyplay.provider.WidgetDataBean;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.FileUtils;
import com.evrotia.kittyplay.utils.MediaScanner;
import com.evrotia.kittyplay.utils.StringUtil;
import com.kittyplay.ex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadDataManager {
	private Context mContext;
	private AppManagerDatabaseUtils mDatabaseUtils = null;
	/**
	 * Shared instance, created lazily by getInstance.
	 */
	private static DownloadDataManager sDownloadDataManager = null;
	private DownloadDataManager(Context context) {
		mContext = context;
		mDatabaseUtils = AppManagerDatabaseUtils.getInstance();
	}
	/**
	 * Only the first call's context is kept and later arguments are ignored, though setmContext
	 * can replace it.
	 */
	public static DownloadDataManager getInstance(Context context) {
		if(sDownloadDataManager == null) {
			sDownloadDataManager = new DownloadDataManager(context);
		}
		return sDownloadDataManager;
	}
	
	/**
	 * Returns a new list on each call, empty for an unknown resource id. Items keep the order of
	 * the query result, since each case filters it without sorting. Elements are the bean type of
	 * the category, so callers must cast according to the same id.
	 */
	public List<Object> getData(int resourId){
		List<Object> data = new ArrayList<Object>();
		switch (resourId) {
		case R.string.gomarket_gostore_theme:
			List<ThemeDataBean> themeList = mDatabaseUtils.getThemeDatabaseHandler().queryAllTheme(true);
			List<ThemeDataBean> installListTheme = new ArrayList<ThemeDataBean>();
			for(ThemeDataBean themeInfo : themeList){
				// Themes that the database still lists but whose package is gone are left out
				// here, not deleted.
				if(AppUtils.isAppExist(mContext, themeInfo.getPackageName())){
					installListTheme.add(themeInfo);
				}
			}
			data.addAll(installListTheme);
			break;
		case R.string.gomarket_appgame_manage_dynamic_wallpaper:
			// Same theme table, narrowed by the wallpaper service action string, then filtered by
			// installed package like plain themes.
			List<ThemeDataBean> dynamiclist = mDatabaseUtils.getThemeDatabaseHandler().queryAllTheme("android.service.wallpaper.WallpaperService", true);
			List<ThemeDataBean> installDynamiclist = new ArrayList<ThemeDataBean>();
			for(ThemeDataBean themeInfo : dynamiclist){
				if(AppUtils.isAppExist(mContext, themeInfo.getPackageName())){
					installDynamiclist.add(themeInfo);
				}
			}
			data.addAll(installDynamiclist);
			break;	
		case R.string.gomarket_gostore_widget:
			List<WidgetDataBean> widgetList = mDatabaseUtils.getWidgetDatabaseHandler().queryAllWidget(true);
			List<WidgetDataBean> installListWidget = new ArrayList<WidgetDataBean>();
			for(WidgetDataBean themeInfo : widgetList){
				if(AppUtils.isAppExist(mContext, themeInfo.getPackageName())){
					installListWidget.add(themeInfo);
				}
			}
			data.addAll(installListWidget);
			break;
		case R.string.gomarket_gostore_wallpaper:
			List<WallPaperDataBean> wallPaperList = mDatabaseUtils.getWallPaperDatabaseHandler().queryAllWallPaper(true);
			List<WallPaperDataBean> installListWallpaper = new ArrayList<WallPaperDataBean>();
			for(WallPaperDataBean themeInfo : wallPaperList){
				// Wallpapers are judged by their saved file, not a package. A missing file also
				// deletes the row, so getData changes the database for this category.
				File file = new File(themeInfo.getSavePath());
				if(file.exists()){
					installListWallpaper.add(themeInfo);
				}else{
					mDatabaseUtils.getWallPaperDatabaseHandler().deleteWallPaperById(themeInfo.getMapId());
				}
			}
			data.addAll(installListWallpaper);
			break;
		case R.string.gomarket_gostore_fonts:
			List<FontDataBean> list = new ArrayList<FontDataBean>();
			boolean showDefaultFont = FontManager.getInstance(mContext).isShowSetSystemDefalutFontView(
					"Roboto-Regular.ttf");
			List<FontDataBean> fontList = mDatabaseUtils.getFontDatabaseHandler().queryAllFont(true);
			List<FontDataBean> installListFont = new ArrayList<FontDataBean>();
			// A font with a package name and APK replace mode is kept if its package is
			// installed, or if its download type parses to FTP and its apk file exists. Any other
			// font is kept only if its font file exists. Missing fonts are never deleted here.
			for (FontDataBean fontInfo : fontList) {
				if (!TextUtils.isEmpty(fontInfo.getmPkgName())
						&& (FontManager.getInstance(mContext).getFontReplaceMode(
								fontInfo.toFontInfoBean()) == FontManager.FONT_REPLACE_MODE_APK)) {
					if (AppUtils.isInstalled(mContext, fontInfo.getmPkgName(), null)) {
						installListFont.add(fontInfo);
					} else if (StringUtil.isInt(fontInfo.getmDownType())
							&& (Integer.parseInt(fontInfo.getmDownType()) == FontManager.FONT_FLIP_DOWN_TYPE_FTP)) {
						File file = new File(fontInfo.toFontInfoBean().getFontApkFileFullPath());
						if (file.exists()) {
							installListFont.add(fontInfo);
						}
					}
				} else {
					File file = new File(fontInfo.getmPath());
					if (file != null && file.exists()) {
						installListFont.add(fontInfo);
					}
				}
			}
			// When showDefaultFont is set, the system default font is added first, with id "-1", so
			// it heads the list.
			if (showDefaultFont) {
				list.add(new FontDataBean("-1",
						AppEnv.Path.FONT_BACKUP_PATH + "Roboto-Regular.ttf"));
			}
			list.addAll(installListFont);
			data.addAll(list);
			break;
		case R.string.gomarket_gostore_ringtone:
			List<RingDataBean> ringList = mDatabaseUtils.getRingDatabaseHandler().queryAllRingtone(true);
			List<RingDataBean> installListRingtone = new ArrayList<RingDataBean>();
			for (RingDataBean ringInfo : ringList) {
				File file = new File(ringInfo.getmPath());
				if (file != null && file.exists()) {
					installListRingtone.add(ringInfo);
				} else {
					// As with wallpapers, a ringtone whose file is gone loses its database row
					// here.
					mDatabaseUtils.getRingDatabaseHandler().deleteRingtoneById(ringInfo.getmMapid());
				}
			}
			data.addAll(installListRingtone);
			break;
		case R.string.gomarket_gostore_emoji:
			List<EmojiDataBean> emojiList = mDatabaseUtils.getEmojiDatabaseHandler().queryAllEmoji(true);
			List<EmojiDataBean> installListEmoji = new ArrayList<EmojiDataBean>();
			// Unlike wallpapers and ringtones, emoji and icon rows with missing files are only
			// skipped and stay in the database.
			for (EmojiDataBean emojiInfo : emojiList) {
				File file = new File(emojiInfo.getmPath());
				if (file != null && file.exists()) {
					installListEmoji.add(emojiInfo);
				}
			}
			data.addAll(installListEmoji);
			break;
		case R.string.kittyplay_detail_icon:
			List<IconDataBean> iconList = mDatabaseUtils.getIconDatabaseHandler().queryAllIcon(true);
			List<IconDataBean> installListIcon = new ArrayList<IconDataBean>();
			for (IconDataBean iconInfo : iconList) {
				File file = new File(iconInfo.getmPath());
				if (file != null && file.exists()) {
					installListIcon.add(iconInfo);
				} 
			}
			data.addAll(installListIcon);
			break;
		case R.string.kittyplay_detail_icon_apk:
			List<IconApkDataBean> iconApkList = mDatabaseUtils.getIconApkDatabaseHandler()
					.queryAllIconApk(true);
			List<IconApkDataBean> installListIconApk = new ArrayList<IconApkDataBean>();
			for (IconApkDataBean iconApkInfo : iconApkList) {
				if(AppUtils.isAppExist(mContext, iconApkInfo.getPackageName())){
					installListIconApk.add(iconApkInfo);
				}
			}
			data.addAll(installListIconApk);
			break;
		case R.string.icon_pack:	
			// Icon packs are themes narrowed by a package string, and they are added straight to
			// data without a staging list.
			List<ThemeDataBean> iconPackList = mDatabaseUtils.getThemeDatabaseHandler().queryAllTheme("com.kittyplay.ex.iconpack", true);			
			for (ThemeDataBean themeInfo : iconPackList) {
				if(AppUtils.isAppExist(mContext, themeInfo.getPackageName())){
					data.add(themeInfo);
				}
			}			
			break;
		default:
			break;
		}
		return data;
	}
	
	/**
	 * type is the same category key as in getData. An item of the wrong class does nothing. Package
	 * items only open the system uninstall screen, so removal depends on the user confirming, and
	 * no database row is touched for them here.
	 */
	public void deleteData(int type,Object item){
		// Stays null for ringtones and for items of the wrong class, so no cache file is removed
		// in those cases.
		String preUrl = null;
		switch (type) {
		case R.string.gomarket_gostore_theme:
		case R.string.gomarket_appgame_manage_dynamic_wallpaper:
			if(item instanceof ThemeDataBean){
				ThemeDataBean theme = (ThemeDataBean)item;
				preUrl = theme.getPreViewURL();
				// The package goes only if the user confirms, yet the cached preview is deleted as
				// soon as this method reaches its end.
				Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + theme.getPackageName())); 					                                     
				mContext.startActivity(intent);
			}
			break;
		case R.string.icon_pack:			
		case R.string.kittyplay_detail_icon_apk:
			if(item instanceof ThemeDataBean){
				ThemeDataBean theme = (ThemeDataBean)item;
				preUrl = theme.getPreViewURL();
				Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + theme.getPackageName())); 					                                     
				mContext.startActivity(intent);
			}	
			break;
		case R.string.gomarket_gostore_widget:
			if(item instanceof WidgetDataBean){
				WidgetDataBean widget = (WidgetDataBean)item;
				preUrl = widget.getPreViewURL();
				Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + widget.getPackageName())); 					                                     
				mContext.startActivity(intent);
			}
			break;
		case R.string.gomarket_gostore_wallpaper:
			if(item instanceof WallPaperDataBean){
				WallPaperDataBean wallpaper = (WallPaperDataBean)item;
				preUrl = wallpaper.getPreViewURL();
				// Wallpaper removal also clears the media store entry for the saved path before
				// the file itself is deleted.
				mDatabaseUtils.getWallPaperDatabaseHandler().deleteWallPaperById(wallpaper.getMapId());
				MediaScanner.deleteMedia(mContext,wallpaper.getSavePath());
				FileUtils.deleteFile(wallpaper.getSavePath());
			}
			break;
		case R.string.gomarket_gostore_fonts:
			if(item instanceof FontDataBean){
				FontDataBean font = (FontDataBean) item;
				preUrl = font.getmIcon();
				// Mirrors the keep rules in getData. An installed APK font is uninstalled, a
				// non-installed FTP font has its apk file deleted, and any other font loses its
				// row and its font file.
				if (!TextUtils.isEmpty(font.getmPkgName())
						&& (FontManager.getInstance(mContext).getFontReplaceMode(
								font.toFontInfoBean()) == FontManager.FONT_REPLACE_MODE_APK)) {
					if (AppUtils.isInstalled(mContext, font.getmPkgName(), null)) {
						// Only the uninstall is started; the database row and the font file are
						// left in place.
						AppUtils.uninstallApp(mContext, font.getmPkgName());
					} else if (StringUtil.isInt(font.getmDownType())
							&& (Integer.parseInt(font.getmDownType()) == FontManager.FONT_FLIP_DOWN_TYPE_FTP)) {
						File file = new File(font.toFontInfoBean().getFontApkFileFullPath());
						if (file.exists()) {
							// The row and the font file are removed only if the apk file was
							// deleted. If that delete fails, the apk still exists, so getData
							// keeps listing the font.
							boolean result = file.delete();
							if (result) {
								mDatabaseUtils.getFontDatabaseHandler().deleteFontById(font.getmMapid());
								FileUtils.deleteFile(font.getmPath());
							}
						}
					}
				} else {
					mDatabaseUtils.getFontDatabaseHandler().deleteFontById(font.getmMapid());
					FileUtils.deleteFile(font.getmPath());
				}
			}
			break;
		case R.string.gomarket_gostore_ringtone:
			// Ringtones set no preview URL, so no cached image is removed for them.
			if(item != null && item instanceof RingDataBean){
				RingDataBean ringTone = (RingDataBean)item;
				mDatabaseUtils.getRingDatabaseHandler().deleteRingtoneById(ringTone.getmMapid());
				FileUtils.deleteFile(ringTone.getmPath());
			}
			break;
		case R.string.gomarket_gostore_emoji:
			if(item instanceof EmojiDataBean){
				EmojiDataBean emoji = (EmojiDataBean)item;
				// The download URL serves as the cache key, the same URL that EmojiInflater hashes
				// when it loads the emoji preview.
				preUrl = emoji.getmDownloadurl();
				mDatabaseUtils.getEmojiDatabaseHandler().deleteEmojiById(emoji.getmMapId());
				FileUtils.deleteFile(emoji.getmPath());
				// The unzip directory is named by the map id, e.g. id 7 gives
				// EMOJI_UNZIP_FILE_PATH + "7". Its media entries are cleared before the directory
				// is removed.
				MediaScanner.deleteMedia(mContext, AppEnv.Path.EMOJI_UNZIP_FILE_PATH + emoji.getmMapId());
				FileUtils.deleteDirectory(AppEnv.Path.EMOJI_UNZIP_FILE_PATH + emoji.getmMapId());
			}
			break;
		case R.string.kittyplay_detail_icon:
			if(item instanceof IconDataBean){
				IconDataBean icon = (IconDataBean)item;
				preUrl = icon.getmDownloadurl();
				mDatabaseUtils.getIconDatabaseHandler().deleteIconSingleById(icon.getmMapId());
				MediaScanner.deleteMedia(mContext,icon.getmPath());
				FileUtils.deleteFile(icon.getmPath());		
			}
			break;
			
		default:
			break;
		}
		// Runs after any case that set preUrl, so the cached preview is deleted even while a
		// package item waits on the uninstall screen.
		if(preUrl != null){
			deleteImageCache(preUrl);
		}
	}
	public Context getmContext() {
		return mContext;
	}
	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}
	/**
	 * Cache files are named by the decimal String.hashCode of the preview URL, so a URL hashing to
	 * -1234 maps to DOWNLOADMANAGER_CACHE_PATH + "-1234". Nothing happens if no such file exists,
	 * and the delete result is not checked.
	 */
	private void deleteImageCache(String preUrl){
		String fileName = String.valueOf(preUrl.hashCode());
		String cachePath = AppEnv.Path.DOWNLOADMANAGER_CACHE_PATH ;
		File file = new File(cachePath + fileName);
		if(file.exists()){
			file.delete();
		}
	}
}
