/*
 * Renders a byte count as a one-decimal figure with a binary unit.
 */
package unnamed;

import java.util.Locale;

public class FileSizeFormatter {

    private static final String[] units = new String[] {
        "B",
        "KB",
        "MB",
        "GB",
        "TB"
    };

    public static String formatFileSize(long size){
        String ret = "";
        if (size <= 0) {
            ret = "0 B";
        } else {
            // Floor of log base 1024; e.g. 1536 gives index 1, and 1536/1024 prints as "1.5 KB".
            int index = (int) (Math.log10(size) / Math.log10(1024));
            ret = String.format(Locale.ENGLISH, "%.1f", size / Math.pow(1024, index));
            ret += " " + units[index];
        }
        return ret;
    }
}
