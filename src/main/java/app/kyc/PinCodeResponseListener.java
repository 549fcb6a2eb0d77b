/*
 * Applies a pincode lookup result to the form. An error status with "No records found" shows an
 * invalid pincode message. Otherwise the first post office's district fills the city, and its
 * state is matched case-insensitively against the activity's list of states. A match fills the
 * state field, sets locationChecked and clears the error; no match shows an error naming the
 * state. updateSubmitState runs in the finally block whatever happens.
 */
package app.kyc;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;

import in.telnetec.fantasy.KYC.BasicInformationActivity;
import in.telnetec.fantasy.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PinCodeResponseListener implements Response.Listener {
    public final BasicInformationActivity activity;

    public PinCodeResponseListener(BasicInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        try {
            // initializing is set true here and is reset to false only when parsing throws.
            activity.initializing = true;
            String message = json.has("Message") ? json.getString("Message") : "";
            // A missing "Status" key throws and lands in the catch block, which treats the
            // location as checked.
            if (json.getString("Status").equals("Error") && message.equals("No records found")) {
                activity.findViewById(R.id.activity_basic_information_state_error).setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.activity_basic_information_state_error)).setText("Invalid Pin Code.");
            } else {
                JSONArray postOffices = json.getJSONArray("PostOffice");
                // Only the first post office is used; an empty array throws and is handled like a
                // failed lookup.
                JSONObject placeDetails = postOffices.getJSONObject(0);
                String cityName = placeDetails.getString("District");
                String placeInfo = placeDetails.getString("State");

                activity.city.setText(cityName);
                for (int i = 0; i < activity.states.length; i++) {
                    // Both sides are lowercased, so "KARNATAKA" in the response matches
                    // "Karnataka" in the list, and the list's own spelling is what gets shown.
                    if (activity.states[i].toLowerCase().equals(placeInfo.toLowerCase())) {
                        activity.state.setText(activity.states[i]);
                        activity.locationChecked = true;
                        break;
                    }
                }
                // locationChecked is never cleared in this method, so a value left true earlier
                // keeps this branch from showing the restriction message.
                if (!activity.locationChecked) {
                    activity.findViewById(R.id.activity_basic_information_state_error).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.activity_basic_information_state_error)).setText("As per the government law fantasy game is not allowed in " + placeInfo);
                } else {
                    activity.findViewById(R.id.activity_basic_information_state_error).setVisibility(View.GONE);
                    ((TextView) activity.findViewById(R.id.activity_basic_information_state_error)).setText("");
                }

            }
        } catch (Exception e) {

            // Fields set before the failure keep their values; these flags match those set by
            // PinCodeErrorListener.
            activity.initializing = false;
            activity.locationChecked = true;
            activity.updateSubmitState();

            e.printStackTrace();
        }
        finally {
            activity.updateSubmitState();
        }
    }
}
