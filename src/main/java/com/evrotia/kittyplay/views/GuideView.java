/*
 * Shows a three-page swipeable introduction with a row of indicator dots, and on the last page a
 * user agreement checkbox and an enter button. The pages are built once, when the layout finishes
 * inflating, and handed to a pager adapter. Swipes and dot taps both lead into setCurIndicatior,
 * which keeps the dots and mCurrentIndex in step. Two flags in the default shared preferences
 * record whether the guide was finished and whether the last page was reached with the agreement
 * ticked. The host learns of entry through OnEnterBtnListener.
 */
package com.evrotia.kittyplay.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.useragreement.UserAgreementManager;
import com.kittyplay.ex.R;

import java.util.ArrayList;

public class GuideView extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Set to true only when the enter button is pressed with the agreement ticked; nothing in this
     * class ever sets it back to false.
     */
    public static final String IS_READ_USER_GUIDE_KEY = "is_read_user_guide_key";
    /**
     * Rewritten on every page change and checkbox click, so it reads true only while the agreement
     * is ticked and, after a page change, only while the last page is shown.
     */
    public static final String IS_READ_GUIDE_THIRD_PAGE_KEY = "is_read_guide_third_page_key";
    private SlidingFinishLayout mSlidingFinishLayout;
    private ViewPager mViewPager;
    /**
     * The three arrays are read with one shared index in initView, so they must stay the same
     * length; mGuidePics.length sets both the page count and the number of indicators.
     */
    private final int[] mGuidePics = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };
    private final int[] mGuideTitles = { R.string.guide_one_item_title,
            R.string.guide_two_item_title, R.string.guide_three_item_title };
    private final int[] mGuideDesc = { R.string.guide_one_item_description,
            R.string.guide_two_item_description, R.string.guide_three_item_description };
    private SharedPreferences mSharedPreference = null;
    private CheckBox mUserAgreeCheckBox;
    private UserAgreementManager mUserAgreementManager;
    private TextView mEnterBtn;
    private OnEnterBtnListener mOnEnterBtnListener;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs here rather than in the constructor because findViewById can only reach the
        // layout's children once inflation is done.
        initView();
    }

    protected void initView() {
        // Clears the last-page flag at the start of each guide session, so a value left from an
        // earlier run does not count.
        setAlreadyReadGuideThridState(false);
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        mSlidingFinishLayout = (SlidingFinishLayout) findViewById(R.id.guide_silding_view);
        mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        mViewPager.setOnPageChangeListener(this);
        mShowViews = new ArrayList<View>();
        for (int i = 0; i < mGuidePics.length; i++) {
            View contentView = View.inflate(mContext, R.layout.guide_item_layout, null);
            TextView title = (TextView) contentView.findViewById(R.id.guide_item_title);
            title.setText(mGuideTitles[i]);
            ImageView image = (ImageView) contentView.findViewById(R.id.guide_item_image);
            image.setBackgroundResource(mGuidePics[i]);
            TextView desc = (TextView) contentView.findViewById(R.id.guide_item_desc);
            desc.setText(mGuideDesc[i]);
            // Only the last page (index 2 of 3) has its enter button and agreement row made
            // visible and wired to onClick, so mEnterBtn and mUserAgreeCheckBox belong to that
            // page.
            if (i == mGuidePics.length - 1) {
                mEnterBtn = (TextView) contentView.findViewById(R.id.guide_enter_btn);
                mEnterBtn.setVisibility(View.VISIBLE);
                mEnterBtn.setOnClickListener(this);
                RelativeLayout agreeRe =
                        (RelativeLayout) contentView.findViewById(R.id.guide_user_agreement);
                agreeRe.setVisibility(View.VISIBLE);
                mUserAgreeCheckBox =
                        (CheckBox) agreeRe.findViewById(R.id.guide_user_agreement_check_btn);
                mUserAgreeCheckBox.setOnClickListener(this);
                TextView agreementCnt =
                        (TextView) agreeRe.findViewById(R.id.guide_user_agreement_cnt);
                agreementCnt.setOnClickListener(this);
                // setFlags replaces every paint flag with the underline flag, which is why
                // anti-aliasing is switched back on in the next step.
                agreementCnt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                agreementCnt.getPaint().setAntiAlias(true);
                agreementCnt.setText(mContext.getResources().getString(
                        R.string.guide_user_agreement_desc));
            }
            mShowViews.add(contentView);
        }
        mViewPagerAdapter = new ViewPagerAdapter(mShowViews);
        mViewPager.setAdapter(mViewPagerAdapter);
        initIndicator();
    }

    private ViewPagerAdapter mViewPagerAdapter;
    private ArrayList<View> mShowViews;
    private ImageView[] mIndicators;
    private LinearLayout mIndicatorLayout;
    private Context mContext;

    /**
     * Takes the first mGuidePics.length children of the indicator layout as ImageViews, so the
     * layout must hold at least that many. Each tag holds the dot's page index for
     * IndicatorListener, and a disabled dot marks the current page: afterwards dot 0 is disabled
     * and dots 1 and 2 are enabled.
     */
    private void initIndicator() {
        mIndicatorLayout = (LinearLayout) findViewById(R.id.guide_indicator);
        int length = mGuidePics.length;
        mIndicators = new ImageView[length];
        for (int i = 0; i < length; i++) {
            mIndicators[i] = (ImageView) mIndicatorLayout.getChildAt(i);
            mIndicators[i].setEnabled(true);
            mIndicators[i].setOnClickListener(new IndicatorListener());
            mIndicators[i].setTag(i);
        }
        mCurrentIndex = 0;
        mIndicators[mCurrentIndex].setEnabled(false);
    }

    private void setCurGuideView(int position) {
        // Out-of-range positions are ignored rather than passed to the pager.
        if (position < 0 || position >= mGuidePics.length) {
            return;
        }
        mViewPager.setCurrentItem(position);
    }

    private void setCurIndicatior(int index) {
        // The equality guard turns a repeat call for the same page into a no-op. This matters
        // because a dot tap reaches here twice, once through onPageSelected and once directly.
        if (index < 0 || index > mGuidePics.length - 1 || mCurrentIndex == index) {
            return;
        }
        // Example: moving from page 0 to page 2 disables dot 2, re-enables dot 0 and sets
        // mCurrentIndex to 2. The flag then becomes true only if the checkbox is ticked, and
        // moving to any other page writes false.
        mIndicators[index].setEnabled(false);
        mIndicators[mCurrentIndex].setEnabled(true);
        mCurrentIndex = index;
        if (mCurrentIndex == mGuidePics.length - 1 && mUserAgreeCheckBox != null
                && mUserAgreeCheckBox.isChecked()) {
            setAlreadyReadGuideThridState(true);
        } else {
            setAlreadyReadGuideThridState(false);
        }
    }

    /**
     * Does nothing until initIndicator has found the layout.
     */
    private void setIndicatorVisible(boolean visible) {
        if (mIndicatorLayout != null) {
            if (visible) {
                mIndicatorLayout.setVisibility(View.VISIBLE);
            } else {
                mIndicatorLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Serves the prebuilt page views, and each view is its own key, which isViewFromObject checks
     * by identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private ArrayList<View> mViews;

        public ViewPagerAdapter(ArrayList<View> views) {
            mViews = views;
        }

        @Override
        public int getCount() {
            return mViews != null ? mViews.size() : 0;
        }

        /**
         * Adds the stored view at index 0 of the pager. The list itself never changes, so
         * destroyItem can remove a page and a later call can add the same instance back.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mViews.get(position), 0);
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViews.get(position));
        }

    }

    /**
     * Moves the pager first and then updates the dots directly.
     */
    private class IndicatorListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            setCurGuideView(index);
            setCurIndicatior(index);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Fires for swipes and for setCurrentItem, keeping the dots in step with the page shown.
     */
    @Override
    public void onPageSelected(int index) {
        setCurIndicatior(index);
    }

    private int mCurrentIndex;

    /**
     * Static and based on MainApp's instance, so it needs no view; commit writes synchronously
     * before returning.
     */
    public static void setAlreadyReadGuide() {

        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(MainApp.getInstance()).edit();
        editor.putBoolean(IS_READ_USER_GUIDE_KEY, true);
        editor.commit();
    }

    public static void setAlreadyReadGuideThridState(boolean isRead) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(MainApp.getInstance()).edit();
        editor.putBoolean(IS_READ_GUIDE_THIRD_PAGE_KEY, isRead);
        editor.commit();
    }

    /**
     * Returns false when the key was never written.
     */
    public static boolean getAlreadyReadGuideThridState(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                IS_READ_GUIDE_THIRD_PAGE_KEY, false);
    }

    /**
     * Detaches the listener and adapter so the pager drops its page views; the null checks let
     * this run a second time without effect.
     */
    public void onDestroy() {
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
        }
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Records the checkbox's new state whichever page is shown.
            case R.id.guide_user_agreement_check_btn:
                //判断是否选中，记录第三个引导页面的阅读状态
                if (mUserAgreeCheckBox != null) {
                    if (mUserAgreeCheckBox.isChecked()) {
                        setAlreadyReadGuideThridState(true);
                    } else {
                        setAlreadyReadGuideThridState(false);
                    }
                }

                break;
            case R.id.guide_user_agreement_cnt:
                // Relies on setUserAgreementManager having been called before the link is tapped.
                mUserAgreementManager.showUserAgreementDialog2();
                break;
            // Entry needs the agreement ticked: the guide layout is hidden, the finished flag is
            // saved and the host is told; otherwise a toast asks for agreement.
            case R.id.guide_enter_btn:
                if (mUserAgreeCheckBox != null) {
                    if (mUserAgreeCheckBox.isChecked()) {
                        mSlidingFinishLayout.setVisibility(View.GONE);
                        setAlreadyReadGuide();
                        if (mOnEnterBtnListener != null) {
                            mOnEnterBtnListener.onEnterBtnCallback();
                        }
                    } else {
                        Toast.makeText(mContext, R.string.guide_user_agreement_no_sel_toast_tips,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setUserAgreementManager(UserAgreementManager userAgreementManager) {
        mUserAgreementManager = userAgreementManager;
    }

    /**
     * Called only after the enter button is pressed with the agreement ticked.
     */
    public interface OnEnterBtnListener {
        void onEnterBtnCallback();
    }

    public void setOnEnterBtnListener(OnEnterBtnListener onEnterBtnListener) {
        mOnEnterBtnListener = onEnterBtnListener;
    }
}
