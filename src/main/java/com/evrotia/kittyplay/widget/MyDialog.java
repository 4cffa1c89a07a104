/*
 * Builds and shows the app's dialogs: plain message dialogs, option lists for ringtone or
 * wallpaper settings, a no-network prompt, and share dialogs that preview an image before sharing
 * it. A share dialog first gets its image: it draws a home view into a bitmap, has
 * NavigationManager capture the home screen, or takes a detail preview drawable. That image is
 * saved as a JPEG, often on a background thread, and the UI is finished on the view's thread
 * through a post. setCustomShareView then loads the saved file into the preview and wires the
 * share buttons. Callers must reach the dialog methods on the UI thread, since they inflate views
 * and show dialogs right away.
 */
package com.evrotia.kittyplay.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.detail.adapter.ModeSelectListviewAdapter;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.utils.BitmapUtil.OnBitmapSaveCallback;
import com.evrotia.kittyplay.utils.DeviceUtils;
import com.evrotia.kittyplay.utils.FileUtils;
import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.utils.ShareUtil;
import com.evrotia.kittyplay.views.RotateView;
import com.kittyplay.ex.R;

import java.io.File;

public class MyDialog {

	/**
	 * Shows the caller's view full-size in the styled dialog and returns it already showing;
	 * touches outside the dialog do not close it.
	 */
	public static Dialog showDialog(final Context context, View view) {
		final Dialog mMsgDialog = new Dialog(context, R.style.custom_msg_dialog);
		mMsgDialog.setContentView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mMsgDialog.setCanceledOnTouchOutside(false);
		mMsgDialog.show();
		return mMsgDialog;
	}

	/**
	 * Custom Dialog
	 * 
	 * @param title
	 *            Can not be null
	 * @param contentMsg
	 *            Can not be null
	 * @param okTitle
	 * @param cancelTitle
	 * @param okClickListener
	 *            click event
	 * @param cancelClickListener
	 *            click event
	 * @return
	 */
	public static Dialog showDialog(Context context, String title,
			String contentMsg, String okTitle, String cancelTitle,
			View.OnClickListener okClickListener,
			View.OnClickListener cancelClickListener) {
		// Passes a null view, so the main overload renders contentMsg as HTML; contentMsg must
		// then be non-null because it is trimmed.
		return showDialog(context, title, contentMsg, null, okTitle,
				cancelTitle, okClickListener, cancelClickListener);
	}

	/**
	 * 自定义UI
	 * 
	 * @param context
	 * @param title
	 * @param view
	 * @param okTitle
	 * @param cancelTitle
	 * @param okClickListener
	 * @param cancelClickListener
	 * @return
	 */
	public static Dialog showDialog(Context context, String title, View view,
			String okTitle, String cancelTitle,
			View.OnClickListener okClickListener,
			View.OnClickListener cancelClickListener) {
		// The empty message is never parsed, because a non-null view makes the main overload
		// replace the text content with the view.
		return showDialog(context, title, "", view, okTitle, cancelTitle,
				okClickListener, cancelClickListener);
	}

	/**
	 * Custom Dialog
	 * 
	 * @param title
	 *            Can not be null
	 * @param contentMsg
	 *            Can be null if view is set
	 * @param view
	 *            Set this if the content is null
	 * @param okTitle
	 * @param cancelTitle
	 * @param okClickListener
	 *            click event
	 * @param cancelClickListener
	 *            click event
	 * @return
	 */
	public static Dialog showDialog(final Context context, String title,
			String contentMsg, View view, String okTitle, String cancelTitle,
			View.OnClickListener okClickListener,
			View.OnClickListener cancelClickListener) {
		// Inflates the message layout, shows the dialog, then fills in the title, content and
		// buttons on the shown view. title must be non-null because equals is called on it.
		View _view = LayoutInflater.from(context).inflate(
				R.layout.custom_msg_dialog, null);
		final Dialog mMsgDialog = new Dialog(context, R.style.custom_msg_dialog);
		mMsgDialog.setContentView(_view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 点击外部不让消失
		mMsgDialog.setCanceledOnTouchOutside(false);
		mMsgDialog.show();

		RelativeLayout titleView = (RelativeLayout) _view.findViewById(R.id.title_view);
		TextView titleTextView = (TextView) _view.findViewById(R.id.title_textview);
		final LinearLayout showContentLayout = (LinearLayout) _view.findViewById(R.id.content_layout);
		TextView showContentTextView = (TextView) _view.findViewById(R.id.show_content_textview);

		// An empty title hides the whole title bar instead of showing a blank one.
		if (title.equals("")) {
			titleView.setVisibility(View.GONE);
		} else {
			titleTextView.setText(title);
		}
		// With no custom view the message goes into the text view as HTML. Otherwise every child
		// of the content layout is removed, so the custom view takes the whole area.
		if (view == null) {
			showContentTextView
					.setText(Html.fromHtml(contentMsg.trim()));
		} else {// 内容可以自定义
			showContentLayout.removeAllViews();
			showContentLayout.addView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}

		// The content height is only known after layout, so it is read in the first global-layout
		// pass and then clamped.
		showContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						int realHeight = showContentLayout.getHeight(); // 获取控件实际高度
						setShowUpdateContentViewHeight(context, realHeight,
								showContentLayout);
						// The listener removes itself after its first call; otherwise the
						// setLayoutParams in the clamp would start a new layout and call it again.
						showContentLayout
								.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});

