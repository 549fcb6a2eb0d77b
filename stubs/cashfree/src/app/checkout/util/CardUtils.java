// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout.util;

import java.util.Calendar;

/** Checks of the card form's fields. */
public final class CardUtils {
    private CardUtils() {
    }

    /** The card number without the spaces or dashes typed between its groups. */
    public static String digitsOnly(String number) {
        return number.replaceAll("[^0-9]", "");
    }

    /** An expiry "MM/YY" with a month 01-12 that has not yet passed. */
    public static boolean isValidExpiry(String expiry) {
        if (expiry == null || !expiry.matches("(0[1-9]|1[0-2])/[0-9]{2}")) {
            return false;
        }
        int month = Integer.parseInt(expiry.substring(0, 2));
        int year = 2000 + Integer.parseInt(expiry.substring(3, 5));
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        return year > thisYear || (year == thisYear && month >= now.get(Calendar.MONTH) + 1);
    }
}
