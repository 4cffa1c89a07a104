package unnamed;

/**
 * A tab page of a screen: builds its view, and is told when the screen lets it go.
 */
public interface ContentFragment extends ContentView {

    void onDetach();
}
