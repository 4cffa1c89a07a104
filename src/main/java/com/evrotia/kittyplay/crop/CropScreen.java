/*
 * Shows a bitmap scaled to fit the view with its aspect ratio kept, dims everything outside a crop
 * rectangle, and lets the user drag that rectangle. In the default mode the rectangle is a fixed
 * square centred on an anchor point that follows the finger. In wallpaper mode it spans the full
 * displayed height and is moved by drag deltas. The caller supplies the bitmap with setCropBitmap
 * and the request intent with setOutParams, then calls saveOutput, which writes or returns the
 * bitmap, sets the activity result and finishes the activity. The displayed rectangle is computed
 * lazily on the first draw, so saveOutput and onStatusChanged need the view to have drawn once.
 */
package com.evrotia.kittyplay.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.ScreenUtils;

import java.io.IOException;
import java.io.OutputStream;

public class CropScreen extends View implements OnCropChangeListener {

    private Paint mBitmapPaint = null;
    private Paint mPaint = null;
    private Paint mLinePaint = null;
    private Activity mActivity;
    private Intent mIntent;
    private Uri mSaveUri;
    private Uri mData;
    private boolean mIsOutWallpaper = false;
    /**
     * True only while a press that began inside the crop rectangle is in progress; it decides
     * whether touches are consumed here.
     */
    private boolean mContainsHandlerRect = false;
    private boolean mReturnData;
    private Bitmap.CompressFormat mOutputFormat;
    private int mMaxHeight = 0; //背景图片可裁剪高度最大值
    /**
     * Crop rectangle in view coordinates; onDraw dims everything outside it.
     */
    private Rect mHandlerRect = new Rect();
    /**
     * Last touch position, used in wallpaper mode to turn moves into deltas.
     */
    private int mTmpX;
    private int mTmpY;
    private OnSizeChangedListener mOnSizeChangedListener;
    /**
     * Makes the size listener fire at most once per view.
     */
    private boolean mIsSizeChanged = false;
    private Point mAnchorPoint = new Point(); // 裁剪框的锚点坐标
    private Bitmap mCropBitmap;
    /**
     * Covers the whole bitmap; it is reset by setCropBitmap.
     */
    private Rect mCurrentShowSrcRect; // 当前显示源内容区域
    /**
     * View pixels per bitmap pixel, so dividing a view distance by it gives bitmap pixels.
     */
    private float mShowScale; // 当前显示缩放比例
    /**
     * Null until the first draw after setCropBitmap; isInitFinish reports whether it is set.
     */
    private Rect mCurrentShowDstRect;
    /**
     * Inset in dp of the four guide lines from the rectangle edges; at 0 they lie on the edges.
     */
    private int mLineGap = 0;
    /**
     * Side of the default-mode square: one third of the smaller screen dimension, e.g. 360 on a
     * 1080x1920 screen.
     */
    private int mCropLength;

    public CropScreen(Context context) {
        this(context, null);
        mActivity = (Activity) context;
    }

    public CropScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, because saveOutput sets its result and finishes it; any
        // other context fails this cast.
        mActivity = (Activity) context;
        mBitmapPaint = new Paint();
        mPaint = new Paint();
        mLinePaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        // Alpha 80 out of 255 gives a translucent black shade for the area outside the crop
        // rectangle.
        mPaint.setAlpha(80);
        
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(Color.parseColor("#ff8a00"));
        
        mBitmapPaint.setAntiAlias(true);
        
        mMaxHeight = (int) ScreenUtils.getHeight(629);
        
