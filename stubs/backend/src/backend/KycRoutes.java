// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * KYC: basic information, PAN and Aadhaar (KYCActivity, BasicInformationActivity, PanActivity,
 * PanActivityKotlin, AadharActivity, AadharOtpActivity). Kept in the user under {@code kyc}:
 * gov_name, dob, address, city, state, pincode, pan_no, pan_image, aadhar_no, the sent OTP, and
 * the status fields the app reads: {@code kyc_done} ("0" not decided, "1" verified, "2" rejected,
 * with reasons in {@code r}; the PAN screens also read "3", under review), {@code aadhar_done}
 * ("1" once the Aadhaar is verified by OTP, "3" photos under review) and {@code submitted} (the
 * last step sent: "1" basic information, "2" PAN, "3" Aadhaar; the hub shows a step still under
 * review as that step with kyc_done "0").
 *
 * <p>A PAN is accepted when its number has the PAN form (five letters, four digits, a letter) and
 * is not another user's, the name is given, the holder is at least {@code wallet_rules.min_age}
 * (18) on the given date of birth, the pin code is known and its state is not one where paid
 * fantasy games are barred, and an image is sent; then KYC is verified (all steps done:
 * submitted "3", as KYCActivity shows a verified KYC only at its last step). An Aadhaar is twelve
 * digits not starting with 0 or 1; the OTP route stores a six-digit code and prints it to the log.
 *
 * <ul>
 *   <li>{@code /payment-gateway/kyc/getKYCdetailForUser}: {kyc_done, submitted, r}.</li>
 *   <li>{@code /payment-gateway/kyc/getBasicInfoForKYC}, {@code setBasicInfoForKYC} {gov_name,
 *       dob (dd-MM-yyyy or yyyy-MM-dd in, yyyy-MM-dd out), address, city, state, pincode}.</li>
 *   <li>{@code /payment-gateway/kyc/getPanDetailsForKYC}, {@code uploadPanDetailsForKYC}
 *       {pan_no, imageBinary}; errors 400 {errCode DP001 (PAN in use), STL001 (image too large)}.</li>
 *   <li>{@code /PanActivityKotlin/a}: the PAN form (pan_no, name, dob yyyy-MM-dd, address, state,
 *       pincode, image); {@code /PanActivityKotlin/b}: the stored KYC (dob as
 *       yyyy-MM-dd'T'HH:mm:ss.SSS'Z', reasons in r).</li>
 *   <li>{@code /AadharActivity/a}: {aadhar_no}; {@code /AadharActivity/b} {aadhar_no,
 *       aadharFrontBinary, aadharBackBinary}.</li>
 *   <li>{@code /AadharOtpActivity/a} {aadhar}: {ref_id}; {@code /AadharOtpActivity/b} {aadhar,
 *       ref_id, otp}.</li>
 * </ul>
 */
final class KycRoutes {
    /** States where the app's own rules bar paid fantasy games. */
    static final String[] BARRED_STATES = {"Assam", "Odisha", "Telangana", "Andhra Pradesh", "Nagaland", "Sikkim"};
    /** Other users' PAN numbers, so that a duplicate can be refused. */
    static final String[] TAKEN_PANS = {"ABCDE1234F", "ABCPD1234F"};
    static final int MAX_IMAGE_CHARS = 2_000_000;
    static final String BASE = "/payment-gateway/kyc/";
    private static final Random RANDOM = new Random();

    private KycRoutes() {
    }

    static void register(Backend b) {
        b.route(BASE + "getKYCdetailForUser", KycRoutes::status);
        b.route(BASE + "getBasicInfoForKYC", KycRoutes::basicInfo);
        b.route(BASE + "setBasicInfoForKYC", KycRoutes::setBasicInfo);
        b.route(BASE + "getPanDetailsForKYC", KycRoutes::panDetails);
        b.route(BASE + "uploadPanDetailsForKYC", KycRoutes::uploadPan);
        b.route("/PanActivityKotlin/a", KycRoutes::verifyPan);
        b.route("/PanActivityKotlin/b", KycRoutes::panForm);
        b.route("/AadharActivity/a", KycRoutes::aadharDetails);
        b.route("/AadharActivity/b", KycRoutes::uploadAadhar);
        b.route("/AadharOtpActivity/a", KycRoutes::sendOtp);
        b.route("/AadharOtpActivity/b", KycRoutes::verifyOtp);
    }

    static JSONObject kyc(State s) throws Exception {
        return WalletRoutes.part(s, "kyc");
    }

