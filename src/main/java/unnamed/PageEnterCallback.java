package unnamed;

/**
 * A detail page that wants to know when the pager brings it on screen.
 */
public interface PageEnterCallback {

    void onPageEnter();
}
