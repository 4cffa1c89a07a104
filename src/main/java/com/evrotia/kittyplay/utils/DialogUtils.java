/*
 * Builds and shows the app's dialogs: prompts, report and picker dialogs, a rating prompt and a
 * loading prompt. Most entry points first call dismiss(context) to close the dialog held in the
 * static sDialogConfirm, then store the new dialog there, so only one dialog is tracked at a time.
 * Methods that return a dialog without storing it leave closing to the caller, for example through
 * dismiss(context, dialog). Message text comes from string resources, some of them filled with
 * HTML tag arguments. showFontPromptDialog renders that text with Html.fromHtml in a custom
 * layout, picks a bundled font and clamps the content height after layout. Both dismiss methods
 * cast the context to Activity, so callers pass an Activity.
 */
package com.evrotia.kittyplay.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.detail.FontManager;
import com.evrotia.kittyplay.views.RotateView;
import com.evrotia.kittyplay.widget.MyDialog;
import com.kittyplay.ex.R;

import java.io.File;

/**
 * Dialog的显示类
 */
public class DialogUtils {

	public static final String KITTYPLAY_IS_SHOW_ADS_PROMPT = "kittyplay_is_show_ads_prompt";

	/**
	 * Dialog tracked by the storing entry points. Only dismiss(context) clears it.
	 */
	private static Dialog sDialogConfirm;

