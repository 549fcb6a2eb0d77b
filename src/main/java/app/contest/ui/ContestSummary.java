package app.contest.ui;

import in.telnetec.fantasy.StaticHelper;

import java.util.Locale;

public final class ContestSummary {

    public boolean allContestsSettled;
    public double amountSpent;
    public double amountGain;

    public ContestSummary(boolean isAllContestsSettled, double amountSpent, double amountGain) {

        allContestsSettled = isAllContestsSettled;
        this.amountSpent = amountSpent;
        this.amountGain = amountGain;
    }

    public String formatAmountSpent(){
        // Concatenating a double gives its toString form, e.g. 50.0 becomes "50.0" before
        // StaticHelper.formatAmount.
        return "\u20B9" + StaticHelper.formatAmount("" + amountSpent);
    }

    /**
     * Formats the absolute gain to two decimals under Locale.US, so the separator is always a dot,
     * then takes the sign from the raw value. For example, -12.5 gives "12.50" with a leading
     * minus before the prefix, and 0 gets no sign. The text goes through StaticHelper.formatAmount
     * both when it is built and again on return, and any exception yields an empty string.
     */
    public String formatAmountGain(){
        try {
            double totalAmountDouble = amountGain;
            String totalAmount = StaticHelper.formatAmount("" + String.format(Locale.US, "%.2f", Math.abs(totalAmountDouble)));

            if(totalAmountDouble > 0) {
                return "+\u20B9" + StaticHelper.formatAmount(totalAmount);
            } else if (totalAmountDouble < 0) {
                return "-\u20B9" + StaticHelper.formatAmount(totalAmount);
            } else {
                return "\u20B9" + StaticHelper.formatAmount(totalAmount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
