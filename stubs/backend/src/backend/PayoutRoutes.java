// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

import org.json.JSONObject;

/**
 * Withdrawals and payout accounts (WithdrawMoneyActivity, WithdrawRequestActivity, AddUPIActivity,
 * AddBankAccountActivity, AddWalletActivity, AddAddressActivity). Accounts are kept in the user
 * under {@code payout}: vpa, account_no, ifsc, beneficiary_name, wallet_no, address; transfers
 * under {@code transfers} (by transferId). Rules from {@code wallet_rules}: min_withdraw, tds_rate
 * and tds_due (the TDS still owed; kept as {@code payout.tds_due} once it changes),
 * kyc_needed_to_withdraw.
 *
 * <ul>
 *   <li>{@code /WithdrawMoneyActivity/a}: account details (balance = winnings, tds = TDS owed,
 *       per = rate, min, the linked accounts, kyc_done); {@code /WithdrawMoneyActivity/b}
 *       {user_name, email}: stores the name and email the withdraw sheet asked for.</li>
 *   <li>{@code /cfpayout/verifyAndLinkVPA} {vpa, name}, {@code /cfpayout/verifyAndLinkBankAccount}
 *       {bankAccount, ifsc, name}: the format is checked, then the account is linked and verified:
 *       {status SUCCESS} or {status FAILED, message}; 400 {errCode VPA001} for a malformed UPI id.</li>
 *   <li>{@code /payout/linkUserWalletV2} {wallet_no, orderId}: a 10-digit wallet number is linked
 *       under that order id: {status SUCCESS}; {@code /payout/disburseStatus/?orderId=} its state.</li>
 *   <li>{@code /cfpayout/addAddressForBeneficiary} {address, city, pincode}: {success "1"} for a
 *       known pin code.</li>
 *   <li>{@code /WithdrawRequestActivity/c} {transferMode}: SUCCESS when the account for that mode
 *       (2 UPI or wallet, 1 bank) is linked; {@code /WithdrawRequestActivity/d}: the same check again.</li>
 *   <li>{@code /WithdrawRequestActivity/a} {amount, transferId, transferMode}: the KYC, minimum and
 *       balance gates, then the winnings are debited, TDS = min(rate x amount, TDS owed) kept back,
 *       and amount - TDS paid out: {status SUCCESS, transferId}. A transfer to one of
 *       {@link #CLOSED_ACCOUNTS} fails (reason "Beneficiary account is closed") and debits nothing.
 *       Mode 2 pays the linked UPI id, else the linked wallet.</li>
 *   <li>{@code /WithdrawRequestActivity/b/<transferId>}: {status, data: {transfer: {status,
 *       referenceId, amount, reason, discount_point}}}.</li>
 * </ul>
 * The pin-code lookup ({@code /api/pincode/<pin>}) answers from the seed's {@code pincodes}.
 */
final class PayoutRoutes {
    static final int MODE_UPI = 2;
    static final int MODE_BANK = 1;
    /** Accounts that the banks report closed: a transfer to one fails. */
    static final String[] CLOSED_ACCOUNTS = {"closed@okbank", "000000000000"};

    private PayoutRoutes() {
    }

    static void register(Backend b) {
        b.route("/WithdrawMoneyActivity/a", PayoutRoutes::accountDetails);
        b.route("/WithdrawMoneyActivity/b", PayoutRoutes::nameEmail);
        b.route("/cfpayout/verifyAndLinkVPA", PayoutRoutes::linkVpa);
        b.route("/cfpayout/verifyAndLinkBankAccount", PayoutRoutes::linkBank);
        b.route("/cfpayout/addAddressForBeneficiary", PayoutRoutes::addAddress);
        b.route("/payout/linkUserWalletV2", PayoutRoutes::linkWallet);
        b.prefix("/payout/disburseStatus/", PayoutRoutes::walletStatus);
        b.route("/WithdrawRequestActivity/c", PayoutRoutes::modeReady);
        b.route("/WithdrawRequestActivity/d", PayoutRoutes::modeReady);
        b.route("/WithdrawRequestActivity/a", PayoutRoutes::withdraw);
        b.prefix("/WithdrawRequestActivity/b/", PayoutRoutes::transfer);
        b.prefix("/api/pincode/", PayoutRoutes::pincode);
    }

    static double tdsDue(State s) throws Exception {
        JSONObject payout = WalletRoutes.part(s, "payout");
        return payout.has("tds_due") ? payout.getDouble("tds_due") : s.walletRules.optDouble("tds_due", 0);
    }

