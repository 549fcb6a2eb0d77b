/*
 * Binds a yes/no confirm dialog layout. mapBindings fills a seven-slot array from viewIdMap. The
 * private constructor passes slots 2, 4, 5 and 6 (close_btn, desc_txt, no_btn, yes_btn) in that
 * order to the InfoDialogBaseBinding constructor. The heading, seperator and outer layout are cast
 * but not kept. dirtyFlags follows the same cycle as the other bindings: invalidateAll sets it to
 * 1 and requests a rebind, and executeBindings only resets it to 0.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;

public final class ConfirmDialogBinding extends InfoDialogBaseBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * -1 keeps hasPendingBindings true until executeBindings has run once.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.heading, 1);
        viewIdMap.put(R.id.close_btn, 2);
        viewIdMap.put(R.id.seperator, 3);
        viewIdMap.put(R.id.desc_txt, 4);
        viewIdMap.put(R.id.no_btn, 5);
        viewIdMap.put(R.id.yes_btn, 6);
    }

    public ConfirmDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Array size 7 is the six ids in slots 1 to 6 plus slot 0 for the outer layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not the slot numbers; the last three are
        // all TextView, so a swap would compile and put the wrong button in a field.
        super(bindingComponent, root, (AppCompatImageView) bindings[2], (TextView) bindings[4],
                (TextView) bindings[5], (TextView) bindings[6]);
        // Views without a field are still type-checked.
        android.widget.TextView mboundView1 = (TextView) bindings[1];
        android.view.View mboundView3 = (View) bindings[3];
        // Slot 0 is the outer RelativeLayout, which has no id entry in viewIdMap.
        android.widget.RelativeLayout mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        // Called after the tag is set; the flag goes from -1 to 1 and a rebind is requested.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No values are bound here, so a rebind pass only marks the binding clean.
            dirtyFlags = 0;
        }
    }
}
