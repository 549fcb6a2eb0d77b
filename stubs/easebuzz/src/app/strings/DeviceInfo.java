// Stand-in for the Easebuzz payment kit (not served; a payment gateway is billing): called members only.
package app.strings;

import android.content.Context;
import android.content.res.Configuration;

/** The kind of device the kit runs on: "TV" on a television, else "NORMAL". */
public class DeviceInfo {
    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getPWEDeviceType() {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return mode == Configuration.UI_MODE_TYPE_TELEVISION ? "TV" : "NORMAL";
    }
}