    private static Response accountDetails(Request req, State s) throws Exception {
        JSONObject user = WalletRoutes.me(req, s);
        JSONObject payout = WalletRoutes.part(s, "payout");
        JSONObject kyc = WalletRoutes.part(s, "kyc");
        return Response.json(new JSONObject()
                .put("id", user.getString("user_id"))
                .put("uuid", user.getString("uuid"))
                .put("wallet_no", payout.optString("wallet_no", ""))
                .put("account_no", payout.optString("account_no", ""))
                .put("ifsc", payout.optString("ifsc", ""))
                .put("beneficiary_name", payout.optString("beneficiary_name", ""))
                .put("vpa", payout.optString("vpa", ""))
                .put("pan_no", kyc.optString("pan_no", ""))
                .put("aadhar_no", kyc.optString("aadhar_no", ""))
                .put("bank_verified", payout.optString("account_no", "").isEmpty() ? "0" : "1")
                .put("vpa_verified", payout.optString("vpa", "").isEmpty() ? "0" : "1")
                .put("kyc_done", kyc.optString("kyc_done", "0"))
                .put("balance", WalletRoutes.money(s.wallet().getDouble("winnings")))
                .put("tds", tdsDue(s))
                .put("per", s.walletRules.optDouble("tds_rate", 0.3))
                .put("min", s.walletRules.optInt("min_withdraw", 100))
                .put("email", user.optString("email", ""))
                .put("def_name", user.optString("name", "").isEmpty() ? "1" : "0"));
    }

    /** The name and email the withdraw sheet asks for when the account lacks them: each one given is stored. */
    private static Response nameEmail(Request req, State s) throws Exception {
        JSONObject user = WalletRoutes.me(req, s);
        String name = req.json().optString("user_name", "").trim();
        String email = req.json().optString("email", "").trim();
        if (!email.isEmpty() && !ProfileRoutes.validEmail(email)) {
            throw new HttpError(400, "Enter a valid email");
        }
        if (!name.isEmpty()) {
            user.put("name", name);
        }
        if (!email.isEmpty()) {
            user.put("email", email);
        }
        return Response.json(new JSONObject().put("msg", "User Data Successfully Updated"));
    }

    private static Response linkVpa(Request req, State s) throws Exception {
        WalletRoutes.me(req, s);
        String vpa = req.require("vpa").trim();
        if (!vpa.matches("[A-Za-z0-9._-]{2,}@[A-Za-z]{2,}")) {
            return new Response(400, "application/json; charset=utf-8",
                    new JSONObject().put("errCode", "VPA001").put("message", "Invalid UPI ID").toString());
        }
        JSONObject payout = WalletRoutes.part(s, "payout");
        payout.put("vpa", vpa).put("vpa_name", req.json().optString("name", ""));
        return Response.json(new JSONObject().put("status", "SUCCESS").put("message", "UPI ID verified"));
    }

