/*
 * Binds the custom player layout. mapBindings fills five slots: the root, the two guidelines and
 * the two image views listed in VIEW_IDS. The private constructor only type-checks them, because
 * MinimalLayoutBinding takes no view arguments, so the binding exposes no fields for these views.
 * dirtyFlags marks one pending rebind that executeBindings clears without touching any view.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;

public final class CustomPlayerBinding extends MinimalLayoutBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.custom_player_guideline1, 1);
        VIEW_IDS.put(R.id.custom_player_guideline2, 2);
        VIEW_IDS.put(R.id.custom_player_face, 3);
        VIEW_IDS.put(R.id.custom_player_tshirt, 4);
    }

    public long dirtyFlags = -1L;

    public CustomPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is the largest slot in VIEW_IDS (4) plus the root slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private CustomPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the component and root go up; the slot array serves just the casts below.
        super(bindingComponent, root);
        // Views without fields are still type-checked.
        com.facebook.drawee.view.SimpleDraweeView playerFace = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        androidx.constraintlayout.widget.Guideline guideline1 = (androidx.constraintlayout.widget.Guideline) bindings[1];
        androidx.constraintlayout.widget.Guideline guideline2 = (androidx.constraintlayout.widget.Guideline) bindings[2];
        com.facebook.drawee.view.SimpleDraweeView playerTshirt = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The setTag(null) above clears the root's unkeyed tag, while this sets a separate keyed
        // tag, so the two do not overwrite each other.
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
