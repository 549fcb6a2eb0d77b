// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout.payment;

import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

/**
 * Fills the UPI section's app grid: a card per app (icon and name) up to the grid's six places;
 * with more apps, "show more" opens the full list. A card click selects that app for the pay button.
 */
public final class UpiAppCards {
    /**
     * Most cards the grid ever holds.
     */
    private static final int GRID_PLACES = 6;

    private UpiAppCards() {
    }

    /**
     * Rebuilds the app grid from the apps list and wires up the "show more" text; apps must be
     * non-null.
     */
    public static void show(UpiPaymentModeView view, List<CFUPIApp> apps) {
        // The grid and the card list are both emptied first, so repeated calls replace the cards
        // and do not add to them.
        view.appsGrid.removeAllViews();
        view.appCards.clear();
        // Color.parseColor throws IllegalArgumentException if the theme's colour string is not
        // valid.
        int strokeColor = Color.parseColor(view.theme.getNavigationBarBackgroundColor());
        // Only the first six apps get cards; with nine apps, six cards are built and "show more"
        // appears.
        for (int i = 0; i < apps.size() && i < GRID_PLACES; i++) {
            CFUPIApp app = apps.get(i);
            MaterialCardView card = new MaterialCardView(view.appsGrid.getContext());
            LinearLayout column = new LinearLayout(card.getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            ImageView icon = new ImageView(card.getContext());
            // An app without an icon gets an empty image view.
            if (app.getBase64Icon() != null) {
                byte[] bytes = Base64.decode(app.getBase64Icon(), Base64.NO_WRAP);
                icon.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            }
            TextView name = new TextView(card.getContext());
            name.setText(app.getDisplayName());
            column.addView(icon);
            column.addView(name);
            card.addView(column);
            // The app id is set as the card's tag, so deselectOthers can tell the cards apart.
            card.setTag(app.getAppId());
            card.setStrokeWidth(2);
            // The width is fixed and the colour starts transparent, so selecting a card only
            // changes the colour and the card does not shift.
            card.setStrokeColor(Color.TRANSPARENT);
            card.setOnClickListener(v -> {
                // Other cards are cleared first, so only the tapped card shows the highlight.
                view.deselectOthers(app.getAppId());
                card.setStrokeColor(ColorStateList.valueOf(strokeColor));
                // The pay button's tag carries the chosen mode and app, ready for its click
                // handler.
                view.payButton.setTag(new UpiPaymentModeView.UpiModeTag(PaymentMode.UPI_INTENT,
                        app.getAppId(), app.getBase64Icon(), app.getDisplayName()));
                // Enabling the button here also lets the VPA field's done action click it.
                view.payButton.setEnabled(true);
            });
            view.appCards.add(card);
            view.appsGrid.addView(card);
        }
        // "show more" appears only when some apps were left out of the grid.
        if (apps.size() > GRID_PLACES) {
            view.showMoreText.setVisibility(View.VISIBLE);
            view.showMoreText.setOnClickListener(new ActionClickListener(view, apps, 1));
        } else {
            view.showMoreText.setVisibility(View.GONE);
        }
    }
}
