// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Add money, coupons and the transaction history (the screens of AddMoneyActivity,
 * AllCouponsActivity and TransactionHistoryActivity). The wallet is {@code user.wallet}
 * (deposit, winnings, bonus); orders and the history are kept beside it in the user object
 * ({@code orders}, {@code transactions}, newest first).
 *
 * <p>An order is paid only when the gateway says so: the gateways are billing and their stand-ins
 * answer cancelled, so an order stays unpaid until a test marks it paid with {@link #markPaid}
 * (what the gateway's notice would do). Verifying a paid order credits the wallet once, as the
 * add-money screen reckons it: the amount less its GST to deposit, the coupon bonus less its GST
 * to bonus; an unpaid one is recorded as cancelled and credits nothing.
 *
 * <ul>
 *   <li>{@code /AddMoneyActivity/e} (Cashfree order): {orderId, amount, uuid} -> {status "ACTIVE",
 *       cf_order_id, payment_session_id, order_amount}.</li>
 *   <li>{@code /AddMoneyActivity/c} (Easebuzz order): {txnid, amount, unique_id} -> {status 1,
 *       data: access key}.</li>
 *   <li>{@code /AddMoneyActivity/f}, {@code /AddMoneyActivity/d} (verify): {orderId or txnid, UUID}
 *       -> {status SUCCESS / ALREADY PROCESSED / CANCELLED, orderAmount, referenceId, orderId,
 *       txMsg, bonus_amount, deposit_coupon, per, gst (the GST kept), discount_point}.</li>
 *   <li>{@code /CheckCouponValidityRepository/a}: {user_id, coupon_code, amount} -> the coupon
 *       ({@link #couponJson}) or 400 {errCode "CIE001", msg}.</li>
 *   <li>{@code /TransactionHistoryActivity/a}: {user_id, page, tt: [types]} -> a page of 10
 *       history rows.</li>
 * </ul>
 */
public final class WalletRoutes {
    static final int PAGE_SIZE = 10;
    static final int TYPE_DEPOSIT = 1;
    static final int TYPE_WITHDRAWAL = 2;

    private WalletRoutes() {
    }

    static void register(Backend b) {
        b.route("/AddMoneyActivity/e", WalletRoutes::cashfreeOrder);
        b.route("/AddMoneyActivity/c", WalletRoutes::easebuzzOrder);
        b.route("/AddMoneyActivity/f", WalletRoutes::verify);
        b.route("/AddMoneyActivity/d", WalletRoutes::verify);
        b.route("/CheckCouponValidityRepository/a", WalletRoutes::checkCoupon);
        b.route("/TransactionHistoryActivity/a", WalletRoutes::history);
    }

    // ---- the user, the wallet and the history (also used by PayoutRoutes and KycRoutes) ----

    /**
     * 403 unless the body names the seeded user (user_id, uuid, UUID or unique_id = its uuid or id)
     * or, naming no one, the session is the seeded user's.
     */
    static JSONObject me(Request req, State s) throws Exception {
        JSONObject body = req.json();
        String who = "";
        for (String key : new String[]{"user_id", "uuid", "UUID", "unique_id"}) {
            if (!body.optString(key, "").isEmpty()) {
                who = body.optString(key);
                break;
            }
        }
        // The order calls name no one in their body: the session names the user.
        if (who.isEmpty() && req.header("authorization") != null && LoginRoutes.account(req, s) == s.user) {
            return s.user;
        }
        if (!who.equals(s.user.getString("uuid")) && !who.equals(s.user.getString("user_id"))) {
            throw new HttpError(403, "unknown user");
        }
        return s.user;
    }

    /** A JSON object kept in the user under key, made empty on first use. */
    static JSONObject part(State s, String key) throws Exception {
        if (!s.user.has(key)) {
            s.user.put(key, new JSONObject());
        }
        return s.user.getJSONObject(key);
    }

    static JSONArray transactions(State s) throws Exception {
        if (!s.user.has("transactions")) {
            s.user.put("transactions", new JSONArray());
        }
        return s.user.getJSONArray("transactions");
    }

    /** Puts a history row first (newest first). */
    static void record(State s, JSONObject row) throws Exception {
        JSONArray old = transactions(s);
        JSONArray rows = new JSONArray().put(row);
        for (int i = 0; i < old.length(); i++) {
            rows.put(old.get(i));
        }
        s.user.put("transactions", rows);
    }

    /** A history row as TransactionHistoryActivity reads it; orderId's fourth "_" part is the time. */
    static JSONObject row(String orderId, int type, double amount, double bonus, String status, String message) throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        day.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return new JSONObject()
                .put("orderId", orderId)
                .put("txnId", orderId)
                .put("transaction_id", "")
                .put("transaction_type", type)
                .put("change_value", money(amount))
                .put("change_deposit", money(bonus))
                .put("bonus_amount", bonus)
                .put("status", status)
                .put("respMsg", message)
                .put("date_of_payment", day.format(new Date()));
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.ENGLISH, "%.2f", round2(v));
    }

    static int depositsMade(State s) throws Exception {
        JSONArray rows = transactions(s);
        int n = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (r.getInt("transaction_type") == TYPE_DEPOSIT && "SUCCESS".equals(r.getString("status"))) {
                n++;
            }
        }
        return n;
    }

    // ---- coupons ----

    /** A coupon as the app's Coupon(JSONObject) reads it. */
    static JSONObject couponJson(JSONObject c) throws Exception {
        return new JSONObject()
                .put("coupon_id", Integer.parseInt(c.getString("id")))
                .put("coupon_name", c.getString("title"))
                .put("code", c.getString("code"))
                .put("description", c.getString("title"))
                .put("discount_type", "percent".equals(c.getString("type")) ? 1 : 2)
                .put("discount_value", c.getDouble("value"))
                .put("min_eligible_value", c.getDouble("min_amount"))
                .put("max_discount", c.getDouble("max_bonus"))
                .put("is_global", 1)
                .put("deposit_coupon", 1);
    }

    static JSONObject couponByCode(State s, String code) {
        for (JSONObject c : s.coupons.values()) {
            if (c.optString("code").equalsIgnoreCase(code)) {
                return c;
            }
        }
        return null;
    }

    /** Why the coupon does not apply to this amount, or null when it does. */
    static String couponRefusal(State s, JSONObject c, double amount) throws Exception {
        if (c == null) {
            return "This coupon code is not valid";
        }
        if (amount < c.getDouble("min_amount")) {
            return "Add at least ₹" + money(c.getDouble("min_amount")) + " to use this coupon";
        }
        if (c.optBoolean("first_deposit_only") && depositsMade(s) > 0) {
            return "This coupon is only for your first deposit";
        }
        return null;
    }

    static double couponBonus(JSONObject c, double amount) throws Exception {
        double bonus = "percent".equals(c.getString("type")) ? amount * c.getDouble("value") / 100.0 : c.getDouble("value");
        // whole rupees, as the add-money screen counts them
        return Math.floor(Math.min(bonus, c.getDouble("max_bonus")));
    }

    private static Response checkCoupon(Request req, State s) throws Exception {
        me(req, s);
        String code = req.require("coupon_code");
        // the app sends the amount as typed ("1,000")
        double amount = Double.parseDouble("0" + req.json().optString("amount", "").replaceAll("[^0-9.]", ""));
        JSONObject c = couponByCode(s, code);
        String refusal = couponRefusal(s, c, amount);
        if (refusal != null) {
            return new Response(400, "application/json; charset=utf-8",
                    new JSONObject().put("errCode", "CIE001").put("msg", refusal).toString());
        }
        return Response.json(couponJson(c).put("bonus", couponBonus(c, amount)));
    }

    // ---- orders ----

    private static JSONObject newOrder(Request req, State s, String orderId, String gateway) throws Exception {
        me(req, s);
        double amount = Double.parseDouble(req.require("amount"));
        JSONObject rules = s.walletRules;
        if (amount < rules.optDouble("min_deposit", 1) || amount > rules.optDouble("max_deposit", Double.MAX_VALUE)) {
            throw new HttpError(400, "amount out of range");
        }
        JSONObject orders = part(s, "orders");
        if (orders.has(orderId)) {
            throw new HttpError(400, "order exists");
        }
        // Deposit_<uuid>_<date>_<seconds>[_<coupon id>]
        String[] parts = orderId.split("_");
        String couponId = parts.length >= 5 ? parts[4] : "";
        JSONObject order = new JSONObject()
                .put("id", orderId)
                .put("amount", amount)
                .put("coupon", couponId)
                .put("gateway", gateway)
                .put("paid", false)
                .put("settled", false)
                .put("session", UUID.randomUUID().toString());
        orders.put(orderId, order);
        return order;
    }

    private static Response cashfreeOrder(Request req, State s) throws Exception {
        JSONObject order = newOrder(req, s, req.require("orderId"), "cashfree");
        return Response.json(new JSONObject()
                .put("status", "ACTIVE")
                .put("order_id", order.getString("id"))
                .put("cf_order_id", "cf_" + Math.abs(order.getString("id").hashCode()))
                .put("payment_session_id", "session_" + order.getString("session"))
                .put("order_amount", order.getDouble("amount")));
    }

    private static Response easebuzzOrder(Request req, State s) throws Exception {
        JSONObject order = newOrder(req, s, req.require("txnid"), "easebuzz");
        return Response.json(new JSONObject().put("status", 1).put("data", "access_" + order.getString("session")));
    }

    /** What a test calls when the gateway would report the order paid. */
    public static void markPaid(State s, String orderId) throws Exception {
        JSONObject order = part(s, "orders").optJSONObject(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        order.put("paid", true);
    }

    private static Response verify(Request req, State s) throws Exception {
        me(req, s);
        JSONObject body = req.json();
        String orderId = body.optString("orderId", body.optString("txnid", ""));
        JSONObject order = part(s, "orders").optJSONObject(orderId);
        if (order == null) {
            throw new HttpError(404, "no order " + orderId);
        }
        double amount = order.getDouble("amount");
        JSONObject rules = s.walletRules;
        boolean gstApplies = rules.optInt("gst_applies", 0) == 1;
        double rate = gstApplies ? rules.optDouble("gst_rate", 0) : 0;
        JSONObject c = order.optString("coupon").isEmpty() ? null : s.coupons.get(order.getString("coupon"));
        double bonus = c != null && couponRefusal(s, c, amount) == null ? couponBonus(c, amount) : 0;
        // GST as the add-money screen reckons it: taken out of the gross of deposit and bonus,
        // the deposit's own share first; what is credited is the rest of each.
        int gst = (int) (amount + bonus) - (int) Math.round((amount + bonus) / (1 + rate));
        int depositGst = (int) (amount - Math.round(amount / (1 + rate)));
        double netDeposit = amount - depositGst;
        double netBonus = bonus - (gst - depositGst);
        String status;
        String message;
        if (order.getBoolean("settled")) {
            status = order.getBoolean("paid") ? "ALREADY PROCESSED" : "CANCELLED";
            message = order.getBoolean("paid") ? "Payment already processed" : "Payment was not completed";
        } else if (order.getBoolean("paid")) {
            JSONObject w = s.wallet();
            w.put("deposit", round2(w.getDouble("deposit") + netDeposit));
            w.put("bonus", round2(w.getDouble("bonus") + netBonus));
            order.put("settled", true);
            status = "SUCCESS";
            message = "Payment successful";
            JSONObject row = row(orderId, TYPE_DEPOSIT, netDeposit, netBonus, status, message)
                    .put("tds", gst).put("per", rate).put("deposit_coupon", c == null ? 0 : 1)
                    .put("coupon_name", c == null ? "" : c.getString("code"));
            record(s, row);
        } else {
            order.put("settled", true);
            status = "CANCELLED";
            message = "Payment was not completed";
            record(s, row(orderId, TYPE_DEPOSIT, amount, 0, status, message).put("tds", 0).put("per", rate));
        }
        // orderAmount is the deposit credited: the detail screen adds the GST back to show what was paid.
        return Response.json(new JSONObject()
                .put("status", status)
                .put("orderId", orderId)
                .put("orderAmount", money(order.getBoolean("paid") ? netDeposit : amount))
                .put("referenceId", order.getBoolean("paid") ? "ref_" + Math.abs(orderId.hashCode()) : "")
                .put("txMsg", message)
                .put("bonus_amount", order.getBoolean("paid") ? netBonus : 0)
                .put("deposit_coupon", c == null ? 0 : 1)
                .put("per", rate)
                .put("gst", order.getBoolean("paid") ? gst : 0)
                .put("discount_point", 0));
    }

    // ---- history ----

    private static Response history(Request req, State s) throws Exception {
        me(req, s);
        JSONObject body = req.json();
        int page = body.optInt("page", 0);
        JSONArray types = body.optJSONArray("tt");
        JSONArray rows = transactions(s);
        JSONArray out = new JSONArray();
        int seen = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (types != null && types.length() > 0 && !contains(types, r.getInt("transaction_type"))) {
                continue;
            }
            if (seen >= page * PAGE_SIZE && seen < (page + 1) * PAGE_SIZE) {
                out.put(r);
            }
            seen++;
        }
        return Response.json(out);
    }

    private static boolean contains(JSONArray types, int type) throws Exception {
        for (int i = 0; i < types.length(); i++) {
            if (String.valueOf(types.get(i)).equals(String.valueOf(type))) {
                return true;
            }
        }
        return false;
    }
}
