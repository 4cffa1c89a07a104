package unnamed;

/**
 * Told that the report link of a detail's attributes was tapped.
 */
public interface AdapterCallback {

    void onReport();
}
