/*
 * Recycler view holder for the total-winnings row. Besides its looked-up views it carries a
 * context and a reusable TypedValue that PrizeDistributionClickListener uses to build and colour
 * its bottom sheet.
 */
package app.contest.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import in.telnetec.fantasy.R;

public final class WinningsViewHolder extends RecyclerView.ViewHolder {
    /**
     * The sheet opened from this row. It is null until the first prize-distribution click, is
     * replaced on each such click and is read by PrizeDialogDismissListener.
     */
    public BottomSheetDialog bottomSheet;
    /**
     * Reused for theme attribute lookups, so colouring the net value allocates no new object per
     * click.
     */
    public TypedValue typedValue = new TypedValue();
    /**
     * Passed in separately from the item view; it is used to inflate the sheet and to resolve
     * theme colours.
     */
    public Context context;
    public TextView totalWinningAmount;
    public RelativeLayout parentLayout;
    public TextView winningButton;
    public TextView winningText;

    public WinningsViewHolder(View view, Context mContext) {
        super(view);
        this.context = mContext;
        this.totalWinningAmount = view.findViewById(R.id.element_my_contest_total_winning_amount);
        this.parentLayout = view.findViewById(R.id.element_my_contests_total_winnings_item_parent);
        this.winningButton = view.findViewById(R.id.element_my_contest_total_winning_button);
        this.winningText = view.findViewById(R.id.element_my_contest_total_winning_text);
    }
}
