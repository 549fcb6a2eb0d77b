/*
 * Walks the KYC hub and its basic-information step against the backend's state, using the screen
 * helpers inherited from KycScreens. The first test checks that the PAN step stays locked until
 * the basic information is saved. It then fills the form, checks the city and state derived from
 * the pin code and the fields stored in the backend, and checks that both the hub and a fresh form
 * read them back. The second test feeds invalid inputs one at a time, checks each error, and
 * checks that Continue stays off and nothing is saved.
 */
package in.telnetec.fantasy.KYC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import backend.Backend;
import in.telnetec.fantasy.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J19: the KYC hub shows the stored state and its first step saves the basic information. */
@RunWith(RobolectricTestRunner.class)
public class KYCActivityTest extends KycScreens {
    @Test
    public void theHubSavesBasicInformation() throws Exception {
        ActivityController<KYCActivity> hub = Robolectric.buildActivity(KYCActivity.class).setup();
        KYCActivity k = hub.get();
        // Clicks wait until the hub's clickEnabled flag is true, so the refused PAN click below
        // reflects the lock on that step.
        settle(() -> k.clickEnabled);
        assertEquals("Email, Age & State", text(k, R.id.activity_kyc_basic_inf_text));
        assertEquals("0%", text(k, R.id.activity_KYC_percentage_text));
        // the PAN step waits for the basic information
        k.findViewById(R.id.activity_kyc_header_2_layout).performClick();
        // No activity is started: the PAN header does nothing before basic information exists.
        assertEquals(null, shadowOf(k).getNextStartedActivity());

        k.findViewById(R.id.activity_kyc_header_1_layout).performClick();
        Intent basic = shadowOf(k).getNextStartedActivity();
        BasicInformationActivity b = Robolectric.buildActivity(BasicInformationActivity.class, basic).setup().get();
        load();
        type(b, R.id.activity_basic_information_first_name, "Asha Rao");
        // Month 6 is saved as 07 below, so the picker month is zero-based as in Calendar: 1995, 6,
        // 9 gives 1995-07-09.
        pickDate(b, R.id.activity_basic_information_dob, 1995, 6, 9);
        type(b, R.id.activity_basic_information_address_line_1, "4");
        type(b, R.id.activity_basic_information_address_line_2, "Park Street");
        type(b, R.id.activity_basic_information_pincode, "560001");
        // City and state come from the pin code lookup, so the test settles until Continue is
        // enabled before reading them.
        settle(() -> b.findViewById(R.id.activity_basic_information_continue_button).isEnabled());
        assertEquals("Bangalore", text(b, R.id.activity_basic_information_city));
        assertEquals("Karnataka", text(b, R.id.activity_basic_information_state));

        b.findViewById(R.id.activity_basic_information_continue_button).performClick();
        settle(b::isFinishing);
        assertEquals(PanActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        JSONObject kyc = Backend.state().user.getJSONObject("kyc");
        assertEquals("Asha Rao", kyc.getString("gov_name"));
        assertEquals("1995-07-09", kyc.getString("dob"));
        // The expected literal is the two address lines joined by a backslash followed by n, not
        // by a real newline.
        assertEquals("4\\nPark Street", kyc.getString("address"));
        assertEquals("1", kyc.getString("submitted"));

        // read back: the hub moves on, and the form shows what was saved
        hub.pause().resume();
        settle(() -> "Basic info is saved".equals(text(k, R.id.activity_kyc_basic_inf_text)));
        assertEquals("Upload PAN Card", text(k, R.id.activity_kyc_pan_text));
        k.findViewById(R.id.activity_kyc_header_2_layout).performClick();
        assertEquals(PanActivity.class.getName(), shadowOf(k).getNextStartedActivity().getComponent().getClassName());
        // A new form built from the same intent must load the saved values; the date reads back
        // day first, as 09/07/1995.
        BasicInformationActivity again = Robolectric.buildActivity(BasicInformationActivity.class, basic).setup().get();
        settle(() -> !text(again, R.id.activity_basic_information_first_name).isEmpty());
        assertEquals("Asha Rao", text(again, R.id.activity_basic_information_first_name));
        assertEquals("09/07/1995", text(again, R.id.activity_basic_information_dob));
        assertEquals("Park Street", text(again, R.id.activity_basic_information_address_line_2));
    }

    @Test
    public void basicInformationRulesKeepContinueOff() throws Exception {
        // The form is opened directly, without the hub, with isKycVerified set to "0".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasicInformationActivity.class).putExtra("isKycVerified", "0");
        BasicInformationActivity b = Robolectric.buildActivity(BasicInformationActivity.class, intent).setup().get();
        load();
        // A digit in the name brings up the name check text.
        type(b, R.id.activity_basic_information_first_name, "Asha 9");
        assertEquals(View.VISIBLE, b.findViewById(R.id.activity_basic_information_first_name_check_text).getVisibility());
        type(b, R.id.activity_basic_information_first_name, "Asha Rao");
        // A birth year 17 years back makes the age 16 or 17 depending on today's date, below the
        // limit either way, so the age check shows.
        pickDate(b, R.id.activity_basic_information_dob, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 17, 6, 9);
        assertEquals(View.VISIBLE, b.findViewById(R.id.activity_basic_information_age_check_text).getVisibility());
        pickDate(b, R.id.activity_basic_information_dob, 1995, 6, 9);
        type(b, R.id.activity_basic_information_address_line_1, "4");
        // An unknown pin code brings up "Invalid Pin Code." in the state error once the lookup
        // returns.
        type(b, R.id.activity_basic_information_pincode, "999999");
        settle(() -> b.findViewById(R.id.activity_basic_information_state_error).getVisibility() == View.VISIBLE);
        assertEquals("Invalid Pin Code.", text(b, R.id.activity_basic_information_state_error));
        // This pin code resolves to Assam, which the form refuses through the same state error
        // view.
        type(b, R.id.activity_basic_information_pincode, "781001");
        settle(() -> text(b, R.id.activity_basic_information_state_error).contains("Assam"));
        assertEquals("As per the government law fantasy game is not allowed in Assam", text(b, R.id.activity_basic_information_state_error));
        assertFalse(b.findViewById(R.id.activity_basic_information_continue_button).isEnabled());
        // Neither refused input saved anything: the user has no kyc entry, or one without
        // gov_name.
        assertFalse(Backend.state().user.has("kyc") && Backend.state().user.getJSONObject("kyc").has("gov_name"));
    }
}
