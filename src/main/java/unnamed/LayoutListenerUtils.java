package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Takes a global layout listener off a view's tree observer, so a one-shot listener runs once.
 */
public class LayoutListenerUtils {

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
