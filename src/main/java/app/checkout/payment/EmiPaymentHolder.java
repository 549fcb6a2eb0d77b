/*
 * Inflates the EMI row into a parent view, tints its icon and title from the checkout theme, and
 * keeps the options, order details and EMI details it was given. A click on the row goes to a
 * ClickDispatcher with kind 3 rather than to a method of this class. This mode never reports
 * itself as selected.
 */
package app.checkout.payment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.ViewCompat;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import app.checkout.ClickDispatcher;
import app.checkout.mode.BasePaymentMode;
import app.checkout.widget.ArrowAnimator;

import in.telnetec.fantasy.R;

import java.util.List;

public final class EmiPaymentHolder extends BasePaymentMode {

    public final List<PaymentOption> paymentOptions;
    public final EmiSelectionListener listener;
    public final OrderDetails orderDetails;
    public final EmiDetails emiDetails;

    public EmiPaymentHolder(
        ViewGroup parent,
        List<PaymentOption> options,
        OrderDetails orderDetails,
        EmiDetails emiDetails,
        CFTheme theme,
        EmiSelectionListener listener
    ) {
        // A non-null root makes inflate attach the layout to parent and return parent, so the
        // lookups below search the whole parent.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cf_item_payment_mode_emi, parent);

        this.listener = listener;
        this.emiDetails = emiDetails;
        this.orderDetails = orderDetails;
        this.paymentOptions = options;

        final TextView emiTitle =
            view.findViewById(R.id.tv_emi);

        final LinearLayoutCompat icLayout =
            view.findViewById(R.id.view_emi_ic);

        final AppCompatImageView icon =
            view.findViewById(R.id.iv_emi_ic);

        final AppCompatImageView arrow =
            view.findViewById(R.id.iv_emi_arrow);

        new ArrowAnimator(arrow, theme);

        final RelativeLayout layout =
            view.findViewById(R.id.rl_emi_payment_mode);

        // Color.parseColor throws IllegalArgumentException on colour text it cannot read, so a
        // malformed theme stops construction here.
        final int defaultColor =
            Color.parseColor(theme.getNavigationBarBackgroundColor());

        final int baseTextColor =
            Color.parseColor(theme.getPrimaryTextColor());

        ViewCompat.setBackgroundTintList(icLayout, ColorStateList.valueOf(defaultColor));
        icon.setSupportImageTintList(ColorStateList.valueOf(defaultColor));

        emiTitle.setTextColor(baseTextColor);

        layout.setOnClickListener(new ClickDispatcher(this, 3));
    }

    @Override
    public final boolean isSelected() {
        // Always false, and select() does nothing, so selecting this row changes no state held by
        // this class.
        return false;
    }

    @Override
    public final void select() {}

    /**
     * Holds only nested callback interfaces, each declaring no methods.
     */
    public interface EmiSelectionListener {

        interface EmiCardCallback {
        }

        interface EmiPlanCallback {
        }
    }

    /**
     * Carries a plan's name and its tenure in months, e.g. tenureMonths 6 for a six-month plan.
     */
    public static final class EmiPlanOption {

        public final String planName;
        public final int tenureMonths;

        public EmiPlanOption(
            String planId,
            String subventionId,
            String instrumentId,
            String instrumentName,
            String bankName,
            String planName,
            int tenureMonths
        ) {
            this.planName = planName;
            this.tenureMonths = tenureMonths;
        }
    }
}