    private static Response status(Request req, State s) throws Exception {
        WalletRoutes.me(req, s);
        JSONObject k = kyc(s);
        return Response.json(new JSONObject()
                .put("kyc_done", k.optString("kyc_done", "0"))
                .put("aadhar_done", k.optString("aadhar_done", "0"))
                .put("submitted", k.optString("submitted", "0"))
                .put("r", k.optJSONArray("r") == null ? new JSONArray() : k.getJSONArray("r")));
    }

    private static Response basicInfo(Request req, State s) throws Exception {
        WalletRoutes.me(req, s);
        JSONObject k = kyc(s);
        JSONObject out = new JSONObject();
        for (String key : new String[]{"gov_name", "dob", "address", "city", "state", "pincode"}) {
            out.put(key, k.optString(key, ""));
        }
        return Response.json(out.put("kyc_done", k.optString("kyc_done", "0")));
    }

    /** A date of birth (dd-MM-yyyy or yyyy-MM-dd); 400 when unreadable. */
    static LocalDate born(String dob) {
        String d = dob.trim().replace('/', '-');
        try {
            return d.matches("\\d{4}-\\d{2}-\\d{2}") ? LocalDate.parse(d)
                    : LocalDate.parse(d, DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        } catch (Exception e) {
            throw new HttpError(400, "Invalid date of birth");
        }
    }

    /** The holder's age on the given date of birth. */
    static int age(String dob) {
        return Period.between(born(dob), LocalDate.now()).getYears();
    }

    /** Checks age, pin code and state; returns the pin code's state. */
    static String checkPerson(State s, String name, String dob, String pincode) throws Exception {
        if (name.trim().isEmpty()) {
            throw new HttpError(400, "Name is required");
        }
        if (age(dob) < s.walletRules.optInt("min_age", 18)) {
            throw new HttpError(400, "You must be 18 or older");
        }
        JSONObject pin = s.pincodes.get(pincode.trim());
        if (pin == null) {
            throw new HttpError(400, "Invalid Pin Code.");
        }
        for (String barred : BARRED_STATES) {
            if (barred.equalsIgnoreCase(pin.getString("state"))) {
                throw new HttpError(400, "As per the government law fantasy game is not allowed in " + pin.getString("state"));
            }
        }
        return pin.getString("state");
    }

    private static Response setBasicInfo(Request req, State s) throws Exception {
        WalletRoutes.me(req, s);
        JSONObject body = req.json();
        String state = checkPerson(s, req.require("gov_name"), req.require("dob"), req.require("pincode"));
        JSONObject k = kyc(s);
        k.put("gov_name", body.getString("gov_name")).put("dob", born(body.getString("dob")).toString())
                .put("address", body.optString("address", "")).put("city", body.optString("city", ""))
                .put("state", state).put("pincode", body.getString("pincode")).put("submitted", "1");
        return Response.json(new JSONObject().put("success", "1"));
    }

    private static Response panDetails(Request req, State s) throws Exception {
        if (!req.body.trim().isEmpty()) {
            WalletRoutes.me(req, s);
        }
        JSONObject k = kyc(s);
        JSONObject out = new JSONObject();
        for (String key : new String[]{"pan_no", "gov_name", "dob", "address", "city", "state", "pincode"}) {
            out.put(key, k.optString(key, ""));
        }
        return Response.json(out.put("kyc_done", k.optString("kyc_done", "0")));
    }

    /** The stored KYC as PanActivityKotlin reads it: dob as an ISO instant, the reasons in r. */
    private static Response panForm(Request req, State s) throws Exception {
        JSONObject out = new JSONObject(panDetails(req, s).body);
        JSONObject k = kyc(s);
        if (k.optString("dob").matches("\\d{4}-\\d{2}-\\d{2}")) {
            out.put("dob", k.getString("dob") + "T00:00:00.000Z");
        }
        return Response.json(out.put("r", k.optJSONArray("r") == null ? new JSONArray() : k.getJSONArray("r")));
    }

    static void checkPan(State s, String pan, String image) throws Exception {
        if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            throw new HttpError(400, "Invalid PAN number");
        }
        for (String taken : TAKEN_PANS) {
            if (taken.equals(pan)) {
                throw new Response400("DP001", "PAN number already in use");
            }
        }
        if (image.isEmpty()) {
            throw new HttpError(400, "Upload an image of your PAN card");
        }
        if (image.length() > MAX_IMAGE_CHARS) {
            throw new Response400("STL001", "Upload Image of Smaller Size");
        }
    }

