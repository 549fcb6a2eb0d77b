// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.hidden.utils;

import java.util.regex.Pattern;

/** Input checks of the checkout sheets. */
public final class ValidationUtil {
    /** A UPI address: a handle of letters, digits, dots, hyphens or underscores, "@", a provider name. */
    private static final Pattern UPI_VPA = Pattern.compile("^[A-Za-z0-9._-]{2,256}@[A-Za-z][A-Za-z0-9]{1,64}$");

    private ValidationUtil() {
    }

    public static boolean isUpiVpaValid(String vpa) {
        return vpa != null && UPI_VPA.matcher(vpa).matches();
    }
}
