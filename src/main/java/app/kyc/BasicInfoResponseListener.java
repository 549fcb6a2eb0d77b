/*
 * Fills the basic-information form from a details response. Each text field is read only when its
 * key is present and its value is not the literal string "null"; otherwise it counts as empty. The
 * values are then either written into the activity's inputs or, when name, date of birth and state
 * are all empty, left for BasicInformationActivity.restoreFields to fill. For KYC-verified users
 * with no pincode, the address inputs, headers and separators are hidden. Any JSON or view failure
 * is printed and ends the method early.
 */
package app.kyc;

import android.view.View;

import com.android.volley.Response;

import in.telnetec.fantasy.KYC.BasicInformationActivity;
import in.telnetec.fantasy.R;

import org.json.JSONObject;

public final class BasicInfoResponseListener implements Response.Listener {
    public final BasicInformationActivity activity;

    public BasicInfoResponseListener(BasicInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject details = (JSONObject) response;
        String firstName, dob, state, pincode, address, city;

        try {

            // A key holding JSON null comes back from getString as the text "null", so that text
            // is treated the same as a missing key and becomes "".
            firstName = details.has("gov_name") && !details.getString("gov_name").equals("null") ? details.getString("gov_name") : "";

            dob = (details.has("dob") && !details.getString("dob").equals("null") ? details.getString("dob") : "");
            state = (details.has("state") && !details.getString("state").equals("null") ? details.getString("state") : "");
            pincode = (details.has("pincode") && !details.getString("pincode").equals("null") ? details.getString("pincode") : "");
            address = (details.has("address") && !details.getString("address").equals("null") ? details.getString("address") : "");
            city = (details.has("city") && !details.getString("city").equals("null") ? details.getString("city") : "");

            // Dashes in the string returned by reformatDob are replaced with slashes, so a result
            // such as 2000-01-31 is shown as 2000/01/31.
            dob = BasicInformationActivity.reformatDob(activity, dob).replace("-", "/");
            // Only these three fields decide whether the response counts as empty, so a response
            // carrying just an address or pincode still falls back to restoreFields.
            if (firstName.isEmpty() && dob.isEmpty() && state.isEmpty()) {
                BasicInformationActivity.restoreFields(activity);
            } else {
                activity.firstName.setText(firstName);
                activity.pincode.setText(pincode);

                if (!address.isEmpty()) {
                    // the two address lines arrive joined by an escaped "\n"
                    try {
                        activity.addressLine1.setText(address.split("\\\\n")[0]);
                        activity.addressLine2.setText(address.split("\\\\n")[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.addressLine1.setText(address);
                    activity.addressLine1.setText(address);
                }
                activity.city.setText(city);
                activity.dob.setText(dob);
                activity.state.setText(state);
            }

            // This runs after the fields are filled and only for verified users whose response had
            // no pincode. The inputs and their labels and separators are hidden together so no
            // empty headings remain.
            if (activity.kycVerified && pincode.isEmpty()) {
                activity.pincode.setVisibility(View.GONE);
                activity.addressLine1.setVisibility(View.GONE);
                activity.addressLine2.setVisibility(View.GONE);
                activity.city.setVisibility(View.GONE);

                activity.findViewById(R.id.activity_basic_information_pincode_header).setVisibility(View.GONE);
                activity.findViewById(R.id.activity_basic_information_city_header).setVisibility(View.GONE);
                activity.findViewById(R.id.activity_basic_information_address_line_1_header).setVisibility(View.GONE);
                activity.findViewById(R.id.activity_basic_information_address_line_2_header).setVisibility(View.GONE);

                activity.findViewById(R.id.activity_basic_information_pincode_seperator).setVisibility(View.GONE);
                activity.findViewById(R.id.activity_basic_information_address_line_1_seperator).setVisibility(View.GONE);
                activity.findViewById(R.id.activity_basic_information_address_line_2_seperator).setVisibility(View.GONE);
                activity.findViewById(R.id.activity_basic_information_city_seperator).setVisibility(View.GONE);
            }
            // Called on both the filled and the restored path so the submit state reflects the
            // final field contents.
            activity.updateSubmitState();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
