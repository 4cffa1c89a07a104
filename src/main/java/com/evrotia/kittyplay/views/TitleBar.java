/*
 * A title bar on a blurring linear layout that reshapes itself for each page. After XML inflation,
 * onFinishInflate caches the child views and passes each button tap to an optional one-method
 * listener, so a tap with no listener set does nothing. setTitleType stores an integer page type,
 * and invalidateSelf turns it into visibility for the bar, logo, back area, search field, menu,
 * download and share buttons, page indicator and tab container. On API 14 and up it also chooses
 * blur or a solid colour. When blur is off, onDraw paints an optional background bitmap under the
 * children.
 */
package com.evrotia.kittyplay.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.kittyplay.home.HomePlayTabContainer;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.views.blur.BlurLinearLayout;
import com.evrotia.kittyplay.views.blur.BlurRenderer;
import com.evrotia.kittyplay.views.viewpagerindicator.TitlePageIndicator;
import com.kittyplay.ex.R;

public class TitleBar extends BlurLinearLayout {

	private LayoutInflater mInflater = null;
	public View mBackView = null;
	protected TextView mTitleText = null;
	protected ImageView mTitleImg = null;
	private NavigationManager mNavigationManager;
	/**
	 * Drives invalidateSelf and stays 0 until setTitleType is called. 0 falls into the final else
	 * branch there, so a freshly inflated bar is visible with the back area, menu and search
	 * button showing.
	 */
	private int mPageType;
	private ImageButton mDownloadButton;
	protected ImageButton mSearchButton;
	protected ImageButton mShareButton;
	protected FrameLayout mMenuLayout;
	protected ImageButton mMenuButton;
	
	private Activity mActivity;

	public interface OnClickShareListener {
		public void onClick();
	}

	public interface OnClickMenuListener {
		public void onClick();
	}

	public interface OnClickDownladListener {
		public void onClick();
	}

	public interface OnClickSearchListener {
		public void onClick();
	}

	public interface OnClickBackListener {
		public void onClick();
	}

	private OnClickShareListener mShareClickListener;
	private OnClickMenuListener mMenuClickListener;
	private OnClickDownladListener mDownloadClickListener;
	private OnClickSearchListener mSerchClickListener;
	private OnClickBackListener mBackClickListener;
	private boolean mIsActive = false;

	private ImageView mHomeLogo;
	private EditText mSearchKeyText;
	private ImageView mDelete;
	private ImageView mMenuRedDotView;
	
	private TitlePageIndicator mTitlePageIndicator;
	private HomePlayTabContainer mHomeTabContainer;
	
	private BlurRenderer mBlurRenderer;
	private Bitmap mBackgroudBitmap;
	
