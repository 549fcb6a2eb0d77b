/*
 * Observes a failed coupon request. It restores the apply-coupon button, then records a "Coupon
 * Code Failed" event carrying the typed code through both StaticHelper.trackEvent and the
 * AppsFlyer SDK. Only an HTTP 400 whose JSON body has errCode "CIE001" reaches the user, through
 * showCouponError with the body's msg. Every other error returns without further UI.
 */
package app.payment.addmoney;

import android.view.View;

import androidx.lifecycle.Observer;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.appsflyer.AppsFlyerLib;

import in.telnetec.fantasy.Payment.AddMoneyActivity;
import in.telnetec.fantasy.StaticHelper;

import java.util.HashMap;

import org.json.JSONObject;

public final class CouponErrorListener implements Observer {
    public final AddMoneyActivity activity;

    public CouponErrorListener(AddMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        VolleyError error = (VolleyError) obj;
        AddMoneyActivity addMoneyActivity;
        addMoneyActivity = activity;
        addMoneyActivity.couponLoadingAnimation.setVisibility(View.GONE);
        addMoneyActivity.couponLoadingAnimation.cancelAnimation();
        addMoneyActivity.applyCouponTextView.setVisibility(View.VISIBLE);
        String errorStr = "";
        HashMap map;
        map = new HashMap();
        map.put("Coupon Code", "" + String.valueOf(addMoneyActivity.couponCodeEdit.getText()));
        StaticHelper.trackEvent("Coupon Code Failed", map);
        AppsFlyerLib.getInstance().logEvent(addMoneyActivity, "Coupon Code Failed", map);
        // The event is tracked before this check, so a null error is still recorded as a failure.
        if (error == null) {
            return;
        }
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.data != null) {
            // Only status 400 has its body parsed; any other status that carries data returns at
            // the end of this branch.
            if (networkResponse.statusCode == 400) {
                errorStr = new String(networkResponse.data);
                try {
                    JSONObject jSONObject = new JSONObject(errorStr);
                    if (jSONObject.has("errCode")) {
                        if (jSONObject.getString("errCode").equals("CIE001")) {
                            // msg defaults to an empty string, so showCouponError receives "" when
                            // the server omits it.
                            String string = "";
                            if (jSONObject.has("msg")) {
                                string = jSONObject.getString("msg");
                            }
                            AddMoneyActivity.showCouponError(addMoneyActivity, string);
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            return;
        }
        if (error instanceof NetworkError || error instanceof TimeoutError) {
            // Network and timeout failures are not reported to the user here
        }
    }
}
