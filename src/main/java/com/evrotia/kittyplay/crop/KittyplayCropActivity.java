/*
 * Shows a picture in a CropScreen and lets the user pick a crop mode and region. It then either
 * returns a cropped bitmap to the caller or applies the region as the device wallpaper.
 * parseIntent chooses the flow from the starting intent: mIsOutWallpaper selects the wallpaper
 * path, otherwise the crop-and-return path is used. Work runs through codes: onSizeChangedCallback
 * posts LOAD_WALLPAPER, the buttons post CROP or SET_WALLPAPER, runThread does the heavy step, and
 * runOnUiThread applies the outcome. Crop coordinates are measured on the screen preview and
 * mapped back to source pixels through the display scale and mInSampleSize, so the load must
 * finish before any crop.
 */
package com.evrotia.kittyplay.crop;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.evrotia.kittyplay.BaseActivity;
import com.evrotia.kittyplay.utils.BitmapCropTask;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.utils.DialogUtils;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.OutImagesUtil;
import com.evrotia.kittyplay.utils.PreferencesManager;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.kittyplay.ex.R;


/**
 * 剪切图工具。
 */
public class KittyplayCropActivity extends BaseActivity implements View.OnClickListener, CropScreen.OnSizeChangedListener {

    /**
     * Work code for applying the selected region as wallpaper; runThread and runOnUiThread both
     * switch on these three codes.
     */
    public final static int SET_WALLPAPER = 1;

    /**
     * Work code for decoding the source picture once the CropScreen has a size.
     */
    public final static int LOAD_WALLPAPER = 2;

    /**
     * Work code for the crop-and-return flow handled by normalCrop.
     */
    public final static int CROP = 3;

    private static final String TAG = KittyplayCropActivity.class.getSimpleName();

    private CropScreen mCropScreen;

    private ToggleButton mBtnNormal;

    private ToggleButton mBtnFixed;

    private ToggleButton mBtnFill;

    private CheckedTextView mCtvChecked;

    /**
     * Preview bitmap decoded by loadBitmap and handed to the CropScreen; normalCrop replaces it
     * with the cropped result, and onDestroy recycles whichever one is held.
     */
    private Bitmap mBitmap;

    /**
     * True from the moment a crop-and-return job is posted until its CROP result reaches the UI
     * side; while set, cancel, back and a second apply press are ignored.
     */
    private boolean mStart;

    /**
     * Keeps a second set-wallpaper press from starting another job; cleared when the SET_WALLPAPER
     * result is handled, whether it succeeded or not.
     */
    private boolean mIsSetingWallpapered = false;

    private Dialog mApplyingDlg;

    /**
     * Downscale factor chosen when decoding the preview; crop coordinates measured on the preview
     * are multiplied by it to address the full-size image, e.g. with 4 a preview x of 100 becomes
     * 400.
     */
    private int mInSampleSize = 1;

    private boolean mIsOutCome;

    private boolean mIsOutWallpaper;

    /**
     * Stays null when the picture arrives as a bitmap in the intent's data extra instead of
     * through a URI.
     */
    private String mBitmapPath = null;// 位图路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EasyTracker.getInstance().setContext(this);

        setContentView(R.layout.kittyplay_detail_crop_layout);
        mCropScreen = (CropScreen) findViewById(R.id.kittyplay_crop_drawview);

        // The picture is loaded only after the view reports a size, because loadBitmap sizes its
        // thumbnail to this view's bounds.
        mCropScreen.setOnSizeChangedListener(this);

        mBtnFixed = (ToggleButton) findViewById(R.id.kittyplay_crop_fixed);
        mBtnFixed.setOnClickListener(this);

        mBtnNormal = (ToggleButton) findViewById(R.id.kittyplay_crop_standard);
        mBtnNormal.setOnClickListener(this);

        mBtnFill = (ToggleButton) findViewById(R.id.kittyplay_crop_free_style);
        mBtnFill.setOnClickListener(this);

