/*
 * Draws its image as a tilted card with a white border, over a second card, with soft shadows and
 * three pulsing dots. Until a drawable is set and the view is measured, onDraw paints two gradient
 * placeholder cards. A daemon Timer posts to refreshHandler every 500 ms so the dots keep
 * animating. Once buildCache succeeds, both cards are rendered once into cachedBitmap, onDraw only
 * scales that bitmap, the dots stop and the timer is cancelled. The dot alpha is a static field,
 * so all instances share and advance the same pulse.
 */
package com.evrotia.kittyplay.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

import com.calnelio.core.tools.util.DrawUtil;

/**
 * ImageView控件，提供背景和模拟倾斜效果+简单呼吸动画
 */
public class RotatedImageView2 extends ImageView {

	/**
	 * 边框、插入和阴影高度参数
	 */
	private int margin;
	/**
	 * margin (15 dp), inset (6 dp) and shadowHeight (2 dp) are pixel sizes set in initSizes.
	 * margin is the gap between the view edge and each card, and inset is the white border inside
	 * a card.
	 */
	private int inset;
	private int shadowHeight;

	/**
	 * 内容插入参数(值固定为0)
	 */
	private int contentInset = 0;

	/**
	 * 控件测量后的宽高
	 */
	private int viewWidth;
	/**
	 * Both are 0 until onMeasure runs, and buildCache and drawBackground skip their work while
	 * either is 0.
	 */
	private int viewHeight;

	/**
	 * 显示Point的半径和间隔参数
	 */
	private int circleRadius;
	/**
	 * The radius is 3 dp and the spacing 20 dp; the three dots sit at the center and one spacing
	 * to each side of it.
	 */
	private int circleSpacing;

	/**
	 * 用作刷新的Timer
	 */
	private Timer refreshTimer;

	/**
	 * 缓存绘制好的图片
	 */
	private Bitmap cachedBitmap;

	/**
	 * 显示Point的透明度(值范围0-255)
	 */
	private static int pulseAlpha = 255;

	/**
	 * constructor
	 */
	public RotatedImageView2(Context context) {
		super(context);
		initSizes();
	}

