package unnamed;

/** The stored state of an item's download; filePath is set once the file is complete (state 5). */
public class DownloadInfo {
	public int state;
	public String filePath;
}
