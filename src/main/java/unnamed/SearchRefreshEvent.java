package unnamed;

/**
 * Posted on the event bus when the search results turn to another page or stop
 * (SearchTabFragment). A result page that plays something (RingtoneFragment) handles it as being
 * hidden.
 */
public class SearchRefreshEvent {
}
