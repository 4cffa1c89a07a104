package unnamed;

/** The answer of the version request: the newest release and each content type's category version. */
public class VersionInfo {
	public String version;
	public String url;
	public String log;
	public int upgrade;
	public int size;
	public int wpCateVersion;
	public int livewpCateVersion;
	public int themeCateVersion;
	public int widgetCateVersion;
	public int ringtoneCateVersion;
	public int iconCateVersion;
	public int emojiCateVersion;
	public int fontCateVersion;
	/** Whether the timing wallpaper may take topics as its source. */
	public int timingSwitch;
}
