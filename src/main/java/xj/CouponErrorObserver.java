/*
 * Handles a failed coupon-code request. It logs a "Coupon Code Failed" event with the typed code
 * through both StaticHelper and AppsFlyer. It then shows a message only for an HTTP 400 response
 * whose body has errCode CIE001. Other status codes, unparsable bodies, errors without a response
 * and a null error show nothing.
 */
package xj;

import androidx.lifecycle.Observer;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;

import in.telnetec.fantasy.Payment.allcoupons.AllCouponsActivity;
import in.telnetec.fantasy.StaticHelper;

import java.util.HashMap;

import org.json.JSONObject;

public final class CouponErrorObserver implements Observer {
    public final AllCouponsActivity activity;

    public CouponErrorObserver(final AllCouponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        final VolleyError costError = (VolleyError)o;
        final HashMap hashMap = new HashMap();
        final AllCouponsActivity allCouponsActivity = this.activity;
        // Logging runs before the null check, so even a null error is recorded with the current
        // code text.
        hashMap.put("Coupon Code", "" + (Object)allCouponsActivity.couponCodeEditText.getText());
        StaticHelper.logAnalyticsEvent("Coupon Code Failed", hashMap);
        AppsFlyerLib.getInstance().logEvent(allCouponsActivity, "Coupon Code Failed", hashMap);
        if (costError != null) {
            if (costError.networkResponse != null && costError.networkResponse.data != null) {
                if (costError.networkResponse.statusCode != 400) {
                    return;
                }
                // The response bytes are decoded with the platform default charset.
                final String s = new String(costError.networkResponse.data);
                String s2 = "";
                try {
                    final JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("errCode") && jsonObject.getString("errCode").equals("CIE001")) {
                        if (jsonObject.has("msg")) {
                            s2 = jsonObject.getString("msg");
                        }
                        // The message stays empty when the body has no msg field.
                        AllCouponsActivity.showCouponError(this.activity, s2);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (costError instanceof NetworkError || costError instanceof TimeoutError) {
                // Connection failures are not shown to the user.
            }
        }
    }
}
