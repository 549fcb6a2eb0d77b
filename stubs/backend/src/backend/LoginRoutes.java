// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import org.json.JSONObject;

/**
 * Log in, sign up and the sign-up bonus.
 *
 * <ul>
 *   <li>Send OTP: {@code /LoginSignupActivity/a} (login screen) and {@code /auth/loginV2} (Home's
 *       login sheet). Body {@code num} (10 digits), {@code device} (ANDROID_ID), {@code token} =
 *       hex SHA-256 of device + the screen's salt (native {@code d()}: the key value of
 *       {@code LoginSignupActivity.d} or {@code LoginSignupBottomSheet.d}); a wrong hash is
 *       refused with errCode DEV. A new 6-digit code is stored for the number (5 minutes) and
 *       printed with {@link Backend#log}. Answer {@code {"userType": "1" signed-up user | "0",
 *       "down": 0}}; while {@link #setDown} is on, {@code "down": 1} and no code is sent.</li>
 *   <li>Verify OTP: {@code /LoginSignupActivity/b}, {@code /auth/verifyOTP}. Body {@code num},
 *       {@code otp}. A wrong code is 400 errCode OTP001 (five tries), no or an expired code
 *       OTP002. The number's account (the seed user for its phone, else a new one) gets a new
 *       session token. Answer {@code {"verify": "1", "signUp": "1"|"0", "token", "uuid",
 *       "onBoard": "1" for a new user (not signed up yet), "user_name", "email"}}.</li>
 *   <li>Sign up: {@code /LoginSignupActivity/c}, {@code /auth/sendSignUpDataV3}; header
 *       {@code authorization} = the session token (else 401). Body {@code user_name},
 *       {@code email} (stored when not empty), {@code device}, {@code ref_by}, {@code token},
 *       {@code noti_token}. The first call signs the account up: a device with two signed-up
 *       accounts is refused (DEV001), an unknown referral code (REF001) or one's own (REF002) too.
 *       Answer {@code {"msg": "User Data Successfully Saved"} } the first time, then
 *       {@code "User Data is already Saved"}, with {@code ob_url} "", {@code ref_by} = the
 *       referrer's name or "", and {@code amountCredit} = the unclaimed sign-up bonus ("0" when
 *       there is none).</li>
 *   <li>Entry image: {@code /auth/getEntryImage} gives {@code {"s", "l"}}, two PNGs this backend
 *       draws ({@code /auth/entryImage/s.png} wide, {@code l.png} tall).</li>
 *   <li>Sign-up bonus: {@code /rewards/claimSignupBonus} (authorization) credits the account's
 *       bonus to its wallet once: {@code {"amount", "bonus": new bonus balance, "msg"}}; 25, and
 *       25 more for a referred account. Not signed up: RWD002; claimed before: RWD001.</li>
 * </ul>
 * Errors are {@code {"errCode", "msg", "error"}} with status 400 (401 for a bad token).
 * Accounts: the seed {@code user} (the same object as {@link State#user}, signed up) and those
 * made by verify; an account's referral code, fixed when it is made, is the first four letters
 * of its name in upper case (USER when it has none) + its user_id (the seed user's: TEST1001).
 */
public final class LoginRoutes {
    static final int OTP_SECONDS = 300;
    static final int OTP_TRIES = 5;
    static final int SIGNUP_BONUS = 25;
    static final int REFERRAL_BONUS = 25;
    static final int ACCOUNTS_PER_DEVICE = 2;
    static final String[] SALTS = {
            Jwt.pad("stand-in-key:LoginSignupActivity.d", 48),
            Jwt.pad("stand-in-key:LoginSignupBottomSheet.d", 48)};

    /** Login data of one {@link State}: accounts by phone, session tokens, pending codes. */
    static final class Accounts {
        final Map<String, JSONObject> byPhone = new LinkedHashMap<>();
        final Map<String, JSONObject> byToken = new LinkedHashMap<>();
        final Map<String, JSONObject> otps = new LinkedHashMap<>();
        boolean down;
    }

    private static final Map<State, Accounts> ACCOUNTS = new WeakHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginRoutes() {
    }

    /** The code last sent to a 10-digit number and not yet used, or null: what the SMS says. */
    public static String sentOtp(State state, String num) throws Exception {
        JSONObject otp = accounts(state).otps.get(num);
        return otp == null ? null : otp.getString("otp");
    }

    /** The account of a 10-digit number, or null: what the server keeps of that user. */
    public static JSONObject accountOf(State state, String num) throws Exception {
        return accounts(state).byPhone.get(num);
    }

    /** Puts the server into maintenance (the send-OTP answer says {@code "down": 1}) or out. */
    public static void setDown(State state, boolean down) throws Exception {
        accounts(state).down = down;
    }

