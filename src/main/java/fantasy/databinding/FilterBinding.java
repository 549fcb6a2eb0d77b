/*
 * Binds the filter layout. mapBindings fills three slots: the root, R.id.filter_txt and
 * R.id.cross_img. The constructor passes all three to FilterHeaderBinding. dirtyFlags tracks one
 * pending-rebind bit that executeBindings clears.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;

public final class FilterBinding extends FilterHeaderBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.filter_txt, 1);
        VIEW_IDS.put(R.id.cross_img, 2);
    }

    public long dirtyFlags = -1L;

    public FilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }

    private FilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // crossIcon gets slot 2 (cross_img), crossImg slot 1 (filter_txt), and filterLayout slot
        // 0, which is the root.
        super(bindingComponent, root, (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[0]
        );
        // filterLayout holds bindings[0], so this clears the root view's unkeyed tag.
        this.filterLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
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
