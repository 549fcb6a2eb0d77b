/*
 * Renders a list of wallet transactions in a RecyclerView, or a single shimmer placeholder while
 * loading is set. onCreateViewHolder picks the layout from getItemViewType, and onBindViewHolder
 * styles each row. In layoutMode 0 it compares the row's calendar day with its neighbours, so rows
 * of one day form one rounded card with a date header above the first. It then maps the status
 * string to a number that drives the status label and the amount's sign and colour, and fills in
 * the heading, icon, time and team names. Every theme lookup overwrites the shared themeValue, so
 * each colour must be read right after its own resolveAttribute call.
 */
package app.payment.addmoney;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.payout.TransactionDetail;
import app.contest.ShimmerViewHolder;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.Payout.TransactionDetailActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class TransactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 0 selects the grouped day-card style with date headers; any other value gives flat rows with
     * fixed vertical padding and no headers. The constructor sets 0.
     */
    public int layoutMode;
    /**
     * Scratch holder for resolved theme attributes, reused by every colour lookup in
     * onBindViewHolder; its data is valid only until the next resolveAttribute call.
     */
    public TypedValue themeValue = new TypedValue();
    public Context context;
    /**
     * Day grouping compares only adjacent entries, so same-day items join one card only when they
     * sit next to each other in this list.
     */
    public ArrayList<TransactionItem> transactions;
    public MyApplication app;
    /**
     * While true, the adapter reports exactly one row of view type 1, the shimmer placeholder,
     * whatever the list holds; whoever changes it has to notify the adapter so RecyclerView
     * re-reads the count and the types.
     */
    public boolean loading = false;

    public TransactionHistoryAdapter(Context context, ArrayList<TransactionItem> transactions, MyApplication app) {
        this.context = context;
        this.transactions = transactions;
        this.app = app;
        this.layoutMode = 0;
    }

    @Override
    public int getItemCount() {
        // Loading replaces the whole list with one placeholder, so bound positions then never
        // index transactions.
        if (loading) {
            return 1;
        }
        return transactions.size();
    }

    /**
     * Holds the views of one transaction row, looked up once at creation so that binding does no
     * findViewById calls.
     */
    public final class TransactionViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout iconLayout;

        public ImageView icon;
        public RelativeLayout transactionCard;
        public TextView heading, timestampText, amountText, statusText, dateText;
        public View separator;

        public TransactionViewHolder(@NonNull View itemView) {
            super(itemView);

            // The background and padding of this card are rewritten on every bind to place the row
            // at the top, middle or end of its day group.
            transactionCard = itemView.findViewById(R.id.transaction_card);

            icon = itemView.findViewById(R.id.element_transaction_history_object_icon);
            heading = itemView.findViewById(R.id.element_transaction_history_object_heading);
            timestampText = itemView.findViewById(R.id.element_transaction_history_object_timestamp);
            TextView bonusText = itemView.findViewById(R.id.element_transaction_history_object_bonus);
            amountText = itemView.findViewById(R.id.element_transaction_history_object_amount);
            statusText = itemView.findViewById(R.id.success_faliure_txt);
            dateText = itemView.findViewById(R.id.date_val);
            iconLayout = itemView.findViewById(R.id.element_transaction_history_object_icon_lay);
            // Divider under the row, visible only when the next row belongs to the same day.
            separator = itemView.findViewById(R.id.transaction_seperator);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder maps type 1 to the shimmer layout; 3 is the only other type returned
        // here and gets the transaction row.
        if (loading) {
            return 1;
        }
        return 3;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // Any type other than 1 falls through to the transaction row layout.
        if (viewType == 1) {
            itemView = LayoutInflater.from(context).inflate(R.layout.element_transaction_shimmer, parent, false);
            return new ShimmerViewHolder(itemView);
        }
        itemView = LayoutInflater.from(context).inflate(R.layout.element_transaction_history_object, parent, false);
        // 13sdp horizontal inset on both sides; the card inside sets its own vertical padding.
        itemView.setPadding(context.getResources().getDimensionPixelSize(R.dimen._13sdp), 0, context.getResources().getDimensionPixelSize(R.dimen._13sdp), 0);
        return new TransactionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Shimmer holders need no binding, so only transaction rows are filled.
        if (holder instanceof TransactionViewHolder) {
            TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
            TransactionItem currentItem = transactions.get(position);
            Objects.requireNonNull(currentItem);
            // Grouped mode: the card's corners, padding and separator depend on whether the
            // previous and next rows fall on the same day. Days are compared as "dd MMMM yyyy"
            // strings in the device's default time zone.
            if (layoutMode == 0) {
                int padding = context.getResources().getDimensionPixelSize(R.dimen._13sdp);
                int smallPadding = context.getResources().getDimensionPixelSize(R.dimen._10sdp);
                // Default padding, which every branch below overwrites.
                transactionViewHolder.transactionCard.setPadding(padding, padding, padding, 0);

                // Convert timestamp to date string
                Date date = new Date(currentItem.timestamp);
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMMM yyyy");

                // Get previous and next timestamps using the transactions list
                Date previousDate = null;
                // The first row has no predecessor, so previousDate stays null at position 0.
                if (position > 0) {
                    TransactionItem previousItem = transactions.get(position - 1);
                    previousDate = new Date(previousItem.timestamp);
                }

                Date nextDate = null;
                // The last row has no successor, so nextDate stays null there.
                if (position < transactions.size() - 1) {
                    TransactionItem nextItem = transactions.get(position + 1);
                    nextDate = new Date(nextItem.timestamp);
                }

                // Check if current transaction is in the same day as previous and/or next transactions
                if (position != 0 && (previousDate == null || dateFormatter.format(date).equals(dateFormatter.format(previousDate)))) {
                    // Middle of a day group: no rounded corners and the separator shown, so the
                    // row joins the rows above and below without a gap.
                    if (nextDate != null && dateFormatter.format(date).equals(dateFormatter.format(nextDate))) {
                        GradientDrawable background = new GradientDrawable();

                        context.getTheme().resolveAttribute(R.attr.ce_primary_fg, themeValue, true);
                        background.setColor(themeValue.data);
                        transactionViewHolder.transactionCard.setBackground(background);
                        transactionViewHolder.transactionCard.setPadding(padding, smallPadding, padding, 0);
                        transactionViewHolder.separator.setVisibility(View.VISIBLE);
                    } else {
                        // Current transaction is last in its day
                        GradientDrawable background = new GradientDrawable();

                        context.getTheme().resolveAttribute(R.attr.ce_primary_fg, themeValue, true);
                        background.setColor(themeValue.data);
                        // Radii come in pairs for the top-left, top-right, bottom-right and
                        // bottom-left corners, so only the two bottom corners are rounded by
                        // 10sdp, closing the card.
                        background.setCornerRadii(new float[]{
                                0, 0,
                                0, 0,
                                context.getResources().getDimensionPixelSize(R.dimen._10sdp), context.getResources().getDimensionPixelSize(R.dimen._10sdp),
                                context.getResources().getDimensionPixelSize(R.dimen._10sdp), context.getResources().getDimensionPixelSize(R.dimen._10sdp)
                        });
                        transactionViewHolder.transactionCard.setBackground(background);
                        // Only the row that ends the group gets the full 13sdp bottom padding
                        // back.
                        transactionViewHolder.transactionCard.setPadding(padding, smallPadding, padding, padding);
                        transactionViewHolder.separator.setVisibility(View.GONE);
                    }
                } else {
                    // This row starts a new day or is row 0; if the next row shares its day, it
                    // opens a card with only the top corners rounded.
                    if (nextDate != null && dateFormatter.format(date).equals(dateFormatter.format(nextDate))) {
                        // Current transaction is first in its day
                        GradientDrawable background = new GradientDrawable();

                        context.getTheme().resolveAttribute(R.attr.ce_primary_fg, themeValue, true);
                        background.setColor(themeValue.data);
                        background.setCornerRadii(new float[]{
                                context.getResources().getDimensionPixelSize(R.dimen._10sdp), context.getResources().getDimensionPixelSize(R.dimen._10sdp),
                                context.getResources().getDimensionPixelSize(R.dimen._10sdp), context.getResources().getDimensionPixelSize(R.dimen._10sdp),
                                0, 0,
                                0, 0
                        });
                        transactionViewHolder.transactionCard.setBackground(background);
                        transactionViewHolder.transactionCard.setPadding(padding, padding, padding, 0);
                        transactionViewHolder.separator.setVisibility(View.VISIBLE);
                    } else {
                        // Alone in its day: a fully rounded card with padding on all four sides
                        // and no separator.
                        GradientDrawable background = new GradientDrawable();

                        context.getTheme().resolveAttribute(R.attr.ce_primary_fg, themeValue, true);
                        background.setColor(themeValue.data);
                        background.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._10sdp));
                        transactionViewHolder.transactionCard.setBackground(background);
                        transactionViewHolder.transactionCard.setPadding(padding, padding, padding, padding);
                        transactionViewHolder.separator.setVisibility(View.GONE);
                    }
                }
            } else {
                // Flat mode: no per-day card styling, only 13sdp top and 4sdp bottom padding.
                int padding = context.getResources().getDimensionPixelSize(R.dimen._13sdp);
                transactionViewHolder.transactionCard.setPadding(0, padding, 0, context.getResources().getDimensionPixelSize(R.dimen._4sdp));
            }

            int status;

            // Maps the server status string to 2 for failed or cancelled, 1 for success, 0 for
            // pending or queued and -1 for anything else. That number drives the label text and
            // the amount's sign and colour below. Matching is exact and case-sensitive, so
            // "success" in lower case lands in the default branch.
            switch (currentItem.status) {
                case "CANCELLED":
                case "userCancelled":
                case "dropped":
                case "USER_DROPPED":
                case "TXN_FAILURE":
                case "FAILURE":
                case "FAILED":
                case "NOT_ATTEMPTED": {
                    status = 2;
                    transactionViewHolder.statusText.setVisibility(View.VISIBLE);

                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, themeValue, true);
                    transactionViewHolder.statusText.setTextColor(themeValue.data);


                    // A fresh TypedValue replaces the shared one here, and later lookups in this
                    // bind use the new instance.
                    themeValue = new TypedValue();
                    GradientDrawable background = new GradientDrawable();
                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, themeValue, true);
                    int strokeColor = androidx.core.graphics.ColorUtils.setAlphaComponent(themeValue.data, 153); // 60%
                    background.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(themeValue.data, 30));
                    background.setStroke(context.getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);
                    background.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._7sdp));
                    break;
                }
                case "SUCCESS":
                case "TXN_SUCCESS": {
                    status = 1;
                    // Successful rows show no status label.
                    transactionViewHolder.statusText.setVisibility(View.GONE);

                    break;
                }
                case "PENDING":
                case "QUEUED": {
                    status = 0;

                    transactionViewHolder.statusText.setVisibility(View.VISIBLE);

                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, themeValue, true);
                    transactionViewHolder.statusText.setTextColor(themeValue.data);

                    themeValue = new TypedValue();
                    GradientDrawable background = new GradientDrawable();
                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, themeValue, true);
                    int strokeColor = androidx.core.graphics.ColorUtils.setAlphaComponent(themeValue.data, 153); // 60%
                    background.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(themeValue.data, 30));
                    background.setStroke(context.getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);
                    background.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._7sdp));
                    break;
                }
                default: {
                    status = -1;
                    // Unknown statuses also hide the label, even though the next switch sets its
                    // text to "Failed".
                    transactionViewHolder.statusText.setVisibility(View.GONE);
                    break;
                }
            }

            transactionViewHolder.amountText.setVisibility(View.VISIBLE);

            // Each value the first switch can produce (-1, 0, 1, 2) has a case here, so the label
            // text from a recycled row is always replaced.
            switch (status) {
                case 1: {
                    transactionViewHolder.statusText.setText("Successful");
                    break;
                }
                case -1:
                case 2: {
                    transactionViewHolder.statusText.setText("Failed");
                    break;
                }
                case 0: {
                    transactionViewHolder.statusText.setText("In Process");
                    break;
                }
            }

            // Category 2 shows amount plus amountCredit rounded up to a whole rupee. For example,
            // "99.4" with amountCredit 0.3 gives ceil(99.7) = 100, shown as "-₹100" when
            // successful and "₹100" otherwise.
            if (currentItem.category == 2) {
                try {
                    float amount = (float) (Math.ceil(Float.parseFloat(currentItem.amount) + currentItem.amountCredit));

                    transactionViewHolder.amountText.setText((status == 1 ? "-" : "") + "₹" + StaticHelper.formatFloat(amount));
                } catch (Exception e) {
                    // If amount is not a number, the raw string is formatted instead and
                    // amountCredit is ignored.
                    transactionViewHolder.amountText.setText((status == 1 ? "-" : "") + "₹" + StaticHelper.formatAmount(currentItem.amount));
                    e.printStackTrace();
                }

                // Colour follows status: the neutral secondary text colour for success, accent 2
                // for pending, accent 1 for failed or unknown.
                if (status == 1) {
                    context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, themeValue, true);
                    transactionViewHolder.amountText.setTextColor(themeValue.data);
                } else if (status == 0) {
                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, themeValue, true);
                    transactionViewHolder.amountText.setTextColor(themeValue.data);
                } else {
                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, themeValue, true);
                    transactionViewHolder.amountText.setTextColor(themeValue.data);
                }
            } else if (currentItem.category == 3) {
                // Category 3: a zero amount reads "Free" in accent 3; any other amount is shown as
                // a debit with a leading minus, whatever the status.
                if (Float.parseFloat(currentItem.amount) == 0) {
                    transactionViewHolder.amountText.setText("Free");

                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, themeValue, true);
                    transactionViewHolder.amountText.setTextColor(themeValue.data);
                } else {
                    transactionViewHolder.amountText.setText("-₹" + StaticHelper.formatAmount(currentItem.amount));
                    context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, themeValue, true);
                    transactionViewHolder.amountText.setTextColor(themeValue.data);
                }
            } else if (currentItem.category == 4 || currentItem.category == 5) {
                // Category 4 shows amount when both credit and the parsed amount are positive, the
                // formatted credit when only credit is positive, and amount when credit is not
                // positive. For example, amount "0" with credit 25 gives "+ ₹25", and amount "50"
                // with credit 25 gives "+₹50".
                if (currentItem.category == 4) {
                    float entryFee = 0;
                    try {
                        // A parse failure keeps entryFee at 0, which sends a positive credit to
                        // the credit text.
                        entryFee = Float.parseFloat(currentItem.amount);
                    } catch (Exception x) {
                        // a non-numeric amount counts as 0
                    }
                    if (currentItem.credit > 0) {
                        if (entryFee > 0) {
                            transactionViewHolder.amountText.setText("+₹" + StaticHelper.formatAmount(currentItem.amount));
                        } else {
                            transactionViewHolder.amountText.setText("+ ₹" + StaticHelper.formatAmount(currentItem.formatCredit()));
                        }
                    } else {
                        transactionViewHolder.amountText.setText("+₹" + StaticHelper.formatAmount(currentItem.amount));
                    }
                } else if (currentItem.category == 5) {
                    try {
                        // Category 5 adds credit to amount: "40" plus 10.0 gives 50.0, passed on
                        // as the string "50.0". On a parse failure only the raw amount is shown.
                        float entryFeeValue = Float.parseFloat(currentItem.amount) + currentItem.credit;
                        transactionViewHolder.amountText.setText("+₹" + StaticHelper.formatAmount(entryFeeValue + ""));
                    } catch (Exception e) {
                        transactionViewHolder.amountText.setText("+₹" + StaticHelper.formatAmount(currentItem.amount));
                    }
                }

                // Categories 4 and 5 always use accent 3, whatever the status.
                context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, themeValue, true);
                transactionViewHolder.amountText.setTextColor(themeValue.data);
            } else if (currentItem.category == 1) {
                // Category 1 truncates amount to a whole number and adds couponId, so "99.9" with
                // couponId 0 gives 99. The "+" prefix appears only on successful rows.
                int finalAmount = (int) Float.parseFloat(currentItem.amount) + currentItem.couponId;
                transactionViewHolder.amountText.setText((status == 1 ? "+" : "") + "₹" + StaticHelper.formatAmount(finalAmount + ""));

                if (status == 1) {
                    context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, themeValue, true);
                    transactionViewHolder.amountText.setTextColor(themeValue.data);
                } else if (status == 0) {
                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, themeValue, true);
                    transactionViewHolder.amountText.setTextColor(themeValue.data);
                } else {
                    // For failed or unknown rows, the text is replaced by the raw amount without
                    // the couponId term.
                    transactionViewHolder.amountText.setText((status == 1 ? "+" : "") + "₹" + StaticHelper.formatAmount(currentItem.amount));
                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, themeValue, true);
                    transactionViewHolder.amountText.setTextColor(themeValue.data);
                }
            } else if (currentItem.category == 8) {
                // Category 8 shows amount when it parses to a positive value, otherwise credit
                // through formatCredit. The parse fallback of 0 therefore also selects credit.
                float extraValue;
                try {
                    extraValue = Float.parseFloat(currentItem.amount);
                } catch (Exception x) {
                    extraValue = 0;
                    x.printStackTrace();
                }
                if (extraValue > 0) {
                    transactionViewHolder.amountText.setText((status == 1 ? "+" : "") + "₹" + StaticHelper.formatAmount(extraValue + "") + "");
                } else
                    transactionViewHolder.amountText.setText((status == 1 ? "+" : "") + "₹" + StaticHelper.formatAmount(Float.parseFloat(currentItem.formatCredit()) + ""));

                // Category 8 always uses accent 3, whatever the status.
                context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, themeValue, true);
                transactionViewHolder.amountText.setTextColor(themeValue.data);
            } else {
                // Remaining categories, including 7 and any unlisted value: a positive credit is
                // added to amount (credit 5 and amount "20" give 25.0); otherwise amount alone is
                // shown.
                if (currentItem.credit > 0) {
                    transactionViewHolder.amountText.setText((status == 1 ? "+" : "") + "₹" + StaticHelper.formatAmount((Float.parseFloat(currentItem.formatCredit()) + Float.parseFloat(currentItem.amount)) + ""));
                } else {
                    transactionViewHolder.amountText.setText((status == 1 ? "+" : "") + "₹" + StaticHelper.formatAmount(currentItem.amount));
                }

                // Unlike categories 1 and 2, success here uses accent 3, and failed or unknown
                // rows use the neutral secondary colour.
                if (status == 1) {
                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, themeValue, true);
                    transactionViewHolder.amountText.setTextColor(themeValue.data);
                } else if (status == 0) {
                    context.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, themeValue, true);
                    transactionViewHolder.amountText.setTextColor(themeValue.data);
                } else {
                    context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, themeValue, true);
                    transactionViewHolder.amountText.setTextColor(themeValue.data);
                }
            }

            int category = currentItem.category;

            GradientDrawable bgShape = new GradientDrawable();

            // Icon backdrop: the low-contrast colour at alpha 51 of 255 with a 16sdp corner
            // radius, rebuilt on every bind.
            context.getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, themeValue, true);
            bgShape.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(themeValue.data, 51));
            bgShape.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._16sdp));
            transactionViewHolder.iconLayout.setBackground(bgShape);

            // Heading and icon depend only on category. Categories 4 and 7 share the winnings
            // icon, 8 reuses the add-money icon, and 6 or any unlisted value gets a dashed heading
            // with the logo icon.
            if (category == 1) {
                transactionViewHolder.heading.setText("Add Money");
                transactionViewHolder.icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_add_money));
            } else if (category == 2) {
                transactionViewHolder.heading.setText("Withdrawal");
                transactionViewHolder.icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_withdrawal));
            } else if (category == 3) {
                transactionViewHolder.heading.setText("Joined a contest");
                transactionViewHolder.icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_contest_joined));
            } else if (category == 4) {
                transactionViewHolder.heading.setText("Winnings");
                transactionViewHolder.icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_winnings));
            } else if (category == 5) {
                transactionViewHolder.heading.setText("Entry Refund");
                transactionViewHolder.icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_refund));
            } else if (category == 7) {
                transactionViewHolder.heading.setText("Signup Reward");
                transactionViewHolder.icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_winnings));
            } else if (category == 8) {
                transactionViewHolder.heading.setText("Refer & Earn");
                transactionViewHolder.icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_add_money));
            } else {
                transactionViewHolder.heading.setText("----------");
                transactionViewHolder.icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_ce_logo_padded));
            }

            // Effectively final copy, so the click listener can capture the computed status.
            int finalStatus = status;
            transactionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail receives the numeric status and category computed in this bind,
                    // not the raw status string.
                    TransactionDetail transactionDetail = new TransactionDetail(currentItem.txnId, currentItem.transactionRef, currentItem.amount, finalStatus, category, currentItem.timestamp, currentItem.credit, currentItem.bonusText, currentItem.team1Name, currentItem.team2Name, currentItem.amountCredit, currentItem.contestId, currentItem.matchId, currentItem.entryFee, currentItem.couponValue, currentItem.couponId);
                    // Four fields are copied after construction: contestSize into remark,
                    // prizePool into reference, gstPercent into note and discountPoints into
                    // label. The detail then goes to the new screen under the extra key "detail".
                    transactionDetail.remark = currentItem.contestSize;
                    transactionDetail.reference = currentItem.prizePool;
                    transactionDetail.note = currentItem.gstPercent;
                    transactionDetail.label = currentItem.discountPoints;
                    context.startActivity(new Intent(context, TransactionDetailActivity.class).putExtra("detail", transactionDetail));
                }
            });

            // Stays "-" if any step below throws, because the catch discards the error.
            String timestamp = "-";
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                // Times are shown on a 12-hour clock with AM/PM in the Asia/Kolkata zone, while
                // the day strings use the device's default zone and locale.
                formatter.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMMM yyyy");

                Date date = new Date(currentItem.timestamp);
                String formattedTime = formatter.format(date);

                Date previousDate = null;
                if (position > 0) {
                    TransactionItem previousItem = transactions.get(position - 1);
                    previousDate = new Date(previousItem.timestamp);
                }

                // The date header appears only in grouped mode and only above the first row of
                // each day: row 0, or a row whose day string differs from the previous row's.
                if (layoutMode == 0 && (position == 0 || !(previousDate == null || dateFormatter.format(date).equals(dateFormatter.format(previousDate))))) {
                    if (position == 0) {

                        // The cast expects dateText to sit in a LinearLayout; a failing cast is
                        // caught below and leaves the time as "-". Row 0 gets a 10sdp top margin
                        // and later headers 27sdp, to separate them from the card above.
                        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) transactionViewHolder.dateText.getLayoutParams();

                        params2.topMargin = context.getResources().getDimensionPixelSize(R.dimen._10sdp);
                        params2.leftMargin = context.getResources().getDimensionPixelSize(R.dimen._3sdp);
                        transactionViewHolder.dateText.setLayoutParams(params2);
                    } else {

                        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) transactionViewHolder.dateText.getLayoutParams();

                        params2.topMargin = context.getResources().getDimensionPixelSize(R.dimen._27sdp);
                        params2.leftMargin = context.getResources().getDimensionPixelSize(R.dimen._3sdp);
                        transactionViewHolder.dateText.setLayoutParams(params2);
                    }


                    transactionViewHolder.dateText.setVisibility(View.VISIBLE);
                } else {
                    transactionViewHolder.dateText.setVisibility(View.GONE);
                }
                // The text is set even when the header is hidden, so a recycled view always
                // carries the current day.
                transactionViewHolder.dateText.setText(dateFormatter.format(date));
                timestamp = formattedTime;
            } catch (Exception ignored) {
            }

            // Short team names from app.getTeamShortName are appended after the time only when
            // both names are non-empty and not the literal text "null".
            if (!currentItem.team2Name.equals("") && !currentItem.team2Name.equalsIgnoreCase("null") && !currentItem.team1Name.equals("") && !currentItem.team1Name.equalsIgnoreCase("null")) {
                transactionViewHolder.timestampText.setText(timestamp + " | " + app.getTeamShortName(currentItem.team1Name) + " vs " + app.getTeamShortName(currentItem.team2Name));
            } else {
                transactionViewHolder.timestampText.setText(timestamp);
            }
        }
    }
}