    private static Response linkBank(Request req, State s) throws Exception {
        WalletRoutes.me(req, s);
        String account = req.require("bankAccount").trim();
        String ifsc = req.require("ifsc").trim().toUpperCase();
        String name = req.require("name").trim();
        if (!account.matches("[0-9]{9,18}")) {
            return Response.json(new JSONObject().put("status", "FAILED").put("message", "Invalid account number"));
        }
        if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
            return Response.json(new JSONObject().put("status", "FAILED").put("message", "Invalid IFSC"));
        }
        WalletRoutes.part(s, "payout").put("account_no", account).put("ifsc", ifsc).put("beneficiary_name", name);
        return Response.json(new JSONObject().put("status", "SUCCESS").put("message", "Bank account verified"));
    }

    private static Response addAddress(Request req, State s) throws Exception {
        WalletRoutes.me(req, s);
        String pin = req.require("pincode");
        if (!s.pincodes.containsKey(pin)) {
            return Response.json(new JSONObject().put("success", "0").put("message", "Invalid Pin Code."));
        }
        WalletRoutes.part(s, "payout").put("address", new JSONObject()
                .put("address", req.require("address")).put("city", req.json().optString("city", "")).put("pincode", pin));
        return Response.json(new JSONObject().put("success", "1"));
    }

    private static Response linkWallet(Request req, State s) throws Exception {
        WalletRoutes.me(req, s);
        String walletNo = req.require("wallet_no").trim();
        String orderId = req.json().optString("orderId", "");
        if (!walletNo.matches("[0-9]{10}")) {
            return Response.json(new JSONObject().put("status", "FAILED").put("message", "Invalid wallet number"));
        }
        JSONObject payout = WalletRoutes.part(s, "payout");
        payout.put("wallet_no", walletNo);
        WalletRoutes.part(s, "wallet_links").put(orderId, "SUCCESS");
        return Response.json(new JSONObject().put("status", "SUCCESS").put("orderId", orderId));
    }

    private static Response walletStatus(Request req, State s) throws Exception {
        String query = req.query == null ? "" : req.query;
        String orderId = query.startsWith("orderId=") ? query.substring("orderId=".length()) : req.rest;
        String status = WalletRoutes.part(s, "wallet_links").optString(orderId, "FAILED");
        return Response.json(new JSONObject().put("status", status).put("result", new JSONObject().put("orderId", orderId)));
    }

    private static Response modeReady(Request req, State s) throws Exception {
        WalletRoutes.me(req, s);
        int mode = req.json().optInt("transferMode", MODE_UPI);
        return Response.json(linked(s, mode)
                ? new JSONObject().put("status", "SUCCESS")
                : new JSONObject().put("status", "FAILED").put("message", "No verified account for this mode"));
    }

    /** Whether an account for the transfer mode (2 UPI or a wallet, 1 bank) is linked. */
    static boolean linked(State s, int mode) throws Exception {
        return !account(s, mode).isEmpty();
    }

    /** The account a transfer of this mode goes to: the bank account (1), else the UPI id, else the wallet. */
    static String account(State s, int mode) throws Exception {
        JSONObject payout = WalletRoutes.part(s, "payout");
        return mode == MODE_BANK ? payout.optString("account_no", "")
                : payout.optString("vpa", "").isEmpty() ? payout.optString("wallet_no", "") : payout.optString("vpa");
    }

    /** The saved address (its lines) of an account, "" when none: the wallet sends a user without one to add it. */
    static String address(JSONObject account) {
        JSONObject payout = account.optJSONObject("payout");
        JSONObject address = payout == null ? null : payout.optJSONObject("address");
        return address == null ? "" : address.optString("address", "");
    }

    private static Response withdraw(Request req, State s) throws Exception {
        WalletRoutes.me(req, s);
        double amount = Double.parseDouble(req.require("amount"));
        String transferId = req.require("transferId");
        int mode = req.json().optInt("transferMode", MODE_UPI);
        JSONObject rules = s.walletRules;
        JSONObject kyc = WalletRoutes.part(s, "kyc");
        if (rules.optBoolean("kyc_needed_to_withdraw", true) && !"1".equals(kyc.optString("kyc_done", "0"))) {
            throw new HttpError(400, "Complete your KYC to withdraw");
        }
        if (amount < rules.optDouble("min_withdraw", 100)) {
            throw new HttpError(400, "The minimum amount you can withdraw is " + rules.optInt("min_withdraw", 100));
        }
        JSONObject w = s.wallet();
        if (amount > w.getDouble("winnings")) {
            throw new HttpError(400, "You can't withdraw more than your winnings");
        }
        if (!linked(s, mode)) {
            throw new HttpError(400, "No verified account for this mode");
        }
        JSONObject transfers = WalletRoutes.part(s, "transfers");
        if (transfers.has(transferId)) {
            throw new HttpError(400, "transfer exists");
        }
        // A transfer to a closed account fails at the bank: nothing is debited and no TDS is kept.
        boolean closed = java.util.Arrays.asList(CLOSED_ACCOUNTS).contains(account(s, mode));
        double owed = tdsDue(s);
        double tds = Math.min(Math.round(rules.optDouble("tds_rate", 0.3) * amount), Math.round(owed));
        double net = WalletRoutes.round2(amount - tds);
        tds = closed ? 0 : tds;
        String status = closed ? "FAILED" : "SUCCESS";
        String reason = closed ? "Beneficiary account is closed" : "Transfer completed";
        if (!closed) {
            w.put("winnings", WalletRoutes.round2(w.getDouble("winnings") - amount));
            WalletRoutes.part(s, "payout").put("tds_due", WalletRoutes.round2(owed - tds));
        }
        transfers.put(transferId, new JSONObject()
                .put("status", status)
                .put("referenceId", "UTR" + Math.abs(transferId.hashCode()))
                .put("amount", WalletRoutes.money(net))
                .put("tds", tds)
                .put("mode", mode)
                .put("account", account(s, mode))
                .put("reason", reason));
        WalletRoutes.record(s, WalletRoutes.row(transferId, WalletRoutes.TYPE_WITHDRAWAL, net, 0, status, reason)
                .put("tds", tds).put("per", rules.optDouble("tds_rate", 0.3)));
        return Response.json(new JSONObject().put("status", "SUCCESS").put("transferId", transferId));
    }

    private static Response transfer(Request req, State s) throws Exception {
        JSONObject t = WalletRoutes.part(s, "transfers").optJSONObject(req.rest);
        if (t == null) {
            return Response.json(new JSONObject().put("status", "ERROR").put("message", "Transfer not found"));
        }
        return Response.json(new JSONObject().put("status", t.getString("status")).put("data", new JSONObject()
                .put("transfer", new JSONObject()
                        .put("status", t.getString("status"))
                        .put("referenceId", t.getString("referenceId"))
                        .put("amount", t.getString("amount"))
                        .put("reason", t.getString("reason"))
                        .put("discount_point", 0))));
    }

    private static Response pincode(Request req, State s) throws Exception {
        JSONObject p = s.pincodes.get(req.rest);
        if (p == null) {
            return Response.json(new JSONObject().put("Status", "Error").put("Message", "No records found").put("PostOffice", JSONObject.NULL));
        }
        return Response.json(new JSONObject().put("Status", "Success").put("Message", "1 records found")
                .put("PostOffice", new org.json.JSONArray().put(new JSONObject()
                        .put("Name", p.getString("district")).put("District", p.getString("district")).put("State", p.getString("state")))));
    }
}
