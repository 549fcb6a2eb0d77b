/*
 * Opens a bottom sheet that sums up a user's contest money: total paid, total won and the net
 * result. Each click dismisses any sheet already on the holder and inflates a fresh layout.
 * Without TdsData it fills the values from ContestSummary; with TdsData it uses those figures and
 * adds optional bonus and tax rows. It colours the net value by whether its text holds a plus sign
 * and shows the sheet fully expanded. The sheet is stored on the holder so
 * PrizeDialogDismissListener can close it.
 */
package app.contest.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import analytics.AnalyticsLogger;
import app.util.TextBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

public final class PrizeDistributionClickListener implements View.OnClickListener {
    public final ContestSummary data;
    public final WinningsViewHolder holder;
    /**
     * May be null; null selects the figures from ContestSummary alone.
     */
    public final TdsData tdsData;

    public PrizeDistributionClickListener(WinningsViewHolder viewHolder, ContestSummary contestSummary, TdsData tdsData2) {
        this.holder = viewHolder;
        this.data = contestSummary;
        this.tdsData = tdsData2;
    }

    @Override
    public final void onClick(View view) {
        WinningsViewHolder viewHolder = this.holder;
        ContestSummary contestSummary = this.data;
        // Any earlier sheet is dismissed before the field is overwritten, so this holder never
        // leaves two sheets open.
        Dialog dialog = viewHolder.bottomSheet;
        if (dialog != null && dialog.isShowing()) {
            viewHolder.bottomSheet.dismiss();
        }
        viewHolder.bottomSheet = new BottomSheetDialog(viewHolder.context, R.style.BottomSheetDialog);
        View inflate = LayoutInflater.from(viewHolder.context).inflate(R.layout.dialog_prize_distribution, null);
        // The close listener reads the holder's sheet at click time, so it closes the sheet
        // created here.
        inflate.findViewById(R.id.dialog_prize_distribution_close_button).setOnClickListener(new PrizeDialogDismissListener(viewHolder));
        // Without TdsData, trailing .00 or .0 is stripped from each value, so ₹150.00 becomes
        // ₹150.
        if (this.tdsData == null) {
            ((TextView) inflate.findViewById(R.id.dialog_prize_distribution_total_value)).setText(contestSummary.formatAmountSpent().replace(".00", "").replace(".0", ""));
            ((TextView) inflate.findViewById(R.id.dialog_prize_distribution_total_wins_value)).setText(TextBuilder.newBuilder("₹").append(contestSummary.amountGain).toString().replace(".00", "").replace(".0", ""));
            ((TextView) inflate.findViewById(R.id.dialog_prize_distribution_total_win_loss_value)).setText(contestSummary.formatAmountGain().replace(".00", "").replace(".0", ""));
        } else {
            // Total paid leaves out the bonus: a fee of 500 with a bonus of 100 shows the
            // formatted 400.
            TextView textView = (TextView) inflate.findViewById(R.id.dialog_prize_distribution_total_value);
            StringBuilder totalText = TextBuilder.newBuilder("₹");
            totalText.append(StaticHelper.formatAmount(this.tdsData.totalFeePaid - this.tdsData.totalBonus));
            textView.setText(totalText.toString());
            TextView textView2 = (TextView) inflate.findViewById(R.id.dialog_prize_distribution_total_wins_value);
            StringBuilder winsText = TextBuilder.newBuilder("₹");
            winsText.append(StaticHelper.formatAmount(this.tdsData.totalPrizeWon));
            textView2.setText(winsText.toString());
            // The bonus rows are made visible only for a positive bonus;
            // otherwise they keep the layout's default visibility.
            if (this.tdsData.totalBonus > 0.0f) {
                AnalyticsLogger.setViewsVisibility(inflate, R.id.dialog_prize_distribution_seperator, View.VISIBLE, R.id.dialog_prize_distribution_bonus_heading, View.VISIBLE);
                inflate.findViewById(R.id.dialog_prize_distribution_bonus_value).setVisibility(View.VISIBLE);
                TextView textView3 = (TextView) inflate.findViewById(R.id.dialog_prize_distribution_bonus_value);
                StringBuilder bonusText = TextBuilder.newBuilder("₹");
                bonusText.append(StaticHelper.formatAmount(this.tdsData.totalBonus));
                textView3.setText(bonusText.toString());
            }
            // With no tax, net is the prize won and the tax rows are hidden.
            // Otherwise net is prize minus tax, e.g. 500 won with 150 tax shows 350.
            if (this.tdsData.totalTaxPaid == 0.0f) {
                ((TextView) inflate.findViewById(R.id.dialog_prize_distribution_total_win_loss_value)).setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatAmount(this.tdsData.totalPrizeWon)).toString());
                inflate.findViewById(R.id.dialog_prize_distribution_seperator_3).setVisibility(View.GONE);
                AnalyticsLogger.setViewsVisibility(inflate, R.id.dialog_prize_distribution_tax_heading, View.GONE, R.id.dialog_prize_distribution_tax_value, View.GONE);
            } else {
                AnalyticsLogger.setViewsVisibility(inflate, R.id.dialog_prize_distribution_seperator_3, View.VISIBLE, R.id.dialog_prize_distribution_tax_heading, View.VISIBLE);
                inflate.findViewById(R.id.dialog_prize_distribution_tax_value).setVisibility(View.VISIBLE);
                ((TextView) inflate.findViewById(R.id.dialog_prize_distribution_total_win_loss_value)).setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatAmount(this.tdsData.totalPrizeWon - this.tdsData.totalTaxPaid)).toString());
                ((TextView) inflate.findViewById(R.id.dialog_prize_distribution_tax_value)).setText(TextBuilder.newBuilder("₹").append(StaticHelper.formatAmount(this.tdsData.totalTaxPaid)).toString());
            }
        }
        // A positive net result is shown in the highlight colour
        if (((TextView) inflate.findViewById(R.id.dialog_prize_distribution_total_win_loss_value)).getText().toString().contains("+")) {
            // The theme attribute is resolved into the holder's shared TypedValue, whose data is
            // then used as the text colour.
            Context context = viewHolder.context;
            context.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, viewHolder.typedValue, true);
            ((TextView) inflate.findViewById(R.id.dialog_prize_distribution_total_win_loss_value)).setTextColor(viewHolder.typedValue.data);
        } else {
            // In the TdsData branch the text is ₹ followed by formatAmount's output, so it gets
            // the highlight colour only if that output contains a plus sign.
            Context context2 = viewHolder.context;
            context2.getTheme().resolveAttribute(R.attr.ce_secondary_txt, viewHolder.typedValue, true);
            ((TextView) inflate.findViewById(R.id.dialog_prize_distribution_total_win_loss_value)).setTextColor(viewHolder.typedValue.data);
        }
        // The sheet was just created, so it is not yet showing; its content is set before show.
        if (!viewHolder.bottomSheet.isShowing()) {
            viewHolder.bottomSheet.setContentView(inflate);
            viewHolder.bottomSheet.getBehavior().setSkipCollapsed(true);
            // State 3 is BottomSheetBehavior.STATE_EXPANDED. With skipCollapsed set, dragging down
            // hides the sheet instead of stopping half-open.
            viewHolder.bottomSheet.getBehavior().setState(3);
            viewHolder.bottomSheet.show();
        }
    }
}
