package unnamed;

/**
 * Told which image of a preview panel is shown.
 */
public interface ItemSelectionListener {

    void onTabSelected(int tabPosition);
}
