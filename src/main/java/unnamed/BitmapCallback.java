/*
 * Receives the result of an async image load and, only on success, shows the bitmap in the target
 * view with CENTER_CROP; on failure the placeholder set by setImage stays.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calnelio.core.image.manager.AsyncImageManager.AsyncImageLoadedCallBack;

class BitmapCallback implements AsyncImageLoadedCallBack
{
  final BaseRecommendCard cardView;
  final ImageView imageView;

  BitmapCallback(BaseRecommendCard cardView, ImageView imageView)
  {
    this.cardView = cardView;
    this.imageView = imageView;
  }

  @Override
  public void imageLoaded(Bitmap bitmap, String path, boolean success, int type)
  {
    if ( success )
    {
      imageView.setScaleType( ImageView.ScaleType.CENTER_CROP );
      imageView.setImageBitmap( bitmap );
    }
  }
}
