package unnamed;

public class SelectionEvent {

    public int index;

    /**
     * Posts a new event through the shared EventDispatcher on every call.
     */
    public static void postSelection(int index) {
        SelectionEvent event = new SelectionEvent();
        event.index = index;
        EventDispatcher.getInstance().post(event);
    }
}
