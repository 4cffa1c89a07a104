package unnamed;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.imageload.ImageLoadManager;
import com.evrotia.kittyplay.imageload.KPImageLoader;

import java.util.WeakHashMap;

/**
 * The older screens' image display: shows the image at a URL in an ImageView through the app's
 * ImageLoadManager (memory and disk cache). A view handed another URL (list rows reuse their
 * views) drops its earlier load, so a late image never lands in the wrong row. Call from the main
 * thread.
 */
public class ImageLoader {
    private static ImageLoader instance;

    /** The load each view still waits for. */
    private final WeakHashMap<ImageView, KPImageLoader.ImageContainer> pending =
            new WeakHashMap<ImageView, KPImageLoader.ImageContainer>();

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** The image scaled down to fit width x height (0: that side is free). */
    public void display(final ImageView view, String url, int width, int height) {
        KPImageLoader.ImageContainer earlier = pending.remove(view);
        if (earlier != null) {
            earlier.cancelRequest();
        }
        KPImageLoader.ImageContainer load = ImageLoadManager.getInstance().getImage(url,
                new KPImageLoader.ImageListener() {
                    @Override
                    public void onResponse(KPImageLoader.ImageContainer container, boolean isImmediate) {
                        if (container.getBitmap() != null) {
                            pending.remove(view);
                            view.setImageBitmap(container.getBitmap());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The view keeps what it shows.
                        pending.remove(view);
                    }
                }, width, height, true, true);
        if (load.getBitmap() == null) {
            pending.put(view, load);
        }
    }

    /** The image scaled to the view's present size. */
    public void display(ImageView view, String url) {
        display(view, url, view.getWidth(), view.getHeight());
    }

    public void displayImage(ImageView view, String url) {
        display(view, url);
    }

    public void displayImage(ImageView view, String url, int width, int height) {
        display(view, url, width, height);
    }

    public void displayIcon(ImageView view, String url) {
        display(view, url);
    }

    public void displayBanner(ImageView view, String url) {
        display(view, url);
    }

    public void load(ImageView view, String url) {
        display(view, url);
    }

    public void loadImage(ImageView view, String url) {
        display(view, url);
    }

    public void loadResized(ImageView view, String url, int width, int height) {
        display(view, url, width, height);
    }
}
