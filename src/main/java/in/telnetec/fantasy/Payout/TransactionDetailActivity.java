package in.telnetec.fantasy.Payout;

import app.util.TextBuilder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.skydoves.balloon.Balloon;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import format.StringFormatter;

import org.json.JSONObject;

import text.PathUtil;

import app.payout.TransactionDetail;
import app.payout.DismissDialogListener;
import app.payout.SupportEmailListener;
import app.payout.OpenWebViewListener;
import app.payout.CopyTransactionIdListener;
import app.payout.ChatWidgetClickListener;

import app.anim2.AnalyticsLogger;
import views.ViewVisibilityHelper;
import androidx.core.content.ContextCompat;

public class TransactionDetailActivity extends AppCompatActivity {

    public LinearLayout pendingFailedLayout;
    public MyApplication myApplication;
    public ImageView statusImage;
    public TextView statusText, amountText, bonusText, dateText, transactionIdText, pendingFailedHeading, pendingFailedSubHeading;
    public View helpView;
    public View copyButton;
    public View ttnHeadingView;
    public View ttnContentView;
    public TextView ttn1Text;
    public TextView ttn2Text;
    public TextView ttn3Text;
    public TextView ttn4Text;
    public View ttn2Layout;
    public View bonusIcon;
    /**
     * Scratch value for theme lookups. Each resolveAttribute call overwrites it, so read data
     * straight after resolving.
     */
    public TypedValue typedValue = new TypedValue();

    /**
     * Set in onCreate from the "detail" extra and read throughout populateReceipt.
     */
    public TransactionDetail transaction;

    /**
     * Created on first use and reused by showGstBottomSheet.
     */
    public com.google.android.material.bottomsheet.a_2 gstBottomSheet;