	/**
	 * 添加Widget成功后的弹出框
	 * 
	 * @param context
	 *            上下文
	 */
	public static void openWidgetDailog(final Context context) {
		dismiss(context);
		// The message resource is formatted with HTML tag pairs, which showFontPromptDialog
		// renders as bold text and line breaks. Because only one listener is passed, the
		// single-button layout is used.
		sDialogConfirm = showFontPromptDialog(context, getString(context, 
				R.string.kittyplay_detail_widget_dailog_title), getString(context,
				R.string.kittyplay_detail_widget_dailog_msg,
				new Object[] { "<b>", "</b><br/>", "<br/>",
						"<b>", "</b><br/>", "<br/>",
						"<b>", "</b>" }),
						getString(context, R.string.kittyplay_detail_widget_dailog_ok), null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss(context);
					}
				}, null, null);
	}

	/**
	 * 举报弹出框
	 * 
	 * @param context
	 *            上下文
	 */
	public static void openReportFunction(final Context context,
			View.OnClickListener listener) {
		dismiss(context);
		// Two listeners select the two-button layout. The first button, with the cancel text, only
		// closes this dialog. The second, with the report text, runs the caller's listener.
		sDialogConfirm = showFontPromptDialog(context, getString(context, 

				R.string.kittyplay_detail_report_function_title), getString(context, R.string.kittyplay_detail_report_function_msg,
				new Object[] { "<br/>","<br/>", "<br/>","<br/>", "<br/>" }),
				getString(context,	R.string.gomarket_cancel),
				getString(context, R.string.kittyplay_detail_report_function_report),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss(context);
					}
				}, listener, null);
	}

	/**
	 * 设置壁纸弹出框
	 * 
	 * @param context
	 *            上下文
	 * @param itemOnClickListener
	 *            选择模式项的回调
	 * @param onCancelListener
	 *            取消触发回调
	 * @param onClickListener
	 *            设置确定回调
	 */
	public static Dialog setWallpaperDialog(final Context context, final AdapterView.OnItemClickListener itemOnClickListener,
			final DialogInterface.OnCancelListener onCancelListener,
			final View.OnClickListener onClickListener) {
		// Unlike the other pickers, this dialog is neither stored in sDialogConfirm nor preceded
		// by a dismiss. The caller gets it back and must close it.
		Dialog dialog = MyDialog.showDialog(
				context,
				context.getString(R.string.gomarket_gostore_can_apply),
				MyDialog.creaetSetWallpaperView(context, itemOnClickListener),
				context.getResources().getString(R.string.gomarket_cancel_text),
				"", onClickListener, null);
		dialog.setOnCancelListener(onCancelListener);
		return dialog;
	}

	/**
	 * 设置铃声
	 */
	public static void setRingtoneDialog(final Context context, final AdapterView.OnItemClickListener itemOnClickListener,
			final DialogInterface.OnCancelListener onCancelListener,
			final View.OnClickListener onClickListener) {
		dismiss(context);
		// Stored in sDialogConfirm, so a later dismiss(context) can close it. The cancel listener
		// is attached after the dialog is created.
		sDialogConfirm = MyDialog.showDialog(
				context,
				context.getString(R.string.kittyplay_set_wallpaper),
				MyDialog.creaetListSettingView(context, itemOnClickListener),
				context.getResources().getString(R.string.gomarket_cancel_text),
				"", onClickListener, null);
		sDialogConfirm.setOnCancelListener(onCancelListener);
	}

	/**
	 * 举报弹出框
	 * 
	 * @param context
	 *            上下文
	 */
	public static void openReport(final Context context, View reportView,
			final View.OnClickListener btnOkClickListener,
			final DialogInterface.OnCancelListener onCancelListener) {
		dismiss(context);
		// The caller builds the report form view and handles the confirm action through
		// btnOkClickListener. The other listener only closes this dialog.
		sDialogConfirm = MyDialog.showDialog(
				context,
				getString(context, R.string.kittyplay_detail_report_title),
				"",
				reportView,
				getString(context, R.string.gomarket_cancel),
				getString(context, R.string.kittyplay_detail_report_btn),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss(context);
					}
				}, btnOkClickListener);
		sDialogConfirm.setOnCancelListener(onCancelListener);
	}

	public static void showDetailEvaluateDialog(final Context context, String inputContent) {
	}

	/***
	 * 字符串转换
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	private static String getString(Context context,int resId) {
		return context.getString(resId);
	}

	/***
	 * 字符串转换 防报错处理
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	private static String getString(Context context,int resId,Object... formatArgs) {
		// If formatting fails, for example because an argument doesn't fit its format specifier,
		// the exception is printed and the unformatted resource text is returned instead.
		String str = "";
		try {
			str = context.getString(resId, formatArgs);
		} catch (Exception e) {
			e.printStackTrace();
			str = context.getString(resId);
		}
		return str;
	}


	/**
	 * 不存在第三方桌面应用的弹出框
	 * 
	 * @param context
	 *            上下文
	 */
	public static void openOtherLauncherDailog(final Context context) {
		dismiss(context);
		// Uses the same HTML arguments as the widget prompt, but the dialog is built by
		// MyDialog.showDialog rather than showFontPromptDialog.
		sDialogConfirm = MyDialog.showDialog(
				context,
				getString(context, R.string.kittyplay_detail_other_launcher_dailog_title),
				getString(context, R.string.kittyplay_detail_other_launcher_dailog_msg,
						new Object[] { "<b>", "</b><br/>", "<br/>",
								"<b>", "</b><br/>", "<br/>",
								"<b>", "</b>" }),
								getString(context, R.string.kittyplay_detail_widget_dailog_ok),
								null, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dismiss(context);
									}
								}, null);
	}

	/**
	 * emoji效果引导弹窗
	 * @param context
	 * @return
	 */
	public static Dialog openEmojiDailog(final Context context, final View.OnClickListener listener) {
		// The dialog is returned, not stored, so dismiss(context) never closes it. The listener
		// drives the only button, and back presses get no callback because no key listener is
		// passed.
		return showFontPromptDialog(context, 
				getString(context, R.string.kittyplay_detail_emoji_dailog_title),
				getString(context, R.string.kittyplay_detail_emoji_dailog_msg,
						new Object[] { "<br/>", "<br/>"}), 
						getString(context, R.string.kittyplay_detail_widget_dailog_ok),
						null, listener, null, null);
	}

	/**
	 * 活动动态壁纸引导弹窗
	 * @param context
	 * @param listener
	 * @return
	 */
	public static Dialog openDynamicWallpaperDailog(final Context context, final View.OnClickListener listener) {
		// Same shape as the emoji prompt: a single-button dialog that the caller must keep and
		// close.
		return showFontPromptDialog(context, 
				getString(context, R.string.kittyplay_detail_dynamic_wallpaper_dailog_title),
				getString(context, R.string.kittyplay_detail_dynamic_wallpaper_dailog_msg,
						new Object[] { "<br/>", "<br/>"}), 
						getString(context, R.string.kittyplay_detail_widget_dailog_ok),
						null, listener, null, null);
	}


	public static void dismiss(Context context) {
		// The dialog is closed only when it is showing and the Activity is not finishing. The
		// field is nulled only in that case, so a dialog that is already hidden stays referenced
		// until it is replaced.
		if ((null != sDialogConfirm) && sDialogConfirm.isShowing() && (null != context)
				&& !((Activity) context).isFinishing()) {
			sDialogConfirm.dismiss();
			sDialogConfirm = null;
		}
	}

	public static void dismiss(Context context, Dialog dialog) {
		// Applies the same checks to a dialog the caller keeps. The caller's reference is left as
		// it is.
		if ((null != dialog) && dialog.isShowing() && (null != context)
				&& !((Activity) context).isFinishing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 首次设置资源成功弹框
	 */
	public static void showFristSuccessSetRes(final Context context) {
		dismiss(context);
		// The layout is inflated without a parent. Its button calls AppUtils.ratingFromGoogle and
		// then dismiss(context), which only works because the dialog is stored in sDialogConfirm
		// below.
		View netSettingView = LayoutInflater.from(context).inflate(
				R.layout.kittyplay_detail_set_resource_frist_success, null, false);
		View rateFristSetResButton = netSettingView.findViewById(R.id.kittyplay_detail_frist_set_resource_success);
		rateFristSetResButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.ratingFromGoogle(context);
				dismiss(context);
			}
		});
		dismiss(context);
		sDialogConfirm = MyDialog.showDialog(context, netSettingView);
	}

	
	public static void showNoInstallThemeApp(
			final Context context,
			final String themePkg,
			final String referrer, int themeAppNameStringRes) {
		dismiss(context);
		// The not-installed message gets the theme app's display name through the guarded
		// getString.
		sDialogConfirm = MyDialog.showDialog(
				context,
				context.getString(R.string.gomarket_locker_low_verson_tips_title),
				getString(context,R.string.kittyplay_theme_not_install,
						context.getString(themeAppNameStringRes)),
				context.getString(R.string.kittyplay_Install),
				context.getString(R.string.gomarket_cancel),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// CN builds go straight to the Play Store web page. Other builds try a
						// market URI first and fall back to the web page when gotoMarket returns
						// false. referrer is appended unchanged after the package name, so it must
						// already include its own separator.
						if(GoStorePhoneStateUtil.isCNVersionKittyplayEX(context)) {
							GoStoreOperatorUtil.gotoBrowser(context,
									"https://play.google.com/store/apps/details?id="
											+ themePkg + referrer);
						} else {
							boolean success = GoStoreOperatorUtil.gotoMarket(
									context, "market://details?id=" + themePkg
											+ referrer);
							if (!success) {
								GoStoreOperatorUtil.gotoBrowser(context,
										"https://play.google.com/store/apps/details?id="
												+ themePkg + referrer);
							}
						}
						dismiss(context);
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss(context);
					}
				});
	}

	/**
	 * Returns null without showing anything when context is null. Otherwise it returns the dialog
	 * even when show() was skipped because the Activity is finishing.
	 */
	public static Dialog showFontPromptDialog(final Context context, String title,
			String content, String btn1Text, String btn2Text,
			View.OnClickListener clickListener1,
			View.OnClickListener clickListener2,final IDlgOnKeyListener onKeyListener) {
	    if(context == null) {  	
	         return null;
	    }
		// 优先使用应用字体目录下的DroidSans, 其次DroidSansFallback
		String path = FontManager.getInstance(context).getAppFontsPath();
		Typeface typeface = null;
		if (!StringUtil.isEmpty(path)) {
			if (new File(path + "/DroidSans.ttf").exists()) {
				typeface = Typeface.createFromFile(path + "/DroidSans.ttf");
			} else if (new File(path + "/DroidSansFallback.ttf").exists()) {
				typeface = Typeface.createFromFile(path + "/DroidSansFallback.ttf");
			}
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.custom_msg_dialog, null);
		final Dialog dialog = new Dialog(context, R.style.custom_msg_dialog);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The optional callback fires on release of the back key. Returning false leaves
				// the event unconsumed, so the dialog's normal back handling still runs.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
						&& onKeyListener != null) {
					onKeyListener.onDlgOnKeyCallback();
				}
				return false;
			}
		});
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Touches outside the dialog don't cancel it, so only the buttons or the back key close
		// it.
		dialog.setCanceledOnTouchOutside(false);
		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}

		TextView titleView = (TextView) view.findViewById(R.id.title_textview);
		titleView.setText(title);
		TextView showContentView = (TextView) view
				.findViewById(R.id.show_content_textview);
		// Renders the HTML passed in as format arguments. For example, <b>Tip</b><br/> becomes
		// bold "Tip" followed by a line break.
		showContentView.setText(Html.fromHtml(content));
		final LinearLayout showContentLayout = (LinearLayout) view
				.findViewById(R.id.content_layout);
		// Waits for the first layout pass so the content's natural height is known. It then clamps
		// that height once and removes itself, so the resize doesn't trigger it again.
		showContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						int height = showContentLayout.getHeight();
						setShowUpdateContentViewHeight(context, height,
								showContentLayout);
						showContentLayout.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}

				});

		Button oneBtn = (Button) view.findViewById(R.id.one_btn);
		Button okBtn = (Button) view.findViewById(R.id.ok_btn);
		Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);

		LinearLayout twoBtnLinearLayout = (LinearLayout) view
				.findViewById(R.id.two_btn_layout);
		// Both button rows start hidden and exactly one is shown. clickListener2 alone decides
		// which, whatever btn2Text holds.
		twoBtnLinearLayout.setVisibility(View.GONE);

		LinearLayout oneBtnLinearLayout = (LinearLayout) view
				.findViewById(R.id.one_btn_layout);
		oneBtnLinearLayout.setVisibility(View.GONE);
		if (clickListener2 == null) {
			oneBtnLinearLayout.setVisibility(View.VISIBLE);

			oneBtn.setText(btn1Text);
			oneBtn.setOnClickListener(clickListener1);
		} else {
			twoBtnLinearLayout.setVisibility(View.VISIBLE);

			okBtn.setText(btn1Text);
			okBtn.setOnClickListener(clickListener1);
			cancelBtn.setText(btn2Text);
			cancelBtn.setOnClickListener(clickListener2);

		}
		// When the fonts path is empty or neither font file exists, typeface stays null and the
		// views keep the layout's font.
		if (typeface != null) {
		    titleView.setTypeface(typeface);
		    showContentView.setTypeface(typeface);
		    oneBtn.setTypeface(typeface);
		    okBtn.setTypeface(typeface);
		    cancelBtn.setTypeface(typeface);
		}

		return dialog;
	}

	/**
	 * 设置展示版本更新的dialog的展示文本的区域的高度
	 * 
	 * @param height
	 * @param showContentLayout
	 */
	public static void setShowUpdateContentViewHeight(final Context context,
			int height, LinearLayout showContentLayout) {
		int[] size = DeviceUtils.getDisplaySize(context);
		// Resizing is skipped when the display size is not usable, which leaves the measured
		// height in place.
		if (size != null && size.length >= 2 && size[1] >= 1) {
			int screenHeight = size[1];
			// Screen height minus fixed margins. If dip2px gave 124 for 62, 1 for 0.5 and 48 for
			// 24 on a 1920 px screen, the result would be 1920 - 248 - 1 - 0.5 - 48 = 1622.5.
			float maxHeight = screenHeight
					- ScreenUtils.dip2px(62) * 2
					- ScreenUtils.dip2px((float) 0.5) - (float) 0.5
					- ScreenUtils.dip2px(24);
			float minHeight = ScreenUtils.dip2px(66.25f);
			// A height above the maximum is cut down to it, and one below the minimum is raised to
			// it. The cast to int drops the fraction, so 1622.5 becomes 1622.
			if (height > maxHeight) {
				height = (int) maxHeight;
			} else if (height < minHeight) {
				height = (int) minHeight;
			}
			if (showContentLayout != null) {
				ViewGroup.LayoutParams lp = showContentLayout.getLayoutParams();
				lp.height = height;
				showContentLayout.setLayoutParams(lp);
			}
		}
	}
	
	
	/**
	 * Builds a loading prompt in code, with a spinner inflated from view_page_loading placed next
	 * to the message, and shows it at once. Paddings are raw pixels. sDialogConfirm is not
	 * touched, so the caller must dismiss the returned dialog.
	 */
	public static Dialog showOperationPromptDialog(Context context, String msg) {
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(30, 15, 20, 15);
		layout.setBackgroundColor(Color.parseColor("#BDBDBD"));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		RotateView view = (RotateView) inflater.inflate(R.layout.view_page_loading, null);		
		TextView textView = new TextView(context);
		textView.setPadding(18, 0, 0, 0);
		textView.setText(msg);
		textView.setTextSize(15);
		textView.setTextColor(Color.parseColor("#333333"));
		layout.addView(view);
		layout.addView(textView);
		Dialog dialog = new Dialog(context, R.style.custom_msg_dialog);
		dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * Callback for showFontPromptDialog, called when the back key is released on that dialog.
	 */
	public interface IDlgOnKeyListener {
		public void onDlgOnKeyCallback();
	}
	
	/**
	 * 老版本一键换屏在下载第三方壁纸列表tab首次操作后会有提示
	 */
	public static Dialog aKayChangeWallpaperToListTabPrompt(final Context context, View.OnClickListener btn1OnClickListener, View.OnClickListener btn2OnClickListener) {
		dismiss(context);
		// btn1OnClickListener goes with the cancel text on the ok button, and btn2OnClickListener
		// with the download text on the cancel button. A null btn2OnClickListener falls back to a
		// single cancel-text button. The dialog is both stored and returned, so either dismiss
		// method can close it.
		sDialogConfirm = showFontPromptDialog(context, 
				getString(context, R.string.gomarket_locker_low_verson_tips_title),
				getString(context, R.string.change_wallpaper_shortcut_not_wallpaper,
						new Object[] { "<br/>", "<br/>","<br/>","<br/>", "<br/>"}), 
						getString(context, R.string.gomarket_cancel),
						getString(context, R.string.change_wallpaper_shortcut_dialog_down_tips),
						btn1OnClickListener, btn2OnClickListener, null);
		return sDialogConfirm;
	}

}
