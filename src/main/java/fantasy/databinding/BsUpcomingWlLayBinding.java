/*
 * View binding for a layout with no expressions: a static map from view ids to slots drives
 * mapBindings, the constructor passes the located views to WithdrawalDetailsBinding, and the
 * dirty-flag methods only record whether a rebind is pending.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import in.telnetec.fantasy.R;

/**
 * Binds bs_upcoming_wl_lay (the generated binding named by DataBinderMapperImpl): the ten views of
 * WithdrawalDetailsBinding. The layout has no binding expressions.
 */
public final class BsUpcomingWlLayBinding extends WithdrawalDetailsBinding {
    /**
     * Each id's value is its index in the array mapBindings returns; index 0 is the root, so views
     * fill slots 1 to 10.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.title_txt, 1);
        VIEW_IDS.put(R.id.account_val_txt, 2);
        VIEW_IDS.put(R.id.check_rules_btn, 3);
        VIEW_IDS.put(R.id.close_btn, 4);
        VIEW_IDS.put(R.id.heading_img, 5);
        VIEW_IDS.put(R.id.okay_btn_layout, 6);
        VIEW_IDS.put(R.id.prize_img, 7);
        VIEW_IDS.put(R.id.tds_winnings_to_account_txt, 8);
        VIEW_IDS.put(R.id.upi_bank_account_lay, 9);
        VIEW_IDS.put(R.id.upi_bank_account_txt, 10);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true until bindings first execute.
     */
    public long dirtyFlags = -1L;

    public BsUpcomingWlLayBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the slot count: the root at 0 plus the ten mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, VIEW_IDS));
    }

    private BsUpcomingWlLayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match WithdrawalDetailsBinding's constructor, and the casts fail at
        // construction if a view's type in the layout changes.
        super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (SimpleDraweeView) bindings[5], (RelativeLayout) bindings[6],
                (LinearLayout) bindings[7], (TextView) bindings[8], (LinearLayout) bindings[9],
                (TextView) bindings[10]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Tags the root with this binding after its own tag is cleared, so the binding can later
        // be found from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means a rebind is pending; bit 0 is the only flag used.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With nothing to bind, executing bindings only clears the pending flag.
            dirtyFlags = 0;
        }
    }
}
