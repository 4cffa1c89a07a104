package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The dialogs of the older version's screens.
 */
public class DialogFactory {

    /**
     * A spinner with the message of messageRes.
     */
    public static Downloader createProgressDialog(Context context, int messageRes) {
        return new Downloader(context.getString(messageRes));
    }

    /**
     * The progress of the download of one item (content type and id), once started.
     */
    public static Downloader createDownloader(Activity activity, int contentType, int contentId) {
        return new Downloader("Downloading...", contentType, contentId, true);
    }

    /**
     * Shown while a downloaded emoji pack is added to the gallery.
     */
    public static Downloader createEmojiDialog(Activity activity) {
        return new Downloader("Adding the emojis to your gallery...");
    }

    /**
     * Shares an album or a topic: its name, its link and its cover image.
     */
    public static ShareDialog createShareDialog(Activity activity, String imageUrl, int contentType,
            String linkUrl, int categoryId, String name) {
        StringBuilder text = new StringBuilder();
        if (name != null) {
            text.append(name).append('\n');
        }
        text.append(linkUrl != null ? linkUrl : imageUrl);
        return new ShareDialog(name != null ? name : "Share", text.toString());
    }
}
