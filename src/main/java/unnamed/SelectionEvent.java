package unnamed;

import de.greenrobot.event.EventBus;

public class SelectionEvent {

    public int index;

    /**
     * Posts a new event through the default EventBus on every call.
     */
    public static void postSelection(int index) {
        SelectionEvent event = new SelectionEvent();
        event.index = index;
        EventBus.getDefault().post(event);
    }
}
