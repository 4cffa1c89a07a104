/*
 * Builds a horizontally scrolling row of radio-button tabs from a list of titles, with an
 * underline image that slides under the checked tab. initView inflates the layout and attaches the
 * checked-change listener once, and initTabsBar must then be called to create the buttons. After
 * the next layout pass, a one-shot global layout listener calls setButtonSelected with
 * mSelectIndex. That call scrolls the strip and starts the underline animation, and when the
 * animation ends the target button is clicked. The click checks the button, so the group listener
 * records its left edge and passes its index to the TabObserver. mCurrentCheckedRadioLeft and the
 * underline's tag, which holds its last x offset, carry state between these steps.
 */
package com.evrotia.kittyplay.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.evrotia.kittyplay.utils.DeviceUtils;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.utils.StringUtil;
import com.kittyplay.ex.R;

import java.util.List;

/**
 * 可横向滚动的标签栏，对应布局 tabs_bar_main_layout
 */
public class AppGameTabsBarNew extends LinearLayout {

	/**
	 * Both heights are passed through ScreenUtils.dip2px in big() and small()
	 * before use.
	 */
	private static final int TAB_HEIGHT_BIG = 68;//标签页的大号高度 dp
	private static final int TAB_HEIGHT_SMALL = 60;//标签页的小号高度 dp

	private Context mContext = null;
	private LayoutInflater mInflater = null;

	private View mMainView = null;

	/**
	 * Receives the screen width in init and is scrolled by setButtonSelected so the chosen tab
	 * comes into view.
	 */
	private SyncHorizontalScrollView mSynHScrollView = null;
	private RelativeLayout mScrollLayout = null;
	private RadioGroup mTabsContentGroup = null; //RadioGroup存放RadioButton;

	/**
	 * Kept so a later initTabsBar call can unregister a listener that has not fired yet.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = null; //OnGlobalLayoutListener() 监听绘制结束

	/**
	 * The underline view; its tag stores the x offset where the last animation ended, which
	 * becomes the start of the next one.
	 */
	private ImageView mScrollLineView = null;
	private int[] mScreenSizeArray = null;

	private int mCurrentCheckedRadioLeft;// 当前被选中的RadioButton距离左侧的距离
	/**
	 * Index re-applied by the post-layout listener after initTabsBar; it starts at the first tab.
	 */
	private int mSelectIndex = 0;
	private TabObserver mTabObserver;
	/**
	 * Receives the button id, which equals the child index because initTabsBar gives button i the
	 * id i.
	 */
	public interface TabObserver {
		/**
		 * 当点击某个tab项
		 * @param index
		 */
		public void handleChangeTab(int index);
	}

	/**
	 * 初始化<br/>
	 * 需要调用initTabsBar来添加tab项目
	 * @param content Context
	 */
	public AppGameTabsBarNew(Context content) {
		super(content);
		initView(content);
	}

