/*
 * Shows three suggestion images related to one item and lets the user fetch the next page of
 * suggestions. createView inflates the panel and wires each image's mask to open the detail
 * screen. reload, or a tap on the change control, sends a GuessRequest for the current page, with
 * this panel as both the result and the error callback. A result is cut to three entries,
 * displayed, and advances the page. The loading flag keeps taps from overlapping requests.
 */
package unnamed;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrotia.kittyplay.model.BaseData;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.activity.CommonDetailActivity;
import com.kittyplay.ex.R;

import java.util.ArrayList;

public class GuessLikePanel implements View.OnClickListener, ResultCallback, DataListener {

    private ArrayList guessList;
    /**
     * Set by the first tap on the change control and never cleared, so every later result or error
     * is logged as a refresh.
     */
    private boolean refreshRequested;
    private BaseActivity activity;
    private ImageLoader imageLoader;
    private ImageView[] images;
    private boolean loading;
    private int itemId;
    private int categoryId;
    /**
     * Starts at 1 and grows by one with each non-null result, so each change asks for the next
     * page.
     */
    private int page;
    private View[] maskViews;

    public static GuessLikePanel create(BaseActivity activity, int contentId, int contentType) {
        return new GuessLikePanel(activity, contentId, contentType);
    }

    public GuessLikePanel(BaseActivity activity, int contentId, int contentType) {
        this.activity = activity;
        this.itemId = contentId;
        this.categoryId = contentType;
        imageLoader = ImageLoader.getInstance();
        images = new ImageView[3];
        maskViews = new View[3];
        page = 1;
    }

    /**
     * Does nothing until a non-empty result has arrived.
     */
    void openDetail(int index) {
        if (guessList != null && !guessList.isEmpty()) {
            CommonDetailActivity.start(activity, itemId, index, 3, guessList);
        }
    }

    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.wallpaper_detail_guess, parent,
                false);
        view.findViewById(R.id.ll_wallpaper_detail_guess_change).setOnClickListener(this);
        String packageName = activity.getPackageName();
        Resources resources = activity.getResources();
        for (int i = 0; i < 3; i++) {
            // Item views are found by resource name, so the layout must define the ids
            // include_wp_detail_guess1 to include_wp_detail_guess3.
            View itemView = view.findViewById(resources.getIdentifier(new StringBuilder(
                    "include_wp_detail_guess").append(i + 1).toString(), "id", packageName));
            images[i] = (ImageView) itemView.findViewById(R.id.iv_common);
            maskViews[i] = itemView.findViewById(R.id.view_img_mask);
            // Each mask gets its own listener, built with slot index i.
            maskViews[i].setOnClickListener(new GuessItemClickListener(this, i));
        }
        return view;
    }

    private void loadGuesses() {
        GuessParams params = new GuessParams();
        params.type = categoryId;
        params.id = itemId;
        params.page = page;
        GuessRequest request = new GuessRequest(activity, this, this);
        request.setParams(params);
        request.execute();
    }

    public void reload() {
        // Unlike a tap, reload starts a request even while one is pending, and it leaves
        // refreshRequested unchanged.
        loading = true;
        loadGuesses();
    }

    @Override
    public void onDataLoaded(Object data) {
        onGuessesLoaded((ArrayList) data);
    }

    @Override
    public void onResult(String requestClass, IdNamePair error) {
        if (AppUtils.isActivityAlive(activity)) {
            loading = false;
            if (refreshRequested) {
                StatisticsEvents.logBlurClick(activity, false, itemId);
            }
        }
    }

    public void onGuessesLoaded(ArrayList guesses) {
        // A null result is ignored entirely, including the loading flag and the page counter.
        if (guesses != null && AppUtils.isActivityAlive(activity)) {
            loading = false;
            page++;
            // Five guesses become three by removing index 3 twice. Fewer than three fill only the
            // first slots, and the others keep their previous images.
            if (guesses.size() > 3) {
                while (3 < guesses.size()) {
                    guesses.remove(3);
                }
            }
            guessList = guesses;

            String imageUrl;

            for (int i = 0; i < guessList.size(); i++) {
                imageUrl = ImageUrlResolver.buildSizedUrl(((BaseData) guessList.get(i)).imageUrl, 0);
                imageLoader.display(images[i], imageUrl);
            }

            if (refreshRequested) {
                StatisticsEvents.logBlurClick(activity, true, itemId);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Ignored while a request is pending, so rapid taps send only one request.
        if (!loading) {
            loading = true;
            loadGuesses();
            refreshRequested = true;
        }
    }

}
