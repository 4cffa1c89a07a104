/*
 * Decides how a font from the detail pages gets applied on this device, then downloads it and
 * applies it, with a prompt dialog at each step. getFontReplaceMode picks one of three modes from
 * the font's flip fields and the Settings app_fonts folder, and setFont, setFlipFont and
 * downloadFontEvent branch on that mode and on the cached root check. Files are copied into the
 * app_fonts path read from sans.loc, installed as an apk, or set as a system font in a background
 * task whose outcome returns through mHandler messages 0 to 3. The md5 of the font in use is kept
 * in two fields so isSystemFont can refuse a font that is already applied. One shared instance
 * holds the current context, the dialogs and the page binder, so each entry point stores its
 * context before it shows anything.
 */
package com.evrotia.kittyplay.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.model.font.FontDetail;
import com.evrotia.kittyplay.protocol.FontInfoBean;
import com.evrotia.kittyplay.provider.AppManagerDatabaseUtils;
import com.evrotia.kittyplay.provider.FontDataBean;
import com.evrotia.kittyplay.provider.FontDatabaseHandler;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.DialogUtils;
import com.evrotia.kittyplay.utils.FileUtils;
import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.StringUtil;
import com.evrotia.kittyplay.views.RotateView;
import com.evrotia.kittyplay.widget.MyDialog;
import com.kittyplay.ex.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import unnamed.FileMd5;
import unnamed.FontApplyTask;
import unnamed.FontSetter;

/**
 * 字体设置管理器
 */
public class FontManager {

	private static final String LOG_TAG = FontManager.class.getName();

	// 替换系统字体的模式：系统默认
	public static final int FONT_REPLACE_MODE_SYSTEM = 1001;
	// 替换系统字体的模式：app设置
	public static final int FONT_REPLACE_MODE_APP_FONTS = 1002;
	// 替换系统字体的模式：apk
	public static final int FONT_REPLACE_MODE_APK = 1003;

	// 系统字体的默认文件名
	public static final String DEFAULT_SYSTEM_FONT_NAME_EN = "Roboto-Regular.ttf";
	public static final String DEFAULT_SYSTEM_FONT_NAME_EN_02 = "DroidSans.ttf";
	public static final String DEFAULT_SYSTEM_FONT_NAME_EN_BOLD_02 = "DroidSans-Bold.ttf";

	public static final String DEFAULT_SYSTEM_FONT_NAME_ZH = "DroidSansFallback.ttf";

	public static final int DEFAULT_SYSTEM_FONT_ID = -1;
	/**
	 * Taken as the system font's md5 when the instance is built with systemDefault true, in place
	 * of hashing a file.
	 */
	public static final String DEFAULT_SYSTEM_FONT_MD5_VALUE = "a183f0dd5725e28ca25a32669a8b235";

	// 模组文件存储的文件夹
	public static final String FONT_MODULE_FONTFILE_FOLDER_NAME = "/fontFile/";
	// 模组图片存储的文件夹
	public static final String FONT_MODULE_PIC_FOLDER_NAME = "/pic/";
	// 字体安装包存放的文件夹
	public static final String FONT_MODULE_APK_FONTFILE_FOLDER_NAME = "/fontApkFile/";

	// 模组对应的图标名
	public static final String FONT_ICON_NAME = "font_icon.png";

	// 字体模组的图标文件夹
	public static final String FONT_MODULE_ICON_FOLDER_NAME = "/icon/";

	/**
	 * Values returned by getFlipDownloadType(); getFontReplaceMode takes any non-zero value to
	 * mean the font ships as an apk.
	 */
	public static final int FONT_FLIP_DOWN_TYPE_TTF = 0;
	public static final int FONT_FLIP_DOWN_TYPE_FTP = 1; // 从kittyplay服务器下载
	public static final int FONT_FLIP_DOWN_TYPE_MARKET = 2; // 从googleplay下载
	public static final int FONT_FLIP_DOWN_TYPE_MARKET_WEB = 3; // 网页连接

	/**
	 * The shared instance; getInstance creates it once, and destroyInstance clears it so the next
	 * call builds a new one.
	 */
	private static FontManager sFontManager = null;

	private Context mContext = null;

	private Resources mResources = null;

	private LayoutInflater mInflater = null;

	// 是否有root标志 0 - 有root 1 - 没有root
	private int mIsRootFlag = -1;

	/** 弹出窗口 **/
	private Dialog mShowFontPromptDialog = null; // 提示用户Dialog
	/**
	 * The waiting dialog with a spinner; it is separate from mShowFontPromptDialog, so a prompt
	 * and the spinner can be shown and dismissed on their own.
	 */
	private Dialog mShowSettingDialog = null; // 提示用户Dialog

	private LinearLayout mShowContentLayout = null;

	/**
	 * Both md5 fields start empty, and isSystemFont never matches an empty value, so nothing
	 * counts as applied until updateSystemFontMD5Value has run.
	 */
	private String mSystemFontMD5Value = ""; // 比较时系统字体md5
	/**
	 * Holds the md5 of the font copy in the app_fonts path; it is reset to empty when that path is
	 * null or empty.
	 */
	private String mAppFontMD5Value = ""; // 比较时，app设置的

	// 绑定的适配器
	private FontDetailPageBinder mFontDetailPageBinder;

	/**
	 * Created with the no-looper Handler constructor, so it posts to the looper of the thread that
	 * first builds the instance; that thread must have one. Message 0 shows the restart prompt, 1
	 * closes the spinner, 2 shows an optional toast and closes both dialogs, and 3 closes the
	 * spinner and shows an optional toast.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0 :
					showRestartPhoneDialog(mFontDetailPageBinder);
					break;
				case 1 :
					dismissOperationPromptDialog();
					break;
				case 2 :
					if (!StringUtil.isEmpty(msg.obj)) {
						Toast.makeText(mContext, StringUtil.toString(msg.obj),
								Toast.LENGTH_LONG).show();
					}
					dismissOperationPromptDialog();
					dismissFontPromptDialog();
					break;
				case 3 : // 发送重启异常
					dismissOperationPromptDialog();
					if (!StringUtil.isEmpty(msg.obj)) {
						Toast.makeText(mContext, StringUtil.toString(msg.obj),
								Toast.LENGTH_LONG).show();
					}
					break;

			}

			// Returning false leaves the message to the Handler's own handleMessage, which does
			// nothing here.
			return false;
		}
	});
	/** 下载界面取消的监听 **/
	public DialogUtils.IDlgOnKeyListener mDlgOnKeyListener = new DialogUtils.IDlgOnKeyListener() {

		@Override
		public void onDlgOnKeyCallback() {
			// A key event cancels the binder's download only while the font prompt is on screen,
			// so closing some other dialog leaves a running download alone.
			if (mFontDetailPageBinder != null && mShowFontPromptDialog != null
					&& mShowFontPromptDialog.isShowing()) {
				mFontDetailPageBinder.cancelDonwload();
			}
		}
	};

