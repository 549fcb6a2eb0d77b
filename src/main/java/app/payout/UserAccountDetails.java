/*
 * Serializable value object holding a user's payout accounts, KYC flags and withdrawal figures,
 * passed between screens. Every string starts empty and the floats carry defaults, so a new object
 * is usable before any response fills it.
 */
package app.payout;

import java.io.Serializable;

/**
 * The user's payout accounts and withdrawal figures as the account-details response gives them
 * (AccountDetailsListener fills it). Serializable, since the withdraw screen hands it to the
 * add-account and transfer screens under "userAccountDetails". Strings start as "" so that the
 * screens' equals checks need no null guard.
 */
public final class UserAccountDetails implements Serializable {
    public String id = "";
    public String uuid = "";
    public String walletNo = "";
    public String accountNo = "";
    public String ifsc = "";
    public String beneficiaryName = "";
    public String vpa = "";
    public String panNo = "";
    public String aadharNo = "";
    public String bankVerified = "";
    public String vpaVerified = "";
    public String kycDone = "";
    /** The winnings balance, as the server's text. */
    public String balance = "";
    /** The TDS liability still due (-1 when unknown) and the rate applied to a withdrawal. */
    public float tdsAmount = -1.0f;
    /**
     * tdsRate starts at 0.3 and keeps that value unless assigned, while tds has no initializer and
     * starts at 0.
     */
    public float tdsRate = 0.3f;
    /** The TDS on the amount being withdrawn now. */
    public float tds;
}
