package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The login endpoints of the backend stand-in, called as the app calls them (J1, J2, J25). */
public class LoginRoutesTest {
    private static final String DEVICE = "a1b2c3d4e5f60718";
    private Backend backend;
    private int status;

    @Before
    public void setUp() {
        backend = Backend.start(URI.create(System.getProperty("fantasy.backend")).getPort());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private JSONObject post(String path, JSONObject body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        if (token != null) {
            c.setRequestProperty("authorization", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return new JSONObject(b.toString(StandardCharsets.UTF_8));
        }
    }

    private static String hash(String device, String salt) throws Exception {
        return LoginRoutes.sha256Hex(device + Jwt.pad(salt, 48));
    }

    /** Sends and verifies an OTP the way the login screen does; returns the verify answer. */
    private JSONObject logIn(String num, String device) throws Exception {
        post("/LoginSignupActivity/a", new JSONObject().put("num", num).put("device", device)
                .put("token", hash(device, "stand-in-key:LoginSignupActivity.d")).put("platform", "8"), null);
        assertEquals(200, status);
        String otp = LoginRoutes.accounts(backend.state).otps.get(num).getString("otp");
        return post("/LoginSignupActivity/b", new JSONObject().put("num", num).put("otp", otp).put("platform", "8"), null);
    }

    @Test
    public void theSeedUserLogsInAsASignedUpUser() throws Exception {
        JSONObject r = logIn("9876500001", DEVICE);
        assertEquals(200, status);
        assertEquals("1", r.getString("verify"));
        assertEquals("1", r.getString("signUp"));
        assertEquals("1", r.getString("onBoard"));
        assertEquals(backend.state.user.getString("uuid"), r.getString("uuid"));
        assertEquals("Test Player", r.getString("user_name"));
        assertEquals(r.getString("token"), backend.state.user.getString("token"));
    }

    @Test
    public void aWrongOtpIsRefusedAndTheRightOneStillWorks() throws Exception {
        post("/auth/loginV2", new JSONObject().put("num", "9123400001").put("device", DEVICE)
                .put("token", hash(DEVICE, "stand-in-key:LoginSignupBottomSheet.d")), null);
        assertEquals(200, status);
        String otp = LoginRoutes.accounts(backend.state).otps.get("9123400001").getString("otp");
        String wrong = otp.equals("000000") ? "111111" : "000000";
        JSONObject r = post("/auth/verifyOTP", new JSONObject().put("num", "9123400001").put("otp", wrong), null);
        assertEquals(400, status);
        assertEquals("OTP001", r.getString("errCode"));
        r = post("/auth/verifyOTP", new JSONObject().put("num", "9123400001").put("otp", otp), null);
        assertEquals(200, status);
        assertEquals("0", r.getString("signUp"));
        // The code is used up.
        post("/auth/verifyOTP", new JSONObject().put("num", "9123400001").put("otp", otp), null);
        assertEquals(400, status);
    }

    @Test
    public void aDeviceHashMadeWithoutTheSaltIsRefused() throws Exception {
        JSONObject r = post("/LoginSignupActivity/a", new JSONObject().put("num", "9123400002")
                .put("device", DEVICE).put("token", LoginRoutes.sha256Hex(DEVICE)), null);
        assertEquals(400, status);
        assertEquals("DEV", r.getString("errCode"));
    }

    @Test
    public void aNewUserSignsUpWithAReferralCodeAndClaimsTheBonusOnce() throws Exception {
        String token = logIn("9123400003", DEVICE).getString("token");
        JSONObject signUp = new JSONObject().put("device", DEVICE)
                .put("token", hash(DEVICE, "stand-in-key:LoginSignupActivity.d")).put("platform", "8");
        JSONObject r = post("/LoginSignupActivity/c", new JSONObject(signUp.toString()).put("ref_by", "NOPE42"), token);
        assertEquals("REF001", r.getString("errCode"));
        r = post("/LoginSignupActivity/c", new JSONObject(signUp.toString()).put("ref_by", "TEST1001"), token);
        assertEquals(200, status);
        assertEquals("User Data Successfully Saved", r.getString("msg"));
        assertEquals("Test Player", r.getString("ref_by"));
        r = post("/auth/sendSignUpDataV3", new JSONObject().put("user_name", "Asha Rao")
                .put("email", "asha@example.com").put("platform", "8"), token);
        assertEquals("User Data is already Saved", r.getString("msg"));
        // Logging in again now finds a signed-up, onboarded user.
        JSONObject again = logIn("9123400003", DEVICE);
        assertEquals("1", again.getString("signUp"));
        assertEquals("1", again.getString("onBoard"));
        assertEquals("Asha Rao", again.getString("user_name"));
        assertNotEquals(token, again.getString("token"));
        token = again.getString("token");

        r = post("/rewards/claimSignupBonus", new JSONObject().put("platform", "8"), token);
        assertEquals(200, status);
        assertEquals(LoginRoutes.SIGNUP_BONUS + LoginRoutes.REFERRAL_BONUS, r.getInt("amount"));
        r = post("/rewards/claimSignupBonus", new JSONObject().put("platform", "8"), token);
        assertEquals("RWD001", r.getString("errCode"));
        post("/rewards/claimSignupBonus", new JSONObject(), "not-a-session");
        assertEquals(401, status);
    }

    @Test
    public void aDeviceSignsUpTwoAccountsAtMost() throws Exception {
        String device = "0f0e0d0c0b0a0908";
        for (String num : new String[] {"9123400011", "9123400012", "9123400013"}) {
            String token = logIn(num, device).getString("token");
            JSONObject r = post("/LoginSignupActivity/c", new JSONObject().put("device", device)
                    .put("token", hash(device, "stand-in-key:LoginSignupActivity.d")), token);
            if (num.endsWith("13")) {
                assertEquals(400, status);
                assertEquals("DEV001", r.getString("errCode"));
            } else {
                assertEquals("User Data Successfully Saved", r.getString("msg"));
            }
        }
    }
}
