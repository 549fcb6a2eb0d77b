/*
 * Binds the search screen layout to its four kept views. The public constructor asks mapBindings
 * for an eight-slot array keyed by viewIdMap, and the private constructor passes slots 6, 5, 4 and
 * 7 to ContestSuggestionPointsBaseBinding. The main layout, the search container, the search icon
 * and the outer layout are cast only to check their types. After that it tags root with this
 * binding and marks it dirty. No expressions are evaluated, so executeBindings just clears
 * dirtyFlags.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public final class ContestSuggestionPointsBinding extends ContestSuggestionPointsBaseBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * -1 at creation, 1 after the constructor's invalidateAll, 0 after executeBindings.
     */
    public long dirtyFlags = -1L;

    static {
        // Slots 1 to 7 follow the listing order below; slot 0 is left for the outer layout.
        viewIdMap.put(R.id.contest_suggestion_points_main_layout, 1);
        viewIdMap.put(R.id.search_parent, 2);
        viewIdMap.put(R.id.contest_suggestion_points_main_layout_search_img, 3);
        viewIdMap.put(R.id.contest_suggestion_points_edit_txt, 4);
        viewIdMap.put(R.id.contest_suggestion_points_clear_text_button, 5);
        viewIdMap.put(R.id.contest_suggestion_points_cancel_btn, 6);
        viewIdMap.put(R.id.contest_suggestion_points_recyclerview, 7);
    }

    public ContestSuggestionPointsBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: seven ids plus the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private ContestSuggestionPointsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The mapping is slot 6 to the cancel button, 5 to the clear icon, 4 to the edit text and
        // 7 to the recycler; this order matches the base constructor's parameters, not the slot
        // numbers.
        super(bindingComponent, root, (TextView) bindings[6], (AppCompatImageView) bindings[5],
                (AppCompatEditText) bindings[4], (RecyclerView) bindings[7]);
        // Views without a field are still type-checked.
        android.widget.LinearLayout mboundView1 = (LinearLayout) bindings[1];
        androidx.appcompat.widget.AppCompatImageView mboundView3 = (AppCompatImageView) bindings[3];
        android.widget.RelativeLayout mboundView2 = (RelativeLayout) bindings[2];
        // Slot 0 is the outer RelativeLayout; a different root type in the layout makes this cast
        // throw.
        android.widget.RelativeLayout mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        // Must follow the field and tag setup; it sets the flags to 1 and asks for a rebind.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The initial -1 also counts, so a binding is pending even before invalidateAll runs.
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
