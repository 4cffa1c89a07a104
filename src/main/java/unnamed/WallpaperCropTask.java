/*
 * Background task that crops the named image file to a rectangle and sets the result as the
 * wallpaper at the given output size. It returns a Boolean success flag from the worker thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.os.AsyncTask;

class WallpaperCropTask extends AsyncTask {
    private Context appContext;
    private String inFileName = null;
    private RectF cropRect = null;
    private int outWidth, outHeight;

    public WallpaperCropTask(Context context, String inFileName, RectF cropRect,
                             int outWidth, int outHeight) {
        // Only the application context is kept, so the running task holds no reference to an
        // activity.
        this.appContext = context.getApplicationContext();
        this.inFileName = inFileName;
        this.cropRect = cropRect;
        this.outWidth = outWidth;
        this.outHeight = outHeight;
    }

    protected Boolean setWallpaperFromCrop(Void... unused) {
        boolean success;
        try {
            success = WallpaperCropper.setWallpaper(appContext, inFileName, cropRect, outWidth, outHeight);
        }catch (OutOfMemoryError e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The raw params array is cast to Void[]. Callers must pass a Void array, as execute(new
        // Void[0]) does.
        return setWallpaperFromCrop((Void[]) objects);
    }
}
