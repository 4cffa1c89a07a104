/*
 * Waits for the crop view's first layout, works out which image to show, and decodes it at a size
 * that fits that view. If the fragment has no saved path, the path comes from the launching
 * intent. A content URI is looked up through the content resolver for its file-path column, and
 * any other URI is used as its string form. The decoded bitmap goes to the crop view, and its
 * sample size is stored on the fragment, where the crop step later multiplies by it. If no path is
 * found or an exception is thrown, the set button is hidden instead.
 */
package unnamed;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

class LayoutBitmapLoader implements ViewTreeObserver.OnGlobalLayoutListener {

    final WallpaperSettingsFragment2 owner;

    LayoutBitmapLoader(WallpaperSettingsFragment2 wallpaperSettingsFragment2) {
        owner = wallpaperSettingsFragment2;
    }

    @Override
    public void onGlobalLayout() {
        // A global layout callback fires on every layout pass. The listener removes itself first,
        // so the decode runs once per registration.
        LayoutListenerUtils.removeOnGlobalLayoutListener(owner.cropScreen, this);

        try {
            // A save path passed in the fragment arguments takes priority. The intent is consulted
            // only when that path is null or empty.
            if (TextUtils.isEmpty(owner.savePath)) {
                Intent intent = owner.getActivity().getIntent();
                Uri uri = intent.getData();
                String scheme = uri.getScheme();
                if (scheme != null && scheme.startsWith("content")) {
                    Cursor cursor = owner.getActivity().getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToNext()) {
                                // Only the first row is read, and its data column is taken as the
                                // file path.
                                owner.savePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
                else {
                    owner.savePath = intent.getDataString();
                }
            }
            if (!TextUtils.isEmpty(owner.savePath)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The bounds are the crop view's current pixel size, which is only known after
                // layout. That is why this work waits for this callback.
                Bitmap temp = WallpaperCropper.decodeFileScaled(owner.savePath,
                        new Rect(0, 0, owner.cropScreen.getWidth(), owner.cropScreen.getHeight()), options);

                // A null result from file decoding means the string may be a URI. It is retried
                // through the content resolver with the same options object, which is read
                // afterwards for the sample size.
                if (temp == null) {
                    temp = WallpaperCropper.decodeUriScaled(owner.savePath,
                            new Rect(0, 0, owner.cropScreen.getWidth(), owner.cropScreen.getHeight()),
                            options, owner.getActivity().getContentResolver());
                }
                // 计算缩放比
                owner.sampleSize = options.inSampleSize;
                owner.cropScreen.setCropBitmap(temp);
            }
            else {
                owner.setButton.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            // Any failure during lookup or decoding hides the set button, so the user cannot apply
            // a wallpaper with no image loaded.
            owner.setButton.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

}
