/*
 * Each factory builds a new event with two ints and posts it to the default EventBus.
 */
package unnamed;

import de.greenrobot.event.EventBus;

/**
 * Event for the EventBus. The factories set kind to 1, 2 or 4, and a directly built event keeps
 * 0.
 */
public class StatusEvent {

    public int kind = 0;
    public int first;
    public int second;

    /**
     * Subscribers tell the three factories apart only by kind, since first and second are copied
     * unchanged.
     */
    public static void postEventOne(int first, int second) {
        StatusEvent event = new StatusEvent();
        event.first = first;
        event.second = second;
        event.kind = 1;
        EventBus.getDefault().post(event);
    }

    public static void postEventTwo(int first, int second) {
        StatusEvent event = new StatusEvent();
        event.first = first;
        event.second = second;
        event.kind = 2;
        EventBus.getDefault().post(event);
    }

    public static void postEventFour(int first, int second) {
        StatusEvent event = new StatusEvent();
        event.first = first;
        event.second = second;
        event.kind = 4;
        EventBus.getDefault().post(event);
    }
}
