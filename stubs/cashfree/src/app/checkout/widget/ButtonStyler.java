// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout.widget;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.google.android.material.button.MaterialButton;

/** Gives a pay button the theme's colours (grey while disabled). */
public final class ButtonStyler {
    private ButtonStyler() {
    }

    public static void apply(MaterialButton button, OrderDetails orderDetails, CFTheme theme) {
        int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
        button.setBackgroundTintList(new ColorStateList(states, new int[]{Color.parseColor(theme.buttonBackgroundColor), Color.LTGRAY}));
        button.setTextColor(Color.parseColor(theme.buttonTextColor));
    }
}