    static void register(Backend b) {
        b.route("/LoginSignupActivity/a", LoginRoutes::sendOtp);
        b.route("/auth/loginV2", LoginRoutes::sendOtp);
        b.route("/LoginSignupActivity/b", LoginRoutes::verifyOtp);
        b.route("/auth/verifyOTP", LoginRoutes::verifyOtp);
        b.route("/LoginSignupActivity/c", LoginRoutes::signUp);
        b.route("/auth/sendSignUpDataV3", LoginRoutes::signUp);
        b.route("/auth/getEntryImage", LoginRoutes::entryImage);
        b.prefix("/auth/entryImage/", LoginRoutes::entryImagePng);
        b.route("/rewards/claimSignupBonus", LoginRoutes::claimSignupBonus);
    }

    /** The state's login data; the seed user is its first account. */
    static Accounts accounts(State state) throws Exception {
        synchronized (ACCOUNTS) {
            Accounts a = ACCOUNTS.get(state);
            if (a == null) {
                a = new Accounts();
                JSONObject seed = state.user;
                if (!seed.has("signed_up")) {
                    seed.put("signed_up", true);
                }
                seed.put("ref_code", referralCode(seed));
                a.byPhone.put(seed.getString("phone"), seed);
                ACCOUNTS.put(state, a);
            }
            return a;
        }
    }

