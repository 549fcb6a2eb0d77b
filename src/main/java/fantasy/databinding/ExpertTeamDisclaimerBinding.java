/*
 * Binds the disclaimer screen. The public constructor fills a four-slot array from viewIdMap, and
 * the private constructor passes slot 2, the back button, to ExpertTeamDisclaimerBaseBinding. The
 * toolbar, the text and the NestedScrollView root are only type-checked by their casts. Then it
 * tags root with this binding and marks it dirty. executeBindings has nothing to bind and only
 * clears dirtyFlags.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;

public final class ExpertTeamDisclaimerBinding extends ExpertTeamDisclaimerBaseBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * -1 at creation, 1 after the constructor's invalidateAll, 0 after executeBindings.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.expert_team_disclaimer_toolbar, 1);
        viewIdMap.put(R.id.expert_team_toolbar_back_btn, 2);
        viewIdMap.put(R.id.expert_team_txt, 3);
    }

    public ExpertTeamDisclaimerBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: three ids at 1 to 3 and the NestedScrollView root at 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private ExpertTeamDisclaimerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is expert_team_toolbar_back_btn per viewIdMap.
        super(bindingComponent, root, (AppCompatImageView) bindings[2]);
        // Views without a field are still type-checked.
        android.widget.RelativeLayout mboundView1 = (RelativeLayout) bindings[1];
        androidx.appcompat.widget.AppCompatTextView mboundView3 = (AppCompatTextView) bindings[3];
        // Slot 0 is the root; a root of another type makes this cast throw ClassCastException.
        androidx.core.widget.NestedScrollView mboundView0 = (NestedScrollView) bindings[0];
        mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        // Runs after setup; it sets the flags to 1 and requests a rebind, which leads to
        // executeBindings.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Example: right after construction the value is 1, so this returns true; after
            // executeBindings it is 0, so it returns false.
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
