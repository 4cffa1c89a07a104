/*
 * Lets the user crop an image and send it as a wallpaper to an external content provider. The
 * image path comes from the arguments or, if absent, from the launching intent through
 * LoadCropImageListener, which also stores the decode sample size. The radio group switches the
 * crop handle between two modes. If the required keyboard package is installed, the set button
 * shows a progress dialog and runs SetWallpaperTask, which calls cropCurrentBitmap and
 * insertWallpaperSettings in the background and then finishes or reports failure. Without that
 * package, a permission checker is asked to make a request instead.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.evrotia.kittyplay.ui.views.CropImg;
import com.kittyplay.ex.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class WallpaperSettingsFragment extends BaseFragment implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	public static WallpaperSettingsFragment newInstance(int wallpaperId,
														String savePath) {
		WallpaperSettingsFragment fragment = new WallpaperSettingsFragment();

		Bundle args = new Bundle();
		args.putInt("wallpaper_id", wallpaperId);
		args.putString("save_path", savePath);
		fragment.setArguments(args);

		return fragment;
	}

	private int wallpaperId;
	String savePath;
	CropImg cropView;
	private RadioGroup modeGroup;
	View setButton;
	/**
	 * Decode sample size from LoadCropImageListener; crop coordinates in the shown bitmap are
	 * multiplied by it.
	 */
	int sampleSize;
	private Downloader progressDialog;
	private PermissionChecker permissionDialog;

	final void dismissProgress() {
		// Does nothing when the dialog was never created or is not showing.
		if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
			progressDialog.dismiss();
		}
	}

	private void setupCropListener() {
		// Registered rather than loading at once, because the image is decoded only after the crop
		// view has a measured size.
		this.cropView.getViewTreeObserver().addOnGlobalLayoutListener(
				new LoadCropImageListener(this));
	}

	// Maps the crop handle back to source image coordinates (even values, scaled by the sample size).
	final Bitmap cropCurrentBitmap() {
		Bitmap bitmap = null;
		Rect shownRect = this.cropView.getCurrentShowDstRect();
		// With no shown image, nothing is cropped and null is returned.
		if (shownRect != null) {
			Rect handleRect = this.cropView.getHandleRect();
			float scale = this.cropView.getShowScale();

			// Odd offsets drop to the even value below: a handle 101 px right of the image at
			// scale 2 gives 50.5, which rounds to 51 and becomes 50.
			int left = Math.round((handleRect.left - shownRect.left) / scale);
			if (left % 2 != 0) {
				left--;
			}

			int top = Math.round((handleRect.top - shownRect.top) / scale);
			if (top % 2 != 0) {
				top--;
			}

			// Odd sizes grow to the even value above, so 51 becomes 52; the offset moves back by
			// at most 1 while the size grows by at most 1.
			int width = Math.round(handleRect.width() / scale);
			if (width % 2 != 0) {
				width++;
			}

			int height = Math.round(handleRect.height() / scale);
			if (height % 2 != 0) {
				height++;
			}

			// Scales back to source pixels: with sampleSize 4, left 50 and width 52 give a source
			// left of 200 and a right of 408.
			Rect cropRect = new Rect(left * this.sampleSize, top
					* this.sampleSize, (left + width) * this.sampleSize,
					(top + height) * this.sampleSize);
			// Only right and bottom are pulled in, so the crop is never wider or taller than the
			// source; a 1008-wide crop of a 1000-wide image loses 8 from its right. The clip is
			// skipped when the reported size is not positive.
			Point imageSize = WallpaperCropper.getImageSize(savePath);
			if ((imageSize.x > 0) && (imageSize.y > 0)) {
				if (cropRect.width() > imageSize.x) {
					cropRect.right -= cropRect.width() - imageSize.x;
				}
				if (cropRect.height() > imageSize.y) {
					cropRect.bottom -= cropRect.height() - imageSize.y;
				}
			}
			// If the file cannot be opened, input stays null and the method returns null, which
			// SetWallpaperTask treats as failure.
			FileInputStream input = null;
			try {
				input = new FileInputStream(new File(
						savePath));
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (input != null) {
				bitmap = WallpaperCropper
						.decodeStreamScaled(getActivity(), input,
								cropRect);
				// The stream is closed after decoding, whatever the decode returned.
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Packs the crop as a JPEG at quality 80 with a set type of 1 and a value type of 1 for the
	 * vertical-screen mode or 2 otherwise, then inserts it into an external content provider.
	 * Returns the new row's URI, or null when the context or bitmap is null or when the provider
	 * returns null.
	 */
	public Uri insertWallpaperSettings(Context context,
									   Bitmap bitmap) {
		Uri uri = null;
		if ((context != null) && (bitmap != null)) {
			ContentValues values = new ContentValues();
			values.put("key_set_type", 1);
			ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
			if (this.modeGroup.getCheckedRadioButtonId() == R.id.rb_wp_settings_mode_vertical_screen) {
				values.put("key_value_type", 1);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80,
						jpegStream);
			} else {
				values.put("key_value_type", 2);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80,
						jpegStream);
			}
			values.put("key_value_data", jpegStream
					.toByteArray());
			uri = context.getContentResolver().insert(
					Uri.parse("content://com.jb.gokeyboard.provider.openinterface"),
					values);
		}
		return uri;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Registered before the view is measured so the image loads on the first layout; mode 2 is
		// the same one the vertical-screen button selects.
		setupCropListener();
		this.cropView.setCurrentMode(2);

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each button resets the crop handle for its mode, vertical to 2 and cross to 1; any other
		// id does nothing.
		switch (checkedId) {
			case R.id.rb_wp_settings_mode_vertical_screen:
				cropView.resetHandleForMode(2);
				break;
			case R.id.rb_wp_settings_mode_cross_screen:
				cropView.resetHandleForMode(1);
				break;
		}
	}

	@Override
	public void onClick(View view) {
		// Applying needs the keyboard package named here to be installed; otherwise a permission
		// checker is created once and asked to request if its check fails.
		if (AppUtils.isPackageInstalled(getActivity(),
				"com.jb.emoji.gokeyboard")) {
			AdRecommendManager.getInstance(getActivity().getApplicationContext())
					.setViewProvider(null);
			// The dialog is created once and reused on later taps; SetWallpaperTask dismisses it
			// when done.
			if (progressDialog == null) {
				progressDialog = DialogFactory.createProgressDialog(getActivity(),
						R.string.wallpaper_settings_waiting);
			}
			progressDialog.dismiss();
			progressDialog.show(getActivity());
			// Each tap starts a new task.
			new SetWallpaperTask(this).execute(new Void[0]);
		} else {
			if (permissionDialog == null) {
				permissionDialog = PermissionCheckerFactory.create(getActivity());
			}
			if (!permissionDialog.check()) {
				permissionDialog.request(getActivity());
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// savePath may be null or empty here; LoadCropImageListener then fills it from the
		// launching intent.
		if (args != null) {
			this.savePath = args.getString("save_path");
			this.wallpaperId = args.getInt("wallpaper_id");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_go_keyboard_wallpaper_settings, container,
				false);
		this.cropView = ((CropImg) view
				.findViewById(R.id.crop_wp));
		this.modeGroup = ((RadioGroup) view
				.findViewById(R.id.rp_wp_settings_mode));
		// The fragment handles both mode changes and set-button taps itself.
		this.modeGroup.setOnCheckedChangeListener(this);
		this.setButton = view.findViewById(R.id.btn_set);
		this.setButton.setOnClickListener(this);
		return view;
	}
}
