// Stand-in for the Easebuzz payment kit (not served; a payment gateway is billing): called members only.
package app.strings;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import models.CardType;

/** The kit's helpers: card network lookup, logo loading and hiding the keyboard. */
public class CommonUtils {
    public final Context context;

    public CommonUtils(Context context) {
        this.context = context;
    }

    /** The placeholder is shown; the logo address is kept on the view as its content description. */
    public void setImageToImageView(String url, ImageView view, int placeholder) {
        view.setImageResource(placeholder);
        view.setContentDescription(Uri.parse(url).getLastPathSegment());
    }

    /** The card network named by type, with its logo under /images/cards/. */
    public CardType getCardTypeObject(String type) {
        CardType cardType = new CardType();
        cardType.name = type == null ? "" : type;
        cardType.imagePath = "/images/cards/" + cardType.name.toLowerCase() + ".png";
        return cardType;
    }

    public void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
