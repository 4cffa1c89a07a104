/*
 * Keeps the collected flag for one item's collect icon and saves changes through CollectSaveTask.
 * Callers set the image view and the data before loadCollected or a tap, because both read them.
 * toggle flips the flag first, and the task flips it back if the save fails. bindButton wires taps
 * to toggle, and stop removes that listener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.evrotia.kittyplay.database.PlayRecords;
import com.evrotia.kittyplay.model.BaseData;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.kittyplay.ex.R;

public class CollectButtonHandler {

    BaseActivity activity;
    ImageView imageView;
    int contentType;
    BaseData data;
    long extraId;
    /**
     * Set before saving; CollectSaveTask reads it as the value to store and inverts it when the
     * save fails.
     */
    boolean collected;

    public CollectButtonHandler(BaseActivity activity, int contentType) {
        this.activity = activity;
        this.contentType = contentType;
    }

    final void refreshIcon() {
        imageView.setImageResource(collected ? R.drawable.ic_common_collected
                : R.drawable.ic_common_collect);
    }

    public void loadCollected() {
        // Reads the stored state for data.id on the calling thread and updates the icon directly.
        collected = PlayRecords.isCollected(activity, contentType, data.id);
        imageView.setImageResource(collected ? R.drawable.ic_common_collected : R.drawable.ic_common_collect);
    }

    public void setImageView(ImageView image) {
        this.imageView = image;
    }

    public void setData(BaseData d) {
        // Without an index, extraId is 0.
        setData(d, 0L);
    }

    public void setData(BaseData d, long index) {
        this.data = d;
        this.extraId = index;
    }

    public void saveCollected(boolean collect) {
        this.collected = collect;
        // The task disables the icon in onPreExecute, and a disabled view delivers no clicks, so
        // taps wait until the save ends.
        new CollectSaveTask(this).execute(new Void[0]);
    }

    public void toggle() {
        saveCollected(!collected);
    }

    /**
     * The item's collect button: a tap toggles the item, until stop.
     */
    public void bindButton(ImageView image) {
        setImageView(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /** The page stopped: the button takes no more taps. */
    public void stop() {
        if (imageView != null) {
            imageView.setOnClickListener(null);
        }
    }

}
