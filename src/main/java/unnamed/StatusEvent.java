package unnamed;

/**
 * Event for EventDispatcher. The factories set kind to 1, 2 or 4, and a directly built event keeps
 * 0.
 */
public class StatusEvent {

    public int kind = 0;
    public int first;
    public int second;

    public static void postEventOne(int first, int second) {
        StatusEvent event = new StatusEvent();
        event.first = first;
        event.second = second;
        event.kind = 1;
        EventDispatcher.getInstance().post(event);
    }

    public static void postEventTwo(int first, int second) {
        StatusEvent event = new StatusEvent();
        event.first = first;
        event.second = second;
        event.kind = 2;
        EventDispatcher.getInstance().post(event);
    }

    public static void postEventFour(int first, int second) {
        StatusEvent event = new StatusEvent();
        event.first = first;
        event.second = second;
        event.kind = 4;
        EventDispatcher.getInstance().post(event);
    }
}
