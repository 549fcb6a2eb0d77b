package backend;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The wallet, payout and KYC routes of the backend stand-in, over HTTP as the app calls them:
 * money is credited only after a paid result, a withdrawal passes the KYC, minimum and balance
 * gates and then debits the winnings less TDS.
 */
public class WalletPayoutKycRoutesTest {
    private static final String UUID = "3f2b6c1e-8a4d-4c7e-9b1a-5d6e7f801001";
    private Backend backend;
    private State state;

    @Before
    public void setUp() {
        backend = Backend.start(0);
        state = backend.state;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Object post(String path, JSONObject body, int expectedStatus) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.put("user_id", UUID).put("platform", "8").toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(expectedStatus, c.getResponseCode());
        try (InputStream in = expectedStatus < 400 ? c.getInputStream() : c.getErrorStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            return text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
        }
    }

    private double wallet(String key) throws Exception {
        synchronized (state) {
            return state.wallet().getDouble(key);
        }
    }

    @Test
    public void addingMoneyCreditsTheWalletOnlyAfterAPaidResult() throws Exception {
        String cancelled = "Deposit_" + UUID + "_2026-01-01_1767225600_";
        post("/AddMoneyActivity/e", new JSONObject().put("orderId", cancelled).put("amount", "128.0").put("uuid", UUID), 200);
        JSONObject unpaid = (JSONObject) post("/AddMoneyActivity/f", new JSONObject().put("orderId", cancelled).put("UUID", UUID), 200);
        assertEquals("CANCELLED", unpaid.getString("status"));
        assertEquals(250.0, wallet("deposit"), 0.001);

        String paid = "Deposit_" + UUID + "_2026-01-01_1767225700_12";
        post("/AddMoneyActivity/e", new JSONObject().put("orderId", paid).put("amount", "640.0").put("uuid", UUID), 200);
        synchronized (state) {
            WalletRoutes.markPaid(state, paid);
        }
        JSONObject ok = (JSONObject) post("/AddMoneyActivity/f", new JSONObject().put("orderId", paid).put("UUID", UUID), 200);
        assertEquals("SUCCESS", ok.getString("status"));
        // 640 with GST at 28% included: 140 GST, 500 to deposit; GST back and the flat 50 coupon to bonus.
        assertEquals(750.0, wallet("deposit"), 0.001);
        assertEquals(40.0 + 140.0 + 50.0, wallet("bonus"), 0.001);
        assertEquals(50.0, ok.getDouble("bonus_amount"), 0.001);
        JSONObject again = (JSONObject) post("/AddMoneyActivity/f", new JSONObject().put("orderId", paid).put("UUID", UUID), 200);
        assertEquals("ALREADY PROCESSED", again.getString("status"));
        assertEquals(750.0, wallet("deposit"), 0.001);

        JSONArray deposits = (JSONArray) post("/TransactionHistoryActivity/a", new JSONObject().put("page", 0).put("tt", new JSONArray().put(1)), 200);
        assertEquals(2, deposits.length());
        assertEquals("SUCCESS", deposits.getJSONObject(0).getString("status"));
        JSONArray withdrawals = (JSONArray) post("/TransactionHistoryActivity/a", new JSONObject().put("page", 0).put("tt", new JSONArray().put(2)), 200);
        assertEquals(0, withdrawals.length());
    }

    @Test
    public void aCouponAppliesFromItsMinimumAmount() throws Exception {
        JSONObject refused = (JSONObject) post("/CheckCouponValidityRepository/a", new JSONObject().put("coupon_code", "ADD500GET50").put("amount", "100"), 400);
        assertEquals("CIE001", refused.getString("errCode"));
        JSONObject coupon = (JSONObject) post("/CheckCouponValidityRepository/a", new JSONObject().put("coupon_code", "ADD500GET50").put("amount", "500"), 200);
        assertEquals("ADD500GET50", coupon.getString("code"));
    }

    @Test
    public void aWithdrawalNeedsKycAndDebitsTheWinnings() throws Exception {
        synchronized (state) {
            state.wallet().put("winnings", 500.0);
        }
        post("/cfpayout/verifyAndLinkVPA", new JSONObject().put("vpa", "player@upi").put("name", "Test Player"), 200);
        JSONObject withdrawal = new JSONObject().put("amount", "200.00").put("transferMode", 2)
                .put("transferId", "Withdraw_" + UUID + "_2026-01-01_1767225800");
        post("/WithdrawRequestActivity/a", new JSONObject(withdrawal.toString()), 400);

        // Under 18 on the date of birth: refused.
        post("/PanActivityKotlin/a", new JSONObject().put("pan_no", "BCDEF2345G").put("name", "Test Player")
                .put("dob", "01-01-2015").put("pincode", "411001").put("image", "aGk="), 400);
        post("/PanActivityKotlin/a", new JSONObject().put("pan_no", "BCDEF2345G").put("name", "Test Player")
                .put("dob", "01-02-2000").put("pincode", "411001").put("image", "aGk="), 200);

        JSONObject details = (JSONObject) post("/WithdrawMoneyActivity/a", new JSONObject(), 200);
        assertEquals("1", details.getString("kyc_done"));
        assertEquals("player@upi", details.getString("vpa"));
        assertEquals(12.0, details.getDouble("tds"), 0.001);

        post("/WithdrawRequestActivity/a", new JSONObject().put("amount", "50.00").put("transferMode", 2)
                .put("transferId", "Withdraw_" + UUID + "_2026-01-01_1767225900"), 400);
        post("/WithdrawRequestActivity/a", withdrawal, 200);
        assertEquals(300.0, wallet("winnings"), 0.001);

        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/WithdrawRequestActivity/b/" + withdrawal.getString("transferId")).openConnection();
        JSONObject transfer = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("data").getJSONObject("transfer");
        // TDS: the smaller of 30% of 200 and the 12 still owed.
        assertEquals("188.00", transfer.getString("amount"));
        assertEquals("SUCCESS", transfer.getString("status"));
    }

    @Test
    public void anAadhaarOtpVerifiesOnlyWithTheSentCode() throws Exception {
        JSONObject sent = (JSONObject) post("/AadharOtpActivity/a", new JSONObject().put("aadhar", "234567890123"), 200);
        String otp;
        synchronized (state) {
            otp = state.user.getJSONObject("kyc").getString("otp");
        }
        String wrong = otp.equals("000000") ? "111111" : "000000";
        post("/AadharOtpActivity/b", new JSONObject().put("aadhar", "234567890123").put("ref_id", sent.getString("ref_id")).put("otp", wrong), 400);
        post("/AadharOtpActivity/b", new JSONObject().put("aadhar", "234567890123").put("ref_id", sent.getString("ref_id")).put("otp", otp), 200);
        JSONObject status = (JSONObject) post("/payment-gateway/kyc/getKYCdetailForUser", new JSONObject(), 200);
        assertEquals("1", status.getString("aadhar_done"));
    }
}
