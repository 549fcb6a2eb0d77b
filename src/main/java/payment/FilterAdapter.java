/*
 * Recycler adapter for the transaction filter chips. Each bind sets the chip's label, bolds it and
 * marks the row selected when its item is selected, and attaches a new click listener built from
 * the activity, the item and a fixed action value. Selection lives on each FilterItem, so a change
 * shows only when the row is bound again.
 */
package payment;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.checkout.payment.ActionClickListener;
import in.telnetec.fantasy.R;
import transactions.FilterChipClickListener;

/**
 * The filter chips above the transaction history. A click goes through ActionClickListener's
 * chip action, which toggles the chip, reorders the list and reloads the history.
 */
public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ChipHolder> {
    public final ArrayList<FilterItem> items;
    public final Activity activity;
    public final FilterSelectionListener listener;

    public FilterAdapter(ArrayList<FilterItem> items, Activity activity, FilterSelectionListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChipHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.element_transaction_filter_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(ChipHolder holder, int position) {
        FilterItem item = items.get(position);
        holder.label.setText(item.name);
        // A null typeface keeps the default family and changes only the style.
        holder.label.setTypeface(null, item.selected ? Typeface.BOLD : Typeface.NORMAL);
        // Sets the view's selected state, which selector backgrounds and text colours on the chip
        // can follow.
        holder.itemView.setSelected(item.selected);
        // A new listener on every bind ties the click to the item now at this position, because
        // rows are reused.
        holder.itemView.setOnClickListener(new ActionClickListener(new FilterChipClickListener(activity), item, 6));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ChipHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public ChipHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.filter_chip_text);
        }
    }
}
