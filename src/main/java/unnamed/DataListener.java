package unnamed;

/** Receives what a request parsed from its answer. */
public interface DataListener {
	void onDataLoaded(Object data);
}
