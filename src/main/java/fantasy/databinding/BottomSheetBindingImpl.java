/*
 * Concrete binding for the bottom-sheet layout. The static table assigns each view id a slot,
 * mapBindings fills a nine-slot array from the inflated tree, and the private constructor hands
 * those slots to BottomSheetBinding. The layout binds no variables, so executeBindings only clears
 * the dirty flag that invalidateAll sets, and hasPendingBindings reports whether that flag is
 * nonzero.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import in.telnetec.fantasy.R;

public final class BottomSheetBindingImpl extends BottomSheetBinding {
    /**
     * Ids map to slots 1 through 8 and slot 0 holds the root, which the constructor reads as
     * arguments[0]; that is why mapBindings is given a size of 9.
     */
    public static final SparseIntArray viewIdIndexes;

    public long booleanFlags;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        viewIdIndexes = sparseArray;
        sparseArray.put(R.id.tick, 1);
        sparseArray.put(R.id.close_btn, 2);
        sparseArray.put(R.id.bs_heading_txt, 3);
        sparseArray.put(R.id.bs_desc_txt, 4);
        sparseArray.put(R.id.okay_btn, 5);
        sparseArray.put(R.id.okay_txt, 6);
        sparseArray.put(R.id.btn_2, 7);
        sparseArray.put(R.id.celebration_confetti, 8);
    }

    public BottomSheetBindingImpl(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, viewIdIndexes));
    }

    private BottomSheetBindingImpl(DataBindingComponent component, View view, Object[] arguments) {
        // Each slot is cast to the type of the superclass parameter at its position. For example,
        // slot 4, filled from bs_desc_txt, is the first view argument and so becomes
        // localFieldCount, while slot 1, filled from tick, becomes okayBtn.
        super(component, view, (TextView) arguments[4], (TextView) arguments[3], (TextView) arguments[7],
                (RelativeLayout) arguments[2], (RelativeLayout) arguments[5], (AppCompatTextView) arguments[6],
                (AppCompatImageView) arguments[1]);
        // -1 sets every bit, marking all bindings dirty until invalidateAll below replaces the
        // value with 1.
        this.booleanFlags = -1L;
        ((RelativeLayout) arguments[0]).setTag(null);
        // Tagging the root with this binding lets data binding find the binding again from the
        // view.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With nothing to bind, clearing the flag is all that marks the bindings as done.
            this.booleanFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.booleanFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.booleanFlags = 1L;
        }
        // requestRebind schedules executeBindings for later instead of running it immediately.
        super.requestRebind();
    }

}
