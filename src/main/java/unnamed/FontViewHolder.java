/*
 * Caches a font row's name image and size label so binding skips repeated view lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class FontViewHolder {
    ImageView nameIcon;
    TextView sizeLabel;
}
