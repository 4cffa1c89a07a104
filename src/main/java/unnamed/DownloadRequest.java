package unnamed;

import java.util.ArrayList;

/**
 * A download of one item (id, content typeId): where from, where to, its state (5 complete, 6
 * failed, 0 not started) and progress in percent, and the listeners told of changes. It is stored
 * in the local records (PlayRecords.saveTask) by type and id.
 */
public class DownloadRequest {
	public int id;
	public int typeId;
	public String typeName;
	public String name;
	public String key;
	public String source;
	public String imageUrl;
	public String previewUrl;
	public String downloadUrl;
	public String savePath;
	public long size;
	public long downloadTime;
	public int state;
	public int progress;
	private final ArrayList<DownloadListener> listeners = new ArrayList<DownloadListener>();

	public synchronized void addListener(DownloadListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(DownloadListener listener) {
		listeners.remove(listener);
	}

	/** Makes listener the only one told. */
	public synchronized void setListener(DownloadListener listener) {
		listeners.clear();
		listeners.add(listener);
	}

	/** Tells every listener that the state or progress changed. */
	public void notifyChanged() {
		ArrayList<DownloadListener> copy;
		synchronized (this) {
			copy = new ArrayList<DownloadListener>(listeners);
		}
		for (DownloadListener listener : copy) {
			listener.onDownloadChanged(this);
		}
	}
}
