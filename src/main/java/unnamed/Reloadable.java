package unnamed;

/**
 * Loads again after the retry button of its error view was tapped.
 */
public interface Reloadable {

    void onRetry();
}
