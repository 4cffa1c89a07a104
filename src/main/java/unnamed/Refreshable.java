package unnamed;

/**
 * A page that reloads when a search refresh is posted on the event bus (it is registered there).
 */
public interface Refreshable {

    void onRefresh();
}
