// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package com.cashfree.pg.core.hidden.network.response.models.config;

/** One way to pay offered by the order's configuration: a bank, a wallet or a pay-later app. */
public class PaymentOption {
    private final String display;
    private final String nick;
    private final int code;

    public PaymentOption(String display, String nick, int code) {
        this.display = display;
        this.nick = nick;
        this.code = code;
    }

    /** The name shown to the user. */
    public String getDisplay() {
        return display;
    }

    /** The short name, which also names the option's logo. */
    public String getNick() {
        return nick;
    }

    public int getCode() {
        return code;
    }

    /** The display name without surrounding blanks and with runs of blanks made single. */
    public String getSanitizedName() {
        return display == null ? "" : display.trim().replaceAll("\\s+", " ");
    }
}
