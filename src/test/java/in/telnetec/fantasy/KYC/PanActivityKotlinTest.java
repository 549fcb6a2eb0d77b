/*
 * Tests the PAN form against the backend set up by KycScreens. open starts the form as unverified
 * and waits out its first loads. fill enters the name, the PAN, the date of birth and the pincode,
 * waits for the pincode lookup, then adds the address and a card photo. One test submits a valid
 * form, checks the stored kyc record, then reopens the form as verified to read it back. The other
 * test walks through invalid inputs one at a time, correcting each before the next, so that every
 * message is caused by exactly one bad field.
 */
package in.telnetec.fantasy.KYC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowToast;

/** J17: the PAN form, as the profile and the wallet open it, verified by the backend. */
@RunWith(RobolectricTestRunner.class)
public class PanActivityKotlinTest extends KycScreens {
    /**
     * Passing isKycVerified "0" opens an editable, empty form; load then gives its first backend
     * calls time to answer.
     */
    private static PanActivityKotlin open() throws InterruptedException {
        ActivityController<PanActivityKotlin> c = Robolectric.buildActivity(PanActivityKotlin.class,
                new Intent(RuntimeEnvironment.getApplication(), PanActivityKotlin.class).putExtra("isKycVerified", "0")).setup();
        load();
        return c.get();
    }

    /** Fills the form as a user does: types, picks the date of birth and a photo of the card. */
    private static void fill(PanActivityKotlin a, String name, String pan, int birthYear, String pin) throws Exception {
        type(a, R.id.activity_name_edit_text, name);
        type(a, R.id.activity_pan_number_edit_text, pan);
        // Month 4 is May, so a birth year of 1990 is stored as 1990-05-21 and shown as 21/05/1990.
        pickDate(a, R.id.activity_dob_edit_text, birthYear, 4, 21);
        type(a, R.id.activity_pan_pincode, pin);
        // The pincode starts a lookup, so the wait ends either when the state is filled in or when
        // the barred-state message shows; both outcomes release the wait.
        settle(() -> !text(a, R.id.activity_pan_state).isEmpty() || a.findViewById(R.id.activity_pan_state_error).getVisibility() == View.VISIBLE);
        type(a, R.id.activity_pan_address_line_1, "12");
        type(a, R.id.activity_pan_address_line_2, "MG Road");
        // The click opens the choose-image dialog. Its gallery button starts the pick that
        // cropInto then answers.
        a.findViewById(R.id.activity_pan_add_image_layout).performClick();
        a.chooseImageDialogBinding.choosePhotoFromGalleryBtn.performClick();
        cropInto(a, photo());
    }

    @Test
    public void aValidPanVerifiesTheUser() throws Exception {
        PanActivityKotlin a = open();
        fill(a, "Ravi Kumar", "ABCPE1234F", 1990, "411001");
        // With pincode 411001, the lookup fills in the city and state that these assertions
        // expect.
        assertEquals("Pune", text(a, R.id.activity_pan_city));
        assertEquals("Maharashtra", text(a, R.id.activity_pan_state));
        assertEquals("PAN Card Image Added", text(a, R.id.activity_pan_add_image_text));
        assertTrue(a.findViewById(R.id.activity_pan_done_button).isEnabled());

        a.findViewById(R.id.activity_pan_done_button).performClick();
        settle(a::isFinishing);
        assertTrue(a.isFinishing());
        // A successful submit finishes the screen with result code 2.
        assertEquals(2, shadowOf(a).getResultCode());
        JSONObject kyc = Backend.state().user.getJSONObject("kyc");
        assertEquals("1", kyc.getString("kyc_done"));
        assertEquals("ABCPE1234F", kyc.getString("pan_no"));
        assertEquals("1990-05-21", kyc.getString("dob"));
        // The Java string holds a backslash followed by n, so the two address lines are stored
        // joined by those two characters rather than by a newline.
        assertEquals("12\\nMG Road", kyc.getString("address"));

        // opened again (as verified), the form reads back what was stored
        PanActivityKotlin again = Robolectric.buildActivity(PanActivityKotlin.class,
                new Intent(RuntimeEnvironment.getApplication(), PanActivityKotlin.class).putExtra("isKycVerified", "1")).setup().get();
        // Opened with isKycVerified "1", the form loads the stored record asynchronously, so the
        // test waits until the PAN field is filled in.
        settle(() -> !text(again, R.id.activity_pan_number_edit_text).isEmpty());
        assertEquals("ABCPE1234F", text(again, R.id.activity_pan_number_edit_text));
        assertEquals("21/05/1990", text(again, R.id.activity_dob_edit_text));
        assertFalse(again.findViewById(R.id.activity_name_edit_text).isEnabled());
    }

    @Test
    public void badInputShowsTheScreensMessages() throws Exception {
        PanActivityKotlin a = open();
        // an empty field: Done stays off
        assertFalse(a.findViewById(R.id.activity_pan_done_button).isEnabled());
        // a barred state: its message, and Done stays off
        fill(a, "Ravi Kumar", "ABCPE1234F", 1990, "781001");
        assertEquals("As per the government law fantasy game is not allowed in Assam", text(a, R.id.activity_pan_state_error));
        assertFalse(a.findViewById(R.id.activity_pan_done_button).isEnabled());
        // A new pincode runs the lookup again, and Done becomes enabled once an allowed state
        // comes back.
        type(a, R.id.activity_pan_pincode, "411001");
        settle(() -> a.findViewById(R.id.activity_pan_done_button).isEnabled());

        type(a, R.id.activity_pan_number_edit_text, "ABCDE1234F");
        // The toast is checked straight after the click, with no settle, so this PAN is rejected
        // on the screen itself without a backend call.
        a.findViewById(R.id.activity_pan_done_button).performClick();
        assertEquals("Invalid PAN", ShadowToast.getTextOfLatestToast());

        type(a, R.id.activity_pan_number_edit_text, "ABCPE1234F");
        // A digit in the name triggers the letters-only message under the name field.
        type(a, R.id.activity_name_edit_text, "Ravi 2");
        a.findViewById(R.id.activity_pan_done_button).performClick();
        assertEquals("Please enter only letters (i.e. a-z)", text(a, R.id.activity_name_check_text));

        type(a, R.id.activity_name_edit_text, "Ravi Kumar");
        // Born in the current year minus 17, the user is at most 17 on any date, so the age
        // message always shows.
        pickDate(a, R.id.activity_dob_edit_text, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 17, 4, 21);
        a.findViewById(R.id.activity_pan_done_button).performClick();
        assertEquals("Age should be above 18", text(a, R.id.activity_dob_check_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.activity_dob_check_text).getVisibility());

        // a PAN another user holds: the backend refuses it
        pickDate(a, R.id.activity_dob_edit_text, 1990, 4, 21);
        // This PAN is refused only after the backend call, so the test waits for the message. The
        // record must also still lack kyc_done.
        type(a, R.id.activity_pan_number_edit_text, "ABCPD1234F");
        a.findViewById(R.id.activity_pan_done_button).performClick();
        settle(() -> a.findViewById(R.id.activity_pan_number_check_text).getVisibility() == View.VISIBLE);
        assertEquals("PAN number already in use", text(a, R.id.activity_pan_number_check_text));
        assertFalse(Backend.state().user.getJSONObject("kyc").has("kyc_done"));
    }
}
