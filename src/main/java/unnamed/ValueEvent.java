/*
 * Event carrying one int; ValuePairEvent.postValue builds and posts it.
 */
package unnamed;

public class ValueEvent {

    public int value;
}
