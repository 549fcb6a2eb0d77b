/*
 * Locates a rules row's three views by id, passes them to RulesItemBinding, and tracks only
 * whether a rebind is pending.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;

/**
 * Binds wl_rules_item_lay (the generated binding named by DataBinderMapperImpl). The layout has no
 * binding expressions.
 */
public final class WlRulesItemLayBinding extends RulesItemBinding {
    /**
     * Color goes to slot 1, title to 2 and description to 3; slot 0 is the root.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.rules_item_color, 1);
        VIEW_IDS.put(R.id.rules_item_title, 2);
        VIEW_IDS.put(R.id.rules_item_desc, 3);
    }

    public long dirtyFlags = -1L;

    public WlRulesItemLayBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus the three mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private WlRulesItemLayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the description before the title, so slots 3 and 2 are passed in that
        // order; reordering either side mislabels the views.
        super(bindingComponent, root, (View) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
