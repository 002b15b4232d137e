package connectivity;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Holds the system's connectivity service for the Wi-Fi form's view model.
 */
public final class NetworkMonitor {
    public final ConnectivityManager connectivityManager;

    public NetworkMonitor(Context context) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
