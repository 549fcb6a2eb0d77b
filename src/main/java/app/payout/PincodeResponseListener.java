/*
 * Handles the pincode lookup reply for the address form. Unless the reply is Status Error with the
 * message "No records found", it takes the first PostOffice entry and checks its state against the
 * activity's indianStates list. It shows or hides the state error to match, then fills the city
 * field with the district. refreshContinueButton runs in finally, so the continue button is
 * re-checked after every reply, even one that fails to parse.
 */
package app.payout;

import android.view.View;
import android.widget.TextView;

import in.telnetec.fantasy.Payout.AddAddressActivity;
import in.telnetec.fantasy.R;

import org.json.JSONObject;

import com.android.volley.Response;

public final class PincodeResponseListener implements Response.Listener {
    public final AddAddressActivity activity;

    @Override
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        try {
            String message = "";
            if (jSONObject.has("Message")) {
                message = jSONObject.getString("Message");
            }
            // Both conditions must hold to reject. A Status of Error with a different message
            // still tries to read PostOffice, and if that array is absent the exception goes to
            // the catch.
            if (!jSONObject.getString("Status").equals("Error") || !message.equals("No records found")) {
                JSONObject postOffice = jSONObject.getJSONArray("PostOffice").getJSONObject(0);
                String district = postOffice.getString("District");
                String state = postOffice.getString("State");
                // The pincode is accepted only if its state is one of the listed states
                for (int i = 0; i < this.activity.indianStates.length; i++) {
                    // The match ignores case, so a state returned in upper case still counts.
                    if (this.activity.indianStates[i].toLowerCase().equals(state.toLowerCase())) {
                        this.activity.pincodeValid = true;
                    }
                }
                if (!this.activity.pincodeValid) {
                    this.activity.findViewById(R.id.activity_basic_information_state_error).setVisibility(View.VISIBLE);
                    ((TextView) this.activity.findViewById(R.id.activity_basic_information_state_error)).setText("As per the government law fantasy game is not allowed in " + state);
                } else {
                    this.activity.findViewById(R.id.activity_basic_information_state_error).setVisibility(View.GONE);
                    ((TextView) this.activity.findViewById(R.id.activity_basic_information_state_error)).setText("");
                }
                // The city is filled even when the state is rejected.
                this.activity.cityField.setText(district);
                return;
            }
            // Reached only for the exact pair of Status Error and "No records found".
            this.activity.findViewById(R.id.activity_basic_information_state_error).setVisibility(View.VISIBLE);
            ((TextView) this.activity.findViewById(R.id.activity_basic_information_state_error)).setText("Invalid Pin Code.");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.activity.refreshContinueButton();
        }
    }

    public PincodeResponseListener(final AddAddressActivity addAddressActivity) {
        this.activity = addAddressActivity;
    }
}