	public AppGameTabsBarNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Order matters here: mScreentWidth must be set before initTabsBar reads it, and init must
	 * look up mTabsContentGroup before setListener attaches the listener to it.
	 */
	private void initView(Context content) {
		mContext = content;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mScreentWidth = ScreenUtils.getScreentWidth(mContext);
		// Inflated without a parent, so the layout root's own params are ignored and the addView
		// call below supplies MATCH_PARENT on both axes.
		mMainView = mInflater.inflate(R.layout.tabs_bar_main_layout, null);
		init();
		setListener();
		addView(mMainView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	private void init() {
		int[] screenSize = DeviceUtils.getDisplaySize(mContext);
		mSynHScrollView = (SyncHorizontalScrollView) mMainView.findViewById(R.id.h_scrollview);
		mScrollLayout = (RelativeLayout) mMainView.findViewById(R.id.scroll_layout);
		mTabsContentGroup = (RadioGroup) mMainView.findViewById(R.id.tabs_content_group); //RadioGroup

		mScrollLineView = (ImageView) mMainView.findViewById(R.id.scroll_line_view);
		// Uses 480 as the width when DeviceUtils returns an empty array.
		mSynHScrollView.setSomeParam(mContext, mScrollLayout, null, null, screenSize.length > 0 ? screenSize[0] : 480);
	}

	public void initTabsBar(List<String> titleList) {
		initTabsBar(titleList, true, null);
	}

	/**
	 * 初始化tab，动态添加<br/>
	 * @param titleList 每个tab项的标题
	 * @param isLabelAutofit 标签是否自适应 不使用android:layout_weight="1" 防止以后自己重新计算tab项的长度
	 * @param defaultColor 默认背景颜色
	 */
	public void initTabsBar(List<String> titleList, boolean isLabelAutofit, Integer defaultColor) {
		// With fewer than two titles, the whole bar is hidden and any existing buttons are left as
		// they are.
		if (null == titleList || titleList.size() <= 1) {
			setVisibility(View.GONE);
			return;
		}
		// Removes a listener from an earlier call that has not fired yet, so it cannot select
		// against the buttons being replaced.
		if (mTabsContentGroup != null && null != mOnGlobalLayoutListener) {
			mTabsContentGroup.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
		}
		//先给整体一个背景色
		if (mTabsContentGroup != null && null != defaultColor) {
			mTabsContentGroup.setBackgroundColor(defaultColor);
			if (mScrollLayout != null) {
				mScrollLayout.setBackgroundColor(defaultColor);
			}
		}
		setVisibility(View.VISIBLE);
		// Old buttons are cleared so the new ids 0..n-1 line up with child indices, which
		// getChildAt lookups by checked id depend on.
		mTabsContentGroup.removeAllViews();
		//通过标签长度来算好自适应各项大小
		int[] tabWidthArray = null;
		// Stays -1 unless the tabs are narrower than the screen. Below, only a positive value is
		// checked; it switches buttons to the fixed widths in tabWidthArray plus padding on each side.
		int padding = -1;//标签左右两侧加的宽度
		if (isLabelAutofit) {
			//自适应屏幕，完全布局所有tab
			tabWidthArray = new int[titleList.size()];
			Paint pFont = new Paint();
			pFont.setTextSize(ScreenUtils.sp2px(12));
			int startPadding = ScreenUtils.dip2px(3);
			int tabswidth = 0;
			for (int j = 0; j < titleList.size(); j++) {
				// The natural width of each tab is its title measured at 12sp, plus 3dp on each
				// side.
				tabWidthArray[j] = (int) pFont.measureText(titleList.get(j)) + startPadding * 2;
				tabswidth += tabWidthArray[j];
			}
			LogPrint.i("AAAB", "tabswidth=" + tabswidth);
			if (tabswidth < mScreentWidth) {
				// The leftover screen width is split evenly, half on each side of every tab. For
				// example, with a 1080px screen, 680px of tabs and 4 titles, the result is (400 /
				// 4) / 2 = 50, so each button grows by 100px. If integer division gives 0, the
				// buttons fall back to WRAP_CONTENT.
				padding = (mScreentWidth - tabswidth) / titleList.size() / 2;
				LogPrint.i("AAAB", "tabswidth=" + tabswidth + " tabPaddingAddValue=" + padding);
			}

		}
		//总宽度比屏幕大时，使用自适应内容的宽度
		for (int i = 0; i < titleList.size(); i++) {
			RadioButton radioButton = (RadioButton) mInflater.inflate(R.layout.tabs_bar_item_layout, null);
			// The id doubles as the child index used by the checked listener.
			radioButton.setId(i);
			radioButton.setText(titleList.get(i));

			//标签自适应
			if (padding > 0) {
				LogPrint.i("AAAB", "radioButton width=" + tabWidthArray[i]);
				LogPrint.i("AAAB", "tabWidthArray  width=" + tabWidthArray[i]);
				radioButton.setLayoutParams(new LinearLayout.LayoutParams(tabWidthArray[i] + padding * 2, LinearLayout.LayoutParams.MATCH_PARENT));
			} else {
				radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
			}
			mTabsContentGroup.addView(radioButton, i);
			if (radioButton != null && defaultColor != null) {
				radioButton.setBackgroundColor(defaultColor);
			}
		}

		ViewTreeObserver observer = mTabsContentGroup.getViewTreeObserver();
		// Runs after the next layout, when getLeft values are valid, then unregisters itself so it
		// selects only once.
		mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Uses mSelectIndex so a selection made before layout, through
				// setDefalultSelectedTab, is applied once button positions exist.
				setButtonSelected(mSelectIndex, false);
				mTabsContentGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		};
		observer.addOnGlobalLayoutListener(mOnGlobalLayoutListener);

	}

	/**
	 * <br>功能简述:
	 * <br>功能详细描述:将指示线移动到选中的tab，动画结束后点击该tab
	 * <br>注意:
	 * @param checkIndex
	 * @param isAnimation 未使用
	 */
	@SuppressLint("NewApi")
	private void moveScrollView(final int checkIndex, boolean isAnimation) {
		// The underline slides from its stored tag offset (0 when the tag is unset or not a
		// number) to the button's left edge plus its left padding.
		RadioButton sRadioButton = (RadioButton) mTabsContentGroup.getChildAt(checkIndex);
		TranslateAnimation animation = new TranslateAnimation(StringUtil.toInteger(mScrollLineView.getTag(), 0),
				mCurrentCheckedRadioLeft + sRadioButton.getPaddingLeft(), 0, 0);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(300);
		// A TranslateAnimation does not move the view's layout position, so fill-after keeps the
		// line drawn at the end offset.
		animation.setFillAfter(true);
		//动画监听，当动画结束后，自动点击到结束那个位置
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				RadioButton rb = ((RadioButton) mTabsContentGroup.getChildAt(checkIndex));
				// Clicking checks the radio button, which leads to the group listener and so to
				// the TabObserver; observers therefore hear of the change only after the 300ms
				// slide.
				rb.performClick();

			}
		});
		mScrollLineView.startAnimation(animation);
		// Records the end offset so the next animation starts where this one stopped.
		mScrollLineView.setTag(mCurrentCheckedRadioLeft + sRadioButton.getPaddingLeft());
		int desity = mTabsContentGroup.getChildAt(checkIndex).getWidth();
		if (mTabsContentGroup.getChildAt(checkIndex).getLayoutParams().width > desity) {
			desity = mTabsContentGroup.getChildAt(checkIndex).getLayoutParams().width;
		}
		Paint pFont = new Paint();
		pFont.setTextSize(sRadioButton.getTextSize());
		// The underline width is the title's text width at the button's own text size, not the
		// button width; it is left unchanged when the measured width is 0.
		int w = (int) pFont.measureText(StringUtil.toString(sRadioButton.getText()));

		if (w > 0) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollLineView.getLayoutParams();
			if (params.width != w) {
				params.width = w;
				mScrollLineView.setLayoutParams(params);
			}
		}
	}

	/**
	 * Treats checkedId as a child index, following the ids set in initTabsBar; any exception is
	 * printed and swallowed so a bad id does not crash the callback.
	 */
	private RadioGroup.OnCheckedChangeListener mTabOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			try {
				if (mTabsContentGroup != null && mTabsContentGroup.getChildCount() > 0 &&
						mTabsContentGroup.getChildAt(checkedId) != null) {
					mCurrentCheckedRadioLeft = ((RadioButton) mTabsContentGroup.getChildAt(checkedId)).getLeft();
					if (null != mTabObserver) {
						mTabObserver.handleChangeTab(checkedId);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Stores the index for the post-layout listener in initTabsBar, and also applies it at once,
	 * which does nothing when the buttons are not there yet.
	 */
	public void setDefalultSelectedTab(int checkedId, boolean animation) {
		mSelectIndex = checkedId;
		setButtonSelected(checkedId, animation);
	}

	/**
	 * 设置选中状态，给定第几个Button
	 * @param checkedId
	 */
	public void setButtonSelected(final int checkedId, boolean isAnimation) {
		// An index at or beyond the child count is ignored. The scroll target is the tab's left
		// minus the second tab's left, or 0 minus that value for the first two tabs, which scrolls
		// to the start. For example, with the second tab at 150 and tab 4 at 600, it scrolls to
		// 450. Reading child 1 relies on initTabsBar never showing fewer than two tabs.
		if (mTabsContentGroup != null && mTabsContentGroup.getChildCount() > checkedId) {
			mSelectIndex = checkedId;
			//获取选中RadioButton
			RadioButton selectRadioBotton = (RadioButton) mTabsContentGroup.getChildAt(checkedId);
			mCurrentCheckedRadioLeft = selectRadioBotton.getLeft();
			// A numeric tag greater than zero on the button replaces getLeft as its left offset.
			if (null != selectRadioBotton.getTag() && StringUtil.isNumber(selectRadioBotton.getTag().toString())) {
				int correctLeft = Integer.parseInt(selectRadioBotton.getTag().toString());
				if (correctLeft > 0 && correctLeft != mCurrentCheckedRadioLeft) {
					mCurrentCheckedRadioLeft = correctLeft;
				}
			}
			//前两个tab不需要滚动
			mSynHScrollView.smoothScrollTo((checkedId > 1 ? mCurrentCheckedRadioLeft : 0)
					- ((RadioButton) mTabsContentGroup.getChildAt(1)).getLeft(), 0);
			// Animates the underline; the observer is notified when that animation ends.
			moveScrollView(checkedId, isAnimation);
		}
	}

	// 屏幕宽度
	private int mScreentWidth;

	private void setTabNewPadding(int checkedId) {
		if (mTabsContentGroup.getChildCount() > 0) {
			if (mScreenSizeArray == null || mScreenSizeArray.length < 2) {
				mScreenSizeArray = DeviceUtils.getDisplaySize(mContext);
			}

			RadioButton sRadioButton = (RadioButton) mTabsContentGroup.getChildAt(mTabsContentGroup.getChildCount() - 1);
			if (null != sRadioButton) {
				int left = sRadioButton.getLeft();
				int width = sRadioButton.getWidth();
				int markspace = 3;
				if (left + width + markspace < mScreenSizeArray[0]) {//未占满屏幕宽度时，填充宽度
					//算出平均每个项目应该增加的长度
					int paddingValue = (mScreenSizeArray[0] - (width + left)) / mTabsContentGroup.getChildCount() / 2;
					//给每个标签 进行重新计算设置
					for (int i = 0; i < mTabsContentGroup.getChildCount(); i++) {
						RadioButton childRadioButton = (RadioButton) mTabsContentGroup.getChildAt(i);
						if (childRadioButton != null) {
							ViewGroup.LayoutParams layoutParams = childRadioButton.getLayoutParams();
							layoutParams.width = childRadioButton.getWidth() + paddingValue * 2;
							childRadioButton.setLayoutParams(layoutParams);
							childRadioButton.setPadding(childRadioButton.getPaddingLeft() + paddingValue,
									childRadioButton.getPaddingTop(), childRadioButton.getPaddingRight() + paddingValue,
									childRadioButton.getPaddingBottom());
							if (i == checkedId) {
								ViewGroup.LayoutParams scrollLineParams = mScrollLineView.getLayoutParams();
								scrollLineParams.width = layoutParams.width;
								mScrollLineView.setLayoutParams(scrollLineParams);
								mCurrentCheckedRadioLeft = 0;
								for (int j = 0; j < i; j++) {
									mCurrentCheckedRadioLeft += mTabsContentGroup.getChildAt(j).getLayoutParams().width;
								}
								childRadioButton.setTag(mCurrentCheckedRadioLeft);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Must run after init, because it dereferences mTabsContentGroup.
	 */
	private void setListener() {
		//设置事件监听
		mTabsContentGroup.setOnCheckedChangeListener(mTabOnCheckedChangeListener);
	}

	protected void onResume() {

	}

	/**
	 * 回收资源
	 */
	public void recycle() {
		// Calls the override below, which clears only the tab buttons and keeps the inflated
		// layout attached.
		setBackgroundDrawable(null);
		removeAllViews();
		mTabObserver = null;
	}

	@Override
	public void removeAllViews() {
		// Only the radio group is emptied, so the layout, the scroll view and the underline stay
		// in place for a later initTabsBar.
		mTabsContentGroup.removeAllViews();

	}

	/**
	 * 
	 * 清空数据
	 */
	public void cleanData() {
		removeAllViews();
	}

	/**
	 * 大号tabbar
	 */
	public void big() {
		// Replaces the bar's layout params with full width, a 68dp height and zero side margins;
		// the params are LinearLayout ones, which fits a LinearLayout parent.
		int tabHight = ScreenUtils.dip2px(TAB_HEIGHT_BIG);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, tabHight);
		params.leftMargin = ScreenUtils.dip2px(0);
		params.rightMargin = ScreenUtils.dip2px(0);

		this.setLayoutParams(params);
	}

	/**
	 * 小号TAB
	 */
	public void small() {
		// Same as big but with a 60dp height.
		int tabHight = ScreenUtils.dip2px(TAB_HEIGHT_SMALL);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, tabHight);

		params.leftMargin = ScreenUtils.dip2px(0);
		params.rightMargin = ScreenUtils.dip2px(0);

		this.setLayoutParams(params);
	}

	public void setTabObserver(TabObserver mTabObserver) {
		this.mTabObserver = mTabObserver;
	}
}
