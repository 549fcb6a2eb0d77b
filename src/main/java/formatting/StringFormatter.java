/*
 * Builds a payment option's logo address from its nick; toUrl makes the same call.
 */
package formatting;

/**
 * Outlined text helpers (R8 gathered them under this name): logo addresses of payment options by their nick.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** The payment logos' address; it reaches the stand-in backend like every .example host. */
    static final String LOGO_BASE_URL = "https://payment-logos.example/";

    /** The 64-pixel logo of a payment option, e.g. "simpl" -> .../64/simpl.png. */
    public static String format(String nick) {
        // The nick goes into the path as given, so a null nick yields the file name "null.png".
        return LOGO_BASE_URL + "64/" + nick + ".png";
    }

    public static String toUrl(String nick) {
        return format(nick);
    }
}
