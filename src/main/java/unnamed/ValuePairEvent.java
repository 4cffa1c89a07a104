/*
 * Posts to the default EventBus: postPair sends an index and a value as a ValuePairEvent, while
 * postValue sends a bare value as a ValueEvent.
 */
package unnamed;

import de.greenrobot.event.EventBus;

public class ValuePairEvent {

    public int index;
    public int value;

    /**
     * Posts a ValueEvent, not this class, so subscribers to ValuePairEvent never receive it.
     */
    public static void postValue(int value) {
        ValueEvent event = new ValueEvent();
        event.value = value;
        EventBus.getDefault().post(event);
    }

    public static void postPair(int index, int value) {
        ValuePairEvent event = new ValuePairEvent();
        event.index = index;
        event.value = value;
        EventBus.getDefault().post(event);
    }
}
