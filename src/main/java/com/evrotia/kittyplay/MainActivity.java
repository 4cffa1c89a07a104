/*
 * Builds the main screen. It reads the entrance parameters from the launching intent, then wires
 * NavigationManager, the title bar, the menu and the classify update check. On first run it shows
 * the guide; otherwise it shows the user agreement dialog. Then it opens the page the entrance
 * asked for, and the startup page when none was pushed. As PageFragmentHost it lets pages drive
 * the title bar and navigation, and the back and menu keys go to the top PageFragment first.
 */
package com.evrotia.kittyplay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.evrotia.kittyplay.base.menu.AppGameMenu;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.fragments.PageFragment;
import com.evrotia.kittyplay.fragments.PageFragmentHost;
import com.evrotia.kittyplay.fragments.TabBrowserFragment;
import com.evrotia.kittyplay.main.AppEntranceManager;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.protocol.ClassifyUpdateMangager;
import com.evrotia.kittyplay.useragreement.UserAgreementManager;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.OutImagesUtil;
import com.evrotia.kittyplay.version.AppCoreService;
import com.evrotia.kittyplay.views.GuideView;
import com.evrotia.kittyplay.views.SlidingFinishLayout;
import com.evrotia.kittyplay.views.TitleBar;
import com.evrotia.kittyplay.views.guide.TitleBarGuideMaskPopUp;
import com.evrotia.kittyplay.widget.MyDialog;
import com.kittyplay.ex.R;

/**
 * 主界面：标题栏加页面容器，页面由NavigationManager在content_frame中切换
 */
public class MainActivity extends BaseActivity implements PageFragmentHost {

	/**
	 * 外部选图启动的任务(taskId)
	 */
	public static final SparseBooleanArray pickImageTasks = new SparseBooleanArray();

	private NavigationManager mNavigationManager;
	private AppEntranceManager mEntryManager;
	private ClassifyUpdateMangager mClassifyUpdateMangager;
	private UserAgreementManager mUserAgreementManager;
	private TitleBar mTitleBar;
	private GuideView mGuideView;
	private AppGameMenu mMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mNavigationManager = new NavigationManager(this);
		mEntryManager = new AppEntranceManager();
		// Must run before NavigationManager gets the manager and before the checks below read
		// mIsFullScreen, mIsNotifyDownload and mIsGoDetail.
		mEntryManager.parseEntranceParams(getIntent());
		mNavigationManager.setAppEntranceManager(mEntryManager);
		if (mEntryManager.mIsFullScreen) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (OutImagesUtil.getInstance().isSelectImage(getIntent().getAction())) {
			// Marks this task as one started by an outside request to pick an image.
			pickImageTasks.put(getTaskId(), true);
		}

		// 分类有更新时在菜单按钮上显示红点
		mClassifyUpdateMangager = new ClassifyUpdateMangager(this, mNavigationManager);
		mClassifyUpdateMangager.registerUpdate(new ClassifyUpdateMangager.UpdateListner() {
			@Override
			public void needUpdate() {
				// Shows the dot on both the title bar and the menu's refresh item; choosing
				// refresh clears it.
				showTitleBarRedDot(true);
			}
		});
		mNavigationManager.setClassifyUpdateMangager(mClassifyUpdateMangager);

