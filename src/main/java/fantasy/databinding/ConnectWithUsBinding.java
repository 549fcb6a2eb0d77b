/*
 * Binds a scrolling contact page with a toolbar back button and five link rows. The public
 * constructor maps eight ids into slots 1 to 8 of a nine-slot array. The private constructor hands
 * six of those views to ConnectWithUsBaseBinding. The toolbar, the heading text and the outer
 * NestedScrollView are only cast. Because nothing is bound, executeBindings just clears
 * dirtyFlags, which invalidateAll set.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;

public final class ConnectWithUsBinding extends ConnectWithUsBaseBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.expert_team_disclaimer_toolbar, 1);
        viewIdMap.put(R.id.connect_with_us_back_btn, 2);
        viewIdMap.put(R.id.expert_team_txt, 3);
        viewIdMap.put(R.id.instagram_link, 4);
        viewIdMap.put(R.id.youtube_link, 5);
        viewIdMap.put(R.id.telegram, 6);
        viewIdMap.put(R.id.facebook_link, 7);
        viewIdMap.put(R.id.support_email, 8);
    }

    public ConnectWithUsBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: eight ids plus slot 0 for the NestedScrollView root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    private ConnectWithUsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is 2, 7, 4, 8, 6, 5, which is the back button, then facebook_link,
        // instagram_link, support_email, telegram and youtube_link. The five text views share the
        // type TextView, so changing the base constructor's parameter order without changing this
        // line still compiles but swaps which link lands in which field.
        super(bindingComponent, root, (AppCompatImageView) bindings[2], (TextView) bindings[7],
                (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[5]);
        // Views without a field are still type-checked.
        android.widget.RelativeLayout mboundView1 = (RelativeLayout) bindings[1];
        androidx.appcompat.widget.AppCompatTextView mboundView3 = (AppCompatTextView) bindings[3];
        // Slot 0 is the root and has no viewIdMap entry; it must be a NestedScrollView or this
        // cast throws.
        androidx.core.widget.NestedScrollView mboundView0 = (NestedScrollView) bindings[0];
        mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        // Turns the initial -1 into 1 and requests a rebind; until that runs, hasPendingBindings
        // stays true.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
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
