/*
 * Shows a bottom sheet listing net-banking options with a search field and a pay button. onCreate
 * gives the adapter the full option list; SearchTextWatcher narrows the adapter's list on each
 * edit; BankClickListener records a row's bank and arms the pay button with a NetBankingTag; and
 * ClickDispatcher kind 0 turns that tag into a net-banking payment. The pay button stays disabled
 * until a bank is picked and is disabled again whenever the search text changes. The dialog's
 * paymentOptions is the unchanging full set, while the adapter's options is the filtered list
 * shown on screen.
 */
package app.checkout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.callbacks.ActiveBankSheet;
import app.checkout.payment.NetBankingSection;
import app.strings.StringFormatter;
import app.checkout.widget.ButtonStyler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class BankListDialog
extends BottomSheetDialog {
    /**
     * Created in onCreate; the text watcher, row clicks and pay click all reach it through the
     * dialog, so it must exist before any of them fire.
     */
    public BankAdapter adapter;
    public TextInputEditText bankNameInput;
    public TextInputLayout bankNameLayout;
    /**
     * ClickDispatcher kind 0 casts this to CashfreeNativeCheckoutActivity to start the payment.
     */
    public final NetBankingSection.CheckoutCallback listener;
    public final OrderDetails orderDetails;
    /**
     * Full list that the search filters from; it is never changed here, unlike
     * BankAdapter.options.
     */
    public final List<PaymentOption> paymentOptions;
    public RecyclerView recyclerView;
    public final CFTheme theme;
    /**
     * Carries the selected bank as its view tag, which ClickDispatcher reads on click.
     */
    public MaterialButton payButton;

    public BankListDialog(Context context, List<PaymentOption> list, OrderDetails orderDetails, CFTheme cFTheme, NetBankingSection.CheckoutCallback checkoutCallback) {
        super(context, R.style.CFBottomSheetDialog);
        this.paymentOptions = list;
        this.listener = checkoutCallback;
        this.orderDetails = orderDetails;
        this.theme = cFTheme;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(in.telnetec.fantasy.R.layout.cf_dialog_nb);
        this.bankNameLayout = (TextInputLayout) this.findViewById(in.telnetec.fantasy.R.id.til_nb_bank_name);
        this.bankNameInput = (TextInputEditText) this.findViewById(in.telnetec.fantasy.R.id.tie_nb_bank_name);
        this.recyclerView = (RecyclerView) this.findViewById(in.telnetec.fantasy.R.id.nb_rv);
        this.payButton = (MaterialButton) this.findViewById(in.telnetec.fantasy.R.id.btn_pay);
        ButtonStyler.apply(this.payButton, this.orderDetails, this.theme);
        // Color.parseColor throws IllegalArgumentException if the theme's color string is not a
        // valid color.
        int n2 = Color.parseColor(this.theme.getNavigationBarBackgroundColor());
        // The hint color follows the enabled state: enabled uses the navigation-bar color and
        // disabled uses the fixed color in arrn. The first matching state set wins, so the enabled
        // entry comes first.
        int[][] arrnArray = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
        int[] arrn = {n2, -7829368};
        this.bankNameLayout.setBoxStrokeColor(n2);
        this.bankNameLayout.setHintTextColor(new ColorStateList(arrnArray, arrn));
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // The button stays disabled until a bank row is clicked, because the pay click reads a tag
        // that only a row click sets.
        this.payButton.setEnabled(false);
        // The adapter is built and filled before the text watcher is added, since the watcher
        // writes into adapter.options.
        BankAdapter bankAdapter = new BankAdapter(this.theme, new ActiveBankSheet(this, 4));
        this.adapter = bankAdapter;
        List<PaymentOption> options = this.paymentOptions;
        bankAdapter.options.clear();
        bankAdapter.options.addAll(options);
        bankAdapter.notifyDataSetChanged();
        this.recyclerView.setAdapter(this.adapter);
        this.payButton.setOnClickListener(new ClickDispatcher(this, 0));
        this.bankNameInput.addTextChangedListener(new SearchTextWatcher(this));
        this.bankNameInput.setOnFocusChangeListener(new FocusDispatcher(this, 0));
        this.setOnShowListener(DialogShowListener.INSTANCE);
    }

    /**
     * Adapter over options, the banks currently visible. It also tracks the selected bank by nick
     * and every holder it has bound, so a click can uncheck the rest.
     */
    public static final class BankAdapter
    extends RecyclerView.Adapter {
        public final BankSelectionCallback callback;
        public final ArrayList<PaymentOption> options = new ArrayList<>();
        /**
         * Nick of the selected bank, or null when none is selected; SearchTextWatcher resets it on
         * every edit.
         */
        public String selectedNick;
        /**
         * Holders that have been bound. It is a HashSet, so binding the same holder again adds it
         * only once.
         */
        public final HashSet<Deselectable> selectedListeners = new HashSet<>();
        public final CFTheme theme;

        public BankAdapter(CFTheme cFTheme, BankSelectionCallback bankSelectionCallback) {
            this.theme = cFTheme;
            this.callback = bankSelectionCallback;
        }

        @Override
        public final int getItemCount() {
            return this.options.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n2) {
            BankViewHolder bankViewHolder = (BankViewHolder) viewHolder;
            // The logo URL is built from the bank's nick with "128/". It is also handed to the
            // click listener, so the pay tag carries the same URL.
            String string = StringFormatter.buildUrl(this.options.get(n2).getNick(), "128/");
            PaymentOption paymentOption = this.options.get(n2);
            bankViewHolder.appName.setText(paymentOption.getDisplay());
            bankViewHolder.appImage.loadUrl(string, in.telnetec.fantasy.R.drawable.cf_ic_bank_placeholder);
            String string5 = this.selectedNick;
            // Both branches set the check explicitly because holders are reused; a holder last
            // bound to the selected bank would otherwise stay checked on another row.
            if (string5 != null && string5.equals(this.options.get(n2).getNick())) {
                bankViewHolder.radioButton.setChecked(true);
            } else {
                bankViewHolder.radioButton.setChecked(false);
            }
            // Each bind creates a fresh listener that captures the current position, so a recycled
            // holder never acts on its earlier row.
            BankClickListener bankClickListener = new BankClickListener(this, n2, bankViewHolder, string);
            bankViewHolder.appItem.setOnClickListener(bankClickListener);
            this.selectedListeners.add(bankViewHolder);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n2) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            View view = layoutInflater.inflate(in.telnetec.fantasy.R.layout.cf_dialog_item_nb_app, null);
            return new BankViewHolder(view, this.theme);
        }

        @Override
        public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
            BankViewHolder bankViewHolder = (BankViewHolder) viewHolder;
        }

        /**
         * Has no methods; BankClickListener casts the instance to ActiveBankSheet to reach the
         * dialog.
         */
        public interface BankSelectionCallback {
        }
    }

    public static final class BankViewHolder
    extends RecyclerView.ViewHolder implements Deselectable {
        public final RelativeLayout appItem;
        public final CFNetworkImageView appImage;
        public final TextView appName;
        public final AppCompatRadioButton radioButton;

        public BankViewHolder(View view, CFTheme theme) {
            super(view);
            this.appItem = (RelativeLayout) view.findViewById(R.id.nb_app);
            this.appImage = (CFNetworkImageView) view.findViewById(in.telnetec.fantasy.R.id.app_img);
            this.appName = (TextView) view.findViewById(in.telnetec.fantasy.R.id.app_name);
            this.radioButton = (AppCompatRadioButton) view.findViewById(in.telnetec.fantasy.R.id.rb_nb);
            // Checked rows tint the radio with the navigation-bar color and unchecked rows use the
            // fixed color in arrn; the row name takes the theme's primary text color.
            int n2 = Color.parseColor(theme.getNavigationBarBackgroundColor());
            int n3 = Color.parseColor(theme.getPrimaryTextColor());
            int[][] arrnArray = {{android.R.attr.state_checked}, {-android.R.attr.state_checked}};
            int[] arrn = {n2, -7829368};
            this.appName.setTextColor(n3);
            this.radioButton.setSupportButtonTintList(new ColorStateList(arrnArray, arrn));
        }

        @Override
        public final void deselect() {
            this.radioButton.setChecked(false);
        }
    }

    /**
     * Lets BankClickListener uncheck other rows without knowing their concrete holder type.
     */
    public interface Deselectable {
        void deselect();
    }
}