    private static Response uploadPan(Request req, State s) throws Exception {
        WalletRoutes.me(req, s);
        try {
            String pan = req.require("pan_no").trim().toUpperCase();
            checkPan(s, pan, req.json().optString("imageBinary", ""));
            // the hub's steps: the PAN is step 2; its status stays "0" until a review decides
            kyc(s).put("pan_no", pan).put("pan_image", true).put("submitted", "2");
            return Response.json(new JSONObject().put("success", "1"));
        } catch (Response400 e) {
            return e.response();
        }
    }

    private static Response verifyPan(Request req, State s) throws Exception {
        WalletRoutes.me(req, s);
        JSONObject body = req.json();
        try {
            String pan = req.require("pan_no").trim().toUpperCase();
            checkPan(s, pan, body.optString("image", ""));
            String state = checkPerson(s, body.optString("name", ""), req.require("dob"), body.optString("pincode", ""));
            kyc(s).put("pan_no", pan).put("gov_name", body.getString("name")).put("dob", body.getString("dob"))
                    .put("address", body.optString("address", "")).put("state", state)
                    .put("pincode", body.getString("pincode")).put("pan_image", true)
                    .put("submitted", "3").put("kyc_done", "1").put("r", new JSONArray());
            return Response.json(new JSONObject().put("success", "1").put("kyc_done", "1"));
        } catch (Response400 e) {
            return e.response();
        }
    }

    static void checkAadhar(String number) {
        if (!number.matches("[2-9][0-9]{11}")) {
            throw new HttpError(400, "Please enter a valid Aadhar number");
        }
    }

    private static Response aadharDetails(Request req, State s) throws Exception {
        WalletRoutes.me(req, s);
        return Response.json(new JSONObject().put("aadhar_no", kyc(s).optString("aadhar_no", "")));
    }

    private static Response uploadAadhar(Request req, State s) throws Exception {
        WalletRoutes.me(req, s);
        String number = req.require("aadhar_no").replace(" ", "");
        checkAadhar(number);
        JSONObject body = req.json();
        if (body.optString("aadharFrontBinary", "").isEmpty() || body.optString("aadharBackBinary", "").isEmpty()) {
            throw new HttpError(400, "Upload both sides of your Aadhaar card");
        }
        if (body.optString("aadharFrontBinary").length() > MAX_IMAGE_CHARS || body.optString("aadharBackBinary").length() > MAX_IMAGE_CHARS) {
            return new Response400("STL001", "Upload Image of Smaller Size").response();
        }
        kyc(s).put("aadhar_no", number).put("submitted", "3").put("aadhar_done", "3");
        return Response.json(new JSONObject().put("success", "1"));
    }

    private static Response sendOtp(Request req, State s) throws Exception {
        WalletRoutes.me(req, s);
        String number = req.require("aadhar").replace(" ", "");
        checkAadhar(number);
        String otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        String refId = "ref" + (100000 + RANDOM.nextInt(900000));
        kyc(s).put("otp_aadhar", number).put("otp", otp).put("otp_ref", refId);
        Backend.log("Aadhaar OTP for " + number + ": " + otp + " (ref_id " + refId + ")");
        return Response.json(new JSONObject().put("ref_id", refId).put("message", "OTP sent"));
    }

    private static Response verifyOtp(Request req, State s) throws Exception {
        WalletRoutes.me(req, s);
        JSONObject k = kyc(s);
        String number = req.require("aadhar").replace(" ", "");
        if (!number.equals(k.optString("otp_aadhar")) || !req.require("ref_id").equals(k.optString("otp_ref"))) {
            throw new HttpError(400, "Request a new OTP");
        }
        if (!req.require("otp").equals(k.optString("otp"))) {
            throw new HttpError(400, "Incorrect OTP");
        }
        k.remove("otp");
        k.put("aadhar_no", number).put("aadhar_done", "1").put("submitted", "3");
        return Response.json(new JSONObject().put("success", "1").put("aadhar_done", "1"));
    }

    /** A 400 whose body carries the errCode the KYC screens look for. */
    static final class Response400 extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Response400(String code, String message) {
            super(message);
            this.code = code;
        }

        Response response() throws Exception {
            return new Response(400, "application/json; charset=utf-8",
                    new JSONObject().put("errCode", code).put("message", getMessage()).toString());
        }
    }
}
