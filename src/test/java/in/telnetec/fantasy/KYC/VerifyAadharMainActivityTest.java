/*
 * Tests the Aadhaar screen as add money opens it, through both routes, against the backend set up
 * by KycScreens. Each child screen is built from the intent the main screen actually started. Its
 * result is then handed back to the main screen by hand, as Robolectric does not route results
 * between activities. The OTP route reads the code the backend stored in the user's kyc record.
 * The upload route supplies both card photos through cropInto. The third test covers a rejected
 * number and a wrong code.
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
import org.robolectric.shadows.ShadowActivity;

/** J18: Aadhaar by OTP or by photos, from the screen add money opens, back to add money. */
@RunWith(RobolectricTestRunner.class)
public class VerifyAadharMainActivityTest extends KycScreens {
    /**
     * One id for each of the six OTP digit boxes, in the order the digits are typed.
     */
    private static final int[] BOXES = {R.id.otp_edit_box1, R.id.otp_edit_box2, R.id.otp_edit_box3,
            R.id.otp_edit_box4, R.id.otp_edit_box5, R.id.otp_edit_box6};

    /**
     * Reads the record anew on each call, so it reflects whatever the backend has written since.
     */
    private static JSONObject kyc() throws Exception {
        return Backend.state().user.getJSONObject("kyc");
    }

    /** The Aadhaar screen as add money opens it. */
    private static VerifyAadharMainActivity fromAddMoney() {
        // These extras describe a user with no KYC, no Aadhaar and an empty failure reason, as add
        // money sends them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyAadharMainActivity.class)
                .putExtra("isKycVerified", "0").putExtra("isAadharDone", "0").putExtra("failedReason", "");
        return Robolectric.buildActivity(VerifyAadharMainActivity.class, intent).setup().get();
    }

    /**
     * The OTP layout appears only after the backend accepts the number and issues a code, so
     * waiting for it ensures the code exists.
     */
    private static void askCode(AadharOtpActivity otp, String number) throws InterruptedException {
        type(otp, R.id.aadhar_number_edit_text, number);
        otp.findViewById(R.id.aadhar_submit_btn).performClick();
        settle(() -> otp.findViewById(R.id.aadhar_otp_layout).getVisibility() == View.VISIBLE);
    }

    /**
     * Types character i of the code into box i, so the code must be at least six characters long.
     */
    private static void enterCode(AadharOtpActivity otp, String code) {
        for (int i = 0; i < 6; i++) {
            type(otp, BOXES[i], code.substring(i, i + 1));
        }
        otp.findViewById(R.id.aadhar_submit_btn).performClick();
    }

    @Test
    public void theOtpRouteVerifiesAndAddMoneyGoesOn() throws Exception {
        VerifyAadharMainActivity main = fromAddMoney();
        main.findViewById(R.id.verify_aadhar_otp_btn).performClick();
        // peek leaves the intent queued, so it can later be taken with
        // getNextStartedActivityForResult to deliver the result.
        Intent started = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(AadharOtpActivity.class.getName(), started.getComponent().getClassName());
        AadharOtpActivity otp = Robolectric.buildActivity(AadharOtpActivity.class, started).setup().get();
        askCode(otp, "234567890123");
        assertEquals("Verify OTP", text(otp, R.id.mob_no_title));

        // The backend stores the code it issued in the kyc record, so entering that value is the
        // correct code.
        enterCode(otp, kyc().getString("otp"));
        settle(otp::isFinishing);
        assertEquals(3, shadowOf(otp).getResultCode());
        assertEquals("1", kyc().getString("aadhar_done"));
        assertEquals("234567890123", kyc().getString("aadhar_no"));

        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        // Delivered with result 3, the main screen finishes with result 2 for add money.
        shadowOf(main).receiveResult(sent.intent, 3, otp.getIntent());
        assertTrue(main.isFinishing());
        assertEquals(2, shadowOf(main).getResultCode());
    }

    @Test
    public void theUploadRouteSubmitsBothSides() throws Exception {
        VerifyAadharMainActivity main = fromAddMoney();
        main.findViewById(R.id.verify_aadhar_upload_btn).performClick();
        Intent started = shadowOf(main).peekNextStartedActivityForResult().intent;
        // This screen is built from the started intent, and load lets its first backend calls
        // answer before typing.
        AadharActivity up = Robolectric.buildActivity(AadharActivity.class, started).setup().get();
        load();
        type(up, R.id.activity_aadhar_number_edit_text, "234567890123");
        // Each side is handled the same way: tap the side's layout, choose the gallery in the
        // bottom sheet, then crop. cropInto takes the gallery pick that was just started.
        for (int side : new int[]{R.id.activity_aadhar_front_add_image_layout, R.id.activity_aadhar_back_add_image_layout}) {
            up.findViewById(side).performClick();
            up.bottomSheet.findViewById(R.id.choose_photo_from_gallery).performClick();
            cropInto(up, photo());
        }
        assertEquals("Aadhar Card Back Image Added", text(up, R.id.activity_aadhar_back_add_image_text));
        up.findViewById(R.id.activity_aadhar_done_button).performClick();
        settle(up::isFinishing);
        // The upload route records aadhar_done as "3", whereas the OTP route records "1".
        assertEquals("3", kyc().getString("aadhar_done"));

        // Result 2 with no data leaves the main screen open, showing the under-process status.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 2, null);
        assertEquals("Aadhaar verification under process", text(main, R.id.status_heading));
    }

    @Test
    public void aBadNumberOrCodeShowsTheScreensMessages() throws Exception {
        // Built with no extras, since this test exercises only the OTP screen's own checks.
        AadharOtpActivity otp = Robolectric.buildActivity(AadharOtpActivity.class).setup().get();
        // This number is rejected while it is being typed: the message shows and Submit is
        // disabled without any click.
        type(otp, R.id.aadhar_number_edit_text, "123456789012");
        assertEquals("Please enter a valid Aadhar number", text(otp, R.id.aadhar_number_check_text));
        assertFalse(otp.findViewById(R.id.aadhar_submit_btn).isEnabled());

        askCode(otp, "234567890123");
        String right = kyc().getString("otp");
        // Picks a code that is certain to differ from the right one. The OTP screen must then show
        // the error, leave aadhar_done unset and stay open.
        enterCode(otp, right.equals("000000") ? "111111" : "000000");
        settle(() -> otp.findViewById(R.id.aadhar_otp_screen_error).getVisibility() == View.VISIBLE);
        assertEquals("Incorrect OTP", text(otp, R.id.aadhar_otp_screen_error));
        assertFalse(kyc().has("aadhar_done"));
        assertFalse(otp.isFinishing());
    }
}
