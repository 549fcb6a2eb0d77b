/*
 * Holds the one TextView found by the pool-amount id, looked up once in the constructor; callers
 * set its text.
 */
package app.contest;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public final class PoolAmountHolder extends RecyclerView.ViewHolder {
    public TextView poolAmountText;

    public PoolAmountHolder(View itemView) {
        super(itemView);
        this.poolAmountText = itemView.findViewById(R.id.element_contest_rank_pool_amount);
    }
}