	/**
	 * Reads the md5 of the English system font and then makes sure the backup and module copies of
	 * it mirror each other.
	 */
	private FontManager(Context context) {

		mContext = context;
		mResources = mContext.getResources();

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With false the md5 is read from /system/fonts, not taken from the fixed constant.
		updateSystemFontMD5Value(false, DEFAULT_SYSTEM_FONT_NAME_EN);
		checkBackupFontFile();

	}

	private FontManager(Context context, boolean systemDefault) {

		mContext = context;
		mResources = mContext.getResources();

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		updateSystemFontMD5Value(systemDefault, DEFAULT_SYSTEM_FONT_NAME_EN);
		checkBackupFontFile();

	}

	/**
	 * The first caller's context is kept for the life of the instance; a later call with another
	 * context gets the existing object unchanged.
	 */
	public static FontManager getInstance(Context context) {

		if (sFontManager == null) {
			sFontManager = new FontManager(context);
		}
		return sFontManager;
	}

	/**
	 * The systemDefault flag matters only on the call that creates the instance; once it exists
	 * the flag is ignored.
	 */
	public static FontManager getInstance(Context context, boolean systemDefault) {

		if (sFontManager == null) {
			sFontManager = new FontManager(context, systemDefault);
		}
		return sFontManager;
	}

	/**
	 * 给字体管理器设置数据源的适配器
	 * 
	 * @param fontDetailPageBinder
	 */
	public void setFontDetailPageBinder(
			FontDetailPageBinder fontDetailPageBinder) {
		mFontDetailPageBinder = fontDetailPageBinder;
	}

	/**
	 * Keeps the backup folder and the module folder each holding the English system font when
	 * either one has it. Example: only the backup exists, so it is copied into the module folder;
	 * when both exist or neither does, nothing is copied.
	 */
	private void checkBackupFontFile() {

		// 检查系统字体备份
		File backupFont = new File(AppEnv.Path.FONT_BACKUP_PATH
				+ DEFAULT_SYSTEM_FONT_NAME_EN);
		File moudleFont = new File(AppEnv.Path.FONT_MODULE_FILE_PATH
				+ DEFAULT_SYSTEM_FONT_NAME_EN);

		if (backupFont.exists() && moudleFont.exists()) {
			return;
		} else if (!backupFont.exists() && !moudleFont.exists()) {
			return;
		} else if (backupFont.exists() && !moudleFont.exists()) {
			FontFileUtils.copyFile(backupFont.getAbsolutePath(),
					moudleFont.getAbsolutePath());
		} else if (!backupFont.exists() && moudleFont.exists()) {
			FontFileUtils.copyFile(moudleFont.getAbsolutePath(),
					backupFont.getAbsolutePath());
		}
	}

	/**
	 * 更新字体md5
	 * 
	 * @param systemDefault
	 * @param fontNames
	 */
	private void updateSystemFontMD5Value(boolean systemDefault,
			String... fontNames) {
		// When systemDefault is true, only the system md5 changes and mAppFontMD5Value keeps its
		// old value.
		if (systemDefault) {
			updateSystemDefaultFontMD5Value();
		} else {
			String appPath = getAppFontsPath();
			String fontName = null;
			// Each pass overwrites both md5 fields, so with several names only the last one
			// decides the stored values.
			for (String name : fontNames) {
				fontName = name;
				mSystemFontMD5Value = FileMd5.fileMd5(new File(
						"/system/fonts/" + fontName));
				if (!TextUtils.isEmpty(appPath)) {
					String newName = null;
					// copyFontFileToAppFonts stores the English default under the DroidSans name,
					// so when that name is asked for and no such file is found, the DroidSans copy
					// is hashed instead.
					if (!new File(appPath + fontName).exists()
							&& DEFAULT_SYSTEM_FONT_NAME_EN.equals(fontName)) {
						newName = DEFAULT_SYSTEM_FONT_NAME_EN_02;
					} else {
						newName = fontName;
					}
					mAppFontMD5Value = FileMd5.fileMd5(new File(appPath
							+ "/" + newName));
				} else {
					mAppFontMD5Value = "";
				}
			}

		}
	}

	/**
	 * Public so callers can mark the stock font as applied without hashing a file.
	 */
	public void updateSystemDefaultFontMD5Value() {
		mSystemFontMD5Value = DEFAULT_SYSTEM_FONT_MD5_VALUE;
	}

	public void installFontApk(String packagePath) {
		AppUtils.installApp(mContext, packagePath);
	}

	/**
	 * 拷贝字体到app_fonts下 返回 0 代表拷贝文件成功 1 代表失败 2
	 * 代表无法获取app_fonts路径
	 * 
	 * @param fontInfoBean
	 * @return int
	 */
	private int copyFontFileToAppFonts(FontInfoBean fontInfoBean) {
		// 对字体设置进行模式切换
		// 先拷贝到app的app_fonts下的sans.loc文件中的路劲
		String fontPath = getAppFontsPath();
		// Result codes: 2 when no app_fonts path is known, 1 when the path is empty or the copy
		// fails, 0 on success. setFlipFont acts on 0 and 1 and shows nothing for 2.
		if (fontPath == null) {
			return 2;
		} else if ("".equals(fontPath)) {
			return 1;
		} else {
			String fontFileName = fontInfoBean.getFontFileName();
			// The English default is written as DroidSans.ttf, the name updateSystemFontMD5Value
			// looks for when it hashes this font.
			if (DEFAULT_SYSTEM_FONT_NAME_EN.equals(fontFileName)) {
				fontFileName = DEFAULT_SYSTEM_FONT_NAME_EN_02;
			}
			if (!FontFileUtils.copyFile(fontInfoBean.getFontFileFullPath(),
					fontPath + "/" + fontFileName)) {
				return 1;
			} else {
				// 设置权限
				FileUtils
						.changeFilePermission(fontPath + "/" + fontFileName);
				// 加粗字体
				if (DEFAULT_SYSTEM_FONT_NAME_EN.equals(fontInfoBean
						.getFontFileName())) {
					// For the English default, the same source file is also stored under the bold
					// DroidSans name, so the bold face uses the new font too; failure of this
					// second copy does not change the result.
					FontFileUtils.copyFile(
							fontInfoBean.getFontFileFullPath(), fontPath + "/"
									+ DEFAULT_SYSTEM_FONT_NAME_EN_BOLD_02);
					FileUtils.changeFilePermission(fontPath
							+ "/"
							+ DEFAULT_SYSTEM_FONT_NAME_EN_BOLD_02);
				}
				return 0;
			}
		}

	}

