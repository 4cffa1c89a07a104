/*
 * Answers two connectivity questions through the system ConnectivityManager. One is whether the
 * currently active network is connected, and the other is whether the Wi-Fi network is connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    /**
     * Returns false for a null context, an absent manager or no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isNetworkConnected = false;
        if (context != null) {
            try {
                final ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        isNetworkConnected = true;
                    }
                }
            } catch (NoSuchFieldError e) {
                // A NoSuchFieldError is only logged, and the method still returns false.
                e.printStackTrace();
            }
        }
        return isNetworkConnected;
    }
    
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifiConnected = false;
        if (connectivityManager != null) {
            // Wi-Fi
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Wi-Fi is looked up by type rather than through the active network, so the answer
            // depends only on the Wi-Fi connection state.
            isWifiConnected = (wifiNetworkInfo != null && wifiNetworkInfo.isConnected());
        }
        return isWifiConnected;
    }
}
