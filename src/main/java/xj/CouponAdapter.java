/*
 * Feeds a RecyclerView of coupon rows. While loading, it shows a single loading row. When the list
 * is null or empty, it shows a single not-available row. Otherwise it shows one row per item,
 * whose view type comes from the item's getType. onCreateViewHolder maps each type to a layout and
 * holder. onBindViewHolder passes the shared selection, amount, bonus balance and bonus rule JSON
 * to each bound holder. The public mutable fields are read at bind time, so a change shows only on
 * rows bound after it.
 */
package xj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.fantasy.FantasyItem;

import in.telnetec.fantasy.R;

import java.util.ArrayList;

public final class CouponAdapter extends RecyclerView.Adapter
{
    public final CouponCallback callback;
    public final Context context;
    public float amountEntered;
    public float bonusBalance;
    public String bonusJson;
    public int selectedCouponId;
    /**
     * Starts true, so until it is cleared the list shows just the loading row, whatever the items
     * hold.
     */
    public boolean isLoading;
    public final ArrayList<FantasyItem> items;
    
    public CouponAdapter(final Context context, final CouponCallback callback, final ArrayList<FantasyItem> items, final float amountEntered, final int selectedCouponId, final float bonusBalance, final String bonusJson) {
        super();
        this.isLoading = true;
        this.items = items;
        this.context = context;
        this.amountEntered = amountEntered;
        this.bonusBalance = bonusBalance;
        this.bonusJson = bonusJson;
        this.selectedCouponId = selectedCouponId;
        this.callback = callback;
    }
    
    @Override
    public final int getItemCount() {
        if (this.isLoading) {
            return 1;
        }
        final ArrayList<FantasyItem> items = this.items;
        // A null or empty list still yields one row: the not-available placeholder of view type 5.
        if (items == null || items.size() == 0) {
            return 1;
        }
        return this.items.size();
    }
    
    @Override
    public final int getItemViewType(final int position) {
        if (this.isLoading) {
            return 0;
        }
        final ArrayList<FantasyItem> items = this.items;
        if (items == null || items.size() == 0) {
            return 5;
        }
        // Type values used here are 1 for header, 2 for coupon and 4 for short separator. 0 and 5
        // are produced only for the loading and empty rows.
        return this.items.get(position).getType();
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BaseCouponViewHolder baseCouponViewHolder = (BaseCouponViewHolder)holder;
        final ArrayList<FantasyItem> items = this.items;
        // The size check stops the placeholder row of an empty or null list from indexing past the
        // end. While loading with items present, item 0 is passed to the loading holder, whose
        // bind does nothing.
        if (items != null && items.size() > position) {
            baseCouponViewHolder.bind(this.items.get(position), this.selectedCouponId, this.amountEntered, this.bonusBalance, this.bonusJson);
        }
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        if (viewType == 0) {
            return new StaticViewHolder(LayoutInflater.from(this.context).inflate(R.layout.element_all_coupons_loading, viewGroup, false));
        }
        if (viewType == 1) {
            return new HeaderViewHolder(LayoutInflater.from(this.context).inflate(R.layout.element_all_coupons_header_item, viewGroup, false));
        }
        if (viewType == 2) {
            // Only coupon rows receive the context and callback, which they use for theme colours
            // and the apply/remove click listener.
            return new CouponItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.coupon_view, viewGroup, false), this.context, this.callback);
        }
        if (viewType == 4) {
            return new StaticViewHolder(LayoutInflater.from(this.context).inflate(R.layout.element_all_coupons_separator_item_short, viewGroup, false));
        }
        if (viewType == 5) {
            return new StaticViewHolder(LayoutInflater.from(this.context).inflate(R.layout.element_all_coupons_not_available, viewGroup, false));
        }
        // Type 3 and any other unmatched type get the full-width separator layout.
        return new StaticViewHolder(LayoutInflater.from(this.context).inflate(R.layout.element_all_coupons_separator_item, viewGroup, false));
    }
}
