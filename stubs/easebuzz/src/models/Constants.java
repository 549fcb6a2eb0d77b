// Stand-in for the Easebuzz payment kit (not served; a payment gateway is billing): called members only.
package models;

/** Placeholder images of the kit's lists (framework drawables). */
public final class Constants {
    public static final int BANK_PLACEHOLDER = android.R.drawable.ic_menu_gallery;
    public static final int OPTION_PLACEHOLDER = android.R.drawable.ic_menu_gallery;
    public static final int CARD_PLACEHOLDER = android.R.drawable.ic_menu_gallery;

    private Constants() {
    }
}