    /**
     * The account whose session token is the request's {@code authorization} header (a leading
     * "Bearer " is allowed); 401 when there is none. For other routes that serve a logged-in user.
     */
    public static JSONObject account(Request req, State state) throws Exception {
        String token = req.header("authorization");
        if (token != null && token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7).trim();
        }
        JSONObject account = token == null ? null : accounts(state).byToken.get(token);
        if (account == null) {
            throw new HttpError(401, "not logged in");
        }
        return account;
    }

    static Response sendOtp(Request req, State state) throws Exception {
        String num = phone(req);
        if (accounts(state).down) {
            return Response.json(new JSONObject().put("userType", "0").put("down", 1));
        }
        String device = req.json().optString("device", "");
        String token = req.json().optString("token", "");
        if (!deviceHashOk(device, token)) {
            return error("DEV", "This device could not be verified");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        JSONObject otp = new JSONObject()
                .put("otp", code)
                .put("expires", State.nowSeconds() + OTP_SECONDS)
                .put("tries", 0);
        accounts(state).otps.put(num, otp);
        Backend.log("OTP for +91" + num + ": " + code);
        JSONObject account = accounts(state).byPhone.get(num);
        boolean known = account != null && account.optBoolean("signed_up", false);
        return Response.json(new JSONObject().put("userType", known ? "1" : "0").put("down", 0)
                .put("msg", "OTP sent"));
    }

    static Response verifyOtp(Request req, State state) throws Exception {
        String num = phone(req);
        String given = req.require("otp");
        Accounts accounts = accounts(state);
        JSONObject otp = accounts.otps.get(num);
        if (otp == null || otp.getLong("expires") < State.nowSeconds()
                || otp.getInt("tries") >= OTP_TRIES) {
            accounts.otps.remove(num);
            return error("OTP002", "The OTP has expired, please request a new one");
        }
        if (!otp.getString("otp").equals(given)) {
            otp.put("tries", otp.getInt("tries") + 1);
            return error("OTP001", "Invalid OTP");
        }
        accounts.otps.remove(num);
        JSONObject account = accounts.byPhone.get(num);
        if (account == null) {
            account = newAccount(accounts, num);
        }
        String old = account.optString("token", "");
        if (!old.isEmpty()) {
            accounts.byToken.remove(old);
        }
        String token = randomHex(16);
        account.put("token", token);
        accounts.byToken.put(token, account);
        boolean signedUp = account.optBoolean("signed_up", false);
        String name = account.optString("name", "");
        String email = account.optString("email", "");
        return Response.json(new JSONObject()
                .put("verify", "1")
                .put("signUp", signedUp ? "1" : "0")
                .put("token", token)
                .put("uuid", account.getString("uuid"))
                .put("onBoard", signedUp ? "0" : "1")
                .put("user_name", name)
                .put("email", email));
    }

    static Response signUp(Request req, State state) throws Exception {
        JSONObject account = account(req, state);
        Accounts accounts = accounts(state);
        JSONObject body = req.json();
        String device = body.optString("device", "");
        String hash = body.optString("token", "");
        if (!hash.isEmpty() && !deviceHashOk(device, hash)) {
            return error("DEV", "This device could not be verified");
        }
        boolean first = !account.optBoolean("signed_up", false);
        String referrerName = "";
        if (first) {
            if (!device.isEmpty()) {
                int onDevice = 0;
                for (JSONObject a : accounts.byPhone.values()) {
                    if (a != account && a.optBoolean("signed_up", false) && device.equals(a.optString("device", ""))) {
                        onDevice++;
                    }
                }
                if (onDevice >= ACCOUNTS_PER_DEVICE) {
                    return error("DEV001", "You can only create 2 accounts on a single device");
                }
            }
            String refBy = body.optString("ref_by", "").trim();
            JSONObject referrer = null;
            if (!refBy.isEmpty()) {
                for (JSONObject a : accounts.byPhone.values()) {
                    if (refBy.equalsIgnoreCase(a.optString("ref_code", ""))) {
                        referrer = a;
                    }
                }
                if (referrer == null) {
                    return error("REF001", "Not a valid referral code");
                }
                if (referrer == account) {
                    return error("REF002", "You cannot use your own referral code");
                }
                referrerName = referrer.optString("name", "");
                account.put("referred_by", referrer.getString("user_id"));
            }
            account.put("signed_up", true);
            account.put("device", device);
            account.put("signup_bonus", SIGNUP_BONUS + (referrer != null ? REFERRAL_BONUS : 0));
            account.put("signup_bonus_claimed", false);
        }
        String name = body.optString("user_name", "").trim();
        String email = body.optString("email", "").trim();
        if (!name.isEmpty()) {
            account.put("name", name);
        }
        if (!email.isEmpty()) {
            account.put("email", email);
        }
        String notiToken = body.optString("noti_token", "");
        if (!notiToken.isEmpty()) {
            account.put("noti_token", notiToken);
        }
        return Response.json(new JSONObject()
                .put("msg", first ? "User Data Successfully Saved" : "User Data is already Saved")
                .put("ob_url", "")
                .put("ref_by", referrerName)
                .put("amountCredit", account.optBoolean("signup_bonus_claimed", true) ? "0"
                        : String.valueOf(account.getInt("signup_bonus"))));
    }

    static Response entryImage(Request req, State state) throws Exception {
        String host = req.header("Host");
        String base = "http://" + (host == null ? "127.0.0.1" : host) + "/auth/entryImage/";
        return Response.json(new JSONObject().put("s", base + "s.png").put("l", base + "l.png"));
    }

    /** {@code s.png} 1080x600 (for a wide space), {@code l.png} 1080x1400; other names 404. */
    static Response entryImagePng(Request req, State state) throws Exception {
        int height;
        if (req.rest.equals("s.png")) {
            height = 600;
        } else if (req.rest.equals("l.png")) {
            height = 1400;
        } else {
            throw new HttpError(404, "no image " + req.rest);
        }
        BufferedImage image = new BufferedImage(1080, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x1B3A5C));
        g.fillRect(0, 0, 1080, height);
        g.setColor(new Color(0xE8A317));
        g.fillOval(540 - height / 4, height / 4, height / 2, height / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Response(200, "image/png", out.toByteArray());
    }

    static Response claimSignupBonus(Request req, State state) throws Exception {
        JSONObject account = account(req, state);
        if (!account.optBoolean("signed_up", false) || !account.has("signup_bonus")) {
            return error("RWD002", "No sign-up bonus for this account");
        }
        if (account.optBoolean("signup_bonus_claimed", false)) {
            return error("RWD001", "The sign-up bonus has already been claimed");
        }
        int amount = account.getInt("signup_bonus");
        if (!account.has("wallet")) {
            account.put("wallet", new JSONObject().put("deposit", 0.0).put("winnings", 0.0).put("bonus", 0.0));
        }
        JSONObject wallet = account.getJSONObject("wallet");
        double bonus = wallet.optDouble("bonus", 0.0) + amount;
        wallet.put("bonus", bonus);
        account.put("signup_bonus_claimed", true);
        return Response.json(new JSONObject().put("amount", amount).put("bonus", bonus)
                .put("msg", "Sign-up bonus credited"));
    }

    static String phone(Request req) {
        String num = req.require("num").trim();
        if (!num.matches("[1-9][0-9]{9}")) {
            throw new HttpError(400, "not a 10-digit mobile number: " + num);
        }
        return num;
    }

    static boolean deviceHashOk(String device, String token) throws Exception {
        for (String salt : SALTS) {
            if (sha256Hex(device + salt).equals(token)) {
                return true;
            }
        }
        return false;
    }

    static String sha256Hex(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder b = new StringBuilder();
        for (byte x : d) {
            b.append(String.format("%02x", x & 0xff));
        }
        return b.toString();
    }

    static JSONObject newAccount(Accounts accounts, String phone) throws Exception {
        long max = 0;
        for (JSONObject a : accounts.byPhone.values()) {
            max = Math.max(max, Long.parseLong(a.getString("user_id")));
        }
        // the app keeps the uuid as a number (the leaderboard rows compare it as one)
        JSONObject account = new JSONObject()
                .put("user_id", String.valueOf(max + 1))
                .put("uuid", String.valueOf(max + 1))
                .put("phone", phone)
                .put("name", "")
                .put("email", "")
                .put("signed_up", false)
                .put("wallet", new JSONObject().put("deposit", 0.0).put("winnings", 0.0).put("bonus", 0.0));
        account.put("ref_code", referralCode(account));
        accounts.byPhone.put(phone, account);
        return account;
    }

    static String referralCode(JSONObject account) throws Exception {
        String letters = account.optString("name", "").replaceAll("[^A-Za-z]", "").toUpperCase();
        if (letters.length() > 4) {
            letters = letters.substring(0, 4);
        }
        return (letters.isEmpty() ? "USER" : letters) + account.getString("user_id");
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    static Response error(String code, String message) throws Exception {
        return new Response(400, "application/json; charset=utf-8",
                new JSONObject().put("errCode", code).put("msg", message).put("error", message).toString());
    }
}
