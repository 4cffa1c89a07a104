/*
 * Unpacks an emoji archive into a folder for one emoji id next to the archive, then registers the
 * unpacked images with the media store. The number of files found after unpacking is saved under
 * "emoji_num_<id>" in PreferenceUtils. On the next run that saved count is compared with the
 * folder's current file count to decide whether to unpack again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

final class EmojiDownloadTask implements Runnable {
    final Context appContext;
    final int emojiId;
    final String downloadUrl;

    EmojiDownloadTask(int emojiId,
                      String downloadUrl,
                      Context appContext) {
        this.emojiId = emojiId;
        this.downloadUrl = downloadUrl;
        this.appContext = appContext;
    }

    @Override
    public void run() {
        // An id of 0 or an empty archive path leaves nothing to do, so the task ends without
        // touching disk or preferences.
        if (emojiId != 0 && !TextUtils.isEmpty(downloadUrl)) {
            int lastIndex = downloadUrl.indexOf("download");
            // Keeps the path up to "download" and appends an emoji folder, so
            // "/data/x/download/e.zip" with id 7 gives "/data/x/emojis/7/".
            String dest = downloadUrl.substring(0, lastIndex) + "emojis" + File.separator + emojiId + File.separator;
            File out = new File(dest);
            File[] subFiles = out.listFiles();
            boolean needDown = true;
            if (out.exists() && subFiles != null) {
                // The default of 1 means that, before any count is saved, a folder holding at
                // least one file is treated as complete.
                if (subFiles.length >= ((Integer) PreferenceUtils.getPreference(appContext, "emoji_num_" + emojiId, 1))) {
                    needDown = false;
                }
            }
            if (needDown) {
                out.mkdirs();
                FileUtils.unzip(downloadUrl, dest);
                dealNewDowmloadEmojiFile(out);
            }
        }

    }

    private void dealNewDowmloadEmojiFile(File out) {
        if (appContext != null) {
            File[] files = out.listFiles();
            if (files != null && files.length > 0) {
                // Saving the count here is what lets a later run skip unpacking when the folder
                // still holds this many files.
                PreferenceUtils.putPreference(appContext, "emoji_num_" + emojiId, files.length);
                for (File file : files) {
                    String type = FileUtils.getFileType(file.getAbsolutePath());
                    // Matching is by substring of the reported type, so only jpg, gif, bmp and png
                    // files reach the media store.
                    if (type.contains("jpg") || type.contains("gif") || type.contains("bmp") || type.contains("png")) {
                        FileUtils.insertImageToMediaStore(appContext, file, type);
                    }
                }
            }
        }
    }
}
