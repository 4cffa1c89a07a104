/*
 * Animates one countdown digit by flipping a PageFlipView over static top and bottom halves.
 * onFinishInflate loads the digit drawables and the 750 ms rotation. onLayout measures the offsets
 * that startFlip hands to PageFlipView and to the camera. The idle flag gates flips: startFlip
 * clears it when a flip begins, and the end of a flip runs through onAnimationEnd, FlipEndRunnable
 * and the delayed handler messages.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.kittyplay.digialclock.PageFlipView;
import com.evrotia.kittyplay.digialclock.Rotate3dAnimation;
import com.kittyplay.ex.R;

/**
 * One flip-card digit. Static top and bottom halves sit under a PageFlipView that turns 0 to -180
 * degrees over 750 ms, from the current digit to the next.
 */
public class CountDownPageView extends FrameLayout implements Animation.AnimationListener {
    PageFlipView flipView;//翻转的view
    int topOffsetX, topOffsetY;//顶部时间上点添加的view的偏移
    int bottomOffsetX, bottomOffsetY;//底部时间点添加view的偏移
    int centerOffsetX, centerOffsetY;//中间
    boolean needsLayout;//是否重新计算偏移
    private LinearLayout minBottomPlay;//底部翻页的布局
    private ImageView minHightBottomPlay;//底部翻页后面的那张的图片
    private LinearLayout minTopPlay;//顶部时间翻页的布局
    private ImageView minHightTopPlay;//顶部翻页的下一张图片
    private ImageView minHightTop;//顶部时间的图片
    private ImageView minHightBottom;//底部时间的图片
    private final int[] topImageIds = new int[]{R.drawable.top0, R.drawable.top1,
            R.drawable.top2, R.drawable.top3, R.drawable.top4, R.drawable.top5,
            R.drawable.top6, R.drawable.top7, R.drawable.top8, R.drawable.top9};
    private final int[] bottomImageIds = new int[]{
            R.drawable.bottom0, R.drawable.bottom1, R.drawable.bottom2, R.drawable.bottom3,
            R.drawable.bottom4, R.drawable.bottom5, R.drawable.bottom6, R.drawable.bottom7,
            R.drawable.bottom8, R.drawable.bottom9};
    /**
     * While false, startFlip does not start a second flip; it only queues a delayed message.
     */
    boolean idle;//是否静止着
    private int screenHeight;
    private int screenWidth;
    Drawable[] topDrawables = new Drawable[10];
    Drawable[] bottomDrawables = new Drawable[10];
    /**
     * Index into both drawable arrays. It is -1 only until the first setValue, which clamps it
     * into 0..max.
     */
    private int current = -1;
    private int max = 9;
    private Context context;

    boolean animating = true;

    private Handler handler = new FlipHandler(this);

    public CountDownPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.idle = true;
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        minBottomPlay = (LinearLayout) findViewById(R.id.minBottomPlay);
        minHightBottomPlay = (ImageView) findViewById(R.id.minHightBottomPlay);
        minTopPlay = (LinearLayout) findViewById(R.id.minTopPlay);
        minHightTopPlay = (ImageView) findViewById(R.id.minHightTopPlay);