        if (ScreenUtils.sScreenWidth > ScreenUtils.sScreenHeight) {
            mCropLength = ScreenUtils.sScreenHeight / 3;
        } else {
            mCropLength = ScreenUtils.sScreenWidth / 3;
        }
    }

    @Override
    public void onStatusChanged(int status) {
        int realHeight = ScreenUtils.getDisplayRealSize(getContext())[0];
        int realWidth = ScreenUtils.getDisplayRealSize(getContext())[1];
        final int currentShowHeight = mCurrentShowDstRect.height();
        final int currentShowWidth = mCurrentShowDstRect.width();
        // Starts from the displayed height scaled by the ratio of the first to the second value
        // from getDisplayRealSize.
        int length = Math.round((float) realHeight * currentShowHeight / realWidth);
        switch (status) {
            // Status 3 uses the full displayed width.
            case 3:
                length = currentShowWidth;
                break;
            case 1:
                if (length < currentShowWidth) {
                    // 逐步缩小放大倍数，直到宽度不超过当前显示宽度
                    float f = 1f;
                    int newLength;
                    // Tries growth factors 2.0, 1.8, 1.6 and so on, keeping the first result that
                    // fits. For example, with length 400 and width 700, 800 and 720 are too wide
                    // and 640 is kept. Once f reaches 0 the result equals length, which already
                    // fits, so the loop always ends.
                    do {
                        newLength = (int) (length * (1 + f));
                        f -= 0.2f;
                    } while (newLength > currentShowWidth);
                    length = newLength;
                } else {
                    length = currentShowWidth;
                }
                break;
            // Status 2 keeps the ratio-based length but never wider than the display.
            case 2:
                if (length >= currentShowWidth) {
                    length = currentShowWidth;
                }
                break;
            // Any other status collapses the width to 0.
            default:
                length = 0;
                break;
        }
        final int left = (currentShowWidth - length) / 2 + mCurrentShowDstRect.left;
        // In default mode the computed length and left are ignored and the square is rebuilt from
        // the anchor instead.
        if (!mIsOutWallpaper) {
            drawRect();
        } else {
            mHandlerRect.set(left, mCurrentShowDstRect.top, left + length, mCurrentShowDstRect.bottom);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fires the callback only when a listener is already set and the view has a non-zero size.
        if (w > 0 && h > 0 && !mIsSizeChanged && mOnSizeChangedListener != null) {
            mIsSizeChanged = true;
            mOnSizeChangedListener.onSizeChangedCallback();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCropBitmap != null) {
            // Has no effect after the first call, so the fit is computed once per bitmap.
            intitCurrentShowDstRect();
            canvas.drawBitmap(mCropBitmap, mCurrentShowSrcRect, mCurrentShowDstRect, mBitmapPaint);

            int width = getWidth();
            int height = getHeight();
            if (!mIsOutWallpaper) {
                // Rebuilds the square from the anchor on every frame, which is how finger moves
                // become visible in default mode.
                drawRect();
            }
            // Four bands shade the area around the rectangle: a full-width band above, strips to
            // the left and right, and a full-width band below.
            canvas.drawRect(0, 0, width, mHandlerRect.top, mPaint);
            canvas.drawRect(0, mHandlerRect.top, mHandlerRect.left, mHandlerRect.bottom, mPaint);
            canvas.drawRect(mHandlerRect.right, mHandlerRect.top, width, mHandlerRect.bottom, mPaint);
            canvas.drawRect(0, mHandlerRect.bottom, width, height, mPaint);
            
            drawOutLookLine(canvas);
        }
    }

    private void drawOutLookLine(Canvas canvas) {
        // The top and bottom lines span the full rectangle width, while the left and right lines
        // run from the top edge to the bottom inset.
        canvas.drawLine(mHandlerRect.left, mHandlerRect.top + ScreenUtils.dip2px(mLineGap),
                mHandlerRect.right, mHandlerRect.top + ScreenUtils.dip2px(mLineGap), mLinePaint);
        
        canvas.drawLine(mHandlerRect.left, mHandlerRect.bottom - ScreenUtils.dip2px(mLineGap),
                mHandlerRect.right, mHandlerRect.bottom - ScreenUtils.dip2px(mLineGap), mLinePaint);
        
        canvas.drawLine(mHandlerRect.left + ScreenUtils.dip2px(mLineGap), mHandlerRect.top,
                mHandlerRect.left + ScreenUtils.dip2px(mLineGap), mHandlerRect.bottom - ScreenUtils.dip2px(mLineGap), mLinePaint);
        
        canvas.drawLine(mHandlerRect.right - ScreenUtils.dip2px(mLineGap), mHandlerRect.top,
                mHandlerRect.right - ScreenUtils.dip2px(mLineGap), mHandlerRect.bottom - ScreenUtils.dip2px(mLineGap), mLinePaint);
    }

    public boolean isInitFinish() {
        // Becomes true on the first draw after setCropBitmap, which resets it to false.
        return  mCurrentShowDstRect != null;
    }

    /**
     * Fits the source into the view while keeping its aspect ratio. Example: a 2000x1000 image in
     * a 1080x1920 view gets height 540, scale 0.54 and top 690. Images not wider than the view's
     * aspect ratio fit the height instead. mCurrentShowSrcRect must already be set.
     */
    public void intitCurrentShowDstRect() {
        if (mCurrentShowDstRect == null) {
            int left = 0, top = 0, width = getWidth(), height = getHeight();
            int imageWidth = mCurrentShowSrcRect.width();
            int imageHeight = mCurrentShowSrcRect.height();
            // Compares aspect ratios by cross-multiplying in long so large sizes cannot overflow
            // int.
            if ((long) imageWidth * height > (long) imageHeight * width) {
                height = width * imageHeight / imageWidth;
                mShowScale = width / (imageWidth * 1f);
                if (height < getHeight()) {
                    top = (getHeight() - height) / 2;
                }
            } else {
                width = height * imageWidth / imageHeight;
                mShowScale = height / (imageHeight * 1f);
                if (width < getWidth()) {
                    left = (getWidth() - width) / 2;
                }
            }
            mCurrentShowDstRect = new Rect(left, top, left + width, top + height);
            // Sizes the crop rectangle against the new displayed area using status 2.
            onStatusChanged(2);
            
            // The anchor moves to the centre of the displayed image, so the next drawRect centres
            // the square there.
            mAnchorPoint.x = mCurrentShowDstRect.centerX();
            mAnchorPoint.y = mCurrentShowDstRect.centerY();
        }
    }

    /**
     * Builds a square of mCropLength centred on the anchor, first clamped at 0, then shifted to
     * lie within the displayed image. Example: length 360, anchor (100, 500) and displayed area
     * (0, 690, 1080, 1230). Left becomes 0 and top 320, and the top check then shifts the square
     * to rows 690 to 1050.
     */
    private void drawRect() {
        int left = mAnchorPoint.x - mCropLength / 2 < 0 ? 0 : mAnchorPoint.x - mCropLength / 2;
        int top = mAnchorPoint.y - mCropLength / 2 < 0 ? 0 : mAnchorPoint.y - mCropLength / 2;
        int right = left + mCropLength;
        int bottom = top + mCropLength;
        
        if (mHandlerRect == null) {
            mHandlerRect = new Rect(left, top, right, bottom);
        } else {
            mHandlerRect.left = left;
            mHandlerRect.top = top;
            mHandlerRect.right = right;
            mHandlerRect.bottom = bottom;
        }
        
        if (mHandlerRect.left < mCurrentShowDstRect.left) {
            mHandlerRect.offsetTo(mCurrentShowDstRect.left, mHandlerRect.top);
        }
        if (mHandlerRect.right > mCurrentShowDstRect.right) {
            mHandlerRect.offsetTo(mCurrentShowDstRect.right - mHandlerRect.width(), mHandlerRect.top);
        }
        if (mHandlerRect.top < mCurrentShowDstRect.top) {
            mHandlerRect.offsetTo(mHandlerRect.left, mCurrentShowDstRect.top);
        }
        // The bottom and right checks run last, so a square larger than the displayed area ends up
        // aligned to its bottom-right edges.
        if (mHandlerRect.bottom > mCurrentShowDstRect.bottom) {
            mHandlerRect.offsetTo(mHandlerRect.left, mCurrentShowDstRect.bottom - mHandlerRect.height());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onHandle = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
               // Only a press that starts inside the rectangle grabs the gesture; other presses go
               // to the default View handling.
               if (mHandlerRect.contains(x, y)) {
                   mContainsHandlerRect = true;
               }
               mTmpX = x;
               mTmpY = y;
               break;
            case MotionEvent.ACTION_MOVE:
                // Move events update the anchor or rectangle even when the press began outside it,
                // but only a grabbed gesture triggers a redraw.
                if (!mIsOutWallpaper) {
                    // Default mode uses the absolute finger position as the new centre; drawRect
                    // applies the clamping on the next draw.
                    mAnchorPoint.x = x;
                    mAnchorPoint.y = y;
                } else {
                    int dx = x - mTmpX;
                    int dy = y - mTmpY;
                    // Wallpaper mode shifts by the movement since the previous event, then clamps
                    // into the displayed image like drawRect does.
                    mHandlerRect.offset(dx, dy);
                    if (mHandlerRect.left < mCurrentShowDstRect.left) {
                        mHandlerRect.offsetTo(mCurrentShowDstRect.left, mHandlerRect.top);
                    }
                    if (mHandlerRect.right > mCurrentShowDstRect.right) {
                        mHandlerRect.offsetTo(mCurrentShowDstRect.right - mHandlerRect.width(), mHandlerRect.top);
                    }
                    if (mHandlerRect.top < mCurrentShowDstRect.top) {
                        mHandlerRect.offsetTo(mHandlerRect.left, mCurrentShowDstRect.top);
                    }
                    if (mHandlerRect.bottom > mCurrentShowDstRect.bottom) {
                        mHandlerRect.offsetTo(mHandlerRect.left, mCurrentShowDstRect.bottom - mHandlerRect.height());
                    }
                    mTmpX = x;
                    mTmpY = y;
                }

                break;
            case MotionEvent.ACTION_UP:
            // The flag is cleared before the check below, so the final up or cancel event is
            // handed to View.onTouchEvent.
            case MotionEvent.ACTION_CANCEL:
                mContainsHandlerRect = false;
                break;
        }
        if (mContainsHandlerRect) {
            onHandle = true;
            invalidate();
        } else {
            onHandle = super.onTouchEvent(event);
        }
        return onHandle;
    }

    public Rect getHandleRect() {
        // Returns the live rectangle, so a caller changing it moves the crop area.
        return mHandlerRect;
    }

    public Rect getCurrentShowSrcRect() {
        return mCurrentShowSrcRect;
    }

    public Rect getCurrentShowDstRect() {
        return mCurrentShowDstRect;
    }

    public Bitmap getBmpCurrentShow() {
        return mCropBitmap;
    }

    public float getShowScale() {
        return mShowScale;
    }

    @Override
    public void setCropBitmap(Bitmap bitmap) {
        mCropBitmap = bitmap;
        if (mCropBitmap != null) {
            mCurrentShowSrcRect = new Rect(0, 0, mCropBitmap.getWidth(), mCropBitmap.getHeight());
            mCurrentShowDstRect = null;
            mAnchorPoint.x = mCurrentShowSrcRect.centerX();
            mAnchorPoint.y = mCurrentShowSrcRect.centerY();
            invalidate();
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        mOnSizeChangedListener = onSizeChangedListener;
    }

    public interface OnSizeChangedListener {
        public void onSizeChangedCallback();
    }

    public void isOutWallpaper(boolean isOutWallPaper) {
        mIsOutWallpaper = isOutWallPaper;
    }

    public void setOutParams(Intent intent) {
        // A null intent is replaced by an empty one, so mIntent is never null afterwards.
        if (intent == null) {
            mIntent = new Intent();
        } else {
            mIntent = intent;
        }
        Bundle extras = mIntent.getExtras();
        if (extras != null) {
            mSaveUri = (Uri) extras.getParcelable(MediaStore.EXTRA_OUTPUT);
            if (mSaveUri != null) {
                // Read only when an output URI is given; Bitmap.CompressFormat.valueOf throws
                // IllegalArgumentException for a name that is not a constant.
                String outputFormatString = extras.getString("outputFormat");
                if (outputFormatString != null) {
                    mOutputFormat = Bitmap.CompressFormat.valueOf(outputFormatString);
                }
            }

            // Replaces the bitmap directly, without the rectangle resets done by setCropBitmap.
            mCropBitmap = (Bitmap) extras.getParcelable("data");
            mReturnData = extras.getBoolean("return-data");
        }
        // Kept so saveError can hand the input URI back.
        mData = mIntent.getData();
    }

    /**
     * A null bitmap returns RESULT_OK with the request intent unchanged. Otherwise the bitmap goes
     * to the output URI, into the returned intent, or into the media store, and the activity
     * finishes; each failure path goes through saveError instead.
     */
    public void saveOutput(Bitmap bitmap) {
        if (bitmap == null) {
            mActivity.setResult(Activity.RESULT_OK, mIntent);
            mActivity.finish();
        } else {
            int x = Math.round((mHandlerRect.left - mCurrentShowDstRect.left) / mShowScale);
            if (x % 2 != 0) {
                x = x - 1;
            }
            int y = Math.round(mHandlerRect.width() / mShowScale);
            if (y % 2 != 0) {
                y = y + 1;
            }
            if (mSaveUri != null) {
                OutputStream outputStream = null;
                boolean closeFailed = false;
                try {
                    outputStream = mActivity.getContentResolver().openOutputStream(mSaveUri);
                    if (mOutputFormat == null) {
                        String output = mSaveUri.toString();
                        // Without an explicit format, the text after the last '.' picks the
                        // format. For example, "a.PNG" gives PNG and "a.jpg" gives JPEG; a URI
                        // with no dot gives PNG.
                        int indexPoint = output.lastIndexOf(46);
                        if (indexPoint == -1) {
                            mOutputFormat = Bitmap.CompressFormat.PNG;
                        } else {
                            String ext = output.substring(indexPoint + 1);
                            if (ext.equalsIgnoreCase("png")) {
                                mOutputFormat = Bitmap.CompressFormat.PNG;
                            } else {
                                mOutputFormat = Bitmap.CompressFormat.JPEG;
                            }
                        }
                    }
                    if (outputStream != null) {
                        if (bitmap != null) {
                            // The quality of 75 matters only for JPEG, since PNG is lossless and
                            // ignores it.
                            bitmap.compress(mOutputFormat, 75, outputStream);
                        } else {
                            mCropBitmap.compress(mOutputFormat, 75, outputStream);
                        }
                    }
                } catch (IOException e) {
                    LogPrint.d("CropScreen", e.getMessage() + "", e);
                    saveError();
                    // The finally block still flushes and closes the stream before this return.
                    return;
                }
                finally {
                    if (outputStream != null) {
                        try {
                            outputStream.flush();
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            closeFailed = true;
                        }
                    }
                }
                // A failed flush or close counts as a failed save even after compress ran.
                if (closeFailed) {
                    saveError();
                    return;
                }
                // The result intent carries the output URI string as its action and an empty
                // extras bundle.
                Intent intent = new Intent(mSaveUri.toString());
                intent.putExtras(new Bundle());
                if (mReturnData) {
                    intent.putExtra("data", bitmap);
                }
                mActivity.setResult(Activity.RESULT_OK, intent);
            } else {
                try {
                    if (mReturnData) {
                        mIntent.putExtra("data", bitmap);
                    } else {
                        // The current time in milliseconds serves as both title and description of
                        // the inserted image.
                        String url = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(),
                                bitmap, "" + System.currentTimeMillis(), "" + System.currentTimeMillis());
                        mIntent.setDataAndType(Uri.parse(url), "image/*");
                    }
                    mActivity.setResult(Activity.RESULT_OK, mIntent);
                } catch (Exception e) {
                    LogPrint.d("CropScreen", e.getMessage() + "", e);
                    saveError();
                    return;
                }
            }
            mActivity.finish();
        }
    }

    private void saveError() {
        // Reports RESULT_OK with the input data URI, so the caller gets its original image back
        // rather than a cancellation.
        Intent intent = new Intent();
        intent.putExtras(new Bundle());
        intent.setData(mData);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    public boolean getReturnData() {
        return mReturnData;
    }
}
