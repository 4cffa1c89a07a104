package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A page that builds its own view, added to the given parent when there is one.
 */
public interface ContentView {

    View createView(ViewGroup parent);
}
