// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package app.checkout.widget;

import android.graphics.Color;
import android.view.View;

import com.cashfree.pg.core.api.CFTheme;

/** The arrow of a payment mode header: pointing down while closed, up while open. */
public class ArrowAnimator {
    private final View arrow;
    private boolean open;

    public ArrowAnimator(View arrow, CFTheme theme) {
        this.arrow = arrow;
        if (arrow instanceof android.widget.ImageView) {
            ((android.widget.ImageView) arrow).setColorFilter(Color.parseColor(theme.getNavigationBarBackgroundColor()));
        }
    }

    public void expand() {
        open = true;
        arrow.animate().rotation(180f).setDuration(200L).start();
    }

    public void collapse() {
        open = false;
        arrow.animate().rotation(0f).setDuration(200L).start();
    }

    /** Turns the arrow the other way. */
    public void animate() {
        if (open) {
            collapse();
        } else {
            expand();
        }
    }
}
