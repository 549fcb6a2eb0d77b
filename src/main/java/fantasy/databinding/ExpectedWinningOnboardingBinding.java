/*
 * Binds the onboarding tip layout. mapBindings fills four slots, and the private constructor hands
 * slot 2 (close), slot 0 (the outer layout) and slot 3 (the text) to the base. Unlike the other
 * bindings, the root is kept as a field, expectedWinningLayParent, so its tag is cleared through
 * that field. dirtyFlags goes from -1 to 1 in the constructor and to 0 in executeBindings, which
 * binds nothing.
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

public final class ExpectedWinningOnboardingBinding extends ExpectedWinningOnboardingBaseBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.info_icon, 1);
        viewIdMap.put(R.id.close, 2);
        viewIdMap.put(R.id.expected_winning_onboarding_txt, 3);
    }

    public ExpectedWinningOnboardingBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: info_icon, close and the text at 1 to 3, plus the root at 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private ExpectedWinningOnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed as expectedWinningLayParent, so the layout's outer view must
        // be a RelativeLayout.
        super(bindingComponent, root, (AppCompatImageView) bindings[2], (RelativeLayout) bindings[0],
                (TextView) bindings[3]);
        // Views without a field are still type-checked.
        androidx.appcompat.widget.AppCompatImageView mboundView1 = (AppCompatImageView) bindings[1];
        // This is the same view as slot 0; the field is already set by super at this point.
        expectedWinningLayParent.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        // Sets the flags to 1 and requests a rebind after setup is done.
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
            dirtyFlags = 0;
        }
    }
}
