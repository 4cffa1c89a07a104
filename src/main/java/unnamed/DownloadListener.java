package unnamed;

/** Told when a download's state or progress changes. */
public interface DownloadListener {
	void onDownloadChanged(DownloadRequest request);
}