        minHightTop = (ImageView) findViewById(R.id.minHightTop);
        minHightBottom = (ImageView) findViewById(R.id.minHightBottom);
        View fw = findViewById(R.id.playframeWork);
        flipView = new PageFlipView(fw.getContext());
        ((ViewGroup) fw).addView(flipView);
        loadDrawables();
    }

    private Rotate3dAnimation flipAnimation;

    /**
     * For example, 12 with max 9 leaves current at 9, while startFlip still receives 12 and caps
     * its next digit to 9.
     */
    public void setValue(int value) {
        if (current == value) {
            return;
        }
        this.current = value;
        if (current < 0 || current > max) {
            current = max;
        }
        startFlip(value, max);
    }

    public void setMax(int max) {
        this.max = max;
    }

    final void updateImages() {
        // Skips setImageDrawable when the same Drawable instance is already shown.
        if (minHightBottom.getDrawable() != bottomDrawables[current]) {//设置底部时间图片

            minHightBottom.setImageDrawable(bottomDrawables[current]);
        }
        if (minHightTop.getDrawable() != topDrawables[current]) {//时间的顶部图片

            minHightTop.setImageDrawable(topDrawables[current]);
        }
    }

    private void startFlip(int value, int max) {
        // Null before onFinishInflate and after release, so no flip can start then.
        if (flipAnimation == null) {
            return;
        }
        // setAnimating(false) also clears idle, so after this immediate image update the method
        // takes the branch below and only queues message 2.
        if (!animating) {
            updateImages();
        }
        if (!idle) {
            // The hasMessages check keeps at most one message 2 pending, so rapid updates during a
            // flip do not pile up.
            if (!handler.hasMessages(2)) {
                handler.sendEmptyMessageDelayed(2, 750);
            }
            return;
        }
        // Digit after value, wrapping 9 to 0. For example, 4 gives 5. With max 5, a value of 5
        // gives 6, which is capped to 5, so both sides of the flip show the same digit.
        int next;
        if (value == 0) {
            next = value + 1;
        } else if (value == 9) {
            next = 0;
        } else {
            next = value + 1;
        }

        if (next > max) {//下一个值大于极大值则显示同一张图片
            next = max;
        }
        flipView.setVisibility(VISIBLE);
        idle = false;
        // The old digit goes on the static top and the flipping bottom half, and the next digit on
        // the revealed top half. They are placed with the offsets from measureOffsets.
        minHightTop.setImageDrawable(topDrawables[current]);//设置顶部时间图片
        minHightBottomPlay.setImageDrawable(bottomDrawables[current]);//设置底部时间翻转图片

        minHightTopPlay.setImageDrawable(topDrawables[next]);//设置下一张顶部时间图片
        flipView.positionTop(minTopPlay, topOffsetX, topOffsetY);//设置顶部的坐标点
        flipView.positionBottom(minBottomPlay, bottomOffsetX, bottomOffsetY);//设置底部时间的坐标点
        flipAnimation.setCameraPosition(centerOffsetX, centerOffsetY, false);//设置中间时间的坐标点
        flipView.startAnimation(flipAnimation);///执行可视部分的翻页动画
        handler.sendEmptyMessageDelayed(1, 750);
    }

    /**
     * Array positions match digits, so topDrawables[3] is the top half of 3. The rotation from 0
     * to -180 degrees reports to this view through the listener.
     */
    private void loadDrawables() {
        int length = topImageIds.length;
        Resources resources = getResources();
        for (int i = 0; i < length; i++) {
            topDrawables[i] = resources.getDrawable(topImageIds[i]);
        }
        length = bottomImageIds.length;
        for (int i = 0; i < length; i++) {
            bottomDrawables[i] = resources.getDrawable(bottomImageIds[i]);
        }

        flipAnimation = new Rotate3dAnimation(0, -180);
        flipAnimation.setDuration(750);
        flipAnimation.setView(flipView);
        flipAnimation.setAnimationListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed || needsLayout) {
            measureOffsets(l, t, r, b);
            needsLayout = false;
        }
    }

    void measureOffsets(int l, int t, int r, int b) {
        // One Rect is reused, so when a panel is absent the previous bounds stay in it.
        Rect rect = new Rect();
        if (flipView != null) {
            flipView.getGlobalVisibleRect(rect);
        }
        int rl = rect.left;
        int rt = rect.top;

        View minuteBottom = findViewById(R.id.minutePanel_bottom);
        if (minuteBottom != null) {
            minuteBottom.getGlobalVisibleRect(rect);
        }
        // Offsets are relative to flipView's top-left on screen. For example, flipView at (100,
        // 200) and a bottom panel spanning x 110 to 190 at y 260 give a center of (50, 60) and a
        // bottom offset of (10, 60).
        centerOffsetX = (rect.left + rect.right) / 2 - rl;
        centerOffsetY = rect.top - rt;
        bottomOffsetX = rect.left - rl;
        bottomOffsetY = rect.top - rt;

        View minuteTop = findViewById(R.id.minutePanel_top);
        if (minuteTop != null) {
            minuteTop.getGlobalVisibleRect(rect);
        }
        topOffsetX = rect.left - rl;
        topOffsetY = rect.top - rt;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        int[] outLocation = new int[2];
        getLocationInWindow(outLocation);
        int left = outLocation[0];
        int top = outLocation[1];
        int width = getWidth();
        int height = getHeight();
        // While idle and wholly inside the screen bounds in window coordinates, invalidate
        // requests another frame from within drawing. The view therefore keeps redrawing every
        // frame.
        if (left >= 0 && left <= screenWidth
                && left + width >= 0 && left + width <= screenWidth
                && top >= 0 && top <= screenHeight
                && top + height >= 0 && top + height <= screenHeight
                && idle) {
            invalidate();
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Shows the new digit at rest, then posts FlipEndRunnable so the remaining end-of-flip
        // work runs after this callback returns.
        updateImages();
        this.post(new FlipEndRunnable(this));

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * idle follows animating. Disabling animation therefore also blocks new flips, and enabling it
     * lets the next setValue flip again.
     */
    public void setAnimating(boolean animating) {
        this.animating = animating;
        idle = animating;
    }

    public void release() {
        // With the listener and the animation dropped, later startFlip calls return at once.
        if (flipAnimation != null) {
            flipAnimation.setAnimationListener(null);
            flipAnimation = null;
        }
    }
}
