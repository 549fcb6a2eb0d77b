/*
 * Binds the action dialog layout. mapBindings fills six slots, the root plus five ids from
 * VIEW_IDS. The private constructor passes five of them to ActionDialogBaseBinding. The dirtyFlags
 * methods track a single pending-rebind bit, because the layout binds no expressions.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;

public final class ActionDialogBinding extends ActionDialogBaseBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.heading, 1);
        VIEW_IDS.put(R.id.close_btn, 2);
        VIEW_IDS.put(R.id.sub_heading, 3);
        VIEW_IDS.put(R.id.first_btn, 4);
        VIEW_IDS.put(R.id.second_btn, 5);
    }

    public long dirtyFlags = -1L;

    public ActionDialogBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the largest slot in VIEW_IDS (5) plus the root slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }

    private ActionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot index, not the field name, decides which view a field gets. closeIcon receives
        // slot 2 (R.id.close_btn), closeBtn slot 4 (first_btn), firstBtn slot 1 (heading), heading
        // slot 5 (second_btn) and secondBtn slot 3 (sub_heading), so VIEW_IDS and these indices
        // must change together.
        super(bindingComponent, root, (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
        );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets dirtyFlags to 1 and schedules a rebind; since executeBindings only clears the flag,
        // that pass changes no view.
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