	public RotatedImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSizes();
	}

	/**
	 * 根据当前值获得显示Point透明值(-100)
	 */
	private int nextAlpha(int alpha) {
		// Steps the alpha down by 100 and wraps to 255 once it would go negative, so it cycles
		// 255, 155, 55, 255.
		int rest = alpha - 100;
		return rest < 0 ? 255 : rest;
	}

	/**
	 * 根据输入Drawable和角度旋转
	 * @return  返回旋转后的位图对象
	 */
	private Bitmap rotateDrawable(Drawable oDrawable, int orientation) {
		if (oDrawable == null) {
			return null;
		}

		// The card is the view minus margin on each side, so a 300x200 px view with a 30 px margin
		// gives a 240x140 card.
		Rect frame = new Rect(0, 0, viewWidth - margin * 2, viewHeight - margin * 2);

		Bitmap rotatedBitmap = Bitmap.createBitmap(frame.width(), frame.height(),
				Bitmap.Config.ARGB_8888);

		Canvas oCanvas = new Canvas(rotatedBitmap);
		oCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));
		oCanvas.drawColor(Color.WHITE);
		// The drawable fills the card inside a white border inset pixels wide on every side.
		oDrawable.setBounds(inset, inset, frame.right - inset, frame.bottom - inset);
		oDrawable.draw(oCanvas);

		Matrix m = new Matrix();
		m.setRotate(orientation, rotatedBitmap.getWidth() / 2.0F, rotatedBitmap.getHeight() / 2.0F);

		// If memory runs out while rotating, the unrotated card is returned instead.
		try {
			// With a rotation matrix, createBitmap returns a bitmap sized to the rotated bounds,
			// usually larger than the card, which is why drawCachedBitmap centers by the bitmap's
			// own size.
			Bitmap tmp = Bitmap.createBitmap(rotatedBitmap, 0, 0, rotatedBitmap.getWidth(),
					rotatedBitmap.getHeight(), m, true);
			// The source is recycled only when a different bitmap came back, since the returned
			// object must stay usable.
			if (tmp != rotatedBitmap) {
				rotatedBitmap.recycle();
				rotatedBitmap = tmp;
			}
		} catch (OutOfMemoryError e) {
		}
		return rotatedBitmap;
	}

	/**
	 *绘制一组动画Point
	 */
	private void drawCircles(Canvas canvas) {
		// No need to draw it
		if (cachedBitmap != null) {
			return;
		}
		Rect drawingRect = new Rect();
		getDrawingRect(drawingRect);

		// All dots share the vertical center. With pulseAlpha 255 they are drawn left to right at
		// 255, 155 and 55.
		int top = drawingRect.centerY();
		int centerX = drawingRect.centerX();
		Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(Color.WHITE);

		circlePaint.setAlpha(RotatedImageView2.pulseAlpha);
		canvas.drawCircle(centerX - circleSpacing, top, circleRadius, circlePaint);
		circlePaint.setAlpha(nextAlpha(RotatedImageView2.pulseAlpha));
		canvas.drawCircle(centerX, top, circleRadius, circlePaint);
		circlePaint.setAlpha(nextAlpha(nextAlpha(RotatedImageView2.pulseAlpha)));
		canvas.drawCircle(centerX + circleSpacing, top, circleRadius, circlePaint);

		// Two steps per frame turn 255 into 55, then 55 into 155, then 155 into 255, so the bright
		// dot moves right each frame. Each instance's onDraw advances the same static value.
		RotatedImageView2.pulseAlpha = nextAlpha(RotatedImageView2.pulseAlpha);
		RotatedImageView2.pulseAlpha = nextAlpha(RotatedImageView2.pulseAlpha);

	}

	/**
	 * 绘制阴影参数
	 */
	private void drawShadow(Canvas canvas, int orientation) {
		// The shadow strip sits just below the card's bottom edge, shadowHeight tall, and is
		// rotated about the view center so it follows the card's tilt.
		Rect rect = new Rect(margin, viewHeight - margin, viewWidth - margin, viewHeight - margin
				+ shadowHeight);
		// The gradient fades from translucent black at the card edge to fully transparent.
		Shader mShader = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom,
				Color.parseColor("#66000000"), Color.parseColor("#00000000"), Shader.TileMode.MIRROR);
		canvas.save();
		canvas.rotate(orientation, viewWidth / 2, viewHeight / 2);

		Paint mShaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mShaderPaint.setAntiAlias(true);
		mShaderPaint.setShader(mShader);

		canvas.drawRect(rect, mShaderPaint);
		canvas.restore();
	}

	/**
	 * 在画布绘制给定的位图对象
	 */
	private void drawCachedBitmap(Canvas canvas, Bitmap bitmap) {
		if (bitmap != null) {
			// Centers the bitmap in the view, so a 250x160 rotated bitmap in a 300x200 view is
			// drawn at (25, 20).
			float left = (viewWidth - bitmap.getWidth()) / 2.0F;
			float top = (viewHeight - bitmap.getHeight()) / 2.0F;
			canvas.drawBitmap(bitmap, left, top, null);
			// The bitmap is recycled right after drawing, so the caller must not use it again;
			// rotateDrawable makes a new one for each call.
			bitmap.recycle();
		}
	}

    /**
     * 初始化一些参数
     */
    private void initSizes() {
        margin = DrawUtil.dip2px(getContext(), 15.0F);
        inset = DrawUtil.dip2px(getContext(), 6.0F);
        shadowHeight = DrawUtil.dip2px(getContext(), 2.0F);

        circleRadius = DrawUtil.dip2px(getContext(), 3.0F);
        circleSpacing = DrawUtil.dip2px(getContext(), 20.0F);

        // The refresh timer starts in every constructor, before any drawable or size is known.
        startRefresh();
    }

    /**
     *使用渐变色绘制一个背景
     */
    private void drawBackground(Canvas canvas, int orientation) {

		// Also skips before measuring, when a zero size would give empty rectangles.
		if (cachedBitmap != null || viewWidth == 0 || viewHeight == 0) {
			// No need to draw the background
			return;
		}

		Rect drawingRect = new Rect(margin, margin, viewWidth - margin,
				viewHeight - margin);

		// The save and restore pair keeps this rotation from affecting later drawing on the same
		// canvas.
		canvas.save();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.rotate(orientation, viewWidth / 2, viewHeight / 2);

		Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bgPaint.setAntiAlias(true);
		bgPaint.setColor(Color.WHITE);
		canvas.drawRect(drawingRect, bgPaint);

		// Shrinking by inset leaves a white border around the gradient panel.
		drawingRect.inset(inset, inset);
		bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bgPaint.setAntiAlias(true);

		Shader mShader = new LinearGradient(drawingRect.left, drawingRect.top,
				drawingRect.left, drawingRect.bottom,
				Color.parseColor("#d6beff"), Color.parseColor("#69b4ff"),
				Shader.TileMode.MIRROR);
		bgPaint.setShader(mShader);

		canvas.drawRect(drawingRect, bgPaint);

		canvas.restore();

	}

    /**
     * 缓存图片到bitmap上
     */
    private void buildCache() {
        // Built only while no cache exists, and only after measuring. Without a drawable the cache stays null,
        // so the placeholder and dots continue.
        if (cachedBitmap != null || viewWidth == 0 || viewHeight == 0) {
            return;
        }

        Drawable oDrawable = getDrawable();

        if (oDrawable != null) {

            // The cache has the full view size so onDraw can scale it into the drawing rect. The
            // cards are drawn back to front, each followed by its shadow.
            cachedBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(cachedBitmap);
            mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            // The back card's image is rotated 179 degrees while its shadow uses -1; the front
            // card and its shadow both use -5.
            Bitmap firBitmap = this.rotateDrawable(oDrawable, 179);
            this.drawCachedBitmap(mCanvas, firBitmap);
            this.drawShadow(mCanvas, -1);

            Bitmap secBitmap = this.rotateDrawable(oDrawable, -5);
            this.drawCachedBitmap(mCanvas, secBitmap);
            this.drawShadow(mCanvas, -5);
        }

    }

    /**
     * The Handler is bound to the looper of the thread that creates the view, so invalidate runs
     * on that thread even though the Timer fires on its own thread.
     */
    final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            RotatedImageView2.this.invalidate();
        }
    };

    /**
     * 定时刷新显示Point
     */
    public void startRefresh() {
        // A daemon timer ticks first after 500 ms and then every 500 ms, and each tick only posts
        // an empty message.
        refreshTimer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                refreshHandler.sendMessage(message);
            }
        };
        refreshTimer.schedule(task, 500, 500);
    }

    /**
     * 有缓存时绘制缓存位图，否则绘制占位背景和阴影
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The cache is scaled into the drawing rect, and with contentInset at 0 it fills the whole
        // view.
        if(cachedBitmap != null) {
            Rect drawingRect = new Rect();
            getDrawingRect(drawingRect);
            drawingRect.inset(contentInset, contentInset);
            canvas.drawBitmap(cachedBitmap, null, drawingRect, null);
        } else {
            // The -5 card is drawn last, so it lies on top of the -1 card, matching the order used
            // for the cache.
            this.drawBackground(canvas, -1);
            this.drawShadow(canvas, -1);
            this.drawBackground(canvas, -5);
            this.drawShadow(canvas, -5);
        }
        // Runs every frame, but drawCircles returns at once when a cache exists.
        this.drawCircles(canvas);
    }

    /**
     * 记录测量后的宽高并尝试生成缓存
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes are stored before buildCache, which needs them to be non-zero.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        if (cachedBitmap == null) {
            buildCache();
        }
        // Once a cache exists the dots are no longer drawn, so the refresh ticks are stopped.
        if (cachedBitmap != null && refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    /**
     * 设置显示图片重新绘制
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Clearing the cache forces a rebuild from the new image. If the view is not measured yet,
        // buildCache returns and onMeasure builds the cache later.
        cachedBitmap = null;
        buildCache();

        if (cachedBitmap != null && refreshTimer != null) {
            refreshTimer.cancel();
        }
    }


    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);

        // Unlike setImageBitmap, an existing cache is kept here, so the cached rendering stays as
        // it was.
        if (cachedBitmap == null) {
            buildCache();
        }

        if (cachedBitmap != null && refreshTimer != null) {
            refreshTimer.cancel();
        }
    }
}