	private Context mContext;
	
	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		setBlurRadius(60);

	}

	/**
	 * Looks up each child by ID and attaches the click relays. The setters and invalidateSelf
	 * assume these fields are non-null, so they must not be called before inflation finishes.
	 */
	protected void onFinishInflate() {
		mSearchButton = (ImageButton) findViewById(R.id.action_bar_search);
		mDelete = (ImageView) findViewById(R.id.delete);
		mSearchButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (null != mSerchClickListener) {
					mSerchClickListener.onClick();
				}
			}
		});

		mShareButton = (ImageButton) findViewById(R.id.action_bar_share);
		mShareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mShareClickListener) {
					// The button is made unclickable before the callback and re-enabled 200 ms
					// later on the UI thread, so a second tap inside that window is dropped. With
					// no share listener set, nothing is disabled.
					mShareButton.setClickable(false);
					mShareClickListener.onClick();
					mShareButton.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							mShareButton.setClickable(true);
						}
					}, 200);
				}
			}
		});
		
		mMenuLayout = (FrameLayout) findViewById(R.id.action_bar_menu_layout);
		mMenuButton = (ImageButton) findViewById(R.id.action_bar_menu);
		mMenuButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mMenuClickListener) {
					mMenuClickListener.onClick();
				}
			}
		});

		mTitleText = (TextView) findViewById(R.id.action_bar_title);
		mTitleImg = (ImageView) findViewById(R.id.action_bar_icon);

		// This ID comes from com.calnelio.store.R, not the app's own R class.
		mBackView = findViewById(com.calnelio.store.R.id.title_layout);
		mBackView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mBackClickListener) {
					mBackClickListener.onClick();
				}
			}
		});
		
		mSearchKeyText = (EditText) findViewById(R.id.query_key);

		mDownloadButton = (ImageButton) findViewById(R.id.action_bar_download);
		mDownloadButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mDownloadClickListener) {
					mDownloadClickListener.onClick();
				}
			}
		});

		mHomeLogo = (ImageView) findViewById(R.id.home_logo);
		
		mTitlePageIndicator = (TitlePageIndicator) findViewById(R.id.indicator);
		mHomeTabContainer = (HomePlayTabContainer) findViewById(R.id.home_pager_tab_container);
		
		// Applies the layout for the current page type, which is still 0 here. invalidateSelf
		// never touches mMenuRedDotView, so that view can be looked up afterwards.
		invalidateSelf();
		
		// Hides the search edit layout whatever branch invalidateSelf took; only page type 4 shows
		// it again.
		showSearchEdit(false);
		
		mMenuRedDotView = (ImageView) findViewById(R.id.refresh_red_dot);
		showRedDot(false);
	}
	
	public void initialize(NavigationManager navigationManager, Activity activity) {
		mNavigationManager = navigationManager;
		mActivity = activity;

	}
	
	public void setTitle(String title) {
		mTitleText.setText(title);
	}

	/**
	 * Stores the type and re-applies all visibility at once, so it needs the views cached by
	 * onFinishInflate.
	 */
	public void setTitleType(int type) {
		mPageType = type;
		
		invalidateSelf();
	}

	/**
	 * The back area itself keeps its visibility. Hiding only drops its clickability and the icon,
	 * so taps stop reaching mBackClickListener while the title text stays.
	 */
	public void showBackButton(boolean show) {
		if (show) {
			mBackView.setClickable(true);
			mTitleImg.setVisibility(View.VISIBLE);
		} else {
			mBackView.setClickable(false);
			mTitleImg.setVisibility(View.GONE);
		}
	}

	/**
	 * Turn off the visible Button at right.
	 */
	public void clearOperatorButton() {
		// Download and share are left as they are, and the next invalidateSelf may show search and
		// menu again.
		mSearchButton.setVisibility(View.GONE);
		mMenuLayout.setVisibility(View.GONE);
	}
	
	public void setOnClickSearchListener(OnClickSearchListener listener) {
		mSerchClickListener = listener;
	}
	
	public void setOnClickDownloadListener(OnClickDownladListener listener) {
		mDownloadClickListener = listener;
	}

	public void setOnClickShareListener(OnClickShareListener listener) {
		mShareClickListener = listener;
	}

	public void setOnClickMenuListener(OnClickMenuListener listener) {
		mMenuClickListener = listener;
	}
	
	public void setOnClickBackListener(OnClickBackListener listener) {
		mBackClickListener = listener;
	}

	public void setActive(boolean isActive) {
		mIsActive = isActive;
	}

	/**
	 * Not every branch sets every view. Type 1 leaves the tab container alone, types 2 and 17
	 * leave the page indicator, and type 14 leaves both, so those views keep what the previous
	 * type set. For example, going from type 8 to type 14 keeps the tab container visible.
	 */
	private void invalidateSelf() {
		// these page types have no title bar
		if (mPageType == 9 || mPageType == 10 || mPageType == 12) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
		
		int homeLogoVisibility = mPageType == 1 ? View.VISIBLE : View.GONE;
		
		mHomeLogo.setVisibility(homeLogoVisibility);
		
		if (mPageType == 1) {
			showBackButton(false);
			showSearchEdit(false);
			mMenuLayout.setVisibility(View.VISIBLE);
			mSearchButton.setVisibility(View.VISIBLE);
			// INVISIBLE hides the field but keeps its space in the layout, unlike the GONE used in
			// narrower branches.
			mSearchKeyText.setVisibility(View.INVISIBLE);
			mDownloadButton.setVisibility(View.GONE);
			mShareButton.setVisibility(View.GONE);
			setClassBg(false);
			setTitlePageIndicatorVisibility(View.GONE);
		} else if (mPageType == 4){
			showBackButton(true);
			// Type 4 is the only branch that shows the search edit layout and the query field.
			showSearchEdit(true);
			mMenuLayout.setVisibility(View.GONE);
			mSearchButton.setVisibility(View.VISIBLE);
			mSearchKeyText.setVisibility(View.VISIBLE);
			mDownloadButton.setVisibility(View.GONE);
			mShareButton.setVisibility(View.GONE);
		    setTitlePageIndicatorVisibility(View.GONE);
		    setTabContainerVisibility(View.GONE);
		} else if (mPageType == 7) {
			showBackButton(true);
			showSearchEdit(false);
			mMenuLayout.setVisibility(View.GONE);
			mSearchButton.setVisibility(View.GONE);
			mSearchKeyText.setVisibility(View.GONE);
			mDownloadButton.setVisibility(View.GONE);
			mShareButton.setVisibility(View.GONE);
			setTitlePageIndicatorVisibility(View.GONE);
			setTabContainerVisibility(View.GONE);
		} else if (mPageType == 3) {
			showBackButton(true);
			mMenuLayout.setVisibility(View.GONE);
			mSearchButton.setVisibility(View.GONE);
			mSearchKeyText.setVisibility(View.GONE);
			mDownloadButton.setVisibility(View.GONE);
			mShareButton.setVisibility(View.GONE);
			setTitlePageIndicatorVisibility(View.GONE);
			setTabContainerVisibility(View.GONE);
			showSearchEdit(false);
		} else if (mPageType == 2 || mPageType == 17) {
			// Page type 17 shares this layout with 2 and differs only in the background chosen
			// below.
			showBackButton(true);
			showSearchEdit(false);
			mMenuLayout.setVisibility(View.VISIBLE);
			mSearchButton.setVisibility(View.VISIBLE);
			mSearchKeyText.setVisibility(View.INVISIBLE);
			mDownloadButton.setVisibility(View.GONE);
			mShareButton.setVisibility(View.GONE);
			setTabContainerVisibility(View.GONE);
		} else if (mPageType == 14) {
			showBackButton(true);
			mMenuLayout.setVisibility(View.GONE);
			mSearchButton.setVisibility(View.GONE);
			mSearchKeyText.setVisibility(View.GONE);
			mDownloadButton.setVisibility(View.GONE);
			mShareButton.setVisibility(View.GONE);
			showSearchEdit(false);
		} else if (mPageType == 8) {
			showBackButton(true);
			showSearchEdit(false);
			mMenuLayout.setVisibility(View.GONE);
			mSearchButton.setVisibility(View.GONE);
			mSearchKeyText.setVisibility(View.GONE);
			mDownloadButton.setVisibility(View.GONE);
			mShareButton.setVisibility(View.GONE);
			setTitlePageIndicatorVisibility(View.GONE);
			setTabContainerVisibility(View.VISIBLE);
		} else if (mPageType == 16) {
			showBackButton(true);
			showSearchEdit(false);
			mMenuLayout.setVisibility(View.GONE);
			mSearchButton.setVisibility(View.GONE);
			mSearchKeyText.setVisibility(View.GONE);
			mDownloadButton.setVisibility(View.GONE);
			mShareButton.setVisibility(View.GONE);
			setTitlePageIndicatorVisibility(View.GONE);
			setTabContainerVisibility(View.GONE);
		} else {
			showSearchEdit(false);
			showBackButton(true);
			mMenuLayout.setVisibility(View.VISIBLE);
			mSearchButton.setVisibility(View.VISIBLE);
			mSearchKeyText.setVisibility(View.INVISIBLE);
			mDownloadButton.setVisibility(View.GONE);
			mShareButton.setVisibility(View.GONE);
			setTitlePageIndicatorVisibility(View.GONE);
			setTabContainerVisibility(View.GONE);
		}
		
		// Below API 14 the blur flag and background colour are left unchanged. Page type 17 turns
		// blur off and uses a solid colour; every other type turns blur on over a transparent
		// background. drawBg paints the background bitmap only while isEnableBlur reports false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (mPageType == 17) {
				setEnableBlur(false);
				setBackgroundColor(getResources().getColor(
						R.color.title_bar_bg_for_lower_version));
			} else {
				setEnableBlur(true);
				setBackgroundColor(0x00000000);
			}
		}
	}

	/**
	 * One handler receives focus, text-change, click and editor-action events from the query
	 * field. The three set calls replace earlier listeners, but addTextChangedListener adds one,
	 * so calling this twice leaves two text watchers attached.
	 */
	public void setEditTextEventHandler(IEditTextEventHandler handler) {
		mSearchKeyText.setOnFocusChangeListener(handler);
		mSearchKeyText.addTextChangedListener(handler);
		mSearchKeyText.setOnClickListener(handler);
		mSearchKeyText.setOnEditorActionListener(handler);
	}

	/**
	 * When showing, the field is focused first so the soft keyboard opens for it. Hiding goes
	 * through the window token rather than the field.
	 */
	public void showIM(boolean show) {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			if (!mSearchKeyText.isFocused()) {
				mSearchKeyText.requestFocus();
			}
			imm.showSoftInput(mSearchKeyText, 1);
		} else {
			imm
					.hideSoftInputFromWindow(getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Trimmed, so input of only spaces comes back empty.
	 */
	public String getSearchText() {
		return mSearchKeyText.getText().toString().trim();
	}
	
	public void setSearchText(String text) {
		mSearchKeyText.setText(text);
	}
	
	public EditText getSearchEditText() {
		return mSearchKeyText;
	}
	
	public interface IEditTextEventHandler extends OnFocusChangeListener,
			TextWatcher, TextView.OnEditorActionListener, OnClickListener {
	}

	public interface IResetTabsVisibilityListener {
		public void resetTabsVisibility(boolean show);
	}
	
	public void setSearchButtonIcon(int res) {
		mSearchButton.setImageResource(res);
	}
	
	public void showSearchEdit(boolean show) {
		// The layout is found by ID on every call rather than cached in a field.
		findViewById(com.calnelio.store.R.id.search_edit_layout).setVisibility(show ? View.VISIBLE : View.GONE);
	}
	
	public ImageView getDeleteView() {
		return mDelete;
	}
	
	public void showRedDot(boolean show) {
		mMenuRedDotView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
	
	public TitlePageIndicator getTitlePageIndicator() {
		return mTitlePageIndicator;
	}
	
	public void setClassBg(boolean isClass){
	}
	
	public HomePlayTabContainer getTabContainer() {
		return mHomeTabContainer;
	}
	
	public void setTitlePageIndicatorVisibility(int visibility) {
		mTitlePageIndicator.setVisibility(visibility);
	}
	
	public void setTabContainerVisibility(int visibility) {
		mHomeTabContainer.setVisibility(visibility);
	}
	
	/**
	 * The bitmap is painted only while blur is off; invalidate schedules the redraw.
	 */
	public void setBackgroudBitmap(Bitmap bitmap) {
		mBackgroudBitmap = bitmap;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The background goes down before super.onDraw, so whatever the layout draws lands on top.
		drawBg(canvas);
		
		super.onDraw(canvas);
	}
	
	private void drawBg(Canvas canvas) {
		if (!isEnableBlur()) {
			if (mBackgroudBitmap != null) {
				// Skips a bitmap with zero width or height, which would make the scale division
				// below infinite.
				if (mBackgroudBitmap.getHeight() * mBackgroudBitmap.getWidth() == 0) {
					return;
				}
				
				// save and restore keep this scale from reaching anything drawn afterwards.
				canvas.save();
				
				// Each axis is stretched on its own: across the view width, and down to the action
				// bar height plus the home tab height rather than the view's own height. For
				// example, width 1080, a 540 x 300 bitmap and heights 144 + 96 give scaleX 2.0 and
				// scaleY 0.8.
				float scaleX = (float)getWidth() / (float)mBackgroudBitmap.getWidth();
				float scaleY = (float)(getResources().getDimensionPixelOffset(R.dimen.actionbar_height) + getResources().getDimensionPixelOffset(R.dimen.home_tab_height)) 
						/ (float) mBackgroudBitmap.getHeight();
				
				canvas.scale(scaleX, scaleY);
				
				canvas.drawBitmap(mBackgroudBitmap, 0, 0, null);
				
				canvas.restore();
			}
		}
	}
	
	public void setMenuButtonClickable(boolean clickable) {
		mMenuButton.setClickable(clickable);
	}
	
}