    /**
     * Shows the GST breakdown sheet. One sheet is kept per activity and reused; if it is already
     * showing, it is dismissed before the new content is set. gstPercent must be a whole percent
     * such as 28. isRefer relabels the first line and hides the bonus and total rows.
     */
    public static void showGstBottomSheet(TransactionDetailActivity activity, TransactionDetail transaction, float gstPercent, boolean isRefer) {
        if (activity.gstBottomSheet != null) {
            if (activity.gstBottomSheet.isShowing()) {
                activity.gstBottomSheet.dismiss();
            }
        }
        if (activity.gstBottomSheet == null) {
            activity.gstBottomSheet = new com.google.android.material.bottomsheet.a_2(activity, R.style.BottomSheetDialog);
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.gst_details_bs_lay, null);
        activity.gstBottomSheet.setContentView(view);
        activity.gstBottomSheet.getBehavior().E = true;
        activity.gstBottomSheet.getBehavior().m(3);
        activity.gstBottomSheet.show();

        TextView textView = view.findViewById(R.id.bs_sub_heading);

        // The percent is truncated to int for the sentence.
        StringFormatter.appendAndSetText(TextBuilder.newBuilder("Under the new law, "), (int) gstPercent, "% GST on deposits and bonuses paid directly to the Indian Government and Example Play League plays no role in the process.", textView);

        // The sheet receives a whole-number percent, so it is divided by 100 here. An amount of
        // "500" with gstPercent 28 gives 140. Float.parseFloat throws on a non-numeric amount, and
        // nothing in this method catches it.
        int depositGST = Math.round(Float.parseFloat(transaction.amount) * gstPercent / 100);

        // The bonus share is whatever is left of the total tax after the deposit share. With tds
        // 168 and depositGST 140 it is 28.
        int bonusGST = Math.round(transaction.tds - depositGST);

        view.findViewById(R.id.close_btn).setOnClickListener(new DismissDialogListener(activity));

        if (isRefer) {
            ((TextView) view.findViewById(R.id.gst_on_amount_added_txt)).setText("GST on refer bonus");
        } else {
            ((TextView) view.findViewById(R.id.gst_on_amount_added_txt)).setText("GST on amount added");
        }

        // The split into deposit tax and bonus tax applies only to a deposit with a bonus.
        // Otherwise a single line shows the whole tds.
        if (transaction.bonusAmount > 0 && !isRefer) {
            AnalyticsLogger.setVisibility(view, R.id.gst_on_cash_bonus_txt, View.VISIBLE, R.id.gst_on_cash_bonus_value, View.VISIBLE);
            AnalyticsLogger.setVisibility(view, R.id.seperator1, View.VISIBLE, R.id.total_payment_txt, View.VISIBLE);
            view.findViewById(R.id.total_payment_value).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.gst_on_amount_added_value)).setText("₹" + depositGST);
            ((TextView) view.findViewById(R.id.gst_on_cash_bonus_value)).setText("₹" + bonusGST);
            ((TextView) view.findViewById(R.id.total_payment_value)).setText(TextBuilder.newBuilder("₹").append(transaction.tds).toString());
        } else {
            AnalyticsLogger.setVisibility(view, R.id.gst_on_cash_bonus_txt, View.GONE, R.id.gst_on_cash_bonus_value, View.GONE);
            AnalyticsLogger.setVisibility(view, R.id.seperator1, View.GONE, R.id.total_payment_txt, View.GONE);
            view.findViewById(R.id.total_payment_value).setVisibility(View.GONE);

            // The refer line uses formatNumber without a ₹ prefix. The deposit line prefixes ₹ to
            // the raw tds value.
            if (isRefer) {
                ((TextView) view.findViewById(R.id.gst_on_amount_added_value)).setText(StaticHelper.formatNumber("" + transaction.tds));
            } else {
                ((TextView) view.findViewById(R.id.gst_on_amount_added_value)).setText(TextBuilder.newBuilder("₹").append(transaction.tds).toString());
            }
        }
    }

    /**
     * Lazily caches the Application cast. Valid once the activity is attached.
     */
    public final MyApplication getMyApplication() {
        if (myApplication == null) {
            myApplication = (MyApplication) getApplication();
        }
        return myApplication;
    }

    /**
     * Fills the receipt from transaction, which onCreate must set after binding the views. Types:
     * 1 deposit, 2 withdrawal, 3 contest entry, 4 winnings, 5 refund, 7 signup reward, 8 refer and
     * earn. Status: 1 success, 0 pending, 2 failed. Each branch sets only the rows it uses, so the
     * others keep their layout state.
     */
    public final void populateReceipt() {

        // Outline for the status icon: a 1sdp stroke in the theme's low-contrast colour with a
        // 24sdp corner radius.
        GradientDrawable shape = new GradientDrawable();
        getTheme().resolveAttribute(R.attr.ce_low_contrast_fg, typedValue, true);
        shape.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), typedValue.data);
        shape.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._24sdp));

        findViewById(R.id.status_img_lay).setBackground(shape);

        // Both team keys must be present for the match name. If either is missing or empty, the
        // name and the dot before it are hidden.
        if (transaction.getT1Fkey() == null || transaction.getT1Fkey().equalsIgnoreCase("") || transaction.getT2Fkey() == null || transaction.getT2Fkey().equalsIgnoreCase("")) {
            ViewVisibilityHelper.setVisibility(this, R.id.dot_seperator_2, View.GONE, R.id.activity_receipt_match_name, View.GONE);
        } else {
            ViewVisibilityHelper.setVisibility(this, R.id.dot_seperator_2, View.VISIBLE, R.id.activity_receipt_match_name, View.VISIBLE);
            ((TextView) findViewById(R.id.activity_receipt_match_name)).setText(getMyApplication().getTeamShortName(transaction.getT1Fkey()) + " vs " + getMyApplication().getTeamShortName(transaction.getT2Fkey()));
        }

        //Status
        int status = transaction.getStatus();


        //Bonus
        if (transaction.hasBonus() && transaction.getType() == 1) {
            // The bonus chip is only for deposits. The status block below hides it again for a
            // failed transaction.
            bonusText.setText(TextBuilder.newBuilder("+ ").append(transaction.getBonusText()).append(" Extra").toString());
            bonusText.setVisibility(View.VISIBLE);
            bonusIcon.setVisibility(View.VISIBLE);
        } else {
            bonusText.setVisibility(View.GONE);
            bonusIcon.setVisibility(View.GONE);
        }

        // The row shows if either id field is usable. An empty value and the literal string "null"
        // both count as absent.
        if ((transaction.getTransactionId() != null && !transaction.getTransactionId().equals("") && !transaction.getTransactionId().equalsIgnoreCase("null")) || (transaction.getTxnId() != null && !transaction.getTxnId().equals("") && !transaction.getTxnId().equalsIgnoreCase("null"))) {
            ViewVisibilityHelper.setVisibility(this, R.id.transaction_id_lay, View.VISIBLE, R.id.seperator1, View.VISIBLE);
        } else {
            ViewVisibilityHelper.setVisibility(this, R.id.transaction_id_lay, View.GONE, R.id.seperator1, View.GONE);
        }

        // Help notes are filled for every non-success status. A status of 1 hides their views
        // further down. Types 7 and 8 set no note text here.
        if (status != 1) {
            if (transaction.getType() == 1) {
                // For deposits, a pending state hides the second note and a failed one shows it.
                ttn1Text.setText("If the amount has been deducted from your bank account, it will automatically refunded in the next 7 working days. ");
                if (status == 0) {
                    ttn2Layout.setVisibility(View.GONE);
                } else {
                    ttn2Text.setText("There might be some problem with the your payment method.");
                    ttn2Layout.setVisibility(View.VISIBLE);
                }
            } else if (transaction.getType() == 2) {
                ttn2Layout.setVisibility(View.GONE);
                if (status == 0) {
                    ttn1Text.setText("Your withdrawal has been requested and your money will be credited into your account within 3-5 working days.");
                } else {
                    ttn1Text.setText("There might be some problem with the receiver’s account.");
                }
            } else if (transaction.getType() == 3) {
                ttn1Text.setText("In case incorrect contest entry amount was deducted from your account. It will be reflected in some time.");
                ttn2Layout.setVisibility(View.GONE);
            } else if (transaction.getType() == 4) {
                ttn1Text.setText("In case incorrect winning amount has been credited to your account, any discrepancies will be rectified and reflected accurately in due time.");
                ttn2Layout.setVisibility(View.GONE);
            } else if (transaction.getType() == 5) {
                ttn1Text.setText("If the refund is not currently reflecting in your account, it may take some time to appear.");
                ttn2Layout.setVisibility(View.GONE);
            }
        }

        if (transaction.getType() == 2) { // Withdraw
            ((TextView) findViewById(R.id.activity_receipt_title)).setText("Withdrawal Details");
            statusImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_withdrawal));

            Drawable withdrawDrawable = ContextCompat.getDrawable(this, R.drawable.ic_withdrawal);
            TypedValue txt = new TypedValue();
            getTheme().resolveAttribute(R.attr.text_cta_color, txt, true);
            withdrawDrawable.setTint(txt.data);

            // The gross withdrawal is the net amount plus TDS, rounded up, so "690" with a tds of
            // 9.6 gives 700. If the amount cannot be parsed, the total stays 0.
            float totalAmount = 0;
            try {
                totalAmount = (float) Math.ceil(Float.parseFloat(transaction.getAmount()) + transaction.getTds());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The headline shows the gross amount, before TDS.
            amountText.setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatNumber("" + totalAmount)).toString());
            ((TextView) findViewById(R.id.activity_add_money_deposits_heading)).setText("Withdraw request for");

            // The breakdown is shown only for a completed withdrawal: gross amount, minus TDS,
            // then the net amount as credited.
            if (status == 1) {
                ((TextView) findViewById(R.id.detail1_txt)).setText("Amount Withdrawn");
                ((TextView) findViewById(R.id.detail1_val)).setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatNumber("" + totalAmount)).toString());
                if (transaction.getTds() > 0) {
                    ViewVisibilityHelper.setVisibility(this, R.id.detail2_txt, View.VISIBLE, R.id.detail2_val, View.VISIBLE);
                    ((TextView) findViewById(R.id.detail2_txt)).setText("TDS");
                    ((TextView) findViewById(R.id.detail2_val)).setText(TextBuilder.newBuilder("- ₹").append(StaticHelper.formatNumber("" + transaction.getTds())).toString());
                } else {
                    ViewVisibilityHelper.setVisibility(this, R.id.detail2_txt, View.GONE, R.id.detail2_val, View.GONE);
                }
                findViewById(R.id.seperator).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.detail3_txt)).setText("Total credited");
                ((TextView) findViewById(R.id.detail3_val)).setText(TextBuilder.newBuilder("+ ₹").append(StaticHelper.formatNumber(transaction.getAmount())).toString());
                findViewById(R.id.activity_receipt_summary).setVisibility(View.VISIBLE);
                findViewById(R.id.activity_receipt_summary_heading).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.activity_receipt_summary_heading)).setText("Withdraw Summary");
            }

        } else if (transaction.getType() == 1) { // Type - deposit
            ((TextView) findViewById(R.id.activity_receipt_title)).setText("Deposit Details");
            statusImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_money));

            Drawable wallet = ContextCompat.getDrawable(this, R.drawable.ic_add_money);
            TypedValue txt = new TypedValue();
            getTheme().resolveAttribute(R.attr.text_cta_color, txt, true);
            wallet.setTint(txt.data);
            if (status == 1) {
                ((TextView) findViewById(R.id.activity_add_money_deposits_heading)).setText("Money Added to Example Play Wallet");
                // A deposit summary appears only when there is a bonus, tax or discount points to
                // list.
                if (transaction.bonusAmount > 0 || transaction.getTds() > 0 || transaction.discountPoints > 0) {
                    ViewVisibilityHelper.setVisibility(this, R.id.activity_receipt_summary, View.VISIBLE, R.id.activity_receipt_summary_heading, View.VISIBLE);
                    ((TextView) findViewById(R.id.activity_receipt_summary_heading)).setText("Deposit Summary");
                    ((TextView) findViewById(R.id.detail1_txt)).setText("Amount");
                    ((TextView) findViewById(R.id.detail1_val)).setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatNumber(transaction.getAmount())).toString());

                    // getGstPercent() is a fraction here and is scaled to a whole percent for the
                    // label, so 0.28 becomes 28. The int cast truncates, so a product that lands
                    // just below a whole number shows one less.
                    float tdsPerc = transaction.getGstPercent() * 100;
                    int amountGst = (int) tdsPerc;

                    int tdsOnBonus = 0;

                    if (transaction.bonusAmount > 0) {
                        ViewVisibilityHelper.setVisibility(this, R.id.detail2_txt, View.VISIBLE, R.id.detail2_val, View.VISIBLE);
                        // getCouponName() is dereferenced without a null check, so it must be
                        // non-null whenever a deposit carries a bonus. The info icon is made
                        // visible only for a real coupon name.
                        if (!transaction.getCouponName().equals("") && !transaction.getCouponName().equalsIgnoreCase("null")) {
                            findViewById(R.id.bonus_info).setVisibility(View.VISIBLE);
                        }
                        // A deposit coupon value of 2 labels the bonus as a conversion bonus. Any
                        // other value labels it as a cash bonus.
                        if (transaction.getDepositCoupon() == 2) {
                            ((TextView) findViewById(R.id.detail2_txt)).setText("Conversion bonus");
                        } else {
                            ((TextView) findViewById(R.id.detail2_txt)).setText("Cash bonus");
                        }
                        ((TextView) findViewById(R.id.detail2_val)).setText(TextBuilder.newBuilder("+ ₹").append(StaticHelper.formatNumber(transaction.getBonusText())).toString());

                        float amount = Float.parseFloat(transaction.getAmount());
                        // With a bonus, the GST figure is recomputed from the deposit amount and
                        // the fraction, e.g. 500 × 0.28 = 140. Without a bonus, the stored tds is
                        // used, rounded.
                        tdsOnBonus = Math.round(amount * transaction.getGstPercent());
                    } else {

                        ViewVisibilityHelper.setVisibility(this, R.id.detail2_txt, View.GONE, R.id.detail2_val, View.GONE);
                        tdsOnBonus = Math.round(transaction.getTds());
                    }

                    // The GST separator appears only when a bonus or discount row sits above it.
                    if (transaction.bonusAmount > 0 || transaction.discountPoints > 0) {
                        findViewById(R.id.seperator_gst).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.seperator_gst).setVisibility(View.GONE);
                    }

                    findViewById(R.id.seperator).setVisibility(View.VISIBLE);

                    // Discount points take the place of the detail6 row, so only one of the two
                    // rows is ever shown.
                    if (transaction.discountPoints > 0) {
                        ((TextView) findViewById(R.id.detail7_txt)).setText("Discount Points");
                        ((TextView) findViewById(R.id.detail7_val)).setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatNumber("" + transaction.discountPoints)).toString());
                        ViewVisibilityHelper.setVisibility(this, R.id.detail7_txt, View.VISIBLE, R.id.detail7_val, View.VISIBLE);
                        ViewVisibilityHelper.setVisibility(this, R.id.detail6_txt, View.GONE, R.id.detail6_val, View.GONE);
                    }else{
                        ViewVisibilityHelper.setVisibility(this, R.id.detail7_txt, View.GONE, R.id.detail7_val, View.GONE);
                        ViewVisibilityHelper.setVisibility(this, R.id.detail6_txt, View.VISIBLE, R.id.detail6_val, View.VISIBLE);
                    }

                    if (transaction.getTds() > 0) {
                        ViewVisibilityHelper.setVisibility(this, R.id.detail5_txt_lay, View.VISIBLE, R.id.detail5_val, View.VISIBLE);
                        ((TextView) findViewById(R.id.detail5_txt)).setText("Govt. Tax (" + amountGst + "% GST)");
                        ((TextView) findViewById(R.id.detail3_txt)).setText("Amount credited");
                        ((TextView) findViewById(R.id.detail5_val)).setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatNumber("" + transaction.getTds())).toString());
                        ((TextView) findViewById(R.id.detail6_val)).setText(TextBuilder.newBuilder("₹").append(tdsOnBonus + (int) Float.parseFloat(transaction.getAmount())).toString());
                        // Copied into a local so the lambda captures a fixed value. The sheet
                        // expects the whole percent, not the fraction.
                        float finalTdsOnBonus = amountGst;
                        findViewById(R.id.detail5_txt_lay).setOnClickListener(v -> {
                            showGstBottomSheet(this, transaction, finalTdsOnBonus, false);

                        });
                    } else {
                        ((TextView) findViewById(R.id.detail3_txt)).setText("Total amount added");
                    }

                    // The credited total adds cash, bonus and discount points and then truncates
                    // to int. 500 + 50 + 20 shows ₹570.
                    float amount = Float.parseFloat(transaction.getAmount()) + transaction.bonusAmount + transaction.discountPoints;

                    ((TextView) findViewById(R.id.detail3_val)).setText(TextBuilder.newBuilder("+ ₹").append(StaticHelper.formatNumber("" + (int) amount)).toString());

                    findViewById(R.id.bonus_info).setOnClickListener((view) -> {
                        String couponStart = "\"";
                        String couponEnd = "\" offer applied";
                        String result = PathUtil.concat(TextBuilder.newBuilder(couponStart), transaction.couponName, couponEnd);
                        TypedValue txtColor = new TypedValue();
                        TypedValue bgColor = new TypedValue();
                        getTheme().resolveAttribute(R.attr.typo, txtColor, true);
                        getTheme().resolveAttribute(R.attr.tool_tip_bg, bgColor, true);
                        final Balloon.a_2 builder = new Balloon.a_2(TransactionDetailActivity.this);
                        builder.b();
                        builder.o = 2;
                        builder.l(Integer.MIN_VALUE);
                        builder.e();
                        builder.h();
                        builder.i();
                        builder.j();
                        builder.g();
                        builder.u = 15f;
                        builder.d();
                        builder.B = 0.9f;
                        builder.m = 2;
                        builder.f();
                        builder.G = 5000L;
                        builder.s = result;
                        builder.t = txtColor.data;
                        builder.q = bgColor.data;
                        builder.c();
                        builder.H = TransactionDetailActivity.this;
                        final Balloon balloon = builder.a();
                        balloon.r(view);
                    });
                }

            } else {
                ((TextView) findViewById(R.id.activity_add_money_deposits_heading)).setText("Add Money to Example Play Wallet");
            }
            // The headline adds discount points to the truncated amount and runs for every deposit
            // status. An unparsable amount throws here.
            amountText.setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatNumber("" + (((int) Float.parseFloat(transaction.getAmount())) + transaction.discountPoints))).toString());


        } else if (transaction.getType() == 3) { //type = entry
            ((TextView) findViewById(R.id.activity_receipt_title)).setText("Entry Paid Details");
            statusImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_contest_joined));
            ((TextView) findViewById(R.id.activity_add_money_deposits_heading)).setText("Joined contest");
            try {
                float entry = Float.parseFloat(transaction.getAmount());
                float bonus = Float.parseFloat(transaction.getBonusText());

                if (transaction.getType() == 3 && entry == 0) {
                    amountText.setText("Free");
                } else {
                    amountText.setText("₹" + StaticHelper.formatNumber(transaction.getAmount()));
                }

                // Rounding up means an entry of 39.2 with a bonus of 10 counts as 50. When entry
                // plus bonus matches the fee, the bonus stands, clamped at zero. Otherwise the
                // discount shown is the shortfall. Fee 50, entry 40, bonus 10 gives sum 50 and
                // keeps 10. Fee 49, entry 40, bonus 0 gives sum 40 and a discount of 9.
                int sum = (int) Math.ceil(entry + bonus);
                if (sum == transaction.getEntryFee()) {
                    bonus = bonus > 0 ? bonus : 0;
                } else {
                    bonus = transaction.getEntryFee() - sum;
                }
                if (bonus > 0) {
                    findViewById(R.id.activity_receipt_summary_heading).setVisibility(View.VISIBLE);
                    findViewById(R.id.activity_receipt_summary).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.activity_receipt_summary_heading)).setText("Entry Paid Summary");
                    ((TextView) findViewById(R.id.detail1_txt)).setText("Entry amount");
                    ((TextView) findViewById(R.id.detail1_val)).setText("₹" + StaticHelper.formatNumber("" + transaction.getEntryFee()));

                    findViewById(R.id.detail2_txt).setVisibility(View.VISIBLE);
                    findViewById(R.id.detail2_val).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.detail2_txt)).setText("Discount Points");
                    ((TextView) findViewById(R.id.detail2_val)).setText("- ₹" + StaticHelper.formatNumber("" + bonus));

                    findViewById(R.id.seperator).setVisibility(View.VISIBLE);

                    ((TextView) findViewById(R.id.detail3_txt)).setText("Total paid");
                    ((TextView) findViewById(R.id.detail3_val)).setText("₹" + StaticHelper.formatNumber(transaction.getAmount()));

                } else {
                    findViewById(R.id.activity_receipt_summary_heading).setVisibility(View.GONE);
                    findViewById(R.id.activity_receipt_summary).setVisibility(View.GONE);
                }

                // Contest details come from loosely typed fields, and note is parsed as the prize
                // figure. Any failure here hides only this block and keeps the summary above.
                try {
                    findViewById(R.id.activity_receipt_contest_details_heading).setVisibility(View.VISIBLE);
                    findViewById(R.id.activity_receipt_contest_details_view).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.my_contest_heading)).setText(transaction.getReference());
                    ((TextView) findViewById(R.id.my_contest_prize_money)).setText("₹" + StaticHelper.formatPrize(Float.parseFloat(transaction.note)));
                    if (transaction.entryFee == 0) {
                        ((TextView) findViewById(R.id.joined_for_amount)).setText("Free");
                    } else {
                        ((TextView) findViewById(R.id.joined_for_amount)).setText("₹" + StaticHelper.formatNumber("" + transaction.entryFee));
                    }
                    ((TextView) findViewById(R.id.my_contest_num_spots)).setText(StaticHelper.formatNumber(transaction.label) + " spots");
                    ((TextView) findViewById(R.id.my_contest_win_type)).setText(transaction.remark);
                } catch (Exception e) {
                    findViewById(R.id.activity_receipt_contest_details_heading).setVisibility(View.GONE);
                    findViewById(R.id.activity_receipt_contest_details_view).setVisibility(View.GONE);
                }


            } catch (Exception e) {
                // An unparsable amount or bonus text skips the summary and falls back to the plain
                // amount.
                e.printStackTrace();
                amountText.setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatNumber(transaction.getAmount())).toString());
            }

        } else if (transaction.getType() == 4) { // won type
            ((TextView) findViewById(R.id.activity_receipt_title)).setText("Winnings Details");
            statusImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_money));
            float bonus = 0;
            float amount = 0;
            float total = 0;
            ((TextView) findViewById(R.id.activity_add_money_deposits_heading)).setText("Amount won");
            // The bonus is parsed first, so if it fails both values stay 0 and the plain-amount
            // branch below is taken.
            try {
                bonus = Float.parseFloat(transaction.getBonusText());
                amount = Float.parseFloat(transaction.getAmount());

                total = bonus + amount;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A summary is shown only when discount points were won.
            if (bonus > 0) {
                ViewVisibilityHelper.setVisibility(this, R.id.activity_receipt_summary_heading, View.VISIBLE, R.id.activity_receipt_summary, View.VISIBLE);
                ((TextView) findViewById(R.id.activity_receipt_summary_heading)).setText("Winnings Summary");

                ((TextView) findViewById(R.id.detail1_txt)).setText("Entry amount");
                ((TextView) findViewById(R.id.detail1_val)).setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatNumber("" + transaction.getEntryFee())).toString());

                findViewById(R.id.detail2_txt_lay).setVisibility(View.GONE);

                ((TextView) findViewById(R.id.detail3_txt)).setText("Cash Won");
                ((TextView) findViewById(R.id.detail3_val)).setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatNumber(transaction.getAmount())).toString());

                findViewById(R.id.seperator).setVisibility(View.VISIBLE);

                findViewById(R.id.detail4_txt).setVisibility(View.VISIBLE);
                findViewById(R.id.detail4_val).setVisibility(View.VISIBLE);

                ((TextView) findViewById(R.id.detail4_txt)).setText("Discount Points Won");
                ((TextView) findViewById(R.id.detail4_val)).setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatNumber(transaction.getBonusText())).toString());

                // When cash was also won, the headline is cash plus points. With points alone, the
                // heading changes and the cash row is hidden.
                if (amount > 0) {
                    amountText.setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatNumber("" + total)).toString());
                    bonusText.setVisibility(View.GONE);
                    findViewById(R.id.detail3_txt).setVisibility(View.VISIBLE);
                    findViewById(R.id.detail3_val).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) findViewById(R.id.activity_add_money_deposits_heading)).setText("Discount points credited");
                    amountText.setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatNumber(transaction.getBonusText())).toString());
                    bonusText.setVisibility(View.GONE);
                    findViewById(R.id.detail3_txt).setVisibility(View.GONE);
                    findViewById(R.id.detail3_val).setVisibility(View.GONE);
                }
            } else {
                ViewVisibilityHelper.setVisibility(this, R.id.activity_receipt_summary_heading, View.GONE, R.id.activity_receipt_summary, View.GONE);
                amountText.setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatNumber(transaction.getAmount())).toString());
                bonusText.setVisibility(View.GONE);
            }



            try {
                findViewById(R.id.activity_receipt_contest_details_heading).setVisibility(View.VISIBLE);
                findViewById(R.id.activity_receipt_contest_details_view).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.my_contest_heading)).setText(transaction.getReference());
                ((TextView) findViewById(R.id.my_contest_prize_money)).setText("₹" + StaticHelper.formatPrize(Float.parseFloat(transaction.note)));
                if (transaction.entryFee == 0) {
                    ((TextView) findViewById(R.id.joined_for_amount)).setText("Free");
                } else {
                    ((TextView) findViewById(R.id.joined_for_amount)).setText("₹" + StaticHelper.formatNumber("" + transaction.entryFee));
                }
                ((TextView) findViewById(R.id.my_contest_num_spots)).setText(StaticHelper.formatNumber(transaction.label) + " spots");
                ((TextView) findViewById(R.id.my_contest_win_type)).setText(transaction.remark);
            } catch (Exception e) {
                ViewVisibilityHelper.setVisibility(this, R.id.activity_receipt_contest_details_heading, View.GONE, R.id.activity_receipt_contest_details_view, View.GONE);
            }


        } // type = refund
        else if (transaction.getType() == 5) {
            ((TextView) findViewById(R.id.activity_receipt_title)).setText("Entry Refund Details");
            statusImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_money));
            float bonus = 0;
            float amount = 0;
            float total = 0;
            ((TextView) findViewById(R.id.activity_add_money_deposits_heading)).setText("Amount Refunded");

            try {
                bonus = Float.parseFloat(transaction.getBonusText());
                amount = Float.parseFloat(transaction.getAmount());
                total = bonus + amount;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The summary appears only when the refund has both a cash part and a points part. The
            // total row is hidden because the headline already shows the sum.
            if (bonus > 0 && amount > 0) {
                ViewVisibilityHelper.setVisibility(this, R.id.activity_receipt_summary_heading, View.VISIBLE, R.id.activity_receipt_summary, View.VISIBLE);
                ((TextView) findViewById(R.id.activity_receipt_summary_heading)).setText("Entry Refund Summary");
                ((TextView) findViewById(R.id.detail1_txt)).setText("Entry amount");
                ((TextView) findViewById(R.id.detail1_val)).setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatNumber(transaction.getAmount())).toString());
                findViewById(R.id.detail2_txt).setVisibility(View.VISIBLE);
                findViewById(R.id.detail2_val).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.detail2_txt)).setText("Discount Points");
                ((TextView) findViewById(R.id.detail2_val)).setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatNumber("" + bonus)).toString());
                ViewVisibilityHelper.setVisibility(this, R.id.seperator, View.GONE, R.id.detail3_txt, View.GONE);
                findViewById(R.id.detail3_val).setVisibility(View.GONE);
                bonusText.setVisibility(View.GONE);
                amountText.setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatNumber("" + total)).toString());
            } else {
                ViewVisibilityHelper.setVisibility(this, R.id.activity_receipt_summary_heading, View.GONE, R.id.activity_receipt_summary, View.GONE);
                if (bonus > 0) {
                    // A points-only refund shows the bonus text as given, without formatNumber.
                    amountText.setText(TextBuilder.newBuilder("₹").append(transaction.getBonusText()).toString());
                } else {
                    amountText.setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatNumber(transaction.getAmount())).toString());
                }

                bonusText.setVisibility(View.GONE);
            }

            try {
                findViewById(R.id.activity_receipt_contest_details_heading).setVisibility(View.VISIBLE);
                findViewById(R.id.activity_receipt_contest_details_view).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.my_contest_heading)).setText(transaction.getReference());
                ((TextView) findViewById(R.id.my_contest_prize_money)).setText("₹" + StaticHelper.formatPrize(Float.parseFloat(transaction.note)));
                if (transaction.entryFee == 0) {
                    ((TextView) findViewById(R.id.joined_for_amount)).setText("Free");
                } else {
                    ((TextView) findViewById(R.id.joined_for_amount)).setText("₹" + StaticHelper.formatNumber("" + transaction.entryFee));
                }
                ((TextView) findViewById(R.id.my_contest_num_spots)).setText(StaticHelper.formatNumber(transaction.label) + " spots");
                ((TextView) findViewById(R.id.my_contest_win_type)).setText(transaction.remark);
            } catch (Exception e) {
                ViewVisibilityHelper.setVisibility(this, R.id.activity_receipt_contest_details_heading, View.GONE, R.id.activity_receipt_contest_details_view, View.GONE);
            }

        }
        else if (transaction.getType() == 7) { // Signup reward
            ((TextView) findViewById(R.id.activity_receipt_title)).setText("Signup reward");
            ((TextView) findViewById(R.id.activity_add_money_deposits_heading)).setText("Signup reward credited");
            float amount = 0;
            try {
                statusImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_money));
                Drawable day = ContextCompat.getDrawable(this, R.drawable.ic_add_money);
                TypedValue txt1 = new TypedValue();
                getTheme().resolveAttribute(R.attr.text_cta_color, txt1, true);
                day.setTint(txt1.data);
                amount = Float.parseFloat(transaction.getAmount());

                if (amount > 0) {
                    amountText.setText("₹" + StaticHelper.formatNumber(transaction.getAmount()));
                } else {
                    amountText.setText("₹" + StaticHelper.formatNumber(transaction.getBonusText()));
                    // When no cash was credited, the bonus amount stands in for the figures below.
                    amount = transaction.bonusAmount;
                }

                if (transaction.getTds() > 0) {
                    findViewById(R.id.detail2_txt).setVisibility(View.GONE);
                    findViewById(R.id.detail2_val).setVisibility(View.GONE);
                    findViewById(R.id.activity_receipt_summary).setVisibility(View.VISIBLE);
                    findViewById(R.id.activity_receipt_summary_heading).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.activity_receipt_summary_heading)).setText("Summary");
                    ((TextView) findViewById(R.id.detail1_txt)).setText("Amount");

                    float tdsPerc = transaction.getGstPercent();

                    // Same fraction-to-percent scaling as the deposit block, so 0.28 becomes 28.
                    int amountGst = (int) (tdsPerc * 100);

                    int tdsOnBonus = 0;

                    tdsOnBonus = Math.round(transaction.getTds());

                    int bonus = Math.round(amount);
                    // The amount is net of tax here, so the summary's first line adds the tax
                    // back. Amount 100 and tds 28 show ₹128, then ₹28 GST and ₹100 credited.
                    int total = Math.round(amount + transaction.getTds());

                    ((TextView) findViewById(R.id.detail1_val)).setText("₹" + StaticHelper.formatNumber("" + total));

                    findViewById(R.id.seperator).setVisibility(View.VISIBLE);
                    findViewById(R.id.detail5_txt_lay).setVisibility(View.VISIBLE);
                    findViewById(R.id.detail5_val).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.detail5_txt)).setText("Govt. Tax (" + amountGst + "% GST)");
                    ((TextView) findViewById(R.id.detail3_txt)).setText("Amount credited");
                    ((TextView) findViewById(R.id.detail3_val)).setText("₹" + StaticHelper.formatNumber("" + bonus));
                    ((TextView) findViewById(R.id.detail5_val)).setText("₹" + StaticHelper.formatNumber("" + tdsOnBonus));
                    float finalTdsOnBonus = amountGst;
                    findViewById(R.id.detail5_txt_lay).setOnClickListener(v -> {
                        // isRefer is true for the signup reward as well. The sheet therefore uses
                        // the refer label and hides the bonus and total rows.
                        showGstBottomSheet(this, transaction, finalTdsOnBonus, true);
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        else if (transaction.getType() == 8) { // refer & earn
            ((TextView) findViewById(R.id.activity_receipt_title)).setText("Refer & Earn");
            ((TextView) findViewById(R.id.activity_add_money_deposits_heading)).setText("Discount points credited");
            float amount = 0;

            try {

                statusImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_money));
                Drawable day = ContextCompat.getDrawable(this, R.drawable.ic_add_money);
                TypedValue txt1 = new TypedValue();
                getTheme().resolveAttribute(R.attr.text_cta_color, txt1, true);
                day.setTint(txt1.data);
                amount = Float.parseFloat(transaction.getAmount());
                if (amount > 0) {
                    amountText.setText("₹" + StaticHelper.formatNumber(transaction.getAmount()));
                } else {
                    amountText.setText("₹" + StaticHelper.formatNumber(transaction.getBonusText()));
                    amount = transaction.bonusAmount;
                }

                if (transaction.getTds() > 0) {
                    findViewById(R.id.detail2_txt).setVisibility(View.GONE);
                    findViewById(R.id.detail2_val).setVisibility(View.GONE);
                    findViewById(R.id.activity_receipt_summary).setVisibility(View.VISIBLE);
                    findViewById(R.id.activity_receipt_summary_heading).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.activity_receipt_summary_heading)).setText("Referral bonus Summary");
                    ((TextView) findViewById(R.id.detail1_txt)).setText("Amount");

                    float tdsPerc = transaction.getGstPercent();

                    int amountGst = (int) (tdsPerc * 100);

                    int tdsOnBonus = 0;

                    tdsOnBonus = Math.round(transaction.getTds());
                    int bonus = Math.round(amount);
                    // Same arithmetic as the signup reward: the first line is the amount plus tax,
                    // and the credited line is the amount alone.
                    int total = Math.round(amount + transaction.getTds());

                    ((TextView) findViewById(R.id.detail1_val)).setText("₹" + StaticHelper.formatNumber("" + total));

                    findViewById(R.id.seperator).setVisibility(View.VISIBLE);
                    findViewById(R.id.detail5_txt_lay).setVisibility(View.VISIBLE);
                    findViewById(R.id.detail5_val).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.detail5_txt)).setText("Govt. Tax (" + amountGst + "% GST)");
                    ((TextView) findViewById(R.id.detail3_txt)).setText("Amount credited");
                    ((TextView) findViewById(R.id.detail3_val)).setText("₹" + StaticHelper.formatNumber("" + bonus));
                    ((TextView) findViewById(R.id.detail5_val)).setText("₹" + StaticHelper.formatNumber("" + tdsOnBonus));
                    float finalTdsOnBonus = amountGst;
                    findViewById(R.id.detail5_txt_lay).setOnClickListener(v -> showGstBottomSheet(this, transaction, finalTdsOnBonus, true));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This block runs after the type blocks, so its visibility and colour settings override
        // theirs. For example, a failed status hides the bonus chip the deposit block may have
        // shown. Any status other than 0, 1 or 2 gets the success styling but leaves the help
        // notes and the pending/failed panel as they were.
        if (status == 1) {
            getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
            statusImage.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_IN);
            TypedValue str = AnalyticsLogger.setTextAndCreateTypedValue(statusText, "Successful");
            getTheme().resolveAttribute(R.attr.ce_highlight_ac3, str, true);
            statusText.setTextColor(str.data);
            TypedValue str1 = new TypedValue();
            getTheme().resolveAttribute(R.attr.ce_highlight_ac3, str1, true);
            bonusText.setTextColor(str1.data);
            ttnHeadingView.setVisibility(View.GONE);
            ttnContentView.setVisibility(View.GONE);
            pendingFailedLayout.setVisibility(View.GONE);
        } else if (status == 0) {
            getTheme().resolveAttribute(R.attr.ce_highlight_ac2, typedValue, true);
            statusImage.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_IN);
            TypedValue str = AnalyticsLogger.setTextAndCreateTypedValue(statusText, "Pending");
            getTheme().resolveAttribute(R.attr.ce_primary_txt, str, true);
            bonusText.setTextColor(str.data);
            TypedValue str1 = new TypedValue();
            getTheme().resolveAttribute(R.attr.ce_highlight_ac2, str1, true);
            statusText.setTextColor(str1.data);
            pendingFailedLayout.setVisibility(View.VISIBLE);
            pendingFailedLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.full_rounded_14eaae54_7sdp));
            if (transaction.getType() == 1) {
                pendingFailedHeading.setText("Add Money Pending");
                pendingFailedSubHeading.setText("Your request is pending and will be processed shortly. Please check back later.");
            } else if (transaction.getType() == 2) {// withdraw
                pendingFailedHeading.setText("Withdrawal Pending");
                pendingFailedSubHeading.setText("Withdrawal request is pending due to a bank issue, it may take 2-3 business days to settle.");
            }

        } else if (status == 2) {
            getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
            statusImage.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_IN);
            statusText.setText("Failed");
            bonusText.setVisibility(View.GONE);
            bonusIcon.setVisibility(View.GONE);

            TypedValue str1 = new TypedValue();
            getTheme().resolveAttribute(R.attr.ce_highlight_ac1, str1, true);
            statusText.setTextColor(str1.data);

            pendingFailedLayout.setVisibility(View.VISIBLE);
            pendingFailedLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.full_rounded_14ff7575_7sdp));
            pendingFailedSubHeading.setText(transaction.getRespMsg());
            if (transaction.getType() == 1) {
                pendingFailedHeading.setText("Add Money Failed");
            } else if (transaction.getType() == 2) {// withdraw
                pendingFailedHeading.setText("Withdrawal Failed");
            }
        } else {
            getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
            statusImage.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_IN);
            TypedValue str = AnalyticsLogger.setTextAndCreateTypedValue(statusText, "Successful");
            getTheme().resolveAttribute(R.attr.ce_highlight_ac3, str, true);
            statusText.setTextColor(str.data);
        }

        // txnId takes precedence over transactionId. If neither is usable, the copy button puts an
        // empty string on the clipboard.
        String txnId = "";

        if (transaction.getTxnId() != null && !transaction.getTxnId().equals("") && !transaction.getTxnId().equalsIgnoreCase("null")) {
            txnId = transaction.getTxnId();
        } else {
            if (transaction.getTransactionId() != null && !transaction.getTransactionId().equals("") && !transaction.getTransactionId().equalsIgnoreCase("null")) {
                txnId = transaction.getTransactionId();
            }
        }

        transactionIdText.setText(txnId);

        // The anonymous listener needs an effectively final copy of the id.
        final String tid = txnId;

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("tid", tid);
                clipboard.setPrimaryClip(clip);
                try {
                    Toast.makeText(TransactionDetailActivity.this, "Copied", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // English month names and India time are used whatever the device settings. The pattern
        // has no year, and the timestamp is taken as milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, hh:mm a", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        String date = sdf.format(new Date(transaction.getTimestamp()));
        dateText.setText(date);
        helpView.setOnClickListener(view -> {

            try {
                String url = "https://support.example/home/chat-widgets";

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A new Intent never has this extra, so it is always added. Putting EXTRA_SESSION,
                // even with a null binder, marks the view intent as a Custom Tabs request. Without
                // it, a browser opens the link as a plain page.
                if (!intent.hasExtra(CustomTabsIntent.EXTRA_SESSION)) {
                    Bundle extras = new Bundle();
                    extras.putBinder(CustomTabsIntent.EXTRA_SESSION, null);
                    intent.putExtras(extras);
                }
                intent.putExtra(CustomTabsIntent.EXTRA_ENABLE_INSTANT_APPS, true);
                intent.putExtras(new Bundle());
                intent.putExtra(CustomTabsIntent.EXTRA_SHARE_STATE, CustomTabsIntent.SHARE_STATE_DEFAULT);
                intent.setData(Uri.parse(url));
                // If no app can handle the view intent, the catch below shows a toast instead.
                ContextCompat.startActivity(this, intent, null);

            } catch (Exception e) {
                Toast.makeText(this, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }

        });
    }


    /**
     * Target for an XML onClick attribute. It behaves like the system back press.
     */
    public void onBackPressed(View view) {
        onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The theme is applied before setContentView so the inflated views resolve the right
        // attributes.
        getMyApplication().applyTheme(this, this.getWindow());
        this.setContentView(R.layout.activity_receipt);

        helpView = findViewById(R.id.activity_receipt_help);
        amountText = (TextView) findViewById(R.id.activity_receipt_amount);
        bonusText = (TextView) findViewById(R.id.activity_receipt_bonus_text);
        bonusIcon = findViewById(R.id.activity_receipt_bonus_icon);
        statusText = (TextView) findViewById(R.id.activity_receipt_status);
        dateText = (TextView) findViewById(R.id.activity_receipt_date);
        TextView heading = (TextView) findViewById(R.id.activity_add_money_deposits_heading);
        pendingFailedLayout = findViewById(R.id.pending_failed_lay);

        statusImage = (ImageView) findViewById(R.id.status_img);
        pendingFailedHeading = (TextView) findViewById(R.id.pending_failed_heading);
        pendingFailedSubHeading = (TextView) findViewById(R.id.pending_failed_sub_heading);

        transactionIdText = (TextView) findViewById(R.id.activity_receipt_transaction_id);
        TextView descText = findViewById(R.id.activity_receipt_transaction_description);
        ttnContentView = findViewById(R.id.activity_receipt_ttn_content);
        ttnHeadingView = findViewById(R.id.activity_receipt_ttn_heading);
        ttn1Text = findViewById(R.id.receipt_ttn1);
        ttn2Text = findViewById(R.id.receipt_ttn2);
        ttn3Text = findViewById(R.id.receipt_ttn3);
        ttn4Text = findViewById(R.id.receipt_ttn4);
        ttn3Text.setOnClickListener(new SupportEmailListener(this));
        ttn4Text.setOnClickListener(new OpenWebViewListener(this));
        try {
            String fullText = "For any issue related to deposit or withdrawal, please contact us at  support@help.example";
            // emailAddress must be the exact tail of fullText, or the span starts on the wrong
            // characters.
            String emailAddress = "support@help.example";

            SpannableString spannableString = new SpannableString(fullText);

            TypedValue txt1 = new TypedValue();
            getTheme().resolveAttribute(R.attr.text_cta_color, txt1, true);

            // Colour the email address part, starting at the space in front of it
            spannableString.setSpan(new ForegroundColorSpan(txt1.data), fullText.length() - emailAddress.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Set the text to the TextView
            ttn3Text.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String ttn4 = "Your bonus wallet is now converted to a discounted points wallet. You can now use these points to join discounted contests and enjoy savings! Learn more";
            // learnMore must stay the exact tail of ttn4 for the same reason.
            String learnMore = "Learn more";

            SpannableString spannableString = new SpannableString(ttn4);

            TypedValue txt1 = new TypedValue();
            getTheme().resolveAttribute(R.attr.text_cta_color, txt1, true);

            // Colour the trailing "Learn more" part, starting at the space in front of it
            spannableString.setSpan(new ForegroundColorSpan(txt1.data), ttn4.length() - learnMore.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Set the text to the TextView
            ttn4Text.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        View ttn1Layout = findViewById(R.id.ttn1_layout);
        ttn2Layout = findViewById(R.id.ttn2_layout);
        View ttn3Layout = findViewById(R.id.ttn3_layout);

        copyButton = findViewById(R.id.activity_receipt_copy_button);
        // There are two launch modes: a serialized TransactionDetail under "detail", or a JSON
        // response string under "response". The second fills only status, id, amount, date and the
        // help action.
        if (getIntent().hasExtra("detail")) {
            transaction = (TransactionDetail) getIntent().getSerializableExtra("detail");
            populateReceipt();
        } else {

            String objectAsString = getIntent().getStringExtra("response");
            try {
                // A missing or malformed response throws into the catch below. The screen then
                // keeps whatever was set before the failure.
                JSONObject object = new JSONObject(objectAsString);
                String status = object.getString("status");
                // Any status other than "SUCCESS" or "PENDING" is shown as failed.
                if (status.equals("SUCCESS")) {
                    statusText.setText("Successful");
                    TypedValue str = new TypedValue();
                    getTheme().resolveAttribute(R.attr.ce_highlight_ac3, str, true);
                    statusText.setTextColor(str.data);
                    ttnHeadingView.setVisibility(View.GONE);
                    ttnContentView.setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.activity_add_money_deposits_heading)).setText("Money Withdrawn");
                } else if (status.equals("PENDING")) {
                    statusText.setText("Pending");

                    ((TextView) findViewById(R.id.activity_add_money_deposits_heading)).setText("Withdraw request for");

                    TypedValue str = new TypedValue();
                    getTheme().resolveAttribute(R.attr.ce_highlight_ac2, str, true);
                    statusText.setTextColor(str.data);
                } else {
                    statusText.setText("Failed");
                    ((TextView) findViewById(R.id.activity_add_money_deposits_heading)).setText("Withdraw request for");
                    TypedValue str = new TypedValue();
                    getTheme().resolveAttribute(R.attr.ce_highlight_ac1, str, true);
                    statusText.setTextColor(str.data);
                }
                JSONObject result = object.getJSONObject("result");
                String transactionId = result.getString("paytmOrderId");
                transactionIdText.setText(transactionId);
                copyButton.setOnClickListener(new CopyTransactionIdListener(this, transactionId));
                String amount = result.getString("amount");
                amountText.setText("₹" + StaticHelper.formatNumber(amount));
                String orderId = result.getString("orderId");

                long d = System.currentTimeMillis();
                try {
                    // The fourth underscore-separated part of the order id is read as the time.
                    // With fewer parts, or on a parse error, the current time is used.
                    String[] ed = orderId.split("_");
                    if (ed.length >= 4) {
                        d = Long.parseLong(ed[3]);
                    }

                    // A 10-digit timestamp is in seconds; convert it to milliseconds
                    long rem = d;
                    int count = 0;

                    while (rem > 0) {
                        count++;
                        rem /= 10;
                    }
                    // Any other digit count is taken as milliseconds already. Zero and negative
                    // values count as zero digits and are left unchanged.
                    if (count == 10) {
                        d *= 1000;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, hh:mm a", Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                String dateS = sdf.format(new Date(d));

                dateText.setText(dateS);
                helpView.setOnClickListener(new ChatWidgetClickListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public final void onBackPressed() {
        // Returns result code 11 with the launching intent before finishing.
        setResult(11, this.getIntent());
        super.onBackPressed();
    }
}