		// 设置button
		Button oneCancelBtn = (Button) _view.findViewById(R.id.one_btn);
		// Both button rows start hidden and exactly one is shown below.
		Button okBtn = (Button) _view.findViewById(R.id.ok_btn);
		Button cancelBtn = (Button) _view.findViewById(R.id.cancel_btn);
		LinearLayout twoBtnLayout = (LinearLayout) _view.findViewById(R.id.two_btn_layout);
		twoBtnLayout.setVisibility(View.GONE);
		LinearLayout oneBtnLayout = (LinearLayout) _view.findViewById(R.id.one_btn_layout);
		oneBtnLayout.setVisibility(View.GONE);
		// With no cancel listener the single-button row is used with okTitle and the ok listener,
		// and cancelTitle is ignored. With a cancel listener the two-button row gets both titles
		// and both listeners.
		if (cancelClickListener == null) {
			oneBtnLayout.setVisibility(View.VISIBLE);
			oneCancelBtn.setText(okTitle);
			oneCancelBtn.setOnClickListener(okClickListener);
		} else {
			twoBtnLayout.setVisibility(View.VISIBLE);
			okBtn.setText(okTitle);
			okBtn.setOnClickListener(okClickListener);

			cancelBtn.setText(cancelTitle);
			cancelBtn.setOnClickListener(cancelClickListener);
		}
		return mMsgDialog;
	}
	
	/**
	 * Clamps the measured content height to a range set by the display height, so long content
	 * scrolls and short content keeps a minimum box. If the display size is missing or its height
	 * is under 1, the layout is left as measured.
	 */
	private static void setShowUpdateContentViewHeight(Context context, int realHeight, LinearLayout showContentLayout){
		int[] size = DeviceUtils.getDisplaySize(context);
			if (size == null || size.length < 2 || size[1] < 1) {
				return;
			}
			
			// 获取可用高度
			float topAndBottomMarginHeight = ScreenUtils.dip2px(50 + 12) * 2 + 1 + 0.5f; // dialog顶部和底部间距+ 分割线1像素+可滚动控件上下阴影的0。5像素
			float maxHeight = size[1] - topAndBottomMarginHeight - ScreenUtils.dip2px(24); // 控件最大高度	
			float minHeight = ScreenUtils.dip2px(66.75f);
			if (realHeight > maxHeight){
				
				realHeight = (int) maxHeight;
			} else if (realHeight < minHeight) {
				realHeight = (int) minHeight;
			}
			// The new height is written back through the layout params, which triggers another
			// layout at the clamped size.
			if (showContentLayout != null) {
				// 设置高度
				LayoutParams layoutParams = showContentLayout.getLayoutParams();
				layoutParams.height = realHeight;
				showContentLayout.setLayoutParams(layoutParams);
			}
	}
	
	/**
	 * 生成铃声/通知/闹钟设置列表
	 *@param context
	 *@param listener
	 *@return
	 */
	public static View creaetListSettingView(Context context,
			final OnItemClickListener listener) {
		// Builds a three-row list whose positions 0, 1 and 2 match the ringtone, notification and
		// alarm strings in that order. The adapter's onclicked forwards only the position, with
		// null parent and view and id 0. listener is called without a null check, so it must be
		// non-null.
		ListView view = new ListView(context);
		view.setDivider(new ColorDrawable(0xffd9d9d9));
		view.setDividerHeight(ScreenUtils.dip2px((float)0.5));
		view.setBackgroundResource(R.drawable.mode_select_listview_setting_bg);
		view.setAdapter(new ModeSelectListviewAdapter(context,
				new String[] {
						context.getResources().getString(R.string.gomarket_setting_ringtone),
						context.getResources().getString(R.string.gomarket_setting_notificaiton),
						context.getResources().getString(R.string.gomarket_setting_alarm) },
				new Integer[] { R.drawable.set_ringtone_icon,
						R.drawable.set_notifications_icon, R.drawable.set_clock_icon }) {

			@Override
			public void onclicked(int position) {
				listener.onItemClick(null, null, position, 0);
			}
		});
		return view;
	}
	/**
	 *set wallpaper dialog
	 */
	public static View creaetSetWallpaperView(Context context,
			final OnItemClickListener listener) {
		// Same list styling as the settings list, but with two wallpaper options at positions 0
		// and 1. Here a null listener is allowed and clicks are then ignored.
		ListView view = new ListView(context);
		view.setDivider(new ColorDrawable(0xffd9d9d9));
		view.setDividerHeight(ScreenUtils.dip2px((float)0.5));
		view.setBackgroundResource(R.drawable.mode_select_listview_setting_bg);
		view.setAdapter(new ModeSelectListviewAdapter(context,
				new String[] {
						context.getResources().getString(R.string.kittyplay_details_wallpaper_setting1),
						context.getResources().getString(R.string.kittyplay_details_wallpaper_setting2) },
				new Integer[] { R.drawable.wallpaper_detail_set_normal,
						R.drawable.wallpaper_detail_set_advance}) {

			@Override
			public void onclicked(int position) {
				if(listener!= null)
				listener.onItemClick(null, null, position, 0);
			}
		});
		return view;
	}

	/**
	 * 生成自定义分享
	 * 
	 * @param listener
	 * @return
	 */
	public static View createCustomShareView(final Context context, View.OnClickListener listener) {
		// Inflates the share layout and wires only its cancel button; the share buttons are wired
		// later by setCustomShareView once an image file exists.
		View view = LayoutInflater.from(context).inflate(R.layout.custom_share_dialog, null);
		Button cancleBtn = (Button) view.findViewById(R.id.cancel_btn);
		cancleBtn.setOnClickListener(listener);
		return view;
	}

	/**
	 * Saves the bitmap as a JPEG at quality 70 to a file named by the current millisecond in the
	 * share directory, then reports the path through callback. A .nomedia file is created in that
	 * directory first if absent, so saved share images stay out of media listings.
	 */
	public static void savePreviewImageForShare(final Bitmap bitmap, final ImageView previewImage,
			NavigationManager navigationManager, final OnBitmapSaveCallback callback) {
		final String savePath = AppEnv.Path.DETAIL_SHARE_IMAGE_DIR_PATH + System.currentTimeMillis() + ".jpg";
		String nomediaFileStr = AppEnv.Path.DETAIL_SHARE_IMAGE_DIR_PATH + ".nomedia";
		File f = new File(nomediaFileStr);
		if (!f.exists()) {
			FileUtils.createNewFile(nomediaFileStr, false);
		}
		// When the icon detail fragment is on top, the save and the callback both run on the
		// calling thread before this method returns.
		if (navigationManager.isTopFragmentIconDetail()) {// 图标详情不用开线程保存
			BitmapUtil.saveBitmapToFile(bitmap, 70, CompressFormat.JPEG, savePath);
			callback.onBitmapSaved(savePath);
		} else {
			// Otherwise the save runs on a background thread, and the callback is posted to
			// previewImage's thread so it can update views.
			MessageHandler.postRunnableConcurrently(new Runnable() {

				@Override
				public void run() {
					BitmapUtil.saveBitmapToFile(bitmap, 70, CompressFormat.JPEG, savePath);
					previewImage.post(new Runnable() {

						@Override
						public void run() {
							callback.onBitmapSaved(savePath);
						}
					});
				}
			});
		}
	}
	
	/**
	 * Decodes the saved file into previewImage and then chooses the layout. For a home capture
	 * (hasStatusBar true) the scroll view is shown and the detail image hidden; otherwise the
	 * reverse. It also binds all four share buttons to one listener.
	 */
	public static void setCustomShareView(final Dialog dialog, final Context context, final String savePath, final View view,
			  ImageView previewImage, boolean hasStatusBar,String shareImgUrl) {
		Bitmap bitmap = BitmapUtil.createBitmap2(savePath);// 最后的保存对象
		previewImage.setImageBitmap(bitmap);
		final FrameLayout shareImgContent = (FrameLayout) view.findViewById(R.id.share_img_content);
		ScrollView homCaptureSrcollview = (ScrollView) view.findViewById(R.id.home_capture_scrollview);
		ImageView detailPreviewImg = (ImageView) view.findViewById(R.id.detail_preview_img);
		RotateView viewPageLoading = (RotateView) view.findViewById(R.id.view_page_loading);
		ImageButton shareBtnFacebook = (ImageButton) view.findViewById(R.id.share_btn_facebook);
		ImageButton shareBtnTwitter = (ImageButton) view.findViewById(R.id.share_btn_twitter);
		ImageButton shareBtnGplus = (ImageButton) view.findViewById(R.id.share_btn_gplus);
		ImageButton shareBtnMore = (ImageButton) view.findViewById(R.id.share_btn_more);
		final String title = context.getResources().getString(R.string.gomarket_app_name);
		final String msg = context.getResources().getString(
				R.string.kittyplay_detail_share_msg, "http://goo.gl/yvEEUs");
		// Each share click closes the dialog first, then dispatches on the button id. The first
		// share button gets shareImgUrl; the other three get the local savePath of the saved
		// image.
		OnClickListener onMyclickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.share_btn_facebook:
					ShareUtil.shareFaceBook(context, title, msg, shareImgUrl);
					break;
				case R.id.share_btn_twitter:
					ShareUtil.shareTwitter(context, title, msg, savePath);

					break;
				case R.id.share_btn_gplus:
					ShareUtil.shareGooglePlus(context, title, msg, savePath);

					break;
				case R.id.share_btn_more:
					ShareUtil.shareViaOther(context, title, msg, savePath);
					break;
				}

			}
		};
		// The loading spinner is hidden here, because the image is ready by the time this runs.
		viewPageLoading.setVisibility(View.GONE);
		// The preview height follows the bitmap's aspect ratio at the container's pixel width,
		// which the callers set first. Example: width 1000 and a 1080x1920 bitmap give 1000 *
		// (1920/1080) = 1777.
		if (hasStatusBar) {
			 LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shareImgContent
			 .getLayoutParams();
			 FrameLayout.LayoutParams imgLayoutParams =
			 (FrameLayout.LayoutParams) previewImage.getLayoutParams();
			 imgLayoutParams.height = (int) (layoutParams.width *
			 (bitmap.getHeight() /(bitmap.getWidth()*1.0f)));
			 previewImage.setLayoutParams(imgLayoutParams);
			homCaptureSrcollview.setVisibility(View.VISIBLE);
			detailPreviewImg.setVisibility(View.GONE);
		} else {
			homCaptureSrcollview.setVisibility(View.GONE);
			detailPreviewImg.setVisibility(View.VISIBLE);
		}
		shareBtnFacebook.setOnClickListener(onMyclickListener);
		shareBtnTwitter.setOnClickListener(onMyclickListener);
		shareBtnGplus.setOnClickListener(onMyclickListener);
		shareBtnMore.setOnClickListener(onMyclickListener);
	}
	
	/**
	 * 圣诞首页的分享
	*/
	public static Dialog showChristmasShareDialog(final Context context, final NavigationManager navigationManager, final FrameLayout wholeView) 
	{
		// Without a network the no-network prompt is shown and returned instead of a share dialog.
		if (!GoStorePhoneStateUtil.isNetWorkAvailable(context)) {
			return MyDialog.showNoNetWorkDialog(context);
		}
		final Dialog dialog = new Dialog(context, R.style.custom_msg_dialog);
		dialog.getWindow().setGravity(Gravity.CENTER);

		final View view = createCustomShareView(context, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final FrameLayout shareImgContent = (FrameLayout) view.findViewById(R.id.share_img_content);
		LinearLayout.LayoutParams shareImgstoperLp = (LinearLayout.LayoutParams) shareImgContent.getLayoutParams();
		// 图像
		final ImageView img = (ImageView) view.findViewById(R.id.home_capture_share_img);
		
		// Draws wholeView into an ARGB_8888 bitmap of its size; the view must be laid out, since a
		// zero width or height makes createBitmap throw.
		final Bitmap bitmap = Bitmap.createBitmap(wholeView.getWidth(), wholeView.getHeight(),
				Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Shifting the canvas by the scroll offset captures the part of wholeView that is scrolled
		// into view, not its top-left origin.
		canvas.translate(-wholeView.getScrollX(), -wholeView.getScrollY());
		
		wholeView.draw(canvas);
		final String savePath = AppEnv.Path.CAPTURE_HOME_SCREEN_PATH;
		File shareImage = new File(savePath);
		// The capture path is fixed, so any earlier capture is deleted before the new one is
		// written.
		if (shareImage.exists()) {
			shareImage.delete();
		}
		// The JPEG save and the media-scan broadcast for the file run in the background. The share
		// view is then filled on wholeView's thread, since it touches views.
		MessageHandler.postRunnableConcurrently(new Runnable() {

			@Override
			public void run() {

				// 保存图片到文件
				BitmapUtil.saveBitmapToFile(bitmap, 70, CompressFormat.JPEG, savePath);

				// 聲明其他程序刷新文件 掃描savePath
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
						.parse("file://" + savePath)));
				wholeView.post(new Runnable() {

					@Override
					public void run() {
						setCustomShareView(dialog, context, savePath, view, img, true,
								navigationManager.getHomePicUrlForShare());

					}
				});
			}
		});
		
		// Sizes the image box to the screen height minus the status bar and 170dp, and to the
		// screen width minus 40dp on each side.
		shareImgstoperLp.height = ScreenUtils.sScreenHeight - ScreenUtils.statusBarHeight - ScreenUtils.dip2px(170);
		shareImgstoperLp.width = ScreenUtils.sScreenWidth - ScreenUtils.dip2px(40 * 2);

		shareImgContent.setLayoutParams(shareImgstoperLp);
		// The content view is set and the dialog shown right away; the preview fills in when the
		// background save finishes.
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return  dialog;
	}

	/**
	 * 调用第三方分享
	 *@param context
	*/
	public static Dialog showCustomShareDialog(final Context context,
			final NavigationManager navigationManager , boolean hasStatusBar ) {
		// A missing network again returns the no-network prompt instead.
		if (!GoStorePhoneStateUtil.isNetWorkAvailable(context)) {
			return MyDialog.showNoNetWorkDialog(context);
		}
		final Dialog dialog = new Dialog(context, R.style.custom_msg_dialog);
		dialog.getWindow().setGravity(Gravity.CENTER);
		String model;
		try {
			// Reads Build.MODEL through reflection and falls back to an empty string if that
			// fails; the result picks a sizing rule for one device model below.
			model = (String) Build.class.getField("MODEL").get(new Build());
		} catch (Exception e) {
			model = "";
			e.printStackTrace();
		}
		final boolean isHomeScreen =  hasStatusBar;

		final View view = createCustomShareView(context, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		final ImageView detailPreviewImageView = (ImageView) view.findViewById(R.id.detail_preview_img);
		final FrameLayout shareImgContent = (FrameLayout) view.findViewById(R.id.share_img_content);
		final RotateView rotateView = (RotateView) view.findViewById(R.id.view_page_loading);
		final LinearLayout.LayoutParams shareImgstoperLp = (LinearLayout.LayoutParams) shareImgContent.getLayoutParams();
		// On the home screen the capture is delegated to NavigationManager, and the box gets the
		// same fixed sizing as the holiday share.
		if (isHomeScreen) {
			// 图像
			final ImageView img = (ImageView) view.findViewById(R.id.home_capture_share_img);
			navigationManager.captureHomeScreen(new OnBitmapSaveCallback() {

				@Override
				public void onBitmapSaved(String savePath) {
					setCustomShareView(dialog, context, savePath, view,
							img, isHomeScreen , navigationManager.getHomePicUrlForShare());
					
				}
			});
			shareImgstoperLp.height = ScreenUtils.sScreenHeight - ScreenUtils.statusBarHeight - ScreenUtils.dip2px(170);
			shareImgstoperLp.width = ScreenUtils.sScreenWidth - ScreenUtils.dip2px(40 * 2);
			shareImgContent.setLayoutParams(shareImgstoperLp);
		} else {
			// The detail path hands this runnable to getDetailFirstPreviewImageDrawable. Whenever
			// the runnable runs, it repeats the ratio sizing done inline below and saves and shows
			// the preview.
			final Runnable runnable = new Runnable() {

				@Override
				public void run() {
					String model2 ="";
					try {
						model2 = (String) Build.class.getField("MODEL").get(new Build());
						Log.i("custom_share", model2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Drawable drawable = navigationManager.getDetailFirstPreviewImageDrawable(this);
					if (drawable != null) {
						// The drawable is cast to BitmapDrawable, so the preview drawable must be
						// of that type.
						Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
						float dstRatio = bmp.getWidth() / (bmp.getHeight() *1.0f);
						// Landscape example: a 1200x800 bitmap gives ratio 1.5. With screen width
						// 1080 and dip2px(20) of 40, the box is 1040 wide and 1040/1.5 = 693 high.
						if (dstRatio > 1) { // 横图
							shareImgstoperLp.width = ScreenUtils.sScreenWidth - ScreenUtils.dip2px(20);
							shareImgstoperLp.height = (int) (shareImgstoperLp.width / dstRatio);
						} else {
							if (model2.equals("M351"))// 适配 M351 机型
							{
								shareImgstoperLp.height = ScreenUtils.sScreenHeight - ScreenUtils.statusBarHeight - ScreenUtils.dip2px(35 * 2 + 100);
								shareImgstoperLp.width = (int) (shareImgstoperLp.height * dstRatio);
							} else {
								// Refreshes ScreenUtils.statusBarHeight before it is subtracted,
								// so the stored value matches this context.
								ScreenUtils.setStatusBarHeight(context);
								shareImgstoperLp.height = ScreenUtils.sScreenHeight - ScreenUtils.statusBarHeight - (ScreenUtils.dip2px(35 * 2 + 30));
								shareImgstoperLp.width = (int) (shareImgstoperLp.height * dstRatio);
								// A narrow portrait image is widened to at least the screen width
								// minus 80dp, so the share buttons keep room. Example: ratio 0.5
								// and height 1600 give 800, raised to 1000 if the screen is 1080
								// wide and dip2px(80) is 80.
								if (shareImgstoperLp.width < (ScreenUtils.sScreenWidth - ScreenUtils
										.dip2px(40 * 2))) 
								{
									shareImgstoperLp.width = ScreenUtils.sScreenWidth - ScreenUtils.dip2px(40 * 2);
								}
							}
						}
						shareImgContent.setLayoutParams(shareImgstoperLp);
						savePreviewImageForShare(((BitmapDrawable) drawable).getBitmap(),
								detailPreviewImageView, navigationManager, new OnBitmapSaveCallback() {

									@Override
									public void onBitmapSaved( String savePath) {
										detailPreviewImageView.setVisibility(View.VISIBLE);
										rotateView.setVisibility(View.GONE);
										setCustomShareView(dialog, context, savePath, view, detailPreviewImageView, isHomeScreen,
												navigationManager.getDetailFirstPreviewImageUrl());
									}
						});
					}
				}
			};
			
			Drawable drawable = navigationManager.getDetailFirstPreviewImageDrawable(runnable);
			
			// The icon detail uses a fixed 272dp square box with a centered 150dp image, whatever
			// the drawable's shape.
			if (navigationManager.isTopFragmentIconDetail()) {
				shareImgstoperLp.width = ScreenUtils.dip2px(272);
				shareImgstoperLp.height = ScreenUtils.dip2px(272);
				shareImgContent.setLayoutParams(shareImgstoperLp);
				FrameLayout.LayoutParams detailPreviewImgLp = (FrameLayout.LayoutParams) detailPreviewImageView
						.getLayoutParams();
				detailPreviewImgLp.width = ScreenUtils.dip2px(150);
				detailPreviewImgLp.height = ScreenUtils.dip2px(150);
				detailPreviewImgLp.gravity = Gravity.CENTER;
				detailPreviewImageView.setLayoutParams(detailPreviewImgLp);

			} else if (drawable == null || drawable.getIntrinsicWidth() == -1 || drawable.getIntrinsicHeight() == -1) {
				shareImgstoperLp.width = ScreenUtils.dip2px(272);
				shareImgstoperLp.height = ScreenUtils.dip2px(272);
				shareImgContent.setLayoutParams(shareImgstoperLp);
				rotateView.setVisibility(View.VISIBLE);
				detailPreviewImageView.setVisibility(View.GONE);
			} else {
				Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
				float dstRatio = 1.0f;
				// A null bitmap keeps the ratio at 1, which falls into the portrait branch.
				if( bmp != null )
					dstRatio = bmp.getWidth() / (bmp.getHeight()*1.0f);
				if (dstRatio > 1) {
					shareImgstoperLp.width = ScreenUtils.sScreenWidth - ScreenUtils.dip2px(20);
					shareImgstoperLp.height = (int) (shareImgstoperLp.width / dstRatio);
				} else {
					if (model.equals("M351"))// 适配 M351 机型
					{
						shareImgstoperLp.height = ScreenUtils.sScreenHeight - ScreenUtils.statusBarHeight - ScreenUtils.dip2px(35 * 2 + 100);
						shareImgstoperLp.width = (int) (shareImgstoperLp.height * dstRatio);
					
					}
					// Applies only to a screen of exactly 1152 by 1920 pixels and leaves a larger
					// 200dp margin. Every other screen takes the else branch.
					if((ScreenUtils.sScreenHeight == 1920) && (ScreenUtils.sScreenWidth == 1152) ) {
						shareImgstoperLp.height = ScreenUtils.sScreenHeight - ScreenUtils.statusBarHeight - ScreenUtils.dip2px(100 * 2);
						shareImgstoperLp.width = (int) (shareImgstoperLp.height * dstRatio);
					} else {
							ScreenUtils.setStatusBarHeight(context);
							shareImgstoperLp.height = ScreenUtils.sScreenHeight
									- ScreenUtils.statusBarHeight - (ScreenUtils.dip2px(35 * 2 + 30));
							shareImgstoperLp.width = (int) (shareImgstoperLp.height * dstRatio);
							if (shareImgstoperLp.width < (ScreenUtils.sScreenWidth - ScreenUtils.dip2px(40 * 2))) {
								shareImgstoperLp.width = ScreenUtils.sScreenWidth - ScreenUtils.dip2px(40 * 2);
							}
					}
				}
				shareImgContent.setLayoutParams(shareImgstoperLp);

			}
			// The save happens here only when a drawable is already at hand; otherwise the preview
			// is left to the runnable.
			if (drawable != null) {
				savePreviewImageForShare(((BitmapDrawable) drawable).getBitmap(),
						detailPreviewImageView, navigationManager, new OnBitmapSaveCallback() {

							@Override
							public void onBitmapSaved( String savePath )   {
								detailPreviewImageView.setVisibility(View.VISIBLE);
								rotateView.setVisibility(View.GONE);
								setCustomShareView(dialog, context, savePath, view, detailPreviewImageView, isHomeScreen,
										navigationManager.getDetailFirstPreviewImageUrl());
							}
						});
			}
		}
		// The dialog is shown before any asynchronous save ends, so callers get a visible dialog
		// whose preview may still be loading.
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
		return  dialog;
	}

	/**
	 * 无网络提示
	 * 
	 * @param context
	 * @return
	 */
	public static Dialog showNoNetWorkDialog(final Context context) {
		// Inflates the network tips layout. Cancel only closes it; the other button closes it and
		// opens the system settings screen.
		final Dialog dialog = new Dialog(context, R.style.custom_msg_dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.network_tips_dialog, null);
		LinearLayout cancelBtn = (LinearLayout) view.findViewById(R.id.cancel_btn);
		LinearLayout okBtn = (LinearLayout) view.findViewById(R.id.ok_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				context.startActivity(new Intent(Settings.ACTION_SETTINGS));
			}
		});

		dialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}
}
