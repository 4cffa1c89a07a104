package unnamed;

/**
 * The icon detail page as its similar-icon strips see it: a tapped icon becomes the page's icon.
 */
public interface IconViewListener {

    void reloadWithId(int id);
}
