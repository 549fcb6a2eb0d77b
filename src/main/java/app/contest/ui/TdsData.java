/*
 * Value holder for a user's tax summary: fee, tax, prize and bonus totals as floats, a KYC flag, a
 * TDS threshold amount, and a text that TdsViewHolder.bind shows in place of its own wording when
 * that text is non-empty.
 */
package app.contest.ui;

public final class TdsData {

    public float totalFeePaid;
    public float totalTaxPaid;
    public float totalPrizeWon;
    public float totalBonus;
    public int kycDone;
    public int minimumAmountForTds;
    public String tdsString;

    public TdsData(float totalFeePaid, float totalTaxPayed, float totalPrizeWon, float totalBonus, int isKycDone, int miniumumAmountForTDS, String tdsString) {
        this.totalFeePaid = totalFeePaid;
        this.totalTaxPaid = totalTaxPayed;
        this.totalPrizeWon = totalPrizeWon;
        this.kycDone = isKycDone;
        this.minimumAmountForTds = miniumumAmountForTDS;
        this.tdsString = tdsString;
        this.totalBonus = totalBonus;
    }
}