        mCtvChecked = (CheckedTextView) findViewById(R.id.kittyplay_crop_free_checked);
        mCtvChecked.setOnClickListener(this);

        findViewById(R.id.kittyplay_crop_setwallpaper).setOnClickListener(this);
        findViewById(R.id.kittyplay_crop_cancel).setOnClickListener(this);

        // Must run before the branch below, which depends on mIsOutWallpaper.
        parseIntent();

        if (!mIsOutWallpaper) // 内部流程进入
        {
            // In the crop-and-return flow the mode row is shown only when the extras mark the
            // request as a wallpaper; the crop view also takes its output settings from the same
            // intent.
            if (OutImagesUtil.getInstance().iSwallpaper(getIntent().getExtras())) {
                findViewById(R.id.chooseMode).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.chooseMode).setVisibility(View.INVISIBLE);
            }
            mCropScreen.setOutParams(getIntent());
        } else // 外部壁纸流程进入
        {
            findViewById(R.id.chooseMode).setVisibility(View.VISIBLE);
        }

        mCropScreen.isOutWallpaper(mIsOutWallpaper);
        // The mode buttons, checkbox and apply button stay unclickable until a successful
        // LOAD_WALLPAPER result enables them.
        updateCropModeEnable(false);

    }

    /**
     * 获取外部进入相关属性参数值
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Either a set-wallpaper intent or an internal-crop intent selects the wallpaper flow.
            if (OutImagesUtil.getInstance().isSetWallpaper(intent)) {
                mIsOutWallpaper = true;
            } else if (OutImagesUtil.getInstance().internalCrop(intent)) {
                mIsOutWallpaper = true;
            }

            String action = intent.getAction();
            // A crop action overrides that choice with the set-wallpaper test alone, so a crop
            // action without set-wallpaper data falls back to crop-and-return; it also sets
            // mIsOutCome.
            if (OutImagesUtil.getInstance().isCropAction(action)) {
                mIsOutCome = true;
                mIsOutWallpaper = OutImagesUtil.getInstance().isSetWallpaper(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches the view tree, recycles the held bitmap and clears the CropScreen's bitmap so
        // nothing still points at recycled pixels; the null mCropScreen makes later clicks return
        // early.
        View view = getWindow().getDecorView();
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }

        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }

        if (mCropScreen != null) {
            mCropScreen.setCropBitmap(null);
            mCropScreen = null;
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (null == mCropScreen) {
            return;
        }

        switch (view.getId()) {
            // The three mode toggles act as a radio group: checking one unchecks the other two and
            // switches the CropScreen mode, while tapping the already checked one (which unchecks
            // it) re-checks it so one mode stays selected; nothing changes before the CropScreen
            // reports its init is finished.
            case R.id.kittyplay_crop_standard: {
                if (mCropScreen.isInitFinish()) {
                    if (mBtnNormal.isChecked()) {
                        mBtnFill.setChecked(false);
                        mBtnFixed.setChecked(false);

                        mCropScreen.onStatusChanged(OnCropChangeListener.NORMAL);
                        mCtvChecked.setVisibility(View.INVISIBLE);
                    } else {
                        mBtnNormal.setChecked(true);
                    }
                }

                break;
            }
            case R.id.kittyplay_crop_fixed: {
                if (mCropScreen.isInitFinish()) {
                    if (mBtnFixed.isChecked()) {
                        mBtnFill.setChecked(false);
                        mBtnNormal.setChecked(false);

                        mCropScreen.onStatusChanged(OnCropChangeListener.FIXED);
                        mCtvChecked.setVisibility(View.INVISIBLE);
                    } else {
                        mBtnFixed.setChecked(true);
                    }
                }

                break;
            }
            case R.id.kittyplay_crop_free_style: {
                if (mCropScreen.isInitFinish()) {
                    if (mBtnFill.isChecked()) {
                        mBtnFixed.setChecked(false);
                        mBtnNormal.setChecked(false);

                        mCropScreen.onStatusChanged(OnCropChangeListener.FILL);
                        // Only free-style mode shows the checkbox that chooses between cropping
                        // and using the whole picture.
                        mCtvChecked.setVisibility(View.VISIBLE);
                    } else {
                        mBtnFill.setChecked(true);
                    }

                }

                break;
            }
            case R.id.kittyplay_crop_free_checked: {
                mCtvChecked.toggle();
                break;
            }
            case R.id.kittyplay_crop_cancel: {

                // In the crop-and-return flow cancel is ignored during a running crop and
                // otherwise returns RESULT_OK with empty extras; in the wallpaper flow it just
                // closes.
                if (!mIsOutWallpaper) {
                    if (mStart) {
                        break;
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    setResult(RESULT_OK, intent.putExtras(bundle));
                }
                finish();
                break;
            }
            case R.id.kittyplay_crop_setwallpaper: {
                if (mStart) {
                    break;
                }
                // Crop-and-return flow: mark the job as running, show a wait dialog and hand the
                // work to CROP, skipping the wallpaper checks below.
                if (!mIsOutWallpaper) {
                    mStart = true;
                    mApplyingDlg = DialogUtils.showOperationPromptDialog(this, getResources().getString(R.string.crop_wait));
                    postThread(CROP);
                    break;
                }

                // Wallpaper flow: ignored until the view is ready or while an earlier set is still
                // pending.
                if (!mCropScreen.isInitFinish() || mIsSetingWallpapered) {
                    break;
                }

                mIsSetingWallpapered = true; // 设置壁纸后，开关关闭

                /*
                 * 支持非裁剪模式流程
                 */
                boolean st = mCtvChecked.getVisibility() != View.VISIBLE;
                // Crop unless free-style mode is shown with its checkbox cleared: a hidden
                // checkbox (normal or fixed mode) gives true, visible and checked gives true,
                // visible and unchecked gives false, which sets the whole picture.
                postThread(SET_WALLPAPER, Boolean.valueOf(st || mCtvChecked.isChecked()));

                mApplyingDlg = DialogUtils.showOperationPromptDialog(KittyplayCropActivity.this, getResources().getString(R.string.kp_set_wallpaper_tips));
                mStart = false;

                break;
            }
            default: {
                break;
            }
        }

    }

    /**
     * 默认裁剪
     */
    private void normalCrop() {
        // Converts the handle rectangle from screen pixels to preview-bitmap pixels by taking
        // offsets from the image's drawn rectangle and dividing by the display scale.
        Rect imgRect = mCropScreen.getCurrentShowDstRect();
        Rect handleRect = mCropScreen.getHandleRect();

        float scale = mCropScreen.getShowScale();

        int sx = Math.round((float) (handleRect.left - imgRect.left) / scale);

        // Starts are rounded down and sizes up to even numbers, e.g. an offset of 101 at scale 2
        // gives 50.5, then 51, then 50, and a width of 81 gives 40.5, then 41, then 42; with
        // mInSampleSize 2 the source rectangle then runs from 100 to (50+42)*2 = 184.
        if (sx % 2 != 0) {
            sx--;
        }

        int width = Math.round(handleRect.width() / scale);

        if (width % 2 != 0) {
            width += 1;
        }

        int sy = Math.round((float) (handleRect.top - imgRect.top) / scale);
        if (sy % 2 != 0) {
            sy--;
        }
        int heights = Math.round(handleRect.height() / scale);

        if (heights % 2 != 0) {
            heights += 1;
        }

        // 裁剪位置按照图片缩放的比例系数相应变化。
        final Rect cropRect = new Rect(mInSampleSize * sx, mInSampleSize * sy, (sx + width) * mInSampleSize, (sy + heights) * mInSampleSize);

        // android 部分手机对裁剪出来图片拉伸
        // find resolution of image
        Point pnt = BitmapUtil.getBitmapBounds(mBitmapPath, this.getContentResolver());

        // The bounds query is repeated once when the first result has a non-positive side; if it
        // still fails, no crop is made and mBitmap keeps the preview.
        if (pnt.x <= 0 || pnt.y <= 0) {
            pnt = BitmapUtil.getBitmapBounds(mBitmapPath, this.getContentResolver());
        }

        // Trims the right and bottom edges so the rectangle's size does not exceed the source
        // size, e.g. width 1210 against a 1200-pixel image moves right in by 10; only the size is
        // compared, not the position.
        if (pnt.x > 0 && pnt.y > 0) {// the values are correct
        	if (cropRect.width() > pnt.x) {
                cropRect.right -= (cropRect.width() - pnt.x);//得到正确的像素值 
            }
            if (cropRect.height() > pnt.y) {
                cropRect.bottom -= (cropRect.height() - pnt.y);
            }
        } else {// error happen
            return;
        }

        try {
        	// On success mBitmap holds the cropped image instead of the preview and the CropScreen
        	// writes it out; an exception is logged and leaves nothing saved.
        	mBitmap = BitmapUtil.getCropBitmap( this, mBitmapPath, new RectF(cropRect), true, this.getContentResolver(), mCropScreen.getReturnData());
        	mCropScreen.saveOutput(mBitmap);
			
        } catch (Exception e) {
            LogPrint.d(TAG, "" + e.getMessage(), e);
            return;
        }
    }

    @Override
    public void runThread(int what, Object obj) {
        // Runs the background step for each work code. CROP posts back after normalCrop returns,
        // including its early returns, so the wait dialog closes and mStart clears.
        // SET_WALLPAPER's result is posted from setWallpaper or from the crop task.
        switch (what) {
            case CROP:

                normalCrop();
                postOnUiThread(CROP);

                break;
            case SET_WALLPAPER: {
                // SET_WALLPAPER carries the crop-or-whole choice as a Boolean; any other payload
                // is dropped.
                if (obj == null || !(obj instanceof Boolean)) {
                    return;
                }
                setWallpaper((Boolean) obj);
                break;
            }
            case LOAD_WALLPAPER: {
                // The true or false from loadBitmap becomes the LOAD_WALLPAPER payload.
                postOnUiThread(LOAD_WALLPAPER, loadBitmap());
                break;
            }
            default: {
                break;
            }
        }
    }

    public static boolean setResourceSuccessFromFrist(Activity context) {
        PreferencesManager pm = new PreferencesManager(context);
        boolean isFrist = pm.getBoolean("is_kittyplay_frist_success_new", false);
        // Shows the first-success dialog once, as recorded by the preference flag set right after
        // it; nothing is shown while the activity is finishing, and true is returned only on the
        // call that showed it.
        if (!isFrist && !context.isFinishing()) {
            DialogUtils.showFristSuccessSetRes(context);
            pm.edit().putBoolean("is_kittyplay_frist_success_new", true).commit();
            return true;
        }
        return false;
    }

    @Override
    public void runOnUiThread(int what, Object obj) {
        switch (what) {
            case SET_WALLPAPER: {
                if (obj != null && obj instanceof Boolean) {
                    boolean ret = (Boolean) obj;
                    // Dismisses the wait dialog, then either reports failure and stays open for
                    // another try, or reports success and closes.
                    DialogUtils.dismiss(this, mApplyingDlg);

                    if (!ret) {
                        Toast.makeText(getApplication(), getResources().getString(R.string.gomarket_gostore_set_wallpaper_failed), Toast.LENGTH_SHORT).show();
                    } else {

                        Toast.makeText(getApplication(), getResources().getString(R.string.gomarket_gostore_set_wallpaper_succeed), Toast.LENGTH_SHORT).show();

                        finish();
                    }
                }

                // Cleared on every SET_WALLPAPER result, including a missing or non-Boolean
                // payload, so the apply button works again.
                mIsSetingWallpapered = false;
                break;
            }
            case LOAD_WALLPAPER: {
                if (obj == null || !(obj instanceof Boolean)) {
                    return;
                }
                boolean ret = (Boolean) obj;

                // A usable bitmap enables the controls and is shown; a failed or recycled one
                // closes the screen with an error toast.
                if (ret) {
                    updateCropModeEnable(true);
                    mCropScreen.setCropBitmap(mBitmap);
                } else {
                    Toast.makeText(getApplication(), R.string.kittyplay_open_crop_error, android.widget.Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            }
            case CROP:
            {
                // Ends the crop-and-return job started in onClick.
                if (mApplyingDlg != null && mApplyingDlg.isShowing()) {
                    mApplyingDlg.dismiss();
                }

                mStart = false;

                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 设置壁纸
     * 
     * @param croped 是否裁剪
     * @return mCropScreen 为空时返回 false
     */
    public boolean setWallpaper(boolean croped) {

        // The return value is true whenever the crop view exists; the real outcome reaches the UI
        // as a SET_WALLPAPER post, either directly on a bounds failure or from the task started by
        // executeWallpaperSetTask.
        if (null == mCropScreen) {
            return false;
        }

        boolean ret = true;

        mCropScreen.getBmpCurrentShow();

        if (croped) {
            Rect imgRect = mCropScreen.getCurrentShowDstRect();
            Rect handleRect = mCropScreen.getHandleRect();

            float scale = mCropScreen.getShowScale();

            // Same even-aligned conversion and sample-size scaling as normalCrop.
            int sx = Math.round((float) (handleRect.left - imgRect.left) / scale);
            if (sx % 2 != 0) {
                sx--;
            }

            int width = Math.round(handleRect.width() / scale);
            if (width % 2 != 0) {
                width += 1;
            }

            // The crop's top and height both come from the handle.
            int sy = Math.round((float) (handleRect.top - imgRect.top) / scale);
            if (sy % 2 != 0) {
                sy--;
            }
            int heights = Math.round(handleRect.height() / scale);
            if (heights % 2 != 0) {
                heights += 1;
            }

            // 裁剪位置按照图片缩放的比例系数相应变化。
            final Rect cropRect = new Rect(mInSampleSize * sx, mInSampleSize * sy, (sx + width) * mInSampleSize, (sy + heights) * mInSampleSize);

            Point pnt = BitmapUtil.getBitmapBounds(mBitmapPath, this.getContentResolver());
            // An unreadable source reports failure at once instead of starting the task.
            if (pnt.x <= 0 || pnt.y <= 0) {
                postOnUiThread(SET_WALLPAPER, Boolean.valueOf(false));
                return ret;
            } else {
            	if (cropRect.width() > pnt.x) {
                    cropRect.right -= (cropRect.width()-pnt.x);
                }
                if (cropRect.height() > pnt.y) {
                    cropRect.bottom -= (cropRect.height()-pnt.y);
                }

            }

            int[] size = ScreenUtils.getDisplayRealSize(this);
            int spWidth = size[0];
            int spHeight = size[1];

            // 根据屏幕比例在裁剪情况下动态调整 壁纸尺寸
            int desireheight = spHeight;
            // Wallpaper height is the real screen height and width follows the crop's aspect
            // ratio, but is never narrower than the screen: a 1000×1500 crop on a 1080×1920 screen
            // gives 1280×1920, while a 600×1500 crop gives 768, raised to 1080.
            int desirewidth = cropRect.width() * desireheight / cropRect.height();
            if (desirewidth < spWidth) {
                desirewidth = spWidth;
            }

            executeWallpaperSetTask(this, mBitmapPath, new RectF(cropRect), desirewidth, desireheight, true);

        }
        else {
            Point pnt = BitmapUtil.getBitmapBounds(mBitmapPath, this.getContentResolver());
            if (pnt.x <= 0 || pnt.y <= 0) {
                postOnUiThread(SET_WALLPAPER, Boolean.valueOf(false));
                return ret;
            }

            // 先获取屏幕尺寸
            int[] size = ScreenUtils.getDisplayRealSize(this);
            int spWidth = size[0];
            int spHeight = size[1];

            // Whole-picture mode uses the full source bounds, sized to the real screen.
            final Rect cropRect = new Rect(0, 0, pnt.x, pnt.y);

            executeWallpaperSetTask(this, mBitmapPath, new RectF(cropRect), spWidth, spHeight, true);
        }
        return ret;
    }

    private void executeWallpaperSetTask(Context context, String path, RectF wrect, int desiredWidth, int desiredHeight, boolean needCrop) {
        // When the crop task completes, wallpaper dimensions are suggested from the
        // "wallpapersetts" preferences and the task's Boolean result is posted as SET_WALLPAPER
        // for the UI handler.
        new BitmapCropTask(context, path, wrect, desiredWidth, desiredHeight, needCrop) {

            @Override
            protected void onPostExecute(Boolean result) {
                WallpaperManager wpm = WallpaperManager.getInstance(mContext.getApplicationContext());
                SharedPreferences shp = mContext.getSharedPreferences("wallpapersetts", Context.MODE_PRIVATE);
                BitmapUtil.suggestWallpaperDimension(shp, wpm);
                KittyplayCropActivity.this.postOnUiThread(SET_WALLPAPER, result);
            }
        }.execute(); // execute AsyncTask
    }

    /**
     * 加载裁剪壁纸
     */
    private boolean loadBitmap() {
        Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        
        // 在intent带了位图数据
        if(extras!=null){
        	// A bitmap passed in the data extra wins; only without one is the picture decoded from
        	// the intent's URI.
        	mBitmap = (Bitmap) extras.getParcelable("data");
        }
        
        // 根据位图路径生成位图
        if(mBitmap == null){
            
            try {
            // A missing data URI throws here and is caught below, so the method returns false.
            Uri data = intent.getData();
            String scheme = data.getScheme();

            // For content URIs on API levels below 20 the file path is read from the provider's
            // _data column; otherwise the URI string itself is used as the path.
            if (scheme != null && scheme.startsWith("content") && Build.VERSION.SDK_INT <20) {
                Cursor cursor = getContentResolver().query(data, null, null, null, null);
                try {
                    if (cursor.moveToNext()) {
                        mBitmapPath = cursor.getString(cursor.getColumnIndex("_data"));
                    }
                } finally {
                    cursor.close();
                }
            } else {
                mBitmapPath = intent.getDataString();
            }
            
            
            BitmapFactory.Options option = new BitmapFactory.Options();
            
            // The thumbnail is sized to the crop view's current bounds, which is why loading waits
            // for onSizeChangedCallback.
            Rect mRect= new Rect(0, 0, mCropScreen.getWidth(), mCropScreen.getHeight());
            
        	mBitmap = BitmapUtil.createThumbnails(mBitmapPath, mRect, option);
        	
        	if( mBitmap == null ){
        		// Falls back to decoding through the content resolver when direct decoding gives
        		// nothing.
        		mBitmap = BitmapUtil.createThumbnailsMedia(mBitmapPath, mRect, option, this.getContentResolver());
        	}
        	
        	// Keeps the sample size the decode chose, for mapping crop rectangles back to source
        	// pixels.
        	mInSampleSize = option.inSampleSize;
        	
        	}catch (Exception e) {
            	e.printStackTrace();
            }
            }

        if (mBitmap == null) {
            return false;
        }
        // A recycled bitmap counts as a failed load.
        return !mBitmap.isRecycled();
    }

    private void updateCropModeEnable(boolean enabled) {
        // These controls are switched together: off in onCreate and on once the picture has
        // loaded.
        mBtnNormal.setClickable(enabled);
        mBtnFixed.setClickable(enabled);
        mBtnFill.setClickable(enabled);
        mCtvChecked.setClickable(enabled);
        findViewById(R.id.kittyplay_crop_setwallpaper).setClickable(enabled);
    }

    @Override
    public void onSizeChangedCallback() {
        // 开始获取背景图片，显示背景图片
        postThread(LOAD_WALLPAPER);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back mirrors the cancel button: ignored while a crop-and-return job runs, otherwise it
        // returns an empty RESULT_OK in that flow and closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mStart) {
                return result;
            }
            if (!mIsOutWallpaper) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                setResult(RESULT_OK, intent.putExtras(bundle));
            }
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
