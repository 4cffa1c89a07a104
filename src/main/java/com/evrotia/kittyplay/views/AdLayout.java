/*
 * A RelativeLayout that hosts an AdMob banner and a close button, created on demand by
 * setAdmobType. The static checkWebViewProbablyCorrupt must succeed first; until it clears the
 * shared corrupt flag, setAdmobType only detaches the layout from its parent. Once the check
 * passes, setAdmobType builds the AdView, places it according to screen density and width, hooks
 * it to an AdListenerManage and requests an ad. The onAdLoaded callback comes back through that
 * manager, reveals the layout and the close button, and notifies IAdLayout. The host must forward
 * onPause, onResume and onDestory.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;

public class AdLayout extends RelativeLayout implements OnClickListener,
		AdListenerManage.IAdListenerManage {
	/**
	 * AdMob unit IDs: the list type uses the first, and every other type uses the detail one.
	 */
	private static final String LIST_TAB_ADMOB_UID = "YOUR_LIST_TAB_ADMOB_UNIT_ID";
	private static final String DETAIL_ADMOB_UID = "YOUR_DETAIL_ADMOB_UNIT_ID";

	/**
	 * Only TYPE_LIST gets special handling in setAdmobType; any other value, not just TYPE_DETAIL,
	 * takes the detail path.
	 */
	public static final int TYPE_LIST = 2;
	public static final int TYPE_DETAIL = 3;
	private AdView mAdView;
	private ImageView mCloseView;
	private int mType;
	private IAdLayout mListener; // 广告位自己的回调接口
	/**
	 * This flag is static, so it is shared by every AdLayout. It starts true and only
	 * checkWebViewProbablyCorrupt clears it, so a layout typed before that check succeeds removes
	 * itself.
	 */
	static boolean sIsWebViewProbablyCorrupt = true; // adbmob使用webview
														// 需要做一次webview可用的检测
	static boolean sIsCheckWebViewDB = false;
	private AdListenerManage mAdListenerManage; // 监听admob的状态变化

	/**
	 * Set by onDestory; if it is already set when setAdmobType runs, the freshly created AdView is
	 * torn down right after its request.
	 */
	private boolean mIsDestory; // 是否销毁

	public AdLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AdLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdLayout(Context context) {
		this(context, null);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The inflated layout must contain the close view, because it is used here and in
		// setAdmobType and onAdLoaded.
		mCloseView = (ImageView) findViewById(R.id.list_tab_admob_layout_close);
		mCloseView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		removeSelfFromParent();
	}

	/**
	 * 广告是否显示
	 */
	public boolean adMobLoaded() {
		// The close button is made visible only in onAdLoaded, so this reports whether an ad has
		// arrived.
		return mCloseView.getVisibility() == VISIBLE;
	}

	/**
	 * 设置admob 回调
	 * 
	 * @param listener
	 */
	public void setAdLayoutListener(IAdLayout listener) {
		this.mListener = listener;
	}

	/**
	 * 从父容器中移除自己，并且通知回调，告诉广告位消失
	 */
	private void removeSelfFromParent() {
		// This does nothing when the layout is not attached, so a second call neither notifies the
		// listener again nor throws.
		if (getParent() instanceof ViewGroup) {
			if (mListener != null) {
				mListener.adLayoutDisappear();
			}
			((ViewGroup) getParent()).removeView(this);
		}
	}

	/**
	 * 设置广告类型
	 * 
	 * @param type
	 */
	public void setAdmobType(int type) {
		if (sIsWebViewProbablyCorrupt) { // 广告不显示 所以自己需要移除自己
			removeSelfFromParent();
		} else {
			mType = type;
			mAdView = new AdView(getContext());
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			// The list type hides the whole layout until onAdLoaded shows it; the detail type
			// stays visible at a fixed dimension height.
			if (mType == TYPE_LIST) {
				setVisibility(GONE);
				mAdView.setAdUnitId(LIST_TAB_ADMOB_UID);
				mAdView.setBackgroundDrawable(getContext().getResources()
						.getDrawable(R.drawable.admob_bg_repeat));
			} else { // 详情的时候需要设置固定的高度
				lp.height = getContext().getResources().getDimensionPixelSize(
						R.dimen.detail_admob_height);
				mAdView.setAdUnitId(DETAIL_ADMOB_UID);
				mAdView.setBackgroundDrawable(getContext().getResources()
						.getDrawable(R.drawable.admob_bg_repeat));
			}
			mAdView.setLayoutParams(lp);
			mAdView.setAdSize(AdSize.BANNER); // 固定大小
			// Example: sScale 2.0 at 720 px width puts the ad at child index 0, before the close
			// view; sScale 1.5 at 480 px fails the width test, so the ad is placed below the close
			// button.
			if (ScreenUtils.sScale >= 1.5f && ScreenUtils.getScreentWidth(getContext()) > 480) { // 高分辨率
				addView(mAdView, 0);
			} else { // 中分辨率
				// This cast holds because lp was created as this RelativeLayout subclass's
				// LayoutParams.
				RelativeLayout.LayoutParams rLp = (RelativeLayout.LayoutParams) mAdView
						.getLayoutParams();
				rLp.addRule(RelativeLayout.BELOW, mCloseView.getId()); //在关闭按钮下方
				addView(mAdView);
			}
			mAdListenerManage = new AdListenerManage();
			mAdListenerManage.setAdListenerManageListener(this);
			mAdView.setAdListener(mAdListenerManage);
			mAdView.loadAd(new AdRequest.Builder().build());
			if (mIsDestory) { // 关闭admob
				onDestory();
			}
		}
	}

	/**
	 * <br>
	 * 功能简述: 检测webview是否可用
	 * 
	 * @param context
	 */
	public static final void checkWebViewProbablyCorrupt(final Context context) {
		// The static guard is set before posting, so at most one database probe is queued per
		// process. The runnable clears the corrupt flag only if webview.db opens; any Throwable
		// leaves ads disabled.
		if (!sIsCheckWebViewDB) {
			sIsCheckWebViewDB = true;
			MessageHandler.postRunnable(new Runnable() {

				@Override
				public void run() {
					// 检测/data/data/<package>/databases/webview.db
					// 是否有效，有效则说明webview可以使用
					try {
						SQLiteDatabase db = context.openOrCreateDatabase(
								"webview.db", 0, null);
						if (db != null) {
							db.close();
							AdLayout.sIsWebViewProbablyCorrupt = false;
						}
					} catch (Throwable e) {
					}
				}
			});
		}
	}

	/**
	 * 销毁admob view 以免造成内存泄露
	 */
	public void onDestory() {
		// Clears every reference to this view held by the AdView, the listener manager and the
		// close button, and marks the layout destroyed for a later setAdmobType.
		mIsDestory = true;
		if (mAdView != null) {
			mAdView.setAdListener(null);
			mAdView.destroy();
		}
		if (mAdListenerManage != null) { // 防止内部类内存泄露
			mAdListenerManage.setAdListenerManageListener(null);
		}
		if (mCloseView != null) {
			mCloseView.setOnClickListener(null);
		}
		mListener = null;
	}

	public void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
	}

	public void onResume() {
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdLoaded() {
		if (mCloseView != null) {
			//admob关闭按钮显示
			setVisibility(VISIBLE);
			mCloseView.setVisibility(VISIBLE);
			// This is the same density and width test as in setAdmobType, inverted. On smaller
			// screens the layout is pulled up 25 dp with a negative top margin, which requires the
			// parent to be a RelativeLayout.
			if (ScreenUtils.sScale < 1.5f || ScreenUtils.getScreentWidth(getContext()) <= 480) { // 中分辨率
				RelativeLayout.LayoutParams rLp = (RelativeLayout.LayoutParams) getLayoutParams();
				rLp.topMargin = -ScreenUtils.dip2px(25);
			}

			if (mListener != null) {
				mListener.adLayoutShow();
			}
		}
	}

	/**
	 * Callbacks from the ad slot to its host: removal through the close button or a corrupt
	 * WebView, and appearance after a load.
	 */
	public interface IAdLayout { // 广告位状态变化的接口

		public void adLayoutDisappear();

		public void adLayoutShow();
	}

}
