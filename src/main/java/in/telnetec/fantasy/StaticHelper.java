package in.telnetec.fantasy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

/**
 * Static helpers shared by the app's screens.
 */
public final class StaticHelper {

    private StaticHelper() {
    }

    // Values from the native library are Base64 text; callers turn the bytes into a string.
    public static byte[] decode(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    public static boolean hasNetwork(MyApplication app) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
