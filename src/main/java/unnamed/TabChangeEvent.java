package unnamed;

/**
 * Posted on the event bus when a tabbed page shows another tab. index is that tab's position,
 * which WallpaperSourceFragment compares with a WpChoiceTab ordinal.
 */
public class TabChangeEvent {
    public int index;
}
