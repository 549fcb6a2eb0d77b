/*
 * Handles the add-address reply. It hides the loading animation, and when success is the string 1
 * it opens the withdraw screen and finishes this one. Any other reply shows a generic toast.
 */
package app.payout;

import android.view.View;

import android.content.Intent;
import android.widget.Toast;

import in.telnetec.fantasy.Payout.AddAddressActivity;
import in.telnetec.fantasy.Payout.WithdrawMoneyActivity;

import org.json.JSONObject;

import com.android.volley.Response;

public final class AddAddressSuccessListener implements Response.Listener {
    public final AddAddressActivity activity;

    @Override
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        // Hidden before parsing, so it clears even when the reply is malformed.
        this.activity.loadingLottie.setVisibility(View.GONE);
        try {
            // The value is compared as a string, so a numeric 1 also matches through getString. A
            // missing key falls through to the toast.
            if (jSONObject.has("success") && jSONObject.getString("success").equals("1")) {
                this.activity.startActivity(new Intent(this.activity, WithdrawMoneyActivity.class));
                // Finishing removes the address screen from the back stack.
                this.activity.finish();
            } else {
                try {
                    Toast.makeText(this.activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AddAddressSuccessListener(final AddAddressActivity addAddressActivity) {
        this.activity = addAddressActivity;
    }
}
