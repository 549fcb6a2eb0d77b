/*
 * Binds a reward-claim layout with an animation, two text lines and a claim button. The public
 * constructor has mapBindings sort the views under root into a five-slot array by viewIdMap. The
 * private constructor then hands slot 4 to the base as claimBtn, tags root with this binding and
 * marks it dirty. dirtyFlags is the only state: invalidateAll sets it, executeBindings clears it
 * and hasPendingBindings reports it. No data expressions are applied.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import in.telnetec.fantasy.R;

public final class ClaimRewardBinding extends ClaimDialogBaseBinding {
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the outer view, so
     * four ids need an array of 5.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1 so a fresh binding reads as pending; the constructor's invalidateAll then sets
     * it to 1, and executeBindings sets it to 0.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.lottie_view, 1);
        viewIdMap.put(R.id.heading, 2);
        viewIdMap.put(R.id.sub_heading, 3);
        viewIdMap.put(R.id.claim_btn, 4);
    }

    public ClaimRewardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    private ClaimRewardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is claim_btn per viewIdMap; the cast fails with ClassCastException if the layout
        // puts another widget type there.
        super(bindingComponent, root, (RelativeLayout) bindings[4]);
        // Views without a field are still type-checked.
        android.widget.TextView mboundView2 = (TextView) bindings[2];
        com.airbnb.lottie.LottieAnimationView mboundView1 = (LottieAnimationView) bindings[1];
        android.widget.TextView mboundView3 = (TextView) bindings[3];
        // Slot 0 is the layout's outer view, which has no viewIdMap entry.
        android.widget.RelativeLayout mboundView0 = (RelativeLayout) bindings[0];

        mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this binding from the view.
        root.setTag(R.id.dataBinding, this);
        // Runs last, after the fields and the tag are set, because requestRebind may lead to
        // executeBindings.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Example: just after construction the flags are 1, so this returns true; after
            // executeBindings they are 0 and it returns false.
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
