/*
 * Discards referral bonus request errors without changing any view or logging anything.
 */
package referral;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ReferralBonusErrorListener implements Response.ErrorListener {


    @Override
    public void onErrorResponse(VolleyError error) {
        // errors are ignored
    }
}
