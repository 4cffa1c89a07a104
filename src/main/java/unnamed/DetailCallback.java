package unnamed;

/**
 * A detail page as its parts and its host see it: the banner's share and download buttons, the
 * pager leaving the page, the error view's retry, and the host stopping it.
 */
public interface DetailCallback extends Reloadable {

    void onShareClick();

    /**
     * The download of the page's item was asked for: its progress dialog is started once.
     */
    void ensureLoader();

    void onPageExit();

    void stopTracking();
}
