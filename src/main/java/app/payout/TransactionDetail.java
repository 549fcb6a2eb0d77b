/*
 * Serializable value holder for one transaction, filled through the constructor and read back
 * through getters. The constructor rounds tds up to a whole number. It does not set reference,
 * note, label or remark, so these stay null until assigned directly. toString prints only the id,
 * amount, status, type, timestamp, bonus and response message.
 */
package app.payout;

import java.io.Serializable;

public final class TransactionDetail implements Serializable {
    public String amount;
    public float bonusAmount;
    public String t1Fkey;
    public String t2Fkey;
    public float tds;
    public int type;
    public long timestamp;
    public int status;
    public String transactionId;
    public String respMsg;
    public String txnId;
    public int entryFee;
    /**
     * The constructor always assigns discountPoints, so this initializer never survives
     * construction.
     */
    public int discountPoints = 0;
    public int depositCoupon;
    public String couponName;
    public String reference;
    public float gstPercent;
    public String note, label, remark;

    @Override
    public final String toString() {
        return "TransactionDetail{" +
                "transactionId='" + transactionId + '\'' +
                ", amount='" + amount + '\'' +
                ", status=" + status +
                ", type=" + type +
                ", timestamp=" + timestamp +
                ", bonusAmount=" + bonusAmount +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }

    public TransactionDetail(String txnId, String transactionId, String amount, int status, int type, long timestamp, float bonusAmount, String respMsg, String t1Fkey, String t2Fkey, float tds, int entryFee, int depositCoupon, String couponName, float gst, int discountPoints) {
        this.txnId = txnId;
        this.transactionId = transactionId;
        this.amount = amount;
        this.status = status;
        this.type = type;
        this.timestamp = timestamp;
        this.bonusAmount = bonusAmount;
        this.respMsg = respMsg;
        this.t1Fkey = t1Fkey;
        this.t2Fkey = t2Fkey;
        // Rounded up: 12.1 becomes 13.0 and 12.0 stays 12.0. Negative values move toward zero, so
        // -2.5 becomes -2.0.
        this.tds = (float) Math.ceil(tds);
        this.entryFee = entryFee;
        this.depositCoupon = depositCoupon;
        this.couponName = couponName;
        this.gstPercent = gst;
        this.discountPoints = discountPoints;
    }

    public final String getTxnId() {
        return txnId;
    }

    public final int getType() {
        return type;
    }

    public final int getStatus() {
        return status;
    }

    public final boolean hasBonus() {
        // A bonus of zero or less counts as no bonus.
        return bonusAmount > 0;
    }

    public final String getBonusText() {
        // Whole amounts print with no decimals and others with two: 50.0 gives "50", 7.0 gives "
        // 7" because of the width of 2, and 12.5 gives "12.50". The default locale is used, so the
        // decimal separator can vary.
        return String.format(bonusAmount % 1 == 0 ? "%2.0f" : "%2.2f", bonusAmount);
    }

    public final float getTds() {
        return tds;
    }

    public final int getDepositCoupon() {
        return depositCoupon;
    }

    public final int getEntryFee() {
        return entryFee;
    }

    public final String getCouponName() {
        return couponName;
    }

    public final String getT1Fkey() {
        return t1Fkey;
    }

    public final String getT2Fkey() {
        return t2Fkey;
    }

    public final String getRespMsg() {
        return respMsg;
    }

    public final String getReference() {
        // Returns null unless reference was assigned directly, because the constructor never sets
        // it.
        return reference;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final float getGstPercent() {
        return gstPercent;
    }

    public final String getAmount() {
        return amount;
    }

    public final String getTransactionId() {
        return transactionId;
    }
}
