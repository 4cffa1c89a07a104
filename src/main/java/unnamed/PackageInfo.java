package unnamed;

/** The record of a downloaded app package (a theme, widget or live wallpaper), keyed by wid and typeId. */
public class PackageInfo {
	public int wid;
	public int typeId;
	public String name;
	public String packageName;
	public String previewUrl;
	public String size;
	public int downloadStatus;
	public long downloadTime;
}
