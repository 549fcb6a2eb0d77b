/*
 * Builds a payment option's logo address from the base, a size folder, and the option's nick plus
 * ".png".
 */
package app.strings;

/**
 * Outlined text helpers (R8 gathered them under this name): logo addresses of payment options by their nick.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** The payment logos' address; it reaches the stand-in backend like every .example host. */
    static final String LOGO_BASE_URL = "https://payment-logos.example/";

    /** The logo of a payment option in the given size folder, e.g. ("sbi", "128/"). */
    public static String buildUrl(String nick, String sizeFolder) {
        // The folder is joined exactly as given, so it must end in '/'; ("sbi", "128") would run
        // together as "128sbi.png".
        return LOGO_BASE_URL + sizeFolder + nick + ".png";
    }
}