		mTitleBar = (TitleBar) findViewById(R.id.title_bar);
		// The title bar gets its navigation manager and host before initTitleBar adds its
		// listeners.
		mTitleBar.initialize(mNavigationManager, this);
		initTitleBar();
		mMenu = new AppGameMenu(this);
		mMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mMenu.dismiss();
				// isLast is true only for the adapter's last row; with five rows, position 4 gives
				// true, and the setting case uses that to pick the new settings page.
				onMenuItemClick(view.getId(), position == parent.getCount() - 1);
			}
		});

		// 首次运行显示引导页(含用户协议)，否则检查协议与版本
		mUserAgreementManager = new UserAgreementManager(this);
		// The flag defaults to false, so a fresh install always sees the guide.
		if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				GuideView.IS_READ_USER_GUIDE_KEY, false)) {
			showGuide();
		} else {
			mUserAgreementManager.showUserAgreementDialog();
		}

		// 列表与详情页按广告状态显示广告
		KtpDataManager.getInstance().queryForAdState(null);

		// A download notification wins over a detail request; a finished download passes false
		// here.
		if (mEntryManager.mIsNotifyDownload) {
			mNavigationManager.showDownloadFrame(!mEntryManager.mIsDownloadFinished);
		} else if (mEntryManager.mIsGoDetail) {
			mNavigationManager.showDetailPage(mEntryManager.mMapId, mEntryManager.mType);
		}
		// 没有直接打开的页面时从启动页开始，读取分类数据后进入首页
		if (mNavigationManager.getStackSize() == 0) {
			mNavigationManager.showStartupPage(mEntryManager.mStartTypeId,
					mEntryManager.mEntranceId, mEntryManager.mItp);
		}
	}

	private void showGuide() {
		ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
		mGuideView = (GuideView) getLayoutInflater().inflate(R.layout.guide_view, content, false);
		content.addView(mGuideView);
		mGuideView.setUserAgreementManager(mUserAgreementManager);
		mGuideView.setOnEnterBtnListener(new GuideView.OnEnterBtnListener() {
			@Override
			public void onEnterBtnCallback() {
				closeGuide();
			}
		});
		// 第三页勾选协议后左滑也可进入
		((SlidingFinishLayout) mGuideView.findViewById(R.id.guide_silding_view))
				.setOnSildingFinishListener(new SlidingFinishLayout.OnSildingFinishListener() {
					@Override
					public void onSildingFinish() {
						// A slide marks the guide read here, while the enter button leaves that to
						// the guide.
						GuideView.setAlreadyReadGuide();
						closeGuide();
					}
				});
	}

	/**
	 * 引导页最后一页勾选了用户协议才能进入，进入即同意协议
	 */
	private void closeGuide() {
		UserAgreementManager.setAlreadyAgreeUserAgreement();
		mGuideView.onDestroy();
		((ViewGroup) mGuideView.getParent()).removeView(mGuideView);
		mGuideView = null;
	}

	/**
	 * 设置标题栏的返回、搜索、下载与菜单按钮
	 */
	public void initTitleBar() {
		mTitleBar.setOnClickBackListener(new TitleBar.OnClickBackListener() {
			@Override
			public void onClick() {
				goBack();
			}
		});
		mTitleBar.setOnClickSearchListener(new TitleBar.OnClickSearchListener() {
			@Override
			public void onClick() {
				// Searches use type 0 unless the top page is a TabBrowserFragment with its own
				// type.
				int typeId = 0;
				Fragment topFragment = mNavigationManager.getTopFragment();
				if (topFragment instanceof TabBrowserFragment) {
					typeId = ((TabBrowserFragment) topFragment).getTypeID();
				}
				mNavigationManager.showSearchPage(mTitleBar, typeId);
			}
		});
		mTitleBar.setOnClickDownloadListener(new TitleBar.OnClickDownladListener() {
			@Override
			public void onClick() {
				mNavigationManager.showDownloadFrame();
			}
		});
		mTitleBar.setOnClickMenuListener(new TitleBar.OnClickMenuListener() {
			@Override
			public void onClick() {
				toggleMenu();
			}
		});
	}

	private void toggleMenu() {
		if (mMenu.isShowing()) {
			mMenu.dismiss();
		} else {
			mMenu.show(mTitleBar, this);
		}
	}

	/**
	 * 菜单项的view id即其文字的资源id；菜单中有两项设置，最后一项为新版设置
	 */
	private void onMenuItemClick(int textId, boolean isLast) {
		switch (textId) {
			case R.string.gomarket_appgame_menu_item_refresh:
				showTitleBarRedDot(false);
				// Clears the dot and records the time for the current type only, then reloads the
				// page.
				mClassifyUpdateMangager.updateClassifyTimeOnly(mNavigationManager.getCrruentTypeId());
				mNavigationManager.refresh();
				break;
			case R.string.gomarket_appgame_menu_item_downloadmanager:
				mNavigationManager.showDownloadFrame();
				break;
			case R.string.gomarket_appgame_menu_item_setting:
				if (isLast) {
					mNavigationManager.showNewSettingFragment();
				} else {
					mNavigationManager.showSettingFrame();
				}
				break;
			case R.string.gomarket_appgame_menu_item_feedback:
				mNavigationManager.showFeedback(1, null);
				break;
			case R.string.gomarket_appgame_menu_item_share:
				AppUtils.share(this, getString(R.string.app_name),
						getString(R.string.kittyplay_share_app_msg, getPackageName()),
						getString(R.string.gomarket_appgame_menu_item_share));
				break;
			case R.string.gomarket_appgame_menu_item_rating:
				AppUtils.ratingFromGoogle(this);
				break;
			case R.string.gomarket_appgame_menu_item_about:
				mNavigationManager.showAboutFragment();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The top page may use the key first; only when it returns false does the screen handle
		// it.
		Fragment topFragment = mNavigationManager.getTopFragment();
		if (topFragment instanceof PageFragment
				&& ((PageFragment) topFragment).onKeyDown(keyCode, event)) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back while the guide is shown closes only this screen, without treating it as a
			// refusal of the agreement.
			if (mGuideView != null) {
				destroy(false);
				return true;
			}
			return mNavigationManager.goBack();
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggleMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 外部选图经裁剪后把结果返回给调用方
		if (requestCode == OutImagesUtil.EXTERNAL_RESULT && resultCode == RESULT_OK) {
			OutImagesUtil.getInstance().goBack(this, data);
		}
	}

	@Override
	protected void onDestroy() {
		// 保存失败或暂停的下载任务，下次启动时由MainApp恢复
		DownloadManager.getInstance(this).saveFailOrStopTask();
		// Menu, update receiver and navigation are released after the download tasks are saved.
		mMenu.recyle();
		mClassifyUpdateMangager.unRegisterReceiver();
		mNavigationManager.destroy();
		if (mGuideView != null) {
			// A guide still open when the screen is destroyed is released here too.
			mGuideView.onDestroy();
		}
		super.onDestroy();
	}

	/**
	 * 退出程序
	 * 
	 * @param isDisagree
	 *            用户不同意用户协议：关闭所有界面并停止后台服务
	 */
	public void destroy(boolean isDisagree) {
		if (isDisagree) {
			// Refusing the agreement stops AppCoreService and finishes every open screen;
			// otherwise only this one closes.
			AppCoreService.stopService();
			finishAll();
		} else {
			finish();
		}
	}

	public void showTitleBarRedDot(boolean show) {
		mTitleBar.showRedDot(show);
		// Keeps the title bar dot and the menu's refresh dot in the same state.
		mMenu.getAdapter().showRreshRedDot(show);
	}

	/**
	 * 首次进入首页时提示标题栏右上角的主菜单
	 */
	public void popTitleBarGuide() {
		// Runs later through the title bar's queue, and is skipped if the screen is finishing by
		// then.
		mTitleBar.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					new TitleBarGuideMaskPopUp(MainActivity.this).show(mTitleBar, MainActivity.this);
				}
			}
		});
	}

	public AppEntranceManager getEntryManager() {
		return mEntryManager;
	}

	@Override
	public NavigationManager getNavigationManager() {
		return mNavigationManager;
	}

	@Override
	public void updateTitleBackView(boolean show) {
		mTitleBar.showBackButton(show);
	}

	@Override
	public void updateTitleType(int type) {
		mTitleBar.setTitleType(type);
	}

	@Override
	public void updateTitle(String key) {
		mTitleBar.setTitle(key);
	}

	@Override
	public void goBack() {
		mNavigationManager.goBack();
	}

	@Override
	public UserAgreementManager getUserAgreementManager() {
		return mUserAgreementManager;
	}

	/**
	 * 错误提示；用户尚未同意协议时，确认后退出程序
	 */
	@Override
	public void showErrorDialog(String tip_title, String message, final boolean isAgreed) {
		// A one-element array lets the click listener reach the dialog that showDialog returns
		// only after the listener is built.
		final Dialog[] dialog = new Dialog[1];
		dialog[0] = MyDialog.showDialog(this, tip_title, message, getString(android.R.string.ok),
				null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog[0].dismiss();
						if (!isAgreed) {
							// A user who has not agreed leaves the whole app once the error is
							// confirmed.
							destroy(true);
						}
					}
				}, null);
	}

	@Override
	public TitleBar getTitleBar() {
		return mTitleBar;
	}
}
