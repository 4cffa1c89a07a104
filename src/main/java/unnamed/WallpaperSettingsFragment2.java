/*
 * Screen for setting a downloaded image as the wallpaper. After the crop view is laid out, a
 * layout listener loads the image and records its decode sample size. The radio group picks a
 * display mode and whether to crop. The set button saves that mode, turns the on-screen selection
 * into a full-resolution crop rectangle and starts a background task. The task's Boolean result
 * returns through a weak-reference handler to handleResult, which dismisses the progress dialog
 * and either finishes with RESULT_OK or shows a failure toast. A second button passes the file to
 * another app instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evrotia.kittyplay.ui.views.CropScreen;
import com.kittyplay.ex.R;

import java.io.File;

public class WallpaperSettingsFragment2 extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private int wallpaperId;
    // 壁纸保存路径
    String savePath;
    private View rootView;
    // 壁纸裁剪控件
    CropScreen cropScreen;
    private RadioGroup modeGroup;
    View setButton;
    // 进度对话框
    private Downloader progressDialog;
    // wallpaper setting mode
    private boolean cropMode = true;

    // wallpaper bitmap scale
    int sampleSize;


    SettingsHandler handler;

    public static WallpaperSettingsFragment2 newInstance(int wallpaperId, String savePath) {
        WallpaperSettingsFragment2 fragment = new WallpaperSettingsFragment2();
        Bundle args = new Bundle();
        args.putInt("wallpaper_id", wallpaperId);
        args.putString("save_path", savePath);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only code 0 is handled. A payload that is null or not a Boolean counts as failure, which
     * covers the empty message sent from applyCrop.
     */
    void handleResult(int what, Object arg) {
        switch (what) {
            case 0: {
                // 隐藏对话框
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                boolean succeed = ((arg instanceof Boolean) ? ((Boolean)arg) : false);
                if (succeed) {
                    // The success toast is shown only when no network connection is reported. In
                    // either case the activity finishes with RESULT_OK.
                    if (!NetworkUtils.isNetworkConnected(getActivity())) {
                        Toast.makeText(getActivity(),
                                getString(R.string.wallpaper_settings_succeed),
                                Toast.LENGTH_SHORT).show();
                    }
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                else {
                    Toast.makeText(getActivity(), getString(R.string.wallpaper_settings_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
            break;

            default:
                break;
        }
    }

    private void startCropTask(Context context, RectF crop, int width, int height) {
        new WallpaperSetTask(this, context, savePath, crop, width, height).execute(new Void[0]);
    }

    private void restoreMode() {
        // The saved mode defaults to 4 when no preference exists. Values 1 to 4 check their radio
        // buttons, and any other value leaves the group unchanged.
        int mode = (Integer) PreferenceUtils.getPreference(getActivity(), "wp_setting_mode", 4);
        cropScreen.setCurrentMode(mode);
        switch (mode) {
            case 1:
                RadioButton radioButton = (RadioButton) rootView.findViewById(R.id.rb_wp_settings_mode_normal);
                radioButton.setChecked(true);
                break;
            case 2:
                radioButton = (RadioButton) rootView.findViewById(R.id.rb_wp_settings_mode_fixed);
                radioButton.setChecked(true);
                break;
            case 4:
                radioButton = (RadioButton) rootView.findViewById(R.id.rb_wp_settings_mode_scrollable);
                radioButton.setChecked(true);
                break;
            case 3:
                radioButton = (RadioButton) rootView.findViewById(R.id.rb_wp_settings_mode_not_crop);
                radioButton.setChecked(true);
                break;
            default:
                break;
        }
    }

    private void registerLayoutListener() {
        // after layout, set the bitmap.
        ViewTreeObserver vto = cropScreen.getViewTreeObserver();
        // A new listener is added on each call. It removes itself after its first layout callback.
        vto.addOnGlobalLayoutListener(new LayoutBitmapLoader(this));
    }

    /**
     * Apply the current crop and set the wallpaper.
     */
    public void applyCrop() {
        // Starts as true and is cleared only when a crop task is actually started, so any path
        // that skips the task reports failure below.
        boolean error = true;

        if (cropMode) {
            Rect imageBounds = cropScreen.getCurrentShowDstRect();
            // A null displayed-image rectangle means no image is shown. Failure is reported at
            // once with a false payload.
            if (imageBounds == null) {
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = false;
                handler.sendMessage(msg);
                return;
            }
            Rect imageShowRect = cropScreen.getHandleRect();
            float showScale = cropScreen.getShowScale();

            // crop offset and size are kept even
            int cropRectLeft = Math.round((imageShowRect.left - imageBounds.left) / showScale);
            if (cropRectLeft % 2 != 0) {
                cropRectLeft -= 1;
            }
            int cropRectWidth = Math.round(imageShowRect.width() / showScale);
            if (cropRectWidth % 2 != 0) {
                cropRectWidth += 1;
            }
            int cropRectHeight = Math.round(imageShowRect.height() / showScale);
            if (cropRectHeight % 2 != 0) {
                cropRectHeight += 1;
            }

            // The top is always 0. With sampleSize 2, the example left 14 and width 102 become
            // left 28 and right 232 in full-size pixels.
            Rect cropRect = new Rect(cropRectLeft * sampleSize, 0 , (cropRectLeft + cropRectWidth) * sampleSize,cropRectHeight * sampleSize);
            Point bitmapSize = WallpaperCropper.getImageSize(savePath);
            if(bitmapSize.x <= 0 || bitmapSize.y <=0){
                error = true;
            }else {
                // Even rounding and sampling can make the rectangle larger than the real image.
                // The right or bottom edge is pulled in by the excess so each size is at most the
                // image size.
                if(cropRect.width() > bitmapSize.x){
                    cropRect.right = cropRect.right - (cropRect.width() - bitmapSize.x);
                }
                if(cropRect.height() > bitmapSize.y){
                    cropRect.bottom = cropRect.bottom - (cropRect.height() - bitmapSize.y);
                }
                int[] screenSize = ScreenInfo.getScreenSize(getActivity());
                int screenHeight = screenSize[1];
                // The output keeps the crop's aspect ratio at the screen height, but is never
                // narrower than the screen. For example, a 1080 by 1920 crop on a 1080 by 1920
                // screen gives a width of 1080 × 1920 / 1920 = 1080.
                int desiredWidth = cropRect.width() * screenHeight / cropRect.height();
                int screenWidth = (desiredWidth < screenSize[0])?  screenSize[0] : desiredWidth;
                startCropTask(getActivity(), new RectF(cropRect), screenWidth, screenHeight);
                error = false;
            }
        } else {
            Point bitmapSize = WallpaperCropper.getImageSize(savePath);
            if(bitmapSize.x > 0 && bitmapSize.y > 0){
                int[] screenSize = ScreenInfo.getScreenSize(getActivity());
                // Without cropping, the whole image is passed and the output size is exactly the
                // screen size.
                RectF cropRect = new RectF(0, 0, bitmapSize.x, bitmapSize.y);
                startCropTask(getActivity(), cropRect, screenSize[0], screenSize[1]);
                error = false;
            }
        }
        if (error) {
            // this can only happen if the image file doesn't exist,
            // or the image is corrupted
            if (handler != null) {
                // The empty message has no payload, which handleResult treats as failure.
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The handler must exist before any crop task can post to it. The layout listener and the
        // mode restore both need the views from onCreateView.
        handler = new SettingsHandler(this);
        registerLayoutListener();
        restoreMode();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every mode except not-crop turns cropping on. The not-crop case clears the flag and
        // falls through to show the image in scrollable mode 4.
        cropMode = true;
        switch (checkedId) {
            case R.id.rb_wp_settings_mode_normal:
                cropScreen.applyMode(1);
                break;
            case R.id.rb_wp_settings_mode_fixed:
                cropScreen.applyMode(2);
                break;
            case R.id.rb_wp_settings_mode_not_crop:
                cropMode = false;
                // not-crop mode shows the image in scrollable mode
            case R.id.rb_wp_settings_mode_scrollable:
                cropScreen.applyMode(4);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_set:
                if (progressDialog == null) {
                    progressDialog = DialogFactory.createProgressDialog(getActivity(),
                            R.string.wallpaper_settings_waiting);
                }
                // Dismissing before showing makes sure the reused dialog is shown again after an
                // earlier run.
                progressDialog.dismiss();
                progressDialog.show(getActivity());

                // The mode is saved before cropping. In not-crop mode the crop view reports 4, so
                // 3 is stored, and restoreMode maps 3 back to the not-crop button.
                int mode = cropScreen.getCurrentMode() - (cropMode ? 0 : 1);
                PreferenceUtils.putPreference(getActivity(), "wp_setting_mode", Integer.valueOf(mode));

                // 裁剪图片，并设置为壁纸
                applyCrop();

                StatisticsEvents.logWallpaperSet(getActivity(), wallpaperId);
                break;

            case R.id.btn_set_as:
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The file is offered through an attach-data intent, and the path and id are also
                // sent as extras.
                intent.setDataAndType(Uri.fromFile(new File(savePath)), "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.putExtra("save_path", savePath);
                intent.putExtra("wallpaper_id", wallpaperId);
                // The activity is started only if some app can handle the intent. Below KitKat the
                // intent is wrapped in a chooser. Request code 12 matches the check in
                // onActivityResult.
                if (getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                    startActivityForResult(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ?
                                    Intent.createChooser(intent, getString(R.string.wallpaper_settings_set_as)) : intent, 12);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, savePath stays null and the layout listener falls back to the
            // launching intent's data.
            savePath = bundle.getString("save_path");
            wallpaperId = bundle.getInt("wallpaper_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wallpaper_settings, container, false);
        cropScreen = (CropScreen) rootView.findViewById(R.id.cs_wallpaper);

        modeGroup = (RadioGroup) rootView.findViewById(R.id.rp_wp_settings_mode);
        modeGroup.setOnCheckedChangeListener(this);

        setButton = rootView.findViewById(R.id.btn_set);
        setButton.setOnClickListener(this);

        View setAsButton = rootView.findViewById(R.id.btn_set_as);
        setAsButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
    }
}
