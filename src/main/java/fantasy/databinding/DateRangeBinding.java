/*
 * Binds the date range layout. mapBindings fills five slots, the root plus four ids. The private
 * constructor hands all five to DateRangeBaseBinding, including the root itself as
 * dateRangeLayout. The dirtyFlags methods track one pending-rebind bit, with nothing to bind.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;

public final class DateRangeBinding extends DateRangeBaseBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.heading, 1);
        VIEW_IDS.put(R.id.date_range_txt, 2);
        VIEW_IDS.put(R.id.live_tag, 3);
        VIEW_IDS.put(R.id.element_team_card_radio_btn, 4);
    }

    public long dirtyFlags = -1L;

    public DateRangeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private DateRangeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, so dateRangeLayout and getRoot() are the same RelativeLayout.
        // allLeaderboardItem gets slot 2 (date_range_txt), dateRangeRadio slot 4
        // (element_team_card_radio_btn), teamCardRadio slot 1 (heading) and heading slot 3
        // (live_tag).
        super(bindingComponent, root, (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.widget.RadioButton) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        // Clears the root's unkeyed tag through the field, because the field holds bindings[0].
        this.dateRangeLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets dirtyFlags to 1 and schedules the first pass, which only clears it again.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
