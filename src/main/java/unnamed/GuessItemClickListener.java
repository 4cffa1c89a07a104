package unnamed;

import android.view.View;

/**
 * A tap on one of the suggestion slots opens that suggestion.
 */
class GuessItemClickListener implements View.OnClickListener {

    private final GuessLikePanel panel;
    private final int index;

    GuessItemClickListener(GuessLikePanel panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        panel.openDetail(index);
    }
}
