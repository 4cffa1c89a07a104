package unnamed;

/**
 * Told which tag of a FilterPanel was tapped.
 */
public interface TagClickListener {

    void openTagList(String tag);
}