	/**
	 * 3、设置字体操作
	 * 
	 * @param fontInfoBean
	 *            :要设置的字体信息
	 */
	public void setFont(Context context, final FontInfoBean fontInfoBean,
			FontDetailPageBinder fontDetailPageBinder) {
		// Overwrites the shared context, so later dialogs and toasts of the instance use this
		// caller's context.
		mContext = context;

		// 设置字体管理器的适配器
		setFontDetailPageBinder(fontDetailPageBinder);
		final boolean isNetworkOk = GoStorePhoneStateUtil.isNetWorkAvailable(context);
		if (context != null && fontInfoBean != null) {
			// Offline, the font is judged by the saved download record's name and md5, because
			// that record describes the file that would be applied.
			if (!isNetworkOk && fontInfoBean.mFontDownloadBean != null
					&& isSystemFont(fontInfoBean.mFontDownloadBean.getmName(),
							fontInfoBean.mFontDownloadBean.getmMD5())) {
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.gomarket_font_already_use_text),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Example: the stored system md5 equals this font's md5, so the user only gets the
			// already-in-use toast and nothing is installed.
			if (isSystemFont(fontInfoBean.getName(), fontInfoBean.getMD5())) {
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.gomarket_font_already_use_text),
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// flipfont支持功能
		if (setFlipFont(mContext, fontInfoBean, fontDetailPageBinder)) {
			// setFlipFont returns false only on a rooted device whose mode is
			// FONT_REPLACE_MODE_SYSTEM, so only that case goes on to the dialogs below.
			return;
		}

		if (!isRoot()) {
			// 没有root权限对特效显示提示内容

			View.OnClickListener btnOnClickL = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissFontPromptDialog();
				}
			};

			mShowFontPromptDialog = DialogUtils.showFontPromptDialog(mContext,
					mResources.getString(R.string.gomarket_font_unable_install_text),
					getNotRootPromptContent(),
					mResources.getString(R.string.gomarket_font_know_text), null,
					btnOnClickL, null, mDlgOnKeyListener);

		} else {
			// 对话框选择是否确定安装字体
			View.OnClickListener btnOnClickL = new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dismissFontPromptDialog();
					// The runnable reads fontInfoBean, so a null bean shows no spinner and starts
					// no work.
					if (fontInfoBean != null) {
						showOperationPromptDialog(
								mResources.getString(R.string.gomarket_font_installed_prompt_text));
						// The apply result comes back only through mHandler messages, so the
						// dialogs are only touched where mHandler handles those messages.
						MessageHandler.postRunnableConcurrently(new Runnable() {

							@Override
							public void run() {

								boolean isSuccess = false;
								// The network state was captured when setFont started; offline,
								// the file at the download record's save path is used, and a
								// missing record leaves isSuccess false.
								if (isNetworkOk) {
									isSuccess = FontFileUtils.setSystemFont(
											mContext,
											fontInfoBean.getFontFileFullPath());
								} else {
									if (fontInfoBean.mFontDownloadBean != null) {
										isSuccess = FontFileUtils
												.setSystemFont(
														mContext,
														fontInfoBean.mFontDownloadBean
																.getmSavePath());
									}
								}
								// Sent before either result message, so the spinner closes first
								// in both outcomes.
								mHandler.sendEmptyMessage(1);
								if (!isSuccess) {
									// 字体安装失败
									Log.e(LOG_TAG, "Set the font failed");
									Message hMessage = new Message();
									hMessage.what = 2;
									// 提示获取权限失败
									if (isRoot()) {
										hMessage.obj = mResources
												.getString(R.string.kp_font_failed_set_text_with_root);
									} else {
										hMessage.obj = mResources
												.getString(R.string.gomarket_font_failed_set_text);
									}

									mHandler.sendMessage(hMessage);
									DetailUtil.setApplyFailedDesc(mContext,
											"apply_failed_desc", "未root 或者 获取root权限超时");
								} else {
									if (isNetworkOk) {
										// 发送使用统计
										RealTimeStatisticsUtil
												.upLoadDownloadStatistic(
														mContext,
														fontInfoBean.getMapID(),
														"i000",
														String.valueOf(fontInfoBean
																.getTypeID()),
														fontInfoBean.getPosition(),
														null,
														fontInfoBean.isApk(),
														fontInfoBean.getIntId(),
														fontInfoBean.getAlgId());
										// The md5 is refreshed only after success, so isSystemFont
										// reports the new font as in use from then on.
										updateSystemFontMD5Value(
												fontInfoBean
														.isSystemDefaultFont(),
												fontInfoBean
														.getFontFileName());
									} else {
										// 文件另名，存储时另外取名字的
										if (fontInfoBean.mFontDownloadBean != null) {
											File file = new File(fontInfoBean.mFontDownloadBean
													.getmSavePath());
											updateSystemFontMD5Value(
													fontInfoBean
															.isSystemDefaultFont(),
													file.getName());
										}
									}
									// Message 0 makes mHandler show the restart prompt with the
									// binder last set on the instance.
									Message hMessage = new Message();
									hMessage.what = 0;
									mHandler.sendMessage(hMessage);
								}
							}
						});
					}

				}
			};

			View.OnClickListener mCancelBtnOnClickL = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissFontPromptDialog();
				}
			};

			mShowFontPromptDialog = DialogUtils.showFontPromptDialog(
					mContext,
					mResources.getString(R.string.gomarket_font_application_prompt_text),
					mResources.getString(R.string.gomarket_font_install_prompt_text),
					mResources.getString(R.string.gomarket_font_confirmation_text),
					mResources.getString(R.string.gomarket_cancel), btnOnClickL,
					mCancelBtnOnClickL, mDlgOnKeyListener);
		}

	}

	/**
	 * 
	 * @return true:已经设置 false:未来得及设置
	 */
	private boolean setFlipFont(final Context context, final FontInfoBean fontInfoBean, FontDetailPageBinder fontDetailPageBinder) {
		// Returns true whenever it has shown a dialog, started a download or opened the settings;
		// the caller then stops.
		int mode = getFontReplaceMode(fontInfoBean);

		// Without root, only apk fonts can still be handled; every other mode ends here with the
		// not-rooted text.
		if (!isRoot() && mode != FONT_REPLACE_MODE_APK) {
			// 没有root权限对特效显示提示内容

			View.OnClickListener btnOnClickL = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissFontPromptDialog();
				}
			};

			mShowFontPromptDialog = DialogUtils.showFontPromptDialog(mContext,
					mResources.getString(R.string.gomarket_font_unable_install_text),
					getNotRootPromptContent(),
					mResources.getString(R.string.gomarket_font_know_text), null,
					btnOnClickL, null, mDlgOnKeyListener);

			return true;
		} else if (fontInfoBean != null) {
			// A font with map id -1 in an apk or app_fonts mode is taken to the display settings
			// and nothing is copied or installed.
			if (fontInfoBean.getMapID() == -1
					&& (mode == FONT_REPLACE_MODE_APK || mode == FONT_REPLACE_MODE_APP_FONTS)) {
				// 原来的恢复模式
				openDisplaySettingsPage(context);
				return true;
			} else {
				if (mode == FONT_REPLACE_MODE_APK) {
					// An apk already installed needs no new install, so only the settings page
					// opens.
					if (AppUtils.isInstalled(mContext,
							fontInfoBean.getFlipPackageName(), null)) {
						openDisplaySettingsPage(mContext);
						return true;
					}

					// A downloaded apk file leads to the install prompt; without the file a fresh
					// download starts.
					if (new File(fontInfoBean.getFontApkFileFullPath()).exists()) {

						View.OnClickListener mCancelBtnOnClickL = new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dismissFontPromptDialog();
							}
						};

						// 安装
						View.OnClickListener btnOnClickL = new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dismissFontPromptDialog();
								installFontApk(fontInfoBean
										.getFontApkFileFullPath());
							}
						};

						// 设置系统字体安装提示
						mShowFontPromptDialog = MyDialog.showDialog(
								context,
								mResources.getString(R.string.gomarket_font_application_prompt_text),
								mResources.getString(R.string.kittyplay_font_flipfont_install_prompt_text),
								mResources.getString(R.string.gomarket_cancel_text),
								mResources.getString(R.string.gomarket_font_confirmation_text),
								mCancelBtnOnClickL, btnOnClickL);

					} else {
						// 下载
						downloadFontApkFile(fontInfoBean, fontDetailPageBinder);
					}

					return true;
				} else if (mode == FONT_REPLACE_MODE_APP_FONTS) {
					View.OnClickListener mCancelBtnOnClickL = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dismissFontPromptDialog();
						}
					};

					View.OnClickListener btnOnClickL = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dismissFontPromptDialog();
							// The copy runs in the click handler when the user confirms, not
							// before the prompt is shown.
							int copyResult = copyFontFileToAppFonts(fontInfoBean);
							// On success the restart prompt replaces the dismissed confirmation,
							// the md5 is refreshed and the use statistic is sent.
							if (copyResult == 0) {
								// 拷贝成功，然后系统重启
								View.OnClickListener btnOnClickL = new RestartListener();
								// RestartListener restarts the system configuration instead of
								// rebooting the device.
								mShowFontPromptDialog = DialogUtils.showFontPromptDialog(mContext,
										mResources.getString(R.string.gomarket_font_restart_phone_prompt_text),
										mResources.getString(R.string.gomarket_font_restart_phone_prompt_content_text),
										mResources.getString(R.string.gomarket_font_confirmation_text),
										null, btnOnClickL, null, mDlgOnKeyListener);

								// 更新字体md5
								updateSystemFontMD5Value(
										fontInfoBean.isSystemDefaultFont(),
										fontInfoBean.getFontFileName());
								// 使用字体统计
								RealTimeStatisticsUtil.upLoadDownloadStatistic(
										mContext, fontInfoBean.getMapID(),
										"i000",
										String.valueOf(fontInfoBean
												.getTypeID()), fontInfoBean
												.getPosition(), null,
										fontInfoBean.isApk(),
										fontInfoBean.getIntId(),
										fontInfoBean.getAlgId());
							} else if (copyResult == 1) {
								// 该手机暂不支持
								View.OnClickListener mCancelBtnOnClickL = new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dismissFontPromptDialog();
									}
								};

								View.OnClickListener btnOnClickL = new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dismissFontPromptDialog();
										openDisplaySettingsPage(context);
									}
								};

								// On code 1 the user is offered the display settings; code 2 shows
								// nothing.
								mShowFontPromptDialog = MyDialog
										.showDialog(
												mContext,
												mResources
														.getString(R.string.gomarket_font_application_prompt_text),
												mResources
														.getString(
																R.string.kittyplay_font_flipfont_use_tosettings_prompt_text,
																"<br/>",
																"<br/>"),
												mResources
														.getString(R.string.gomarket_cancel_text),
												mResources
														.getString(R.string.kittyplay_font_goto_setting_text),
												mCancelBtnOnClickL,
												btnOnClickL);
							}

						}
					};

					// 设置系统字体安装提示
					mShowFontPromptDialog = MyDialog
							.showDialog(
									mContext,
									mResources
											.getString(R.string.gomarket_font_application_prompt_text),
									mResources
											.getString((R.string.gomarket_font_install_prompt_text)),
									mResources
											.getString(R.string.gomarket_cancel_text),
									mResources
											.getString(R.string.gomarket_font_confirmation_text),
									mCancelBtnOnClickL, btnOnClickL);
					return true;
				}
				return false;
			}

		}
		return false;
	}

	/**
	 * Builds the spinner dialog in code; it cannot be cancelled by a touch outside it, so it stays
	 * until message 1, 2 or 3 or dismissOperationPromptDialog closes it.
	 */
	private void showOperationPromptDialog(String text) {

		LinearLayout mContainerLayout = new LinearLayout(mContext);
		mContainerLayout.setPadding(30, 15, 20, 15);
		mContainerLayout.setBackgroundColor(Color.parseColor("#BDBDBD"));
		mContainerLayout.setOrientation(LinearLayout.HORIZONTAL);
		mContainerLayout.setGravity(Gravity.LEFT | Gravity.CENTER);

		RotateView mRotateView = (RotateView) LayoutInflater.from(mContext)
				.inflate(R.layout.view_page_loading, null);

		TextView mWaitTextView = new TextView(mContext);
		mWaitTextView.setPadding(18, 0, 0, 0);
		mWaitTextView.setText(text);
		mWaitTextView.setTextSize(15);
		mWaitTextView.setTextColor(Color.parseColor("#333333"));

		mContainerLayout.addView(mRotateView);
		mContainerLayout.addView(mWaitTextView);

		// Assigned to the field so the handler messages can find and dismiss it later.
		mShowSettingDialog = new Dialog(mContext, R.style.custom_msg_dialog);
		mShowSettingDialog.setContentView(mContainerLayout,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		mShowSettingDialog.setCanceledOnTouchOutside(false);

		mShowSettingDialog.show();
	}

	/**
	 * Clearing the field after dismiss makes a second call do nothing.
	 */
	private void dismissOperationPromptDialog() {
		if (mShowSettingDialog != null && mShowSettingDialog.isShowing()) {
			mShowSettingDialog.dismiss();
			mShowSettingDialog = null;
		}
	}

	/*
	 * 重启手机对话框
	 */
	private void showRestartPhoneDialog(
			final FontDetailPageBinder fontDetailPageBinder) {
		// 确定
		View.OnClickListener restartBtnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reboot call runs on its own thread, and its results reach the UI only
				// through mHandler.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// 调用系统重启方法
						LogPrint.d("aaaa",
								"restartBtnClickListener --> thread");
						// A false result posts message 2; message 3 below is posted whatever
						// reboot returns.
						if (!FontFileUtils.reboot()) {
							// 发送重启异常
							Message message = new Message();
							message.what = 2;
							message.obj = mResources
									.getString(R.string.gomarket_font_restart_failed_text);
							mHandler.sendMessage(message);

						}

						// 提示手动重启
						Message hMessage = new Message();
						hMessage.what = 3;
						hMessage.obj = mResources
								.getString(R.string.gomarket_font_restart_failed_and_manually_restart_text);
						mHandler.sendMessage(hMessage);

					}
				}).start();
				// The prompt closes and the spinner appears right away, before the reboot thread
				// reports anything.
				dismissFontPromptDialog();
				showOperationPromptDialog(mResources.getString(R.string.gomarket_font_restarting_prompt_text));
			}
		};
		// 以后再说
		View.OnClickListener laterBtnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissFontPromptDialog();
			}
		};
		mShowFontPromptDialog = DialogUtils
				.showFontPromptDialog(mContext, mResources
						.getString(R.string.gomarket_font_restart_phone_prompt_text),
						mResources.getString(R.string.gomarket_font_restart_phone_prompt_content_text),
						mResources.getString(R.string.gomarket_font_restart_later_text),
						mResources.getString(R.string.gomarket_font_restart_text),
						laterBtnClickListener, restartBtnClickListener,
						mDlgOnKeyListener);
	}

	/**
	 * The flag is -1 until the first call, then 0 for root and 1 for no root. Example: the first
	 * call finds root, stores 0 and returns true; later calls return the cached value without
	 * asking FontFileUtils again.
	 */
	public boolean isRoot() {
		if (mIsRootFlag == 0 || mIsRootFlag == 1) {
			return mIsRootFlag == 0 ? true : false;
		} else {
			mIsRootFlag = (FontFileUtils.isRoot() ? 0 : 1);
			return mIsRootFlag == 0 ? true : false;
		}
	}

	/*
	 * 删除弹出窗口
	 */
	public void dismissFontPromptDialog() {
		// The field is cleared only after a dialog that is showing gets dismissed; a hidden dialog
		// stays referenced.
		if (mShowFontPromptDialog != null && mShowFontPromptDialog.isShowing()) {
			mShowFontPromptDialog.dismiss();
			mShowFontPromptDialog = null;
		}
	}

	public void downloadFontEvent(
			final FontDetailPageBinder fontDetailPageBinder, Context context,
			final FontInfoBean fontInfoBean) {
		mContext = context;
		// 设置字体管理器的适配器
		setFontDetailPageBinder(fontDetailPageBinder);

		// App_fonts and apk fonts download at once with no prompt; only FONT_REPLACE_MODE_SYSTEM
		// fonts go on to the root check.
		int mode = getFontReplaceMode(fontInfoBean);
		if (mode == FONT_REPLACE_MODE_APP_FONTS) {
			// downloadFontFile returns false only for a null bean, and then the binder is told to
			// cancel so its download state resets.
			if (!downloadFontFile(fontInfoBean, fontDetailPageBinder)) {
				if (fontDetailPageBinder != null) {
					fontDetailPageBinder.cancelDonwload();
				}
			}
			return;
		} else if (mode == FONT_REPLACE_MODE_APK) {
			downloadFontApkFile(fontInfoBean, fontDetailPageBinder);
			return;
		}

		// Without root the user must confirm, since such a font cannot be applied here after
		// download.
		if (!isRoot()) {
			// 确定和取消的监听
			View.OnClickListener confirmListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!downloadFontFile(fontInfoBean, fontDetailPageBinder)) {
						if (fontDetailPageBinder != null) {
							fontDetailPageBinder.cancelDonwload();
						}
					}

					dismissFontPromptDialog();
				}

			};

			View.OnClickListener cancelListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissFontPromptDialog();
					if (fontDetailPageBinder != null) {
						fontDetailPageBinder.cancelDonwload();
					}
				}

			};

			// Cancel comes first and download second in the button arguments, and each listener is
			// wired to match that order.
			mShowFontPromptDialog = DialogUtils
					.showFontPromptDialog(mContext,
							mResources.getString(R.string.gomarket_downDialog_title),
							mResources.getString(R.string.gomarket_font_not_root_download_prompt_text),
							mResources.getString(R.string.gomarket_cancel),
							mResources.getString(R.string.gomarket_gostore_download),
							cancelListener, confirmListener, mDlgOnKeyListener);

		} else {
			if (!downloadFontFile(fontInfoBean, fontDetailPageBinder)) {
				if (fontDetailPageBinder != null) {
					fontDetailPageBinder.cancelDonwload();
				}
			}
		}
	}

	/**
	 * 下载字体文件
	 * 
	 * @return 字体信息为空时返回false
	 */
	private boolean downloadFontFile(final FontInfoBean fontInfo,
			final FontDetailPageBinder downloadListener) {
		String saveFullPath = null;
		// downloadListener must be non-null past this point, because its listener is passed to the
		// download.
		if (fontInfo == null) {
			LogPrint.d("FontManager",
					"FontManager --> downloadFontFile()，bean数据为空");
			return false;
		} else {
			// 下载之前先清空路径
			File dir = new File(fontInfo.getFontFileLocalPath());
			// Files already in the directory are deleted before the download;
			// the directory itself is kept.
			if (dir != null && !dir.exists()) {
				// A fresh folder is created; an existing one keeps only its subfolders that cannot
				// be deleted, since every direct file in it is removed first.
				dir.mkdirs();
			} else {// 如果不为空就删除文件路径
				File[] files = dir.listFiles();
				if (files != null && files.length > 0) {
					int len = files.length;
					File file = null;
					for (int i = 0; i < len; i++) {
						file = files[i];
						if (file != null) {
							file.delete();
						}
					}
				}

			}

			// The file is saved under the font's local folder and its own file name, the same path
			// that getFontFileFullPath is compared with elsewhere.
			saveFullPath = fontInfo.getFontFileLocalPath()
					+ fontInfo.getFontFileName();
			// 从kittyplay服务器下载
			DetailUtil.download(mContext, fontInfo, saveFullPath,
					downloadListener.getFontDownloadListener());
			return true;
		}

	}

	private void downloadFontApkFile(FontInfoBean fontInfo,
			FontDetailPageBinder downloadListener) {

		// The apk folder is emptied the same way as in downloadFontFile before any new file
		// arrives.
		File dir = new File(fontInfo.getFontApkFilePath());
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		} else {// 如果不为空就删除文件路径
			File[] files = dir.listFiles();
			if (files != null && files.length > 0) {
				int len = files.length;
				File file = null;
				for (int i = 0; i < len; i++) {
					file = files[i];
					if (file != null) {
						file.delete();
					}
				}
			}
		}

		// Only the market and web types get a database record first, so those fonts are tracked
		// even though they are fetched outside the app.
		int downloadType = fontInfo.getFlipDownloadType();

		if (downloadType == FontManager.FONT_FLIP_DOWN_TYPE_MARKET
				|| downloadType == FontManager.FONT_FLIP_DOWN_TYPE_MARKET_WEB) {
			// 有广告点击,或者 跳转到其它渠道下载的
			FontDatabaseHandler fontHandler = AppManagerDatabaseUtils.getInstance()
					.getFontDatabaseHandler();
			// The record is keyed by the map id as a string; an existing record is not replaced.
			if (fontHandler.checkFontExist("" + fontInfo.getMapID()) == null) {
				fontHandler.insertFont(FontDataBean.toFontDataBean(fontInfo,
						false, false, -0X100L,
						fontInfo.getFontFileLocalPath()
								+ fontInfo.getFontFileName()));
			}
		}

		String url = fontInfo.getflipDownloadURL();
		// Only type FTP downloads into the apk path with the binder's listener; the market and web
		// types hand the URL to another app and download nothing here.
		if (downloadType == FontManager.FONT_FLIP_DOWN_TYPE_FTP) {
			// =============下载FTP=============
			String saveFullPath = fontInfo.getFontApkFileFullPath();
			DetailUtil.download(mContext, fontInfo, saveFullPath,
					downloadListener.getFontDownloadListener());
			// =============下载FTP=============
		} else if (downloadType == FontManager.FONT_FLIP_DOWN_TYPE_MARKET) {
			// =============下载Market=============
			if (url != null) {
				RealTimeStatisticsUtil
						.upLoadDownloadStatistic(

								mContext,
								fontInfo.getMapID(),
								"a003",
								String.valueOf(fontInfo.getTypeID()),
								fontInfo.getPosition(),
								fontInfo.getFlipPackageName(),
								fontInfo.isApk(),
								fontInfo.getIntId(),
								fontInfo.getAlgId()
										+ "#a07");
				// 在google play中打开应用
				AppUtils.gotoGooglePlay(mContext, url);
			}

		} else if (downloadType == FontManager.FONT_FLIP_DOWN_TYPE_MARKET_WEB) {
			if (url != null) {
				// //====================打开网页===============
				// 使用流量统计
				RealTimeStatisticsUtil.upLoadDownloadStatistic(mContext,
						fontInfo.getMapID(),
						"a003",
						String.valueOf(fontInfo.getType()),
						fontInfo.getPosition(), fontInfo.getFlipPackageName(),
						fontInfo.isApk(), fontInfo.getIntId(),
						fontInfo.getAlgId());

				AppUtils.gotoBrowser(mContext, url);
				// //====================打开网页===============
			}
		}

	}

	/**
	 * Both checks need a non-empty md5. Example: md5 is null, so the result is false even when
	 * both stored values are set; the name argument is not used in the test.
	 */
	public boolean isSystemFont(String name, String md5) {
		// 当前的字体是默认字体 或者 存在的属于默认字体 不允许用户设置 判断标准 设置md5值才可以比较
		return (!TextUtils.isEmpty(md5)
				&& !TextUtils.isEmpty(mSystemFontMD5Value) && mSystemFontMD5Value
					.equals(md5))
				|| (!TextUtils.isEmpty(md5)
						&& !TextUtils.isEmpty(mAppFontMD5Value) && mAppFontMD5Value
							.equals(md5));
	}

	/**
	 * 未root时候的文本说明
	 */
	private String getNotRootPromptContent() {
		// The language code is upper-cased before the checks. Example: a device in Japanese gives
		// "ja", becomes "JA" and loads the ja asset; any language without a case loads the English
		// text.
		String locale = Locale.getDefault().getLanguage();
		if (locale != null) {
			locale = locale.toUpperCase();
		} else {
			locale = "";
		}
		Log.d(LOG_TAG, "locale::->" + locale);

		if (locale.equals("CN") || locale.equals("ZH")) {
			return FileUtils.getFromAssets(mContext,
					"font/not_root_prompt_content_zh.txt");
		} else if (locale.equals("AR")) {
			return FileUtils.getFromAssets(mContext,
					"font/not_root_prompt_content_ar.txt");
		} else if (locale.equals("DE")) {
			return FileUtils.getFromAssets(mContext,
					"font/not_root_prompt_content_de.txt");

		} else if (locale.equals("ES")) {
			return FileUtils.getFromAssets(mContext,
					"font/not_root_prompt_content_es.txt");
		} else if (locale.equals("FR")) {
			return FileUtils.getFromAssets(mContext,
					"font/not_root_prompt_content_fr.txt");

		} else if (locale.equals("JA")) {
			return FileUtils.getFromAssets(mContext,
					"font/not_root_prompt_content_ja.txt");
		} else if (locale.equals("KO")) {
			return FileUtils.getFromAssets(mContext,
					"font/not_root_prompt_content_ko.txt");

		} else if (locale.equals("RU")) {
			return FileUtils.getFromAssets(mContext,
					"font/not_root_prompt_content_ru.txt");
		} else {
			return FileUtils.getFromAssets(mContext,
					"font/not_root_prompt_content_en.txt");
		}

	}

	public int getFontReplaceMode(FontInfoBean fontInfoBean) {
		int mode;
		if (fontInfoBean == null) {
			mode = FONT_REPLACE_MODE_SYSTEM;
		} else {
			int flipMaxSDK = fontInfoBean.getFlipMaxSDK();
			int flipDownloadType = fontInfoBean.getFlipDownloadType();
			// Offline, the flip fields come from the saved download record instead of the server
			// data.
			if (!GoStorePhoneStateUtil.isNetWorkAvailable(mContext)
					&& fontInfoBean.mFontDownloadBean != null) {
				flipMaxSDK = fontInfoBean.mFontDownloadBean.getmFlipMaxSDK();
				flipDownloadType = fontInfoBean.mFontDownloadBean
						.getmFlipDownloadType();
			}

			// Without this Settings folder neither app_fonts nor apk modes are used, whatever the
			// flip fields say.
			File file = new File("/data/data/com.android.settings/app_fonts/");
			if (!file.exists()) {
				mode = FONT_REPLACE_MODE_SYSTEM;
			} else if (flipMaxSDK == 0 && flipDownloadType != 0) {
				mode = FONT_REPLACE_MODE_APK;
			} else if (flipDownloadType != 0 && Build.VERSION.SDK_INT <= flipMaxSDK) {
				mode = FONT_REPLACE_MODE_APK;
			} else {
				// Map id -1 picks the apk mode even with no download type set.
				if (fontInfoBean.getMapID() == -1) {
					mode = FONT_REPLACE_MODE_APK;
				} else {
					mode = FONT_REPLACE_MODE_APP_FONTS;
				}
			}
		}

		return mode;
	}

	/**
	 * Returns "" when app_fonts holds a default folder, or when FlipFont is supported but sans.loc
	 * is missing; null when app_fonts or sans.loc is absent or sans.loc reads empty; otherwise the
	 * folder read from sans.loc. Callers treat "" and null differently.
	 */
	public String getAppFontsPath() {
		String fontPath = null;
		// 存在default目录，或者支持flipfont但没有sans.loc文件时，直接返回空串
		if (new File("/data/data/com.android.settings/app_fonts/default/")
				.exists()
				|| isSupportFilpFont()
				&& !new File("/data/data/com.android.settings/app_fonts/sans.loc")
						.exists()) {
			// The && binds tighter than ||, so the FlipFont check and the sans.loc check run only
			// when the default folder is absent.
			fontPath = "";
		} else if (!new File("/data/data/com.android.settings/app_fonts/")
				.exists()) {
			fontPath = null;
		} else if (!new File("/data/data/com.android.settings/app_fonts/sans.loc")
				.exists()) {
			fontPath = null;
		} else {
			fontPath = FileUtils
					.readFileSdcard("/data/data/com.android.settings/app_fonts/sans.loc");
			if (TextUtils.isEmpty(fontPath)) {
				fontPath = null;
			} else {

				// Cuts a trailing "#..." only when it comes after the last slash. Example:
				// "/a/app_fonts/dir#2" becomes "/a/app_fonts/dir".
				if (fontPath.lastIndexOf("#") > fontPath.lastIndexOf("/")) {
					fontPath = fontPath.substring(0, fontPath.lastIndexOf("#"));
				}

				// When the read path does not exist, the first subfolder of app_fonts whose path
				// is contained in it is used instead.
				if (!new File(fontPath).exists()) {
					// 不存在的去遍历一遍，尝试结尾的匹配
					File[] files = new File(
							"/data/data/com.android.settings/app_fonts/")
							.listFiles();
					int len = files != null ? files.length : 0;
					for (int i = 0; i < len; i++) {
						if (files[i] != null && files[i].isDirectory()) {
							// indexOf returns -1 when absent, so a match at the start of the
							// string still counts.
							if (fontPath.indexOf(files[i].getPath()) >= 0) {
								fontPath = files[i].getPath();
								break;
							}
						}
					}
				}

			}
		}
		return fontPath;
	}

	public boolean isFontFileExists(FontInfoBean fontInfoBean) {
		// apk字体
		if (getFontReplaceMode(fontInfoBean) == FONT_REPLACE_MODE_APK) {
			// An apk font counts as present once its package is installed.
			String packageName = fontInfoBean.getFlipPackageName();
			if (!TextUtils.isEmpty(packageName)
					&& AppUtils.isInstalled(mContext, packageName, null)) {
				return true;
			}

			if (fontInfoBean.getFlipDownloadType() == FONT_FLIP_DOWN_TYPE_FTP) {
				Map<String, Object> apkBeanInfo = AppUtils.getApkFileInfo(
						mContext, fontInfoBean.getFontApkFileFullPath());
				// For FTP apk fonts the downloaded apk decides: the result is false only when no
				// info is read or both versionCode and packageName are empty.
				if (apkBeanInfo == null
						|| StringUtil.isEmpty(apkBeanInfo.get("versionCode"))
						&& StringUtil.isEmpty(apkBeanInfo.get("packageName"))) {
					return false;
				}

				return true;
			}

		}

		// 字体文件是否完整及字体文件是否存在
		return FontFileUtils.isFontFileComplete(fontInfoBean
				.getFontFileFullPath());
	}

	/**
	 * 判断是否显示设置系统默认字体提示栏
	 * 
	 * @param fontName
	 *            : 要检查的字体名称
	 * @return true ： 满足条件，符合设置系统默认字体提示栏的显示条件 false：不满足条件，不符合设置系统默认字体提示栏的显示条件
	 */
	public boolean isShowSetSystemDefalutFontView(String fontName) {

		boolean show = false;

		String appFontsPath = getAppFontsPath();

		// 手机不支持存在app_fonts文件夹问题
		if (appFontsPath != null) {
			if (appFontsPath.trim().length() >= 1) { // 文件夹下存在设置字体
				show = true;
			}
		} else { // 文件夹下不存在设置字体，则判断备份的默认字体是否存在
			File file = new File(AppEnv.Path.FONT_BACKUP_PATH + fontName);
			if (file.exists()) {
				show = true;
			} else {
				// 如果不存在，再备份 一次，如果再不存在则不提示
				checkBackupFontFile();
				// The backup is restored once through checkBackupFontFile and checked again; the
				// bar shows only if the file exists after that.
				file = new File(AppEnv.Path.FONT_BACKUP_PATH + fontName);
				if (file.exists()) {
					show = true;
				} else {
					show = false;
				}
			}
		}

		return show;
	}

	// 打开系统显示设置页面
	private void openDisplaySettingsPage(Context context) {
		// Any failure to start the settings screen is printed and skipped, and then no toast
		// appears.
		try {
			Intent setting = new Intent("android.settings.DISPLAY_SETTINGS");
			// The activity starts from the shared mContext, while the toast uses the context
			// passed in; the two can differ.
			mContext.startActivity(setting);
			Toast.makeText(
					context,
					R.string.kittyplay_font_flipfont_use_tosettings_toast_prompt_text,
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void onFilpFontOkButtonPressed() {
		try {
			// Seeded from the clock so each confirmation writes a new FlipFont value, in the range
			// 0 to 10000.
			Random random = new Random(System.currentTimeMillis());
			// 获取AMN
			Class<?> amnClass = Class
					.forName("android.app.ActivityManagerNative");
			// 获取AMN的gDefault单例gDefault,gDefault的类型是IActivityManager
			Method getDefaultMethod = amnClass.getDeclaredMethod("getDefault",
					new Class<?>[]{});
			getDefaultMethod.setAccessible(true);
			// Each hidden member is made accessible before use; any failure in this chain jumps to
			// the catch and the process keeps running.
			Object amn = getDefaultMethod.invoke(null, new Object[]{});

			// 调用IActivityManager的getConfiguration
			Method getConfigurationMethod = amn.getClass().getDeclaredMethod(
					"getConfiguration", new Class<?>[]{});
			getConfigurationMethod.setAccessible(true);
			Configuration config = (Configuration) getConfigurationMethod
					.invoke(amn, new Object[]{});
			// 反射修改其FlipFont成员变量
			Field filpField = config.getClass().getDeclaredField("FlipFont");
			filpField.setAccessible(true);
			// Example: nextInt(10001) gives a value from 0 to 10000, stored in the FlipFont field
			// of the current configuration before it is sent back.
			filpField.set(config, 0 + random.nextInt(10001));

			// 调用updateConfiguration，改变系统配置
			Method updateConfig = amn.getClass().getDeclaredMethod(
					"updateConfiguration", Configuration.class);
			updateConfig.setAccessible(true);
			// After the update succeeds the process exits, so nothing after this call runs in the
			// app.
			updateConfig.invoke(amn, config);

			// 直接杀死
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns true only when the whole reflection chain works and the FlipFont field reads
	 * non-null; any exception leaves it false.
	 */
	private boolean isSupportFilpFont() {
		// 获取AMN
		boolean isFlipFont = false;

		try {
			Class<?> amnClass = Class
					.forName("android.app.ActivityManagerNative");
			// 获取AMN的gDefault单例gDefault,gDefault的类型是IActivityManager
			Method getDefaultMethod = amnClass.getDeclaredMethod("getDefault",
					new Class<?>[]{});
			getDefaultMethod.setAccessible(true);
			Object amn = getDefaultMethod.invoke(null, new Object[]{});

			// 调用IActivityManager的getConfiguration
			Method getConfigurationMethod = amn.getClass().getDeclaredMethod(
					"getConfiguration", new Class<?>[]{});
			getConfigurationMethod.setAccessible(true);
			Configuration config = (Configuration) getConfigurationMethod
					.invoke(amn, new Object[]{});
			// 反射读取其FlipFont成员变量
			Field filpField = config.getClass().getDeclaredField("FlipFont");

			filpField.setAccessible(true);

			isFlipFont = filpField.get(config) != null;

		} catch (Exception e) {
		}

		return isFlipFont;
	}

	// The older version's font screens (unnamed FontDownloadButtonPresenter, FontSetter,
	// FontApplyTask) apply a downloaded FontDetail file through the members below.

	/** An install into /system/fonts by FontApplyTask is running. */
	public boolean isApplying;

	/** The manager of the running application, for callers without a context. */
	public static FontManager getInstance() {
		// Uses the application instance as the context when it has to create the manager.
		return getInstance(MainApp.getInstance());
	}

	/** The system's default font file: Roboto where /system/fonts has it, else DroidSans. */
	public static String getFontFileName() {
		return new File("/system/fonts/" + DEFAULT_SYSTEM_FONT_NAME_EN).exists()
				? DEFAULT_SYSTEM_FONT_NAME_EN : DEFAULT_SYSTEM_FONT_NAME_EN_02;
	}

	/**
	 * Where the system reads fonts from app_fonts, the file is copied there; else with root it is
	 * installed into /system/fonts; without either the not-rooted prompt shows.
	 */
	public void applyFont(BaseActivity activity, FontDetail detail, String path) {
		// Stored before any check, since the dialogs shown later use mContext.
		mContext = activity;
		// A null or empty app_fonts path both skip the FontSetter step.
		if (!TextUtils.isEmpty(getAppFontsPath())) {
			FontSetter.applyFontViaRoot(activity, detail, path);
		} else if (isRoot()) {
			new FontApplyTask(activity, this, detail, path).execute();
		} else {
			showEnableDialog(activity);
		}
	}

	/** The not-rooted prompt: this device can't take a font. */
	public void showEnableDialog(Context context) {
		mContext = context;
		mShowFontPromptDialog = DialogUtils.showFontPromptDialog(mContext,
				mResources.getString(R.string.gomarket_font_unable_install_text),
				getNotRootPromptContent(), mResources.getString(R.string.gomarket_font_know_text),
				null, new DismissPromptListener(), null, mDlgOnKeyListener);
	}

	/** The font is in app_fonts: the system configuration restarts on confirmation. */
	public void onInstallSuccess(Context context) {
		mContext = context;
		// Runs before the prompt, so the lists already mark the new font even if the user never
		// confirms the restart.
		refreshAppliedFont();
		mShowFontPromptDialog = DialogUtils.showFontPromptDialog(mContext,
				mResources.getString(R.string.gomarket_font_restart_phone_prompt_text),
				mResources.getString(R.string.gomarket_font_restart_phone_prompt_content_text),
				mResources.getString(R.string.gomarket_font_confirmation_text), null,
				new RestartListener(), null, mDlgOnKeyListener);
	}

	/** The copy into app_fonts failed: the display settings are offered instead. */
	public void onInstallFailed(final Context context) {
		mContext = context;
		mShowFontPromptDialog = MyDialog.showDialog(mContext,
				mResources.getString(R.string.gomarket_font_application_prompt_text),
				mResources.getString(R.string.kittyplay_font_flipfont_use_tosettings_prompt_text, "<br/>", "<br/>"),
				mResources.getString(R.string.gomarket_cancel_text),
				mResources.getString(R.string.kittyplay_font_goto_setting_text),
				new DismissPromptListener(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissFontPromptDialog();
						openDisplaySettingsPage(context);
					}
				});
	}

	/** The md5 of the system font after an install, so the lists mark the applied font. */
	public void refreshAppliedFont() {
		// False makes the md5 come from the file under /system/fonts and from its copy in
		// app_fonts.
		updateSystemFontMD5Value(false, getFontFileName());
	}

	/** The installed font takes effect after a restart: the restart prompt. */
	public void showRebootDialog(Context context) {
		mContext = context;
		// Uses the binder last given to the instance, so it may belong to an earlier page.
		showRestartPhoneDialog(mFontDetailPageBinder);
	}

	/** Confirms the restart prompt of a FlipFont copy: the configuration restarts. */
	private class RestartListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dismissFontPromptDialog();
			// The restart runs off the click thread; when it succeeds it ends the process through
			// System.exit.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 重启
					onFilpFontOkButtonPressed();
				}
			}).start();
		}
	}

	/**
	 * Shared cancel action for the prompts that only need closing.
	 */
	private class DismissPromptListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dismissFontPromptDialog();
		}
	}

	/**
	 * 销毁FontManager单例
	 */
	public void destroyInstance() {

		// Only the static reference is cleared; the next getInstance builds a new manager with
		// empty dialogs, an unknown root flag and md5 values read again.
		sFontManager = null;
	}

}
