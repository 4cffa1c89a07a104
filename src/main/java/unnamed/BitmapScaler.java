/*
 * Scales a bitmap uniformly by one factor through a Matrix given to Bitmap.createBitmap, logs the
 * size before and after, and returns null when creation fails.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

public class BitmapScaler {

    /**
     * For example, 200x100 with scaleTime 0.5 yields 100x50, with filtering on for smoother
     * resampling. A factor of 1 can make createBitmap return the source bitmap itself.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, float scaleTime) {
		Bitmap resultBitmap = null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();

		float scaleWidth = scaleTime;
		float scaleHeight = scaleTime;
		matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例

		try{
		    Log.d("wallwall", "zoomImg() --> 加载图片缩放前，width = " + width + ", height = " + height);
			resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            int swidth  = resultBitmap.getWidth();
            int sheight = resultBitmap.getHeight();
			Log.d("wallwall", "zoomImg() --> 加载图片缩放后，width = " + swidth + ", height = " + sheight);
		}catch(OutOfMemoryError e){
		    recycleBitmap(resultBitmap, bitmap);
			e.printStackTrace();
		}catch (Exception err) {
            err.printStackTrace();
        }
		return resultBitmap;
	}

    /**
     * 回收Bitmap
     * */
    private static void recycleBitmap(Bitmap bitmap, Bitmap compBitmap) {
        // Recycles only a non-null bitmap that differs from compBitmap, so the source passed to
        // zoomBitmap is never recycled here.
        if (bitmap != null && !bitmap.equals(compBitmap)) {
            bitmap.recycle();
            System.gc();
        }
    }

	
}
