/*
 * Loads the source image into the crop view once that view has been laid out, because decoding
 * needs the view's width and height as its target bounds. When the fragment has no savePath, it
 * takes one from the launching intent. It then decodes a scaled bitmap and stores the sample size
 * that cropCurrentBitmap later multiplies crop coordinates by. If no path is found or any step
 * throws, the set button is hidden.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

class LoadCropImageListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final WallpaperSettingsFragment fragment;

    LoadCropImageListener(WallpaperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the image is decoded only on the first layout pass; later layout passes
        // would otherwise decode it again.
        LayoutListenerUtils
                .removeOnGlobalLayoutListener(this.fragment.cropView, this);
        try {
            if (TextUtils.isEmpty(this.fragment.savePath)) {
                Intent intent = this.fragment.getActivity()
                        .getIntent();
                Uri uri = intent.getData();
                String scheme = uri.getScheme();
                // A content URI is resolved through the content resolver to a path read from its
                // "_data" column; any other scheme uses the intent's data string as it is.
                if ((scheme != null) && (scheme.startsWith("content"))) {
                    Cursor cursor = this.fragment.getActivity().getContentResolver()
                            .query(uri, null, null, null, null);
                    // A null or empty cursor leaves savePath empty, so the check below hides the
                    // set button.
                    if (cursor != null) {
                        try {
                            if (cursor.moveToNext()) {
                                this.fragment.savePath = cursor.getString(cursor.getColumnIndex("_data"));
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                } else {
                    this.fragment.savePath = intent.getDataString();
                }
            }
            if (!TextUtils.isEmpty(this.fragment.savePath)) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                Bitmap bitmap =
                        WallpaperCropper.decodeFileScaled(this.fragment.savePath,
                                new Rect(0, 0, this.fragment.cropView.getWidth(), this.fragment.cropView.getHeight()),
                                opts);
                // If the string cannot be decoded as a file path, the same string is tried as a
                // URI through the content resolver.
                if (bitmap == null) {
                    bitmap =
                            WallpaperCropper.decodeUriScaled(this.fragment.savePath, new Rect(0, 0, this
                                    .fragment.cropView.getWidth(), this.fragment.cropView.getHeight()), opts, this.fragment
                                    .getActivity().getContentResolver());
                }
                // Keeps whatever sample size the decode left in opts; cropCurrentBitmap multiplies
                // crop coordinates by it, so with 4 a crop offset of 100 px in the shown bitmap
                // becomes 400 px in the source.
                this.fragment.sampleSize = opts.inSampleSize;
                this.fragment.cropView.setCropBitmap(bitmap);
            } else {
                this.fragment.setButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure here, including a null data URI in the intent, hides the set button so
            // no crop can be applied.
            this.fragment.setButton.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
