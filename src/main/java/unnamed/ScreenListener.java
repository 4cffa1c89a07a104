package unnamed;

/**
 * A listener of the store's main screen (MainScreenView keeps one); it declares no callbacks.
 */
public interface ScreenListener {
}
