// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The profile and what hangs off it (MyProfileActivity, ChangeProfilePicActivity,
 * ReferralBonusActivity, TdsCertificateDownloadActivity, the rating sheet), for the logged-in
 * account ({@link LoginRoutes#account}: header {@code authorization} = its session token; a body
 * user id, when sent, must be that account's uuid or user_id, else 403).
 *
 * <ul>
 *   <li>{@code /ProfileRepository/d} (summary): {user_name, email, def_name "1" while the name is
 *       empty, email_verify "1"/"0", career stats from the account's {@code entries} [{contest,
 *       rank, winnings}] and its teams in the contests of completed matches (ranked as
 *       {@link MatchContests} ranks them, winnings = prize_won): total_contest_joined, total_win (entries that won), rank_1_count,
 *       top_3_count, highest_rank (best rank, "0" with none), the KYC fields submitted, kyc_done,
 *       aadhar_done, show_ref 1 while the account has a referral code, show_wlb 0 (the state holds
 *       no weekly leaderboard)}.</li>
 *   <li>{@code /ProfileRepository/c} (wallet summary): [{balance (winnings), deposit, bonus,
 *       submitted, kyc_done, aadhar_done, r, request_date, address (the saved payout address, ""
 *       without), down 0 (not under maintenance)}].</li>
 *   <li>{@code /ProfileRepository/a} (coupons): the seed coupons the account can still use (a
 *       first-deposit coupon goes once a deposit succeeded), as Coupon(JSONObject) reads them,
 *       less the deposit coupons; {@code /ProfileRepository/b} (deposit offers): the deposit
 *       coupons.</li>
 *   <li>{@code /MyProfileActivity/a} (verify email) {email}: 400 without an email on the account;
 *       stores a one-time code and logs the link {@code /profile/verifyEmail/<code>}, which marks the
 *       email verified when opened: {msg}.</li>
 *   <li>{@code /MyProfileActivity/b} (name and email) {user_name, email}: 400 for an empty name or
 *       a malformed email; a changed email is unverified again: {msg "Updated Successfully"}.</li>
 *   <li>{@code /MyProfileActivity/c} (picture) {userId, imageBinary}: Base64 PNG or JPEG (at most
 *       {@link #MAX_PICTURE_BYTES}) replaces the picture, "" deletes it; text "Success Uploaded"
 *       either way. {@code /avatars/<uuid or user_id>} and {@code /profile_pics/<uuid or user_id>}
 *       serve it (404 with none).</li>
 *   <li>{@code /promo/getPromoDetails} (referral) {type, uuid}: {r: the referral code, details:
 *       HTML (h2 heading, then paragraphs with the bonus and the number of friends who joined),
 *       image_url: {@code /promo/referralBanner.png}, drawn here}.</li>
 *   <li>{@code /contest/contestManagerV2/getUserTDSReport} {user_id}: one row a month in which TDS
 *       was kept back from a withdrawal, newest first: [{month "November 2026", url}]; the url
 *       ({@code /tdsCertificate/<uuid>/tds-<yyyy-MM>.pdf}, whose second and third path segments
 *       the app joins into the file name) gives that month's certificate as a PDF computed from
 *       the withdrawals.</li>
 *   <li>{@code /user/submitUserReview} {rating 1-5, feedback, app_version}: stores the review once
 *       per app version (again: 400 {errCode UAR001}): {msg "review submitted"}.</li>
 * </ul>
 */
final class ProfileRoutes {
    static final int MAX_PICTURE_BYTES = 2_000_000;
    static final String TDS_BASE = "/contest/contestManagerV2/";
    private static final SecureRandom RANDOM = new SecureRandom();

    private ProfileRoutes() {
    }

    static void register(Backend b) {
        b.route("/ProfileRepository/a", (req, s) -> Response.json(coupons(s, me(req, s), false)));
        b.route("/ProfileRepository/b", (req, s) -> Response.json(coupons(s, me(req, s), true)));
        b.route("/ProfileRepository/c", (req, s) -> Response.json(new JSONArray().put(walletSummary(s, me(req, s)))));
        b.route("/ProfileRepository/d", (req, s) -> Response.json(summary(s, me(req, s))));
        b.route("/MyProfileActivity/a", ProfileRoutes::sendVerification);
        b.prefix("/profile/verifyEmail/", ProfileRoutes::verifyEmail);
        b.route("/MyProfileActivity/b", ProfileRoutes::updateNameEmail);
        b.route("/MyProfileActivity/c", ProfileRoutes::picture);
        b.prefix("/avatars/", ProfileRoutes::avatar);
        b.prefix("/profile_pics/", ProfileRoutes::avatar);
        b.route("/promo/getPromoDetails", ProfileRoutes::referral);
        b.route("/promo/referralBanner.png", (req, s) -> png(0x1B3A5C, 0x2EAD5B));
        b.route(TDS_BASE + "getUserTDSReport", ProfileRoutes::tdsReport);
        b.prefix("/tdsCertificate/", ProfileRoutes::tdsCertificate);
        b.route("/user/submitUserReview", ProfileRoutes::review);
    }

    /** The session's account; a user id in the body must be its own. */
    static JSONObject me(Request req, State s) throws Exception {
        JSONObject account = LoginRoutes.account(req, s);
        JSONObject body = req.json();
        for (String key : new String[]{"user_id", "userId", "uuid", "UUID"}) {
            String who = body.optString(key, "");
            if (!who.isEmpty() && !who.equals(account.getString("uuid")) && !who.equals(account.getString("user_id"))) {
                throw new HttpError(403, "not this account's id");
            }
        }
        return account;
    }

    static JSONObject part(JSONObject account, String key) throws Exception {
        if (!account.has(key)) {
            account.put(key, new JSONObject());
        }
        return account.getJSONObject(key);
    }

    static JSONArray list(JSONObject account, String key) throws Exception {
        if (!account.has(key)) {
            account.put(key, new JSONArray());
        }
        return account.getJSONArray(key);
    }

    static JSONObject wallet(JSONObject account) throws Exception {
        if (!account.has("wallet")) {
            account.put("wallet", new JSONObject().put("deposit", 0.0).put("winnings", 0.0).put("bonus", 0.0));
        }
        return account.getJSONObject("wallet");
    }

    // ---- summary and wallet ----

    /** The account's finished contests: its recorded entries, and its teams in the contests of completed matches. */
    static JSONArray career(State s, JSONObject account) throws Exception {
        JSONArray out = new JSONArray(list(account, "entries").toString());
        for (JSONObject c : s.contests.values()) {
            JSONObject match = s.matches.get(c.optString("match"));
            if (match == null || !"completed".equals(match.optString("status"))) {
                continue;
            }
            JSONArray ranked = MatchContests.ranked(s, c);
            for (int i = 0; i < ranked.length(); i++) {
                JSONObject e = ranked.getJSONObject(i);
                if (HomeRoutes.isUsers(e, s, account.getString("uuid"))) {
                    out.put(new JSONObject().put("contest", c.optString("id")).put("rank", e.getInt("rank"))
                            .put("winnings", e.optDouble("prize_won", 0)));
                }
            }
        }
        return out;
    }

    static JSONObject summary(State s, JSONObject account) throws Exception {
        JSONArray entries = career(s, account);
        int won = 0, first = 0, top3 = 0, best = 0;
        for (int i = 0; i < entries.length(); i++) {
            JSONObject e = entries.getJSONObject(i);
            int rank = e.optInt("rank", 0);
            if (e.optDouble("winnings", 0) > 0) {
                won++;
            }
            if (rank == 1) {
                first++;
            }
            if (rank >= 1 && rank <= 3) {
                top3++;
            }
            if (rank >= 1 && (best == 0 || rank < best)) {
                best = rank;
            }
        }
        JSONObject kyc = part(account, "kyc");
        String name = account.optString("name", "");
        return new JSONObject()
                .put("user_name", name)
                .put("email", account.optString("email", ""))
                .put("def_name", name.isEmpty() ? "1" : "0")
                .put("email_verify", account.optBoolean("email_verified", false) ? "1" : "0")
                .put("total_contest_joined", String.valueOf(entries.length()))
                .put("total_win", String.valueOf(won))
                .put("rank_1_count", String.valueOf(first))
                .put("top_3_count", String.valueOf(top3))
                .put("highest_rank", String.valueOf(best))
                .put("submitted", kyc.optString("submitted", "0"))
                .put("kyc_done", kyc.optString("kyc_done", "0"))
                .put("aadhar_done", kyc.optString("aadhar_done", "0"))
                .put("show_ref", account.optString("ref_code", "").isEmpty() ? 0 : 1)
                .put("show_wlb", 0);
    }

    static JSONObject walletSummary(State s, JSONObject account) throws Exception {
        JSONObject w = wallet(account);
        JSONObject kyc = part(account, "kyc");
        JSONArray rows = list(account, "transactions");
        int deposits = 0;
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optInt("transaction_type") == WalletRoutes.TYPE_DEPOSIT && "SUCCESS".equals(rows.getJSONObject(i).optString("status"))) {
                deposits++;
            }
        }
        return new JSONObject()
                .put("is_any", deposits)
                .put("gst", s.walletRules.optInt("gst_applies", 0))
                .put("per", s.walletRules.optDouble("gst_rate", 0))
                .put("balance", WalletRoutes.money(w.optDouble("winnings", 0)))
                .put("deposit", WalletRoutes.money(w.optDouble("deposit", 0)))
                .put("bonus", WalletRoutes.money(w.optDouble("bonus", 0)))
                .put("submitted", kyc.optString("submitted", "0"))
                .put("kyc_done", kyc.optString("kyc_done", "0"))
                .put("aadhar_done", kyc.optString("aadhar_done", "0"))
                .put("r", kyc.optJSONArray("r") == null ? new JSONArray() : kyc.getJSONArray("r"))
                .put("request_date", kyc.optString("request_date", ""))
                .put("address", PayoutRoutes.address(account))
                .put("down", 0);
    }

    static JSONArray coupons(State s, JSONObject account, boolean depositOnly) throws Exception {
        boolean deposited = false;
        JSONArray rows = list(account, "transactions");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (r.optInt("transaction_type") == WalletRoutes.TYPE_DEPOSIT && "SUCCESS".equals(r.optString("status"))) {
                deposited = true;
            }
        }
        JSONArray out = new JSONArray();
        for (JSONObject c : s.coupons.values()) {
            if (c.optBoolean("first_deposit_only") && deposited) {
                continue;
            }
            JSONObject json = WalletRoutes.couponJson(c);
            // the app merges the two lists: each coupon is in one of them
            if (depositOnly == (json.optInt("deposit_coupon") == 1)) {
                out.put(json);
            }
        }
        return out;
    }

    // ---- name, email and picture ----

    static boolean validEmail(String email) {
        return email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }

    private static Response sendVerification(Request req, State s) throws Exception {
        JSONObject account = me(req, s);
        String email = account.optString("email", "");
        if (email.isEmpty()) {
            throw new HttpError(400, "Add an email first");
        }
        if (account.optBoolean("email_verified", false)) {
            return Response.json(new JSONObject().put("msg", "Email already verified"));
        }
        String code = LoginRoutes.randomHex(16);
        account.put("email_code", new JSONObject().put("code", code).put("email", email));
        String host = req.header("Host");
        Backend.log("Verification mail for " + email + ": http://" + (host == null ? "127.0.0.1" : host)
                + "/profile/verifyEmail/" + code);
        return Response.json(new JSONObject().put("msg", "Verification mail sent"));
    }

    private static Response verifyEmail(Request req, State s) throws Exception {
        for (JSONObject account : LoginRoutes.accounts(s).byPhone.values()) {
            JSONObject pending = account.optJSONObject("email_code");
            if (pending != null && pending.getString("code").equals(req.rest)) {
                account.remove("email_code");
                if (pending.getString("email").equals(account.optString("email"))) {
                    account.put("email_verified", true);
                    return new Response(200, "text/plain; charset=utf-8", "Email verified");
                }
                throw new HttpError(400, "The email has changed since this mail was sent");
            }
        }
        throw new HttpError(404, "unknown or used link");
    }

    private static Response updateNameEmail(Request req, State s) throws Exception {
        JSONObject account = me(req, s);
        String name = req.json().optString("user_name", "").trim();
        String email = req.json().optString("email", "").trim();
        if (name.isEmpty()) {
            throw new HttpError(400, "Name can not be empty");
        }
        if (!validEmail(email)) {
            throw new HttpError(400, "Enter a valid email");
        }
        if (!email.equalsIgnoreCase(account.optString("email", ""))) {
            account.put("email_verified", false);
            account.remove("email_code");
        }
        account.put("name", name).put("email", email);
        return Response.json(new JSONObject().put("msg", "Updated Successfully").put("user_name", name).put("email", email));
    }

    private static Response picture(Request req, State s) throws Exception {
        JSONObject account = me(req, s);
        String data = req.json().optString("imageBinary", "").replaceAll("\\s", "");
        Map<String, byte[]> pictures = pictures(s);
        if (data.isEmpty()) {
            pictures.remove(account.getString("uuid"));
            // the app's removal handler expects the same reply as an upload
            return new Response(200, "text/plain; charset=utf-8", "Success Uploaded");
        }
        byte[] image;
        try {
            image = Base64.getDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new HttpError(400, "imageBinary is not Base64");
        }
        boolean png = image.length > 8 && (image[0] & 0xff) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        boolean jpeg = image.length > 3 && (image[0] & 0xff) == 0xFF && (image[1] & 0xff) == 0xD8;
        if (!png && !jpeg) {
            throw new HttpError(400, "not a PNG or JPEG image");
        }
        if (image.length > MAX_PICTURE_BYTES) {
            throw new HttpError(400, "image too large");
        }
        pictures.put(account.getString("uuid"), image);
        return new Response(200, "text/plain; charset=utf-8", "Success Uploaded");
    }

    private static final Map<State, Map<String, byte[]>> PICTURES = new java.util.WeakHashMap<>();

    /** Uploaded pictures by uuid (kept beside the JSON state, as bytes). */
    static Map<String, byte[]> pictures(State s) {
        synchronized (PICTURES) {
            return PICTURES.computeIfAbsent(s, k -> new LinkedHashMap<>());
        }
    }

    private static Response avatar(Request req, State s) throws Exception {
        String uuid = req.rest;
        for (JSONObject a : LoginRoutes.accounts(s).byPhone.values()) {
            if (a.getString("user_id").equals(req.rest)) {
                uuid = a.getString("uuid");
            }
        }
        byte[] image = pictures(s).get(uuid);
        if (image == null) {
            throw new HttpError(404, "no picture");
        }
        return new Response(200, (image[0] & 0xff) == 0x89 ? "image/png" : "image/jpeg", image);
    }

    // ---- referral ----

    private static Response referral(Request req, State s) throws Exception {
        JSONObject account = me(req, s);
        int friends = 0;
        for (JSONObject other : LoginRoutes.accounts(s).byPhone.values()) {
            if (account.getString("user_id").equals(other.optString("referred_by"))) {
                friends++;
            }
        }
        String host = req.header("Host");
        String details = "<h2>Invite friends, play together</h2>"
                + "<p>Share your code. A friend who signs up with it gets \u20b9" + LoginRoutes.REFERRAL_BONUS
                + " more sign-up bonus.</p>"
                + "<p>" + (friends == 1 ? "1 friend has" : friends + " friends have") + " joined with your code.</p>";
        return Response.json(new JSONObject()
                .put("r", account.optString("ref_code", ""))
                .put("details", details)
                .put("image_url", "http://" + (host == null ? "127.0.0.1" : host) + "/promo/referralBanner.png"));
    }

    static Response png(int background, int disc) throws Exception {
        BufferedImage image = new BufferedImage(1080, 540, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(background));
        g.fillRect(0, 0, 1080, 540);
        g.setColor(new Color(disc));
        g.fillOval(405, 135, 270, 270);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Response(200, "image/png", out.toByteArray());
    }

    // ---- TDS certificates ----

    /** Withdrawals with TDS kept back, by month "yyyy-MM" (newest first, as the history is). */
    static Map<String, JSONArray> tdsMonths(JSONObject account) throws Exception {
        Map<String, JSONArray> months = new LinkedHashMap<>();
        JSONArray rows = list(account, "transactions");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (r.optInt("transaction_type") == WalletRoutes.TYPE_WITHDRAWAL && "SUCCESS".equals(r.optString("status"))
                    && r.optDouble("tds", 0) > 0) {
                months.computeIfAbsent(r.getString("date_of_payment").substring(0, 7), k -> new JSONArray()).put(r);
            }
        }
        return months;
    }

    static String monthName(String yyyyMm) throws Exception {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
        in.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        SimpleDateFormat out = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
        out.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        Date d = in.parse(yyyyMm);
        return out.format(d);
    }

    private static Response tdsReport(Request req, State s) throws Exception {
        JSONObject account = me(req, s);
        String host = req.header("Host");
        String base = "http://" + (host == null ? "127.0.0.1" : host) + "/tdsCertificate/" + account.getString("uuid") + "/tds-";
        JSONArray out = new JSONArray();
        for (String month : tdsMonths(account).keySet()) {
            out.put(new JSONObject().put("month", monthName(month)).put("url", base + month + ".pdf"));
        }
        return Response.json(out);
    }

    /** {@code <uuid>/tds-<yyyy-MM>.pdf}: a one-page PDF listing that month's withdrawals and their TDS. */
    private static Response tdsCertificate(Request req, State s) throws Exception {
        String[] parts = req.rest.replaceAll("^([^/]+)/tds-(\\d{4}-\\d{2})\\.pdf$", "$1/$2").split("/");
        if (parts.length != 2) {
            throw new HttpError(404, "no certificate " + req.rest);
        }
        JSONObject account = null;
        for (JSONObject a : LoginRoutes.accounts(s).byPhone.values()) {
            if (a.getString("uuid").equals(parts[0])) {
                account = a;
            }
        }
        JSONArray rows = account == null ? null : tdsMonths(account).get(parts[1]);
        if (rows == null) {
            throw new HttpError(404, "no certificate " + req.rest);
        }
        StringBuilder lines = new StringBuilder();
        double total = 0;
        lines.append("TDS certificate, ").append(monthName(parts[1])).append("\n");
        lines.append("User ").append(account.getString("user_id")).append(", ").append(account.optString("name", "")).append("\n");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            total += r.getDouble("tds");
            lines.append(r.getString("date_of_payment")).append("  paid ").append(r.getString("change_value"))
                    .append("  TDS ").append(WalletRoutes.money(r.getDouble("tds"))).append("\n");
        }
        lines.append("Total TDS ").append(WalletRoutes.money(total));
        return new Response(200, "application/pdf", pdf(lines.toString().split("\n")));
    }

    /** A minimal one-page PDF with the given lines in Helvetica. */
    static byte[] pdf(String[] lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format(Locale.ENGLISH, "%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- review ----

    private static Response review(Request req, State s) throws Exception {
        JSONObject account = me(req, s);
        JSONObject body = req.json();
        int rating = body.optInt("rating", 0);
        if (rating < 1 || rating > 5) {
            throw new HttpError(400, "rating must be 1 to 5");
        }
        String version = body.optString("app_version", "");
        JSONArray reviews = list(account, "reviews");
        for (int i = 0; i < reviews.length(); i++) {
            if (reviews.getJSONObject(i).optString("app_version").equals(version)) {
                return new Response(400, "application/json; charset=utf-8", new JSONObject()
                        .put("errCode", "UAR001").put("msg", "You have already reviewed this version!").toString());
            }
        }
        reviews.put(new JSONObject().put("rating", rating).put("feedback", body.optString("feedback", ""))
                .put("app_version", version).put("os_version", body.optString("os_version", ""))
                .put("device_info", body.optString("device_info", "")).put("at", System.currentTimeMillis()));
        return Response.json(new JSONObject().put("msg", "review submitted"));
    }
}
