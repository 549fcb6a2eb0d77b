/*
 * Bottom sheet that lists the saved payment options of a checkout session and lets the user pay
 * with one of them in a single tap. onCreate disables the pay button, fills a RecyclerView through
 * PaymentModeAdapter with the first row preselected, themes the texts and adds dividers. Each row
 * shows a masked phone number or UPI handle, a mode title and an icon. Selecting a row, either by
 * default or by click, stores a PaymentInitiationData built from that option as the pay button's
 * tag and enables the button. CheckoutClickListener reads that tag on pay, while the show-others
 * text just dismisses the sheet.
 */
package app.checkout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import callbacks.SheetCallback;
import in.telnetec.fantasy.R;
import model.CheckoutSession;
import app.checkout.widget.ButtonStyler;
import util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class QuickCheckoutDialog extends BottomSheetDialog {
    public final CheckoutSession sessionData;
    public final OrderDetails orderDetails;
    public final CFTheme theme;
    public final CheckoutHost host;
    public RecyclerView modeList;
    public TextView showOthersText;
    public MaterialButton payButton;
    public TextView titleText;
    public TextView messageText;

    public QuickCheckoutDialog(
            Context context,
            CheckoutSession sessionData,
            OrderDetails orderDetails,
            CFTheme theme,
            CheckoutHost host
    ) {
        super(context, R.style.CFBottomSheetDialog);
        this.sessionData = sessionData;
        this.orderDetails = orderDetails;
        this.theme = theme;
        this.host = host;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cf_dialog_quick_checkout);
        modeList = findViewById(R.id.rv_quick_checkout);
        showOthersText = findViewById(R.id.tv_show_others);
        payButton = findViewById(R.id.btn_pay);
        titleText = findViewById(R.id.tv_quick_title);
        messageText = findViewById(R.id.tv_quick_message);

        // The button stays disabled until a selection has put payment data in its tag, so a pay
        // click never sees an empty tag.
        payButton.setEnabled(false);

        // The adapter's listener is a SheetCallback built with this dialog, and the selection code
        // casts it back to reach payButton.
        final PaymentModeAdapter paymentModeAdapter = new PaymentModeAdapter(theme, sessionData, new SheetCallback(this, 5));

        modeList.setLayoutManager(new LinearLayoutManager(getContext()));
        modeList.setAdapter(paymentModeAdapter);
        // The flag is set after setAdapter but is read only when rows bind. It is never reset, so
        // every bind of position 0 reselects the first option and re-enables the pay button.
        paymentModeAdapter.autoSelectFirst = true;
        ButtonStyler.apply(payButton, orderDetails, theme);

        int primaryColor = Color.parseColor(theme.getPrimaryTextColor());
        int navBarColor = Color.parseColor(theme.getNavigationBarBackgroundColor());

        // Enabled views use theme colours and disabled views fall back to grey. The titles use the
        // primary text colour, and the show-others text uses the navigation bar colour.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled },
                new int[] { -android.R.attr.state_enabled }
        };

        int[] textColorList = new int[] { primaryColor, Color.GRAY };
        int[] tintColorList = new int[] { navBarColor, Color.GRAY };

        ColorStateList textColorState = new ColorStateList(states, textColorList);
        showOthersText.setTextColor(new ColorStateList(states, tintColorList));

        titleText.setTextColor(textColorState);
        messageText.setTextColor(textColorState);

        Drawable divider = getContext().getResources().getDrawable(
                R.drawable.cf_quick_checkout_divider,
                getContext().getTheme()
        );

        androidx.recyclerview.widget.DividerItemDecoration dividerDecoration = new androidx.recyclerview.widget.DividerItemDecoration(getContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);

        // Dividers use the custom drawable when it loads; if it is null, the decoration keeps its
        // default drawable.
        if (divider != null) {
            dividerDecoration.setDrawable(divider);
        }

        modeList.addItemDecoration(dividerDecoration);

        // Mode 0 dismisses the sheet and mode 1 starts the payment for the selected option.
        showOthersText.setOnClickListener(new CheckoutClickListener(this, 0));
        payButton.setOnClickListener(new CheckoutClickListener(this, 1));
    }

    /**
     * Adapter over the session's paymentOptions list, which it holds by reference. It binds the
     * rows and tracks every bound holder so that a click can uncheck the others.
     */
    public static final class PaymentModeAdapter extends RecyclerView.Adapter {

        public interface ModeSelectionListener {}

        /**
         * Holders are added on bind and never removed, so the set also keeps recycled holders.
         * Binding the same holder again adds nothing because it is a set.
         */
        public final HashSet<SelectableHolder> boundHolders = new HashSet<>();
        public final ModeSelectionListener selectionListener;
        public final List<CheckoutSession.PaymentOption2> items;
        public final CFTheme theme;
        public boolean autoSelectFirst = false;

        public PaymentModeAdapter(
                CFTheme theme,
                CheckoutSession s,
                ModeSelectionListener modeSelectionListener
        ) {
            this.theme = theme;
            this.items = s.paymentOptions;
            this.selectionListener = modeSelectionListener;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PaymentModeViewHolder h = (PaymentModeViewHolder) holder;

            CheckoutSession.PaymentOption2 option = items.get(position);
            String text;
            if (!StringUtil.isEmpty(option.phoneNo)) {
                // The number must have at least 10 characters or substring throws. For 9876543210
                // the row shows 98XXXXX210, and anything past the tenth character is dropped.
                text = option.phoneNo;
                // Hides the middle digits of the phone number
                h.paymentNoText.setText(text.substring(0, 2) + "XXXXX" + text.substring(7, 10));
                h.paymentNoText.setVisibility(View.VISIBLE);
            } else if (option.paymentMode == PaymentMode.UPI_COLLECT) {
                // For UPI collect the option id is the handle. For example, abcdefghijklm@bank has
                // a 13-character name, which is over 11, so it shows as abcd...jklm@bank; a
                // shorter name is kept whole. Only the text between the first and second @ is kept
                // as the domain. A handle made only of @ signs splits to nothing and is shown
                // unchanged.
                String vpa = option.id;
                String[] vpaSplit = vpa.split("@");
                if (vpaSplit.length != 0) {
                    StringBuilder strBuilder = new StringBuilder();
                    // Long handles keep only their first and last four characters
                    if (vpaSplit[0].length() > 11) {
                        strBuilder.append(vpaSplit[0], 0, 4).append("...").append(vpaSplit[0], vpaSplit[0].length() - 4, vpaSplit[0].length());
                    } else {
                        strBuilder.append(vpaSplit[0]);
                    }

                    if (vpaSplit.length > 1) {
                        strBuilder.append("@").append(vpaSplit[1]);
                    }
                    vpa = strBuilder.toString();
                }
                h.paymentNoText.setText(vpa);
                h.paymentNoText.setVisibility(View.VISIBLE);
            } else {
                h.paymentNoText.setVisibility(View.GONE);
            }

            // UPI collect rows show the UPI title in the name slot and hide the mode text. Other
            // modes show the option name, with the mode title in the separate mode text.
            if (option.paymentMode == PaymentMode.UPI_COLLECT) {
                h.modeText.setVisibility(View.GONE);
                h.appNameText.setText(h.modeTitle(option.paymentMode));
            } else {
                h.modeText.setVisibility(View.VISIBLE);
                h.modeText.setText(h.modeTitle(option.paymentMode));
                h.appNameText.setText(option.name);
            }

            // UPI intent rows decode their icon from the Base64 string carried in the option, and
            // a null icon leaves the image untouched.
            if (option.paymentMode == PaymentMode.UPI_INTENT) {
                String s = option.base64Icon;
                if (s != null) {
                    byte[] decodedString = Base64.decode(s, Base64.NO_WRAP);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    h.appImage.setImageBitmap(decodedByte);
                }
            } else {
                CFNetworkImageView appImage = h.appImage;
                String imageUrl = option.imageUrl;

                // Other modes load the option's image URL with a placeholder chosen by mode and
                // tinted in the navigation bar colour. UPI collect and any unlisted mode keep the
                // UPI icon.
                int holderImage = R.drawable.cf_ic_upi;
                switch (option.paymentMode) {
                    case WALLET: {
                        holderImage = R.drawable.cf_ic_wallet;
                        break;
                    }
                    case PAY_LATER: {
                        holderImage = R.drawable.cf_ic_pay_later;
                        break;
                    }
                    case NET_BANKING: {
                        holderImage = R.drawable.cf_ic_bank_placeholder;
                        break;
                    }
                    case UPI_COLLECT: {
                        holderImage = R.drawable.cf_ic_upi;
                        break;
                    }
                }

                Drawable d = h.itemView.getResources().getDrawable(holderImage, null);
                int tintColor = Color.parseColor(h.theme.getNavigationBarBackgroundColor());

                if (d != null) {
                    d.setTintList(ColorStateList.valueOf(tintColor));
                }

                appImage.loadUrl(imageUrl, d);
            }

            // This repeats the click path of MultiClickListener kind 0 without clearing other
            // rows, so the first row starts selected and its data becomes the pay button's tag.
            if (autoSelectFirst && position == 0) {
                h.radioButton.setChecked(true);
                ModeSelectionListener listener = selectionListener;
                PaymentInitiationData pmd = buildPaymentData(items.get(position));
                QuickCheckoutDialog dialog = (QuickCheckoutDialog) ((SheetCallback) listener).owner;
                dialog.payButton.setTag(pmd);
                dialog.payButton.setEnabled(true);
            } else {
                // Any other bind unchecks the row, including one the user picked earlier, and
                // leaves the pay button's tag as it was.
                h.clearSelection();
            }

            // A new listener is created on each bind and captures this position, so a recycled
            // holder's click reports the row it currently shows.
            h.appLayout.setOnClickListener(new MultiClickListener(this, h, position, 0));
            boundHolders.add(h);
        }

        @Override
        public final void onViewRecycled(RecyclerView.ViewHolder holder) {
            PaymentModeViewHolder h = (PaymentModeViewHolder) holder;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cf_dialog_item_quick_payment_mode, null);

            return new PaymentModeViewHolder(view, theme);
        }

        /**
         * Copies the option's mode, name, code, phone and id into the data the presenter receives.
         * It is called both by first-row preselection and by a row click.
         */
        public final PaymentInitiationData buildPaymentData(CheckoutSession.PaymentOption2 option) {
            PaymentInitiationData pmd = new PaymentInitiationData(option.paymentMode);
            pmd.setName(option.name);
            pmd.setCode(option.code);
            pmd.setPhoneNo(option.phoneNo);
            pmd.setId(option.id);
            return pmd;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }
    }

    /**
     * Looks up its row views once and themes them. Texts use the primary text colour, and the
     * radio button takes the navigation bar colour when checked and grey otherwise.
     */
    public static final class PaymentModeViewHolder extends RecyclerView.ViewHolder implements SelectableHolder {
        public final TextView paymentNoText;
        public final CFNetworkImageView appImage;
        public final TextView appNameText;
        public final TextView modeText;
        public final RelativeLayout appLayout;
        public final AppCompatRadioButton radioButton;
        public final CFTheme theme;

        public PaymentModeViewHolder(View paymentModeItemView, CFTheme theme) {
            super(paymentModeItemView);
            this.appLayout = paymentModeItemView.findViewById(R.id.quick_checkout_app);
            this.appImage = paymentModeItemView.findViewById(R.id.app_img);
            this.appNameText = paymentModeItemView.findViewById(R.id.app_name);
            this.paymentNoText = paymentModeItemView.findViewById(R.id.tv_payment_no);
            this.modeText = paymentModeItemView.findViewById(R.id.app_mode);
            this.radioButton = paymentModeItemView.findViewById(R.id.rb_quick_checkout);
            this.theme = theme;

            int primaryColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
            int textColor = Color.parseColor(theme.getPrimaryTextColor());

            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_checked },
                    new int[] { -android.R.attr.state_checked }
            };

            int[] checkedColors = new int[] {
                    primaryColor,
                    Color.GRAY
            };

            ColorStateList checkedColorStateList = new ColorStateList(states, checkedColors);

            appNameText.setTextColor(textColor);
            paymentNoText.setTextColor(textColor);
            modeText.setTextColor(textColor);
            radioButton.setSupportButtonTintList(checkedColorStateList);
        }

        @Override
        public final void clearSelection() {
            radioButton.setChecked(false);
        }

        /**
         * Wallet, pay later and net banking map to their own titles. UPI collect, UPI intent and
         * any other mode share the UPI title in upper case, and Locale.ROOT keeps that result
         * independent of the device language.
         */
        public final String modeTitle(PaymentMode mode) {
            switch (mode) {
                case WALLET:
                    return itemView.getResources().getString(R.string.cf_title_wallet);
                case PAY_LATER:
                    return itemView.getResources().getString(R.string.cf_title_pay_later);
                case NET_BANKING:
                    return itemView.getResources().getString(R.string.cf_title_nb);
                case UPI_COLLECT:
                case UPI_INTENT:
                default:
                    return itemView.getResources().getString(R.string.cf_title_upi).toUpperCase(Locale.ROOT);
            }
        }
    }

    /**
     * Lets the adapter uncheck any bound row without knowing the holder's concrete type.
     */
    public interface SelectableHolder {
        void clearSelection();
    }

    /**
     * Marker type for the dialog's host; the pay click requires it to be the native checkout
     * activity.
     */
    public interface CheckoutHost {
        // no methods
    }
}
